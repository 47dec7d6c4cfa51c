/*
 * Client-side proxy that sends the two advertising-id calls over a binder. Each call gets a
 * request parcel from the base class and sends it with a transaction code: 1 for the id, 2 for the
 * limit-tracking flag. It then reads the reply and recycles the reply parcel.
 */
package app.client;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AdIdServiceProxy extends BaseProxy implements AdIdService {
    AdIdServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService");
    }

    @Override
    public final boolean isLimitAdTrackingEnabled(boolean flag)
            throws RemoteException {
        Parcel parcel = obtainRequest();
        ParcelCodec.writeBoolean(parcel, flag);
        // The reply parcel is returned by transact and replaces the request reference, so the
        // recycle below acts on the reply.
        parcel = transact(2, parcel);
        // The boolean parameter is reused to hold the value read from the reply.
        flag = ParcelCodec.readBoolean(parcel);
        parcel.recycle();
        return flag;
    }

    @Override
    public final String getId()
            throws RemoteException {
        Parcel parcel = transact(1, obtainRequest());
        String str = parcel.readString();
        parcel.recycle();
        return str;
    }
}
