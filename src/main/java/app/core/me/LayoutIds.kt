/*
 * Gathers the me screens' layout resource ids in one object. @JvmField makes each one a static
 * field, so Java code reads LayoutIds.itemReply with no INSTANCE in between.
 */
package app.core.me

import app.R

/** Layouts of the me screens. */
object LayoutIds {
    @JvmField val dialogChooseGender = R.layout.me_dialog_choose_gender
    @JvmField val fragmentContribute = R.layout.me_fragment_contribute
    @JvmField val fragmentCommunityRules = R.layout.me_fragment_community_rules
    @JvmField val activityFeedback = R.layout.me_activity_feedback
    @JvmField val itemReply = R.layout.me_item_reply
    @JvmField val fragmentReply = R.layout.me_fragment_reply
    @JvmField val fragmentBaseVp2 = R.layout.me_fragment_base_vp2
}
