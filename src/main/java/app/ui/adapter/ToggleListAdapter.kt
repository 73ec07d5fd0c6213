/*
 * Shows a list of conditions, each turned on or off by a tap, and reports after every tap whether
 * all conditions are now selected. Callers register two callbacks through the setters: one for
 * when every row is selected and one for any other state. Either callback may be left unset.
 */
package app.ui.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.CountryIds
import app.ViewIds
import app.activity.holder.ItemViewHolder
import app.browse.base.BaseListAdapter
import app.entity.ConditionEntity

class ToggleListAdapter(context: Context, layoutResId: Int, data: MutableList<ConditionEntity>) : BaseListAdapter<ConditionEntity>(context,layoutResId,data) {
    private var onAllCheckedListener: (() -> Unit)? = null
    private var onNotAllCheckedListener: (() -> Unit)? = null

    init {
        initContext(context)
        setLayoutResId(layoutResId)
        setData(data)
    }
    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        (holder as ToggleViewHolder).bind(data[position])
        holder.itemView.setOnClickListener {
            onItemToggled(position, it)
        }
    }

    private fun onItemToggled(position: Int, itemView: View) {
        val item = data[position]
        // Flips only the tapped row and redraws only that row, then checks the whole list.
        // Example: with three rows of which two are selected, tapping the third makes all of them
        // selected and calls the all-checked callback. Tapping it again calls the other callback.
        item.isSelect=!item.isSelect
        val selected = data.all { it.isSelect }
        notifyItemChanged(position)
        if (selected) onAllCheckedListener?.invoke() else onNotAllCheckedListener?.invoke()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return ToggleViewHolder(inflate(parent, layoutResId))
    }

    inner class ToggleViewHolder(itemView: View) : ItemViewHolder(itemView) {
        val conditionCheckView: ImageView = itemView.findViewById(ViewIds.toggleCheck)
        val conditionNameView: TextView = itemView.findViewById(ViewIds.toggleName)

        fun bind(data:ConditionEntity){
            conditionCheckView.setImageResource(if (data.isSelect) CountryIds.toggleOn else CountryIds.toggleOff)
            conditionNameView.text=data.conditionStr
        }

    }
    fun setOnAllCheckedListener(listener: () -> Unit) {
        onAllCheckedListener = listener
    }

    fun setOnNotAllCheckedListener(listener: () -> Unit) {
        onNotAllCheckedListener = listener
    }
}
