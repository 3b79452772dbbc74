/*
 * An immutable name-and-version pair that can travel through a Parcel in safe-parcel form. The
 * version is held either as a long or as an older int. getVersion uses the long unless it is -1.
 * equals, hashCode and toString all go through getVersion, so two objects match when their names
 * match (or both are null) and their resolved versions match, whichever field held the version.
 */
package app.backup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public class NamedVersion extends AbstractSafeParcelable {
    public static final Parcelable.Creator<NamedVersion> CREATOR = new NamedVersionCreator();

    private final String name;

    private final int legacyVersion;

    private final long version;

    @Override
    public final boolean equals(Object other) {
        if (!(other instanceof NamedVersion)) {
            return false;
        } else {
            NamedVersion that = (NamedVersion) other;
            // Example: ("a", 5L) and ("a", 5, -1L) are equal, because both resolve to version 5.
            return this.getName() != null && this.getName().equals(that.getName()) || this.getName() == null && that.getName() == null ? this.getVersion() == that.getVersion() : false;
        }
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(new Object[]{this.getName(), this.getVersion()});
    }

    public String getName() {
        return this.name;
    }

    @Override
    public final String toString() {
        Objects.ToStringHelper helper = Objects.toStringHelper(this);
        helper.add("name", this.getName());
        helper.add("version", this.getVersion());
        return helper.toString();
    }

    // -1 marks a missing long version; the int version is used instead
    public long getVersion() {
        return this.version == -1L ? (long)this.legacyVersion : this.version;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.getName(), false);
        // Field 2 keeps the raw int, while field 3 holds the resolved version. An object built as
        // ("a", 5, -1L) therefore writes 5 in field 3.
        SafeParcelWriter.writeInt(parcel, 2, this.legacyVersion);
        SafeParcelWriter.writeLong(parcel, 3, this.getVersion());
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

    /**
     * Only the long is set here. If version is also -1, getVersion falls back to legacyVersion and
     * returns -1.
     */
    public NamedVersion(String name, long version) {
        this.name = name;
        this.version = version;
        this.legacyVersion = -1;
    }

    public NamedVersion(String name, int version, long longVersion) {
        this.name = name;
        this.legacyVersion = version;
        this.version = longVersion;
    }

}
