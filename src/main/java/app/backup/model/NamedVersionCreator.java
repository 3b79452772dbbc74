/*
 * Rebuilds a NamedVersion from a SafeParcel-encoded parcel. It reads tagged fields until the
 * object's end position, then passes them to the three-argument constructor. Fields may come in
 * any order, and absent ones keep their defaults.
 */
package app.backup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class NamedVersionCreator implements Parcelable.Creator<NamedVersion> {

    @Override
    public NamedVersion createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        int legacyVersion = 0;
        // -1 marks a missing long version, as in NamedVersion
        long version = -1L;
        // Each field header holds its id and length, so an id this reader does not know is skipped
        // by length instead of breaking the read.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    legacyVersion = SafeParcelReader.readInt(parcel, header);
                    break;
                case 3:
                    version = SafeParcelReader.readLong(parcel, header);
                    break;
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws when the read position does not land exactly on the object's recorded end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new NamedVersion(name, legacyVersion, version);
    }

    @Override
    public NamedVersion[] newArray(int size) {
        return new NamedVersion[size];
    }
}
