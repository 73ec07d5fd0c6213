/*
 * Holds the signed-in user's profile and third-party account info in one shared, mutable instance
 * reached through getInstance.
 */
package app.login.store

import app.analytics.payload.ReportPayload.AccountInfo
import app.analytics.payload.ReportPayload.ProfileInfo

class LoginState {
    // 当前登录的用户个人信息
    var userProfile: ProfileInfo? = null

    // 第三方登录的账户信息
    var authToken: AccountInfo? = null

    companion object {
        private val INSTANCE = LoginState()

        fun getInstance(): LoginState {
            return INSTANCE
        }
    }
}
