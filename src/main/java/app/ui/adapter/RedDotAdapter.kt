/*
 * Renders menu rows with an icon, a label, extra text and an arrow, and marks a row with a small
 * red dot when a map keyed by the row's type says so. Callers replace that map through
 * setRedDotMap. Rows read the map only when they are bound, so changes to the dots show only after
 * the affected rows are rebound.
 */
package app.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ViewIds
import app.activity.holder.ItemViewHolder
import app.browse.base.BaseListAdapter
import app.entity.MeListEntity
import app.util.DpConverter
import kl.smxb.m_me.ui.reddot.SCTagTextView

class RedDotAdapter(
    context: Context,
    layoutResId: Int,
    data: MutableList<MeListEntity>
) : BaseListAdapter<MeListEntity>(context, layoutResId, data) {

    init {
        initContext(context)
        setLayoutResId(layoutResId)
        setData(data)
    }
    /**
     * Keyed by MeListEntity.type, so rows that share a type share one dot state.
     */
    private val redDotMap: MutableMap<Int, Boolean> = mutableMapOf()

    // 用传入的红点数据替换原有数据
    fun setRedDotMap(newRedDotMap: Map<Int, Boolean>) {
        // Clears the map before copying, so keys absent from the new map lose their dot. No
        // refresh is triggered here.
        redDotMap.clear()
        redDotMap.putAll(newRedDotMap)

    }
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder as RedDotViewHolder).bind(data[position])
        holder.itemView.setOnClickListener(ItemClickListener(position)) }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RedDotViewHolder {
        val view = inflate(parent, layoutResId)
        return RedDotViewHolder(view)
    }

    inner class RedDotViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val ivIcon = itemView.findViewById<ImageView>(ViewIds.menuIcon) // 左侧图标
         val tagTextView = itemView.findViewById<SCTagTextView>(ViewIds.menuLabel)
        val tvText = itemView.findViewById<TextView>(ViewIds.menuExtra) // 文字
        val arrowIcon = itemView.findViewById<ImageView>(ViewIds.menuArrow) // 右侧箭头

         fun bind(itemData:MeListEntity){
            ivIcon.setImageResource(itemData.ivIcon)
            arrowIcon.setImageResource(itemData.arrowIcon)
            tagTextView.text=itemData.labelText
            tvText.setTextColor(itemData.additionalTextColor)
            tvText.text = itemData.additionalText

            // 根据type值查询redDotMap中对应的Boolean，没有记录时按false处理
             if (redDotMap[itemData.type] == true) {
                    // Boolean=true：显示红点（配置标签样式）
                    tagTextView.setTagBgColor(Color.RED)
                    // The dot is a single period drawn at 3 dp in red on the red background, so
                    // the tag shows as a small red mark. Example: with a map of {2 to true}, a row
                    // of type 2 gets the mark and a row of type 5 does not.
                    tagTextView.setTagText(".")
                    tagTextView.setTagTextSize(
                        DpConverter.toPixels(
                            context!!, 3f))
                    tagTextView.setTagTextColor(Color.RED)


                } else {
                    // 否则：隐藏红点
                    tagTextView.setTagText("")
                }


        }
        }
    }
