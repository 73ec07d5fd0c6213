/*
 * A dialog base that tracks its own showing flag, so show, dismiss and cancel reach the platform
 * dialog only when the state really changes, and repeated calls do nothing.
 */
package app.dialog2

import android.content.Context
import android.os.Bundle
import app.DefaultValues
import androidx.appcompat.app.AppCompatDialog

open class BaseDialog(context: Context, themeResId : Int = DefaultValues.dialogStyle) : AppCompatDialog(context,themeResId) {
	
	private var showing = false
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}
	
	fun isDialogShowing() : Boolean {
		return showing
	}
	
	override fun show() {
		if (!showing) {
			super.show()
			showing = true
		}
	}

	override fun dismiss() {
		if (showing) {
			super.dismiss()
			showing = false
		}
	}
	
	override fun cancel() {
		if (showing) {
			super.cancel()
			showing = false
		}
	}
	

}
