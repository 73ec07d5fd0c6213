/*
 * Binds the chapter rows of one book, showing each chapter's title, translation status and lock
 * icon, plus one of four things: a paid badge, a coin price, a coupon countdown or a coupon icon.
 * The constructor copies the chapter list and reads the book's access flag and two translated
 * labels once. Every bind also queries BookDataStore for purchase and unlock state. Selection is
 * kept as selectedIndex plus the last holder bound at that index, and selectItem or
 * selectWithSortOrder move it. Taps pass through ClickDebouncer to the callback, and when
 * sortOrder is 0 the index is mapped back to the original order.
 */
package app.manga.chapters

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.manga.R
import app.manga.book.BookCatalogInfo
import app.manga.bookstate.BookDataStore
import app.module.lifecycle2.SessionClock
import app.ui.click.ClickDebouncer

class ChapterAdapter (

    bookId:String,
    data: List<BookCatalogInfo>,
    onTaped: (Int, BookCatalogInfo) -> Unit

) : RecyclerView.Adapter<ChapterAdapter.ChapterViewHolder>() {

    /**
     * Holds a copy of the chapters; setItems replaces its contents without notifying the adapter.
     */
    private val items = mutableListOf<BookCatalogInfo>()
    /**
     * Starts at 0, so the first row is drawn selected until a select method changes it; it also
     * decides which dividers are hidden.
     */
    private var selectedIndex = 0
    /**
     * Last holder bound at selectedIndex; the select methods clear its highlight directly instead
     * of waiting for a rebind.
     */
    private var selectedHolder: ChapterViewHolder? = null
    private var onItemTapped: ((Int, BookCatalogInfo) -> Unit)? = null
    /**
     * With 0, taps report reversed indices; the default 1 reports positions unchanged.
     */
    private var sortOrder: Int = 1
    private var bookId: String = ""
    /**
     * Taken from the book's onlyForVip flag, and true when BookDataStore has no info for bookId.
     */
    private var hasAccess = true

    private fun concat(s1: String, s2: String): String {
        return s1 + " " + s2
    }

    private var splitLabel = ""
    private var countdownFormat = ""

    init {
        onItemTapped = onTaped
        this.bookId = bookId
        val book = BookDataStore.getInstance().getBookInfo(bookId)
        hasAccess = book?.onlyForVip ?: true
        items.clear()
        items.addAll(data)

        // Both labels are fetched once here and reused on every bind; countdownFormat must accept
        // two integer arguments, hours then minutes, as formatRemaining passes them.
        splitLabel = AppInitializer.getTranslatedString(30397)
        countdownFormat = AppInitializer.getTranslatedString(30426)
    }

    @SuppressLint("SetTextI18n", "DefaultLocale")
    override fun onBindViewHolder(
        holder: ChapterViewHolder,
        position: Int
    ) {
        val item = items[position]
        holder.titleText.text = concat(AppInitializer.getTranslatedString(60256),item.episodeId)

        // Hides the divider on the first row, the selected row and the row just below it; e.g.
        // with selectedIndex 3, rows 0, 3 and 4 have no divider.
        if ((selectedIndex + 1 == position) || position == selectedIndex || position == 0)
            holder.divider.visibility = View.GONE
        else
            holder.divider.visibility = View.VISIBLE

        if (position == selectedIndex) {
            holder.container.isSelected = true
            // Remembered so a later selection change can unhighlight this row without rebinding
            // it.
            selectedHolder = holder
            holder.titleText.setTextColor(holder.itemView.context.resources.getColor(R.color.title_selected))
        } else {
            holder.container.isSelected = false
            holder.titleText.setTextColor(Color.BLACK)
        }

        holder.subtitleText.text = item.episodeId

        if (item.isTranslated == true) {
            holder.statusText.isSelected = true
            holder.statusText.setTextColor(holder.itemView.context.resources.getColor(R.color.status_selected))
            holder.statusText.text = AppInitializer.getTranslatedString(60012)
        } else {
            holder.statusText.isSelected = false
            holder.statusText.setTextColor(holder.itemView.context.resources.getColor(R.color.status_unselected))
            holder.statusText.text = AppInitializer.getTranslatedString(60013)
        }

        // Show/hide lock icon: conditions 0 and 1 only show it when hasAccess is set
        val isVip = hasAccess == true

        val lockableEpisode =
            when (item.unlockCondition) {
                0, 1 -> isVip
                else -> true
            }


        // INVISIBLE, unlike GONE, keeps the icon's space in the layout.
        if (!lockableEpisode) {
            holder.lockIcon.visibility = View.INVISIBLE
        } else {
            holder.lockIcon.visibility = View.VISIBLE
        }


        val bookstoreInstance = BookDataStore.getInstance()

        // A chapter counts as paid if the item says it was bought, the whole book is marked paid,
        // or its episode id is in the store's unlocked set for the item's book id.
        val isPaid = (item.hasPurchased == true) || bookstoreInstance.isPaid(bookId) || bookstoreInstance.getUnlockedEpisodes(item.bookId)
            .contains(item.episodeId)

        // Reset first because holders are recycled; the branches below turn the badge back on
        // where needed.
        holder.badgeText.visibility = View.GONE

        // Paid and lockable rows show only the paid badge, with coins and the coupon icon hidden.
        if (isPaid && lockableEpisode) {
            holder.badgeText.text = AppInitializer.getTranslatedString(60276)
            holder.badgeText.visibility = View.VISIBLE
            holder.hideCoins()
            holder.hideSplit()

        }

        var shouldShowDiscos = false

        // Coins show only for unpaid, lockable chapters that carry price info; shouldShowDiscos
        // records this so the coupon label below appears only next to a price.
        if (!isPaid && (item.purchaseInfo != null) && lockableEpisode) {
            shouldShowDiscos = true
            // The icon URL is the item's host followed by the currency icon's file path.
            val hostUrl = item.host.toString() + item.purchaseInfo.currencyIcon.filePath.toString()
            holder.showCoins(item.purchaseInfo.price, hostUrl)

        } else {
            holder.hideCoins()
        }

        // Coupon handling applies only to unpaid chapters that support coupons, and it can
        // override the coin display set above.
        if (item.unlockCouponsInfo.supportCoupons && !isPaid) {

            // Requires the book entry to hold a book, since !! throws otherwise; the map holds
            // stored coupon expiries keyed by episode id.
            val map = BookDataStore.getInstance().getBookEntry(bookId).book!!.state.timestamps

            // A missing entry reads as 0, which counts as not unlocked.
            val expiry = map[item.episodeId] ?: 0L
            var timeStamp = expiry

            val free = item.unlockCouponsInfo.isUnlockedByCoupons || (expiry > 0)


            // A coupon unlock reported on the item takes precedence over the stored expiry.
            if (item.unlockCouponsInfo.isUnlockedByCoupons) {
                timeStamp = item.unlockCouponsInfo.invalidTime
            }

            // The unlock is shown as active only while its expiry is later than the session
            // clock's current value; an expired or absent unlock falls through to the coupon icon.
            if (free && timeStamp > SessionClock.getInstance().getSessionDuration()) {

                holder.hideCoins()
                holder.hideSplit()
                val remaining = formatRemaining(countdownFormat, timeStamp)
                holder.badgeText.text = AppInitializer.getTranslatedString(60278) + remaining

                holder.badgeText.visibility = View.VISIBLE

            } else {
                val hostUrl = "" + item.unlockCouponsInfo.iconUrl
                // The coupon icon is always shown here, its label only when a coin price is also
                // shown.
                holder.showSplit(splitLabel, hostUrl, shouldShowDiscos)
            }

        } else
            holder.hideSplit()

        // Drops the listener from an earlier bind of this recycled holder before setting one for
        // this position.
        holder.itemView.setOnClickListener(null)
        // The lambda captures this bind's position and item, so a tap reports them as they were at
        // the last bind.
        holder.itemView.setOnClickListener { view ->

            if (ClickDebouncer.isRapidClick(view)) return@setOnClickListener
            // With sort order 0 the list is shown reversed, so report the index in the original order
            if (sortOrder == 0) {
                // E.g. with 10 items, a tap on row 2 reports index 7.
                onItemTapped?.invoke(itemCount - 1 - position, item)
            } else {
                onItemTapped?.invoke(position, item)
            }
        }
    }


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ChapterViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_chapter, parent, false)
        return ChapterViewHolder(view)
    }

    /**
     * Records the new index. If a holder was bound as selected, its highlight is cleared at once.
     * When updateStatus is also true, the new row and the one after it are rebound, since that
     * row's divider depends on the selection; only the new row is rebound when selectedIndex + 1
     * exceeds itemCount. With no selected holder yet, nothing is notified and the change shows on
     * the next bind.
     */
    fun selectItem(position: Int, updateStatus: Boolean = true) {
        selectedIndex = position

        selectedHolder?.let { holder ->
            holder.container.isSelected = false
            holder.titleText.setTextColor(Color.BLACK)
            if (updateStatus) {
                if (selectedIndex + 1 <= itemCount) {
                    notifyItemRangeChanged(selectedIndex, 2)
                } else {
                    notifyItemChanged(selectedIndex)
                }
            }
        }
    }

    /**
     * Same as selectItem but also sets sortOrder, so later taps map their indices for the new
     * order.
     */
    fun selectWithSortOrder(
        position: Int,
        order: Int,
        updateStatus: Boolean = true,
    ) {
        selectedIndex = position
        sortOrder = order
        selectedHolder?.let { holder ->
            holder.container.isSelected = false
            holder.titleText.setTextColor(Color.BLACK)
            if (updateStatus) {
                if (selectedIndex + 1 <= itemCount) {
                    notifyItemRangeChanged(selectedIndex, 2)
                } else {
                    notifyItemChanged(selectedIndex)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * Changes only how taps map indices; no rows are rebound.
     */
    fun setSortOrder(sortOrder: Int) {
        this.sortOrder = sortOrder
    }

    /**
     * No notify call is made here, so the caller must notify the adapter for rows to show the new
     * list.
     */
    fun setItems(data: List<BookCatalogInfo>) {
        this.items.clear()
        this.items.addAll(data)
    }

    /**
     * Looks up every row view once per holder so that later binds reuse the references.
     */
    class ChapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val container: ConstraintLayout = itemView.findViewById(R.id.container)
        val titleText: TextView = itemView.findViewById(R.id.title_text)
        val subtitleText: TextView = itemView.findViewById(R.id.subtitle_text)
        val statusText: TextView = itemView.findViewById(R.id.status_text)
        val lockIcon: ImageView = itemView.findViewById(R.id.lock_icon)
        val badgeText: TextView = itemView.findViewById(R.id.badge_text)
        val coinIcon: ImageView = itemView.findViewById(R.id.coin_icon)
        val coinText: TextView = itemView.findViewById(R.id.coin_text)
        val splitIcon: ImageView = itemView.findViewById(R.id.split_icon)
        val splitText: TextView = itemView.findViewById(R.id.split_text)
        val divider: View = itemView.findViewById(R.id.divider)

        fun hideCoins() {
            coinText.visibility = View.GONE
            coinIcon.visibility = View.GONE
        }

        fun hideSplit() {
            splitIcon.visibility = View.GONE
            splitText.visibility = View.GONE
        }

        @SuppressLint("SetTextI18n")
        fun showCoins(
            amount: Long,
            iconUrl: String
        ) {
            coinText.visibility = View.VISIBLE
            coinIcon.visibility = View.VISIBLE
            coinText.text = "$amount"
            // A shown price replaces any badge on the row.
            badgeText.visibility = View.GONE
            ImageLoader.loadRaw(coinIcon, iconUrl)
        }

        @SuppressLint("SetTextI18n")
        fun showSplit(
            split: String,
            iconUrl: String,
            shouldShowDiscounted: Boolean
        ) {
            splitIcon.visibility = View.VISIBLE
            if (shouldShowDiscounted) {
                splitText.visibility = View.VISIBLE
                splitText.text = split
            } else {
                splitText.visibility = View.GONE
            }
            ImageLoader.loadRaw(splitIcon, iconUrl)
        }

        /**
         * Applies the same unselected look that the select methods apply to selectedHolder.
         */
        fun resetSelection() {
            container.isSelected = false
            titleText.setTextColor(Color.BLACK)
        }
    }

    companion object {
        /**
         * Formats the time left until futureTime on the session clock as hours and minutes through
         * format; a non-positive futureTime, or one already passed, gives 0 and 0. E.g. 5,430,000
         * ms left is 5430 s, so hours 1 and minutes 30; leftover seconds are dropped and hours are
         * not capped at 24.
         */
        fun formatRemaining(format: String, futureTime: Long): String {
            val now = SessionClock.getInstance().getSessionDuration()
            val diffMillis = futureTime - now

            return if (futureTime > 0) {
                if (diffMillis > 0) {
                    val totalSeconds = (diffMillis / 1000).toInt()
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds % 3600) / 60

                    String.format(format, hours, minutes)
                } else {
                    String.format(format, 0, 0)
                }
            } else {
                String.format(format, 0, 0)
            }
        }
    }
}
