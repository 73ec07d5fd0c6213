/*
 * Rewrites each view's text so every URL span becomes a clickable span that asks the listener
 * first and otherwise falls back to the original span's click. create() rewrites at once, before
 * setListener can run. That works because each span reads the listener field only when clicked.
 * LinkMovementMethod is set so that the spans receive taps.
 */
package app.core.base.link

import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.view.View
import android.widget.TextView

/**
 * Makes the web links in the given text views clickable and hands each click to a listener
 * instead of opening it (when the listener returns false the link opens). [mask] 2 finds web
 * addresses; 0 keeps only the views' existing URL spans.
 */
class LinkHelper private constructor(private val views: Array<out TextView>) {

    fun interface LinkClickListener {
        /** True when the click was handled. */
        fun onLinkClick(view: TextView, url: String): Boolean
    }

    private var listener: LinkClickListener? = null

    fun setListener(listener: LinkClickListener): LinkHelper {
        this.listener = listener
        return this
    }

    private fun attach(mask: Int) {
        for (tv in views) {
            val text = SpannableString(tv.text)
            // Any other non-zero mask reaches Linkify unchanged as its own link mask.
            if (mask != 0) Linkify.addLinks(text, if (mask == 2) Linkify.WEB_URLS else mask)
            // The copy keeps the view's existing spans, so old URL spans are wrapped along with
            // those Linkify just added.
            for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
                val start = text.getSpanStart(span)
                val end = text.getSpanEnd(span)
                val url = span.url
                text.removeSpan(span)
                text.setSpan(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        // A missing listener or a false answer opens the link through the replaced
                        // span.
                        if (listener?.onLinkClick(tv, url) != true) span.onClick(widget)
                    }
                }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            tv.setText(text, TextView.BufferType.SPANNABLE)
            tv.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        fun create(mask: Int, vararg views: TextView): LinkHelper = LinkHelper(views).also { it.attach(mask) }
    }
}
