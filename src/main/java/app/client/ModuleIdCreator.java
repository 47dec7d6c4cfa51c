/*
 * Rebuilds a ModuleId from a safe-parcel. It reads field headers until the object's end, takes
 * field 1 as the version and field 2 as the name, and skips any other field id.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ModuleIdCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);

        String module = null;
        // Missing fields leave the version at 0 and the name null.
        int version = 0;

        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The low 16 bits of each header give the field id. The full header is passed to the
            // reader calls along with the parcel.
            switch (65535 & readInt) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    module = SafeParcelReader.createString(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
            }
        }

        SafeParcelReader.ensureAtEnd(parcel, end);

        return new ModuleId(version, module);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ModuleId[size];
    }
}
