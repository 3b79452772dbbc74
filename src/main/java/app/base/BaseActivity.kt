/*
 * Asks for runtime permissions on behalf of subclass screens and reports one answer.
 * askPermissions stores the callback and requests only the missing permissions under one request
 * code. onRequestPermissionsResult then matches that code, clears the callback, and reports either
 * success or the denied names.
 */
package app.base

import android.app.Activity
import android.content.pm.PackageManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Only one request is tracked, so a second askPermissions call before the answer arrives
     * replaces the first callback.
     */
    private var permissionCallback: PermissionCallback? = null

    /**
     * Calls onGranted at once when every permission is held. Otherwise asks only for the missing
     * ones, and the answer comes back through onRequestPermissionsResult.
     */
    fun askPermissions(activity: Activity, permissions: Array<String>, callback: PermissionCallback) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            callback.onGranted()
            return
        }
        permissionCallback = callback
        // The answer goes to the activity passed in, so the stored callback is reached only when
        // that activity is this one.
        ActivityCompat.requestPermissions(activity, missing.toTypedArray(), PERMISSIONS_REQUEST)
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val callback = permissionCallback
        if (requestCode != PERMISSIONS_REQUEST || callback == null) return
        permissionCallback = null
        val denied = ArrayList<String>()
        permissions.forEachIndexed { i, permission ->
            if (grantResults.getOrNull(i) != PackageManager.PERMISSION_GRANTED) denied.add(permission)
        }
        if (denied.isEmpty()) callback.onGranted() else callback.onDenied(denied)
    }

    private companion object {
        const val PERMISSIONS_REQUEST = 1
    }
}
