/*
 * Acts as the app's single entry point for server calls. Each method fills a fresh request or
 * query object from its arguments plus state read at that moment, wraps it with the caller's
 * callback in a task class, and hands the task to the shared TaskQueue. That state is the account
 * id from AccountManager, counters and ids from SessionManager, the stored referrer and the
 * default time zone. Results reach the caller through the callback, usually wrapped in Response,
 * so the value a method returns is only the task handle, or nothing at all. The object keeps no
 * state of its own, and because values are read when a method runs, a call made before log-in
 * carries whatever AccountManager holds then. The queue's second argument is true for most calls,
 * while a few pass the caller's isEnabled through; one builder returns its task unqueued, and two
 * helpers just delegate to AppHelper.
 */
package app.net.call

import app.analytics.payload.ReportPayload
import app.attribution.ReferrerTracker
import app.base.AppHelper
import app.core.resources.AppInitializer
import app.data.account.AccountManager
import app.net.call.account.AccountBindTask
import app.net.call.account.AdConfigTask
import app.net.call.account.BookReviewTask
import app.net.call.account.ClientConfigTask
import app.net.call.account.DeviceReportTask
import app.net.call.account.LanguageTask
import app.net.call.account.LoginTask
import app.net.call.account.PayChannelTask
import app.net.call.account.PurchaseReceiptTask
import app.net.call.comic.BookChaptersTask
import app.net.call.comic.BookInfoTask
import app.net.call.comic.ComicColumnTask
import app.net.call.comic.EpisodeDetailTask
import app.net.call.comic.RecommendTask
import app.net.call.common.AccountCheckTask
import app.net.call.common.ContentDownloadTask
import app.net.call.common.ContentLikeTask
import app.net.call.common.ContentStatusTask
import app.net.call.common.ContentTagTask
import app.net.call.common.CredentialsSyncTask
import app.net.call.common.FeedbackHistoryTask
import app.net.call.common.FeedbackTask
import app.net.call.common.GiftListTask
import app.net.call.common.PayRecordTask
import app.net.call.common.PrimaryContentPageTask
import app.net.call.common.ReplyDetailTask
import app.net.call.common.ReportTask
import app.net.call.common.SecondaryContentPageTask
import app.net.call.common.SecondaryRecordPageTask
import app.net.call.common.SettingsTask
import app.net.call.common.ThirdPartyAccountTask
import app.net.call.common.UserInfoUpdateTask
import app.net.call.common.UserPreferencesTask
import app.net.call.common.UserSettingsTask
import app.net.call.common.VipInfoTask
import app.net.call.game.GameInfoTask
import app.net.call.game.GameListTask
import app.net.call.game.RankListTask
import app.net.call.history.WatchHistoryTask
import app.net.call.order.GoogleOrderTask
import app.net.call.order.MessageListTask
import app.net.call.order.OrderCreateTask
import app.net.call.order.OrderDetailTask
import app.net.call.order.PaymentOrderTask
import app.net.call.order.PurchaseVerifyTask
import app.net.call.order.bonus.BonusInfoTask
import app.net.call.order.bonus.BonusStatsTask
import app.net.call.order.query.ComicEpisodeTask
import app.net.call.order.query.ComicHistoryTask
import app.net.call.order.query.CurrencyProductTask
import app.net.call.order.query.HomeFeedTask
import app.net.call.order.query.OrderListTask
import app.net.call.order.query.OrderStatusTask
import app.net.call.order.query.VideoPlayInfoTask
import app.net.call.post.BookPayTask
import app.net.call.post.ChapterBuyTask
import app.net.call.post.PostCommentTask
import app.net.call.post.PrivilegeListTask
import app.net.call.post.ThreadRepliesTask
import app.net.call.result.Response
import app.net.call.search.ContentSearchTask
import app.net.call.chat.ChatBotTask
import app.net.call.chat.ChatHistoryTask
import app.net.call.chat.ChatSendTask
import app.net.call.chat.ChatSignTask
import sdk.model.data.chat.ChatBotInfo
import sdk.model.data.chat.ChatQuery
import sdk.model.data.chat.ChatRecord
import sdk.model.data.chat.ChatSign
import app.net.ads.AdRequest
import app.net.ads.AdResponse
import app.net.call.shop.EpisodeAccessTask
import app.net.call.shop.GoodsDetailTask
import app.net.call.shop.ProductDetailTask
import app.net.call.shop.RewardCenterStatusTask
import app.net.call.shop.RewardCenterTask
import app.net.call.shop.RewardListTask
import app.net.call.shop.SignInStatusTask
import app.net.call.social.ComicUnlockTask
import app.net.call.social.InviteBindTask
import app.net.call.social.InviteCodeTask
import app.net.call.social.VoteTask
import app.net.call.task.BannerListTask
import app.net.call.task.CouponListTask
import app.net.call.task.DailyTaskListTask
import app.net.call.task.NewbieTaskListTask
import app.net.call.task.NoticeListTask
import app.net.call.block.BlockListTask
import app.net.call.faq.AnswerListTask
import block.BlockEntry
import app.net.call.faq.QuestionListTask
import sdk.model.data.faq.QuestionQuery
import model.QuestionAnswerItem
import app.net.call.task.ReadingProgressTask
import app.net.call.task.SignInTask
import app.net.call.task.TaskClaimTask
import app.net.call.task.TaskDetailTask
import app.net.call.task.invite.AnnouncementTask
import app.net.call.task.invite.GoodsListTask
import app.net.call.task.invite.InviteInfoTask
import app.net.call.task.invite.UserTaskListTask
import app.net.call.video.VideoColumnTask
import app.net.call.video.VideoDetailTask
import app.net.call.video.VideoFeedTask
import app.session2.SessionManager
import app.util.DeviceInfo
import sdk.model.data.billing.GoogleOrderQuery
import sdk.model.data.comic.BookInfo
import sdk.model.data.comic.ComicEpisode
import sdk.model.data.comic.ComicEpisodeQuery
import sdk.model.data.comic.ComicHistory
import sdk.model.data.comic.ComicHistoryQuery
import sdk.model.data.comic.EpisodeDetail
import sdk.model.data.comment.FeedbackRequest
import sdk.model.data.comment.ReplyDetail
import sdk.model.data.comment.ReplyDetailQuery
import sdk.model.data.common.AdConfig
import sdk.model.data.common.BookChapters
import sdk.model.data.common.ContentTag
import sdk.model.data.common.EventInfo
import app.remote.model.ContentInfo
import sdk.model.data.common.Goods
import sdk.model.data.common.InviteBindResult
import app.sync.tasks.SyncResultList
import sdk.model.data.common.PayChannel
import sdk.model.data.common.PaymentOrder
import sdk.model.data.common.PurchaseVerifyResult
import sdk.model.data.common.UserCredentials
import sdk.model.data.config.ClientConfig
import sdk.model.data.config.ClientConfigQuery
import sdk.model.data.content.ContentDownloadQuery
import sdk.model.data.content.ContentLikeQuery
import sdk.model.data.content.ContentPage
import sdk.model.data.content.GalleryHistory
import sdk.model.data.content.ContentStatusQuery
import sdk.model.data.content.RecordPage
import sdk.model.data.game.GameInfoQuery
import sdk.model.data.game.GameList
import sdk.model.data.game.GameListQuery
import sdk.model.data.game.RankList
import sdk.model.data.game.RankListQuery
import sdk.model.data.interaction.VoteQuery
import sdk.model.data.interaction.VoteResult
import sdk.model.data.invite.Announcement
import sdk.model.data.invite.InviteBindQuery
import sdk.model.data.invite.InviteCodeQuery
import sdk.model.data.invite.InviteCodeResult
import sdk.model.data.invite.InviteInfo
import sdk.model.data.invite.UserTaskList
import sdk.model.data.language.LanguageSettings
import sdk.model.data.post.BookPayInfo
import sdk.model.data.post.ChapterBuyInfo
import sdk.model.data.post.PostCommentResult
import sdk.model.data.post.PrivilegeList
import sdk.model.data.post.ThreadReplies
import sdk.model.data.report.ReportQuery
import sdk.model.data.task.BannerList
import sdk.model.data.task.BannerListQuery
import sdk.model.data.task.CouponList
import sdk.model.data.task.CouponListQuery
import sdk.model.data.task.DailyTaskList
import sdk.model.data.task.DailyTaskQuery
import sdk.model.data.task.NewbieTaskList
import sdk.model.data.task.NewbieTaskQuery
import sdk.model.data.task.NoticeListQuery
import sdk.model.data.task.ProductDetail
import sdk.model.data.task.ProductDetailQuery
import sdk.model.data.task.ReadingProgressQuery
import com.proto.api.resp.PointsRecordsData
import sdk.model.data.task.RewardListQuery
import sdk.model.data.task.SignInQuery
import sdk.model.data.task.SignInResult
import sdk.model.data.task.TaskClaimQuery
import sdk.model.data.task.TaskDetailQuery
import sdk.model.data.task.TaskReward
import sdk.model.data.user.AccountBindQuery
import sdk.model.data.user.CredentialsPayload
import sdk.model.data.user.DeviceReportQuery
import sdk.model.data.user.LoginRequestEntity
import sdk.model.data.user.NotificationSettingsQuery
import sdk.model.data.user.PurchaseReceiptQuery
import sdk.model.data.user.SettingsQuery
import sdk.model.data.user.ThirdPartyAccount
import sdk.model.data.user.UserInfoPayload
import sdk.model.data.user.UserSettings
import sdk.model.data.user.UserSettingsQuery
import app.api.home.HomeData
import sdk.model.data.user.bonus.info.BonusStats
import sdk.model.data.user.comic.ComicUnlockInfo
import sdk.model.data.user.goods.EpisodeAccess
import sdk.model.data.user.goods.EpisodeAccessQuery
import sdk.model.data.user.goods.GoodsDetail
import sdk.model.data.user.goods.GoodsDetailQuery
import sdk.model.data.user.order.CurrencyProductQuery
import sdk.model.data.user.order.CurrencyProductResult
import sdk.model.data.user.order.HomeFeed
import sdk.model.data.user.order.OrderCreateQuery
import sdk.model.data.user.order.OrderCreateResult
import sdk.model.data.user.order.OrderListQuery
import sdk.model.data.user.order.OrderListResult
import sdk.model.data.user.order.OrderStatus
import sdk.model.data.user.order.OrderStatusQuery
import app.api.model.ItemListResponse
import app.net.call.task.purchase.ComicPurchaseRecordRequest
import app.net.call.task.purchase.VideoPurchaseRecordRequest
import app.remote.video.VideoRecordListResponse
import sdk.model.data.video.CommentListQuery
import sdk.model.data.video.VideoColumn
import sdk.model.data.video.VideoDetail
import sdk.model.data.video.VideoFeed
import sdk.model.data.video.VideoPlayInfo
import sdk.model.data.video.VideoPlayQuery
import sdk.model.data.video.WatchHistory
import sdk.service.api.app.result.UserPreferences
import sdk.service.base.request.ad.AdConfigRequest
import sdk.service.base.request.comic.book.BookInfoRequest
import sdk.service.base.request.comic.chapter.BookChaptersRequest
import sdk.service.base.request.comic.column.ComicColumnRequest
import sdk.service.base.request.comic.episode.EpisodeDetailRequest
import sdk.service.base.request.comic.recommend.RecommendRequest
import sdk.service.base.request.content.ContentPageRequest
import sdk.service.base.request.content.ContentTagRequest
import sdk.service.base.request.content.RecordPageRequest
import sdk.service.base.request.feedback.FeedbackHistoryRequest
import sdk.service.base.request.feedback.FeedbackSubmitRequest
import sdk.service.base.request.language.LanguageRequest
import sdk.service.base.request.message.MessageListRequest
import sdk.service.base.request.order.GoogleOrderResult
import sdk.service.base.request.order.OrderDetailRequest
import sdk.service.base.request.order.PaymentOrderRequest
import sdk.service.base.request.payment.PayChannelRequest
import sdk.service.base.request.post.board.PostPageRequest
import sdk.service.base.request.post.board.privilege.PrivilegePageRequest
import sdk.service.base.request.post.thread.PostCommentRequest
import sdk.service.base.request.post.thread.ThreadReplyRequest
import sdk.service.base.request.post.thread.pay.BookPayRequest
import sdk.service.base.request.sign.SignInStatus
import sdk.service.base.request.sign.SignInStatusRequest
import sdk.service.base.request.user.AccountCheckRequest
import sdk.service.base.request.user.BookReviewRequest
import sdk.service.base.request.user.LoginFormRequest
import sdk.service.base.request.user.ThirdPartyAccountRequest
import sdk.service.base.request.user.bonus.info.BonusInfoRequest
import sdk.service.base.request.user.bonus.info.BonusStatsRequest
import sdk.service.base.request.user.comic.ComicUnlockRequest
import sdk.service.base.request.user.home.HomeFeedRequest
import app.sync.query.ItemList
import sdk.service.base.request.user.reward.RewardCenterRequest
import sdk.service.base.request.user.reward.RewardCenterStatus
import sdk.service.base.request.user.reward.RewardCenterStatusRequest
import sdk.service.base.request.video.VideoColumnRequest
import sdk.service.base.request.video.VideoDetailRequest
import sdk.service.base.request.video.VideoFeedRequest
import sdk.service.base.request.video.WatchHistoryRequest
import sdk.task.queue.TaskQueue
import java.util.TimeZone

