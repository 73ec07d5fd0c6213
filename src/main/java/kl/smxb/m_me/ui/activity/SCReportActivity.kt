/*
 * Shows a report form for one piece of content, where the user picks one of four reasons, types a
 * description and submits it through ReportViewModel. onInitView reads the content id and report
 * type from the launching intent, then binds views, attaches listeners and subscribes to the view
 * model's result, in that order, because the listener and text setup uses the views that bindViews
 * assigns. The chosen reason lives both in selectedReason and in the selected state of the four
 * reason TextViews, and onClick keeps the two in step. A submit click shows a LoadingDialog and
 * calls report, and the observed result dismisses it and, on success, shows a toast and closes the
 * screen. Keyboard visibility is reported by KeyboardVisibilityListener and decides whether a
 * touch on the screen hides the keyboard.
 */
package kl.smxb.m_me.ui.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.dialog.LoadingDialog
import app.core.resources.AppInitializer
import app.ui.activity.PortraitActivity
import app.core.KeyboardVisibilityListener
import app.core.ToastHelper
import app.module.me.ColorIds
import app.module.me.LayoutIds
import app.module.me.ViewIds
import app.me.viewmodel.ReportViewModel
import kl.smxb.m_me.ui.SCRedStarTextView

/**
 * The activity implements every listener interface itself, so this one instance receives clicks,
 * touches on the description field, text changes and keyboard callbacks.
 */
