/*
 * Copies an installed app's APK into shared storage through MediaStore, then either shows a toast
 * with the result or hands the new copy to a share intent. Both public methods build the same
 * MediaStore entry: the app name as display name, the APK MIME type, and the relative folder from
 * BackupPaths. They then pass the opened stream to writeEntry, which writes the whole file in one
 * call. Any IOException from these steps is caught and shown as a failure toast. The class holds
 * no state, and callers use its single INSTANCE.
 */
package app.backup.export;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.app.dornetia.db.tables.InstalledAppModel;
import kotlin.io.FilesKt;
import app.backup.BackupPaths;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public final class BackupExporter {
    /**
     * The constructor is private, so this is the only instance.
     */
    public static final BackupExporter INSTANCE = new BackupExporter();
    
    private BackupExporter() {

    }

    /**
     * Writes the file into the new entry. Without a stream it throws; a failed write closes the
     * stream and removes the half-written entry.
     */
    private static void writeEntry(Context context, Uri uri, OutputStream output, File originFile, String appName)
            throws IOException {
        if (output == null) {
            throw new IOException("No backup entry for " + appName);
        }
        try (OutputStream out = output) {
            out.write(FilesKt.readBytes(originFile));
        } catch (IOException ex) {
            context.getContentResolver().delete(uri, null, null);
            throw ex;
        }
    }

    public final void saveApk(Context context, InstalledAppModel installedAppModel) {
        // The APK path comes from the model, and writeEntry reads this file into memory whole
        // before writing it.
        File originFile = new File(installedAppModel.getApkPath());
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME,
                    installedAppModel.getAppName());
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/vnd.android.package-archive");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    BackupPaths.Companion.getRelativePath());
            // insert may return null. In that case no stream is opened, writeEntry throws, and the
            // catch below shows the failure toast.
            Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            OutputStream output = uri != null ? context.getContentResolver().openOutputStream(uri) : null;
            writeEntry(context, uri, output, originFile, installedAppModel.getAppName());
            // Reached only after all bytes were written. The message names the relative folder
            // from BackupPaths.
            try {
                Toast.makeText(context, installedAppModel.getAppName() + " is successfully backup in folder " + BackupPaths.Companion.getRelativePath(),
                        Toast.LENGTH_SHORT).show();
            } catch (SQLiteConstraintException ex) {
                ex.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            Toast.makeText(context, installedAppModel.getAppName() + " backup failed", Toast.LENGTH_SHORT).show();
        }
    }

    public final void shareApk(Context context, InstalledAppModel installedAppModel) {
        File originFile = new File(installedAppModel.getApkPath());
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Files.FileColumns.DISPLAY_NAME,
                    installedAppModel.getAppName());
            values.put(MediaStore.Files.FileColumns.MIME_TYPE, "application/vnd.android.package-archive");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    BackupPaths.Companion.getRelativePath());
            Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
            OutputStream output = uri != null ? context.getContentResolver().openOutputStream(uri) : null;
            // This is the same copy step as saveApk, so the share intent is built only once the
            // write has succeeded.
            writeEntry(context, uri, output, originFile, installedAppModel.getAppName());
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                intent.setType("application/vnd.android.package-archive");
                ArrayList<Uri> uris = new ArrayList();

                // Share the copy just written to the backup folder
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + BackupPaths.Companion.getRelativePath()
                        + installedAppModel.getAppName() + ".apk";
                File voucherFile = new File(path);
                // The authority is the app's package name plus ".provider". The URI is made from
                // the file path built above, not from the MediaStore uri returned by insert.
                Uri apkUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".provider",
                        voucherFile);

                uris.add(apkUri);
                intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                // Starting an activity from a Context that is not an Activity needs a new task,
                // and context here may be any Context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);

            } catch (SQLiteConstraintException ex) {
                ex.printStackTrace();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
            // Covers a failed insert, stream or write, since all of them surface as IOException.
            Toast.makeText(context, installedAppModel.getAppName() + " share failed", Toast.LENGTH_SHORT).show();
        }
    }
}
