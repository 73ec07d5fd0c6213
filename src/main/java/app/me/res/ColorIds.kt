/*
 * Two status colour ids: enabledStatus is the replied colour, disabledStatus the waiting one.
 */
package app.me.res

import app.R

/** Colours of the me screens. */
object ColorIds {
    @JvmField val enabledStatus = R.color.me_status_replied
    @JvmField val disabledStatus = R.color.me_status_waiting
}
