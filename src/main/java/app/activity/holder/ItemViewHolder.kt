/*
 * A plain, open RecyclerView holder that only wraps the given row view.
 */
package app.activity.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

open class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
