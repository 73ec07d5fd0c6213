/*
 * Supplies the Me screen with its menu list and the state around it. createListItem builds the
 * rows from account membership and session flags, and isLoginStatusChanged rebuilds them when
 * those flags differ from the cached isLogged and isVIPUser. A second pair of cached flags,
 * isHistory and isSync, is seeded by setNormalUiOrIsVipUi, compared by isStatusChanged and updated
 * by tryToUpdateDelayUi, so seeding should come first. Network and repository callbacks reach the
 * screen only through LiveData posts: account binding, history, reply records and the delayed auth
 * check.
 */
package app.me.viewmodel

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.login.SocialLoginView
import app.auth.profile.AuthView
import app.common.livedata.MutableLiveData2
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.entity.MeListEntity as MeEntity
import app.me.ProfileConstants
import app.me.R
import app.feedback.BrowseHistoryRepo as BrowseHistoryRepository
import app.feedback.FeedbackState as ComicLibraryRepository
import app.module.ModuleManager
import app.net.call.ApiClient
import app.remote.model.Preferences
import app.remote.model.ProductInfo
import app.session2.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Locale

/**
 * ViewModel for the "Me" page: menu items, login/VIP state, history and sync-read state.
 */
class MeViewModel : ViewModel() {

    /**
     * Set only by findUserInfo when the binding check passes, and never cleared, so a later failed
     * check keeps the earlier value.
     */
    var userInfo: Preferences? = null
        private set
    private val loginStatusLive = MutableLiveData<Boolean>()
    
    /**
     * Exposes the mutable instance itself; observers receive what findUserInfo posts, which is
     * true only when the binding check passed.
     */
    val loginStatus = loginStatusLive
    private val vipLevelLive = MutableLiveData<Boolean>()
    /**
     * Fed by checkReplyReadRecord through onFeedbackResult with the repository's result; no
     * session check in this class writes it.
     */
    val vipLevel=  vipLevelLive

    /**
     * Also overwritten by setNormalUiOrIsVipUi, after which isLoginStatusChanged reports true only
     * for a later change.
     */
    private var isLogged = true
    private var isVIPUser = true

    //  treated as logged in and vip until the first check, so init is true
    // Rebuilds the menu items and returns true when the login or vip state has changed.
    fun isLoginStatusChanged(context: Context): Boolean {
        val loginStatus = AccountManager.getInstance().isMember
        val vipStatus = SessionManager.getInstance().isEnabled
        // Example: a member whose session flag turns off reads false against the cached true, so
        // both flags update, the list is rebuilt and true is returned.
        if (loginStatus != isLogged || vipStatus != isVIPUser) {
            isLogged = loginStatus
            isVIPUser = vipStatus
            // Rebuilds listItems in place before returning, so the caller can read the new rows
            // right after a true result.
            createListItem(context)
            return true
        }
        return false
    }

    /**
     * Cached auth-module activity and unanswered-reply flag, seeded by setNormalUiOrIsVipUi and
     * compared in isStatusChanged.
     */
    private var isHistory = false
    private var isSync = false
    /**
     * One list reused by every createListItem call; a caller holding the returned reference sees
     * it cleared and refilled on the next build.
     */
    private var listItems: MutableList<MeEntity> = mutableListOf()
    
    private val historyRepo = BrowseHistoryRepository()
    /**
     * Read by checkEnableSyncRead and loaded by checkReplyReadRecord.
     */
    private val readComicRepo = ComicLibraryRepository.getInstance()
    
    private val historyLive = MutableLiveData<Boolean>()
    
    fun getHistory(): MutableLiveData<Boolean> {
        return historyLive
    }

    /**
     * postValue lets repository callbacks report from any thread; observers receive the value on
     * the main thread.
     */
    private fun onFeedbackResult(status: Boolean) {
        vipLevelLive.postValue(status)
    }
    private fun onRecentHistoryResult(status : Boolean) {
        historyLive.postValue(status)
    }

    /**
     * Reads both live sources once and updates the cache on any difference, so a second call with
     * nothing changed returns false.
     */
    fun isStatusChanged(): Boolean {
        val history = checkHistory() == true
        val sync = checkEnableSyncRead() == true
        
        if (history != isHistory || sync != isSync) {
            isHistory = history
            isSync = sync
            return true
        }
        return false
    }
    
