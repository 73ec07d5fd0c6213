/*
 * Shows a screen where the user toggles four interest tiles and then either enters with the chosen
 * set or skips. onInitView binds the views, fills their labels, attaches listeners and starts
 * observing the view model's status before any request can be sent, and onFirstResume then calls
 * openChildPolicy. Enter, skip and the back key each pass checkbox states to requestLogin. A true
 * status fires ActivityEventModule.onActivityStart and finishes the activity, while a false status
 * shows a toast and leaves the screen open for another try.
 */
package kl.smxb.services_login.ui

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import app.ui.activity.PortraitActivity
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.core.resources.AppInitializer
import app.main.login.LayoutIds
import app.main.login.R
import app.login.viewmodel4.AgreementViewModel

/**
 * 功能描述: 兴趣选择
 */
class InterestingActivity : PortraitActivity(), View.OnClickListener {

    /**
     * Built lazily through ViewModelProvider with this activity as owner, so the same instance is
     * returned for this activity across configuration changes.
     */
    val viewModel: AgreementViewModel by lazy {
        ViewModelProvider(this).get(AgreementViewModel::class.java)
    }

    /**
     * All view fields are lateinit and only assigned in initViews, so reading one before
     * onInitView has run throws UninitializedPropertyAccessException.
     */
    lateinit var ivSkip: ImageView
    lateinit var tvEnter: TextView
    lateinit var flComics: FrameLayout
    lateinit var flPicture: FrameLayout
    lateinit var flNovel: FrameLayout
    lateinit var flVideo: FrameLayout
    lateinit var cbComics: CheckBox
    lateinit var cbPicture: CheckBox
    lateinit var cbNovel: CheckBox
    lateinit var cbVideo: CheckBox
    lateinit var tvWelcome: TextView
    lateinit var tvChoose: TextView
    lateinit var tvComic: TextView
    lateinit var tvGallery: TextView
    lateinit var tvVideo: TextView
    lateinit var tvNovel: TextView

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(LayoutIds.interesting)
        barColor.applyTo(this)

        // The order matters, because bindClickListeners and the status observer both use fields
        // that initViews assigns.
        initViews()
        bindClickListeners()
        observeViewModel()
    }

    fun initViews() {
        ivSkip = findViewById(R.id.vimuszhiery)
        tvEnter = findViewById(R.id.aqeuswxrjzt)
        flComics = findViewById(R.id.tlrak)
        flPicture = findViewById(R.id.qrddsllxysy)
        flNovel = findViewById(R.id.tihncv)
        flVideo = findViewById(R.id.kivhzizrpkthv)
        cbComics = findViewById(R.id.wzrnmixxj)
        cbPicture = findViewById(R.id.gpzriesrpe)
        cbNovel = findViewById(R.id.nugwhutjevyo)
        cbVideo = findViewById(R.id.pkbcckcrueqsc)
        tvWelcome = findViewById(R.id.dsnpjt)
        tvChoose = findViewById(R.id.vcsfnuvod)
        tvComic = findViewById(R.id.uwvhcinfumkl)
        tvGallery = findViewById(R.id.gmeaofzrcpc)
        tvNovel = findViewById(R.id.veecrhhzosya)
        tvVideo = findViewById(R.id.mjfrworygxpl)

        // Every label is set in code from AppInitializer.getTranslatedString with a numeric key,
        // replacing any text the layout holds.
        tvWelcome.text = AppInitializer.getTranslatedString(60078)
        tvChoose.text = AppInitializer.getTranslatedString(60079)
        tvComic.text = AppInitializer.getTranslatedString(60080)
        tvGallery.text = AppInitializer.getTranslatedString(60081)
        tvNovel.text = AppInitializer.getTranslatedString(60082)
        tvVideo.text = AppInitializer.getTranslatedString(60083)
        tvEnter.text = AppInitializer.getTranslatedString(60084)
    }

    fun bindClickListeners() {
        ivSkip.setOnClickListener(this)
        flComics.setOnClickListener(this)
        flPicture.setOnClickListener(this)
        flNovel.setOnClickListener(this)
        flVideo.setOnClickListener(this)
        tvEnter.setOnClickListener(this)
    }

    fun observeViewModel() {
        // The observer is bound to this activity's lifecycle, so status changes are delivered only
        // while the activity is at least started.
        viewModel.status.observe(this) {
            if (it) {
                ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityStart(this)
                finish()
            } else {
                Toast.makeText(this, AppInitializer.getTranslatedString(60077), Toast.LENGTH_SHORT).show()
            }
        }
    }

    override fun onFirstResume() {
        super.onFirstResume()
        viewModel.openChildPolicy(this)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The back key sends the current four selections with a final false flag, the same call
        // Enter makes. The method returns false for this and every other key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewModel.requestLogin(
                cbComics.isChecked,
                cbPicture.isChecked,
                cbVideo.isChecked,
                cbNovel.isChecked,
                false
            )
            return false
        }
        return false
    }

    override fun onPostCreated(savedInstanceState: Bundle) {
        //do nothing
    }

    override fun onRestoreState(savedInstanceState: Bundle) {
        //do nothing
    }

    override fun needsFullscreen(): Boolean = false

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tlrak -> {
                cbComics.isChecked = !cbComics.isChecked
                // Only the frame tiles carry listeners, and each click recomputes Enter from all
                // four boxes. For example, unchecking comics when it was the only checked box sets
                // Enter to disabled.
                tvEnter.isEnabled =
                    cbComics.isChecked || cbPicture.isChecked || cbNovel.isChecked || cbVideo.isChecked
            }
            R.id.qrddsllxysy -> {
                cbPicture.isChecked = !cbPicture.isChecked
                tvEnter.isEnabled =
                    cbComics.isChecked || cbPicture.isChecked || cbNovel.isChecked || cbVideo.isChecked
            }
            R.id.tihncv -> {
                cbNovel.isChecked = !cbNovel.isChecked
                tvEnter.isEnabled =
                    cbComics.isChecked || cbPicture.isChecked || cbNovel.isChecked || cbVideo.isChecked
            }

            R.id.kivhzizrpkthv -> {
                cbVideo.isChecked = !cbVideo.isChecked
                tvEnter.isEnabled =
                    cbComics.isChecked || cbPicture.isChecked || cbNovel.isChecked || cbVideo.isChecked
            }

            R.id.aqeuswxrjzt -> {
                // Enter first opens the privacy policy through the view model, then requests login
                // with the selections in the order comics, picture, video, novel.
                viewModel.openPrivacyPolicy(this)
                viewModel.requestLogin(
                    cbComics.isChecked,
                    cbPicture.isChecked,
                    cbVideo.isChecked,
                    cbNovel.isChecked,
                    false
                )
            }
            // Skip ignores the boxes, sending all four selections as false with the final flag
            // true.
            R.id.vimuszhiery -> {
                viewModel.openServiceAgreement(this)
                viewModel.requestLogin(false, false, false, false, true)
            }
        }
    }
}
