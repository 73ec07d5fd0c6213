package app.manga.chapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.core.ImageLoader
import app.manga.bookstate.BookDataStore
import app.manga.episode.ChapterDetailPicItemInfo
import kl.smxb.m_manga.pcywbutil.ui.SCMosaicView

/**
 * The pages of the episode being read, one row each: the page picture (host of the loaded episode
 * + page path) and, while the covers are on ([setLocked]/[setUnlockState]), the mosaic cover of the
 * page's masked areas; a tap on a cover calls the mosaic listener. [mode] 1 is the paged reader
 * (each page fills the pager), 0 the vertical stream.
 */
class ReadingStreamAdapter(private val bookId: String, private val mode: Int) :
    RecyclerView.Adapter<ReadingStreamAdapter.PageHolder>() {

    /**
     * Holds its own copy of the caller's list, so later changes to that list do not show.
     */
    private val pages = mutableListOf<ChapterDetailPicItemInfo>()
    private var locked = false
    private var onMosaicTap: (() -> Unit)? = null

    /**
     * Does not notify; the caller must refresh the list afterwards.
     */
    fun setPages(list: List<ChapterDetailPicItemInfo>) {
        pages.clear()
        pages.addAll(list)
    }

    fun setData(list: List<ChapterDetailPicItemInfo>) = setPages(list)

    fun setLocked(isLock: Boolean) {
        locked = isLock
        notifyDataSetChanged()
    }

    fun setUnlockState(enabled: Boolean) = setLocked(enabled)

    fun setOnMosaicViewTapListener(listener: () -> Unit) {
        onMosaicTap = listener
    }

    fun setMosaicClick(listener: () -> Unit) = setOnMosaicViewTapListener(listener)

    override fun getItemCount(): Int = pages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.c1_item_reading_page, parent, false)
        if (mode == 1) {
            // ViewPager2 pages must fill the pager.
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return PageHolder(view)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = pages[position]
        val detail = BookDataStore.getInstance().getBookDetail(bookId)
        // A missing book detail leaves the host empty, so only the page path is loaded.
        ImageLoader.loadRaw(holder.image, (detail?.host ?: "") + page.picUri)
        // Example: the third of twelve pages reads 3/12.
        holder.number.text = "${position + 1}/${pages.size}"

        // Masks are keyed by the page's picture name; no masks means no cover.
        val masks = detail?.textPrivacyMaskMap?.get(page.picName)?.list ?: emptyList()
        if (locked && masks.isNotEmpty()) {
            holder.mosaic.visibility = View.VISIBLE
            // Scales the masks from the picture's raw size to the row's current size.
            holder.mosaic.setData(page.rawWidth, page.rawHeight, holder.itemView.width, holder.itemView.height, masks)
            holder.mosaic.setOnMosaicClickListener { onMosaicTap?.invoke() }
        } else {
            // Hiding is needed because rows are recycled and may still show a cover from an
            // earlier page.
            holder.mosaic.visibility = View.GONE
        }
    }

    class PageHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.c1_page_image)
        val mosaic: SCMosaicView = itemView.findViewById(R.id.c1_page_mosaic)
        val number: TextView = itemView.findViewById(R.id.c1_page_number)
    }
}
