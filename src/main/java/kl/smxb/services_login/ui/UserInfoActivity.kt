/*
 * Checks the trimmed nickname, then disables confirm while the update request runs and enables it
 * again when the callback arrives. On success it either returns a result or hands this activity to
 * ActivityEventModule, and finishes in both cases.
 */
package kl.smxb.services_login.ui

import android.widget.EditText
import android.widget.TextView
import android.os.Bundle
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.login.R
import app.module.ModuleManager
import app.module.event.ActivityEventModule
import app.net.call.ApiClient
import app.ui.activity.PortraitActivity
import sdk.model.data.user.UserInfoPayload

/**
 * The user info step after signing up: the nickname is sent to the server. Opened for a result
 * (extra 30685) it returns RESULT_OK; otherwise it goes on to the main screen.
 */
class UserInfoActivity : PortraitActivity() {
    private lateinit var etName: EditText
    private lateinit var tvConfirm: TextView

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.activity_user_info)
        etName = findViewById(R.id.etUserInfoName)
        tvConfirm = findViewById(R.id.tvUserInfoConfirm)
        tvConfirm.setOnClickListener { submit() }
    }

    private fun submit() {
        // Trimmed, so a name of only spaces counts as empty and shows the prompt toast without any
        // request.
        val name = etName.text.toString().trim()
        if (name.isEmpty()) {
            ToastHelper.showToast(this, AppInitializer.getTranslatedString(60097))
            return
        }
        // Blocks further taps from sending a second request until this one answers.
        tvConfirm.isEnabled = false
        ApiClient.updateUserInfo(UserInfoPayload.Info().apply { nickname = name }) { result ->
            tvConfirm.isEnabled = true
            if (!result.isSuccess) {
                ToastHelper.showToast(this, AppInitializer.getTranslatedString(60090))
                return@updateUserInfo
            }
            // Only the extra's presence counts, not its value.
            if (intent.hasExtra(AppInitializer.getTranslatedString(30685))) {
                setResult(RESULT_OK)
            } else {
                ModuleManager.getInstance().getModule(ActivityEventModule::class.java).onActivityStart(this)
            }
            // Runs only after a successful update; on failure the page stays open.
            finish()
        }
    }
}
