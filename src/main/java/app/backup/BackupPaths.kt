/*
 * Supplies the backup folder path. All four getters return the same string, built once from the
 * public Downloads directory name, so callers may use any of them.
 */
package app.backup

import android.os.Environment

/**
 * The one folder the backups go to, as a MediaStore relative path ending in a separator, so that a
 * file name can follow it directly: "Download/AppBackup/".
 */
class BackupPaths {
    companion object {
        private val folder = Environment.DIRECTORY_DOWNLOADS + "/AppBackup/"

        fun getBackupPath(): String = folder

        fun getBackupDirectory(): String = folder

        fun getRelativePath(): String = folder

        fun getDirectoryName(): String = folder
    }
}
