/*
 * Lists the rewards for consecutive check-in streaks, one row per reward, showing the streak
 * length in days, the reward name and an icon. The icon is loaded from the entry's URL when one is
 * present and otherwise comes from its resource id. The list comes from the constructor and can be
 * replaced through updateData.
 */
package app.task.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.task.adapter.base.BaseListAdapter
import app.task.model.ContinuousSignRewardInfo
import app.task.IdRes

class ExtraBonusAdapter(context: Context, resId: Int, data: List<ContinuousSignRewardInfo>?) :
    BaseListAdapter<ContinuousSignRewardInfo, ExtraBonusAdapter.ExtraBonusViewHolder>(context, resId, data) {

    override fun onBindViewHolder(holder: ExtraBonusViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ExtraBonusViewHolder {
        return ExtraBonusViewHolder(inflate(parent, layoutResId))
    }

    /**
     * A null list is ignored and the current items stay as they are.
     */
    fun updateData(list: List<ContinuousSignRewardInfo>?) {
        if (list != null) {
            items = list
        }
    }

    /**
     * The holder is a nested class rather than an inner one, so it holds no reference to the
     * adapter and uses only its own views.
     */
    class ExtraBonusViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val countText: TextView = itemView.findViewById<TextView>(IdRes.bonusCount)
        private val iconView: ImageView = itemView.findViewById<ImageView>(IdRes.bonusIcon)
        private val labelText: TextView = itemView.findViewById<TextView>(IdRes.bonusLabel)

        @SuppressLint("SetTextI18n")
        fun bind(extraBonusEntity: ContinuousSignRewardInfo) {
            countText.text = extraBonusEntity.continuousSignDays.toString()
            labelText.text = extraBonusEntity.rewardName

            // An empty or null URL falls back to the bundled resource id.
            if (extraBonusEntity.rewardIcon.isNullOrEmpty()) {
                iconView.setImageResource(extraBonusEntity.rewardIconResId)
            } else {
                ImageLoader.loadUrl(iconView, extraBonusEntity.rewardIcon)
            }
        }
    }
}
