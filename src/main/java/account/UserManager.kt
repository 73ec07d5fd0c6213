/*
 * Answers each question by reading AccountManager's single instance afresh on every call, so
 * UserManager holds no account state of its own and always reflects the current account. The
 * private constructor makes the companion's eagerly built instance the only one.
 */
package account

import app.data.account.AccountManager

/**
 * The signed-in user as the search and chat screens ask about it, read from the app's account
 * (AccountManager): signed in = an account id is held, VIP = a membership that has not run out,
 * the session token = the account name the requests carry.
 */
class UserManager private constructor() {

    /**
     * Both null and an empty id count as signed out.
     */
    fun isLoggedIn(): Boolean = !AccountManager.getInstance().accountId.isNullOrEmpty()

    fun isLogin(): Boolean = isLoggedIn()

    fun isVip(): Boolean = AccountManager.getInstance().isMemberValid

    fun getUserSessionToken(): String? = AccountManager.getInstance().accountName

    /**
     * A missing id comes back as "" rather than null, so callers need no null check.
     */
    fun getUserId(): String = AccountManager.getInstance().accountId ?: ""

    companion object {
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}
