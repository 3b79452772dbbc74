/*
 * Carries a name, three boolean flags and an Android Context across a Parcel in safe-parcel form.
 * A Context cannot be written directly. writeToParcel therefore wraps it in an ObjectWrapper
 * binder as field 4, and the constructor takes such a binder and unwraps it back into a Context.
 * Field ids 1 to 5 follow the order of the constructor parameters.
 */
package app.backup.model;

import android.content.Context;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ParcelableContextHolder extends AbstractSafeParcelable {
    public static final Parcelable.Creator<ParcelableContextHolder> CREATOR = new ParcelableContextHolderCreator();
    
    private final String name;
    
    private final boolean enabled;
    
    private final boolean visible;
    
    private final Context context;
    
    private final boolean flag;
    
    ParcelableContextHolder(String name, 
                            boolean enabled,
                            boolean visible,
                            IBinder binder, 
                            boolean flag) {
        this.name = name;
        this.enabled = enabled;
        this.visible = visible;
        // asInterface turns the raw binder into an IObjectWrapper, and unwrap returns the object
        // inside it. The cast requires that object to be a Context.
        Context unwrapped = (Context) ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(binder));
        this.context = unwrapped;
        this.flag = flag;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeString(parcel, 1, this.name, false);
        SafeParcelWriter.writeBoolean(parcel, 2, this.enabled);
        SafeParcelWriter.writeBoolean(parcel, 3, this.visible);
        SafeParcelWriter.writeIBinder(parcel, 4, (IBinder)ObjectWrapper.wrap(this.context), false);
        SafeParcelWriter.writeBoolean(parcel, 5, this.flag);
        SafeParcelWriter.finishObjectHeader(parcel, header);
    }

}
