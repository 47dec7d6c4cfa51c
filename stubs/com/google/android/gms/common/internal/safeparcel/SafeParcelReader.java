// Stands in for play services' SafeParcelReader; reads the format SafeParcelWriter describes.
package com.google.android.gms.common.internal.safeparcel;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class SafeParcelReader {
    // Reads an object's size and returns the position where its fields end.
    public static int validateObjectHeader(Parcel parcel) {
        // No header marker is read or checked, unlike play services, which throws on a wrong one.
        int size = parcel.readInt();
        return parcel.dataPosition() + size;
    }

    public static void ensureAtEnd(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new IllegalStateException("Overread allowed size end=" + end);
        }
    }

    // The header has been read; its size follows.
    public static void skipUnknownField(Parcel parcel, int header) {
        int size = parcel.readInt();
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    public static int readInt(Parcel parcel, int header) {
        // The size goes unchecked; play services requires 4.
        parcel.readInt();
        return parcel.readInt();
    }

    // An empty field reads as null.
    public static String createString(Parcel parcel, int header) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return parcel.readString();
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return parcel.readStrongBinder();
    }

    public static <T> T createParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        if (parcel.readInt() == 0) {
            return null;
        }
        return creator.createFromParcel(parcel);
    }
}
