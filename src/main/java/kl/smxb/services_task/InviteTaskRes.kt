/*
 * Copies resource ids from the app R class into four objects as @JvmField values; each constant
 * equals its R id, and @JvmField makes it a plain static field that Java callers read without a
 * getter.
 */
package kl.smxb.services_task

import app.R

// Resources of the invite page (InviteTaskActivity).
object BackgroundRes {
    @JvmField val ic_google = R.drawable.ic_login_google
}

/**
 * The rules background in both directions, as two separate drawables.
 */
object DrawableRes {
    @JvmField val bg_invitation_rules = R.drawable.bg_invitation_rules
    @JvmField val bg_invitation_rules_reversed = R.drawable.bg_invitation_rules_reversed
}

object IdRes {
    @JvmField val iv_back = R.id.iv_back
    @JvmField val tv_title = R.id.tv_title
    @JvmField val tv_drawable = R.id.tv_drawable
    @JvmField val tv_invite_friends = R.id.tv_invite_friends
    @JvmField val tv_invite_join_tip = R.id.tv_invite_join_tip
    @JvmField val tv_invitation_rules = R.id.tv_invitation_rules
    @JvmField val tv_points_reward = R.id.tv_points_reward
    @JvmField val tv_points_value = R.id.tv_points_value
    @JvmField val tv_points_des = R.id.tv_points_des
    @JvmField val tv_reward_details = R.id.tv_reward_details
    @JvmField val tv_invited_user = R.id.tv_invited_user
    @JvmField val tv_see_more = R.id.tv_see_more
    @JvmField val tv_link = R.id.tv_link
    @JvmField val tv_share = R.id.tv_share
    @JvmField val cl_link = R.id.cl_link
    @JvmField val cl_share = R.id.cl_share
    @JvmField val rv_invited_record = R.id.rv_invited_record
    @JvmField val fragment_view = R.id.fragment_view
    @JvmField val sc_loading_view = R.id.sc_loading_view
}

/**
 * The page's own layout and the row layout of its invited list.
 */
object InviteTaskResources {
    @JvmField val activity_invite_task = R.layout.activity_invite_task
    @JvmField val item_invited_user = R.layout.item_invited_user
}
