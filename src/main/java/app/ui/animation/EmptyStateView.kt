/*
 * Fills an empty-state layout under a given root view, choosing icon, translated message and
 * button setup from an integer state code. Instances come only from the factory's create() and
 * hold no state, so every method looks up its child views again from the root it is passed.
 * bindState does the main work, and the three getters expose the same child views to callers that
 * adjust them directly.
 */
package app.ui.animation

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.R
import app.core.resources.AppInitializer

class EmptyStateView private constructor() {

    fun bindRootClick(rootView: View) {
        // Empty listener: consumes clicks on the empty-state container.
        rootView.findViewById<FrameLayout>(R.id._nodata).setOnClickListener { }
    }

    fun getButton(rootView: View): TextView {
        return rootView.findViewById<TextView>(R.id._nodata_button)
    }

    fun getIcon(rootView: View): ImageView {
        return rootView.findViewById<ImageView>(R.id._nodata_icon)
    }

    fun getMessage(rootView: View): TextView {
        return rootView.findViewById<TextView>(R.id._nodata_text)
    }

    /**
     * Codes 1 and 2 set an icon and a message and hide the button. Code 0 also shows a red rounded
     * button that calls onButtonClick. Code -1 only hides the button and leaves the icon and
     * message as they were, and any other code changes nothing.
     */
    fun bindState(state: Int, rootView: View, onButtonClick: () -> Unit) {
        val icon = rootView.findViewById<ImageView>(R.id._nodata_icon)
        val message = rootView.findViewById<TextView>(R.id._nodata_text)
        val button = rootView.findViewById<TextView>(R.id._nodata_button)

        when (state) {
            -1 -> {
                button.visibility = View.GONE
                button.setTextColor(Color.BLACK)
            }

            1 -> {
                icon.setImageResource(R.mipmap.ic_nodata)
                message.text = AppInitializer.getTranslatedString(60045)
                button.setTextColor(Color.BLACK)
                button.visibility = View.GONE
            }

            2 -> {
                icon.setImageResource(R.mipmap.ic_no_network)
                message.text = AppInitializer.getTranslatedString(60046)
                button.setTextColor(Color.BLACK)
                button.visibility = View.GONE
            }

            0 -> {
                icon.setImageResource(R.mipmap.user_ic_img)
                message.text = AppInitializer.getTranslatedString(60044)
                button.text = AppInitializer.getTranslatedString(60047)
                button.visibility = View.VISIBLE
                if (button.background != null) {
                    button.background = null
                }
                button.setBackgroundResource(R.drawable.rounded_button_bg_red)
                button.setTextColor(Color.BLACK)
                button.setOnClickListener { onButtonClick() }
            }
        }
    }

    /**
     * The private constructor makes create() the only way to get an instance, and each call
     * returns a new one.
     */
    companion object factory {
        fun create(): EmptyStateView {
            return EmptyStateView()
        }
    }
}
