/*
 * Drives one bot chat. onActivityContentCreate takes the bot id from the intent, then the bot's
 * card, the sign token and the history each load from the server and report through LiveData set
 * in the callbacks. The sign token is kept in SignTokenManager and read by the history and send
 * calls, so fetchSignToken has to succeed first or those calls go out with an empty token. The
 * rest holds per-screen flags for the greeting, tips and billing dialog, and writes log lines for
 * sends, tips and billing.
 */
package chatmodel

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import account.UserManager
import app.core.common.res.StringTable
import app.log.Logger
import app.net.call.ApiClient
import app.session3.SessionManager
import chatlist.ChatMessage
import chatlist.ChatMessages
import signing.SignTokenManager
import sdk.model.data.chat.ChatBotInfo

/**
 * The chat with one bot (ChatBotDetailActivity): the bot's card, the sign token, the history, and
 * the messages sent and answered. Results reach the screen as LiveData:
 * - cachePreLoadChatBot: the bot's card arrived; cacheIsAiBot: the sign token arrived;
 * - cacheHistoryMessageForAiBot: 1 when the history loaded, 0 when it failed;
 * - cacheListNetworkPager: (1, [reply]) when the bot answered, (4, [greeting]) for the bot's first
 *   words, (2, []) when there is no network (the local messages are in getLocalCache()), (3, []) when a send failed;
 * - updateAiBotSendingStatus: (1, action) after a purchase: 1 sends the pending message again;
 * - billingResult: the purchase broadcast's status (1 bought, 2 left).
 */
class ChatBotViewModel(app: Application) : AndroidViewModel(app) {

    val cachePreLoadChatBot = MutableLiveData<Boolean>()
    val cacheIsAiBot = MutableLiveData<Boolean>()
    val cacheHistoryMessageForAiBot = MutableLiveData<Int>()
    val cacheListNetworkPager = MutableLiveData<Pair<Int, List<ChatMessage>>>()
    val cacheNetworkMsg = MutableLiveData<Pair<Int, List<ChatMessage>>>()
    val billingResult = MutableLiveData<Int>()
    val updateAiBotSendingStatus = MutableLiveData<Pair<Int, Int>>()
    val tipsVisibility = MutableLiveData<Boolean>()

    private var botId = ""
    private var isDeeplink = false
    private var bot: ChatBotInfo? = null
    private val history = ArrayList<ChatMessage>()
    private val localCache = ArrayList<ChatMessage>()
    private var senderMessage = ""
    private var loadingMore = false
    private var page = 1
    private var guideSent = false
    private var tipsHandled = false
    private var billingShown = false
    private var purchaseSource = ""
    private var sentCount = 0

    fun onActivityContentCreate(intent: Intent) {
        // The extra keys come from StringTable; when the id extra is absent, botId stays empty.
        botId = intent.getStringExtra(StringTable[30418]) ?: ""
        isDeeplink = intent.getBooleanExtra(StringTable[30432], false)
    }

    fun getAiBotId(): String = botId

    /** The bot's card (name, background, greeting, tips) from the server. */
    fun preloadChatBot() {
        // setValue requires the main thread, so this callback has to arrive there. A failed card
        // load reports 0 on the history LiveData, the same failure signal the token and history
        // loads use.
        ApiClient.fetchChatBot(botId) { response ->
            val info = response.data
            if (response.isSuccess && info != null) {
                bot = info
                cachePreLoadChatBot.value = true
            } else {
                cacheHistoryMessageForAiBot.value = 0
            }
        }
    }

    fun fetchSignToken() {
        ApiClient.fetchChatSignToken { response ->
            val sign = response.data
            if (response.isSuccess && sign != null) {
                // The token goes to the shared manager, where the later history and send calls
                // read it.
                SignTokenManager.getInstance().token = sign.signToken
                cacheIsAiBot.value = true
            } else {
                cacheHistoryMessageForAiBot.value = 0
            }
        }
    }

    /** The chat so far; a failed load is also recorded in the app's log. */
    fun getChatDetailMessageWithLossTrack(botId: String, sessionToken: String, userId: String) {
        // An unset token is sent as an empty string.
        ApiClient.fetchChatHistory(botId, SignTokenManager.getInstance().token ?: "", sessionToken, userId) { response ->
            val records = response.data
            if (response.isSuccess && records != null) {
                // Each successful load replaces the whole history; records in the order a, b, c
                // are kept as c, b, a.
                history.clear()
                // newest first, for the reversed list
                records.asReversed().forEach { history.add(ChatMessages.fromRecord(it)) }
                cacheHistoryMessageForAiBot.value = 1
            } else {
                Logger.logMessage("chat history of $botId not loaded: ${response.error?.errMsg}")
                cacheHistoryMessageForAiBot.value = 0
            }
        }
    }

    fun hasCachedData(): Boolean = bot != null

