/*
 * Exposes three colour resource ids as static fields for Java callers.
 */
package app.common.task

import app.R

/** Colours of the check-in progress bar (SCCheckInProgressBar). */
object ColorRes {
    @JvmField val noCheckIn = R.color.task_no_check_in
    @JvmField val checkIn = R.color.task_check_in
    @JvmField val text = R.color.task_text
}
