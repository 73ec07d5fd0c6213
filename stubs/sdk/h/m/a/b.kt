// Stand-in for an encoded asset loader (h.m.a.b). Its asset is not in the project, so it loads nothing.
package h.m.a

import android.content.Context

object b {
    @JvmStatic fun c(context: Context, assetName: String) {}
}
