/*
 * Wraps a remote binder for proxy subclasses. obtainRequest starts a parcel with the interface
 * descriptor, and the subclass writes its arguments. transact then sends the parcel synchronously
 * with flags 0 and returns the reply after rethrowing any exception the service wrote into it.
 */
package app.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Client side of a binder interface: requests start with the interface token.
 */
public class BaseProxy implements IInterface {
    private final IBinder binder;
    private final String descriptor;

    protected BaseProxy(IBinder binder, String descriptor) {
        this.binder = binder;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return binder;
    }

    protected final Parcel obtainRequest() {
        Parcel parcel = Parcel.obtain();
        parcel.writeInterfaceToken(descriptor);
        return parcel;
    }

    /**
     * Sends request, which is recycled, and returns the reply once its exception header is read;
     * the caller recycles the reply.
     */
    protected final Parcel transact(int code, Parcel request) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(code, request, reply, 0);
            reply.readException();
        } finally {
            // Recycling in finally frees the request even when transact or readException throws,
            // so the caller must never touch the request afterwards.
            request.recycle();
        }
        return reply;
    }
}
