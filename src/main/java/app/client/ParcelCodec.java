/*
 * Reading treats any nonzero int as true, so a written 2 also reads back as true.
 */
package app.client;

import android.os.Parcel;

/**
 * A boolean crosses a parcel as the int 1 or 0.
 */
public final class ParcelCodec {
    public static void writeBoolean(Parcel parcel, boolean value) {
        parcel.writeInt(value ? 1 : 0);
    }

    public static boolean readBoolean(Parcel parcel) {
        return parcel.readInt() != 0;
    }
}
