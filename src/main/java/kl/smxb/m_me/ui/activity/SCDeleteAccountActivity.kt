/*
 * Collects a free-text reason for deleting the account and submits it once every acknowledgement
 * toggle is checked. onCreate inflates the layout and then runs three steps. initViews fills in
 * the texts and builds a ToggleListAdapter from the view model's menu items. bindListeners ties
 * the adapter's all-checked callbacks to the submit button's enabled state. observeViewModel
 * listens for the result. Submitting passes the text to AccountSecurityViewModel.encryptAndSubmit.
 * A true result opens a non-cancelable confirm dialog whose confirm finishes the screen, and false
 * shows a toast.
 */
package kl.smxb.m_me.ui.activity

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.dialog.ConfirmDialog
import app.core.resources.AppInitializer
import app.ui.activity.PortraitActivity
import app.core.KeyboardVisibilityListener
import app.core.ToastHelper
import app.modules.me.R
import app.ui.adapter.ToggleListAdapter
import app.me.viewmodel.AccountSecurityViewModel

/**
 * Delete-account activity.
 */
class SCDeleteAccountActivity : PortraitActivity(), KeyboardVisibilityListener.KeyboardCallback,
    TextWatcher,
    ConfirmDialog.ConfirmListener {

    /**
     * Created on first access. ViewModelProvider scoped to this activity returns the same instance
     * across configuration changes.
     */
    private val viewModel: AccountSecurityViewModel by lazy {
        ViewModelProvider(this).get(AccountSecurityViewModel::class.java)
    }

    private lateinit var ivBack: ImageView
    private lateinit var tvTitle: TextView

    private lateinit var tvTip1: TextView
    private lateinit var tvTip2: TextView
    private lateinit var tvTip3: TextView
    private lateinit var tvTip4: TextView

    private lateinit var tvSize: TextView
    private lateinit var tvSubmit: TextView

    private lateinit var etContent: EditText
    private lateinit var rvAgreedConditions: RecyclerView
    private lateinit var mAdapter: ToggleListAdapter

    private lateinit var remindDialog: ConfirmDialog

    /**
     * Only the KeyboardVisibilityListener callbacks write this. dispatchTouchEvent reads it to
     * decide whether to hide the keyboard.
     */
    private var keyboardVisible = false

    override fun onPreCreate(savedInstanceState: Bundle) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sc_delete_account)
        // These calls must stay in this order. bindListeners uses mAdapter and etContent, and the
        // observer uses remindDialog, and initViews sets all of these lateinit fields.
        initViews()
        bindListeners()
        observeViewModel()
    }

    private fun initViews() {
        ivBack = findViewById(R.id.nbhhm)
        tvTitle = findViewById(R.id.tcsczemg)
        tvTip1 = findViewById(R.id.huaovv)
        tvTip2 = findViewById(R.id.hzkwehpsxh)
        tvTip3 = findViewById(R.id.zntnvakd)
        tvTip4 = findViewById(R.id.rlfaevaykej)
        tvSize = findViewById(R.id.zbjjkcrllmssl)
        tvSubmit = findViewById(R.id.bezvu)
        etContent = findViewById(R.id.eflpiiajmyt)

        tvTitle.text = AppInitializer.getTranslatedString(60428)
        tvTip1.text = AppInitializer.getTranslatedString(60429)
        tvTip2.text = AppInitializer.getTranslatedString(60430)
        tvTip3.text = AppInitializer.getTranslatedString(60431)
        tvTip4.text = AppInitializer.getTranslatedString(60432)
        tvSubmit.text = AppInitializer.getTranslatedString(60373)
        tvSize.text = AppInitializer.getTranslatedString(30843)
        etContent.hint = AppInitializer.getTranslatedString(60433)

        // Acknowledgement toggles.
        rvAgreedConditions = findViewById(R.id.nlkidz)
        rvAgreedConditions.layoutManager = LinearLayoutManager(this)
        mAdapter =
            ToggleListAdapter(
                this,
                R.layout.sc_el_item_mis,
                viewModel.buildMenuItems()
            )
        rvAgreedConditions.adapter = mAdapter

        // The dialog reports 3513 as its action code, and onConfirm acts only on that code. With
        // back-key and outside-touch cancelling turned off, the dialog closes only through its
        // buttons.
        remindDialog = ConfirmDialog(this, 3513)
        remindDialog.setCancelable(false)
        remindDialog.setCanceledOnTouchOutside(false)
    }

    private fun bindListeners() {
        etContent.addTextChangedListener(this)

        val observer = etContent.viewTreeObserver
        val keyboardListener = KeyboardVisibilityListener(etContent, this)
        observer.addOnGlobalLayoutListener(keyboardListener)

        ivBack.setOnClickListener { onBackClick(this, it) }

        // These two callbacks keep submit in step with the toggles. For example, checking the last
        // unchecked toggle enables it, and unchecking any one disables it. Until either callback
        // fires, submit keeps the enabled state the layout gives it.
        mAdapter.setOnAllCheckedListener { tvSubmit.isEnabled = true }

        mAdapter.setOnNotAllCheckedListener { tvSubmit.isEnabled = false }

        tvSubmit.setOnClickListener { onSubmitClick(this, it) }
    }

    private fun observeViewModel() {
        viewModel.sendResult
            .observe(this) { onSubmitResult(this, it) }
    }

    override fun onPostCreated(savedInstanceState: Bundle) {}

    override fun needsFullscreen(): Boolean = false

    override fun onKeyboardShown() {
        keyboardVisible = true
    }

    override fun onKeyboardHidden() {
        keyboardVisible = false
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
        Unit

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) =
        Unit

    /**
     * Reads the field's full text instead of s, so the counter shows the total length. For
     * example, 12 characters display as "12" followed by the suffix string.
     */
    override fun afterTextChanged(s: Editable?) {
        sizeTextFor(etContent.text.length)
    }

    private fun sizeTextFor(curLength: Int) {
        tvSize.text = "${curLength}${AppInitializer.getTranslatedString(30844)}"
    }

    /**
     * Runs for every touch the activity dispatches. When the text box has more than five lines,
     * its parent is asked not to intercept, so drags scroll the text instead of the container. On
     * ACTION_UP that request is cleared, focusability is restored, and the keyboard is hidden if
     * it was showing. The super call keeps normal dispatch in all cases.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (etContent.lineCount > 5) {
            etContent.parent?.requestDisallowInterceptTouchEvent(true)
        }
        when (ev?.action) {
            MotionEvent.ACTION_UP -> {
                etContent.isFocusable = true
                etContent.isFocusableInTouchMode = true
                etContent.parent?.requestDisallowInterceptTouchEvent(false)
                if (keyboardVisible) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(window.decorView.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Reached after a successful submit, when the dialog's confirm is pressed. It dismisses the
     * dialog and then ends the screen.
     */
    override fun onConfirm(action: Int) {
        if (action == 3513) {
            remindDialog.dismiss()
            finish()
        }
    }

    companion object {
        /**
         * On success the dialog is set up again on each result. The cancel button is hidden, the
         * confirm callback is turned on, and this activity is the listener, so pressing confirm
         * reaches onConfirm.
         */
        private fun onSubmitResult(activity: SCDeleteAccountActivity, success: Boolean) {
            if (success) {
                activity.remindDialog.setTitleText(AppInitializer.getTranslatedString(60437))
                activity.remindDialog.setTipText(AppInitializer.getTranslatedString(60438))
                activity.remindDialog.setShowCancel(false)
                activity.remindDialog.setCallbackOnConfirm(true)
                activity.remindDialog.setConfirmListener(activity)
                activity.remindDialog.show()
            } else {
                ToastHelper.showToast(
                    activity,
                    AppInitializer.getTranslatedString(60439)
                )
            }
        }

        /**
         * A disabled view performs no clicks, so this runs only after every toggle is checked. The
         * text can still be empty when it is sent.
         */
        private fun onSubmitClick(activity: SCDeleteAccountActivity, view: View) {
            activity.viewModel
                .encryptAndSubmit(activity.etContent.text.toString())
        }

        private fun onBackClick(activity: SCDeleteAccountActivity, view: View) {
            activity.finish()
        }
    }
}
