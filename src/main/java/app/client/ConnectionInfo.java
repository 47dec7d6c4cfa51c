/*
 * Parcels an object with no fields. Writing emits only an empty safe-parcel header. Reading
 * validates the header, skips every field inside it and checks that the position lands on the
 * object's end.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

/**
 * Safe-parcelable connection details of a ResponseData; no field of it is named, so it is an empty
 * object and reading skips whatever fields it has.
 */
public final class ConnectionInfo extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new Parcelable.Creator<ConnectionInfo>() {
        @Override
        public ConnectionInfo createFromParcel(Parcel parcel) {
            int end = SafeParcelReader.validateObjectHeader(parcel);
            while (parcel.dataPosition() < end) {
                // Each readInt is a field header; skipUnknownField moves past that field's payload
                // by the size the header gives.
                SafeParcelReader.skipUnknownField(parcel, parcel.readInt());
            }
            // Throws if a skipped field ran past end.
            SafeParcelReader.ensureAtEnd(parcel, end);
            return new ConnectionInfo();
        }

        @Override
        public ConnectionInfo[] newArray(int size) {
            return new ConnectionInfo[size];
        }
    };

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        SafeParcelWriter.finishObjectHeader(parcel, SafeParcelWriter.beginObjectHeader(parcel));
    }
}
