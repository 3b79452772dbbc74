/*
 * Wraps a ready-made Dialog in a DialogFragment so the fragment manager can show it, and forwards
 * cancellation to an optional listener. newInstance stores the dialog and the listener in fields.
 * Neither is saved to arguments, so an instance made through the public no-argument constructor
 * has no dialog. For such an instance, onCreateDialog returns an empty AlertDialog and turns
 * showing off.
 */
package app.backup.model;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;

public class CancellableDialogFragment extends DialogFragment {
    private Dialog dialog;
    private Dialog defaultDialog;
    private DialogInterface.OnCancelListener cancelListener;

    public CancellableDialogFragment() {
    }

    public static CancellableDialogFragment newInstance(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        CancellableDialogFragment fragment = new CancellableDialogFragment();
        Dialog checkedDialog = (Dialog) Preconditions.checkNotNull(dialog, "Cannot display null dialog");
        // Listeners already set on the dialog are removed before the fragment takes it over.
        // Cancellation is then reported through onCancel below.
        checkedDialog.setOnCancelListener(null);
        checkedDialog.setOnDismissListener(null);
        fragment.dialog = checkedDialog;
        if (cancelListener != null) {
            fragment.cancelListener = cancelListener;
        }

        return fragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.cancelListener != null) {
            this.cancelListener.onCancel(dialogInterface);
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog current = this.dialog;
        if (current == null) {
            // No dialog was supplied: fall back to an empty one and don't show it
            this.setShowsDialog(false);
            if (this.defaultDialog == null) {
                // Built once and cached in defaultDialog, so later calls return the same instance.
                // checkNotNull throws if the fragment is not attached to an activity.
                this.defaultDialog = new AlertDialog.Builder((Context)Preconditions.checkNotNull(this.getActivity())).create();
            }

            return this.defaultDialog;
        } else {
            return current;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        super.show(manager, tag);
    }
}
