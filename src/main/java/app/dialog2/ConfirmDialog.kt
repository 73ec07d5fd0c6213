/*
 * Builds a confirm dialog whose title, content, button labels and cancel options may be set before
 * or after it is created. Before onCreate each setter only stores its value in a field. onCreate
 * then inflates the layout, sets created, and bindViews replays the stored values through the same
 * setters, which now write to the views. Taps on the icon, the two buttons and the divider are
 * reported to a ButtonListener together with the current requestCode.
 */
package app.dialog2

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.LayoutIds
import app.ViewIds
import app.core.resources.AppInitializer

class ConfirmDialog private constructor(context: Context, private val layoutRes : Int, private val listener : ButtonListener) : BaseDialog(context) {

	companion object Factory {
		/**
		 * Always uses LayoutIds.confirmDialog2 as the content layout; the dialog is not shown
		 * here.
		 */
		fun create(context: Context, callback : ButtonListener) : ConfirmDialog {
			val confirmDialog = ConfirmDialog(
				context,
				LayoutIds.confirmDialog2,
				callback
			)
			return confirmDialog
		}
	}
	private var titleView: TextView? = null
	private var contentView: TextView? = null
	private var cancelButton: TextView? = null
	private var confirmButton: TextView? = null
	private var container: ConstraintLayout? = null
	private var divider: View? = null
	private var iconView : ImageView? = null
	private var width = 0
	private var height = 0
	
	
	private var title : String = ""
	private var htmlContent : Boolean = false
	private var content : String = ""
	/**
	 * Default gravity for the content text until setContent or setHtmlContent supplies one.
	 */
	private var gravity: Int = 17
	private var created : Boolean = false
	private var requestCode : Int = 0
	
	
	private var leftButtonText : String = ""
	private var rightButtonText : String = ""
	
	/**
	 * These are applied in onCreate, so unless setCancelable2 is called first, these false
	 * defaults replace the setCancelable(true) from init.
	 */
	private var cancelable  = false
	private var canceledOnTouchOutside  = false
	init {
		setCancelable(true)
	}

	/** Full width: the dialog's window spans the screen once created. */
	private var fullWidth = false

	fun setFullWidth(full: Boolean): ConfirmDialog {
		fullWidth = full
		return this
	}

	fun setSize(w: Int, h: Int) : ConfirmDialog {
		height = h
		width = w
		return this
	}
	
	private fun bindViews() {
		iconView = findViewById(ViewIds.confirm2Icon)
		divider = findViewById(ViewIds.confirm2Divider)
		container = findViewById(ViewIds.confirm2Container)
		cancelButton = findViewById(ViewIds.confirm2Cancel)
		confirmButton = findViewById(ViewIds.confirm2Confirm)
		contentView = findViewById(ViewIds.confirm2Content)
		titleView = findViewById(ViewIds.confirm2Title)
		titleView?.setTextColor(Color.BLACK)
		contentView?.setTextColor(Color.BLACK)

		// The ratio is set only when both sizes are positive; width and height are passed as
		// arguments to a format string taken from the translated resources.
		if (height>0 && width>0) {
			val lp = container!!.layoutParams as ConstraintLayout.LayoutParams
			lp.dimensionRatio = String.format(AppInitializer.getTranslatedString( 30424), width, height)
		}
		
		// created is already true here, so these calls write the stored values into the views
		// instead of storing them again.
		setTitle(title)
		if (htmlContent) {
			setHtmlContent(content, gravity)
		} else {
			setContent(content, gravity)
		}
		setButtons(leftButtonText, rightButtonText)
	}
	
	private fun bindClicks() {
		iconView?.setOnClickListener { onIconClick(it) }
		confirmButton?.setOnClickListener { onConfirmClick(it) }
		cancelButton?.setOnClickListener { onCancelClick(it) }
		divider?.setOnClickListener { onDividerClick(it) }
	}
	
	
	fun onReady() {
	
	}
	
