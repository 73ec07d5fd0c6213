// Stand-in for an encoded asset loader (h.u.c.f_2). Its asset is not in the project, so it loads nothing.
package h.u.c

import android.content.Context

object f_2 {
    @JvmStatic fun o(context: Context, assetName: String) {}
}
