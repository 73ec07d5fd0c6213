/*
 * Lets the user pick male or female and reports the choice. The starting value comes from the
 * constructor. A tap on either gender row sets the isMale field and repaints both rows through
 * updateSelection. Only the confirm view hands the current isMale to the ChooseCallback. The
 * caller must register that callback with setChooseCallback before the user can confirm, and the
 * Activity given to the constructor supplies the label colors.
 */
package kl.smxb.m_me.ui.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import app.core.resources.AppInitializer
import app.core.me.ColorIds
import app.core.me.LayoutIds
import app.core.me.ThemeIds
import app.core.me.ViewIds
import kl.smxb.m_me.ui.dialog.layout.SCCustomInterceptionLayout

class SCChooseGenderDialog(activity: Activity, isMale: Boolean) :
    DialogFragment(), View.OnClickListener {
    private var isMale = true
    private val activity: Activity?

    private var chooseCallback: ChooseCallback? = null
    private lateinit var maleLayout: SCCustomInterceptionLayout
    private lateinit var femaleLayout: SCCustomInterceptionLayout
    private lateinit var tvChooseGender: TextView
    private lateinit var maleLabel: TextView
    private lateinit var femaleLabel: TextView
    private lateinit var maleRadio: RadioButton
    private lateinit var femaleRadio: RadioButton
    private lateinit var confirmView: TextView

    init {
        this.isMale = isMale
        this.activity = activity
    }

    override fun getTheme(): Int {
        return ThemeIds.chooseGenderDialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = inflater.inflate(LayoutIds.dialogChooseGender, container, false)
        maleLayout = SCCustomInterceptionLayout(activity!!)
        femaleLayout = SCCustomInterceptionLayout(activity)
        maleLayout.setIsInterception(true)
        femaleLayout.setIsInterception(true)
        maleLayout = view.findViewById(ViewIds.clMale)
        femaleLayout = view.findViewById(ViewIds.clFemale)
        maleLabel = view.findViewById(ViewIds.tvMale)
        femaleLabel = view.findViewById(ViewIds.tvFemale)
        maleRadio = view.findViewById(ViewIds.rbMale)
        femaleRadio = view.findViewById(ViewIds.rbFemale)
        confirmView = view.findViewById(ViewIds.tvConfirm)
        tvChooseGender = view.findViewById(ViewIds.tvChooseGender)
        tvChooseGender.text = AppInitializer.getString(60344)
        maleLabel.text = AppInitializer.getString(60321)
        femaleLabel.text = AppInitializer.getString(60320)
        confirmView.text = AppInitializer.getString(60056)
        // The initial choice is painted only after every view is found, because updateSelection
        // touches all of them.
        updateSelection(isMale)

        maleLayout.setOnClickListener(this)
        femaleLayout.setOnClickListener(this)
        confirmView.setOnClickListener(this)

        return view
    }

    override fun onClick(v: View?) {
        val id = v?.id
        // The rows change only the selection and the confirm view only reports it; any other id,
        // or a null view, is ignored.
        if (id != ViewIds.clMale && id != ViewIds.clFemale) {
            if (id != ViewIds.tvConfirm) {
                return
            }
            // The callback is read with !!, so clicking confirm before setChooseCallback throws
            // NullPointerException.
            chooseCallback!!.onChoose(isMale)
        } else {
            // The rows set the choice rather than toggle it, so tapping the male row twice leaves
            // isMale true.
            isMale = id == ViewIds.clMale
            updateSelection(isMale)
        }
    }

    fun setChooseCallback(chooseCallback: ChooseCallback) {
        this.chooseCallback = chooseCallback
    }

    private fun updateSelection(isMale: Boolean) {
        // For example, isMale=false selects the female row, unchecks the male radio and checks the
        // female one, and colors the labels genderUnselected and femaleSelected.
        maleLayout.setSelected(isMale)
        femaleLayout.setSelected(!isMale)
        maleRadio.setChecked(isMale)
        if (isMale) {
            femaleRadio.setChecked(!isMale)
            maleLabel.setTextColor(ContextCompat.getColor(activity!!, ColorIds.maleSelected))
            femaleLabel.setTextColor(ContextCompat.getColor(activity, ColorIds.genderUnselected))
        } else {
            femaleRadio.setChecked(!isMale)
            maleLabel.setTextColor(ContextCompat.getColor(activity!!, ColorIds.genderUnselected))
            femaleLabel.setTextColor(ContextCompat.getColor(activity, ColorIds.femaleSelected))
        }
    }

    /**
     * Receives true for male and false for female when the user confirms.
     */
    interface ChooseCallback {
        fun onChoose(isChooseMale: Boolean)
    }
}
