/*
 * Runs the settings screen. It shows the backup storage path and routes taps on the storage, rate,
 * upcoming and feedback rows through onClick. The layout binding is inflated on the first
 * getBinding call, which onCreate makes when it sets the content view. Rating opens the store page
 * for this package and falls back to a web link. Feedback opens a dialog whose Send button trims
 * the typed text and, if any is left, hands a mailto intent to a mail app. Blank input, a missing
 * mail app and unbuilt features are reported as Snackbars on the root layout.
 */
package com.app.dornetia;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.google.android.material.snackbar.Snackbar;

import kotlin.LazyKt;

import app.ColorResources;
import app.injection.IdResources;

import app.backup.BackupPaths;

import app.base.BaseActivity;

import bindings.SettingBinding;

public final class SettingActivity
        extends BaseActivity
        implements View.OnClickListener {

    /**
     * Holds the SettingBinding. BindingInflater creates it on the first getValue call, and the
     * same instance is returned after that.
     */
    private final kotlin.Lazy binding;

    private final SettingBinding getBinding() {
        return (SettingBinding) binding.getValue();
    }


    // sends the typed message by e-mail, or asks for one if it is blank
    private static final void sendFeedback(
            final EditText input,
            final SettingActivity activity,
            final DialogInterface dialogInterface,
            final int which
    ) {
        // Each Kotlin check throws if its argument is null and names the parameter in the message.
        Intrinsics.checkNotNullParameter(input, "$input");
        Intrinsics.checkNotNullParameter(
                activity,
                "activity"
        );
        // checks if there is some input
        final CharSequence inputText = input.getText().toString();
        // Trims both ends, treating every char with code 32 or below as space. For "  hi ",
        // startIndex moves from 0 to 2; the loop then works from the end and endIndex moves from 4
        // to 3, so subSequence(2, 4) is "hi". For "" or "   ", startIndex ends past endIndex and
        // the result is empty.
        int startIndex = 0;
        int endIndex = inputText.length() - 1;
        boolean isTextEnd = false;
        while (startIndex <= endIndex) {
            final boolean isSpace = Intrinsics.compare(
                    inputText.charAt(!isTextEnd ? startIndex : endIndex),
                    32
            ) <= 0;
            if (!isTextEnd) {
                if (!isSpace)
                    isTextEnd = true;
                else
                    startIndex++;
            } else {
                if (!isSpace)
                    break;
                else
                    endIndex--;
            }
        }
        // Only a message that is empty after trimming gets the Snackbar; any other text is sent.
        if (Intrinsics.areEqual(inputText.subSequence(
                startIndex,
                endIndex + 1
        ).toString(), ""))
            Snackbar.make(
                    activity.findViewById(IdResources.rootLayout),
                    "Please insert some message.",
                    Snackbar.LENGTH_SHORT
            ).show();
        else {
            // The body carries the untrimmed text. Uri.encode percent-escapes the body and the
            // subject so that spaces and line breaks survive inside the mailto URI.
            String mailUri = "mailto:feedback@app.example?cc=support@app.example&subject=" +
                    Uri.encode("App Management feedback") +
                    "&body=" +
                    Uri.encode(input.getText().toString());
            // ACTION_SENDTO with a mailto URI is answered only by apps that handle mailto links.
            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
            mailIntent.setData(Uri.parse(mailUri));
            // prevent ActivityNotFoundException crash
            try {
                activity.startActivity(mailIntent);
            } catch (ActivityNotFoundException e) {
                // no mail app to handle the intent: say that nothing was sent
                Snackbar.make(activity.findViewById(IdResources.rootLayout), "No mail app found.", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    // cancels the feedback dialog
    private static final void dismissDialog(
            final DialogInterface dialogInterface,
            final int which
    ) {
        dialogInterface.cancel();
    }

    /**
     * Shows, as a path string, the public external storage directory named by BackupPaths.
     */
    private final void showStoragePath() {
        getBinding().storagePath.setText(Environment.getExternalStoragePublicDirectory(BackupPaths.Companion.getDirectoryName()).toString());
    }

    // link with application's id
    public final void openPlayStore() {
        Uri market_uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, market_uri);
        // NO_HISTORY drops the store screen from the stack once the user leaves it. NEW_DOCUMENT
        // together with MULTIPLE_TASK opens it as a new task each time.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // fall back to the web page when no store app is installed
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The fallback opens the same details page for this package over http, in whatever app
            // handles web links.
            Intent intent2 = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
            );
            startActivity(intent2);
        }
    }

    // show Snackbar
    public final void showUnderConstruction() {
        Snackbar snackbar = Snackbar.make(
                findViewById(IdResources.rootLayout),
                "This feature is under construction...",
                Snackbar.LENGTH_SHORT
        );
        Intrinsics.checkNotNullExpressionValue(
                snackbar,
                "make(...)"
        );
        snackbar.show();
    }

    // AlertDialog with send and
    // cancel button
    public final void showFeedbackDialog() {
        // show AlertDialog
        androidx.appcompat.app.AlertDialog.Builder alertBuilder = new androidx.appcompat.app.AlertDialog.Builder(this);
        alertBuilder.setTitle("Message to Developer");
        // A new input box is built for each dialog and captured by the Send lambda, so
        // sendFeedback reads only this dialog's text.
        EditText editTextBuffer = new EditText(this);
        editTextBuffer.setLines(5);
        // Enter inserts a newline in the multi-line box instead of triggering an action.
        editTextBuffer.setImeOptions(EditorInfo.IME_FLAG_NO_ENTER_ACTION);
        // Padding is in pixels: 20 left and right, none at top and bottom.
        editTextBuffer.setPadding(20, 0, 20, 0);
        alertBuilder.setView(editTextBuffer);
        alertBuilder.setPositiveButton(
                "Send",
                (dialogInterface, which) -> sendFeedback(
                        editTextBuffer,
                        SettingActivity.this,
                        dialogInterface,
                        which
                )
        );
        alertBuilder.setNegativeButton(
                "Cancel",
                (dialogInterface, which) -> dismissDialog(
                        dialogInterface,
                        which
                )
        );
        alertBuilder.show();
    }

    public SettingActivity() {
        // lazily inflates the layout binding
        final class BindingInflater extends Lambda implements kotlin.jvm.functions.Function0 {
            @Override
            public final SettingBinding invoke() {
                SettingBinding binding = SettingBinding.inflate(SettingActivity.this.getLayoutInflater());
                Intrinsics.checkNotNullExpressionValue(
                        binding,
                        "inflate(...)"
                );
                return binding;
            }

            BindingInflater() {
                super(0);
            }
        }
        // Inflation waits for the first getBinding call, which comes in onCreate, so the layout
        // inflater is asked for only once the activity is being created.
        binding = LazyKt.lazy(new BindingInflater());
    }

    @Override
    public void onClick(View v) {
        // Each row is matched by its container id and by its text id, so a tap on either does the
        // same thing.
        int id = v.getId();
        if (
                id == IdResources.storageItem ||
                id == IdResources.storageText
        ) {
            // storage items have no action here
        } else if (
                id == IdResources.rateItem ||
                id == IdResources.rateText
        ) {
            // open Play store with application id
            openPlayStore();
        } else if (
                id == IdResources.upcomingItem ||
                id == IdResources.upcomingText
        ) {
            // show Snackbar
            showUnderConstruction();
        } else if (
                id == IdResources.feedbackItem ||
                id == IdResources.feedbackText
        ) {
            // reach out to developer
            showFeedbackDialog();
        }
    }

    @Override
    protected void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // First getBinding call: the layout is inflated here and its root becomes the content
        // view.
        setContentView(getBinding().getRoot());
        // make toolbar
        Toolbar settingToolbar = findViewById(IdResources.toolbar);
        setSupportActionBar(settingToolbar);
        // Throws if there is no support action bar. The up arrow and home icon are enabled only
        // after the toolbar has been installed above.
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        androidx.appcompat.app.ActionBar supportActionBar2 = getSupportActionBar();
        Intrinsics.checkNotNull(supportActionBar2);
        supportActionBar2.setDisplayShowHomeEnabled(true);
        setSupportActionBar(settingToolbar);
        // status bar color
        getWindow().setStatusBarColor(androidx.core.content.ContextCompat.getColor(this, ColorResources.statusBar));
        showStoragePath();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar's up arrow arrives as android.R.id.home. It is handled as a back press and
        // reported as consumed; other items go to the superclass.
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);
        else {
            onBackPressed();
            return true;
        }
    }
}
