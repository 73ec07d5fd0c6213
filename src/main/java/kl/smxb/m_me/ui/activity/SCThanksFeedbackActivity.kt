/*
 * Shows a fixed thank-you screen after feedback. onInitView makes the status bar transparent,
 * inflates the layout, applies bar colours, fills four TextViews with translated strings, and then
 * wires the two buttons. The back icon goes through onBackCompleted, while the confirm text simply
 * finishes the activity.
 */
package kl.smxb.m_me.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.activity.PortraitActivity
import app.core.resources.AppInitializer
import app.util.StatusBarUtils
import app.core.me.R

/**
 * 反馈成功的页面。
 */
class SCThanksFeedbackActivity : PortraitActivity() {

	private lateinit var tvTitle: TextView
	private lateinit var ivBack: ImageView
	private lateinit var tvConfirm: TextView
	private lateinit var tvThanksFeedback: TextView
	private lateinit var tvThanksTips: TextView

	/**
	 * initViews must run after setContentView, because findViewById needs the inflated layout.
	 */
	private fun initViews() {
		tvTitle = findViewById(R.id.tcsczemg)
		ivBack = findViewById(R.id.nbhhm)
		tvConfirm = findViewById(R.id.cwxdzv)
		tvThanksFeedback = findViewById(R.id.lrdpmultysmz)
		tvThanksTips = findViewById(R.id.ishwhqhcik)
		tvTitle.text = AppInitializer.getTranslatedString(60340)
		tvThanksTips.text = AppInitializer.getTranslatedString(60362)
		tvThanksFeedback.text = AppInitializer.getTranslatedString(60361)
		tvConfirm.text = AppInitializer.getTranslatedString(60056)
	}

	private fun bindListeners() {
		ivBack.setOnClickListener { onBackClicked(this, it) }
		tvConfirm.setOnClickListener { onConfirmClicked(this, it) }
	}

	override fun needsFullscreen(): Boolean = false

	override fun onInitView(savedInstanceState: Bundle?) {
		super.onInitView(savedInstanceState)
		StatusBarUtils.setTransparentStatusBar(this)
		setContentView(R.layout.activity_sc_thanks_feedback)
		// init bar color
		barColor.applyTo(this)
		initViews()
		bindListeners()
	}

	/**
	 * State saving and restoring are empty because all the text is set again from translations
	 * whenever onInitView runs.
	 */
	override fun onSaveState(savedInstanceState: Bundle) {}
	override fun onRestoreState(savedInstanceState: Bundle) {}

	companion object {
		/**
		 * These helpers take the activity explicitly and ignore the view argument.
		 */
		private fun onBackClicked(activity: SCThanksFeedbackActivity, view: View) { activity.onBackCompleted() }
		private fun onConfirmClicked(activity: SCThanksFeedbackActivity, view: View) { activity.finish() }
	}
}
