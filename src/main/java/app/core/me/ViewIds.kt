/*
 * Maps the me screens' view ids to short static names, so code finds views through these fields
 * rather than through R.id. Several field names differ from their resource names, such as
 * tvCommunityRules for me_community_rules and lpiProgressBar for me_progress.
 */
package app.core.me

import app.R

/** View ids of the me screens. */
object ViewIds {
    @JvmField val clMale = R.id.me_cl_male
    @JvmField val clFemale = R.id.me_cl_female
    @JvmField val tvMale = R.id.me_tv_male
    @JvmField val tvFemale = R.id.me_tv_female
    @JvmField val rbMale = R.id.me_rb_male
    @JvmField val rbFemale = R.id.me_rb_female
    @JvmField val tvConfirm = R.id.me_tv_confirm
    @JvmField val tvChooseGender = R.id.me_tv_choose_gender
    /**
     * The four contribute description texts, numbered as in their resource names.
     */
    @JvmField val tvContributeDesc1 = R.id.me_contribute_desc1
    @JvmField val tvContributeDesc2 = R.id.me_contribute_desc2
    @JvmField val tvContributeDesc3 = R.id.me_contribute_desc3
    @JvmField val tvContributeDesc4 = R.id.me_contribute_desc4
    @JvmField val menuCopyLink = R.id.me_menu_copy_link
    @JvmField val tvCommunityRules = R.id.me_community_rules
    /**
     * These four share the me_fb_ prefix: back button, title, tab strip and pager.
     */
    @JvmField val ivBack = R.id.me_fb_back
    @JvmField val tvTitle = R.id.me_fb_title
    @JvmField val tabLayout = R.id.me_fb_tabs
    @JvmField val viewPager = R.id.me_fb_pager
    @JvmField val rvReply = R.id.me_rv_reply
    @JvmField val meBaseFragmentLoading = R.id.me_base_loading
    @JvmField val rvBase = R.id.me_rv_base
    @JvmField val lpiProgressBar = R.id.me_progress
}
