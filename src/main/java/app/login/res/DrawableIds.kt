/*
 * Names the three log-in row icons over their generated drawable resource ids.
 */
package app.login.res

import app.R

/** Icons of the log-in list rows. */
object DrawableIds {
    val primaryLoginIcon = R.drawable.d_login_google
    val optionalLoginIcon = R.drawable.d_login_facebook
    val extraLoginIcon = R.drawable.d_login_id
}
