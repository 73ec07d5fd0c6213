/*
 * Fills a multi-type list with blank placeholder rows. Every position reports VIEW_TYPE, each row
 * inflates item_placeholder, and binding does nothing, so any value renders identically.
 */
package app.history

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.activity.adapter.BaseMultiTypeAdapter
import app.res.LayoutIds

class PlaceholderAdapter :
    BaseMultiTypeAdapter<Any, PlaceholderAdapter.PlaceholderHolder>() {
    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int,
    ): PlaceholderHolder {
        // Uses the parent's context rather than the context argument; attachToRoot false leaves
        // attaching to the RecyclerView.
        val view =
            LayoutInflater.from(parent.context).inflate(LayoutIds.item_placeholder, parent, false)
        return PlaceholderHolder(view)
    }

    override fun getItemViewType(position: Int, list: List<Any>): Int {
        return VIEW_TYPE
    }

    override fun onBindViewHolder(holder: PlaceholderHolder, value: Any?) {
    }

    class PlaceholderHolder(view: View) : RecyclerView.ViewHolder(view)

    companion object {
        const val VIEW_TYPE = 0x10000567
    }
}
