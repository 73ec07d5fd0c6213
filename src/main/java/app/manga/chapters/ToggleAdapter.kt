/*
 * Shows MenuInfo entries as rows with an icon and a label, where each row can be switched on and
 * off, and keeps each row's on/off state in a list that runs beside the items. The constructor
 * copies the data and takes each starting state from isSelected. Binding picks the icon from the
 * current state. A click flips that state, swaps the icon in place and reports the item's
 * itemIndexId and new state through the item's onItemSelected callback.
 */
package app.manga.chapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.click.ClickDebouncer
import app.feature.manga.LayoutIds
import app.feature.manga.ViewIds
import app.manga.info.MenuInfo

class ToggleAdapter(data: List<MenuInfo>) :
    RecyclerView.Adapter<ToggleAdapter.ToggleViewHolder>() {

    private val items = mutableListOf<MenuInfo>()
    /**
     * Indexed like items: toggleStates[i] is the state of items[i], so the two lists must keep the
     * same length and order.
     */
    private var toggleStates = mutableListOf<Boolean>()

    init {
        items.addAll(data)
        toggleStates.addAll(items.map { it.isSelected })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToggleViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutIds.itemToggle, parent, false)
        return ToggleViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: ToggleViewHolder, position: Int) {
        val currentItem = items[position]
        holder.icon.setImageResource(
            if (toggleStates[position]) currentItem.iconSelectedResId else currentItem.iconUnselectedResId
        )
        holder.label.text = currentItem.desText

        holder.itemView.setOnClickListener {
            // When ClickDebouncer.isRapidClick returns true, the click changes no state and fires
            // no callback.
            if (ClickDebouncer.isRapidClick(it)) return@setOnClickListener

            // 切换选中状态, 更新图标并回调
            val updatedState: Boolean
            if (toggleStates[position]) {
                updatedState = false
                toggleStates[position] = updatedState
                holder.icon.setImageResource(currentItem.iconUnselectedResId)
            } else {
                updatedState = true
                toggleStates[position] = updatedState
                holder.icon.setImageResource(currentItem.iconSelectedResId)
            }
            // Runs after the state and icon are updated; for example, a row that started selected
            // reports (itemIndexId, false) on its first click.
            currentItem.onItemSelected.invoke(currentItem.itemIndexId, updatedState)
        }
    }

    class ToggleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val icon: ImageView = itemView.findViewById(ViewIds.toggleIcon)
        val label: TextView = itemView.findViewById(ViewIds.toggleLabel)
    }
}
