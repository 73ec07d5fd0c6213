/*
 * Three drawable ids, fixed when the object loads, one for each of the three sign-up rows.
 */
package app.auth.res

import app.R

/** Icons of the sign-up list rows. */
object IconRes {
    val primaryLoginIcon = R.drawable.d_login_google
    val optionalLoginIcon = R.drawable.d_login_facebook
    val extraLoginIcon = R.drawable.d_login_id
}