    /**
     * Returns the resolved host followed by the background path, or empty when there is no card or
     * no background.
     */
    fun getChatBgUrl(): String = bot?.background?.let { SessionManager.resolveHost(bot!!.host) + it } ?: ""

    fun getAiBotName(): String = bot?.name ?: ""

    fun getHistoryMessages(): List<ChatMessage> = history

    /** The bot's greeting, once, when the chat has no messages yet. */
    fun sendGuideMsg() {
        val greeting = bot?.greeting
        // Runs at most once per view model, and not at all when the history is non-empty or the
        // greeting is null or empty. For example, an empty history and a greeting post (4,
        // [greeting]) once.
        if (guideSent || history.isNotEmpty() || greeting.isNullOrEmpty()) return
        guideSent = true
        cacheListNetworkPager.value = Pair(4, listOf(ChatMessage(greeting, true)))
    }

    fun sendAIBotMsg(text: String) {
        // Only stores the text; updatePurchaseStatus checks it to decide whether to resend.
        senderMessage = text
    }

    fun getSenderMessage(): String = senderMessage

    fun aiBotSendBtnClicked() {
        // The count is used only in the log line.
        sentCount++
        Logger.logMessage("chat $botId: send $sentCount")
    }

    fun updateChatTrack() = Logger.logMessage("chat $botId: resend")

    /** 1 with a network, 0 without. */
    fun getNetworkState(): Int {
        val cm = getApplication<Application>().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is deprecated; when there is no active network it is null, which gives
        // 0.
        @Suppress("DEPRECATION")
        return if (cm.activeNetworkInfo?.isConnected == true) 1 else 0
    }

    /** Sends [text] to the bot; its answer, or the failure, comes back on cacheListNetworkPager. */
    fun sendNetworkMessage(text: String) {
        ApiClient.sendChatMessage(botId, SignTokenManager.getInstance().token ?: "", text) { response ->
            val reply = response.data
            // A successful reply with data posts code 1 with the bot's answer; a failure or empty
            // data posts 3 with no messages.
            cacheListNetworkPager.value = if (response.isSuccess && reply != null) {
                Pair(1, listOf(ChatMessages.fromRecord(reply)))
            } else {
                Pair(3, emptyList())
            }
        }
    }

    /** Without a network the message is not sent: it fails and can be sent again. */
    fun chatNoNetwork() {
        // Posts the same 3 as a failed send, so the screen handles both cases alike.
        cacheListNetworkPager.value = Pair(3, emptyList())
    }

    fun cancelLoadMoreFlag() {
        loadingMore = false
    }

    fun increaseUnLoadMoreDataPage() {
        page++
    }

    fun getLocalCache(): List<ChatMessage> = localCache

    fun clearLocalCache() = localCache.clear()

    // ---- tips: share (signed in), profile, register (visitor)
    fun canShowButtons(): Boolean = !tipsHandled && !bot?.tipsImage.isNullOrEmpty()

    /**
     * Returns the resolved host followed by the tips image path; the visitor variant returns the
     * same address.
     */
    fun getLoggedUserModeTips(): String = SessionManager.resolveHost(bot?.host ?: "") + (bot?.tipsImage ?: "")

    fun getVisitorUserModeTips(): String = getLoggedUserModeTips()

    fun getExpandTipsId(): String = botId

    /** 1 share (signed in), 3 register (visitor). */
    fun getUserType(): Int = if (UserManager.getInstance().isLogin()) 1 else 3

    fun getUserId(): String = UserManager.getInstance().getUserId()

    fun onChatExpandTipsClicked(action: Int, userType: Int, tipsId: String) =
        Logger.logMessage("chat tips $tipsId: action $action, user type $userType")

    fun markTipsHandled() {
        // Once set, canShowButtons stays false for this view model.
        tipsHandled = true
    }

    // ---- billing
    fun isBillingDialogFragmentShowed(): Boolean = billingShown

    fun aiHasShowBillingFragment() {
        billingShown = true
    }

    fun onChatbotBillingFragmentImpressionLossCountTimes(shown: Boolean) {
        // Only a close (shown false) clears the flag; showing the dialog does not set it here,
        // aiHasShowBillingFragment does.
        if (!shown) billingShown = false
        Logger.logMessage("chat billing ${if (shown) "shown" else "closed"}")
    }

    fun cleanTimeIntervalFlagWhenOnBackPressed() {
        // Going back also clears the flag, so the billing dialog can show again.
        billingShown = false
    }

    fun storeTriggerPurchaseSource() {
        // Records this chat's bot id as the purchase source.
        purchaseSource = botId
    }

    /** The purchase broadcast: 1 bought (the pending message is sent again), 2 left. */
    fun updatePurchaseStatus(status: Int) {
        billingResult.value = status
        // A resend is signalled only for status 1 with a pending message; status 2 only updates
        // billingResult.
        if (status == 1 && senderMessage.isNotEmpty()) updateAiBotSendingStatus.value = Pair(1, 1)
    }
}
