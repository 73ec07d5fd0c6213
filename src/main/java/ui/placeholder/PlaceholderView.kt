package ui.placeholder

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import app.core.resources.AppInitializer
import app.forum.post.R

/**
 * Shows a placeholder by inflating its layout into itself and setting the message text once, at
 * construction, from translated string 60537.
 */
class PlaceholderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * With attachToRoot true, inflate returns this FrameLayout, so the findViewById below searches
     * the freshly inflated children.
     */
    private val rootView = LayoutInflater.from(context)
        .inflate(R.layout.sdrbyvaf, this, true)

    private val messageText: TextView = rootView.findViewById(R.id.ypjmaxbobk)

    init {
        messageText.text = AppInitializer.getTranslatedString(60537)
    }
}
