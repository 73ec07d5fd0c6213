/*
 * Shows a cancelable dialog listing privileges from PrivilegeRepository and reports the outcome to
 * a ReadingPageHost. Confirming reports the stored selected index, and cancelling reports a
 * cancel. The showing flag makes show, dismiss and cancel ignore repeated calls, so each display
 * produces at most one callback. create also enables cancelling by back press and by touching
 * outside.
 */
package app.reward.dialog

import android.content.Context
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.auth.settings.ReadingPageHost
import app.main.me.LayoutIds
import app.main.me.StyleRes
import app.main.me.ViewIds
import app.reward.dialog.pager.PrivilegeAdapter
import k.a.f.j.a.a.privilegedata.PrivilegeRepository
import androidx.appcompat.app.AppCompatDialog as c

class OptionDialog(
    context: Context,
    private val callback: ReadingPageHost
) : c(context, StyleRes.optionDialogTheme) {

    companion object {
        fun create(context: Context, callback: ReadingPageHost): OptionDialog {
            val dialog = OptionDialog(context, callback)
            // Back presses and outside touches go through cancel(), so they also report
            // onCanceled.
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            return dialog
        }
    }

    private var showing = false
    private var entityProvider: PrivilegeRepository? = null
    private var titleView: TextView? = null
    private var recyclerView: RecyclerView? = null
    private var confirmView: TextView? = null
    private var rootLayout: ConstraintLayout? = null
    private var selectedIndex = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(LayoutIds.optionDialog)
        titleView = findViewById(ViewIds.optionTitle)
        recyclerView = findViewById(ViewIds.optionList)
        confirmView = findViewById(ViewIds.optionConfirm)
        rootLayout = findViewById(ViewIds.optionRoot)
        titleView?.text = AppInitializer.getTranslatedString(60369)
        confirmView?.text = AppInitializer.getTranslatedString(60239)
        entityProvider = PrivilegeRepository()
        recyclerView?.let {
            val context = getContext()
            it.setLayoutManager(LinearLayoutManager(context))
        }
        recyclerView?.let {
            val context = getContext()
            // Rows are loaded once, when the dialog first creates its views.
            val entities = entityProvider!!.loadPrivileges()
            it.setAdapter(PrivilegeAdapter(context, entities))
        }
        confirmView?.setOnClickListener { v ->
            dismiss()
            notifyCallback(0, selectedIndex)
        }
        rootLayout?.setOnClickListener { v -> cancel() }
    }

    override fun cancel() {
        if (!showing) return
        // The platform cancel also calls dismiss(), so the override below clears showing before
        // onCanceled is sent.
        super.cancel()
        showing = false
        notifyCallback(1, selectedIndex)
    }

    override fun dismiss() {
        if (!showing) return
        super.dismiss()
        showing = false
    }

    override fun show() {
        if (showing) return
        super.show()
        showing = true
    }

    // type 0 confirms the selected index, type 1 reports a cancel
    fun notifyCallback(type: Int, index: Int) {
        if (callback == null) return
        if (type != 0) {
            if (type == 1) callback.onCanceled()
        } else {
            callback.onConfirmed(index)
        }
    }

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }
}
