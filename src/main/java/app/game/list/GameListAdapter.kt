/*
 * Shows a list of SCGameState rows in a RecyclerView. onCreateViewHolder inflates the item layout
 * into a GameViewHolder and sets its label and button captions from translated strings, once per
 * holder. onBindViewHolder passes each row's state and the adapter's callback to bind, which fills
 * in the name, player count and icon and installs a debounced click listener. setItems replaces
 * the backing list's contents in place and sends no change notification itself.
 */
package app.game.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.game.WebViewIds
import app.game.WebViewLayouts
import app.ui.click.ClickDebouncer

class GameListAdapter(
    var callback: Function2<View, SCGameState, Unit>
) : RecyclerView.Adapter<GameListAdapter.BaseViewHolder>() {
    /**
     * The same list instance serves the adapter for its whole life; setItems clears and refills it
     * rather than reassigning it.
     */
    var games: MutableList<SCGameState> = mutableListOf<SCGameState>()

    override fun onBindViewHolder(
        holder: GameListAdapter.BaseViewHolder,
        position: Int
    ) {
        val gameState = games[position]
        holder.bind(callback, gameState)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): GameListAdapter.BaseViewHolder {
        // attachToRoot is false because RecyclerView attaches the row view itself; the parent is
        // still passed so the layout params are resolved against it.
        val rootView: View = LayoutInflater.from(parent.context).inflate(WebViewLayouts.gameItem, parent, false)
        val st = GameListAdapter.GameViewHolder(rootView)
        // The captions are the same for every row, so they are set here once per holder rather
        // than on each bind.
        st.labelText.setText(AppInitializer.getTranslatedString(60514))
        st.buttonText.setText(AppInitializer.getTranslatedString(60515))
        return st
    }

    fun setItems(newData: List<SCGameState>) {
        games.clear()
        games.addAll(newData)
    }

    override fun getItemCount(): Int {
        return games.size
    }

    override fun getItemViewType(position: Int): Int {
        return super.getItemViewType(position)
    }

    /**
     * The base bind does nothing; GameViewHolder is the subclass here that overrides it.
     */
    open class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        open fun bind(function: Function2<View, SCGameState, Unit>?, data: SCGameState) {}
    }

    class GameViewHolder(itemView: View) : GameListAdapter.BaseViewHolder(itemView) {
        val gameImg: ImageView
        val labelText: TextView
        val nameText: TextView
        val playersText: TextView
        val buttonText: TextView

        init {
            this.playersText = itemView.findViewById<TextView>(WebViewIds.playersText)
            this.labelText = itemView.findViewById<TextView>(WebViewIds.labelText)
            this.nameText = itemView.findViewById<TextView>(WebViewIds.nameText)
            this.buttonText = itemView.findViewById<TextView>(WebViewIds.buttonText)
            this.gameImg = itemView.findViewById<ImageView>(WebViewIds.gameImg)
        }

        // Rapid repeated clicks are ignored before the callback is invoked
        private fun onItemClick(
            function: Function2<View, SCGameState, Unit>?,
            data: SCGameState,
            view: View
        ) {
            if (ClickDebouncer.isRapidClick(view)) {
                return
            }
            // With a null callback, a click does nothing beyond the debounce check.
            if (function != null) {
                function.invoke(view, data)
            }
        }

        override fun bind(
            function: Function2<View, SCGameState, Unit>?,
            data: SCGameState
        ) {
            playersText.setText(data.players.toString())
            nameText.setText(data.gameName)
            val gameIconUrl = data.gameIconUrl
            // The icon is loaded only when a URL is present.
            if (gameIconUrl != null) {
                ImageLoader.loadUrl(gameImg, gameIconUrl, true)
            }
            // The listener is replaced on every bind, so a recycled holder reports the row it now
            // shows, not an earlier one.
            itemView.setOnClickListener(View.OnClickListener { view: View ->
                this.onItemClick(
                    function,
                    data,
                    view
                )
            })
        }
    }
}
