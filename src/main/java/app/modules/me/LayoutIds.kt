package app.modules.me

import app.R

/** Layouts of the me screens. */
object LayoutIds {
    @JvmField val activity_invitation_code = R.layout.activity_invitation_code
}
