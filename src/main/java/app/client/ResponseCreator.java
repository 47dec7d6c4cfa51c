/*
 * Rebuilds a ResponseData from a safe-parcel by walking field headers up to the object's end.
 * Field 1 is a version, field 2 a ConnectionInfo, field 4 a PendingIntent, and fields 3, 5 and 6
 * are binders passed in that order. Unknown field ids are skipped, so extra fields in the input
 * are tolerated. ensureAtEnd then checks the final read position against that end.
 */
package app.client;

import android.app.PendingIntent;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        // The version starts at 1 rather than 0, so a parcel without field 1 still gives version
        // 1. Every other field stays null when absent.
        int version = 1;
        ConnectionInfo connectionInfo = null;
        IBinder iBinder = null;
        PendingIntent pendingIntent = null;
        IBinder iBinder2 = null;
        IBinder iBinder3 = null;
        while (parcel.dataPosition() < end) {
            int readInt = parcel.readInt();
            // The mask keeps the field id from the low 16 bits of the header. The full header goes
            // to the readers.
            switch (65535 & readInt) {
                case 1:
                    version = SafeParcelReader.readInt(parcel, readInt);
                    break;
                case 2:
                    connectionInfo = SafeParcelReader.createParcelable(parcel, readInt, ConnectionInfo.CREATOR);
                    break;
                case 3:
                    iBinder = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 4:
                    pendingIntent = SafeParcelReader.createParcelable(parcel, readInt, PendingIntent.CREATOR);
                    break;
                case 5:
                    iBinder2 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                case 6:
                    iBinder3 = SafeParcelReader.readIBinder(parcel, readInt);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, readInt);
                    break;
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ResponseData(version, connectionInfo, iBinder, pendingIntent, iBinder2, iBinder3);
    }

    @Override
    public final Object[] newArray(int i) {
        return new ResponseData[i];
    }
}
