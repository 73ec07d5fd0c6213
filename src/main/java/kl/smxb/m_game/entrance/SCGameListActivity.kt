/*
 * Screen listing the server's games. onInitView builds the list, observes the view model's load
 * flag and then starts loading. Each result replaces the adapter's rows with viewModel.games and
 * shows the empty view when the flag is false. A row tap starts SCWebViewActivity for that game.
 */
package kl.smxb.m_game.entrance

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseActivity
import app.game.list.GameListAdapter
import app.game.list.GameListViewModel
import com.telribex.wowbox.R
import kl.smxb.m_game.webview.SCWebViewActivity

/**
 * The game list: the games the server offers (GameListViewModel), one row each (GameListAdapter);
 * a tap opens the game in the web game screen.
 */
class SCGameListActivity : BaseActivity() {

    private val viewModel by lazy { ViewModelProvider(this)[GameListViewModel::class.java] }

    private lateinit var adapter: GameListAdapter
    private lateinit var emptyView: View

    override fun needsFullscreen(): Boolean = false

    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(R.layout.game_activity_list)
        findViewById<View>(R.id.game_list_back).setOnClickListener { finish() }
        emptyView = findViewById(R.id.game_list_empty)

        // A missing game URL or id is sent as an empty string; the access type passes through
        // unchanged.
        adapter = GameListAdapter { _, game ->
            SCWebViewActivity.start(this, game.gameUrl ?: "", game.gameId ?: "", game.gameAccessType)
        }
        val list = findViewById<RecyclerView>(R.id.game_list)
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = adapter

        // true when the reply held at least one game
        viewModel.loadingLiveData.observe(this) { loaded ->
            adapter.setItems(viewModel.games)
            adapter.notifyDataSetChanged()
            // The rows are replaced on both outcomes; only the empty view's visibility depends on
            // the flag.
            emptyView.visibility = if (loaded) View.GONE else View.VISIBLE
        }
        // A recreated activity gets the same view model from ViewModelProvider and calls loadGames
        // again.
        viewModel.loadGames()
    }

    companion object {
        fun start(activity: Activity) {
            activity.startActivity(Intent(activity, SCGameListActivity::class.java))
        }
    }
}
