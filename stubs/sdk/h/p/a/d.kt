// Stand-in for an encoded asset loader (h.p.a.d). Its asset is not in the project, so it loads nothing.
package h.p.a

import android.content.Context

object d {
    @JvmStatic fun c(context: Context, assetName: String) {}
}
