/*
 * Drives the home screen's card list, which has three row kinds: a section title, a horizontal
 * history strip and a two-column recommendation grid. Each kind is registered as a delegate with
 * MultiItemAdapter, and resolveViewType maps each MainContentEntity's type field to one of them.
 * On every bind, the strip and grid rows build a fresh child adapter and layout manager. They hand
 * the row's records to HistoryAdapter, GridItemAdapter or ListItemAdapter, so each nested list
 * holds only the data of its current row.
 */
package app.home.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.adapter.MultiItemAdapter
import app.main.entity.MainContentEntity
import app.LayoutIds
import app.ViewIds

class HomeCardAdapter(context: Context) : MultiItemAdapter<MainContentEntity>() {

  init {
    registerDelegate(TYPE_TITLE, object : ItemViewDelegate<MainContentEntity, TitleViewHolder> {
      override fun isFullSpanItem(itemType: Int): Boolean = true

      override fun bindViewHolder(holder: TitleViewHolder, pos: Int, item: MainContentEntity?) {
        if (item == null) return
        holder.title.text = item.title
        // The more container is removed from layout with GONE, not just hidden, when hasMore is
        // false.
        holder.container.visibility = if (item.hasMore) View.VISIBLE else View.GONE
      }

      override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): TitleViewHolder {
        val v = LayoutInflater.from(context).inflate(LayoutIds.homeCardTitle, parent, false)
        return TitleViewHolder(v)
      }
    })
    registerDelegate(TYPE_LIST, object : ItemViewDelegate<MainContentEntity, ListViewHolder> {
      override fun isFullSpanItem(itemType: Int): Boolean = true

      override fun bindViewHolder(holder: ListViewHolder, pos: Int, item: MainContentEntity?) {
        // Rows without a history list return before any adapter or layout manager is attached.
        if (item?.recentHistoryList == null) return
        holder.list.adapter = HistoryAdapter(item.recentHistoryList)
        holder.list.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
      }

      override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): ListViewHolder {
        val v = LayoutInflater.from(context).inflate(LayoutIds.homeCardHistory, parent, false)
        return ListViewHolder(v)
      }
    })
    registerDelegate(TYPE_GRID, object : ItemViewDelegate<MainContentEntity, GridViewHolder> {
      override fun isFullSpanItem(itemType: Int): Boolean = true

      override fun bindViewHolder(holder: GridViewHolder, pos: Int, item: MainContentEntity?) {
        // A recommendType of 0 shows recommendComics with GridItemAdapter. Any other value, and
        // also a null item, falls to the else branch, which shows recommendVideos with
        // ListItemAdapter. Both branches lay items out in two vertical columns.
        if (item != null && item.recommendType == 0) {
          val adapter: GridItemAdapter = GridItemAdapter()
          holder.grid.adapter = adapter
          holder.grid.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
          adapter.setData(item.recommendComics)
        } else {
          val adapter: ListItemAdapter = ListItemAdapter()

          holder.grid.adapter = adapter
          holder.grid.layoutManager = GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false)
          // The item can be null on this branch, and in that case setData receives null.
          adapter.setData(item?.recommendVideos)
        }
      }

      override fun createViewHolder(context: Context, parent: ViewGroup, viewType: Int): GridViewHolder {
        val v = LayoutInflater.from(context).inflate(LayoutIds.homeCardGrid, parent, false)
        return GridViewHolder(v)
      }
    })
    setTypeResolver { pos, ds -> resolveViewType(pos, ds) }
  }

  class TitleViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val title: TextView = itemView.findViewById(ViewIds.cardTitle)
    val container: LinearLayout = itemView.findViewById(ViewIds.moreContainer)
  }

  class ListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val list: RecyclerView = itemView.findViewById(ViewIds.historyList)
  }

  class GridViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val grid: RecyclerView = itemView.findViewById(ViewIds.recommendGrid)
  }

  companion object {
    /**
     * These constants serve both as entity type codes and as view types, so an entity selects its
     * row kind through its type field.
     */
    private const val TYPE_TITLE = 10001
    private const val TYPE_LIST = 10002
    private const val TYPE_GRID = 10003

    // Title and list rows keep their own type; any other row is shown as a grid.
    private fun resolveViewType(pos: Int, ds: List<MainContentEntity>): Int {
      // For example, type 10001 gives TYPE_TITLE, 10002 gives TYPE_LIST, and 0 or any other code
      // gives TYPE_GRID. The pos argument must be a valid index into ds.
      val type: Int = ds[pos].type
      val viewType = when {
        type == TYPE_TITLE -> TYPE_TITLE
        ds[pos].type != TYPE_LIST -> TYPE_GRID
        else -> TYPE_LIST
      }
      return viewType
    }
  }

}
