/*
 * Holds the report screen's layout id, used to inflate it.
 */
package app.module.me

import app.R

/** Layout of the report screen. */
object LayoutIds {
    @JvmField val SC_ACTIVITY_REPORT = R.layout.sc_activity_report
}
