/*
 * Base class for the video tests. It inherits ServerTest's server and adds two helpers. sentIntent
 * attaches a bare Fragment to a started FragmentActivity and passes it, with a launcher that only
 * records its input, to the given navigation; it then returns the recorded intent. pull reads
 * SwipeRefreshLayout's private listener by reflection and calls onRefresh, as a finished pull
 * would.
 */
package kl.smxb.m_video

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.app.ActivityOptionsCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telribex.wowbox.ServerTest
import org.robolectric.Robolectric

/**
 * The two video detail tests (SC and VIP zone): the server stand-in runs for each class (ServerTest), and the
 * detail screens' navigators are driven from a fragment on a started host.
 */
abstract class VideoDetailTestBase : ServerTest() {
    /** The intent that [navigate] hands to the fragment's result launcher. */
    protected fun sentIntent(navigate: (Fragment, ActivityResultLauncher<Intent>) -> Unit): Intent {
        var sent: Intent? = null
        val launcher = object : ActivityResultLauncher<Intent>() {
            // launch records the intent instead of starting anything. A second launch overwrites
            // the first, so only the last intent is returned.
            override fun launch(input: Intent?, options: ActivityOptionsCompat?) { sent = input }
            override fun unregister() {}
            // getContract throws, so only navigations that call launch alone can be driven through
            // this launcher.
            override fun getContract(): ActivityResultContract<Intent, *> = throw UnsupportedOperationException()
        }
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow attaches the fragment synchronously, so it already has its host when navigate
        // runs.
        host.supportFragmentManager.beginTransaction().add(fragment, "page").commitNow()
        navigate(fragment, launcher)
        // If navigate never launches, sent is still null here and the !! makes the test fail.
        return sent!!
    }

    /**
     * A pull-to-refresh on [layout]: the layout hands a pull to its listener when its spinner animation ends, which
     * this host does not draw, so the listener is called as the layout calls it.
     */
    protected fun pull(layout: SwipeRefreshLayout) =
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}
