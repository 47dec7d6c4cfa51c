/*
 * Binder base for service-side stubs; asBinder returns the stub itself, since it is the binder.
 */
package app.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Service side of a binder interface: the Binder is its own interface.
 */
public class BaseStub extends Binder implements IInterface {
    @Override
    public IBinder asBinder() {
        return this;
    }
}
