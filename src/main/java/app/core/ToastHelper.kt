/*
 * Shows a short toast through the application context and does nothing for a null context; show
 * and showShort are the same call under other names.
 */
package app.core

import android.content.Context
import android.widget.Toast

/** Short toasts. */
object ToastHelper {

    @JvmStatic
    fun showToast(context: Context?, message: String?) {
        if (context == null) return
        Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(context: Context?, message: String?) = showToast(context, message)

    @JvmStatic
    fun showShort(context: Context?, message: String?) = showToast(context, message)
}
