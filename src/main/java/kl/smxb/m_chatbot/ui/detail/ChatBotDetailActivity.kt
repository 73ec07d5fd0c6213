/*
 * Runs a chat screen with an AI bot whose state lives in ChatBotViewModel: onInitView hands it the
 * launch intent and asks it to preload, and LiveData observers carry the chain on through an
 * optional sign-token fetch, the history load and the filling of a reversed RecyclerView in which
 * index 0 is the newest message. sendWith and resendMessage put a message at index 0 with status 1
 * and mark the send button busy with tag 1. The observers for network replies, paging, sending
 * status and billing later set that message to 3 or 2 and set the tag back to 0. When the view
 * model reports sending action 2, a billing fragment from the module registry is added under a
 * fixed tag, and it is removed again on a billing result or on back press. A broadcast receiver
 * that lives from onCreate to onDestroy turns purchase broadcasts into status 1 or 2 for the view
 * model.
 */
package kl.smxb.m_chatbot.ui.detail

import account.UserManager

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.base.BaseActivity

import app.auth.navigation.FragmentNavigator as BillingService

import app.ui.dialog.LoadingDialog

import chatlist.ChatMessage
import chatlist.ChatMessages
import chatlist.MessageAdapter
import chatlist.MessageScrollListener

import chatmodel.ChatBotViewModel

import chatres.LayoutIds
import chatres.ViewIds

import chatroute.ChatRouter

import app.ui.click.ClickDebouncer as FastClickChecker

import kl.smxb.base.ui.SimpleNavBarView
import kl.smxb.base.ui.loading.SCLoadingView

import app.log.Logger as LogHelper

import profile.ProfileRouter

import app.module.ModuleManager as ServiceHub

import settings.SettingsRouter

import share.ShareRouter

import signing.SignTokenManager

import app.core.common.res.StringTable

import tracking.LocalTestUtil

import app.core.ImageLoader
import app.core.ToastHelper

import viewext.applyPadding

/**
 * 聊天机器人对话窗口页面
 */
class ChatBotDetailActivity : BaseActivity(), SimpleNavBarView.OnPopMenuItemSelectedListener {
    /**
     * ViewModelProvider(this) scopes the view model to this activity, so it outlives configuration
     * changes, and every observer below shares the same instance.
     */
    private val viewModel by lazy {
        ViewModelProvider(this).get(ChatBotViewModel::class.java)
    }
    private lateinit var topBar: SimpleNavBarView
    private lateinit var btnMsgSender: ImageView
    private lateinit var editInput: EditText
    private lateinit var imgFullBackground: ImageView
    private lateinit var rvMsgList: RecyclerView
    private lateinit var loadingDialog: LoadingDialog
    /**
     * Stays GONE until showBillingFragment adds a fragment into it, and hideBillingFragment hides
     * it again.
     */
    private lateinit var billingFragmentContainer: FragmentContainerView
    private lateinit var expandTipsView: ChatExpandTipsView
    private lateinit var loadingView: SCLoadingView

    /**
     * Created eagerly, so resetInputState and the observers can read its list even before
     * setupChatView attaches it to rvMsgList.
     */
    private val messageAdapter = MessageAdapter<ChatMessage>()

    // 0 while the keyboard is hidden, 1 while it is shown
    private var imeState = 0
    /**
     * Non-null once registerReceiver2 has run, which stops the receiver from being registered
     * twice.
     */
    private var receiver: BroadcastReceiver? = null

    override fun onPreCreate(savedInstanceState: Bundle) {

    }

    override fun needsFullscreen(): Boolean = false

