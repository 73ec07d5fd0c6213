/*
 * Exposes the screen's one layout id as a static field for Java code.
 */
package app.core.thirdlogin

import app.R

/** Layout of the saved-accounts screen. */
object LayoutIds {
    @JvmField val ACTIVITY_LOGIN_RECORD_V2 = R.layout.activity_login_record_v2
}
