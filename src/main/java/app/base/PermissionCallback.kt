package app.base

/**
 * The answer to BaseActivity.askPermissions.
 */
interface PermissionCallback {
    fun onGranted()

    /**
     * list holds the permissions that were refused.
     */
    fun onDenied(list: ArrayList<*>)
}
