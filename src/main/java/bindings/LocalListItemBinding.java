/*
 * Binds one LocalAppModel, a recorded backup, to a row with icon, name, package, version, size and
 * a check box. setModel flags the binding dirty and calls executePendingBindings, which runs
 * executeBindings at once to copy the model into the views. The check box listener writes each
 * toggle back to the model.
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
import com.app.dornetia.db.tables.LocalAppModel;

/**
 * Hand-written in the shape of a generated binding for layout local_list_item: one row of the
 * backups. The check box writes its state back to the model, as a two-way binding does.
 */
public class LocalListItemBinding extends ViewDataBinding {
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
    private LocalAppModel mModel;
    private long mDirtyFlags = 0xffffffffffffffffL;

    public LocalListItemBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots come from the row's tagged views, indexed as the casts below read them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, null));
    }

    private LocalListItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.parent = (LinearLayout) bindings[0];
        this.appIcon = (ImageView) bindings[1];
        this.appName = (TextView) bindings[2];
        this.appPackage = (TextView) bindings[3];
        this.appVersion = (TextView) bindings[4];
        this.appSize = (TextView) bindings[5];
        this.checkBox = (CheckBox) bindings[6];
        // The binding tags are cleared from the views after mapping, and setRootTag then ties this
        // binding to the root.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        // Fires for user taps and when setChecked in executeBindings changes the state. mModel
        // already holds the new model by then, so a recycled row writes that model's own value
        // back to it.
        this.checkBox.setOnCheckedChangeListener((button, checked) -> {
            if (mModel != null) {
                mModel.setSelected(checked);
            }
        });
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The row shows the model at once, since the adapter binds it while laying out.
     */
    public void setModel(@Nullable LocalAppModel model) {
        this.mModel = model;
        synchronized (this) {
            // OR-ing keeps any bit already pending from invalidateAll.
            mDirtyFlags |= 0x1L;
        }
        executePendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces all flags with 0x2 and lets requestRebind schedule executeBindings for a
            // later frame.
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
        // No variable is set by id; the model goes in only through setModel.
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
        LocalAppModel model = mModel;
        // A null model leaves the views as they were last bound.
        if (model == null) {
            return;
        }
        appName.setText(model.getAppName());
        appPackage.setText(model.getPackageName());
        appVersion.setText(model.getVersionName());
        // Parses appSize as a byte count, so "1024" reaches formatFileSize as 1024L. A non-numeric
        // value throws NumberFormatException.
        appSize.setText(model.getAppSize() == null ? null
                : AppBackupHelper.INSTANCE.formatFileSize(Long.parseLong(model.getAppSize())));
        byte[] icon = model.getIcon();
        if (icon == null) {
            appIcon.setImageDrawable(null);
        } else {
            // An undecodable array gives a null bitmap and so an empty image.
            appIcon.setImageBitmap(BitmapFactory.decodeByteArray(icon, 0, icon.length));
        }
        checkBox.setChecked(model.isSelected());
    }
}
