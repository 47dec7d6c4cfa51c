// Stands in for the host's advertising-ID service: a Binder answering the transactions that
// app.client.AdIdServiceProxy sends (1: the ID as a string, 2: the limit-ad-tracking flag as an
// int 1/0), each after the interface token and a reply header without exception.
package adid;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdHostService extends Binder {
    private static final String DESCRIPTOR = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";

    private final String id;
    private final boolean limitAdTracking;

    public AdIdHostService(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 1 && code != 2) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(DESCRIPTOR);
        reply.writeNoException();
        if (code == 1) {
            reply.writeString(id);
        } else {
            reply.writeInt(limitAdTracking ? 1 : 0);
        }
        return true;
    }
}
