package app.activity.holder

import android.view.View

/**
 * Item holder base of the adapters built on BaseRecyclerAdapter.
 */
open class BaseViewHolder(itemView: View) : ItemViewHolder(itemView)
