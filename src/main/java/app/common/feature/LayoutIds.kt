/*
 * Exposes the VIP and diamond page layouts and the activityMeRevv layout as static fields.
 */
package app.common.feature

import app.R

/** Layouts of the reward dialog's VIP and diamond pages. */
object LayoutIds {
    @JvmField val fragmentVip = R.layout.reward_fragment_vip
    @JvmField val fragmentDiamond = R.layout.reward_fragment_diamond
    @JvmField val activityMeRevv = R.layout.activity_me_revv
}
