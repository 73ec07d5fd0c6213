/*
 * Runs a feedback form inside SCFeedbackActivity: the user picks one of four feedback types,
 * writes a description, may give a contact, attaches up to three pictures and then submits.
 * createExtView wires things in a fixed order, because bindListeners attaches listeners to the
 * views and to mAdapter that initViews assigns. Picked pictures go from the image picker into
 * onActivityResult, which keeps the adapter's Uri list and selectedImagePaths aligned by index,
 * and onItemClick removes from both lists at the same position. Submitting builds a
 * FeedbackRequest for the view model, and observeViewModel reacts to the result by opening the
 * thanks screen or showing a toast. Keyboard state reported by KeyboardVisibilityListener decides
 * whether touches dispatched by the host activity only close the keyboard.
 */
package kl.smxb.m_me.ui.fragment

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.AbsoluteSizeSpan
import android.util.Base64
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import sdk.model.data.comment.FeedbackRequest
import app.ui.dialog.LoadingDialog
import app.session2.SessionManager
import app.core.resources.AppInitializer
import app.core.KeyboardUtil
import app.core.KeyboardVisibilityListener
import app.core.PermissionHelper
import app.core.ToastHelper
import app.util.BitmapUtils
import app.modules.me.R
import app.feedback.adapter.UriImageAdapter
import app.browse.base.BaseListAdapter
import app.me.viewmodel.FeedbackSubmitViewModel

import kl.smxb.base.architecture.BaseExtFragment
import kl.smxb.base.ui.DrawableTextView
import kl.smxb.m_me.ui.SCRedStarTextView
import kl.smxb.m_me.ui.activity.SCFeedbackActivity
import kl.smxb.m_me.ui.activity.SCThanksFeedbackActivity

/**
 * Request code that ties the picker started in showImageChooser to onActivityResult; results that
 * carry any other code are ignored here.
 */
private const val SELECT_PICTURE = 123456

/**
 * The fragment is its own listener for clicks, description touches, text changes, adapter item
 * clicks, activity touch dispatch and keyboard visibility, so every handler below shares the
 * fields of this one instance.
 */
