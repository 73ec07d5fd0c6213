/*
 * A frame that inflates the unlock description layout into itself and toggles its own visibility.
 * show makes it visible and fills the title and body with translated strings on every call, not at
 * construction. The icon is replaced only when the session reports support; otherwise it keeps
 * whatever the layout supplies. hide only sets GONE and leaves the text as it is.
 */
package kl.smxb.m_manga.ui.xothers

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import app.core.resources.AppInitializer
import app.session2.SessionManager

import app.modules.manga.DrawableIds
import app.modules.manga.LayoutIds
import app.modules.manga.ViewIds

class SCMangaUnlockDesView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    private var rootView: View?

    init {
        val inflater: LayoutInflater = LayoutInflater.from(context)
        rootView = inflater.inflate(LayoutIds.unlockDescription, this, true)
    }

    fun hide() {
        setVisibility(GONE)
    }

    fun show() {
        setVisibility(VISIBLE)

        rootView?.let {
            val tvTitle = it.findViewById<TextView>(ViewIds.titleText)
            val tvContent = it.findViewById<TextView>(ViewIds.descriptionText)

            tvTitle.text = AppInitializer.getTranslatedString(60277)
            tvContent.text = AppInitializer.getTranslatedString(60225)

            if (SessionManager.getInstance().isSupported) {
                val ivIcon: ImageView = it.findViewById<ImageView>(ViewIds.iconView)
                ivIcon.setImageResource(DrawableIds.icon)
            }
        } ?: return
    }
}
