/*
 * Binds one InstalledAppModel to a row showing its icon, name, package, version, size and check
 * box. setItem marks the binding dirty and runs executeBindings at once, which copies the item's
 * fields into the views. The check box listener sends user toggles back into the item's selected
 * flag.
 */
package bindings;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.backup.AppBackupHelper;
import com.app.dornetia.db.tables.InstalledAppModel;

/**
 * Hand-written in the shape of a generated binding for layout installed_list_item: one row of the
 * installed apps. The check box writes its state back to the item, as a two-way binding does.
 */
public class InstalledListItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout parent;
    @NonNull
    public final ImageView appIcon;
    @NonNull
    public final TextView appName;
    @NonNull
    public final TextView appPackage;
    @NonNull
    public final TextView appVersion;
    @NonNull
    public final TextView appSize;
    @NonNull
    public final CheckBox checkBox;

    @Nullable
    private InstalledAppModel mItem;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public InstalledListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots from the row's tagged views, in the order the casts below
        // expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private InstalledListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.parent = (LinearLayout) bindings[0];
        this.appIcon = (ImageView) bindings[1];
        this.appName = (TextView) bindings[2];
        this.appPackage = (TextView) bindings[3];
        this.appVersion = (TextView) bindings[4];
        this.appSize = (TextView) bindings[5];
        this.checkBox = (CheckBox) bindings[6];
        // Tags are cleared after mapping, and setRootTag then tags the root with this binding so
        // it can be found from the view.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        // setChecked in executeBindings also fires this listener when it changes the state.
        // Because mItem is assigned before rebinding, the listener writes the new item's own value
        // back to it, not to the previous item.
        this.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (mItem != null) {
                mItem.setSelected(checked);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The row shows the item at once, since the adapter binds it while laying out.
     */
    public void setItem(@Nullable InstalledAppModel item) {
        this.mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        executePendingBindings();
    }

    @Nullable
    public InstalledAppModel getItem() {
        return mItem;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than OR-ing, so pending bits are replaced. requestRebind then
            // schedules executeBindings for a later frame instead of running it now.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The item is set only through setItem, so a generic setVariable call is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        InstalledAppModel item = mItem;
        // With no item, the views keep whatever a recycled row showed before.
        if (item == null) {
            return;
        }
        appName.setText(item.getAppName());
        appPackage.setText(item.getPackageName());
        appVersion.setText(item.getVersionName());
        // appSize holds a decimal byte count. A string such as "2048" is parsed and formatted,
        // while a non-numeric string throws NumberFormatException.
        appSize.setText(item.getAppSize() == null ? null
                : AppBackupHelper.INSTANCE.formatFileSize(Long.parseLong(item.getAppSize())));
        byte[] icon = item.getIcon();
        if (icon == null) {
            appIcon.setImageDrawable(null);
        } else {
            // decodeByteArray returns null for bytes it cannot decode, which clears the image.
            appIcon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        }
        checkBox.setChecked(item.isSelected());
    }
}
