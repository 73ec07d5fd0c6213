/*
 * Shows a numbered list of feedback entries, each with a Base64-decoded question, an optional
 * red-dot tag and a status label whose text and colour follow the entry's enabled flag. The
 * constructor passes context, layout and data to the base list adapter. onCreateViewHolder
 * inflates that layout into a FeedbackViewHolder, and onBindViewHolder fills the row and attaches
 * a click listener that carries the bound position.
 */
package app.feedback.adapter

import android.content.Context
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.activity.holder.ItemViewHolder
import app.browse.base.BaseListAdapter
import app.core.resources.AppInitializer
import app.me.res.ColorIds
import app.me.res.ViewIds
import app.remote.model.ContentInfo
import app.util.DpConverter
import kl.smxb.m_me.ui.reddot.SCTagTextView

class FeedbackAdapter(context: Context, layoutId: Int, dataList: List<ContentInfo>?) :
    BaseListAdapter<ContentInfo>(context, layoutId, dataList) {

    init {
        initContext(context)
        setLayoutResId(layoutId)
        // When the list is null, setData is never called here.
        if (dataList != null) {
            setData(dataList)
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vh: FeedbackViewHolder = holder as FeedbackViewHolder
        val bean = data[position]
        vh.bindFeedback(bean, position)

        // item点击事件
        holder.itemView.setOnClickListener(ItemClickListener(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return FeedbackViewHolder(inflate(parent, layoutResId))
    }

    inner class FeedbackViewHolder(itemView: View) :
        ItemViewHolder(itemView) {

        val tagText = itemView.findViewById<SCTagTextView>(ViewIds.feedbackTag)
        val statusText = itemView.findViewById<TextView>(ViewIds.feedbackStatus)

        fun bindFeedback(feedbackInfo: ContentInfo, position: Int) {
            val question: String = feedbackInfo.url
            // The url field holds Base64 text, which is trimmed, decoded and turned into a string
            // with Kotlin's default UTF-8. Position 0 therefore shows "1." followed by the decoded
            // text. Malformed Base64 makes Base64.decode throw IllegalArgumentException.
            val decodedBytes1 = Base64.decode(question.trim(), Base64.DEFAULT)

            tagText.setText("${position + 1}." + String(decodedBytes1))

            // status
            if (feedbackInfo.isEnabled) {
                //是否显示小红点
                if (feedbackInfo.details!!.visible) {
                    // details must be non-null for enabled entries, or the !! throws. A visible
                    // detail gets an empty tag; otherwise a red "." tag with 4dp text size is
                    // drawn.
                    tagText.setTagText("")
                } else {
                    tagText.setTagText(".")
                    tagText.setTagTextColor(Color.RED)
                    tagText.setTagBgColor(Color.RED)
                    // dpToPx scales 4dp by the screen density, e.g. 8px at density 2.
                    tagText.setTagTextSize(DpConverter.dpToPx(context!!, 4.0f))

                }
            }

            //视图相应处理
            statusText.text =
                AppInitializer.getTranslatedString(if (feedbackInfo.isEnabled) 60322 else 60323)
            statusText.setTextColor(
                androidx.core.content.ContextCompat.getColor(
                    context!!,
                    if (feedbackInfo.isEnabled) ColorIds.enabledStatus else ColorIds.disabledStatus
                )
            )
        }
    }
}
