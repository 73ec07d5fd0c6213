// Stand-in for the date picker library's builder (h.i.b.a_2, not served here): keeps the date and
// custom layout it is given and builds a plain picker dialog; the style setters are kept and unused.
package h.i.b

import android.content.Context
import android.view.View
import java.util.Calendar
import java.util.Date

class a_2(val context: Context, val listener: (Date, View?) -> Unit) {
    var date: Calendar = Calendar.getInstance()
    var layoutRes = 0
    var customListener: ((View) -> Unit)? = null

    /** The date the picker starts on. */
    fun d(calendar: Calendar): a_2 { date = calendar; return this }

    /** The picker's own layout, handed to [listener] once inflated (it holds the cancel/submit buttons). */
    fun g(layoutRes: Int, listener: (View) -> Unit): a_2 { this.layoutRes = layoutRes; customListener = listener; return this }

    fun c(flag: Boolean): a_2 = this
    fun m(type: BooleanArray): a_2 = this
    fun e(color: Int): a_2 = this
    fun f(count: Int): a_2 = this
    fun l(a: Int, b: Int, c: Int, d: Int, e: Int, f: Int): a_2 = this
    fun h(spacing: Float): a_2 = this
    fun k(color: Int): a_2 = this
    fun b(flag: Boolean): a_2 = this
    fun i(color: Int): a_2 = this
    fun j(color: Int): a_2 = this

    /** Builds the picker. */
    fun a(): h.i.h.i_2 = h.i.h.i_2(this)
}
