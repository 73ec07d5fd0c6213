/*
 * Names the option dialog's theme, which reuses the RewardDialog style.
 */
package app.main.me

import app.R

/** Styles of the me part. */
object StyleRes {
    @JvmField val optionDialogTheme = R.style.RewardDialog
}