    fun checkHistoryCallback() {
        // The loaded flag arrives asynchronously on historyLive; getHistoryList hands back the
        // repository's own list without copying it.
        historyRepo.loadHistory { status ->
            onRecentHistoryResult(status)
        }
    }
    
    fun getHistoryList(): List<ProductInfo>  {
        return historyRepo.history
    }

    fun getStatusArray(): Map<Int, Boolean> {
        // Keys match the type codes of two rows from createListItem, and the LinkedHashMap
        // iterates in insertion order, 7 then 1.
        val map: MutableMap<Int, Boolean> = LinkedHashMap()
        map[7] = checkEnableSyncRead()
        map[1] = checkHistory()
        return map
    }

    fun isVipUser(): Boolean {
        val sessionManager = SessionManager.getInstance()
        return sessionManager.isSupported
    }

    fun getItemStyle(): Int {
        // The style comes from the session's isSupported flag and is read again for every row
        // built.
        return if (isVipUser()) {
            ProfileConstants.STYLE_VIP
        } else {
            ProfileConstants.STYLE_NORMAL
        }
    }


    fun findUserInfo(context: Activity) {

        // The callback may arrive off the main thread, hence postValue for the result.
        ApiClient.fetchAccountBinding{ response ->

            var isHeartbeatSuccess = false
            val entity = response.data
            // Passes only for a successful, non-null, visible response whose preferences priority
            // is above the current session count; preferences must be non-null here or the !!
            // throws.
            if (response.isSuccess && entity != null && entity.isVisible) {
                val sessionCount= SessionManager.getInstance().sessionCount
                // Example: sessionCount 3 with priority 5 stores the preferences and posts true;
                // sessionCount 5 with priority 5 posts false and keeps any earlier userInfo.
                if (sessionCount < entity.preferences!!.priority) {
                    userInfo = entity.preferences
                    isHeartbeatSuccess = true
                }
            }
            loginStatusLive.postValue(isHeartbeatSuccess)
        }
    }

    fun setNormalUiOrIsVipUi() {
        // Seeds all four cached flags from current state without rebuilding the list, so later
        // isLoginStatusChanged and isStatusChanged calls report only changes made after this
        // point.
        isLogged = AccountManager.getInstance().isMember
        isVIPUser = SessionManager.getInstance().isEnabled

        val forceActive = ModuleManager.getDefault().getModule(AuthView::class.java)
            .isActive


        // Same source as checkHistory, so isStatusChanged compares against exactly what it will
        // read.
        isHistory = forceActive
        isSync = checkEnableSyncRead()
    }
    
    // Polls the auth state once per second for up to ten seconds before publishing it.
    fun tryToUpdateDelayUi() {
        // Runs on IO and is cancelled with the ViewModel, so nothing is posted once the ViewModel
        // is cleared.
        viewModelScope.launch(Dispatchers.IO) {
            var count = 1
            delay(1000)
            while (true) {
                val isActive = ModuleManager.getDefault().getModule(AuthView::class.java).isActive
                // Stops as soon as the module state differs from the cache or the cache is already
                // true; if isHistory starts true, the loop ends after the first one-second wait.
                if (isActive != isHistory || isHistory) {
                    isHistory = isActive
                    break
                }
                // count starts at 1 and the first check follows an initial 1 s wait, so an
                // unchanged false state is checked ten times, about ten seconds in all, before
                // giving up.
                if (count <= 9) {
                    count++
                    delay(1000)
                } else {
                    break
                }
            }
            // Posts the final cached value whether the loop ended on a change or on timeout.
            toastSignalLiveData.postValue(isHistory)
        }
    }

    fun checkReplyReadRecord() {
        // The result is routed to vipLevel through onFeedbackResult.
        readComicRepo.loadEntries(::onFeedbackResult)
    }
    
    val toastSignalLiveData = MutableLiveData2<Boolean>()
    
    fun checkEnableSyncRead(): Boolean {
        return readComicRepo.hasUnanswered
    }
    
    fun checkHistory(): Boolean {
        return ModuleManager.getDefault().getModule(AuthView::class.java).isActive
    }
    
