/*
 * Bottom-anchored popup that shows translated invitation rules and a list of consecutive sign-in
 * rewards. The constructor inflates the layout, sets up the popup window and fills every static
 * text, so all late-initialized fields exist before any public call. Callers then pass reward data
 * through setRewards, which forwards it to the list adapter, and open the popup with showAtBottom.
 */
package app.invite.popup

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.resources.AppInitializer
import app.session3.IdRes
import app.session3.InviteTaskResources
import app.task.adapter.ExtraBonusAdapter
import app.task.model.ContinuousSignRewardInfo

/**
 * @description: 邀请规则底部弹窗
 * 从底部弹出，展示邀请奖励规则和连续签到奖励列表
 */
@SuppressLint("InflateParams")
class InviteRulePopup(context: Context) : PopupWindow(context) {
    /**
     * All static texts below are filled once in initViews from translated strings looked up by
     * numeric key, and they are not updated afterwards.
     */
    private lateinit var tvTitle: TextView //  标题
    private lateinit var tvRule1: TextView//规则第 1 条文本
    private lateinit var tvRule2: TextView//规则第 2 条文本
    private lateinit var tvRule3: TextView//规则第 3 条文本
    private lateinit var tvRule4: TextView//规则第 4 条文本

    private lateinit var tvDay: TextView
    private lateinit var tvBonus: TextView
    private lateinit var tvBonusIcon: TextView


    /**
     * Rows come from ExtraBonusAdapter, which setRewards feeds.
     */
    private lateinit var rvExtraBonus: RecyclerView //额外奖励列表（RecyclerView）
    private lateinit var mAdapter: ExtraBonusAdapter  // 列表适配器

    /**
     * Local copy of the last non-null list passed to setRewards; a null argument leaves its
     * previous contents unchanged.
     */
    private var rewardList: MutableList<ContinuousSignRewardInfo> = mutableListOf() // 连续签到奖励列表数据

    init {
        initViews(context)
    }

    //初始化弹窗视图
    private fun initViews(context: Context) {
        // With a null root the layout's own root layout params are not applied, so the popup's
        // size is set explicitly below.
        val rootView =
            LayoutInflater.from(context).inflate(InviteTaskResources.dialog_invite_rule_popup, null)
        contentView = rootView
        // Full window width, with height following the content.
        width = ViewGroup.LayoutParams.MATCH_PARENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable together with outside-touchable lets a tap outside the content dismiss the
        // popup.
        isFocusable = true
        isOutsideTouchable = true
        animationStyle = android.R.style.Animation_Dialog
        // A transparent drawable keeps the window frame invisible, so only the inflated layout's
        // own background shows.
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        // 初始化视图
        tvTitle = rootView.findViewById(IdRes.tv_title)
        tvRule1 = rootView.findViewById(IdRes.iv_rule1)
        tvRule2 = rootView.findViewById(IdRes.iv_rule2)
        tvRule3 = rootView.findViewById(IdRes.iv_rule3)
        tvRule4 = rootView.findViewById(IdRes.iv_rule4)

        tvDay = rootView.findViewById(IdRes.tv_day)
        tvBonus = rootView.findViewById(IdRes.tv_bonus)
        tvBonusIcon = rootView.findViewById(IdRes.tv_bonus2)

        tvTitle.text = AppInitializer.getTranslatedString(60451)

        tvRule1.text = AppInitializer.getTranslatedString(60455)
        tvRule2.text = AppInitializer.getTranslatedString(60456)
        tvRule3.text = AppInitializer.getTranslatedString(60457)
        tvRule4.text = AppInitializer.getTranslatedString(60458)

        tvDay.text = AppInitializer.getTranslatedString(60459)
        tvBonusIcon.text = AppInitializer.getTranslatedString(60461)
        tvBonus.text = AppInitializer.getTranslatedString(60460)

        // 初始化奖励列表
        mAdapter = ExtraBonusAdapter(context, InviteTaskResources.layout_extra_bonus_item,null)
        rvExtraBonus = rootView.findViewById(IdRes.rv_extra_bonus)
        rvExtraBonus.adapter = mAdapter
        rvExtraBonus.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(context)
    }


    /**
     * 设置连续签到奖励列表数据
     * @param rewards 连续签到奖励列表
     */
    fun setRewards(rewards: List<ContinuousSignRewardInfo>?) {
        // Only non-null input replaces the stored list. The adapter always receives the argument
        // as given, including null.
        if (rewards != null) {
            rewardList.clear()
            rewardList.addAll(rewards)
        }
        mAdapter.updateData(rewards)
    }

    /**
     * 在指定视图底部显示弹窗
     * @param parent 锚点视图
     */
    fun showAtBottom(parent: View) {
        // The anchor view only supplies the window; the position comes from the bottom gravity
        // with zero offsets.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0)
    }


}
