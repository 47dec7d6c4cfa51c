/*
 * Safe-parcelable holder of a version, connection details, three binders and a pending intent.
 * writeToParcel writes them as fields 1 to 6 inside one object header, and CREATOR reads them back
 * through ResponseCreator.
 */
package app.client;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * The six values ResponseCreator reads, written back under the same field ids; null values are
 * left out.
 */
public final class ResponseData extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ResponseData> CREATOR = new ResponseCreator();

    final int version;
    final ConnectionInfo connectionInfo;
    final IBinder binder;
    final PendingIntent pendingIntent;
    final IBinder binder2;
    final IBinder binder3;

    public ResponseData(int version, ConnectionInfo connectionInfo, IBinder binder, PendingIntent pendingIntent, IBinder binder2, IBinder binder3) {
        this.version = version;
        this.connectionInfo = connectionInfo;
        this.binder = binder;
        this.pendingIntent = pendingIntent;
        this.binder2 = binder2;
        this.binder3 = binder3;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // start marks the header; finishObjectHeader writes the total length there, which a
        // reader's validateObjectHeader uses to find the object's end.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        // The int is always written, even when it is 0.
        SafeParcelWriter.writeInt(parcel, 1, version);
        // Field ids must match the ones ResponseCreator reads; renumbering one breaks reading.
        SafeParcelWriter.writeParcelable(parcel, 2, connectionInfo, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 3, binder, false);
        SafeParcelWriter.writeParcelable(parcel, 4, pendingIntent, flags, false);
        SafeParcelWriter.writeIBinder(parcel, 5, binder2, false);
        SafeParcelWriter.writeIBinder(parcel, 6, binder3, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