    /** A visitor (no member account) is asked to sign in. */
    fun needsSignIn(): Boolean = !AccountManager.getInstance().isMember

    /** Whether the screen is laid out right to left (the current language's direction). */
    fun isRightToLeft(): Boolean = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL

    fun canUseSyncRead(): Boolean {
        return AccountManager.getInstance().isMemberValid
    }
    
    fun showLoginArrow(): Boolean {
        // The arrow is hidden only when the social-login module is registered but not ready; in
        // every other case it shows.
        var isArrowVisible = true
        val accountManager = ModuleManager.getDefault()
        if (accountManager.getModule(SocialLoginView::class.java).isRegistered()
            && !accountManager.getModule(SocialLoginView::class.java).isReady()) {
            isArrowVisible = false
        }
        return isArrowVisible
    }
    
    fun createListItem(context: Context): MutableList<MeEntity> {
        // Clearing first keeps repeated calls from duplicating rows.
        listItems.clear()
            
        // Subtitle for row 8: a translated prefix followed by the session id.
        val dot = AppInitializer.getTranslatedString(30381) + SessionManager.getInstance().sessionId
        
        val em = AccountManager.getInstance()
        val sm = SessionManager.getInstance()
        
        // Rows 1 and 5 appear unless the user is both a member and session-enabled.
        if (!em.isMember || !sm.isEnabled) {
            listItems.add(MeEntity(
                1,
                R.drawable.ic_history,
                AppInitializer.getTranslatedString(60411),
                null,
                0,
                getItemStyle()
            ))
            listItems.add(MeEntity(
                5,
                R.drawable.ic_library,
                AppInitializer.getTranslatedString(60412),
                null,
                0,
                getItemStyle()
            ))
        }
        // Only visitors get row 4, the one with a subtitle and the warning colour.
        if (!em.isMember) {
            listItems.add(MeEntity(
                4,
                R.drawable.ic_redeem,
                AppInitializer.getTranslatedString(60415),
                AppInitializer.getTranslatedString(60416),
                ContextCompat.getColor(context, R.color.item_warning),
                getItemStyle()
            ))
        }
        // Row 3 appears only for members whose session flag is off; with row 4's condition, rows 3
        // and 4 never appear together.
        if (!sm.isEnabled && em.isMember) {
            listItems.add(MeEntity(
                3,
                R.drawable.ic_sync,
                AppInitializer.getTranslatedString(60420),
                null,
                0,
                getItemStyle()
            ))
        }
        // Rows 0, 2, 6, 7, 8 and 9 are added in every case.
        listItems.add(MeEntity(
            0,
            R.drawable.ic_profile,
            AppInitializer.getTranslatedString(60413),
            null,
            0,
            getItemStyle()
        ))
        listItems.add(MeEntity(
            2,
            R.drawable.ic_faq,
            AppInitializer.getTranslatedString(60414),
            null,
            0,
            getItemStyle()
        ))
        listItems.add(MeEntity(
            6,
            R.drawable.ic_info,
            AppInitializer.getTranslatedString(60331),
            null,
            0,
            getItemStyle()
        ))
        listItems.add(MeEntity(
            7,
            R.drawable.ic_star,
            AppInitializer.getTranslatedString(60340),
            null,
            0,
            getItemStyle()
        ))
        listItems.add(MeEntity(
            8,
            R.drawable.ic_mail,
            AppInitializer.getTranslatedString(60379),
            dot,
            ContextCompat.getColor(context, R.color.item_tag),
            getItemStyle()
        ))
        listItems.add(MeEntity(
            9,
            R.drawable.ic_home,
            AppInitializer.getTranslatedString(60355),
            null, 0, getItemStyle()
        ))
        
        if (listItems.size > 1) {
            // Sorting by type makes the order independent of insertion order. Example: a member
            // with the session flag off gets 0, 1, 2, 3, 5, 6, 7, 8, 9; a visitor gets 0, 1, 2, 4,
            // 5, 6, 7, 8, 9; a member with it on gets 0, 2, 6, 7, 8, 9.
            listItems.sortWith { e1, e2 -> e1.type.compareTo(e2.type) }
        }
        
        return listItems
    }
}