/**
 * Declares no fields, only functions, so calls from different screens share nothing here; any
 * shared state lives in AccountManager, SessionManager, ReferrerTracker and the TaskQueue
 * singleton that these functions read.
 */
object ApiClient {

    /**
     * Sends a FeedbackHistoryRequest for the current account and delivers a list of
     * ContentInfo.
     */
    fun fetchAppVersion(onResult: (Response<List<ContentInfo>>) -> Unit): FeedbackHistoryTask {
        // The request is built inside apply, so accountId is copied from AccountManager at this
        // moment. A later log-in or log-out does not change a task that is already queued. The
        // task wraps the request and the caller's callback together, and the same object is
        // returned so the caller can keep a reference to it.
        val request = FeedbackHistoryTask(
            FeedbackHistoryRequest().apply {
                enabled = true
                accountId = AccountManager.instance.accountId
            },
            onResult
        )
        // Queued with true as the second argument, as in most methods below; only the methods that
        // take an isEnabled parameter forward the caller's value instead.
        TaskQueue.getInstance().enqueue(request, true)

        return request
    }

    /**
     * orderId and orderJson are passed through unchanged, with no parsing or checks here, and the
     * account id is taken from AccountManager. The server's answer arrives as an OrderCreateResult
     * in the callback.
     */
    fun createOrder(orderId: String, orderJson: String, onResult: (Response<OrderCreateResult>) -> Unit): OrderCreateTask {
        val req = OrderCreateQuery()
        req.orderJson = orderJson
        req.orderId = orderId
        req.accountId = AccountManager.instance.accountId

        val request = OrderCreateTask(
            req,
            onResult
        )
        TaskQueue.getInstance().enqueue(request, true)

        return request
    }

    /**
     * Unlike most requests here, which hard-code enabled = true, this one copies the caller's
     * isOpensource flag into enabled, so the caller decides it. The purchase JSON goes out exactly
     * as given.
     */
    fun verifyGoogleOrder(googleOrderJson: String, isOpensource: Boolean, onResult: (Response<GoogleOrderResult>) -> Unit): GoogleOrderTask {

        val request = GoogleOrderTask(
            GoogleOrderQuery().apply {
                accountId = AccountManager.instance.accountId
                enabled = isOpensource
                this.googleOrderJson = googleOrderJson
            },
            onResult
        )
        TaskQueue.getInstance().enqueue(request, true)

        return request
    }

