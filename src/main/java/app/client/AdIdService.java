/*
 * Binder interface for reading the advertising id and whether limit-ad-tracking is enabled.
 */
package app.client;

import android.os.IInterface;
import android.os.RemoteException;

public interface AdIdService extends IInterface {
    boolean isLimitAdTrackingEnabled(boolean flag) throws RemoteException;

    String getId() throws RemoteException;
}
