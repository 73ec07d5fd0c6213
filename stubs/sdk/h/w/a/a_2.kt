// Stand-in for the image picker library (h.w.a.a_2, not served here): "choose" and "capture" ask
// the device for an image through the caller's result launcher (ACTION_GET_CONTENT / the camera);
// with no gallery or camera on this host nothing answers. Selection options are kept and unused.
package h.w.a

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment

class a_2 private constructor(private val activity: Activity?, private val fragment: Fragment?) {

    /** Choose images of the given kinds. */
    fun a(mimeTypes: Set<String>): Selection = Selection(mimeTypes, fragment)

    /** Take a photo, stored as the capture strategy says. */
    fun h(strategy: h.w.a.n.a, launcher: ActivityResultLauncher<Intent>) {
        launcher.launch(Intent(MediaStore.ACTION_IMAGE_CAPTURE))
    }

    class Selection(private val mimeTypes: Set<String>, private val fragment: Fragment?) {
        fun m(themeRes: Int): Selection = this
        fun b(flag: Boolean): Selection = this
        fun c(strategy: h.w.a.n.a): Selection = this
        fun i(max: Int): Selection = this
        fun k(count: Int): Selection = this
        fun n(scale: Float): Selection = this
        fun g(engine: h.w.a.l.b.a_2): Selection = this
        fun h(flag: Boolean): Selection = this
        fun l(flag: Boolean): Selection = this
        fun j(flag: Boolean): Selection = this
        fun a(flag: Boolean): Selection = this

        private fun pickIntent() = Intent(Intent.ACTION_GET_CONTENT).setType(mimeTypes.firstOrNull() ?: "image/*")

        /** Starts the pick for a result. */
        fun f(launcher: ActivityResultLauncher<Intent>) = launcher.launch(pickIntent())

        /** Starts the pick from the fragment, for a result under [requestCode]. */
        @Suppress("DEPRECATION")
        fun e(requestCode: Int) { fragment?.startActivityForResult(pickIntent(), requestCode) }
    }

    companion object {
        @JvmStatic fun c(activity: Activity): a_2 = a_2(activity, null)

        @JvmStatic fun d(fragment: Fragment): a_2 = a_2(null, fragment)

        /** The picked images of a result. */
        @JvmStatic fun g(data: Intent?): List<Uri> = listOfNotNull(data?.data)
    }
}
