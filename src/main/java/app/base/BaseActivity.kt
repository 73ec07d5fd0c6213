/*
 * Base for the app's screens: most lifecycle callbacks first ask shouldHandleFlag, which reads the
 * application's event bus, and skip the subclass hook when it returns false. onCreate finishes the
 * screen through ActivityLifecycleModule while the app is not ready or the check fails; otherwise
 * it builds the filter and calls onInitView. From onResume to onPause a receiver handles the
 * result action, and the same pair of callbacks opens and reports a foreground interval through
 * onTimeTracked.
 */
package app.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.WindowManager
import app.activity.ActivityStack
import app.activity.BaseScreen
import app.core.resources.AppInitializer
import app.module.ModuleManager
import app.module.lifecycle.ActivityLifecycleModule
import app.module.picker.PickerModule
import app.ui.dialog.bar.PageTracker

abstract class BaseActivity : BaseScreen() {

    /**
     * Casts the application, so it fails with ClassCastException unless the app's Application
     * class is BaseApplication.
     */
    val baseApplication get() = application as BaseApplication

    /** The application that holds the app-wide shared view model. */
    fun getHostContext(): android.content.Context = baseApplication
    lateinit var barColor: PageTracker
    /**
     * Replaced with a fresh receiver on each resume and unregistered on pause.
     */
    private var statusReceiver: BroadcastReceiver? = null
    private lateinit var filter: IntentFilter
    /**
     * Epoch milliseconds of the open foreground interval; zero means no interval is open.
     */
    private var startTime = 0L
    private var endTime = 0L
    private var firstResume = true
    private var pinned: Boolean = false
    private var initialized = false
    private var statusBarVisible: Boolean = true

    abstract fun needsFullscreen(): Boolean

    /** Fills a screen's injected fields from its launch; the screens declare none, so it has nothing to set. */
    fun getInjector(): Injector = Injector

    object Injector {
        fun inject(target: Any) {}
    }

    /** The page's bar helper, as some screens call it. */
    fun pageHelper(): PageTracker = barColor

    /** Back through the activity's own back handling, as some screens call it. */
    fun onBackCompleted() = superOnBackPressed()

    fun goBack() = superOnBackPressed()

    fun navigateBack() = superOnBackPressed()

    fun activityRegistry(): app.activity.ActivityStack = app.activity.ActivityStack

    /** The app's stack of open screens, as some screens register themselves. */
    fun activityStack(): MutableList<android.app.Activity> = app.activity.ActivityStack.getActivities()

    /**
     * 依 eventBus 的狀態重新計算 statusBarVisible 並回傳；
     * 不需檢查時一律為 true。
     */
    fun shouldHandleFlag(stamp: Int): Boolean {
        if (needsInitCheck()) {
            val currentFlag = baseApplication.getEventBus().isLanguageChanged
            // Trace: a true flag gives false, and a false flag gives true through either branch,
            // so the result is the negation of isLanguageChanged whatever pinned holds.
            statusBarVisible = if (!pinned || currentFlag) !currentFlag else true
        } else {
            statusBarVisible = true
        }
        return statusBarVisible
    }

    open fun handleBroadcast(context: Context?, intent: Intent?) {
        if (TextUtils.isEmpty(intent?.action)) return
        val actionStr = AppInitializer.getTranslatedString(30602)
        if (TextUtils.equals(intent?.action, actionStr)) {
            // Every tracked activity except this one is finished, leaving this screen to route the
            // result before finishing itself.
            if (ActivityStack.getActivities().isNotEmpty()) {
                for (activity in ActivityStack.getActivities()) {
                    if (activity != this) {
                        activity.finish()
                    }
                }
            }
            // The extra key matches the one sendResultBroadcast writes resultCode under; 126 is
            // used when the extra is missing or the intent is null.
            val value = intent?.getIntExtra(AppInitializer.getTranslatedString(30603), 126) ?: 126
            // 透過 ModuleManager 讓 PickerModule 處理廣播路由
            ModuleManager.getInstance()
                .getModule(PickerModule::class.java)
                .onPickerShow(this, value)
            finish()
        }
    }

    /** 子類別初始化 UI */
    open fun onInitView(savedInstanceState: Bundle?) {}

    /** 供子類覆寫：Activity 銷毀時的自訂邏輯 */
    open fun onDestroyed() {}


    /** 供子類覆寫：Activity 暫停時的自訂邏輯 */
    open fun onPausedHook() {}


    /** 供子類覆寫：Activity 重新開始時的自訂邏輯 */
    open fun onRestartedHook() {}

    /** 供子類覆寫：Activity 恢復時的自訂邏輯 */
    open fun onResumedHook() {}

    /** 供子類覆寫：Activity 啟動時的自訂邏輯 */
    open fun onStartedHook() {}

