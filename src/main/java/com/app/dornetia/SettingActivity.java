package com.app.dornetia;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import collections.l_2;
import collections.m_2;

import com.google.android.material.snackbar.Snackbar;

import o7.h_2;

import app.ColorResources;
import app.injection.IdResources;
import app.injection.LayoutResources;

import app.backup.BackupPaths;

import base.BaseActivity;

import bindings.SettingBinding;

public final class SettingActivity
        extends BaseActivity
        implements View.OnClickListener {

    private final o7.g_2 binding;

    /**
     * The binding is created lazily; the first call inflates it through BindingInflater.
     */
    private final SettingBinding getBinding() {
        return (SettingBinding) binding.getValue();
    }


    // sends the typed message by e-mail, or asks for one if it is blank
    private static final void sendFeedback(
            final EditText input,
            final SettingActivity this$0,
            final DialogInterface dialogInterface,
            final int which
    ) {
        l_2.f(input, "$input");
        l_2.f(
                this$0,
                "this$0"
        );
        // checks if there is some input
        final CharSequence inputText = input.getText().toString();
        // Trims characters at or below 32 (space and control characters) from both ends to test
        // for a blank message. Example: "  hi \n" ends with start 2 and end 3, leaving "hi".
        int startIndex = 0;
        int endIndex = inputText.length() - 1;
        boolean isTextEnd = false;
        while (startIndex <= endIndex) {
            final boolean isSpace = l_2.h(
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
        // A blank message only shows a short Snackbar. Otherwise the untrimmed text is mailed.
        if (l_2.a(inputText.subSequence(
                startIndex,
                endIndex + 1
        ).toString(), ""))
            Snackbar.h0(
                    this$0.findViewById(IdResources.rootLayout),
                    "Please insert some message.",
                    -1
            ).V();
        else {
            // Subject and body go through Uri.encode so that spaces, ampersands and newlines
            // cannot break the mailto query.
            String mailUri = "mailto:feedback@app.example?cc=support@app.example&subject=" +
                    Uri.encode("App Management feedback") +
                    "&body=" +
                    Uri.encode(input.getText().toString());
            // ACTION_SENDTO with a mailto URI limits the handlers to mail apps.
            Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
            mailIntent.setData(Uri.parse(mailUri));
            // prevent ActivityNotFoundException crash
            try {
                this$0.startActivity(mailIntent);
            } catch (ActivityNotFoundException e) {
                // no mail app to handle the intent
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
     * The path is built from the public external storage directory named by BackupPaths and is
     * only displayed.
     */
    private final void showStoragePath() {
        getBinding().storagePath.setText(Environment.getExternalStoragePublicDirectory(BackupPaths.Companion.getDirectoryName()).toString());
    }

    // link with application's id
    public final void openPlayStore() {
        Uri market_uri = Uri.parse("market://details?id=" + getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW, market_uri);
        // NO_HISTORY keeps the store off the back stack; MULTIPLE_TASK with NEW_DOCUMENT opens it
        // as a separate task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        // fall back to the web page when no store app is installed
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Intent intent2 = new Intent(
                    "android.intent.action.VIEW",
                    Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())
            );
            startActivity(intent2);
        }
    }

    // show Snackbar
    public final void showUnderConstruction() {
        // -1 is the short Snackbar duration.
        Snackbar snackbar = Snackbar.h0(
                findViewById(IdResources.rootLayout),
                "This feature is under construction...",
                -1
        );
        l_2.e(
                snackbar,
                "make(...)"
        );
        snackbar.V();
    }

    // AlertDialog with send and
    // cancel button
    public final void showFeedbackDialog() {
        // show AlertDialog
        androidx.appcompat.app.b_2.a_2 alertBuilder = new androidx.appcompat.app.b_2.a_2(this);
        alertBuilder.n("Message to Developer");
        EditText editTextBuffer = new EditText(this);
        editTextBuffer.setLines(5);
        // This value is IME_FLAG_NO_ENTER_ACTION, so Enter inserts a newline in the multi-line box
        // instead of triggering an action.
        editTextBuffer.setImeOptions(1073741824);
        editTextBuffer.setPadding(20, 0, 20, 0);
        alertBuilder.o(editTextBuffer);
        // The text is read when Send is pressed, not when the dialog is built.
        alertBuilder.l(
                "Send",
                (dialogInterface, which) -> sendFeedback(
                        editTextBuffer,
                        SettingActivity.this,
                        dialogInterface,
                        which
                )
        );
        alertBuilder.i(
                "Cancel",
                (dialogInterface, which) -> dismissDialog(
                        dialogInterface,
                        which
                )
        );
        alertBuilder.p();
    }

    public SettingActivity() {
        // lazily inflates the layout binding
        final class BindingInflater extends m_2 implements a8.a_2 {
            @Override
            public final SettingBinding b() {
                SettingBinding binding = SettingBinding.inflate(SettingActivity.this.getLayoutInflater());
                l_2.e(
                        binding,
                        "inflate(...)"
                );
                return binding;
            }

            BindingInflater() {
                super(0);
            }
        }
        // The layout is inflated only on the first getBinding call, using the activity's layout
        // inflater.
        binding = h_2.a(new BindingInflater());
    }

    @Override
    public void onClick(View v) {
        // Storage clicks are ignored, and ids not listed here fall through with no action.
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
        setContentView(LayoutResources.activitySetting);
        // make toolbar
        Toolbar settingToolbar = findViewById(IdResources.toolbar);
        D0(settingToolbar);
        androidx.appcompat.app.a_2 supportActionBar = t0();
        l_2.c(supportActionBar);
        supportActionBar.r(true);
        androidx.appcompat.app.a_2 supportActionBar2 = t0();
        l_2.c(supportActionBar2);
        supportActionBar2.s(true);
        D0(settingToolbar);
        // status bar color
        getWindow().setStatusBarColor(androidx.core.content.a_2.c(this, ColorResources.statusBar));
        // The storage path is filled in last, after the content view and toolbar are set.
        showStoragePath();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        l_2.f(item, "item");
        // Only the home (up) item is handled here, as back navigation; returning true marks it
        // consumed.
        if (item.getItemId() != android.R.id.home)
            return super.onOptionsItemSelected(item);
        else {
            onBackPressed();
            return true;
        }
    }
}
