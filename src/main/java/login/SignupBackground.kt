/*
 * Maps each sign-up row to its drawable resource id; these are plain constants with no state.
 */
package login

import app.R

/** Row backgrounds of the sign-up list, one per log-in kind (Google, Facebook, id and password). */
object SignupBackground {
    val BG_0 = R.drawable.a_signup_bg_google
    val BG_1 = R.drawable.a_signup_bg_facebook
    val BG_2 = R.drawable.a_signup_bg_id
}