    /** 供子類覆寫：Activity 停止時的自訂邏輯 */
    open fun onStoppedHook() {}


    /** 首次回到前景時呼叫，子類可覆寫。 */
    open fun onFirstResume() {}

    /** 非首次回到前景時呼叫，子類可覆寫。 */
    open fun onSubsequentResume() {}

    fun markPinned() { this.pinned = true }
    fun isInitialized() = initialized
    // === 前景時間追蹤（子類可覆寫輸出）===
    fun resetTimes() { startTime = 0; endTime = 0 }
    /**
     * Closes the interval: with no start it returns 0; otherwise it fills a missing end with now,
     * returns end minus start and zeroes both. Example: start 1000 and end 4000 give 3000.
     */
    fun consumeElapsed(): Long {
        if (startTime == 0L) return 0
        if (endTime == 0L) endTime = System.currentTimeMillis()
        val diff = endTime - startTime
        resetTimes()
        return diff
    }

    open fun onTimeTracked(start: Long, end: Long, elapsed: Long) {}

    fun stampEndTime() { endTime = System.currentTimeMillis() }

    /**
     * An interval still open is closed and reported first, so a second start never drops the
     * earlier time; then a new interval begins now.
     */
    fun stampStartTime() {
        if (startTime != 0L) {
            if (endTime <= 0L) endTime = System.currentTimeMillis()
            onTimeTracked(startTime, endTime, consumeElapsed())
        }
        startTime = System.currentTimeMillis()
    }

    override fun onBackPressed() {
        if (shouldHandleFlag(8)) superOnBackPressed() else {super.onBackPressed()}
    }

    open fun superOnBackPressed() {
        super.onBackPressed()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialized = false
        // An app not yet marked ready hands off to the lifecycle module and finishes before any
        // view or filter is built.
        if (needsInitCheck() && !baseApplication.isReady()) {
            ModuleManager.getInstance().getModule(ActivityLifecycleModule::class.java).onActivityCreate(this)
            finish()
            return
        }
        barColor = PageTracker()
        // Same action and category as sendResultBroadcast, so that broadcast reaches the receiver
        // registered in onResume.
        filter = IntentFilter().apply {
            addAction(AppInitializer.getTranslatedString(30602))
            addCategory(Intent.CATEGORY_DEFAULT)
        }


        val isEventBus: Boolean = baseApplication.getEventBus().isOrientationChanged
        // FLAG_SECURE keeps the window's content out of screenshots and non-secure displays.
        if (needsFullscreen()) {window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)}
        if (savedInstanceState != null) {
            this.statusBarVisible = isEventBus
        }
        // shouldHandleFlag recomputes statusBarVisible, so a false result here sends the screen to
        // the lifecycle module and finishes it.
        if (!shouldHandleFlag(1)) {
            statusBarVisible = true
            ModuleManager.getInstance().getModule(ActivityLifecycleModule::class.java).onActivityCreate(this)
            finish()
            return
        }
        onInitView(savedInstanceState)
        initialized = true

    }

    override fun onDestroy() {
        super.onDestroy()
        shouldHandleFlag(7)
        this.onDestroyed()
    }

    override fun onPause() {
        super.onPause()
        if (!shouldHandleFlag(5)) {
            return
        }
        stampEndTime()
        // Arguments are read left to right, so start and end are captured before consumeElapsed
        // zeroes them.
        onTimeTracked(startTime, endTime, consumeElapsed())
        // Pairs with the registration in onResume, so broadcasts are handled only while the screen
        // is in the foreground.
        statusReceiver?.let { unregisterReceiver(it) }
        this.onPausedHook()
    }

    override fun onRestart() {
        super.onRestart()
        if (!shouldHandleFlag(2)) {
            return
        }
        this.onRestartedHook()

    }

    override fun onResume() {
        super.onResume()
        if (!shouldHandleFlag(4)) {
            return
        }
        stampStartTime()
        statusReceiver = ActionReceiver()
        // From API 33 the receiver is registered as not exported, so only broadcasts from this app
        // reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(statusReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(statusReceiver, filter)
        }
        this.onResumedHook()
        // The first resume after creation runs onFirstResume once; every later resume runs
        // onSubsequentResume.
        if (firstResume) {
            this.onFirstResume()
            firstResume = !firstResume

        } else {
            this.onSubsequentResume()
        }
    }

    override fun onStart() {
        super.onStart()

        if (!shouldHandleFlag(3)) { return }
        this.onStartedHook()
    }

    override fun onStop() {
        super.onStop()

        shouldHandleFlag(6)
        this.onStoppedHook()
    }
    // === 廣播接收 ===
    inner class ActionReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent?) {
          handleBroadcast(context,intent)
        }

    }
}
