// Stand-in for an encoded asset loader (h.u.b.a_2). Its assets are not in the project, so it loads nothing.
package h.u.b

import android.content.Context

object a_2 {
    @JvmStatic fun g(context: Context, first: String, second: String) {}
}