	private fun onIconClick(v: View) {
		this.listener.onButtonClick(2,requestCode,this)
	}
	private fun onConfirmClick(v: View) {
		this.listener.onButtonClick(0, requestCode, this)
	}
	
	private fun onCancelClick(v: View) {
		this.listener.onButtonClick(1, requestCode, this)
	}
	
	/**
	 * Reacts only when cancel on touch outside was enabled through setCancelable2; it dismisses
	 * first and then reports the same index as the cancel button.
	 */
	private fun onDividerClick(v: View) {
		if (this.canceledOnTouchOutside) {
			dismiss()
			this.listener.onButtonClick(1, requestCode, this)
		}
	}
	
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		this.setContentView(this.layoutRes)
		created = true
		setCancelable(cancelable)
		setCanceledOnTouchOutside(canceledOnTouchOutside)
		this.bindViews()
		this.bindClicks()
		// Sets the window width to match the parent while its height wraps the content.
		if (fullWidth) window?.setLayout(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT)
		this.onReady()
	}
	
	

	/**
	 * Has an effect only after onCreate, since iconView stays null until bindViews runs; a resId
	 * of 0 keeps the current image.
	 */
	fun setIconVisible(isVisible : Boolean, resId : Int = 0) {
		if (resId != 0) {
			iconView?.setImageResource(resId)
		}
		if (isVisible) {
			if (iconView?.visibility == View.VISIBLE) {
				return
			}
			iconView?.visibility = View.VISIBLE
		} else {
			iconView?.visibility = View.GONE
		}
	}
	
	
	
	/**
	 * An empty label hides its button rather than showing blank text; before creation both labels
	 * are only stored for bindViews.
	 */
	fun setButtons(cancelButtonText: String, confirmButtonText: String): ConfirmDialog {
	
		if (!created) {
			this.leftButtonText = cancelButtonText
			this.rightButtonText = confirmButtonText
			return this
		}
		
		if (TextUtils.isEmpty(cancelButtonText)) {
			cancelButton?.visibility = View.GONE
		} else {
			cancelButton?.text = cancelButtonText
			cancelButton?.visibility = View.VISIBLE
		}
		
		if (TextUtils.isEmpty(confirmButtonText)) {
			confirmButton?.visibility = View.GONE
		} else {
			confirmButton?.text = confirmButtonText
			confirmButton?.visibility = View.VISIBLE
		}
		
		return this
	}
	
	fun setContent(content: String, gravity: Int): ConfirmDialog {
		this.htmlContent=false
		if (!created) {
			this.content = content
			this.gravity = gravity
			return this
		}
		contentView?.text = content
		contentView?.gravity = gravity
		return this
	}
	
	/**
	 * The flag is set even before creation so that bindViews later takes the HTML path; the text
	 * is parsed with Html.fromHtml.
	 */
	fun setHtmlContent(content: String, gravity: Int): ConfirmDialog {
		this.htmlContent=true
		if (!created) {
			this.content = content
			this.gravity = gravity
			return this
		}
		contentView?.text = Html.fromHtml(content)
		contentView?.gravity = gravity
		return this
	}







	fun setRequestCode(requestCode: Int) {
		this.requestCode = requestCode
	}

	/**
	 * Stores both options so onCreate can apply them, and also applies them at once if the dialog
	 * already exists.
	 */
	fun setCancelable2(cancelable: Boolean, canceledOnTouchOutside: Boolean) :ConfirmDialog {
		this.cancelable = cancelable
		this.canceledOnTouchOutside = canceledOnTouchOutside
		if (!created) {
			return this
		}
		setCancelable(this.cancelable)
		setCanceledOnTouchOutside(this.canceledOnTouchOutside)
		return this
	}


	fun setTitle(title: String) :ConfirmDialog{
		if (!created) {
			this.title = title
			return this
		}
		titleView?.text = title
		return this
	}


	// index: 0 = confirm, 1 = cancel or divider tap, 2 = icon
	interface ButtonListener {
		fun onButtonClick(index: Int, requestCode: Int, dialog: ConfirmDialog)
	}

}