    /**
     * The views here must be found before initViews, which needs loadingView, topBar and
     * expandTipsView to exist.
     */
    override fun onInitView(savedInstanceState: Bundle?) {
        super.onInitView(savedInstanceState)
        setContentView(LayoutIds.activity_chatbot_detail)
        loadingView = findViewById(ViewIds.messageLoadingView)
        loadingView.hide()
        billingFragmentContainer = findViewById(ViewIds.billingFragmentContainer)
        billingFragmentContainer.visibility = View.GONE
        expandTipsView = findViewById(ViewIds.expandTipsView)
        expandTipsView.visibility = View.GONE
        topBar = findViewById(ViewIds.chatbotBar)
        topBar.applyPadding()
        // The listener reads btnMsgSender and rvMsgList, which initViews assigns a few lines
        // later, so it relies on insets being dispatched only after onInitView has returned.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(ViewIds.parentContent)) { rootView, insets ->
            onApplyInsets(rootView, insets)
        }
        // Runs before initViews, whose hasCachedData, getChatBgUrl and showTips calls read
        // view-model state.
        viewModel.onActivityContentCreate(intent)
        initViews()
        observeViewModel()
        // Starts the load chain; the cachePreLoadChatBot observer picks it up from there.
        loadInitialData()
    }

    override fun onPostCreated(savedInstanceState: Bundle) {

    }

    private fun loadInitialData() {
        viewModel.preloadChatBot()
    }

    /**
     * Pads the root by the keyboard insets so the input row sits above the keyboard. imeState
     * makes the work happen only on a change: if bottom is 800 while the state is 0, the state
     * goes to 1, the bar is hidden and the list scrolls to the newest message. A later dispatch
     * with 800 while the state is 1 does nothing. Returning CONSUMED stops children from applying
     * the same insets again.
     */
    private fun onApplyInsets(rootView: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
        rootView.setPadding(imeInsets.left, imeInsets.top, imeInsets.right, imeInsets.bottom)
        if (imeInsets.bottom > 0 && imeState == 0) {
            imeState = 1
            topBar.visibility = View.INVISIBLE
            if (btnMsgSender.tag == 1) {
                ToastHelper.showShort(this, StringTable[60370])
            }
            // The layout is reversed, so position 0 is the newest message at the bottom.
            rvMsgList.layoutManager?.scrollToPosition(0)
        } else if (imeInsets.bottom <= 0 && imeState == 1) {
            imeState = 0
            topBar.visibility = View.VISIBLE
        }
        return WindowInsetsCompat.CONSUMED
    }

    override fun isSwipeBackEnabled(): Boolean {
        return true
    }

    private fun initViews() {
        // Retry asks for the history again with the current session token, or "" when there is
        // none, and shows the dialog that the history observer dismisses.
        loadingView.setOnRetryListener {
            loadingView.hide()
            loadingDialog.show()
            viewModel.getChatDetailMessageWithLossTrack(viewModel.getAiBotId(), UserManager.getInstance().getUserSessionToken() ?: "", UserManager.getInstance().getUserId())
        }
        topBar.getNavBack().setOnClickListener {
            // The debouncer drops repeated taps, so a double tap cannot call finish twice.
            if (FastClickChecker.isRapidClick(topBar.getNavBack())) {
                return@setOnClickListener
            }
            finish()
        }
        topBar.getNavMenu().setOnClickListener {
            if (FastClickChecker.isRapidClick(topBar.getNavMenu())) {
                return@setOnClickListener
            }
            // The menu is built with the single action 1, which comes back through
            // onSimpleNavPopMenuItemSelected.
            topBar.showPopMenu(this, this, mutableListOf(1))
        }
        // Shown at once and dismissed by the cacheHistoryMessageForAiBot observer, whatever its
        // result.
        loadingDialog = LoadingDialog(this).apply {
            setText(StringTable[60031])
            show()
        }
        btnMsgSender = findViewById(ViewIds.btnMsgSender)
        editInput = findViewById(ViewIds.editInput)
        imgFullBackground = findViewById(ViewIds.imgFullBackground)
        rvMsgList = findViewById(ViewIds.rvMsgList)
        // Stays disabled until the history observer receives 1, so nothing can be sent before the
        // list is set up.
        btnMsgSender.isEnabled = false
        btnMsgSender.setOnClickListener {
            if (FastClickChecker.isRapidClick(btnMsgSender)) {
                return@setOnClickListener
            }
            // Tag 1 means a send is in flight, so a second send is refused with a toast until an
            // observer sets the tag back to 0.
            if (btnMsgSender.tag == 1) {
                ToastHelper.showShort(this, StringTable[60369])
                return@setOnClickListener
            }
            sendInputMessage()
        }
        // Without cached data the background and tips are set up now. With cached data,
        // setupChatView does this after the history has loaded.
        if (viewModel.hasCachedData().not()) {
            if (!TextUtils.isEmpty(viewModel.getChatBgUrl())) {
                ImageLoader.loadUrl(imgFullBackground, viewModel.getChatBgUrl())
            }
            showTips()
        }
    }

    private fun observeViewModel() {
        // With no sign token held, it fetches one first; otherwise it goes straight to loading the
        // history.
        viewModel.cachePreLoadChatBot.observe(this, Observer {
            if (TextUtils.isEmpty(SignTokenManager.getInstance().token)) {
                viewModel.fetchSignToken()
            } else {
                viewModel.getChatDetailMessageWithLossTrack(viewModel.getAiBotId(), UserManager.getInstance().getUserSessionToken() ?: "", UserManager.getInstance().getUserId())
            }
        })
        // Any value emitted here starts a history load with the current session token and user id.
        viewModel.cacheIsAiBot.observe(this, Observer {
            viewModel.getChatDetailMessageWithLossTrack(viewModel.getAiBotId(), UserManager.getInstance().getUserSessionToken() ?: "", UserManager.getInstance().getUserId())
        })
        // Only value 1 counts as loaded; anything else shows the error view, whose retry listener
        // repeats the request.
        viewModel.cacheHistoryMessageForAiBot.observe(this, Observer {
            if (it == 1) {
                loadingView.hide()
                setupChatView()
                btnMsgSender.isEnabled = true
            } else {
                loadingView.show()
            }
            loadingDialog.dismiss()
        })
        // The pair is (status, messages). The load-more flag is cleared first so that another page
        // can be requested whatever the outcome.
        viewModel.cacheListNetworkPager.observe(this, Observer {
            val status = it.first
            val list = it.second
            viewModel.cancelLoadMoreFlag()
            when (status) {
                // For status 1 or 4 the page count goes up, the current newest message is marked
                // 3, only the first element of the list is put in front, and the send button is
                // freed.
                1, 4 -> {
                    viewModel.increaseUnLoadMoreDataPage()
                    messageAdapter.getDataList().apply {
                        if (isNotEmpty()) {
                            val msg = this.first()
                            messageAdapter.updateItem(msg, 3)
                        }
                    }
                    list.run {
                        if (isNotEmpty()) {
                            messageAdapter.addFront(list.first(), true)
                        }
                    }
                    btnMsgSender.setTag(0)
                }
                // For status 2 the front message is marked 3 and the first message in the view
                // model's local cache is put in front instead, then the cache is emptied. The
                // button tag is left unchanged here.
                2 -> {
                    messageAdapter.getDataList().apply {
                        if (isNotEmpty()) {
                            val msg = this.first()
                            messageAdapter.updateItem(msg, 3)
                        }
                    }
                    if (viewModel.getLocalCache().size > 0) {
                        messageAdapter.addFront(viewModel.getLocalCache().first(), true)
                    }
                    viewModel.clearLocalCache()
                }
                else -> {
                    // Any other status marks the newest message 2 and frees the button.
                    resetInputState()
                }
            }
        })
        viewModel.cacheNetworkMsg.observe(this, Observer {
            val status = it.first
            val list = it.second
            when (status) {
                1 -> {
                    // Index 0 is the draft that sendWith or resendMessage put in front. It is
                    // taken out and set to 3 when a reply arrives, or kept and set to 2 when the
                    // send fails. The send path had set it to 1.
                    val waitingMsg = messageAdapter.removeByIndex(0)
                    waitingMsg?.let {
                        messageAdapter.updateItem(it, 3)
                    }
                    list.run {
                        if (isNotEmpty()) {
                            messageAdapter.addFront(list.first(), true)
                        }
                    }
                }

                // Status 3 and every other non-1 status are handled the same way: the message at
                // index 0 stays in place, is marked 2 and is scrolled into view.
                3 -> {
                    val waitingMsg = messageAdapter.getDataList().firstOrNull()
                    waitingMsg?.let {
                        messageAdapter.updateItem(it, 2)
                    }
                    rvMsgList.layoutManager?.scrollToPosition(0)
                }

                else -> {
                    val waitingMsg = messageAdapter.getDataList().firstOrNull()
                    waitingMsg?.let {
                        messageAdapter.updateItem(it, 2)
                    }
                    rvMsgList.layoutManager?.scrollToPosition(0)
                }
            }
            // Runs for every status, so any reply or failure ends the busy state.
            btnMsgSender.setTag(0)
        })
        viewModel.billingResult.observe(this, Observer {
            when (it) {
                // Result 1 frees input, clears the view model's interval flag and removes the
                // billing fragment.
                1 -> {
                    resetInputState()
                    viewModel.cleanTimeIntervalFlagWhenOnBackPressed()
                    hideBillingFragment()
                }

                // Result 2 stores the purchase source, removes the fragment and then goes down the
                // no-network path. Other values are ignored.
                2 -> {
                    viewModel.storeTriggerPurchaseSource()
                    hideBillingFragment()
                    viewModel.chatNoNetwork()
                }
                else -> {

                }
            }
        })
        // The pair is (new, action), and only new == 1 reads the action. Action 1 sends
        // getSenderMessage and keeps the button busy. Action 2 shows billing and leaves the tag at
        // 1 until billingResult or back press resets it. Actions 0, 3 and the rest each show their
        // own toast and reset input.
        viewModel.updateAiBotSendingStatus.observe(this, Observer {
            val new = it.first
            val action = it.second
            when (new) {
                1 -> {
                    when (action) {
                        0 -> {
                            ToastHelper.showShort(this, StringTable[60376])
                            resetInputState()
                        }
                        1 -> {
                            if (btnMsgSender.tag != 1) {
                                btnMsgSender.setTag(1)
                            }
                            viewModel.sendNetworkMessage(viewModel.getSenderMessage())
                        }
                        2 -> {
                            showBillingFragment()
                        }
                        3 -> {
                            ToastHelper.showShort(this, StringTable[60375])
                            resetInputState()
                        }
                        else -> {
                            ToastHelper.showShort(this, StringTable[60377])
                            resetInputState()
                        }
                    }
                }
                else -> {
                    // Builds the toast from both raw values, e.g. new 0 and action 5 gives the
                    // first string, "0", the second string, then "5".
                    ToastHelper.showShort(this, StringTable[60378] + new + StringTable[30526] + action)
                    resetInputState()
                }
            }
        })
        // Any emitted value hides the bottom tips, whatever it is.
        viewModel.tipsVisibility.observe(this, Observer {
            expandTipsView.hideChatBottomTipsView()
        })
    }

    /**
     * Called when the history observer receives 1, and the code needs the view model's history and
     * bot name to be ready by then.
     */
    private fun setupChatView() {
        if (viewModel.hasCachedData()) {
            if (!TextUtils.isEmpty(viewModel.getChatBgUrl())) {
                ImageLoader.loadUrl(imgFullBackground, viewModel.getChatBgUrl())
            }
            showTips()
        }

        topBar.getTitle().text = viewModel.getAiBotName()
        topBar.getTitle().setTextColor(Color.WHITE)
        topBar.getTitle().setTypeface(null, Typeface.BOLD)
        editInput.setHint(StringTable[60367] + viewModel.getAiBotName())

        val itemAnimator = DefaultItemAnimator()
        // updateItem changes a message's status in place, and turning off change animations keeps
        // those rows from cross-fading.
        itemAnimator.supportsChangeAnimations = false

        // reverseLayout true draws index 0 at the bottom, which is why new messages go in with
        // addFront and the list scrolls to 0.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)

        messageAdapter.setItemClickListener(object : MessageAdapter.ItemClickListener<ChatMessage> {
            override fun onItemClick(view: View?, message: ChatMessage?) {
                // Only resend-button taps on a non-null message count; a null view gives id 0 and
                // is ignored.
                if ((view?.id ?: 0) == ViewIds.btnResend && message != null) {
                    if (FastClickChecker.isRapidClick(view)) {
                        return
                    }
                    if (btnMsgSender.tag == 1) {
                        ToastHelper.showShort(this@ChatBotDetailActivity, StringTable[60370])
                        return
                    }
                    resendMessage(message)
                }
            }
        })
        messageAdapter.setVerticalScrollStateListener(layoutManager)

        // toList hands the adapter a new list, so it holds a snapshot of the history rather than
        // the view model's own collection.
        messageAdapter.setInitialList(viewModel.getHistoryMessages().toList(), true)
        rvMsgList.itemAnimator = itemAnimator
        rvMsgList.layoutManager = layoutManager
        rvMsgList.adapter = messageAdapter
        rvMsgList.addOnScrollListener(MessageScrollListener(layoutManager, messageAdapter))
        rvMsgList.layoutManager?.scrollToPosition(0)

        // The guide message is requested only after the adapter is attached, so whatever it adds
        // has a list to go into.
        viewModel.sendGuideMsg()

    }

    /**
     * Does nothing unless canShowButtons is true. The tips text depends on whether a user is
     * logged in.
     */
    private fun showTips() {
        if (viewModel.canShowButtons()) {
            val tips = if (UserManager.getInstance().isLogin()) {
                viewModel.getLoggedUserModeTips()
            } else {
                viewModel.getVisitorUserModeTips()
            }
            expandTipsView.update(tips)
            expandTipsView.setOnTipsActionListener { action ->
                val tipsId = viewModel.getExpandTipsId()
                viewModel.onChatExpandTipsClicked(action, viewModel.getUserType(), tipsId)
                // Every action is reported first. Action 1 routes by user type: 1 shares, 2 opens
                // the person view and 3 opens registration, while any other type only reports.
                // Action 2 hides the bottom tips, and action 3 hides the rating tips and sends the
                // guide message.
                when (action) {
                    1 -> {
                        if (viewModel.getUserType() == 1) {
                            val shareRouter = ServiceHub.getInstance().getService(ShareRouter::class.java)
                            shareRouter.ShareUser(this@ChatBotDetailActivity, 0, tipsId, viewModel.getUserId())
                        } else if (viewModel.getUserType() == 2) {
                            val profileRouter = ServiceHub.getInstance().getService(ProfileRouter::class.java)
                            profileRouter.toPersonView(this@ChatBotDetailActivity, 0, tipsId, viewModel.getUserId())
                        } else if (viewModel.getUserType() == 3) {
                            val settingsRouter = ServiceHub.getInstance().getService(SettingsRouter::class.java)
                            settingsRouter.toRegisterView(this@ChatBotDetailActivity, 0, tipsId, viewModel.getUserId())
                        }
                    }
                    2 -> {
                        viewModel.markTipsHandled()
                        expandTipsView.hideChatBottomTipsView()
                    }
                    3 -> {
                        viewModel.markTipsHandled()
                        expandTipsView.hideRatingTipsView()
                        viewModel.sendGuideMsg()
                    }
                }
            }
            expandTipsView.visibility = View.VISIBLE
        }
    }

    /**
     * The view model's flag stops a repeated action 2 from adding a second fragment. The keyboard
     * is hidden before the container appears, and the fragment is added under the tag that
     * hideBillingFragment and onActivityResult look up.
     */
    private fun showBillingFragment() {
        if (viewModel.isBillingDialogFragmentShowed()) return
        viewModel.aiHasShowBillingFragment()
        hideKeyboard()
        billingFragmentContainer.visibility = View.VISIBLE
        val metalService = ServiceHub.getInstance().getService(BillingService::class.java)
        val billingFragment = metalService.getFragment(1)
        supportFragmentManager
            .beginTransaction()
            .add(ViewIds.billingFragmentContainer, billingFragment, StringTable[30149])
            .commit()
        // Reported with true here and with false in hideBillingFragment.
        viewModel.onChatbotBillingFragmentImpressionLossCountTimes(true)
    }

    /**
     * Returns true only when a fragment with the billing tag was found and its removal committed
     * without an exception. commit throws IllegalStateException once state has been saved. The
     * container is hidden and the false impression is reported even when no fragment was found.
     */
    private fun hideBillingFragment() : Boolean {
        var result = false
        supportFragmentManager.findFragmentByTag(StringTable[30149])?.let { fragment ->
            try {
                supportFragmentManager.beginTransaction().remove(fragment).commit()
                result = true
            } catch (e: Exception) {
                LogHelper.logException(e)
            }
        }
        billingFragmentContainer.visibility = View.GONE
        viewModel.onChatbotBillingFragmentImpressionLossCountTimes(false)
        return result
    }

    /**
     * Moves a failed message to index 0 so that the status observers, which only touch index 0,
     * act on it. A message at index 3 is removed and put back in front, while one already at 0
     * stays where it is. It is then marked 1, scrolled to and sent, or sent down the no-network
     * path if the network state is 0 or below.
     */
    private fun resendMessage(message: ChatMessage) {
        btnMsgSender.setTag(1)
        val messageText = message.messageText
        val index = messageAdapter.getDataList().indexOf(message)
        if (index > 0) {
            messageAdapter.removeByIndex(index)
            messageAdapter.addFront(message, true)
        }
        messageAdapter.updateItem(message, 1)
        rvMsgList.layoutManager?.scrollToPosition(0)

        // sendAIBotMsg is given the text before getSenderMessage is read for the network send.
        viewModel.sendAIBotMsg(messageText)
        viewModel.updateChatTrack()
        if (viewModel.getNetworkState() <= 0) {
            viewModel.chatNoNetwork()
        } else {
            viewModel.sendNetworkMessage(viewModel.getSenderMessage())
        }
    }

    /**
     * If trim throws, the untrimmed text is used instead.
     */
    private fun sendInputMessage() {
        val text = editInput.editableText.toString()
        val trimmed = try {
            text.trim()
        } catch (e: Exception) {
            LogHelper.logException(e)
            text
        }
        // Emptiness is checked on the trimmed text, but the raw text is sent, so "  hi " goes out
        // with its spaces.
        sendWith(text, trimmed)
    }

    /**
     * Clears the field and restores the hint, then puts a new draft at index 0 with status 1, so
     * the cacheNetworkMsg observer finds it there.
     */
    private fun sendWith(text: String, trimmed: String) {
        if (TextUtils.isEmpty(trimmed)) {
            ToastHelper.showShort(this@ChatBotDetailActivity, StringTable[60368])
        } else {
            btnMsgSender.setTag(1)
            editInput.text.clear()
            editInput.setHint(StringTable[60367] + viewModel.getAiBotName())

            val msgRecord = ChatMessages.MessageDraft(text, null)
            messageAdapter.addFront(msgRecord, true)
            messageAdapter.updateItem(msgRecord, 1)
            viewModel.sendAIBotMsg(text)
            viewModel.aiBotSendBtnClicked()

            if (viewModel.getNetworkState() <= 0) {
                viewModel.chatNoNetwork()
            } else {
                viewModel.sendNetworkMessage(viewModel.getSenderMessage())
            }
        }
    }

    /**
     * Marks whatever message is at index 0 as failed (2), scrolls to it and frees the send button.
     */
    private fun resetInputState() {
        messageAdapter.getDataList().apply {
            if (isNotEmpty()) {
                messageAdapter.updateItem(first(), 2)
            }

        }
        rvMsgList.layoutManager?.scrollToPosition(0)
        btnMsgSender.setTag(0)
    }

    private fun hideKeyboard() {
        val imsm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view the token is null; HIDE_NOT_ALWAYS leaves a keyboard open that the
        // user opened explicitly.
        imsm.hideSoftInputFromWindow(currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    /**
     * When a billing fragment was removed, back only closes it, frees input and clears the
     * interval flag, and the activity stays open. Otherwise it calls the navigator's showSettings
     * and the base back handling, then removes any fragment and finishes. runOnUiThread runs that
     * at once when it is already on the main thread.
     */
    override fun superOnBackPressed() {
        if (hideBillingFragment()) {
            try {
                resetInputState()
            } catch (e: Exception) {
                LogHelper.logException(e)
            }
            viewModel.cleanTimeIntervalFlagWhenOnBackPressed()
            return
        }
        val metalService = ServiceHub.getInstance().getService(BillingService::class.java)
        metalService.showSettings(this)
        super.superOnBackPressed()
        runOnUiThread {
            hideBillingFragment()
            finish()
        }
    }

    override fun onSimpleNavPopMenuItemSelected(action: Int) {
        when (action) {
            1 -> {
                // The only menu action opens the chat history for this bot id as a string, with
                // the value 6.
                val chatRouter = ServiceHub.getInstance().getService(ChatRouter::class.java)
                chatRouter.getChatHistory(
                    this, viewModel.getAiBotId().toString(), 6
                )
            }
        }
    }

    /**
     * Each lifecycle hook below passes this activity to a different method of the navigator
     * service after calling the base hook.
     */
    override fun onResumedHook() {
        super.onResumedHook()
        val metalService = ServiceHub.getInstance().getService(BillingService::class.java)
        metalService.showLogin(this)
    }

    override fun onPausedHook() {
        super.onPausedHook()
        // Clears the keep-screen-on window flag whenever the screen pauses.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        val metalService = ServiceHub.getInstance().getService(BillingService::class.java)
        metalService.showSignUp(this)
    }

    override fun onStartedHook() {
        super.onStartedHook()
        val metalService = ServiceHub.getInstance().getService(BillingService::class.java)
        metalService.showProfile(this)
    }

    override fun onStoppedHook() {
        super.onStoppedHook()
        val metalService = ServiceHub.getInstance().getService(BillingService::class.java)
        metalService.showOnboarding(this)
    }

    override fun onRestartedHook() {
        super.onRestartedHook()
        val metalService = ServiceHub.getInstance().getService(BillingService::class.java)
        metalService.showWelcome(this)
    }

    override fun onDestroyed() {
        super.onDestroyed()
        val metalService = ServiceHub.getInstance().getService(BillingService::class.java)
        metalService.showForgotPassword(this)
    }

    /**
     * Calls showForgotPassword before finishing, and onDestroyed calls it again later, so a normal
     * finish reaches it twice.
     */
    override fun finish() {
        val metalService = ServiceHub.getInstance().getService(BillingService::class.java)
        metalService.showForgotPassword(this)
        super.finish()
    }

    /**
     * Passes the result on both to the billing fragment found by its tag, if one is added, and to
     * the navigator service.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val fragment = supportFragmentManager.findFragmentByTag(StringTable[30149])
        fragment?.onActivityResult(requestCode, resultCode, data)
        val metalService = ServiceHub.getInstance().getService(BillingService::class.java)
        metalService.handleActivityResult(this, requestCode, resultCode, data)
    }

    /**
     * The receiver's lifetime matches onCreate to onDestroy, so purchase broadcasts arrive even
     * while the activity is stopped.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        registerReceiver2()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver2()
    }

    private fun registerReceiver2() {
        // A second call keeps the existing receiver rather than registering a new one.
        if (receiver != null) return
        val intentFilter = IntentFilter()
        intentFilter.addAction(StringTable[30150])
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT)
        val purchaseReceiver = object : BroadcastReceiver() {
            // The second boolean extra wins: when it is true the status is 2 even if the success
            // flag is also true. Success alone gives 1, and neither flag means the broadcast is
            // ignored.
            override fun onReceive(context: Context?, intent: Intent?) {
                val action = intent?.action ?: ""
                if (TextUtils.equals(action, StringTable[30150])) {
                    val isSuccess = intent?.getBooleanExtra(StringTable[30152], false) ?: false
                    val status: Int
                    if (intent?.getBooleanExtra(StringTable[30151], false) == true) {
                        status = 2
                    } else if (isSuccess) {
                        status = 1
                    } else {
                        return
                    }
                    viewModel.updatePurchaseStatus(status)
                }
            }
        }
        receiver = purchaseReceiver
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from this app.
        registerReceiver(purchaseReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED)
    }

    /**
     * Errors such as the receiver not being registered are swallowed so that onDestroy cannot
     * throw from here.
     */
    private fun unregisterReceiver2() {
        val registered = this.receiver ?: return
        try {
            unregisterReceiver(registered)
        } catch (e: Exception) {
            // ignore
        }
    }

    companion object {
        /**
         * Records the start page only when whoRequest has an entry, using its first value and the
         * current time. The bot id, the deeplink flag and the whole list go into the intent
         * extras.
         */
        fun launch(context: Activity, id: String, whoRequest: ArrayList<Int>, isDeeplink: Boolean = false) {
            if (whoRequest.isNotEmpty()) {
                val action = whoRequest.first()
                LocalTestUtil.recordStartPage2(context, id, action, System.currentTimeMillis())
            }
            val detailIntent = Intent(context, ChatBotDetailActivity::class.java).apply {
                putExtra(StringTable[30418], id)
                putExtra(StringTable[30432], isDeeplink)
                putIntegerArrayListExtra(StringTable[30130], whoRequest)
            }
            context.startActivity(detailIntent)
        }
    }
}
