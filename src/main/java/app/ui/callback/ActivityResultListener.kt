/*
 * Receives an activity result; being a fun interface, a lambda can implement it.
 */
package app.ui.callback

import android.content.Intent

fun interface ActivityResultListener {
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?)
}
