/*
 * Collects a name on one screen and passes it to SCInformationActivity as an Intent extra.
 * onInitView makes the status bar transparent, sets the layout and bar colour, then binds views
 * before wiring listeners, because those listeners dereference the view fields with !!. The
 * activity is its own TextWatcher to keep a live character count. It is also its own
 * KeyboardCallback, so a touch outside any view can dismiss the keyboard.
 */
package kl.smxb.m_me.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.cardview.widget.CardView
import app.ui.activity.PortraitActivity
import app.core.resources.AppInitializer
import app.core.KeyboardVisibilityListener
import app.util.StatusBarUtils
import app.modules.me.LayoutIds
import app.modules.me.ViewIds

class SCNameActivity : PortraitActivity(), TextWatcher, KeyboardVisibilityListener.KeyboardCallback {

    /**
     * Nullable but assigned in initViews before any use; the !! calls throw only if initViews has
     * not run or an id is absent from the layout.
     */
    var ivBack: ImageView? = null
    var tvTitle: TextView? = null
    var tvSubmit: TextView? = null
    var etName: EditText? = null
    var tvCount: TextView? = null
    lateinit var cvView: CardView

    var keyboardShown = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        StatusBarUtils.setTransparentStatusBar(this)
        setContentView(LayoutIds.activity_name)
        barColor.applyTo(this)
        initViews()
        initListeners()
    }

    // While the keyboard is shown, a touch only hides it
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (keyboardShown) {
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    private fun handleBackClick(view: View?) {
        superOnBackPressed()
    }

    /**
     * isNullOrBlank rejects text such as "  " with a toast. Otherwise the text is passed as is,
     * untrimmed, under an extra key taken from a translated string, so the receiving screen must
     * read the same key.
     */
    private fun handleNextClick(view: View?) {
        if (etName!!.text.isNullOrBlank()) {
            Toast.makeText(this, AppInitializer.getTranslatedString(60351), Toast.LENGTH_SHORT).show()
        } else {
            startActivity(Intent(this, SCInformationActivity::class.java).apply { putExtra(AppInitializer.getTranslatedString(30832), etName!!.text.toString()) })
        }
    }

    override fun onKeyboardShown() {
        keyboardShown = true
    }

    override fun onKeyboardHidden() {
        keyboardShown = false
    }

    fun initListeners() {
        etName!!.addTextChangedListener(this)
        ivBack!!.setOnClickListener { view ->
            handleBackClick(view)
        }

        tvSubmit!!.setOnClickListener { view ->
            handleNextClick(view)
        }

        // Listens on the card's layout changes rather than the EditText's, and updates
        // keyboardShown through the callbacks above.
        cvView.viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(cvView, this))
    }

    /**
     * Replaces the placeholder set in initViews after the first edit; clearing the field shows 0
     * followed by the suffix.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The count is the full text length: typing one character after "abc" gives 4.
        tvCount!!.text = "${s?.length ?: 0}${AppInitializer.getTranslatedString(30841)}"
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
    }

    fun initViews() {
        ivBack = findViewById(ViewIds.iv_back)
        tvTitle = findViewById(ViewIds.tv_title)
        tvSubmit = findViewById(ViewIds.tv_submit)
        etName = findViewById(ViewIds.et_name)
        tvCount = findViewById(ViewIds.tv_count)
        cvView = findViewById(ViewIds.cv_view)

        tvTitle!!.text = AppInitializer.getTranslatedString(60342)
        etName!!.hint = AppInitializer.getTranslatedString(60350)
        tvCount!!.text = AppInitializer.getTranslatedString(30842)
        tvSubmit!!.text = AppInitializer.getTranslatedString(60392)
        tvSubmit!!.visibility = View.VISIBLE
    }


    override fun saveInstanceState(savedInstanceState: Bundle) {
    }

    override fun restoreInstanceState(savedInstanceState: Bundle) {
    }

    override fun needsFullscreen(): Boolean {
        return false
    }
}
