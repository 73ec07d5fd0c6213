/*
 * Lists LangInfo entries as rows with a name and a check mark, and shows the mark only on rows
 * whose languageCode equals the stored selected code. Callers set the list, the selected code and
 * the click listener. None of these setters refresh the view, so the adapter has to be notified
 * before a change appears. Row clicks go through PositionClickListener, which passes the clicked
 * view and the row's bound position to the listener.
 */
package k.a.d.k.list.language

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.activity.holder.BaseRecyclerAdapter
import app.activity.holder.ItemViewHolder
import app.ui.click.ClickDebouncer
import app.feature.manga.LayoutIds
import app.feature.manga.ViewIds
import app.manga.episode.LangInfo

/**
 * 语言选择适配器
 */
class LanguageAdapter(
    private var mContext: Context,
    data: List<LangInfo>?
) : BaseRecyclerAdapter<LanguageAdapter.LanguageViewHolder>() {

    /**
     * A null list becomes an empty list, so getItemCount returns 0 instead of failing.
     */
    private var languages: List<LangInfo> = data ?: ArrayList()
    private var selectedLanguageCode: String = ""
    private var listener: OnLanguageClickListener? = null

    /**
     * 设置语言列表
     */
    fun setLanguages(list: MutableList<LangInfo>?) {
        // A null list is ignored and the current list is kept; a non-null list is stored as the
        // same reference, not copied.
        if (list != null) {
            languages = list
        }
    }

    /**
     * 设置语言点击监听器
     */
    fun setOnLanguageClickListener(listener: OnLanguageClickListener?) {
        this.listener = listener
    }

    /**
     * 设置选中的语言代码
     */
    fun setSelectedLanguageCode(languageCode: String) {
        this.selectedLanguageCode = languageCode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view = inflateView(parent, LayoutIds.itemLanguage)
        return LanguageViewHolder(view)
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        // TextUtils.equals compares by content and treats two nulls as equal; for example, code
        // "en" with selection "en" shows the check.
        val isSelected = TextUtils.equals(
            languages[position].languageCode,
            selectedLanguageCode
        )
        holder.bind(languages[position], isSelected)
        holder.itemView.setOnClickListener(PositionClickListener(position))
    }

    override fun getItemCount(): Int {
        return languages.size
    }

    inner class LanguageViewHolder(itemView: View) : ItemViewHolder(itemView) {
        private val name: TextView
        private val check: ImageView

        init {
            name = itemView.findViewById(ViewIds.languageName)
            check = itemView.findViewById(ViewIds.languageCheck)
        }

        fun bind(language: LangInfo, isSelected: Boolean) {
            name.text = language.languageName
            check.visibility = if (isSelected) View.VISIBLE else View.GONE
        }
    }

    private inner class PositionClickListener(private val position: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            if (ClickDebouncer.isRapidClick(v)) return
            // A listener must be set before any row is clicked, because the !! throws when it is
            // null.
            listener!!.onLanguageClick(v, position)
        }
    }

    /**
     * 语言点击监听器
     */
    interface OnLanguageClickListener {
        fun onLanguageClick(view: View, position: Int)
    }
}
