/*
 * Turns login error codes into translated messages and shows them as a toast or in a
 * ConfirmDialog. It also records the latest third-party login id in app.settingsTertiary once the
 * account has expired. Codes 130 and 131 show nothing on either path. Both display methods end the
 * message with the same translated suffix followed by the code.
 */
package login.messages

import android.app.Activity
import app.auth.AccountManager
import app.base.BaseApplication
import app.core.ToastHelper
import app.core.resources.AppInitializer
import app.ui.dialog.ConfirmDialog
import app.util.TimeUtils

object LoginMessages {

    fun showLoginError(context: Activity, errorCode: Int) {
        // Codes not listed use the 60090 text. Example: code 127 yields the 60117 text, then the
        // 60135 text, then ": 127".
        val message = when (errorCode) {
            134 -> AppInitializer.getTranslatedString(60141)
            0 -> AppInitializer.getTranslatedString(60138)
            126 -> AppInitializer.getTranslatedString(60116)
            127 -> AppInitializer.getTranslatedString(60117)
            128 -> AppInitializer.getTranslatedString(60118)
            129 -> AppInitializer.getTranslatedString(60119)
            // These two codes return before any toast is shown.
            130 -> return
            131 -> return
            1201 -> AppInitializer.getTranslatedString(60120)
            1202 -> AppInitializer.getTranslatedString(60121)
            1203 -> AppInitializer.getTranslatedString(60122)
            else -> AppInitializer.getTranslatedString(60090)
        }
        ToastHelper.showToast(context, "${message}${AppInitializer.getTranslatedString(60135)}: $errorCode")
    }

    fun showLoginErrorDialog(errorCode: Int, loginErrorDialog: ConfirmDialog) {
        // Codes 0 and 133 take a separate path: this is the only case here that sets
        // callback-on-confirm to true.
        if (errorCode == 0 || errorCode == 133) {
            loginErrorDialog.setTipText("${AppInitializer.getTranslatedString(60140)}${AppInitializer.getTranslatedString(60135)}: $errorCode")
            loginErrorDialog.setCallbackOnConfirm(true)
            loginErrorDialog.setConfirmText(AppInitializer.getTranslatedString(60139))
            loginErrorDialog.show()
            return
        }
        // Code 0 has already returned above, so it is absent from this list.
        val message = when (errorCode) {
            134 -> AppInitializer.getTranslatedString(60141)
            126 -> AppInitializer.getTranslatedString(60116)
            127 -> AppInitializer.getTranslatedString(60117)
            128 -> AppInitializer.getTranslatedString(60118)
            129 -> AppInitializer.getTranslatedString(60119)
            130 -> return
            131 -> return
            1201 -> AppInitializer.getTranslatedString(60120)
            1202 -> AppInitializer.getTranslatedString(60121)
            1203 -> AppInitializer.getTranslatedString(60122)
            else -> {
                // Codes not listed get the code placed between two translated texts and an email
                // label instead of a confirm label.
                loginErrorDialog.setTipText("${AppInitializer.getTranslatedString(60136)}$errorCode,${AppInitializer.getTranslatedString(60137)}")
                loginErrorDialog.setCallbackOnConfirm(false)
                loginErrorDialog.setEmailText(AppInitializer.getTranslatedString(30047))
                loginErrorDialog.show()
                return
            }
        }
        loginErrorDialog.setTipText("${message}${AppInitializer.getTranslatedString(60135)}: $errorCode")
        loginErrorDialog.setCallbackOnConfirm(false)
        // Listed codes share this confirm label and do not call back on confirm.
        loginErrorDialog.setConfirmText(AppInitializer.getTranslatedString(60056))
        loginErrorDialog.show()
    }

    fun updateThirdLoginBinding(app: BaseApplication, loginType: Int, thirdLoginId: String) {
        val accountRepo = AccountManager.getInstance()
        // Runs only when the account's expire time is already before now; otherwise nothing is
        // written.
        if (accountRepo.getExpireTime() < TimeUtils.currentTimeMillis()) {
            val accountInfo = app.settingsTertiary
            // The current time is stored before the type-specific id, so it is written for any
            // loginType.
            accountInfo.putLong(AppInitializer.getTranslatedString(30063), TimeUtils.currentTimeMillis())
            // Only the id of the latest third-party login type is kept.
            when (loginType) {
                // Type 0 removes the 30061 key and writes the id under 30062; type 1 does the
                // reverse; other types store only the timestamp.
                0 -> {
                    if (app.settingsTertiary
                            .contains(AppInitializer.getTranslatedString(30061))
                    ) {
                        app.settingsTertiary.remove(AppInitializer.getTranslatedString(30061))
                    }
                    app.settingsTertiary
                        .putString(AppInitializer.getTranslatedString(30062), thirdLoginId)
                }

                1 -> {
                    if (app.settingsTertiary
                            .contains(AppInitializer.getTranslatedString(30062))
                    ) {
                        app.settingsTertiary.remove(AppInitializer.getTranslatedString(30062))
                    }
                    app.settingsTertiary
                        .putString(AppInitializer.getTranslatedString(30061), thirdLoginId)
                }
            }
        }

    }
}
