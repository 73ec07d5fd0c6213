/*
 * Shows check-in calendar entries as cells, styling each one by comparing its day number with the
 * day of the month taken from the adapter's current-date string. The adapter stores that string
 * and the entry list, and each holder reads the string again on every bind. updateCurrentDate must
 * therefore be called with a full date before the first bind, because the default empty string
 * cannot be cut at index 8. Every cell shows its day number and a reward icon, which comes from a
 * URL when the entry has one and from a resource id otherwise.
 */
package app.task.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.session2.SessionManager
import app.task.adapter.base.BaseListAdapter
import app.task.model.CheckInCalendarEntry
import app.task.BackgroundRes
import app.task.ColorRes
import app.task.DrawableRes
import app.task.IdRes

class CheckInCalendarAdapter(context: Context, resId: Int, data: List<CheckInCalendarEntry>?) :
    BaseListAdapter<CheckInCalendarEntry, CheckInCalendarAdapter.CalendarViewHolder>(context, resId, data) {

    /**
     * Expected in a form where the day of the month starts at index 8, such as yyyy-MM-dd; bind
     * reads it on every call.
     */
    private var currentDate: String = ""

    private var showMonthYear = false

    fun setShowMonthYear(show: Boolean) {
        showMonthYear = show
    }

    override fun onBindViewHolder(holder: CalendarViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CalendarViewHolder {
        return CalendarViewHolder(inflate(parent, layoutResId))
    }

    fun updateCurrentDate(currentDate: String) {
        this.currentDate = currentDate
    }

    /**
     * A null list leaves the current items in place, so only a non-null list replaces what is
     * shown.
     */
    fun updateData(list: List<CheckInCalendarEntry>?) {
        if (list != null) {
            items = list
        }
    }

    /**
     * IDs are positions, so an entry's ID changes whenever the list is reordered or replaced.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    inner class CalendarViewHolder(itemView: View) : ItemViewHolder(itemView) {
        
        private val container: ConstraintLayout = itemView.findViewById<ConstraintLayout>(IdRes.checkInContainer)
        private val stateText: TextView = itemView.findViewById<TextView>(IdRes.checkInState)
        private val dayText: TextView = itemView.findViewById<TextView>(IdRes.checkInDay)
        private val rewardIcon: ImageView = itemView.findViewById<ImageView>(IdRes.checkInReward)

        fun bind(data: CheckInCalendarEntry) {

            // The state-label background depends only on the session's isSupported flag, not on
            // the entry, and is reapplied on every bind.
            val bgId = if(SessionManager.getInstance().isSupported){
                DrawableRes.checkInStateBgSupported
            } else {
                DrawableRes.checkInStateBg
            }

            stateText.background = ContextCompat.getDrawable(context!!, bgId)
            dayText.text = data.day.toString()

            // Everything from index 8 to the end is parsed, so a yyyy-MM-dd string ending in "-07"
            // gives 7. A shorter string or a non-numeric tail throws.
            val localDay = currentDate.substring(8).toInt() // 获取当前日
            val day = data.day

            // Only day numbers are compared, not months. The three branches cover every integer,
            // and each one sets the state label's visibility so a recycled cell drops its old
            // state.
            when {
                // Enabled here whatever checkInState is. Today's entry falls back to its resource
                // icon when it has no rewardIcon URL.
                day == localDay -> {
                    stateText.visibility = View.VISIBLE
                    stateText.isEnabled = true
                    container.background = ContextCompat.getDrawable(context!!, BackgroundRes.todayBg)
                    // -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
                    dayText.setTextColor(-0x1)

                    if (data.rewardIcon.isNullOrEmpty()) {
                        rewardIcon.setImageResource(data.rewardIconResId)
                    } else {
                        // The isNullOrEmpty check above guarantees the URL is non-null here.
                        ImageLoader.loadUrl(rewardIcon, data.rewardIcon!!)
                    }

                    // 签到状态
                    stateText.text = if (data.checkInState == 1) {
                        AppInitializer.getTranslatedString(30855)
                    }else{
                        AppInitializer.getTranslatedString(30856)
                    }
                }

                day < localDay -> { // 过去
                    stateText.visibility = View.VISIBLE
                    val pastBgId = DrawableRes.pastDayBg
                    container.background = ContextCompat.getDrawable(context!!, pastBgId)
                    dayText.setTextColor(ContextCompat.getColor(context!!, ColorRes.dayTextColor))

                    // 显示奖励信息
                    if (data.rewardIcon.isNullOrEmpty()) {
                        rewardIcon.setImageResource(data.rewardIconResId)
                    } else {
                        ImageLoader.loadUrl(rewardIcon, data.rewardIcon!!)
                    }

                    // 签到状态
                    if (data.checkInState == 1) {
                        stateText.text = AppInitializer.getTranslatedString(30855)
                        // Unlike today's cell, a past cell's label is enabled only when
                        // checkInState is 1.
                        stateText.isEnabled = true
                    } else {
                        stateText.text = AppInitializer.getTranslatedString(30856)
                        stateText.isEnabled = false
                    }
                }

                day > localDay -> { // 未来
                    // Future cells hide the state label entirely and set neither its text nor its
                    // enabled flag.
                    stateText.visibility = View.GONE
                    val futureBgId = DrawableRes.futureDayBg
                    dayText.setTextColor(ContextCompat.getColor(context!!, ColorRes.dayTextColor))
                    container.background = ContextCompat.getDrawable(context!!, futureBgId)

                    if (data.rewardIcon.isNullOrEmpty()) {
                        rewardIcon.setImageResource(data.rewardIconResId)
                    } else {
                        ImageLoader.loadUrl(rewardIcon, data.rewardIcon!!)
                    }
                }
            }
        }
    }
}
