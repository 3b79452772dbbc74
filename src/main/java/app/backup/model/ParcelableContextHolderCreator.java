/*
 * Rebuilds a ParcelableContextHolder from a SafeParcel-encoded parcel. It reads tagged fields in
 * any order up to the object's end, then calls the five-argument constructor. Fields not present
 * keep their defaults: false for the three flags and null for the name and binder.
 */
package app.backup.model;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableContextHolderCreator implements Parcelable.Creator<ParcelableContextHolder> {

    @Override
    public ParcelableContextHolder createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String name = null;
        boolean enabled = false;
        boolean visible = false;
        IBinder binder = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    name = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    enabled = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    visible = SafeParcelReader.readBoolean(parcel, header);
                    break;
                case 4:
                    // The binder is read as a raw IBinder reference and stays null when field 4 is
                    // absent.
                    binder = SafeParcelReader.readIBinder(parcel, header);
                    break;
                case 5:
                    flag = SafeParcelReader.readBoolean(parcel, header);
                    break;
                default:
                    // Unknown field ids are skipped by the length in their header, so a parcel
                    // with extra fields still reads.
                    SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Throws if the read position does not stop exactly at the object's end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new ParcelableContextHolder(name, enabled, visible, binder, flag);
    }

    @Override
    public ParcelableContextHolder[] newArray(int size) {
        return new ParcelableContextHolder[size];
    }
}
