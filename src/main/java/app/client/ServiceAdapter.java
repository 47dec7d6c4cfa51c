/*
 * Generic handle that exposes an IInterface service and a way to release it.
 */
package app.client;

import android.os.IInterface;

public abstract interface ServiceAdapter<T extends IInterface> {
    public abstract T getService();

    public abstract void release();
}
