// Stand-in for an encoded asset loader (h.g.a.d). Its asset is not in the project, so it loads nothing.
package h.g.a

import android.content.Context

object d {
    @JvmStatic fun f(context: Context, assetName: String) {}
}