class SCReportActivity : PortraitActivity(), View.OnClickListener, View.OnTouchListener,
    TextWatcher, KeyboardVisibilityListener.KeyboardCallback {

    lateinit var ivBack: ImageView

    lateinit var tvTitle: TextView

    lateinit var tvType: SCRedStarTextView

    lateinit var tvViolatin: TextView

    lateinit var tvCopyrightInfringement: TextView

    lateinit var tvContentWrong: TextView

    lateinit var tvPlagiarizedContent: TextView

    lateinit var tvDescription: SCRedStarTextView

    lateinit var etReportDes: EditText

    lateinit var tvCount: TextView

    lateinit var tvNote: TextView

    lateinit var tvSubmit: TextView

    /**
     * Filled from the intent in onInitView and sent unchanged with the report.
     */
    var contentId: String = ""

    /**
     * Stays 0 when the launching intent has no extra under the looked-up key.
     */
    var reportType: Int = 0

    /**
     * Index 0 to 3 of the chosen reason, in the order onClick checks the reason views, so 0 is
     * tvViolatin and 3 is tvPlagiarizedContent; it starts at 0 to match tvViolatin being
     * preselected in bindViews.
     */
    var selectedReason: Int = 0

    /**
     * The lazy delegate runs the provider on first use, which here is observeReportResult during
     * onInitView, after the activity exists; ViewModelProvider keyed on this activity returns the
     * same ReportViewModel across configuration changes.
     */
    val viewModel by lazy { ViewModelProvider(this)[ReportViewModel::class.java] }

    /**
     * Written only by the KeyboardCallback methods and read by onTouchEvent.
     */
    var keyboardShown = false

    /**
     * Null until the first submit, and each submit click replaces it with a new dialog.
     */
    var loadingDialog: LoadingDialog? = null

    fun onPreInit(savedInstanceState: Bundle) {

    }

    override fun needsFullscreen(): Boolean {
        return false
    }

    fun onPostInit(savedInstanceState: Bundle) {

    }

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(LayoutIds.SC_ACTIVITY_REPORT)
        // The extra's key comes from the translated-string lookup, so the launching screen must
        // use that same lookup.
        contentId = intent.getStringExtra(AppInitializer.getTranslatedString(30707)).toString()
        reportType = intent.getIntExtra(AppInitializer.getTranslatedString(30074), 0)
        barColor.applyTo(this)
        bindViews()
        bindListeners()
        observeReportResult()
    }

    fun bindViews() {
        ivBack = findViewById(ViewIds.IVB_BACK)
        tvTitle = findViewById(ViewIds.TV_TITLE)
        tvType = findViewById(ViewIds.TV_TYPE)
        tvViolatin = findViewById(ViewIds.T_VIOLATION)
        tvCopyrightInfringement = findViewById(ViewIds.T_COPYRIGHT_INFRINGEMENT)
        tvContentWrong = findViewById(ViewIds.TV_CONTENT_WRONG)
        tvPlagiarizedContent = findViewById(ViewIds.T_PLAGIARIZED_CONTENT)
        tvDescription = findViewById(ViewIds.TV_DESCRIPTION)
        etReportDes = findViewById(ViewIds.ET_REPORT_DES)
        tvCount = findViewById(ViewIds.T_COUNT)
        tvNote = findViewById(ViewIds.TV_NOTE)
        tvSubmit = findViewById(ViewIds.T_SUBMIT)
        // Preselecting the first reason matches selectedReason's starting value, and onClick's
        // early return reads this selected flag.
        tvViolatin.isSelected = true

        tvTitle.text = AppInitializer.getTranslatedString(60043)
        tvType.text = AppInitializer.getTranslatedString(60363)
        tvViolatin.text = AppInitializer.getTranslatedString(60400)
        tvCopyrightInfringement.text = AppInitializer.getTranslatedString(60401)
        tvContentWrong.text = AppInitializer.getTranslatedString(60402)
        tvPlagiarizedContent.text = AppInitializer.getTranslatedString(60403)
        tvDescription.text = AppInitializer.getTranslatedString(60404)
        // The counter starts at zero characters and onTextChanged rebuilds it with the same
        // suffix.
        tvCount.text = "0" + AppInitializer.getTranslatedString(30839)
        tvNote.text = AppInitializer.getTranslatedString(60405)
        tvSubmit.text = AppInitializer.getTranslatedString(60373)

        // The size is in dp because the second argument is true, and the span covers the whole
        // hint so it renders at that size whatever the field's text size is.
        val sizeSpan = AbsoluteSizeSpan(15, true)
        val spannableStringBuilder = SpannableString(AppInitializer.getTranslatedString(60372))
        spannableStringBuilder.setSpan(sizeSpan, 0, spannableStringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        etReportDes.hint = spannableStringBuilder
    }

    fun bindListeners() {
        tvViolatin.setOnClickListener(this)
        tvCopyrightInfringement.setOnClickListener(this)
        tvContentWrong.setOnClickListener(this)
        tvPlagiarizedContent.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
        etReportDes.setOnTouchListener(this)
        etReportDes.addTextChangedListener(this)
        ivBack.setOnClickListener { onBackPressed() }

        // Tracks whether the soft keyboard is showing
        val viewTreeObserver = etReportDes.viewTreeObserver
        // The listener is attached to the field's view tree and calls back onKeyboardShown and
        // onKeyboardHidden on this activity.
        viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(etReportDes, this))
    }

    fun observeReportResult() {
        // Observing with the activity as lifecycle owner delivers results only while it is active
        // and drops the observer when it is destroyed.
        viewModel.getReportResult().observe(this) { success ->
            onReportResult(success)
        }
    }

    override fun onKeyboardShown() {
        keyboardShown = true
    }

    override fun onKeyboardHidden() {
        keyboardShown = false
    }

    override fun onClick(v: View?) {
        // Each reason branch returns early if its view is already selected; otherwise it sets
        // selectedReason, selects only that view and colours it white while the other three get
        // TEXT_UNSELECTED, so tapping tvContentWrong while tvViolatin is selected gives
        // selectedReason 2.
        if (v == tvViolatin) {
            if (tvViolatin.isSelected) return
            selectedReason = 0
            tvViolatin.isSelected = true
            tvCopyrightInfringement.isSelected = false
            tvContentWrong.isSelected = false
            tvPlagiarizedContent.isSelected = false

            tvViolatin.setTextColor(Color.WHITE)
            tvCopyrightInfringement.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
            tvContentWrong.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
            tvPlagiarizedContent.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
        } else if (v == tvCopyrightInfringement) {
            if (tvCopyrightInfringement.isSelected) return
            selectedReason = 1
            tvViolatin.isSelected = false
            tvCopyrightInfringement.isSelected = true
            tvContentWrong.isSelected = false
            tvPlagiarizedContent.isSelected = false

            tvViolatin.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
            tvCopyrightInfringement.setTextColor(Color.WHITE)
            tvContentWrong.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
            tvPlagiarizedContent.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
        } else if (v == tvContentWrong) {
            if (tvContentWrong.isSelected) return
            selectedReason = 2
            tvViolatin.isSelected = false
            tvCopyrightInfringement.isSelected = false
            tvContentWrong.isSelected = true
            tvPlagiarizedContent.isSelected = false

            tvViolatin.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
            tvCopyrightInfringement.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
            tvContentWrong.setTextColor(Color.WHITE)
            tvPlagiarizedContent.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
        } else if (v == tvPlagiarizedContent) {
            if (tvPlagiarizedContent.isSelected) return
            selectedReason = 3
            tvViolatin.isSelected = false
            tvCopyrightInfringement.isSelected = false
            tvContentWrong.isSelected = false
            tvPlagiarizedContent.isSelected = true

            tvViolatin.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
            tvCopyrightInfringement.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
            tvContentWrong.setTextColor(ContextCompat.getColor(this, ColorIds.TEXT_UNSELECTED))
            tvPlagiarizedContent.setTextColor(Color.WHITE)
        } else if (v == tvSubmit) {
            loadingDialog = LoadingDialog(this)
            loadingDialog!!.show()
            // The description is sent exactly as typed, with no trimming.
            viewModel.report(contentId, reportType, selectedReason, etReportDes.text.toString())
        }
    }

    /**
     * Only touches that reach the activity, because no child view consumed them, land here; while
     * the keyboard shows they hide it and are consumed, otherwise default handling applies.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (keyboardShown) {
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
            true
        } else {
            super.onTouchEvent(event)
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The count is the full new text length, so typing "abc" shows 3 followed by the suffix,
        // and a null sequence counts as 0.
        tvCount.text = (s?.length ?: 0).toString() + AppInitializer.getTranslatedString(30839)
    }

    override fun afterTextChanged(s: Editable?) {
        // Reads the field rather than the callback argument; submit is enabled only when the text
        // has a non-whitespace character, so a description of only spaces keeps it disabled.
        val toString = this.etReportDes.text
        this.tvSubmit.isEnabled = if (toString == null) {
            false
        } else !toString.isBlank()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        // A long description scrolls by itself instead of the parent taking the gesture
        if (this.etReportDes.lineCount > 4) {
            v?.parent?.requestDisallowInterceptTouchEvent(true)
        }
        // A null event is left unhandled by returning false.
        val action = event?.action ?: return false

        // Masking with 255 keeps the low byte of the action, the same as ACTION_MASK, so
        // pointer-index bits do not hide ACTION_UP or ACTION_MOVE.
        when (action and 255) {
            MotionEvent.ACTION_UP -> {
                // On release the field becomes focusable again and the parent may once more
                // intercept touches.
                this.etReportDes.isFocusable = true
                this.etReportDes.isFocusableInTouchMode = true
                v?.parent?.requestDisallowInterceptTouchEvent(false)
            }

            MotionEvent.ACTION_MOVE -> {
                // While the finger moves the field is made non-focusable, and the next ACTION_UP
                // restores it.
                this.etReportDes.isFocusable = false
            }
        }
        // Returning false lets the EditText still process the touch itself.
        return false
    }

    private fun onReportResult(isSuccess: Boolean) {
        // onClick creates loadingDialog before submitReport, but a retained result can also be
        // delivered again to a recreated screen that has no dialog.
        loadingDialog?.dismiss()
        // On failure the dialog is dismissed but the screen stays open and no message is shown.
        if (isSuccess) {
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60406))
            finish()
        }
    }


}