    /**
     * GoodsListTask takes the account id as a plain String rather than inside a query object, so a
     * null id is replaced by the empty string before the call. No task handle is returned to the
     * caller.
     */
    fun fetchGoodsList(onResult: (Response<List<Goods>>) -> Unit) {
        val request = GoodsListTask(
            AccountManager.instance.accountId ?: "",
            onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
    }

    /**
     * Coupons are requested for the current account together with the device's time zone name.
     */
    fun fetchCouponList(onResult: (Response<CouponList>) -> Unit): CouponListTask {
        val wrapper = CouponListQuery().apply {
            accountId = AccountManager.instance.accountId
            // The Java call getDisplayName(false, TimeZone.SHORT) gives the short standard-time
            // name of the default zone in the default locale. Because daylight is false, a device
            // currently on summer time still sends the standard-time name. The same expression is
            // repeated in every time-zone-aware request in this object.
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        }
        val request = CouponListTask(wrapper, onResult)
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * Builds an OrderStatusQuery from the given orderId and the current account, and runs it
     * through OrderStatusTask; the callback receives an OrderStatus.
     */
    fun fetchCouponDetail(orderId: String, onResult: (Response<OrderStatus>) -> Unit): OrderStatusTask {
        val req = OrderStatusQuery().apply {
            this.orderId = orderId
            this.accountId = AccountManager.instance.accountId
        }

        val request = OrderStatusTask(
            req, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)

        return request
    }

    /**
     * Needs no arguments beyond the account: the query holds only accountId, and the callback gets
     * an OrderListResult.
     */
    fun fetchOrderList(onResult: (Response<OrderListResult>) -> Unit): OrderListTask {
        val wrapper = OrderListQuery().apply {
            accountId = AccountManager.instance.accountId
        }

        val request = OrderListTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * The orderId is paired with the current account and sent through OrderDetailTask; the reply
     * is typed as a PaymentOrder, the same type fetchProductInfo returns.
     */
    fun fetchOrderDetail(orderId: String, onResult: (Response<PaymentOrder>) -> Unit): OrderDetailTask {
        val wrapper = OrderDetailRequest().apply {
            enabled = true
            this.orderId = orderId
            accountId = AccountManager.instance.accountId
        }
        val request = OrderDetailTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * The caller's isEnabled goes to TaskQueue.enqueue as its second argument instead of the fixed
     * true used by most methods. The request itself carries only the account id.
     */
    fun fetchMessageList(isEnabled: Boolean, onResult: (Response<SyncResultList>) -> Unit): MessageListTask {
        val wrapper = MessageListRequest().apply {
            accountId = AccountManager.instance.accountId
        }
        val request = MessageListTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request, isEnabled)
        return request
    }

    /**
     * This is the only request in this object that sets retryAllowed, and it sets it to false.
     * enabled is set to true as in most requests.
     */
    fun fetchPayChannels(onResult: (Response<List<PayChannel>>) -> Unit): PayChannelTask {
        val wrapper = PayChannelRequest().apply {
            enabled = true
            this.accountId = AccountManager.instance.accountId
            retryAllowed = false
        }

        val request = PayChannelTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * The account id comes from the parameter, not from AccountManager, so any id can be checked,
     * including null, which is passed through unchanged. The callback gets a Boolean result from
     * AccountCheckTask.
     */
    fun fetchSearchHistory(accountId: String?, onResult: (Response<Boolean>) -> Unit): AccountCheckTask {
        val wrapper = AccountCheckRequest().apply {
            enabled = true
            this.accountId = accountId
        }

        val request = AccountCheckTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * Page and columnId are per call, while retryCount is copied from SessionManager.retryCount
     * when the request is built. The caller's isEnabled is forwarded to the queue, and the result
     * arrives as an app.api.model.SearchResponse.
     */
    fun fetchRecommendTabs(page: Int, isEnabled: Boolean, columnId: String, onResult: (Response<app.api.model.SearchResponse>) -> Unit): ComicColumnTask {
        val request = ComicColumnTask(
            ComicColumnRequest().apply {
                enabled = true
                this.page = page
                this.columnId = columnId
                retryCount = SessionManager.getInstance().retryCount
                this.accountId = AccountManager.instance.accountId
            },
            onResult
        )
        TaskQueue.getInstance().enqueue(request, isEnabled)
        return request
    }

    /**
     * Returns nothing, so the caller cannot keep a handle to this task; isEnabled is forwarded to
     * the queue as the second argument.
     */
    fun fetchSettingsList(lang: String, isEnabled: Boolean, onResult: (Response<LanguageSettings>) -> Unit) {
        // The language itself is not part of the request.
        TaskQueue.getInstance().enqueue(
            LanguageTask(
                LanguageRequest().apply {
                    enabled = true
                },
                onResult
            ),
            isEnabled
        )
    }

    /**
     * The request combines the task id with the current account and the short time zone name. The
     * callback receives a TaskReward, the same type that fetchMyProfile delivers.
     */
    fun fetchTaskDetail(taskId: String, onResult: (Response<TaskReward>) -> Unit): TaskDetailTask {
        val request = TaskDetailQuery().apply {
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            this.taskId = taskId
        }

        val request2 = TaskDetailTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(request2, true)
        return request2
    }

    /**
     * Both page and pageSize come from the caller here, unlike fetchHistoryList and
     * fetchRecentReads, which take the page size from SessionManager.batchSize. For example, page
     * 2 with pageSize 10 sends exactly those two numbers.
     */
    fun fetchRewardList(page: Int, pageSize: Int, onResult: (Response<PointsRecordsData>) -> Unit): RewardListTask {
        val request = RewardListQuery().apply {
            accountId = AccountManager.instance.accountId
            this.page = page
            this.pageSize = pageSize
        }
        val request2 = RewardListTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(request2, true)
        return request2
    }

    /**
     * Pairs the goodsId with the current account; the reply is a GoodsDetail.
     */
    fun fetchGoodsDetail(goodsId: String, onResult: (Response<GoodsDetail>) -> Unit): GoodsDetailTask {
        val request = GoodsDetailQuery().apply {
            this.accountId = AccountManager.instance.accountId
            this.goodsId = goodsId
        }
        val request2 = GoodsDetailTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(request2, true)
        return request2
    }

    /**
     * The ad configuration request sets only enabled = true and sends no account id, so it can be
     * made before anyone is logged in. No task handle is returned.
     */
    fun fetchAdConfig(onResult: (Response<AdConfig>) -> Unit) {
        val request = AdConfigTask(
            AdConfigRequest().apply {
                enabled = true
            },
            onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
    }

    /**
     * Like fetchGoodsList, the account id is handed to the task as a String, with null mapped to
     * the empty string.
     */
    fun fetchAnnouncements(onResult: (Response<Announcement>) -> Unit) {
        val request = AnnouncementTask(AccountManager.instance.accountId ?: "", onResult)
        TaskQueue.getInstance().enqueue(request, true)
    }

    /**
     * RecordPageRequest is shared by fetchPayRecord, fetchGiftList and fetchCoinRecords.
     * Apart from the task class, these calls differ in the fixed page value (2, 0 and 1) and in
     * which SessionManager field feeds retryCount.
     */
    fun fetchPayRecord(page: Int, onResult: (Response<RecordPage>) -> Unit): PayRecordTask {
        // Example: fetchPayRecord(3) sends page = 2 and channel = 3, and retryCount takes
        // SessionManager.batchSize at that moment. The caller's page number therefore travels in
        // channel, not in page.
        val request = PayRecordTask(
            RecordPageRequest().apply {
                enabled = true
                accountId = AccountManager.instance.accountId
                this.page = 2
                channel = page
                retryCount = SessionManager.getInstance().batchSize
            },
            onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * Uses ContentPageRequest, whose flag is named isEnabled rather than enabled. The page is
     * fixed at 2 and the argument goes into channel, the same layout as fetchPrimaryContentPage
     * (page 0) and fetchSecondaryContentPage (page 1). retryCount comes from
     * SessionManager.retryCount.
     */
    fun fetchVipInfo(page: Int, onResult: (Response<ContentPage>) -> Unit): VipInfoTask {

        val wrapper = ContentPageRequest().apply {
            isEnabled = true
            accountId = AccountManager.instance.accountId
            this.page = 2
            channel = page
            retryCount = SessionManager.getInstance().retryCount
        }
        val request = VipInfoTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * Example: fetchGiftList(5) sends page = 0 and channel = 5, with retryCount read from
     * SessionManager.retryCount.
     */
    fun fetchGiftList(page: Int, onResult: (Response<RecordPage>) -> Unit): GiftListTask {
        val request = GiftListTask(
            RecordPageRequest().apply {
                enabled = true
                accountId = AccountManager.instance.accountId
                this.page = 0
                channel = page
                retryCount = SessionManager.getInstance().retryCount
            }, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * The game id and the current account go out together; the result type is EventInfo, the same
     * type that fetchNoticeList returns.
     */
    fun fetchGameInfo(gameId: String, onResult: (Response<EventInfo>) -> Unit): GameInfoTask {
        val wrapper = GameInfoQuery().apply {
            accountId = AccountManager.instance.accountId
            this.gameId = gameId
        }
        val request = GameInfoTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * page is passed through as given, and the response is a WatchHistory page.
     */
    fun fetchHistoryList(page: Int, onResult: (Response<WatchHistory>) -> Unit): WatchHistoryTask {
        val request = WatchHistoryRequest().apply {
            accountId = AccountManager.instance.accountId
            this.page = page
            // Page size comes from SessionManager.batchSize at call time, the same source
            // fetchRecentReads uses.
            pageSize = SessionManager.getInstance().batchSize
        }
        val wrapper = WatchHistoryTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(wrapper, true)
        return wrapper
    }

    /**
     * Binds the signed-in third-party account to this account: a Facebook account when [account]
     * is given, else the Google one of [profile].
     */
    fun verifyIdentity(account: ReportPayload.AccountInfo?, profile: ReportPayload.ProfileInfo?, onResult: (Response<Boolean>) -> Unit): AccountBindTask =
        fetchTopicDetail(if (account != null) LoginRequestEntity.Provider.FACEBOOK else LoginRequestEntity.Provider.GOOGLE, LoginRequestEntity.Action.BIND, onResult)

    /**
     * provider and action are nullable and copied as they are, so a null reaches the request
     * unchanged. verifyIdentity calls this with Action.BIND; other callers may pass their own
     * provider and action.
     */
    fun fetchTopicDetail(provider: LoginRequestEntity.Provider?, action: LoginRequestEntity.Action?, onResult: (Response<Boolean>) -> Unit): AccountBindTask {
        val request = AccountBindQuery().apply {
            accountId = AccountManager.instance.accountId
            this.provider = provider
            this.action = action
        }
        val request2 = AccountBindTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(request2, true)
        return request2
    }

    /**
     * The caller's Info object is attached as the info field of a new UserInfoPayload, next to the
     * current account id; the callback only reports a Boolean.
     */
    fun updateUserInfo(userInfo: UserInfoPayload.Info, onResult: (Response<Boolean>) -> Unit): UserInfoUpdateTask {
        val request = UserInfoPayload().apply {
            accountId = AccountManager.instance.accountId
            info = userInfo
        }
        val response = UserInfoUpdateTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(response, true)
        return response
    }

    /**
     * This request carries enabled, timestamp and page; no account id is set here.
     */
    fun fetchPrivilegeList(timestamp: Long, page: Int, onResult: (Response<PrivilegeList>) -> Unit): PrivilegeListTask {
        val wrapper = PrivilegePageRequest().apply {
            enabled = true
            this.timestamp = timestamp
            this.page = page
        }
        val response = PrivilegeListTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(response, true)

        return response
    }

    /**
     * Sends the replyId with the current account and returns the ReplyDetailTask handle.
     */
    fun fetchReplyDetail(replyId: String, onResult: (Response<ReplyDetail>) -> Unit): ReplyDetailTask {
        val request = ReplyDetailQuery().apply {
            accountId = AccountManager.instance.accountId
            this.replyId = replyId
        }
        val response = ReplyDetailTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(response, true)
        return response
    }

    /** A page of the comic purchase records. */
    fun fetchVideoRecords(page: Int, onResult: (Response<ItemListResponse>) -> Unit): ComicPurchaseRecordRequest {
        // The page size is fixed at 20 here and in fetchCommentList, so page n covers items 20 ×
        // (n − 1) + 1 to 20 × n when pages start at 1.
        val request = ComicPurchaseRecordRequest(CommentListQuery().apply {
            accountId = AccountManager.instance.accountId
            this.page = page
            pageSize = 20
        }, onResult)
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /** A page of the video purchase records. */
    fun fetchCommentList(page: Int, onResult: (Response<VideoRecordListResponse>) -> Unit): VideoPurchaseRecordRequest {
        // This call builds the same CommentListQuery shape as fetchVideoRecords (account, page,
        // pageSize 20) but hands it to VideoPurchaseRecordRequest, so only the task class and the
        // result type differ between the two.
        val request = CommentListQuery().apply {
            accountId = AccountManager.instance.accountId
            this.page = page
            pageSize = 20
        }

        val response = VideoPurchaseRecordRequest(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(response, true)
        return response
    }

    /**
     * Here the timestamp is an Int, while fetchPrivilegeList, fetchVideoMetrics, fetchBookPayInfo
     * and submitComment take a Long. No account id is set on PostPageRequest.
     */
    fun fetchChapterBuy(timestamp: Int, page: Int, onResult: (Response<ChapterBuyInfo>) -> Unit): ChapterBuyTask {
        val request = PostPageRequest().apply {
            enabled = true
            this.timestamp = timestamp
            this.page = page
        }
        val response = ChapterBuyTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(response, true)
        return response
    }

    /**
     * videoId and episodeId are sent together with the current account id, and the reply is a
     * VideoPlayInfo.
     */
    fun fetchVideoPlayInfo(videoId: String, episodeId: String, onResult: (Response<VideoPlayInfo>) -> Unit): VideoPlayInfoTask {
        val request = VideoPlayQuery().apply {
            accountId = AccountManager.instance.accountId
            this.videoId = videoId
            this.episodeId = episodeId
        }

        val res = VideoPlayInfoTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(res, true)
        return res
    }

    /**
     * The account id is passed as a String, with null mapped to the empty string. No handle is
     * returned.
     */
    fun fetchInviteInfo(onResult: (Response<InviteInfo>) -> Unit) {
        val request = InviteInfoTask(AccountManager.instance.accountId ?: "", onResult)
        TaskQueue.getInstance().enqueue(request, true)
    }

    /**
     * Only inviteCode is set; unlike bindInviteCode, no account id is attached to this query.
     */
    fun submitInviteCode(inviteCode: String, onResult: (Response<InviteCodeResult>) -> Unit) {
        val request = InviteCodeTask(
            InviteCodeQuery().apply {
                this.inviteCode = inviteCode
            }, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
    }

    /** The account's block list entries of one block type (BlockListFragment). */
    fun fetchBlockList(type: Int, onResult: (Response<List<BlockEntry>>) -> Unit): BlockListTask {
        // No request object is built and no account id is read here: BlockListTask receives only
        // the block type and the callback.
        val task = BlockListTask(type, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /**
     * Same pattern as fetchInviteInfo: the task takes the account id directly, with the empty
     * string in place of null.
     */
    fun fetchUserTaskList(onResult: (Response<UserTaskList>) -> Unit) {

        val request = UserTaskListTask(
            AccountManager.instance.accountId ?: "",
            onResult
        )

        TaskQueue.getInstance().enqueue(request, true)
    }

    /**
     * Banners are requested per account and per short time zone name, built the same way as in
     * fetchCouponList.
     */
    fun fetchBannerList(onResult: (Response<BannerList>) -> Unit): BannerListTask {
        val wrapper = BannerListQuery().apply {
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        }

        val req2 = BannerListTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(req2, true)
        return req2
    }

    /**
     * fcmToken may be null and is copied unchanged; the reply is the account's UserSettings.
     */
    fun fetchUserSettings(fcmToken: String?, onResult: (Response<UserSettings>) -> Unit): UserSettingsTask {
        val wrapper = UserSettingsQuery().apply {
            accountId = AccountManager.instance.accountId
            this.fcmToken = fcmToken
        }
        val request2 = UserSettingsTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request2, true)
        return request2
    }

    /**
     * Unlike submitInviteCode, this query carries the current account id together with the code.
     * No task handle is returned.
     */
    fun bindInviteCode(inviteCode: String, onResult: (Response<InviteBindResult>) -> Unit) {
        val request = InviteBindTask(
            InviteBindQuery().apply {
                this.inviteCode = inviteCode
                accountId = AccountManager.instance.accountId
            },
            onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
    }

    /**
     * The query holds only the account id; the reply is a RankList.
     */
    fun fetchRankList(onResult: (Response<RankList>) -> Unit): RankListTask {
        val wrapper = RankListQuery().apply {
            accountId = AccountManager.instance.accountId
        }

        val request = RankListTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    fun fetchProductInfo(type: Int, productId: String, onResult: (Response<PaymentOrder>) -> Unit): PaymentOrderTask {

        val wrapper = PaymentOrderRequest().apply {
            // flag is always false here. getCurrencyProducts lets the caller choose it.
            flag = false
            this.type = type
            this.productId = productId
            accountId = AccountManager.instance.accountId
            // extra is looked up through AppInitializer for resource 30101 on every call.
            // getCurrencyProducts sends the same value.
            extra = AppInitializer.getTranslatedString(30101)
        }

        // The reply type is PaymentOrder, the same type that fetchOrderDetail delivers.
        val request2 = PaymentOrderTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request2, true)
        return request2
    }

    /**
     * vid is stored as videoId. The caller's isEnabled goes to the queue, and since the task is
     * created inline, no handle is returned.
     */
    fun fetchVideoDetail(vid: String, isEnabled: Boolean, onResult: (Response<VideoDetail>) -> Unit) {

        val wrapper = VideoDetailRequest().apply {
            enabled = true
            accountId = AccountManager.instance.accountId
            videoId = vid
        }

        TaskQueue.getInstance().enqueue(VideoDetailTask(wrapper, onResult), isEnabled)
    }

    /**
     * page, pageSize and timestamp all come from the caller; no account id is set on
     * ThreadReplyRequest.
     */
    fun fetchVideoMetrics(timestamp: Long, page: Int, pageSize: Int, onResult: (Response<ThreadReplies>) -> Unit): ThreadRepliesTask {

        val wrapper = ThreadReplyRequest().apply {
            enabled = true
            this.timestamp = timestamp
            this.page = page
            this.pageSize = pageSize
        }

        val request2 = ThreadRepliesTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request2, true)
        return request2
    }

    /**
     * pageSize is filled from SessionManager.retryCount, the value that fetchRecommendTabs and
     * fetchColumnList put into retryCount. For example, if retryCount holds 10, page 3 is
     * requested with pageSize 10.
     */
    fun fetchRecommendationsByType(page: Int, isEnabled: Boolean, onResult: (Response<app.api.model.QueryResponse>) -> Unit): RecommendTask {
        val request = RecommendTask(
            RecommendRequest().apply {
                enabled = true
                this.page = page
                pageSize = SessionManager.getInstance().retryCount
                accountId = AccountManager.instance.accountId
            }, onResult
        )
        TaskQueue.getInstance().enqueue(request, isEnabled)
        return request
    }

    /**
     * Same request shape as fetchRecommendTabs (page, columnId, retryCount from SessionManager,
     * account id), sent through VideoColumnTask and returning a VideoColumn. isEnabled is
     * forwarded to the queue.
     */
    fun fetchColumnList(page: Int, isEnabled: Boolean, columnId: String, onResult: (Response<VideoColumn>) -> Unit): VideoColumnTask {

        val request = VideoColumnTask(
            VideoColumnRequest().apply {
                enabled = true
                this.page = page
                this.columnId = columnId
                retryCount = SessionManager.getInstance().retryCount
                accountId = AccountManager.instance.accountId
            }, onResult
        )
        TaskQueue.getInstance().enqueue(request, isEnabled)
        return request
    }

    /**
     * The page is fixed at 0 and refresh is passed through, so the caller decides it for each
     * call. No handle is returned.
     */
    fun fetchBookInfo(bookId: String, refresh: Boolean, onResult: (Response<BookInfo>) -> Unit) {

        val wrapper = BookInfoRequest().apply {
            enabled = true
            this.refresh = refresh
            this.accountId = AccountManager.instance.accountId
            page = 0
            this.bookId = bookId
        }

        val reqq = BookInfoTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(reqq, true)
    }

    /**
     * sortType is not set here, so BookChaptersRequest keeps its default value. fetchComicChapters
     * sets it explicitly and uses the same task class.
     */
    fun fetchBookChapters(bookId: String, onResult: (Response<BookChapters>) -> Unit) {

        val req = BookChaptersRequest().apply {
            enabled = true
            this.bookId = bookId
            accountId = AccountManager.instance.accountId
        }

        val reqq = BookChaptersTask(
            req, onResult
        )
        TaskQueue.getInstance().enqueue(reqq, true)
    }

    /** The book's catalogue in the given order (1 ascending, 0 the server's, -1 descending). */
    fun fetchComicChapters(bookId: String, sortType: Int, onResult: (Response<BookChapters>) -> Unit) {
        // The sortType value goes out unchanged, with no range check here.
        val req = BookChaptersRequest().apply {
            enabled = true
            this.bookId = bookId
            this.sortType = sortType
            accountId = AccountManager.instance.accountId
        }
        TaskQueue.getInstance().enqueue(BookChaptersTask(req, onResult), true)
    }

    /** The VIP viewing card plans (as the VIP page's SKU builder calls it). */
    fun fetchMyFavorites(onResult: (Response<app.core.payment.store.SkuStore.SkuData>) -> Unit): app.net.call.shop.VipCardTask {
        // Builds the same BonusInfoRequest as fetchRecommendFeed; only the task class
        // (VipCardTask) and the result type differ.
        val query = BonusInfoRequest().apply {
            accountId = AccountManager.instance.accountId
        }
        val task = app.net.call.shop.VipCardTask(query, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /**
     * The request carries only the account id. BonusInfoTask parses the reply into HomeData.
     */
    fun fetchRecommendFeed(onResult: (Response<HomeData>) -> Unit): BonusInfoTask {

        val h1 = BonusInfoRequest().apply {
            accountId = AccountManager.instance.accountId
        }

        val request = BonusInfoTask(
            h1, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * The callback takes a plain Boolean rather than a Response, so the caller learns only success
     * or failure. fetchContentStatus and fetchContentLikeState follow the same pattern.
     */
    fun fetchContentDownload(contentId: String, episodeId: String, timestamp: Long, page: Int, onResult: (Boolean) -> Unit): ContentDownloadTask {

        val request = ContentDownloadQuery().apply {
            this.contentId = contentId
            this.episodeId = episodeId
            accountId = AccountManager.instance.accountId
            this.timestamp = timestamp
            this.page = page
        }

        val request2 = ContentDownloadTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(request2, true)
        return request2
    }

    /**
     * Three ids identify the episode: goodsId, comicId and episodeId, each copied unchanged, plus
     * the current account id.
     */
    fun fetchEpisodeAccess(goodsId: String, comicId: String, episodeId: String, onResult: (Response<EpisodeAccess>) -> Unit): EpisodeAccessTask {
        val wrapper = EpisodeAccessQuery().apply {
            this.goodsId = goodsId
            this.comicId = comicId
            this.episodeId = episodeId
            accountId = AccountManager.instance.accountId
        }
        val task = EpisodeAccessTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /**
     * All five flags are Booleans copied in parameter order, so swapping two arguments at a call
     * site still compiles and silently sends the wrong settings.
     */
    fun updateUserSettings(visible: Boolean, premium: Boolean, locked: Boolean, optIn: Boolean, notify: Boolean, onResult: (Response<UserPreferences>) -> Unit): UserPreferencesTask {

        val request = NotificationSettingsQuery().apply {
            accountId = AccountManager.instance.accountId
            this.visible = visible
            this.premium = premium
            this.locked = locked
            this.optIn = optIn
            this.notify = notify
        }

        val req2 = UserPreferencesTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(req2, true)

        return req2
    }

    /** The comic tab's banners and tab columns (TabLabelsUseCase). */
    fun fetchComicColumns(onResult: (Response<sdk.model.data.comic.ComicColumns>) -> Unit): app.net.call.comic.ComicColumnsTask {
        // This reuses RecommendRequest but sets neither page nor pageSize, unlike
        // fetchRecommendationsByType; only enabled and the account id go out.
        val request = app.net.call.comic.ComicColumnsTask(
            RecommendRequest().apply {
                enabled = true
                accountId = AccountManager.instance.accountId
            }, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * Fixes the page at 1 and forwards isEnabled and the callback, returning the RecommendTask
     * handle from fetchRecommendationsByType.
     */
    fun fetchRecommendationsDefault(isEnabled: Boolean, onResult: (Response<app.api.model.QueryResponse>) -> Unit): RecommendTask {
        return fetchRecommendationsByType(1, isEnabled, onResult)
    }

    /**
     * timestamp and page are copied onto BookPayRequest; no account id is set.
     */
    fun fetchBookPayInfo(timestamp: Long, page: Int, onResult: (Response<BookPayInfo>) -> Unit): BookPayTask {
        val request = BookPayRequest().apply {
            enabled = true
            this.timestamp = timestamp
            this.page = page
        }
        val wrapper = BookPayTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(wrapper, true)
        return wrapper
    }

    /**
     * The server's start-up flags (AppStartupManager → AppUpdateChecker, the Me view models): whether
     * the update offer is on, and its settings.
     */
    fun fetchAccountBinding(onResult: (Response<app.net.lists.Flags>) -> Unit): app.net.call.account.PrefetchTask {
        // PrefetchRequest is built with no fields set here, so no account id or other caller data
        // goes with this request.
        val task = app.net.call.account.PrefetchTask(app.net.lists.PrefetchRequest(), onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /**
     * The comment text and timestamp are sent as given, without an account id on the request.
     */
    fun submitComment(timestamp: Long, content: String, onResult: (Response<PostCommentResult>) -> Unit): PostCommentTask {
        val request = PostCommentRequest().apply {
            enabled = true
            this.timestamp = timestamp
            this.content = content
        }
        val req2 = PostCommentTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(req2, true)

        return req2
    }

    /**
     * The query carries the account id and short time zone name; the reply type is EventInfo.
     */
    fun fetchNoticeList(onResult: (Response<EventInfo>) -> Unit): NoticeListTask {
        val wrapper = NoticeListQuery().apply {
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        }
        val req2 = NoticeListTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(req2, true)
        return req2
    }

    /** The FAQ's groups with their questions. */
    fun fetchQuestionList(onResult: (Response<List<QuestionAnswerItem>>) -> Unit): QuestionListTask {
        // QuestionQuery is shared with fetchAnswer; here only the account id is set, so questionId
        // keeps its default value.
        val request = QuestionListTask(QuestionQuery().apply { accountId = AccountManager.instance.accountId }, onResult)
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /** The answer to the FAQ question [questionId], paragraph by paragraph. */
    fun fetchAnswer(questionId: Int, onResult: (Response<List<String>>) -> Unit): AnswerListTask {
        // The same query type as fetchQuestionList, with questionId added; AnswerListTask returns
        // the answer as a list of strings.
        val request = AnswerListTask(QuestionQuery().apply {
            accountId = AccountManager.instance.accountId
            this.questionId = questionId
        }, onResult)
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * Same resource lookup for extra as fetchProductInfo, but flag comes from the caller instead
     * of being fixed to false. currencyProductId goes into productId.
     */
    fun getCurrencyProducts(currencyProductId: String, type: Int, flag: Boolean, onResult: (Response<CurrencyProductResult>) -> Unit): CurrencyProductTask {

        val request = CurrencyProductQuery().apply {
            productId = currencyProductId
            accountId = AccountManager.instance.accountId
            this.type = type
            extra = AppInitializer.getTranslatedString(30101)
            this.flag = flag
        }

        val req2 = CurrencyProductTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(req2, true)

        return req2
    }

    fun fetchCommentStats(onResult: (Response<BonusStats>) -> Unit): BonusStatsTask {

        // The request holds only the account id; BonusStatsTask parses the reply into BonusStats.
        val comicData = BonusStatsRequest().apply {
            accountId = AccountManager.instance.accountId
        }
        val request = BonusStatsTask(
            comicData, onResult
        )
        TaskQueue.getInstance().enqueue(request, true)
        return request
    }

    /**
     * The contentId and type are sent with the account id; the callback receives a bare Boolean,
     * as in fetchContentDownload.
     */
    fun fetchContentStatus(contentId: String, type: Int, onResult: (Boolean) -> Unit): ContentStatusTask {
        val wrapper = ContentStatusQuery().apply {
            this.contentId = contentId
            accountId = AccountManager.instance.accountId
            this.type = type
        }
        val req2 = ContentStatusTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(req2, true)
        return req2
    }

    /**
     * Makes no network call: the result is computed synchronously by AppHelper.isValidResult from
     * the three arguments.
     */
    fun isFeatureEnabled(featureId: Int, flags: Int, key: String?): Boolean {
        return AppHelper.instance.isValidResult(featureId, flags, key)
    }

    fun fetchSettings(onResult: (Response<Boolean>) -> Unit): SettingsTask {
        // The query carries only the account id, and the callback gets a Boolean.
        val wrapper = SettingsQuery().apply {
            accountId = AccountManager.instance.accountId
        }
        val req2 = SettingsTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(req2, true)
        return req2
    }

    fun syncUserInfo(userInfo: UserCredentials, onResult: (Response<Boolean>) -> Unit) {
        // The account id is read once and passed to the CredentialsPayload constructor alongside
        // the credentials; a null id is passed as it is. No handle is returned.
        val accountId = AccountManager.instance.accountId
        val payload = CredentialsPayload(accountId, userInfo)
        TaskQueue.getInstance().enqueue(CredentialsSyncTask(payload, onResult), true)
    }

    fun submitBookReview(content: String?, bookId: String?, onResult: (Response<Boolean>) -> Unit) {

        // content and bookId are nullable and copied as they are; no account id is set on
        // BookReviewRequest.
        val req = BookReviewRequest().apply {
            enabled = true
            this.bookId = bookId
            this.content = content
        }

        TaskQueue.getInstance().enqueue(BookReviewTask(req, onResult), true)
    }

    /**
     * Delegates to AppHelper.sendResultBroadcast with the same three arguments; nothing is queued
     * and nothing is returned.
     */
    fun setFeatureFlag(featureId: Int, name: Int, value: String?) {
        AppHelper.instance.sendResultBroadcast(featureId, name, value)
    }

    fun submitFeedback(feedbackRequest: FeedbackRequest, onResult: (Response<Boolean>) -> Unit) {

        // A new FeedbackSubmitRequest is filled instead of sending feedbackRequest itself, so
        // enabled and the current account id are stamped here regardless of what the caller's
        // object holds.
        val request = FeedbackSubmitRequest()
        request.enabled = true
        request.accountId = AccountManager.instance.accountId
        // Only content, title, contact, type and images are copied from feedbackRequest into the submitted
        // request.
        request.content = feedbackRequest.content
        request.title = feedbackRequest.title
        request.contact = feedbackRequest.contact
        request.type = feedbackRequest.type
        request.images = feedbackRequest.images

        TaskQueue.getInstance().enqueue(FeedbackTask(request, onResult), true)
    }

    fun fetchComicEpisode(comicId: String, episodeId: String, onResult: (Response<ComicEpisode>) -> Unit): ComicEpisodeTask {

        // comicId and episodeId are paired with the current account; the reply is a ComicEpisode.
        val wrapper = ComicEpisodeQuery().apply {
            accountId = AccountManager.instance.accountId
            this.comicId = comicId
            this.episodeId = episodeId
        }

        val taskHandle = ComicEpisodeTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(taskHandle, true)
        return taskHandle
    }

    fun loginWithThirdParty(facebookId: String, googleId: String, onResult: (Response<ThirdPartyAccount>) -> Unit): ThirdPartyAccountTask {

        // The request is built from its constructor with both ids; no account id from
        // AccountManager is attached.
        val wrapper = ThirdPartyAccountRequest(facebookId, googleId)

        val task = ThirdPartyAccountTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(task, true)

        return task
    }

    fun fetchRewardCenter(onResult: (Response<ItemList>) -> Unit): RewardCenterTask {

        // enabled, the account id and the short time zone name are set; the reply is an ItemList.
        val wrapper = RewardCenterRequest().apply {
            enabled = true
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        }

        val task = RewardCenterTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(task, true)

        return task
    }

    fun fetchProductDetail(productId: String, onResult: (Response<ProductDetail>) -> Unit): ProductDetailTask {

        // The productId is sent with the account id and the time zone name; the reply is a
        // ProductDetail.
        val wrapper = ProductDetailQuery().apply {
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            this.productId = productId
        }

        val taskRunner = ProductDetailTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(
            taskRunner
            , true)
        return taskRunner
    }

    fun submitPurchaseReceipt(adjustJsonData: String, afJsonData: String, gpOrderJsonData: String, onResult: (Response<Any>) -> Unit): PurchaseReceiptTask {
        // All three JSON strings go out unchanged. verifyPurchase fills the same
        // PurchaseReceiptQuery without adjustJson and uses a different task; the result here is
        // untyped (Any).
        val request = PurchaseReceiptQuery().apply {
            accountId = AccountManager.instance.accountId
            gpOrderJson = gpOrderJsonData
            adjustJson = adjustJsonData
            afJson = afJsonData
        }
        val task = PurchaseReceiptTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchHomeFeed(onResult: (Response<HomeFeed>) -> Unit): HomeFeedTask {

        // Only enabled and the account id are set; HomeFeedTask delivers a HomeFeed.
        val wrapper = HomeFeedRequest().apply {
            enabled = true
            accountId = AccountManager.instance.accountId
        }

        val task = HomeFeedTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchContentLikeState(contentId: String, type: Int, onResult: (Boolean) -> Unit): ContentLikeTask {
        // The contentId and type go out with the account id; the result is a bare Boolean.
        val wrapper = ContentLikeQuery().apply {
            this.contentId = contentId
            accountId = AccountManager.instance.accountId
            this.type = type
        }
        val task = ContentLikeTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchRecentReads(page: Int, isEnabled: Boolean, onResult: (Response<VideoFeed>) -> Unit): VideoFeedTask {

        // The page size is read from SessionManager.batchSize when this runs, so a change to
        // batchSize between page loads changes the size of the next page. isEnabled goes to the
        // queue.
        val wrapper = VideoFeedRequest().apply {
            enabled = true
            this.page = page
            pageSize = SessionManager.getInstance().batchSize
            accountId = AccountManager.instance.accountId
        }
        val request = VideoFeedTask(
            wrapper, onResult
        )
        TaskQueue.getInstance().enqueue(request, isEnabled)

        return request
    }

    fun fetchRecentReadsDefault(isMemoryMode: Boolean, result: (Response<VideoFeed>) -> Unit): VideoFeedTask {
        // Fixes the page at 1 and otherwise behaves like fetchRecentReads.
        return fetchRecentReads(1, isMemoryMode, result)
    }

    fun reportDeviceInfo(onResult: (Response<Boolean>) -> Unit) {

        // deviceDescription joins four parts: the resource string 30386, the resource string 30411
        // as a separator, the OS version, the separator again, then the model. For example, prefix
        // P, separator S, OS version 13 and model M give "PS13SM".
        val request = DeviceReportQuery()
        val separator = AppInitializer.getTranslatedString(30411)
        val prefix = AppInitializer.getTranslatedString(30386)
        // sessionId is filled from accountName while accountId gets the id. The stored referrer is
        // copied without a null default, unlike login and quickLogin, which substitute the empty
        // string.
        request.sessionId = AccountManager.instance.accountName
        request.accountId = AccountManager.instance.accountId
        request.referrer = ReferrerTracker.getInstance().storedReferrer
        request.deviceDescription = prefix + separator + DeviceInfo.osVersion + separator + DeviceInfo.model

        val request2 = DeviceReportTask(
            request, onResult
        )
        TaskQueue.getInstance().enqueue(request2, true)
    }

    fun fetchEpisodeDetail(bookId: String, episodeId: String, onResult: (Response<EpisodeDetail>) -> Unit) {
        // bookId and episodeId are sent with the current account; no handle is returned.
        val request = EpisodeDetailRequest().apply {
            enabled = true
            accountId = AccountManager.instance.accountId
            this.bookId = bookId
            this.episodeId = episodeId
        }
        TaskQueue.getInstance().enqueue(EpisodeDetailTask(request, onResult), true)
    }

    fun submitTestSign(testSignTime: String, onResult: (Response<SignInResult>) -> Unit): SignInTask {
        // Besides the account and time zone, the clientId from SessionManager and the caller's
        // testSignTime string are sent unchanged.
        val request = SignInQuery().apply {
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            clientId = SessionManager.getInstance().clientId
            this.testSignTime = testSignTime
        }
        val task = SignInTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchGameList(onResult: (Response<GameList>) -> Unit): GameListTask {
        // The query carries only the account id; the reply is a GameList.
        val request = GameListQuery().apply {
            accountId = AccountManager.instance.accountId
        }
        val task = GameListTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun login(pushToken: String?, loginRequestEntity: LoginRequestEntity, onResult: (Response<Boolean>) -> Unit) {
        val separator = AppInitializer.getTranslatedString(30411)
        val prefix = AppInitializer.getTranslatedString(30386)
        // login and quickLogin build the same LoginFormRequest and the same deviceDescription;
        // login copies the credential fields from the entity, while quickLogin leaves them unset.
        val request = LoginFormRequest()
        request.enabled = true
        // Read but not used for this request.
        AccountManager.instance.accountId
        request.account = loginRequestEntity.account
        request.credential = loginRequestEntity.credential
        request.loginType = loginRequestEntity.loginType
        request.platform = loginRequestEntity.platform
        request.pushToken = pushToken
        request.displayName = loginRequestEntity.displayName
        request.avatar = loginRequestEntity.avatar
        request.email = loginRequestEntity.email
        // A missing stored referrer becomes the empty string here.
        request.referrer = ReferrerTracker.getInstance().storedReferrer ?: ""
        request.deviceDescription = prefix + separator + DeviceInfo.osVersion + separator + DeviceInfo.model
        // The quick-login flag is set false explicitly, so this request is told apart from
        // quickLogin's, which sets it true.
        request.isQuickLogin = false
        TaskQueue.getInstance().enqueue(LoginTask(request, onResult), true)
    }

    fun quickLogin(pushToken: String?, displayName: String?, avatar: String?, email: String?, onResult: (Response<Boolean>) -> Unit) {
        val separator = AppInitializer.getTranslatedString(30411)
        val prefix = AppInitializer.getTranslatedString(30386)
        // Only the push token, profile fields, referrer and device description are filled;
        // account, credential, loginType and platform keep the request's defaults.
        val request = LoginFormRequest()
        request.enabled = true
        request.isQuickLogin = true
        request.pushToken = pushToken
        request.displayName = displayName
        request.avatar = avatar
        request.email = email
        request.referrer = ReferrerTracker.getInstance().storedReferrer ?: ""
        request.deviceDescription = prefix + separator + DeviceInfo.osVersion + separator + DeviceInfo.model
        TaskQueue.getInstance().enqueue(LoginTask(request, onResult), true)
    }

    fun fetchSecondaryContentPage(page: Int, onResult: (Response<GalleryHistory>) -> Unit): SecondaryContentPageTask {
        // Example: fetchSecondaryContentPage(4) sends page = 1 and channel = 4, with retryCount
        // from SessionManager.retryCount.
        val request = ContentPageRequest().apply {
            isEnabled = true
            accountId = AccountManager.instance.accountId
            this.page = 1
            channel = page
            retryCount = SessionManager.getInstance().retryCount
        }
        val task = SecondaryContentPageTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchCoinRecords(page: Int, onResult: (Response<RecordPage>) -> Unit): SecondaryRecordPageTask {
        // Same request type as fetchPayRecord and fetchGiftList, but with page fixed at 1 and
        // retryCount taken from SessionManager.fetchLimit.
        val request = RecordPageRequest().apply {
            enabled = true
            accountId = AccountManager.instance.accountId
            this.page = 1
            channel = page
            retryCount = SessionManager.getInstance().fetchLimit
        }
        val task = SecondaryRecordPageTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchSignInStatus(onResult: (Response<SignInStatus>) -> Unit): SignInStatusTask {
        // enabled, the account id and the short time zone name make up the request; the reply is a
        // SignInStatus.
        val request = SignInStatusRequest().apply {
            enabled = true
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        }
        val task = SignInStatusTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchDailyTasks(onResult: (Response<DailyTaskList>) -> Unit): DailyTaskListTask {
        // The daily task list is requested per account and time zone, built the same way as the
        // coupon and banner queries.
        val request = DailyTaskQuery().apply {
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        }
        val task = DailyTaskListTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun verifyPurchase(afJsonData: String, gpOrderJsonData: String, onResult: (Response<PurchaseVerifyResult>) -> Unit): PurchaseVerifyTask {
        // Same PurchaseReceiptQuery as submitPurchaseReceipt minus adjustJson; PurchaseVerifyTask
        // returns a typed PurchaseVerifyResult instead of Any.
        val request = PurchaseReceiptQuery().apply {
            accountId = AccountManager.instance.accountId
            gpOrderJson = gpOrderJsonData
            afJson = afJsonData
        }
        val task = PurchaseVerifyTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchNewbieTasks(onResult: (Response<NewbieTaskList>) -> Unit): NewbieTaskListTask {
        // Same time-zone-aware shape as fetchDailyTasks; the result is a NewbieTaskList.
        val request = NewbieTaskQuery().apply {
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        }
        val task = NewbieTaskListTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchMyProfile(taskType: String?, onResult: (Response<TaskReward>) -> Unit): TaskClaimTask {
        // taskType is nullable and copied as given; TaskClaimTask delivers a TaskReward, the same
        // type as fetchTaskDetail.
        val request = TaskClaimQuery().apply {
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            this.taskType = taskType
        }
        val task = TaskClaimTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchPrimaryContentPage(page: Int, onResult: (Response<ContentPage>) -> Unit): PrimaryContentPageTask {
        // Example: fetchPrimaryContentPage(2) sends page = 0 and channel = 2, with retryCount from
        // SessionManager.retryCount.
        val request = ContentPageRequest().apply {
            isEnabled = true
            accountId = AccountManager.instance.accountId
            this.page = 0
            channel = page
            retryCount = SessionManager.getInstance().retryCount
        }
        val task = PrimaryContentPageTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /**
     * Searches the catalogue: [keyword] goes out as the request's placementId and the content
     * [type] as its adType; the page number and page size ride in minWidth and minHeight, as the
     * search request (AdRequest) carries them.
     */
    fun fetchContentHistory(keyword: String, type: Int, page: Int, pageSize: Int, onResult: (Response<AdResponse>) -> Unit): ContentSearchTask {
        // No account id is set on this request; only the keyword, type, page and page size go out.
        val request = AdRequest().apply {
            placementId = keyword
            adType = type
            minWidth = page
            minHeight = pageSize
        }
        val task = ContentSearchTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /** The chat bot [botId]: its name, background, greeting and tips. */
    fun fetchChatBot(botId: String, onResult: (Response<ChatBotInfo>) -> Unit): ChatBotTask {
        val request = ChatQuery().apply {
            accountId = AccountManager.instance.accountId
            this.botId = botId
        }
        val task = ChatBotTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /** A new token that signs this device's chat requests. */
    fun fetchChatSignToken(onResult: (Response<ChatSign>) -> Unit): ChatSignTask {
        // The four chat calls share ChatQuery, and each sets only the fields its task needs; the
        // token request needs nothing beyond the account id.
        val request = ChatQuery().apply {
            accountId = AccountManager.instance.accountId
        }
        val task = ChatSignTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /** The messages of the chat with [botId] under [signToken], newest last. */
    fun fetchChatHistory(botId: String, signToken: String, sessionToken: String, userId: String, onResult: (Response<List<ChatRecord>>) -> Unit): ChatHistoryTask {
        val request = ChatQuery().apply {
            accountId = AccountManager.instance.accountId
            this.botId = botId
            this.signToken = signToken
            this.sessionToken = sessionToken
            this.userId = userId
        }
        val task = ChatHistoryTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /** Sends [content] to the chat bot [botId]; the reply is the bot's answer. */
    fun sendChatMessage(botId: String, signToken: String, content: String, onResult: (Response<ChatRecord>) -> Unit): ChatSendTask {
        val request = ChatQuery().apply {
            accountId = AccountManager.instance.accountId
            this.botId = botId
            this.signToken = signToken
            this.content = content
        }
        val task = ChatSendTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchContentTags(onResult: (Response<List<ContentTag>>) -> Unit): ContentTagTask {
        // Only enabled and the account id are set; the reply is a list of ContentTag.
        val request = ContentTagRequest().apply {
            enabled = true
            accountId = AccountManager.instance.accountId
        }
        val task = ContentTagTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun submitReport(contentId: String, contentType: Int, reasonType: Int, reportContent: String, onResult: (Response<Boolean>) -> Unit): ReportTask {
        // The content id, content type, reason type and free text are copied unchanged next to the
        // account id; the callback gets a Boolean.
        val request = ReportQuery().apply {
            accountId = AccountManager.instance.accountId
            this.contentId = contentId
            this.contentType = contentType
            this.reasonType = reasonType
            this.reportContent = reportContent
        }
        val task = ReportTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchComicUnlockInfo(comicId: String, type: Int, onResult: (Response<ComicUnlockInfo>) -> Unit): ComicUnlockTask {
        // type and comicId go out with the account id; the reply is a ComicUnlockInfo.
        val request = ComicUnlockRequest().apply {
            enabled = true
            this.type = type
            this.comicId = comicId
            accountId = AccountManager.instance.accountId
        }
        val task = ComicUnlockTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /** The user's recent browse history (comics and videos, newest first), for the Me tab's strip. */
    fun fetchSearchSuggest(onResult: (Response<List<app.remote.model.ProductInfo>>) -> Unit): app.net.call.history.RecentHistoryTask {
        // Fixed to the first page of 20 items; the query type is shared with fetchComicHistory,
        // but RecentHistoryTask returns a list of ProductInfo instead.
        val request = ComicHistoryQuery().apply {
            accountId = AccountManager.instance.accountId
            page = 1
            pageSize = 20
        }
        val task = app.net.call.history.RecentHistoryTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchComicHistory(page: Int, onResult: (Response<ComicHistory>) -> Unit): ComicHistoryTask {
        // Caller-chosen page with a fixed size of 20, so page 3 asks for items 41 to 60 when
        // numbering starts at 1.
        val request = ComicHistoryQuery().apply {
            accountId = AccountManager.instance.accountId
            this.page = page
            pageSize = 20
        }
        val task = ComicHistoryTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun submitVote(contentId: String, targetType: Int, action: Int, count: Int, onResult: (Response<VoteResult>) -> Unit): VoteTask {
        // action, count, targetType and contentId are copied as they are, with no range checks
        // here.
        val request = VoteQuery().apply {
            this.action = action
            this.count = count
            this.targetType = targetType
            this.contentId = contentId
            accountId = AccountManager.instance.accountId
        }
        val task = VoteTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchClientConfig(onResult: (Response<ClientConfig>) -> Unit): ClientConfigTask {
        // This query carries no account id, only clientVersion and clientId read from
        // SessionManager, so it can be sent before log-in.
        val request = ClientConfigQuery().apply {
            clientVersion = SessionManager.getInstance().clientVersion
            clientId = SessionManager.getInstance().clientId
        }
        val task = ClientConfigTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun fetchRewardCenterStatus(onResult: (Response<RewardCenterStatus>) -> Unit): RewardCenterStatusTask {
        // The request holds enabled and the account id; the reply is a RewardCenterStatus.
        val request = RewardCenterStatusRequest().apply {
            enabled = true
            accountId = AccountManager.instance.accountId
        }
        val task = RewardCenterStatusTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    fun submitReadingProgress(contentId: String, contentType: Int, startTime: Long, endTime: Long, onResult: (Response<Boolean>) -> Unit): ReadingProgressTask {
        // startTime and endTime are Longs passed through unchanged, next to the account, the time
        // zone name and the content's id and type.
        val request = ReadingProgressQuery().apply {
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
            this.contentId = contentId
            this.contentType = contentType
            this.startTime = startTime
            this.endTime = endTime
        }
        val task = ReadingProgressTask(request, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }


    /** The task centre's badge state (TaskStore, AppStartupManager). */
    fun fetchWallet(onResult: (Response<app.remote.dto.TaskDataResponse>) -> Unit): app.net.call.task.WalletTask {
        // The account id and short time zone name are the only fields set; WalletTask delivers a
        // TaskDataResponse.
        val query = sdk.model.data.task.WalletQuery().apply {
            accountId = AccountManager.instance.accountId
            timeZone = TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT)
        }
        val task = app.net.call.task.WalletTask(query, onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }

    /** The user's balance (WalletRepository): start = points, end = diamonds. The caller runs or queues it. */
    fun fetchNotificationSettings(onResult: (Response<app.sync.query.TimeRange>) -> Unit): app.net.call.task.BalanceTask {
        val query = sdk.model.data.task.BalanceQuery().apply { accountId = AccountManager.instance.accountId }
        // This is the only builder here that does not call TaskQueue.enqueue, so nothing is sent
        // if the caller drops the returned task.
        return app.net.call.task.BalanceTask(query, onResult)
    }

    /** The remote session config (AppInitializer, the log-in view models, MangaMainViewModel). */
    fun fetchTaskConfig(onResult: (Response<h.m.a.l.c>) -> Unit): app.net.call.account.TaskConfigTask {
        // The task is built from the callback alone, with no request object and no account id read
        // here.
        val task = app.net.call.account.TaskConfigTask(onResult)
        TaskQueue.getInstance().enqueue(task, true)
        return task
    }
}
