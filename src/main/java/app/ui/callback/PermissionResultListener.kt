/*
 * Permission-result callback; it isn't a fun interface, so Kotlin code implements it with an
 * object expression.
 */
package app.ui.callback

interface PermissionResultListener {
    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray)
}
