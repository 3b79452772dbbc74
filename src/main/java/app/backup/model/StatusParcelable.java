/*
 * Holds an enabled flag, a label and two codes, state and level, and writes them as safe-parcel
 * fields 1 to 4. The constructor runs each incoming code through its converter and stores the
 * result minus one. getState and getLevel pass the stored value through the same converters.
 */
package app.backup.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class StatusParcelable extends AbstractSafeParcelable {

    public static final Parcelable.Creator<StatusParcelable> CREATOR = new StatusParcelableCreator();

    private final boolean enabled;

    private final String label;

    private final int stateCode;

    private final int levelCode;

    StatusParcelable(
            boolean enabled,
            String label,
            int state,
            int level) {
        this.enabled = enabled;
        this.label = label;
        // Codes are stored zero-based
        this.stateCode = StateConverter.convert(state) - 1;
        this.levelCode = LevelConverter.convert(level) - 1;
    }

    public final int getState() {
        return StateConverter.convert(this.stateCode);
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(dest);
        SafeParcelWriter.writeBoolean(dest, 1, this.enabled);
        SafeParcelWriter.writeString(dest, 2, this.label, false);
        // Fields 3 and 4 carry the stored, shifted codes rather than the getter results.
        SafeParcelWriter.writeInt(dest, 3, this.stateCode);
        SafeParcelWriter.writeInt(dest, 4, this.levelCode);
        SafeParcelWriter.finishObjectHeader(dest, header);
    }

    public final int getLevel() {
        return LevelConverter.convert(this.levelCode);
    }
}
