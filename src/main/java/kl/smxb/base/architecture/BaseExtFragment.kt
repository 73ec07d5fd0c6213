/*
 * Base fragment that runs a second set of lifecycle hooks only when the application allows it.
 * Each lifecycle override first calls the superclass. It then re-reads updateExtEnabled and calls
 * the matching onExt* hook only when that returns true. Enablement is recomputed on every callback
 * from the BaseApplication obtained through AppHelper, so it can change between callbacks.
 * onResume also splits into onFirstResume once and onResumeAgain afterwards, and the resumed and
 * timestamp fields it sets feed isResumedAndVisible and the elapsed time printed by logLifecycle.
 */
package kl.smxb.base.architecture

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import app.base.AppHelper
import app.base.BaseApplication
import app.core.resources.AppInitializer
import app.common.core.ui.dialog.PageTracker
import app.log.Logger
import app.shared.viewmodel.SharedViewModel
import kl.smxb.base.architecture.aacommon.BaseFragment

/**
 * 基类
 * 提供了多种扩展接口以适应特定的生命周期事件。
 */
@Suppress("MemberVisibilityCanBePrivate")
abstract class BaseExtFragment : BaseFragment() {
    /**
     * Wall-clock millis reset by onCreateView, onStart and an enabled onResume; logLifecycle
     * reports the time elapsed since the latest of these.
     */
    private var timestamp = 0L
    var extEnabled = true
    /**
     * Cleared by onResume right after onFirstResume runs, so only the first enabled resume takes
     * that branch; resumes skipped while disabled leave it true.
     */
    var firstResume = true
    var pageTag: String? = null
    val statsHolder = PageTracker()

    abstract fun getLayoutId(): Int

    /** The page's layout as BaseFragment.inflateView reads it. */
    override fun getLayoutRes(): Int = getLayoutId()

    /* 其作为 Fragment 界面的基类，内部会依赖于 Application 中的逻辑 */
    fun asExtApp(app: Application): BaseApplication =
        //做强转就行了
        app as BaseApplication

    /**
     * True from an enabled onResume until the next onPause or onStart, both of which clear it
     * before checking enablement.
     */
    var resumed = false
    /**
     * Visible only when not hidden and userVisibleHint is true; a hidden fragment with the hint
     * true gives false.
     */
    fun isUserVisible(): Boolean = !(isHidden || !userVisibleHint)
    fun isResumedAndVisible() = resumed && isUserVisible()

    /**
     * 更新是否允许触发生命周期相关事件
     */
    @CallSuper
    fun updateExtEnabled(): Boolean {
        // The cast in asExtApp throws ClassCastException if the application is not a
        // BaseApplication.
        val ep = asExtApp(AppHelper.getInstance().app)
        val ready = ep.isReady()
        val busEnabled = ep.getEventBus().isEnabled()
        // Enabled only when the app is ready and the event bus reports not enabled, e.g.
        // ready=true with busEnabled=false gives true; the result is also stored in extEnabled.
        return (ready && !busEnabled).also {
            extEnabled = it
        }
    }

    fun logLifecycle(extInfo: String) {
        // timestamp is 0 until the first onCreateView, so a call before that logs the raw current
        // time as the delta.
        val delta = System.currentTimeMillis() - timestamp
        Logger.logMessage(
            String.format(
                AppInitializer.getTranslatedString(30461),
                javaClass.canonicalName,
                extInfo,
                delta
            )
        )
    }

    @CallSuper
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    open fun onLazyLoad() {
    }

    open fun onVisible() {
    }

    open fun onInvisible() {
    }

    open fun onPageEnter() {
    }

    /**
     * 扩展启用时由 onCreateView 调用以创建界面
     */
    @CallSuper
    open fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The default keeps BaseFragment's view creation; overrides can return createView's result
        // instead.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    /**
     * 扩展启用时在 onDestroy 中调用
     */
    /** Inflates the page's layout (getLayoutId) for createExtView; pages call it by these names. */
    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    /**
     * createLayoutView, createRootView, inflateRootView and inflateLayout all forward to
     * createView unchanged.
     */
    fun createLayoutView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, savedInstanceState)

    fun createRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, savedInstanceState)

    /** Hooks some pages override (data set-up, state reset). */
    open fun initData() {}

    open fun onResetState() {}

    fun inflateRootView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, savedInstanceState)

    fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        createView(inflater, container, savedInstanceState)

    @CallSuper
    open fun onExtDestroy() {
    }

    /**
     * 扩展启用时在 onPause 中调用
     */
    @CallSuper
    open fun onExtPause() {
    }

    /**
     * 扩展启用时在 onResume 中调用
     */
    @CallSuper
    open fun onExtResume() {
    }

    @CallSuper
    open fun onExtStart() {
    }

    @CallSuper
    open fun onExtStop() {
    }

    @CallSuper
    open fun onExtCreated() {
    }

    @CallSuper
    open fun onFirstResume() {
    }

    @CallSuper
    open fun onResumeAgain() {
    }

    @CallSuper
    open fun onExtInit() {
    }

    open fun onPageLeave() {
    }

    @CallSuper
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        timestamp = System.currentTimeMillis()
        //恢复现场的时候自动检查
        val extEnabled = asExtApp(AppHelper.getInstance().app).getEventBus().isActive()
        if (savedInstanceState != null) {
            this.extEnabled = extEnabled
        }
        if (!updateExtEnabled()) {
            // When disabled, BaseFragment's view creation is used and any createExtView override
            // is bypassed.
            return super.onCreateView(inflater, container, savedInstanceState)
        }
        return createExtView(inflater, container, savedInstanceState)
    }

    @CallSuper
    override fun onDestroy() {
        // super.onDestroy runs before the check, so platform teardown happens whatever the
        // enablement result.
        super.onDestroy()
        if (!updateExtEnabled()) {
            return
        }
        onExtDestroy()
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        // resumed is cleared before the enablement check so isResumedAndVisible turns false even
        // when hooks are skipped.
        resumed = false
        if (!updateExtEnabled()) {
            return
        }
        onExtPause()
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        if (!updateExtEnabled()) {
            return
        }
        timestamp = System.currentTimeMillis()
        resumed = true
        onExtResume()
        if (firstResume) {
            onFirstResume()
            firstResume = false
        } else {
            onResumeAgain()
        }
    }

    @CallSuper
    override fun onStart() {
        super.onStart()
        timestamp = System.currentTimeMillis()
        // A restarted page counts as not resumed until its next enabled onResume.
        resumed = false
        if (!updateExtEnabled()) {
            return
        }
        onExtStart()
    }

    @CallSuper
    override fun onStop() {
        super.onStop()
        if (!updateExtEnabled()) {
            return
        }
        onExtStop()
    }


    /**
     * 一个简单的用于监听说明
     */
    open class FragmentListener {
    }

    var extListener: FragmentListener? = null
        /**
         * The setter is private, so a subclass overriding setListener must call super for
         * getListener to see the value.
         */
        private set

    open fun setListener(listener: FragmentListener?) {
        extListener = listener
    }

    fun getListener(): FragmentListener? = extListener

    /** Publisher id of the page's shared events; a tab page and its child pages give the same one. */
    open fun getRequestCode(): Int = 0

    fun getExtModule(): SharedViewModel {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return asExtApp(requireActivity().application).sharedViewModel
    }
}
