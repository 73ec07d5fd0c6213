// Stand-in for the encoded string-bundle loader (h.n.a.a_2). The bundles (a*-result.png assets) are not
// in the project, so every load finds nothing: the returned bundle is empty and reports a failed load.
package h.n.a

import android.content.Context

class a_2 private constructor() {
    fun c(context: Context, fileName: String): b = h.n.a.b()

    companion object {
        private val loader = a_2()
        @JvmStatic fun b(): a_2 = loader
    }
}
