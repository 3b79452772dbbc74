/*
 * Rebuilds a StatusParcelable from a SafeParcel-encoded parcel. It reads the enabled flag, the
 * label and two int codes by field id until the object's end, then calls the constructor with
 * them. Absent fields keep false, null and 0.
 */
package app.backup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusParcelableCreator implements Parcelable.Creator<StatusParcelable> {

    @Override
    public StatusParcelable createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        boolean enabled = false;
        String label = null;
        // The parcel holds the zero-based codes the constructor takes
        int state = 0;
        int level = 0;
        // Fields may arrive in any order. A repeated id overwrites the earlier value, since each
        // case just assigns.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 2:
                    label = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    state = SafeParcelReader.readInt(parcel, header);
                    break;
                case 4:
                    level = SafeParcelReader.readInt(parcel, header);
                    break;
                default:
                    // Skipped by the length in its header, so a parcel with extra fields still
                    // reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the position does not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StatusParcelable(enabled, label, state, level);
    }

    @Override
    public StatusParcelable[] newArray(int size) {
        return new StatusParcelable[size];
    }
}
