// Stand-in for the date picker library's picker (h.i.h.i_2, not served here): a dialog with the
// builder's custom layout above a platform DatePicker; returning the data hands the picked day to
// the builder's listener.
package h.i.h

import android.app.Dialog
import android.view.LayoutInflater
import android.widget.DatePicker
import android.widget.LinearLayout
import java.util.Calendar

class i_2(private val builder: h.i.b.a_2) {
    private val dialog = Dialog(builder.context)
    private val picker = DatePicker(builder.context)

    init {
        val root = LinearLayout(builder.context).apply { orientation = LinearLayout.VERTICAL }
        if (builder.layoutRes != 0) {
            val custom = LayoutInflater.from(builder.context).inflate(builder.layoutRes, root, false)
            root.addView(custom)
            builder.customListener?.invoke(custom)
        }
        val c = builder.date
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        root.addView(picker)
        dialog.setContentView(root)
    }

    /** Shows the picker. */
    fun t() = dialog.show()

    /** Dismisses it. */
    fun f() = dialog.dismiss()

    /** Hands the picked day to the builder's listener. */
    fun z() {
        val c = Calendar.getInstance()
        c.clear()
        c.set(picker.year, picker.month, picker.dayOfMonth)
        builder.listener(c.time, null)
    }
}
