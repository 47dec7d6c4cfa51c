/*
 * Parcelable pair of a module version and a name, written in the safe-parcel format and read back
 * by ModuleIdCreator. Field 1 holds the version and field 2 holds the name. Two ids are equal only
 * when both the version and the name match.
 */
package app.client;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ModuleId extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ModuleId> CREATOR = new ModuleIdCreator();

    private int moduleVersion;
    private String moduleName;

    public ModuleId(int version, String name) {
        this.moduleVersion = version;
        this.moduleName = name;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }

        if ((obj == null) || (!(obj instanceof ModuleId))) {
            return false;
        }

        ModuleId module = (ModuleId) obj;
        if ((module.moduleVersion != this.moduleVersion) || (!Objects.equal(module.moduleName, this.moduleName))) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Hashing on the version alone stays consistent with equals, because equal ids share a
        // version. Ids that differ only in name share a hash.
        return this.moduleVersion;
    }

    @Override
    public final String toString() {
        return String.format("%d:%s", this.moduleVersion, this.moduleName);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);

        SafeParcelWriter.writeInt(parcel, 1, this.moduleVersion);
        // With the last argument false, a null name writes no field, and ModuleIdCreator then
        // leaves the name null.
        SafeParcelWriter.writeString(parcel, 2, this.moduleName, false);

        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
