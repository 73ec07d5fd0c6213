/*
 * Turns the activity's lifecycle callbacks into empty hooks that subclasses override. onCreate
 * runs initStatusBar after super. Only when a saved bundle exists does it then run onPreCreate and
 * the three restore hooks in a fixed order. onPostCreate and onSaveInstanceState likewise call
 * onPostCreated and the three save hooks. Every hook gets a non-null bundle, and a first start
 * without one runs no restore hook at all.
 */
package app.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Root of every screen: BaseActivity's state hooks and start checks.
 */
abstract class BaseScreen : AppCompatActivity() {

    /**
     * Only the splash turns this off; it is also the screen that must run before the app is
     * ready, so the init check follows it.
     */
    open fun isSwipeBackEnabled(): Boolean = true

    /**
     * Mirrors isSwipeBackEnabled, so overriding that one method changes both answers.
     */
    fun needsInitCheck(): Boolean = isSwipeBackEnabled()

    open fun initStatusBar() {}

    open fun onRestoreState(savedInstanceState: Bundle) {}

    open fun onSaveState(outState: Bundle) {}

    open fun onInitData(savedInstanceState: Bundle) {}

    open fun onInitExtras(savedInstanceState: Bundle) {}

    /** The same hooks under the names some screens override (restore: initData, bindData; save: initState, onPostRestore). */
    open fun initData(savedInstanceState: Bundle) {}

    open fun initState(savedInstanceState: Bundle) {}

    open fun onPostRestore(savedInstanceState: Bundle) {}

    open fun bindData(savedInstanceState: Bundle) {}

    /** Before the restore hooks, on re-creation. */
    open fun onPreCreate(savedInstanceState: Bundle) {}

    /**
     * The order is fixed: onRestoreState, then initData, then bindData; an override that skips
     * super skips all three.
     */
    open fun restoreInstanceState(savedInstanceState: Bundle) {
        onRestoreState(savedInstanceState)
        initData(savedInstanceState)
        bindData(savedInstanceState)
    }

    /**
     * Called after the platform has written its own state, so keys put here sit beside the view
     * state and replace any key of the same name.
     */
    open fun saveInstanceState(savedInstanceState: Bundle) {
        onSaveState(savedInstanceState)
        initState(savedInstanceState)
        onPostRestore(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every creation, before any restore hook and before the subclass's own code that
        // follows its super.onCreate call.
        initStatusBar()
        if (savedInstanceState != null) {
            onPreCreate(savedInstanceState)
            restoreInstanceState(savedInstanceState)
        }
    }

    /** After onCreate, on a re-created screen. */
    open fun onPostCreated(savedInstanceState: Bundle) {}

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Only on re-creation; a fresh start never reaches onPostCreated.
        if (savedInstanceState != null) onPostCreated(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        saveInstanceState(outState)
    }
}
