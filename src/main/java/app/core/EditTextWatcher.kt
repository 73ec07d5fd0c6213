/*
 * Watches a set of text fields and tells a listener whether every field now holds non-empty text
 * that differs from its text at bind time. bind records each field's starting text and registers
 * the shared instance as their watcher. After each edit, afterTextChanged re-checks all fields and
 * passes the result on.
 */
package app.core

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.widget.TextView

class EditTextWatcher : TextWatcher {
    companion object {
        private val instance: EditTextWatcher by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { EditTextWatcher() }
        fun getInstanceLazy(): EditTextWatcher = instance
    }

    private var editTexts: List<TextView> = ArrayList()
    private var listener: EditTextsListener? = null
    private val originalTexts = mutableListOf<String>()

    override fun afterTextChanged(s: Editable?) {
        // bind must run first, because the listener is only set there and the !! throws while it
        // is null.
        listener!!.onStateChanged(!hasUnchangedText())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    fun bind(editTextsListener: EditTextsListener, editTexts: ArrayList<TextView>) {
        this.listener = editTextsListener
        this.editTexts = editTexts
        originalTexts.clear()
        editTexts.forEach { editText ->
            editText.addTextChangedListener(this)
            originalTexts.add(editText.text.toString())
        }
    }

    // True while any field is empty or still holds the text it had when bound
    fun hasUnchangedText(): Boolean {
        val size = editTexts.size
        // With no bound fields this returns false, so the listener is told the state is changed.
        if (size <= 0) return false
        var i = 0
        do {
            val index = i + 1
            if (TextUtils.isEmpty(editTexts[i].text.toString())) return true
            // bind fills originalTexts in step with editTexts, so index i refers to the same field
            // in both lists.
            if (TextUtils.equals(originalTexts[i], editTexts[i].text)) return true
            i = index
        } while (index < size)
        return false
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    interface EditTextsListener {
        fun onStateChanged(changed: Boolean)
    }
}
