/*
 * Static icon ids for the two sign-in providers and for the arrow's collapsed and expanded states.
 */
package app.core.thirdlogin

import app.R

/** Icons of the saved-accounts screen. */
object IconRes {
    @JvmField val GOOGLE = R.drawable.ic_login_google
    @JvmField val FACEBOOK = R.drawable.ic_login_facebook
    @JvmField val ARROW_COLLAPSED = R.drawable.d_arrow_down
    @JvmField val ARROW_EXPANDED = R.drawable.d_arrow_up
}
