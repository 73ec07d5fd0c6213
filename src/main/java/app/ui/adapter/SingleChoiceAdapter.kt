/*
 * Shows a list of languages with a check mark on checked rows. A tap moves the check to the tapped
 * row and clears it from all others. The selection lives in each entity's isChecked flag, and
 * selectedPosition only remembers the last index found by a scan.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.ViewIds
import app.activity.holder.ItemViewHolder
import app.browse.base.BaseListAdapter
import app.entity.LanguageEntity

class SingleChoiceAdapter(
    mContext: Context,
    layoutResId:Int,
    mList: MutableList<LanguageEntity>?,
    ) : BaseListAdapter<LanguageEntity>(mContext, layoutResId,mList) {

    private var selectedPosition = 0

    fun getSelectedPosition(): Int {
        // When several rows are checked, the last one wins, because later matches overwrite
        // earlier ones.
        for (i in 0 until itemCount) {
            if (data[i].isChecked) {
                selectedPosition = i
            }
        }
        // 没有选中项时返回上次记录的位置
        return selectedPosition
    }

    fun onItemSelected(position: Int, view: View) {
        // Tapping the row already reported as selected does nothing, so tapping cannot clear a
        // selection. Example: with row 1 checked, tapping row 2 checks row 2 and unchecks rows 0
        // and 1.
        if (getSelectedPosition() != position) {
            data[position].isChecked=!data[position]!!.isChecked
            for (i in 0 until itemCount) {
                if (i != position) {
                    data[i].isChecked=false
                }
            }
            notifyDataSetChanged()
        }
    }
    inner class SingleChoiceViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val tvLanguage: TextView = itemView.findViewById(ViewIds.languageName)
        val ivCheck: ImageView = itemView.findViewById(ViewIds.languageCheck)

        fun bind(language: LanguageEntity) {
            tvLanguage.text = language.originalLanguage
            ivCheck.visibility = if (language.isChecked) View.VISIBLE else View.GONE
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SingleChoiceViewHolder {
        val view= inflate(parent, layoutResId)
        return SingleChoiceViewHolder(view)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder as SingleChoiceViewHolder).bind(data[position])
        holder.itemView.setOnClickListener {
            onItemSelected(position, it)
        }
    }


}