class SCFeedbackFragment : BaseExtFragment(), View.OnClickListener,
    View.OnTouchListener, TextWatcher, BaseListAdapter.OnItemClickListener,
    SCFeedbackActivity.TouchListener, KeyboardVisibilityListener.KeyboardCallback {
    /**
     * Created on first use with this fragment as owner, so the submitResult observed in
     * observeViewModel and the submitFeedback call in onClick go through the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(FeedbackSubmitViewModel::class.java)
    }
    private lateinit var tvUpload: TextView
    private lateinit var etEmail: EditText
    private lateinit var etDescription: EditText
    private lateinit var tvSubmit: TextView
    private lateinit var tvAddPicture: DrawableTextView
    private lateinit var rvAddPicture: RecyclerView
    /**
     * Handed to UriImageAdapter in initViews; later code edits the adapter's uris list, whose
     * entries must stay index-aligned with selectedImagePaths.
     */
    private var selectedImageUris: MutableList<Uri> = ArrayList()
    /**
     * Holds Base64 image strings, not file paths; the entry at index i belongs to the Uri at index
     * i, and the list is sent as FeedbackRequest.images.
     */
    private var selectedImagePaths: MutableList<String> = ArrayList()
    private lateinit var mAdapter: UriImageAdapter
    private lateinit var tvCount: TextView
    private lateinit var tvDescription: SCRedStarTextView
    private lateinit var tvEmail: TextView
    private lateinit var tvType: SCRedStarTextView
    private lateinit var tvSuggestion: TextView
    private lateinit var tvAppError: TextView
    private lateinit var tvVip: TextView
    private lateinit var tvOther: TextView
    /**
     * Category sent on submit: 0 for tvSuggestion, 1 for tvAppError, 2 for tvVip, 3 for tvOther.
     * It starts at 0 to match tvSuggestion being preselected in initViews.
     */
    private var feedbackType = 0
    private lateinit var loadDialog: LoadingDialog
    private var keyboardShown = false//键盘是否展开
    /**
     * initViews has to run before bindListeners, since the listeners are attached to lateinit
     * views and to mAdapter, and touching them before assignment throws
     * UninitializedPropertyAccessException.
     */
    override fun createExtView(inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?): View {
        val view = inflateView(inflater, group, bundle)
        initViews(view)
        bindListeners()
        observeViewModel()
        KeyboardUtil.hideKeyboard(requireActivity())
        return view
    }

    private fun bindListeners() {
        tvSuggestion.setOnClickListener(this)
        tvAppError.setOnClickListener(this)
        tvVip.setOnClickListener(this)
        tvOther.setOnClickListener(this)
        tvAddPicture.setOnClickListener(this)
        tvSubmit.setOnClickListener(this)
        etDescription.setOnTouchListener(this)
        etDescription.addTextChangedListener(this)
        // The cast on the next line requires the host to be SCFeedbackActivity, otherwise it
        // throws ClassCastException; the touch listener added there is removed again in
        // onDestroyView.
        mAdapter.listener = this
        (activity as SCFeedbackActivity).addTouchListener(this)

        //判断软键盘的弹出与隐藏
        var viewTreeObserver = etEmail.viewTreeObserver
        // Both fields report to the same callbacks, so keyboardShown holds whatever the most
        // recent listener report said.
        viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(etEmail, this))
        viewTreeObserver = etDescription.viewTreeObserver
        viewTreeObserver.addOnGlobalLayoutListener(KeyboardVisibilityListener(etDescription, this))
    }

    /**
     * Deletes the tapped picture from the Uri list and from the Base64 list at the same position
     * so the two stay aligned. Below three pictures the add button is shown again with a count
     * label; for example, deleting one of three leaves 2, shown as "2" plus the translated suffix.
     */
    override fun onItemClick(view: View, position: Int) {
        val list = mAdapter.uris
        list.removeAt(position)
        selectedImagePaths.removeAt(position)
        if (list.size < 3) {
            tvAddPicture.visibility = View.VISIBLE
            var str = AppInitializer.getTranslatedString(30838)
            tvAddPicture.text = list.size.toString() + str
        }

        // Notifies the removal, then rebinds the items from position onward so the positions of
        // later items are refreshed for the next click.
        mAdapter.notifyItemRemoved(position)
        mAdapter.notifyItemRangeChanged(position, list.size)
    }

    override fun afterTextChanged(s: Editable?) {
        // Submit is enabled only while the description holds non-blank text. The email is not
        // checked, and only etDescription registers this watcher.
        tvSubmit.isEnabled = !etDescription.text.isNullOrBlank()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Called by SCFeedbackActivity for touches. While the keyboard is open it hides the keyboard
     * and returns true; otherwise it returns false.
     */
    override fun onDispatchTouch(event: MotionEvent): Boolean {
        if (keyboardShown) {
            val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(requireActivity().window.decorView.windowToken, 0)
            return true
        }
        return false
    }

    private fun initViews(view: View) {
        tvType        = view.findViewById(R.id.tv_type)
        tvDescription = view.findViewById(R.id.tv_description)
        tvUpload      = view.findViewById(R.id.tv_upload)
        tvEmail       = view.findViewById(R.id.tv_email)
        tvSuggestion  = view.findViewById(R.id.tv_suggestion)
        tvAppError    = view.findViewById(R.id.tv_app_error)
        tvVip         = view.findViewById(R.id.tv_vip)
        tvOther       = view.findViewById(R.id.tv_other)
        // Preselected so that the UI matches the initial feedbackType of 0.
        tvSuggestion.isSelected = true
        etEmail       = view.findViewById(R.id.et_email)
        etDescription = view.findViewById(R.id.et_description)
        tvCount       = view.findViewById(R.id.tv_count)
        tvAddPicture  = view.findViewById(R.id.tv_add_picture)
        tvSubmit      = view.findViewById(R.id.tv_submit)
        // The dialog is created once here; onClick shows it and observeViewModel dismisses it.
        loadDialog = LoadingDialog(requireActivity())
        loadDialog.setText(AppInitializer.getTranslatedString(60394))
        rvAddPicture = view.findViewById(R.id.rv_add_picture)
        // selectedImageUris is passed to the adapter here, which is why additions and removals
        // elsewhere go through mAdapter.uris.
        mAdapter = UriImageAdapter(requireActivity(), R.layout.item_feedback_picture, selectedImageUris)
        rvAddPicture.adapter = mAdapter
        // With no item animator, insertions and removals redraw at once.
        rvAddPicture.itemAnimator = null
        rvAddPicture.layoutManager = LinearLayoutManager(
            requireActivity(),
            LinearLayoutManager.HORIZONTAL,
            false
        )


        tvType.text = AppInitializer.getTranslatedString(60363)
        tvEmail.text = AppInitializer.getTranslatedString(60364)
        tvUpload.text = AppInitializer.getTranslatedString(60365)
        tvDescription.text = AppInitializer.getTranslatedString(60366)
        tvSuggestion.text = AppInitializer.getTranslatedString(60367)
        tvAppError.text = AppInitializer.getTranslatedString(60368)
        tvVip.text = AppInitializer.getTranslatedString(60369)
        tvOther.text = AppInitializer.getTranslatedString(60370)
        val spString = SpannableString(AppInitializer.getTranslatedString(60371))
        // The second argument true makes 15 a dip size. The same span is set across the full
        // length of both the email hint and the description hint.
        val absoluteSizeSpan = AbsoluteSizeSpan(15, true)
        spString.setSpan(absoluteSizeSpan, 0, spString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        etEmail.hint = spString

        val spDescription = SpannableString(AppInitializer.getTranslatedString(60372))
        spDescription.setSpan(absoluteSizeSpan, 0, spDescription.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        etDescription.hint = spDescription

        tvCount.text = AppInitializer.getTranslatedString(30840)
        tvSubmit.text = AppInitializer.getTranslatedString(60373)
        tvAddPicture.text = AppInitializer.getTranslatedString(30837)
    }

    private fun observeViewModel() {
        // Every result first dismisses the loading dialog. On true the flag is saved through the
        // view model, the thanks screen opens and the host activity finishes, so going back does
        // not return to the form. On false a toast appears and the form keeps its contents for
        // another try.
        viewModel.submitResult.observe(viewLifecycleOwner) { success ->
            if (success) {
                loadDialog.dismiss()
                viewModel.saveFlag(true)

                val intent = Intent(activity, SCThanksFeedbackActivity::class.java)
                startActivity(intent)
                requireActivity().finish()
            } else {
                loadDialog.dismiss()
                ToastHelper.showToast(requireContext(), AppInitializer.getTranslatedString(60417))
            }
        }
    }

    /**
     * Passed to PermissionHelper as the callback in onClick. Two values read from the
     * SessionManager singleton go into the call that produces customizeTheme, and the builder
     * calls below pass fixed arguments; the last one receives SELECT_PICTURE, the code that
     * onActivityResult checks.
     */
    private fun showImageChooser() {
        val resolvedKeys = SessionManager.getInstance()

        val contentUri = resolvedKeys.packageKey
        val dstFile = resolvedKeys.preferenceKey
        val customizeTheme = h.w.a.n.a.b(true, contentUri, dstFile)

        val builder = h.w.a.a_2.d(this).a(h.w.a.b.k())
        builder.m(R.style.ImagePickerTheme)
        builder.b(false)
        builder.c(customizeTheme)
        builder.i(1)
        builder.k(1)
        builder.n(0.85f)
        builder.h(false)
        builder.l(true)
        builder.j(false)
        builder.a(true)
        builder.g(h.w.a.l.b.a_2())
        builder.e(SELECT_PICTURE)
    }

    override fun onClick(v: View?) {
        when (v) {
            tvAddPicture -> {
                // From API 33 the media-specific read permissions take the place of the external
                // storage ones, so the requested set depends on the SDK level; CAMERA is requested
                // in both cases.
                if (Build.VERSION.SDK_INT >= 33) {
                    PermissionHelper.requestPermissions(
                        requireActivity(),
                        this::showImageChooser,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                } else {
                    PermissionHelper.requestPermissions(
                        requireActivity(),
                        this::showImageChooser,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                }
            }
            tvSubmit -> {
                // contact is sent as typed and may be empty. content is the UTF-8 bytes of the
                // description (Kotlin's default for toByteArray), Base64-encoded with NO_WRAP so
                // the string has no line breaks.
                val feedbackRequest = FeedbackRequest().apply {
                    type = this@SCFeedbackFragment.feedbackType
                    contact = etEmail.text.toString()
                    content =
                        Base64.encodeToString(
                            etDescription.text.toString().toByteArray(),
                            Base64.NO_WRAP
                        )
                    // Receives the Base64 strings gathered in onActivityResult, in the same order
                    // as the pictures shown.
                    images = selectedImagePaths
                }
                viewModel.submitFeedback(feedbackRequest)
                // The dialog stays visible until observeViewModel receives a result and dismisses
                // it.
                loadDialog.show()
            }
            // Each type branch returns early if its tab is already selected. Otherwise it sets
            // feedbackType, makes its tab the only selected one with white text and gives the
            // other three the feedback_type_unselected color; for example, tapping tvVip sets
            // feedbackType to 2.
            tvSuggestion -> {
                if (tvSuggestion.isSelected)
                    return
                feedbackType = 0
                tvSuggestion.isSelected = true
                tvAppError.isSelected = false
                tvVip.isSelected = false
                tvOther.isSelected = false
                tvSuggestion.setTextColor(Color.WHITE)
                tvAppError.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
                tvVip.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
                tvOther.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
            }
            // Same pattern as the suggestion branch, with feedbackType 1.
            tvAppError -> {
                if (tvAppError.isSelected)
                    return
                feedbackType = 1
                tvAppError.isSelected = true
                tvSuggestion.isSelected = false
                tvVip.isSelected = false
                tvOther.isSelected = false
                tvAppError.setTextColor(Color.WHITE)
                tvSuggestion.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
                tvVip.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
                tvOther.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
            }
            // Same pattern, with feedbackType 2.
            tvVip -> {
                if (tvVip.isSelected)
                    return
                feedbackType = 2
                tvVip.isSelected = true
                tvAppError.isSelected = false
                tvSuggestion.isSelected = false
                tvOther.isSelected = false
                tvVip.setTextColor(Color.WHITE)
                tvAppError.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
                tvSuggestion.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
                tvOther.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
            }
            // Same pattern, with feedbackType 3.
            tvOther -> {
                if (tvOther.isSelected)
                    return
                feedbackType = 3
                tvSuggestion.isSelected = false
                tvAppError.isSelected = false
                tvVip.isSelected = false
                tvOther.isSelected = true
                tvSuggestion.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
                tvAppError.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
                tvVip.setTextColor(
                    androidx.core.content.ContextCompat.getColor(
                        requireContext(),
                        R.color.feedback_type_unselected
                    )
                )
                tvOther.setTextColor(Color.WHITE)
            }
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful SELECT_PICTURE result is handled, and only the first entry of the
        // returned list is used, so each pick adds one picture.
        if (requestCode == SELECT_PICTURE && resultCode == Activity.RESULT_OK) {
            val uri = h.w.a.a_2.g(data)[0]
            val list = mAdapter.uris
            // The Uri becomes a rotation-corrected bitmap and then a Base64 string. If the bitmap
            // or its Base64 is null, this picture is not added.
            val bitmap: Bitmap? = BitmapUtils.loadRotatedBitmap(requireActivity(), uri)
            var base64: String? = BitmapUtils.toBase64(bitmap)
            if (base64 == null) {
                if (bitmap != null && !bitmap.isRecycled) {
                    bitmap.recycle()
                }
                return
            }
            // The Uri and its Base64 string are added together, so index i refers to the same
            // picture in both lists.
            list.add(uri)
            selectedImagePaths.add(base64)
            // For example, after the second picture list.size is 2 and the label reads 2 plus the
            // translated suffix. At 3 the add button is hidden, which caps the count at three
            // until onItemClick shows it again.
            if (list.size < 3) {
                var str = AppInitializer.getTranslatedString(30838)
                tvAddPicture.text = list.size.toString() + str
            } else {
                tvAddPicture.visibility = View.GONE
            }

            mAdapter.notifyItemInserted(list.size)
            // The bitmap was only needed to produce the Base64 string, so it is recycled once that
            // string is stored.
            if (bitmap != null &&
                !bitmap.isRecycled
            ) {
                bitmap.recycle()
                System.gc()
            }
        }
    }

    override fun onDestroyView() {
        // Undoes the registration made in bindListeners, so the activity stops calling
        // onDispatchTouch on this fragment once its view is gone.
        super.onDestroyView()
        (activity as SCFeedbackActivity).removeTouchListener(this)
    }

    /**
     * Shows the current description length followed by a translated suffix, for example 12
     * characters gives "12" plus that suffix; null text counts as 0.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, lengthCount: Int) {
        tvCount.text =
            (s?.length ?: 0).toString() + AppInitializer.getTranslatedString(30839)

    }

    /**
     * During ACTION_MOVE the field is made non-focusable, so a scroll gesture does not focus it or
     * open the keyboard. On ACTION_UP focus is restored and the parent may intercept again.
     * Returning false lets the EditText handle the touch as well.
     */
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        //内容超过4行时，不让父布局拦截滑动事件
        if (etDescription.lineCount > 4) {
            v?.parent?.requestDisallowInterceptTouchEvent(true)
        }
        // ACTION_MASK strips the pointer index bits, so multi-touch events still match MOVE and
        // UP.
        when (event?.action?.and(MotionEvent.ACTION_MASK)) {
            MotionEvent.ACTION_MOVE -> {
                etDescription.isFocusable = false
            }
            MotionEvent.ACTION_UP -> {
                etDescription.isFocusable = true
                etDescription.isFocusableInTouchMode = true
                v?.parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return false
    }

    /**
     * Driven by the KeyboardVisibilityListener instances registered in bindListeners;
     * onDispatchTouch reads the flag.
     */
    override fun onKeyboardShown() {
        keyboardShown = true
    }

    override fun onKeyboardHidden() {
        keyboardShown = false
    }

    /**
     * Layout resource for this fragment, supplied to BaseExtFragment.
     */
    override fun getLayoutId() = R.layout.fragment_feedback
}
