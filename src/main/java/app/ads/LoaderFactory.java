/*
 * Runs one loader or parser per call and always hands back a non-null result object. Each method
 * builds its loader from the caller's request and calls load(). It then takes getResult() only
 * after a successful load, or a freshly constructed empty object when the load failed or gave
 * null. Finally it copies the loader's status and sub-status onto that object. Failures are
 * written to the shared Log, so callers learn the outcome from the status fields rather than from
 * null checks. loadSummaryWithRetry repeats its load with a pause between attempts, and the short
 * methods at the end forward to the loads under other names, two of them through the generic run
 * helper.
 */
package app.ads;

import androidx.annotation.NonNull;

import app.ads.client.account.AccountLoader;
import app.ads.client.account.AccountParams;
import app.ads.client.account.AccountResult;
import app.ads.client.account.AvatarLoader;
import app.ads.client.account.AvatarParams;
import app.ads.client.account.AvatarResult;
import app.ads.client.account.ConfigFetcher;
import app.config.ConfigRequest;
import app.config.ConfigResponse;
import app.ads.client.account.FeedLoader;
import app.ads.client.account.FeedParams;
import app.ads.client.account.FeedResult;
import app.ads.client.account.MessageLoader;
import app.ads.client.account.MessageParams;
import app.ads.client.account.ResponseData;
import app.ads.client.account.StreamLoader;
import app.ads.client.account.StreamParams;
import app.ads.client.account.StreamResult;
import app.net.ads.AdLoader;
import app.net.ads.AdRequest;
import app.net.ads.AdResponse;
import app.api.model.CredentialRequest;
import app.api.model.FeedResponse;
import app.ads.client.api.ItemListLoader;
import app.api.model.ItemListResponse;
import app.api.feed.ItemsLoader;
import app.ads.client.api.ItemsRequest;
import app.api.feed.ItemsResponse;
import app.api.model.ProfileResponse;
import app.api.model.QueryRequest;
import app.api.model.QueryResponse;
import app.api.model.FeedResponseRequest;
import app.api.model.RecordListRequest;
import app.api.model.ProfileResponseRequest;
import app.api.model.QueryResponseRequest;
import app.api.model.SearchResponseRequest;
import app.net.protocol.GroupBParser;
import app.api.model.RecordListResponse;
import app.api.model.SearchRequest;
import app.api.model.SearchResponse;
import app.ads.client.api.StatusInfo;
import app.ads.client.api.StatusInfoLoader;
import app.ads.client.api.StatusInfoRequest;
import app.api.model.UpdateRequest;
import app.api.account.AuthParams;
import app.api.account.AuthRequest;
import app.api.account.ConfigLoader;
import app.api.account.CountLoader;
import app.api.account.DetailLoader;
import app.api.account.DetailResponse;
import app.api.account.DualAuthParams;
import app.api.account.EntriesLoader;
import app.api.account.EntriesResponse;
import app.api.account.LoginParams;
import app.api.account.RefreshParams;
import app.api.account.SessionParams;
import app.api.account.StatusLoader;
import app.ads.client.locale.LocaleLoader;
import app.ads.client.locale.LocaleParams;
import app.ads.client.locale.LocaleResult;
import app.ads.client.media.FrameLoader;
import app.ads.client.media.FrameParams;
import app.ads.client.media.FrameResult;
import app.ads.client.media.ImageLoader;
import app.ads.client.media.ImageParams;
import app.ads.client.media.ImageResponse;
import app.ads.client.media.MediaLoader;
import app.contact.ContactRecord;
import app.contact.model.ContactListResponse;
import app.ads.client.metrics.MetricsLoader;
import app.ads.client.metrics.MetricsParams;
import app.ads.client.metrics.MetricsResult;
import app.ads.client.offline.ApiLoader;
import app.net.ads.base.ApiResult;
import app.net.ads.base.BaseRequest;
import app.net.ads.base.ListResult;
import app.net.ads.base.OfflineBaseRequest;
import app.ads.client.offline.OfflineLoader;
import app.search.json.ExtendedPageParser;
import app.search.json.ExtendedPageRequest;
import app.search.json.ExtendedPageResult;
import app.search.json.KeyedParser;
import app.search.json.KeyedRequest;
import app.search.json.KeyedResult;
import app.search.json.PageParser;
import app.search.json.PageRequest;
import app.search.json.PageResult;
import app.analytics.payload.ConfigData;
import app.ads.client.payload.ConsentLoader;
import app.ads.client.payload.ConsentParams;
import app.analytics.payload.ConsentResponse;
import app.analytics.payload.ContextPayload;
import app.analytics.payload.DeviceResponse;
import app.analytics.payload.DeviceResponseParser;
import app.analytics.payload.DeviceTokenPayload;
import app.analytics.payload.FeatureResponse;
import app.analytics.payload.FeatureResponseParser;
import app.ads.client.payload.ModelLoader;
import app.ads.client.payload.ModelParams;
import app.analytics.payload.OptInResponse;
import app.analytics.payload.OptInResponseParser;
import app.ads.client.payload.PayloadInfo;
import app.ads.client.payload.PayloadLoader;
import app.ads.client.payload.PayloadParams;
import app.analytics.payload.PushTokenPayload;
import app.ads.client.payload.QueryConfigRequest;
import app.ads.client.payload.QueryLoader;
import app.analytics.payload.ReportPayload;
import app.analytics.payload.SessionPayload;
import app.net.ads.payload.ResolvePayload;
import app.analytics.payload.SettingsResponse;
import app.analytics.payload.SettingsResponseParser;
import app.analytics.payload.StatusResponse;
import app.analytics.payload.StatusResponseParser;
import app.analytics.payload.SummaryResponse;
import app.analytics.payload.SummaryResponseParser;
import app.analytics.payload.TimeRangeResponse;
import app.analytics.payload.TimeRangeResponseParser;
import app.analytics.payload.TokenCheckPayload;
import app.ads.client.payload.TokenOnlyLoader;
import app.analytics.payload.TokenOnlyPayload;
import app.ads.client.payload.UserIdentityLoader;
import app.analytics.payload.UserIdentityPayload;
import app.net.ads.payload.FlagResponse;
import app.ads.client.payload.cache.local.CacheLoader;
import app.ads.client.payload.cache.local.CacheParams;
import app.ads.client.payload.cache.local.CacheResult;
import app.ads.client.payload.cache.local.ThreadLoader;
import app.ads.client.payload.cache.local.ThreadParams;
import app.ads.client.payload.cache.local.ThreadResult;
import app.ads.client.payload.geo.EntryLoader;
import app.ads.client.payload.geo.EntryParams;
import app.ads.client.payload.geo.EntryResult;
import app.net.ads.payload.GeoInfo;
import app.ads.client.payload.geo.GeoLoader;
import app.net.ads.payload.FetchPayload;
import app.ads.client.payload.geo.GroupLoader;
import app.ads.client.payload.geo.GroupParams;
import app.ads.client.payload.geo.GroupResult;
import app.ads.client.payload.geo.LevelLoader;
import app.ads.client.payload.geo.LevelParams;
import app.ads.client.payload.geo.LevelResult;
import app.ads.client.payload.geo.StatsLoader;
import app.ads.client.payload.geo.StatsParams;
import app.ads.client.payload.geo.StatsResult;
import app.ads.client.payload.geo.TimelineLoader;
import app.ads.client.payload.geo.TimelineParams;
import app.ads.client.payload.geo.TimelineResult;
import app.ads.client.payload.notes.NoteLoader;
import app.ads.client.payload.notes.NoteParams;
import app.ads.client.payload.notes.NoteResult;
import app.ads.client.payload.notes.TagLoader;
import app.ads.client.payload.notes.TagParams;
import app.ads.client.payload.notes.TagResult;
import app.ads.client.payload.notes.ValueLoader;
import app.ads.client.payload.notes.ValueParams;
import app.ads.client.payload.notes.ValueResult;
import app.ads.client.payload.rating.RatingLoader;
import app.ads.client.payload.rating.RatingParams;
import app.ads.client.payload.rating.RatingResult;
import app.net.lists.Flags;
import app.net.lists.FlagsLoader;
import app.net.lists.ItemList;
import app.net.lists.ListLoader;
import app.net.lists.PrefetchRequest;
import app.net.lists.SessionRequest;
import app.net.protocol.ClientStatusParser;
import app.net.protocol.ClientStatusResponse;
import app.ads.client.protocol.CommentRequest;
import app.net.protocol.CountParser;
import app.net.protocol.CountResponse;
import app.net.protocol.DetailParser;
import app.ads.client.protocol.GroupAListRequest;
import app.net.protocol.GroupAListResponse;
import app.net.protocol.GroupAParser;
import app.ads.client.protocol.GroupBListRequest;
import app.net.protocol.GroupBListResponse;
import app.ads.client.protocol.ProfileRequest;
import app.net.protocol.TokenRequest;
import app.client.api.model.BatchRequest;
import app.ads.client.records.BatchRequestLoader;
import app.client.api.model.CodeResponse;
import app.ads.client.records.ConfirmLoader;
import app.client.api.model.ConfirmRequest;
import app.ads.client.records.ConfirmResult;
import app.ads.client.records.DeleteLoader;
import app.client.api.model.DeleteRequest;
import app.client.api.model.DeleteResult;
import app.client.api.model.FileRecordBase;
import app.ads.client.records.FileRecordLoader;
import app.client.api.model.ItemResponse;
import app.client.api.model.ListRecordBase;
import app.ads.client.records.ListRecordLoader;
import app.client.api.model.ListResponse;
import app.client.api.model.ModifyRequest;
import app.client.api.model.RecordBase;
import app.ads.client.records.RecordBaseLoader;
import app.ads.client.records.ValidateLoader;
import app.client.api.model.ValidateResponse;
import app.remote.model.ProfileData;
import app.ads.client.slot.ChannelLoader;
import app.ads.client.slot.ChannelParams;
import app.ads.client.slot.ChannelResult;
import app.ads.client.slot.CollectionLoader;
import app.ads.client.slot.CollectionParams;
import app.ads.client.slot.CollectionResult;
import app.ads.client.slot.SlotLoader;
import app.ads.client.slot.SlotParams;
import app.ads.client.slot.SlotResult;
import app.ads.client.slot.WindowLoader;
import app.ads.client.slot.WindowParams;
import app.ads.client.tasks.BatchLoader;
import app.ads.client.tasks.BatchParams;
import app.ads.client.tasks.BatchResult;
import app.ads.client.tasks.CheckInLoader;
import app.ads.client.tasks.CheckInParams;
import app.ads.client.tasks.CheckInResponse;
import app.ads.client.tasks.DialogFetcher;
import app.ads.client.tasks.DialogLoader;
import app.ads.client.tasks.DialogParams;
import app.ads.client.tasks.DialogRequest;
import app.ads.client.tasks.ItemsPageLoader;
import app.ads.client.tasks.ItemsParams;
import app.ads.client.tasks.ItemsResult;
import app.ads.client.tasks.ProfileLoader;
import app.ads.client.tasks.ProfileParams;
import app.ads.client.tasks.ProfileQuery;
import app.ads.client.tasks.ProfileQueryLoader;
import app.api.account.RecordLoader;
import app.api.account.RefreshParams;
import app.api.account.RecordResponse;
import app.ads.client.tasks.ReportLoader;
import app.ads.client.tasks.ReportParams;
import app.ads.client.tasks.ReportResult;
import app.ads.client.tasks.StoredProfileLoader;
import app.ads.client.tasks.StoredProfileParams;
import app.ads.client.tasks.SyncLoader;
import app.ads.client.tasks.SyncParams;
import app.ads.client.tasks.SyncResult;
import app.ads.client.tasks.TaskDataLoader;
import app.ads.client.tasks.TaskDataParams;
import app.ads.client.tasks.TaskDataResponse;
import app.ads.client.tasks.TaskLoader;
import app.ads.client.tasks.TaskParams;
import app.ads.client.tasks.TaskResult;
import app.ads.client.tasks.UpdateDialog;
import app.api.feed.DefaultTokenParams;
import app.api.feed.DualTokenParams;
import app.api.feed.SessionInfo;
import app.api.feed.SettingsLoader;
import app.api.feed.TokenLoader;
import app.api.feed.TokenParams;
import app.net.user.JitterRequest;
import app.net.user.UserLoader;
import app.net.user.UserInfo;
import app.util.loader.Loader;
import app.analytics.payload.account.SessionResponse;
import app.analytics.payload.account.SessionResponseParser;
import app.analytics.payload.account.TokenResponse;
import app.analytics.payload.account.TokenResponseParser;
import app.util.loader.StreamUtils;

import java.text.MessageFormat;
import org.apache.commons.lang3.StringUtils;

/**
 * Runs {@link Loader}s and always returns a non-null data object,
 * also when {@link Loader#isSuccessful()} is false.
 */
public class LoaderFactory {

    @NonNull
    public static GeoInfo createEntityLoader(final FetchPayload params) {
        final Loader<GeoInfo> loader = new GeoLoader(params);

        // load() is called once, and its outcome is read as soon as it returns; nothing in this
        // method waits, polls or retries, so the loader must have finished its work by the time
        // load() comes back.
        loader.load();

        GeoInfo result;

        if (!loader.isSuccessful()) {
            // Failure path: status, sub-status and error message are the three arguments
            // MessageFormat.format fills into the template from Log.message(110), and the text
            // goes to the shared log. getResult() is not read on this path, so anything the failed
            // loader holds is replaced by a fresh GeoInfo.
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new GeoInfo();
        } else {
            result = loader.getResult();
            // A successful load can still yield null; the blank GeoInfo keeps the @NonNull
            // promise. For example, a success status with getResult() == null returns an empty
            // GeoInfo carrying that success status, so callers should expect empty fields even
            // when the status says success.
            if (result == null) {
                result = new GeoInfo();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        // Both codes are set last and on every path, so they replace whatever status values a
        // parsed GeoInfo carried; the caller always sees the loader's codes, not the payload's.
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * FileRecordLoader turns the FileRecordBase into an ItemResponse; postFileRecord forwards
     * here, so both names run the same single load with the same empty-on-failure fallback.
     */
    @NonNull
    public static ItemResponse createPageLoader(@NonNull final FileRecordBase fileData) {
        final Loader<ItemResponse> loader = new FileRecordLoader(fileData);

        loader.load();

        ItemResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ItemResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ItemResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Takes a ready RefreshParams, while loadRecords builds one from a token string and runs the
     * same RecordLoader; both return RecordResponse through identical steps, so choose by the
     * input you already hold.
     */
    @NonNull
    public static RecordResponse createRecordLoader(@NonNull final RefreshParams params) {
        final Loader<RecordResponse> loader = new RecordLoader(params);

        loader.load();

        RecordResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new RecordResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new RecordResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs MediaLoader once and never returns null. On failure the caller gets an empty
     * ContactListResponse with the failing status.
     */
    @NonNull
    public static ContactListResponse createMediaLoader(@NonNull final ContactRecord mediaData) {
        // The loader is declared as Loader<ContactListResponse>, so MediaLoader must implement
        // that interface for this line to compile, and getResult() needs no cast.
        final Loader<ContactListResponse> loader = new MediaLoader(mediaData);

        loader.load();

        ContactListResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ContactListResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ContactListResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    @NonNull
    public static GroupAListResponse createListLoader(final GroupAListRequest authData) {
        final Loader<GroupAListResponse> loader = new GroupAParser(authData);

        loader.load();

        GroupAListResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new GroupAListResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new GroupAListResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * OfflineLoader produces a ListResult for an OfflineBaseRequest; loadOffline forwards here. A
     * success with a null result becomes an empty ListResult carrying the success codes, so an
     * empty list and a missing result look the same to the caller.
     */
    @NonNull
    public static ListResult createTokenLoader(@NonNull final OfflineBaseRequest params) {
        final Loader<ListResult> loader = new OfflineLoader(params);

        loader.load();

        ListResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ListResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ListResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * CacheLoader reads a CacheResult from cacheParams. On failure or null the caller gets
     * whatever CacheResult's no-argument constructor leaves, plus the two codes copied at the end.
     */
    @NonNull
    public static CacheResult createSessionLoader(final CacheParams cacheParams) {
        final Loader<CacheResult> loader = new CacheLoader(cacheParams);

        loader.load();

        CacheResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new CacheResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new CacheResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs ConfigFetcher once. On failure the ConfigResponse is a fresh empty object, so only its
     * status tells the caller that nothing was fetched.
     */
    @NonNull
    public static ConfigResponse createConfigLoader(final ConfigRequest params) {
        // ConfigFetcher is a separate path from ConfigLoader in loadConfig: it takes a
        // ConfigRequest and yields a ConfigResponse, not ConfigData.
        final Loader<ConfigResponse> loader = new ConfigFetcher(params);

        loader.load();

        ConfigResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ConfigResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ConfigResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Despite the name, this runs GroupBParser on a GroupBListRequest. An empty
     * GroupBListResponse is returned on failure or null.
     */
    @NonNull
    public static GroupBListResponse createProfileLoader(final GroupBListRequest authData) {
        // GroupBParser follows the same list-request to list-response shape as GroupAParser in
        // createListLoader, with its own request and response types.
        final Loader<GroupBListResponse> loader = new GroupBParser(authData);

        loader.load();

        GroupBListResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new GroupBListResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new GroupBListResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * AccountLoader maps AccountParams to AccountResult. Unlike the loads that take a String token
     * further down, the caller builds the params object itself.
     */
    @NonNull
    public static AccountResult createAccountLoader(@NonNull final AccountParams params) {
        final Loader<AccountResult> loader = new AccountLoader(params);

        loader.load();

        AccountResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new AccountResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new AccountResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs ClientStatusParser on a ProfileRequest and returns a ClientStatusResponse; no image
     * type takes part in this path. loadImage is the method that runs ImageLoader.
     */
    @NonNull
    public static ClientStatusResponse createImageLoader(final ProfileRequest profileData) {
        final Loader<ClientStatusResponse> loader = new ClientStatusParser(profileData);

        loader.load();

        ClientStatusResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ClientStatusResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ClientStatusResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * AvatarLoader yields an AvatarResult; a failed load is logged and still produces a non-null
     * AvatarResult carrying the failing codes.
     */
    @NonNull
    public static AvatarResult createAvatarLoader(@NonNull final AvatarParams params) {
        final Loader<AvatarResult> loader = new AvatarLoader(params);

        loader.load();

        AvatarResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new AvatarResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new AvatarResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs CountParser on a CommentRequest. This CountResponse is the imported app.net.protocol
     * type; loadCount returns app.api.account.CountResponse, written out in full to avoid the name
     * clash.
     */
    @NonNull
    public static CountResponse createCommentLoader(final CommentRequest postData) {
        final Loader<CountResponse> loader = new CountParser(postData);

        loader.load();

        CountResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new CountResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new CountResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * FeedLoader maps FeedParams to FeedResult, a different type from the FeedResponse that
     * loadFeed gets from FeedResponseRequest.
     */
    @NonNull
    public static FeedResult createFeedLoader(@NonNull final FeedParams params) {
        final Loader<FeedResult> loader = new FeedLoader(params);

        loader.load();

        FeedResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new FeedResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new FeedResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    @NonNull
    public static ThreadResult createThreadLoader(final ThreadParams params) {
        final Loader<ThreadResult> loader = new ThreadLoader(params);

        loader.load();

        ThreadResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ThreadResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ThreadResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * StreamLoader yields a StreamResult from StreamParams in one attempt; loadSummaryWithRetry is
     * the load that repeats on failure.
     */
    @NonNull
    public static StreamResult createStreamLoader(final StreamParams params) {
        final Loader<StreamResult> loader = new StreamLoader(params);

        loader.load();

        StreamResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new StreamResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new StreamResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * GroupLoader maps GroupParams to GroupResult in one attempt, logged on failure like the other
     * single loads.
     */
    @NonNull
    public static GroupResult createGroupLoader(final GroupParams params) {
        final Loader<GroupResult> loader = new GroupLoader(params);

        loader.load();

        GroupResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new GroupResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new GroupResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * MessageLoader yields the generically named ResponseData. The object is never null, so
     * callers test its status or sub-status to learn whether a message was loaded.
     */
    @NonNull
    public static ResponseData createMessageLoader(final MessageParams params) {
        final Loader<ResponseData> loader = new MessageLoader(params);

        loader.load();

        ResponseData result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ResponseData();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ResponseData();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * TimelineLoader maps TimelineParams to TimelineResult. The codes set at the end come from the
     * loader even when the parsed TimelineResult already held its own.
     */
    @NonNull
    public static TimelineResult loadTimeline(final TimelineParams params) {
        final Loader<TimelineResult> loader = new TimelineLoader(params);

        loader.load();

        TimelineResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new TimelineResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new TimelineResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * AdLoader turns an AdRequest into an AdResponse; fetchAd forwards here under another name.
     */
    @NonNull
    public static AdResponse loadAd(@NonNull final AdRequest params) {
        final Loader<AdResponse> loader = new AdLoader(params);

        loader.load();

        AdResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new AdResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new AdResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Each call builds its own SyncLoader, so two calls to loadSync run two independent loads; no
     * loader is cached or shared between calls.
     */
    @NonNull
    public static SyncResult loadSync(@NonNull final SyncParams params) {
        final Loader<SyncResult> loader = new SyncLoader(params);

        loader.load();

        SyncResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new SyncResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new SyncResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs BatchRequestLoader once. The app.client.api.model.StatusResponse is empty on failure or null, so the
     * caller must check its status.
     */
    @NonNull
    public static app.client.api.model.StatusResponse loadStatus(@NonNull final BatchRequest params) {
        // The full name separates this StatusResponse from the imported
        // app.analytics.payload.StatusResponse. The overload loadStatus(SessionPayload) returns
        // that imported type, so the argument's static type picks the method at compile time, and
        // a bare null literal would be ambiguous and not compile. dispatch forwards here.
        final Loader<app.client.api.model.StatusResponse> loader = new BatchRequestLoader(params);

        loader.load();

        app.client.api.model.StatusResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new app.client.api.model.StatusResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new app.client.api.model.StatusResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ReportLoader maps ReportParams to ReportResult. This path is separate from
     * loadSummaryWithRetry, which takes a ReportPayload and parses a SummaryResponse.
     */
    @NonNull
    public static ReportResult loadReport(@NonNull final ReportParams params) {
        final Loader<ReportResult> loader = new ReportLoader(params);

        loader.load();

        ReportResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ReportResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ReportResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ApiLoader handles a BaseRequest, and loadCheck forwards here. Because the parameter has the
     * base type, any subclass of BaseRequest can be passed.
     */
    @NonNull
    public static ApiResult loadApi(final BaseRequest params) {
        final Loader<ApiResult> loader = new ApiLoader(params);

        loader.load();

        ApiResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ApiResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ApiResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * StatsLoader maps StatsParams to StatsResult in a single attempt; params is neither annotated
     * nor checked here.
     */
    @NonNull
    public static StatsResult loadStats(final StatsParams params) {
        final Loader<StatsResult> loader = new StatsLoader(params);

        loader.load();

        StatsResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new StatsResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new StatsResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * StatusResponseParser reads the imported StatusResponse from a SessionPayload;
     * loadStatus(SessionPayload) forwards here.
     */
    @NonNull
    public static StatusResponse loadStatusResponse(final SessionPayload accessData) {

        final Loader<StatusResponse> loader = new StatusResponseParser(accessData);

        loader.load();

        StatusResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new StatusResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new StatusResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ConfigLoader takes DualAuthParams and returns ConfigData, the same type as loadModelConfig,
     * loadQueryConfig and loadTokenConfig, so the type alone does not show which source filled it.
     */
    @NonNull
    public static ConfigData loadConfig(final DualAuthParams accessData) {

        final Loader<ConfigData> loader = new ConfigLoader(accessData);

        loader.load();

        ConfigData result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ConfigData();
            // These codes are set again after the if-else from the same loader getters, so the
            // pair the caller receives is the later one.
            result.setStatus(loader.getStatus());
            result.setSubStatus(loader.getSubStatus());
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ConfigData();
                // As on the failure branch, this pair is followed by the shared pair below, which
                // sets the same getters' values once more.
                result.setStatus(loader.getStatus());
                result.setSubStatus(loader.getSubStatus());
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * DeviceResponseParser reads a DeviceResponse for the ContextPayload; loadContext forwards
     * here.
     */
    @NonNull
    public static DeviceResponse loadDevice(@NonNull final ContextPayload payload) {
        final Loader<DeviceResponse> loader = new DeviceResponseParser(payload);

        loader.load();

        DeviceResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new DeviceResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new DeviceResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Repeats the SummaryResponseParser load until RetryPolicy.shouldRetry rejects the sub-status,
     * a retryable attempt succeeds, or the retry budget runs out, and returns the last attempt's
     * response, never null. With maxRetries 2 there are at most three attempts. loadSummary
     * forwards here.
     */
    @NonNull
    public static SummaryResponse loadSummaryWithRetry(@NonNull final ReportPayload payload, final int maxRetries, final long backOffMillis) {

        // Declared outside the loop so the last attempt's response survives the do-while and is
        // what gets returned.
        SummaryResponse result = null;

        // The loop body runs before the counter is tested, so zero or negative maxRetries gives
        // exactly one attempt; for example -3 becomes 0 and the test 0 > 0 ends the loop after the
        // first try.
        int retryCount = Math.max(0, maxRetries);   // Ensure count >= 0
        // A pause of 0 ms or a negative pause becomes 5 ms between attempts; a larger value such
        // as 200 is kept as it is.
        long backOff = Math.max(5, backOffMillis);  // Ensure delay >= 5 ms

        do {
            // A new parser is built on each pass, so no loader state carries from a failed attempt
            // to the next; the same payload object is reused for every attempt.
            final Loader<SummaryResponse> loader = new SummaryResponseParser(payload);

            loader.load();

            // Unlike the single loads, getResult() is read whether or not the load succeeded, so a
            // failed attempt can return a partly filled SummaryResponse instead of an empty one.
            result = loader.getResult();
            if (result == null) {
                // Template 111 is written without format arguments when the parser produced no
                // result.
                Log.instance().write(Log.message(111));
                result = new SummaryResponse();
            }

            // The codes must be on the result before the test below, because shouldRetry reads
            // getSubStatus() from the result, not from the loader.
            result.setStatus(loader.getStatus());
            result.setSubStatus(loader.getSubStatus());

            // If this was success, or failure was not retryable, return now
            final int statusCode = result.getSubStatus();

            // The decision uses the sub-status alone, before isSuccessful() is checked. When
            // shouldRetry says no, the loop ends at once whether the attempt succeeded or failed,
            // and no stream is closed on that path.
            if (!RetryPolicy.shouldRetry(statusCode)) {
                break;
            }

            // If loader succeeded, close stream and return result
            if (loader.isSuccessful()) {

                // Reached only when the sub-status is retryable and the load succeeded.
                // StringUtils.isEmpty treats both null and an empty string as empty, so close runs
                // only for a non-empty stream value, and the response is returned still holding
                // that value.
                if (result.getSummary() != null && !StringUtils.isEmpty(result.getSummary().getStream())) {
                    StreamUtils.close(result.getSummary().getStream());
                }

                break;
            }

            // Reached only for a failed attempt whose sub-status is retryable; the failure is
            // logged before the pause.
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));

            // Catch interruptions
            try {
                // The pause stays fixed rather than growing. With maxRetries 2 and backOffMillis
                // 100, three failing retryable attempts each sleep 100 ms, the last one included
                // before the while test ends the loop: about 300 ms in all. Thread.sleep clears
                // the thread's interrupted status when it throws, and the catch does not restore
                // it, so the loop simply goes on.
                Thread.sleep(backOff);  // Sleep for a while...
            } catch (InterruptedException ignored) {    // Do nothing, since we are looping until
                // the request succeeds or runs out of retries.
            }
        } while (retryCount-- > 0); // Until no retry is needed, or retries exhausted

        // Holds the last attempt's response with its codes; when retries run out this is the last
        // failed attempt, so callers must check its status.
        return result;
    }

    /**
     * TaskLoader maps TaskParams to TaskResult in one attempt with the usual empty-result
     * fallback.
     */
    @NonNull
    public static TaskResult loadTask(@NonNull final TaskParams params) {
        final Loader<TaskResult> loader = new TaskLoader(params);

        loader.load();

        TaskResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new TaskResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new TaskResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ModelLoader returns ConfigData for ModelParams. Here the codes are set only once, after the
     * if-else, and end with the same values as in loadConfig.
     */
    @NonNull
    public static ConfigData loadModelConfig(@NonNull final ModelParams params) {
        final Loader<ConfigData> loader = new ModelLoader(params);

        loader.load();

        ConfigData result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ConfigData();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ConfigData();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * LevelLoader maps LevelParams to LevelResult; params is passed on unchecked.
     */
    @NonNull
    public static LevelResult loadLevel(final LevelParams params) {
        final Loader<LevelResult> loader = new LevelLoader(params);

        loader.load();

        LevelResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new LevelResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new LevelResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    public static UpdateDialog loadDialog(@NonNull final DialogRequest params) {
        final Loader<UpdateDialog> loader = new DialogLoader(params);

        loader.load();

        UpdateDialog result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new UpdateDialog();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new UpdateDialog();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Gives the same UpdateDialog output as loadDialog but builds it with DialogFetcher from
     * DialogParams; the input type the caller holds decides which of the two applies.
     */
    @NonNull
    public static UpdateDialog fetchDialog(@NonNull final DialogParams params) {
        final Loader<UpdateDialog> loader = new DialogFetcher(params);

        loader.load();

        UpdateDialog result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new UpdateDialog();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new UpdateDialog();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * SettingsLoader from app.api.feed yields ProfileData here. loadCachedProfile,
     * loadStoredProfile and loadSavedProfile return the same ProfileData type from other loaders,
     * so the type alone does not show the source.
     */
    @NonNull
    public static ProfileData loadProfile(final DualTokenParams params) {
        final Loader<ProfileData> loader = new SettingsLoader(params);

        loader.load();

        ProfileData result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ProfileData();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ProfileData();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * The token is wrapped in AuthParams before StatusLoader runs. An empty app.api.account.StatusResponse
     * is returned on failure or null.
     */
    @NonNull
    public static app.api.account.StatusResponse loadAccountStatus(final String token) {
        // A fresh AuthParams is built from the token on every call; nothing here checks the token,
        // so a null one is wrapped as it is.
        final Loader<app.api.account.StatusResponse> loader = new StatusLoader(new AuthParams(token));

        loader.load();

        app.api.account.StatusResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new app.api.account.StatusResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new app.api.account.StatusResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * RecordBaseLoader turns a RecordBase into a CodeResponse; postRecord forwards here.
     */
    @NonNull
    public static CodeResponse loadCode(@NonNull final RecordBase params) {
        final Loader<CodeResponse> loader = new RecordBaseLoader(params);

        loader.load();

        CodeResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new CodeResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new CodeResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ItemsLoader is also built from DefaultTokenParams in loadItemsResponse, so its constructor
     * accepts both that and this ItemsRequest; the two methods differ only in that input.
     */
    @NonNull
    public static ItemsResponse loadItems(final ItemsRequest request) {
        final Loader<ItemsResponse> loader = new ItemsLoader(request);

        loader.load();

        ItemsResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ItemsResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ItemsResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * StatusInfoLoader maps a StatusInfoRequest to StatusInfo in one attempt.
     */
    @NonNull
    public static StatusInfo loadStatusInfo(@NonNull final StatusInfoRequest request) {
        final Loader<StatusInfo> loader = new StatusInfoLoader(request);

        loader.load();

        StatusInfo result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new StatusInfo();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new StatusInfo();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ValueLoader maps ValueParams to ValueResult; params is neither annotated nor checked before
     * construction.
     */
    @NonNull
    public static ValueResult loadValue(final ValueParams params) {
        final Loader<ValueResult> loader = new ValueLoader(params);

        loader.load();

        ValueResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ValueResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ValueResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs FeedResponseRequest on an UpdateRequest. A FeedResponse, empty on failure or
     * null, is returned.
     */
    @NonNull
    public static FeedResponse loadFeed(@NonNull final UpdateRequest request) {
        // The request class acts as the loader: FeedResponseRequest implements
        // Loader<FeedResponse>, as this assignment shows. fetchPayment forwards here.
        final Loader<FeedResponse> loader = new FeedResponseRequest(request);

        loader.load();

        FeedResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new FeedResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new FeedResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * PayloadLoader maps PayloadParams to PayloadInfo, falling back to a new PayloadInfo on
     * failure or null.
     */
    @NonNull
    public static PayloadInfo loadPayloadInfo(@NonNull final PayloadParams params) {
        final Loader<PayloadInfo> loader = new PayloadLoader(params);

        loader.load();

        PayloadInfo result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new PayloadInfo();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new PayloadInfo();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * The parameter is written as app.api.model.SessionRequest because the imported SessionRequest
     * is app.net.lists.SessionRequest, the input of loadListItems. fetchSession forwards here.
     */
    @NonNull
    public static ItemListResponse loadItemList(final app.api.model.SessionRequest params) {
        final Loader<ItemListResponse> loader = new ItemListLoader(params);

        loader.load();

        ItemListResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ItemListResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ItemListResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs UserIdentityLoader once. A failed or null load gives an empty FlagResponse.
     */
    @NonNull
    public static FlagResponse loadUserIdentity(@NonNull final UserIdentityPayload payload) {
        // loadCacheFlag forwards here, so the same FlagResponse rules hold under that name.
        final Loader<FlagResponse> loader = new UserIdentityLoader(payload);

        loader.load();

        FlagResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new FlagResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new FlagResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs RecordListRequest once. The RecordListResponse is empty on failure or null.
     */
    @NonNull
    public static RecordListResponse loadRecordList(final app.api.model.PageRequest request) {
        // The parameter is written as app.api.model.PageRequest because the imported PageRequest
        // is the app.search.json type used by loadPage. fetchReceipt forwards here.
        final Loader<RecordListResponse> loader = new RecordListRequest(request);

        loader.load();

        RecordListResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new RecordListResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new RecordListResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * CheckInLoader maps CheckInParams to CheckInResponse in one attempt.
     */
    @NonNull
    public static CheckInResponse loadCheckIn(@NonNull final CheckInParams params) {
        final Loader<CheckInResponse> loader = new CheckInLoader(params);

        loader.load();

        CheckInResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new CheckInResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new CheckInResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs SearchResponseRequest once. A failed search still returns a SearchResponse, empty
     * apart from its status.
     */
    @NonNull
    public static SearchResponse loadSearch(@NonNull final SearchRequest request) {
        // searchStatus forwards here; SearchResponseRequest serves as the loader, as the other
        // app.api.model request classes in this class do.
        final Loader<SearchResponse> loader = new SearchResponseRequest(request);

        loader.load();

        SearchResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new SearchResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new SearchResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    public static ChannelResult loadChannel(@NonNull final ChannelParams params) {
        final Loader<ChannelResult> loader = new ChannelLoader(params);

        loader.load();

        ChannelResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ChannelResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ChannelResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs ProfileResponseRequest on the credential request. An empty ProfileResponse is
     * returned on failure or null.
     */
    @NonNull
    public static ProfileResponse loadProfileResponse(@NonNull CredentialRequest credRequest) {
        // credRequest is not final like most parameters here, but it is never reassigned.
        // fetchProfile forwards here.
        final Loader<ProfileResponse> loader = new ProfileResponseRequest(credRequest);

        loader.load();

        ProfileResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ProfileResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ProfileResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Wraps the token in SessionParams for DetailLoader. This is app.api.account.DetailResponse;
     * loadDetailResponse returns the separate app.net.protocol.DetailResponse from a TokenRequest.
     */
    @NonNull
    public static DetailResponse loadDetail(final String token) {
        final Loader<DetailResponse> loader = new DetailLoader(new SessionParams(token));

        loader.load();

        DetailResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new DetailResponse();
            // The shared pair after the if-else sets both codes again from the same loader
            // getters, and that later pair is what the caller receives.
            result.setStatus(loader.getStatus());
            result.setSubStatus(loader.getSubStatus());
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new DetailResponse();
                // Same as on the failure branch: the shared pair below sets these codes once more.
                result.setStatus(loader.getStatus());
                result.setSubStatus(loader.getSubStatus());
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs QueryResponseRequest once. An empty QueryResponse is returned on failure or null.
     */
    @NonNull
    public static QueryResponse loadQuery(@NonNull final QueryRequest request) {
        // QueryResponseRequest acts as the loader for the QueryRequest; fetchVendor forwards here.
        final Loader<QueryResponse> loader = new QueryResponseRequest(request);

        loader.load();

        QueryResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new QueryResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new QueryResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Returns app.api.account.CountResponse, written out because the imported CountResponse
     * belongs to createCommentLoader. CountLoader takes the AuthRequest directly, without wrapping
     * it.
     */
    @NonNull
    public static app.api.account.CountResponse loadCount(final AuthRequest params) {
        final Loader<app.api.account.CountResponse> loader = new CountLoader(params);

        loader.load();

        app.api.account.CountResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new app.api.account.CountResponse();
            // These codes are set a second time after the if-else from the same getters.
            result.setStatus(loader.getStatus());
            result.setSubStatus(loader.getSubStatus());
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new app.api.account.CountResponse();
                // Followed by the shared pair below, which repeats these values.
                result.setStatus(loader.getStatus());
                result.setSubStatus(loader.getSubStatus());
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * LocaleLoader maps LocaleParams to LocaleResult in one attempt.
     */
    @NonNull
    public static LocaleResult loadLocale(@NonNull final LocaleParams params) {
        final Loader<LocaleResult> loader = new LocaleLoader(params);

        loader.load();

        LocaleResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new LocaleResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new LocaleResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    public static TaskDataResponse loadTaskData(@NonNull final TaskDataParams params) {
        final Loader<TaskDataResponse> loader = new TaskDataLoader(params);

        loader.load();

        TaskDataResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new TaskDataResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new TaskDataResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ExtendedPageParser builds an ExtendedPageResult; loadPage is the plain variant using
     * PageParser.
     */
    @NonNull
    public static ExtendedPageResult loadExtendedPage(@NonNull ExtendedPageRequest request) {
        final Loader<ExtendedPageResult> loader = new ExtendedPageParser(request);

        loader.load();

        ExtendedPageResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ExtendedPageResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ExtendedPageResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * OptInResponseParser reads an OptInResponse for the DeviceTokenPayload.
     */
    @NonNull
    public static OptInResponse loadOptIn(@NonNull DeviceTokenPayload payload) {
        final Loader<OptInResponse> loader = new OptInResponseParser(payload);

        loader.load();

        OptInResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new OptInResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new OptInResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * KeyedParser maps a KeyedRequest to a KeyedResult, empty on failure or null.
     */
    @NonNull
    public static KeyedResult loadKeyed(@NonNull KeyedRequest request) {
        final Loader<KeyedResult> loader = new KeyedParser(request);

        loader.load();

        KeyedResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new KeyedResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new KeyedResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs DetailParser on a TokenRequest. The app.net.protocol.DetailResponse is empty on failure or null.
     */
    @NonNull
    public static app.net.protocol.DetailResponse loadDetailResponse(final TokenRequest token) {
        // The TokenRequest object goes to DetailParser as it is; unlike loadDetail, the input here
        // is a request object rather than a String.
        final Loader<app.net.protocol.DetailResponse> loader = new DetailParser(token);

        loader.load();

        app.net.protocol.DetailResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new app.net.protocol.DetailResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new app.net.protocol.DetailResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * PageParser reads a PageResult for the app.search.json PageRequest.
     */
    @NonNull
    public static PageResult loadPage(@NonNull PageRequest request) {
        final Loader<PageResult> loader = new PageParser(request);

        loader.load();

        PageResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new PageResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new PageResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ProfileLoader from the tasks package fills ProfileData from ProfileParams; it has the same
     * result type as loadProfile but a separate loader and input.
     */
    @NonNull
    public static ProfileData loadCachedProfile(@NonNull final ProfileParams params) {
        final Loader<ProfileData> loader = new ProfileLoader(params);

        loader.load();

        ProfileData result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ProfileData();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ProfileData();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * TokenLoader turns TokenParams into SessionInfo; the parameter is neither final nor annotated
     * and is passed on unchecked.
     */
    @NonNull
    public static SessionInfo loadSession(TokenParams params) {
        final Loader<SessionInfo> loader = new TokenLoader(params);

        loader.load();

        SessionInfo result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new SessionInfo();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new SessionInfo();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * QueryLoader yields ConfigData from a QueryConfigRequest, one of the four ConfigData sources
     * in this class.
     */
    @NonNull
    public static ConfigData loadQueryConfig(@NonNull final QueryConfigRequest params) {
        final Loader<ConfigData> loader = new QueryLoader(params);

        loader.load();

        ConfigData result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ConfigData();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ConfigData();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs ItemsLoader once. The ItemsResponse is empty on failure or null.
     */
    @NonNull
    public static ItemsResponse loadItemsResponse(DefaultTokenParams params) {
        // Uses the same ItemsLoader and ItemsResponse as loadItems but builds them from
        // DefaultTokenParams.
        final Loader<ItemsResponse> loader = new ItemsLoader(params);

        loader.load();

        ItemsResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ItemsResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ItemsResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    public static ValidateResponse loadValidate(@NonNull ModifyRequest request) {
        final Loader<ValidateResponse> loader = new ValidateLoader(request);

        loader.load();

        ValidateResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ValidateResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ValidateResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Wraps the token in a new LoginParams on each call before EntriesLoader runs.
     */
    @NonNull
    public static EntriesResponse loadEntries(final String token) {
        final Loader<EntriesResponse> loader = new EntriesLoader(new LoginParams(token));

        loader.load();

        EntriesResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new EntriesResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new EntriesResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * StoredProfileLoader fills ProfileData from StoredProfileParams.
     */
    @NonNull
    public static ProfileData loadStoredProfile(@NonNull StoredProfileParams params) {
        final Loader<ProfileData> loader = new StoredProfileLoader(params);

        loader.load();

        ProfileData result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ProfileData();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ProfileData();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Despite the name, this wraps the token in RefreshParams and runs RecordLoader. It returns a
     * RecordResponse, empty on failure or null.
     */
    @NonNull
    public static RecordResponse loadRecords(final String token) {
        // createRecordLoader runs the same RecordLoader when the caller already holds a
        // RefreshParams.
        final Loader<RecordResponse> loader = new RecordLoader(new RefreshParams(token));

        loader.load();

        RecordResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new RecordResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new RecordResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * MetricsLoader maps MetricsParams to MetricsResult in one attempt.
     */
    @NonNull
    public static MetricsResult loadMetrics(@NonNull final MetricsParams params) {
        final Loader<MetricsResult> loader = new MetricsLoader(params);

        loader.load();

        MetricsResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new MetricsResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new MetricsResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Runs UserLoader on a JitterRequest. An empty UserInfo is returned on failure or null.
     */
    @NonNull
    public static UserInfo loadUser(@NonNull final JitterRequest params) {
        // fetchSettings forwards here, so it gets the same UserInfo rules.
        final Loader<UserInfo> loader = new UserLoader(params);

        loader.load();

        UserInfo result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new UserInfo();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new UserInfo();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * FrameLoader maps FrameParams to FrameResult, empty on failure or null.
     */
    @NonNull
    public static FrameResult loadFrame(@NonNull final FrameParams params) {
        final Loader<FrameResult> loader = new FrameLoader(params);

        loader.load();

        FrameResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new FrameResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new FrameResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * Takes app.net.lists.SessionRequest, the imported one, not the app.api.model type of
     * loadItemList; fetchItemList forwards here.
     */
    @NonNull
    public static ItemList loadListItems(@NonNull final SessionRequest params) {
        final Loader<ItemList> loader = new ListLoader(params);

        loader.load();

        ItemList result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ItemList();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ItemList();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * This is the ImageLoader load; createImageLoader, despite its name, runs ClientStatusParser.
     */
    @NonNull
    public static ImageResponse loadImage(@NonNull final ImageParams params) {
        final Loader<ImageResponse> loader = new ImageLoader(params);

        loader.load();

        ImageResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ImageResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ImageResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * BatchLoader maps BatchParams to BatchResult; loadStatus(BatchRequest) is a separate path
     * through BatchRequestLoader.
     */
    @NonNull
    public static BatchResult loadBatch(@NonNull final BatchParams params) {
        final Loader<BatchResult> loader = new BatchLoader(params);

        loader.load();

        BatchResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new BatchResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new BatchResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * RatingLoader maps RatingParams to RatingResult; params is passed on unchecked.
     */
    @NonNull
    public static RatingResult loadRating(final RatingParams params) {
        final Loader<RatingResult> loader = new RatingLoader(params);

        loader.load();

        RatingResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new RatingResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new RatingResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ItemsPageLoader returns ItemsResult, a separate type from the ItemsResponse of loadItems.
     */
    @NonNull
    public static ItemsResult loadItemsPage(@NonNull final ItemsParams params) {
        final Loader<ItemsResult> loader = new ItemsPageLoader(params);

        loader.load();

        ItemsResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ItemsResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ItemsResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ProfileQueryLoader fills ProfileData from a ProfileQuery, the fourth ProfileData source
     * here.
     */
    @NonNull
    public static ProfileData loadSavedProfile(@NonNull ProfileQuery params) {
        final Loader<ProfileData> loader = new ProfileQueryLoader(params);

        loader.load();

        ProfileData result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ProfileData();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ProfileData();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ListRecordLoader maps a ListRecordBase to a ListResponse; fetchList forwards here.
     */
    @NonNull
    public static ListResponse loadListResponse(@NonNull final ListRecordBase request) {
        final Loader<ListResponse> loader = new ListRecordLoader(request);

        loader.load();

        ListResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ListResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ListResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * DeleteLoader maps a DeleteRequest to a DeleteResult; delete forwards here.
     */
    @NonNull
    public static DeleteResult loadDeleteResult(@NonNull DeleteRequest request) {
        final Loader<DeleteResult> loader = new DeleteLoader(request);

        loader.load();

        DeleteResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new DeleteResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new DeleteResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    public static SlotResult loadSlot(@NonNull final SlotParams params) {
        final Loader<SlotResult> loader = new SlotLoader(params);

        loader.load();

        SlotResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new SlotResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new SlotResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ConfirmLoader maps a ConfirmRequest to a ConfirmResult; sendConfirm forwards here.
     */
    @NonNull
    public static ConfirmResult loadConfirm(@NonNull final ConfirmRequest params) {
        final Loader<ConfirmResult> loader = new ConfirmLoader(params);

        loader.load();

        ConfirmResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ConfirmResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ConfirmResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * CollectionLoader maps CollectionParams to CollectionResult in one attempt.
     */
    @NonNull
    public static CollectionResult loadCollection(@NonNull final CollectionParams params) {
        final Loader<CollectionResult> loader = new CollectionLoader(params);

        loader.load();

        CollectionResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new CollectionResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new CollectionResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * ConsentLoader maps ConsentParams to a ConsentResponse, empty on failure or null.
     */
    @NonNull
    public static ConsentResponse loadConsent(@NonNull final ConsentParams params) {
        final Loader<ConsentResponse> loader = new ConsentLoader(params);

        loader.load();

        ConsentResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ConsentResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ConsentResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * FlagsLoader reads Flags for a PrefetchRequest; fetchPrefetch forwards here.
     */
    @NonNull
    public static Flags loadFlags(@NonNull final PrefetchRequest accessData) {

        final Loader<Flags> loader = new FlagsLoader(accessData);

        loader.load();

        Flags result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new Flags();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new Flags();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * SettingsResponseParser reads a SettingsResponse from a ResolvePayload; this is separate from
     * SettingsLoader in loadProfile, which returns ProfileData.
     */
    @NonNull
    public static SettingsResponse loadSettings(@NonNull final ResolvePayload params) {
        final Loader<SettingsResponse> loader = new SettingsResponseParser(params);

        loader.load();

        SettingsResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new SettingsResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new SettingsResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    @NonNull
    public static FeatureResponse loadFeature(final PushTokenPayload payload) {
        final Loader<FeatureResponse> loader = new FeatureResponseParser(payload);

        loader.load();

        FeatureResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new FeatureResponse();
            // The shared pair after the if-else sets both codes again, and that later pair is what
            // the caller sees.
            result.setStatus(loader.getStatus());
            result.setSubStatus(loader.getSubStatus());
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new FeatureResponse();
                // Repeated below by the shared pair with the same getter values.
                result.setStatus(loader.getStatus());
                result.setSubStatus(loader.getSubStatus());
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * NoteLoader maps NoteParams to NoteResult in one attempt.
     */
    @NonNull
    public static NoteResult loadNote(@NonNull final NoteParams params) {
        final Loader<NoteResult> loader = new NoteLoader(params);

        loader.load();

        NoteResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new NoteResult();
            // Set again after the if-else from the same getters.
            result.setStatus(loader.getStatus());
            result.setSubStatus(loader.getSubStatus());
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new NoteResult();
                // Also followed by the shared pair below.
                result.setStatus(loader.getStatus());
                result.setSubStatus(loader.getSubStatus());
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * TimeRangeResponseParser reads a TimeRangeResponse for the TokenCheckPayload;
     * requestTimeRange forwards here.
     */
    @NonNull
    public static TimeRangeResponse loadTimeRange(@NonNull final TokenCheckPayload payload) {
        final Loader<TimeRangeResponse> loader = new TimeRangeResponseParser(payload);

        loader.load();

        TimeRangeResponse result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new TimeRangeResponse();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new TimeRangeResponse();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * EntryLoader maps EntryParams to EntryResult; params is neither annotated nor checked.
     */
    @NonNull
    public static EntryResult loadEntry(final EntryParams params) {
        final Loader<EntryResult> loader = new EntryLoader(params);

        loader.load();

        EntryResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new EntryResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new EntryResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * TagLoader maps TagParams to TagResult, empty on failure or null.
     */
    @NonNull
    public static TagResult loadTag(@NonNull final TagParams params) {
        final Loader<TagResult> loader = new TagLoader(params);

        loader.load();

        TagResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new TagResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new TagResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * WindowLoader yields a SlotResult, the same type as loadSlot, so callers cannot tell from the
     * type which loader filled it.
     */
    @NonNull
    public static SlotResult loadWindow(@NonNull final WindowParams params) {
        final Loader<SlotResult> loader = new WindowLoader(params);

        loader.load();

        SlotResult result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new SlotResult();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new SlotResult();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    /**
     * TokenOnlyLoader yields ConfigData from a TokenOnlyPayload; loadToken forwards here.
     */
    @NonNull
    public static ConfigData loadTokenConfig(@NonNull final TokenOnlyPayload payload) {
        final Loader<ConfigData> loader = new TokenOnlyLoader(payload);

        loader.load();

        ConfigData result;

        if (!loader.isSuccessful()) {
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
            result = new ConfigData();
        } else {
            result = loader.getResult();
            if (result == null) {
                result = new ConfigData();
            }
        }

        // Set result code
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }

    // The executor tasks call the loads below under these names.

    /** RemoveBatchTask (133): loadValidate. */
    @NonNull
    public static ValidateResponse modify(@NonNull ModifyRequest request) {
        // Plain delegation, so each call of modify runs exactly one ValidateLoader.
        return loadValidate(request);
    }

    /** FlagTask (127): loadDeleteResult. */
    @NonNull
    public static DeleteResult delete(@NonNull DeleteRequest request) {
        // Adds nothing of its own: the DeleteResult comes back with the loader's codes already
        // set.
        return loadDeleteResult(request);
    }

    /** ConfirmTask (132): loadConfirm. */
    @NonNull
    public static ConfirmResult sendConfirm(@NonNull ConfirmRequest request) {
        // One call, one ConfirmLoader run; the result is never null.
        return loadConfirm(request);
    }

    /** History tasks (123-126): loadCode. */
    @NonNull
    public static CodeResponse postRecord(@NonNull RecordBase request) {
        // Forwards unchanged, so the CodeResponse already carries RecordBaseLoader's codes.
        return loadCode(request);
    }

    /** Favourite tasks (128-131): createPageLoader. */
    @NonNull
    public static ItemResponse postFileRecord(@NonNull FileRecordBase request) {
        // Forwards unchanged, so the ItemResponse already carries FileRecordLoader's codes.
        return createPageLoader(request);
    }

    /** FetchListTask (122): loadListResponse. */
    @NonNull
    public static ListResponse fetchList(@NonNull ListRecordBase request) {
        // One ListRecordLoader run per call, result never null.
        return loadListResponse(request);
    }

    /** ClearTask (100): loadSummaryWithRetry. */
    public static SummaryResponse loadSummary(@NonNull ReportPayload payload, int maxRetries, long backOffMillis) {
        // Arguments pass through unchanged and are clamped in loadSummaryWithRetry, so
        // loadSummary(p, -1, 0) makes one attempt, with the 5 ms pause applied if that attempt
        // fails with a retryable sub-status. There is no @NonNull here, but the target never
        // returns null.
        return loadSummaryWithRetry(payload, maxRetries, backOffMillis);
    }

    /** ItemsLoader (106): loadListItems. */
    public static ItemList fetchItemList(@NonNull SessionRequest request) {
        // Passes the app.net.lists.SessionRequest on; the result is never null.
        return loadListItems(request);
    }

    /** ItemsRetryLoader (107): loadFlags. */
    public static Flags fetchPrefetch(@NonNull PrefetchRequest request) {
        // Delegation only; the Flags object carries FlagsLoader's codes.
        return loadFlags(request);
    }

    /** VendorLoader (108): loadQuery. */
    public static QueryResponse fetchVendor(@NonNull QueryRequest request) {
        // Delegation only; one QueryResponseRequest load per call.
        return loadQuery(request);
    }

    /** StatusLoader (109): loadSearch. */
    public static SearchResponse searchStatus(@NonNull SearchRequest request) {
        // Delegation only; the SearchResponse is never null.
        return loadSearch(request);
    }

    /** ProfileLoader (110): loadProfileResponse. */
    public static ProfileResponse fetchProfile(@NonNull CredentialRequest request) {
        // Delegation only; the ProfileResponse carries the request loader's codes.
        return loadProfileResponse(request);
    }

    /** PaymentLoader (111): loadFeed. */
    public static FeedResponse fetchPayment(@NonNull UpdateRequest request) {
        // Forwards to loadFeed, which returns a FeedResponse; no payment-specific step is taken
        // here.
        return loadFeed(request);
    }

    /** SaveTask (138): loadDevice. */
    public static DeviceResponse loadContext(@NonNull ContextPayload payload) {
        // Forwards to loadDevice; the DeviceResponse is never null.
        return loadDevice(payload);
    }

    /** ReloadTask (140): loadTokenConfig. */
    public static ConfigData loadToken(@NonNull TokenOnlyPayload payload) {
        // Forwards to loadTokenConfig, so the ConfigData comes from TokenOnlyLoader.
        return loadTokenConfig(payload);
    }

    /** app.session.SessionLoader (166): loadAd. */
    public static AdResponse fetchAd(@NonNull AdRequest request) {
        // Forwards to loadAd; one AdLoader run per call.
        return loadAd(request);
    }

    /** fetch.session.SessionLoader (168): loadItemList. */
    public static ItemListResponse fetchSession(app.api.model.SessionRequest params) {
        // Takes the app.api.model.SessionRequest, not the imported one, and passes it on
        // unannotated.
        return loadItemList(params);
    }

    /** ReceiptLoader (189): loadRecordList. */
    public static RecordListResponse fetchReceipt(app.api.model.PageRequest request) {
        // Takes the app.api.model.PageRequest and passes it on unannotated.
        return loadRecordList(request);
    }

    /** TimeRangeLoader (160): loadTimeRange. */
    public static TimeRangeResponse requestTimeRange(@NonNull TokenCheckPayload payload) {
        // Delegation only; the TimeRangeResponse is never null.
        return loadTimeRange(payload);
    }

    /** BooleanTask (101): loadUserIdentity. */
    public static FlagResponse loadCacheFlag(@NonNull UserIdentityPayload payload) {
        // Forwards to loadUserIdentity, so the FlagResponse comes from UserIdentityLoader.
        return loadUserIdentity(payload);
    }

    /** CheckTask (177): loadApi. */
    public static ApiResult loadCheck(BaseRequest params) {
        // Passes a possibly unannotated BaseRequest to loadApi, which does not check it.
        return loadApi(params);
    }

    /** ListTask (121): createTokenLoader. */
    public static ListResult loadOffline(@NonNull OfflineBaseRequest params) {
        // Forwards to createTokenLoader, so the ListResult comes from OfflineLoader.
        return createTokenLoader(params);
    }

    /** FetchTask (141): createEntityLoader. */
    public static GeoInfo loadGeo(FetchPayload params) {
        // Forwards to createEntityLoader; the GeoInfo carries GeoLoader's codes.
        return createEntityLoader(params);
    }

    /** DispatchTask (139): loadStatus. */
    public static app.client.api.model.StatusResponse dispatch(@NonNull BatchRequest request) {
        // Forwards to the BatchRequest overload of loadStatus, returning
        // app.client.api.model.StatusResponse.
        return loadStatus(request);
    }

    /** ConvertTask (202): loadStatusResponse. */
    public static StatusResponse loadStatus(SessionPayload payload) {
        // Overloads loadStatus(BatchRequest); a SessionPayload argument comes here and gets the
        // imported app.analytics.payload.StatusResponse from StatusResponseParser.
        return loadStatusResponse(payload);
    }

    /** app.settings.SettingsLoader (137): loadUser. */
    public static UserInfo fetchSettings(@NonNull JitterRequest request) {
        // Forwards to loadUser; the UserInfo is never null.
        return loadUser(request);
    }

    /** sync.query.SessionLoader (162): uses a backpack prop; same contract as the loads above. */
    @NonNull
    public static SessionResponse requestSession(@NonNull app.analytics.payload.account.SessionRequest request) {
        // A new SessionResponse is built before loading as the fallback; run returns it only when
        // the load fails or yields null, otherwise the parsed response is returned and the
        // fallback is dropped.
        return run(new SessionResponseParser(request), new SessionResponse());
    }

    /** sync.query.TokenLoader (175): uses a backpack prop; same contract as the loads above. */
    @NonNull
    public static TokenResponse requestToken(@NonNull app.analytics.payload.account.TokenRequest request) {
        // A new TokenResponse is passed as the fallback, so each call has its own empty object and
        // two calls never share one.
        return run(new TokenResponseParser(request), new TokenResponse());
    }

    /**
     * Loads once; a failed load, or a successful one without a result, gives [empty]. The
     * loader's status and sub-status are set on the result either way.
     */
    private static <T extends BaseResponse> T run(Loader<T> loader, T empty) {
        // Keeps the order of the hand-written loads: load, log a failure, pick the result or the
        // fallback, then copy the codes last so they replace any parsed values.
        loader.load();
        // getResult() is read only after a successful load, so a failed loader's partial result is
        // never returned.
        T result = loader.isSuccessful() ? loader.getResult() : null;
        if (!loader.isSuccessful()) {
            // Logged with the same template and the same three arguments as the single loads
            // above.
            Log.instance().write(MessageFormat.format(Log.message(110), loader.getStatus(), loader.getSubStatus(), loader.getErrorMessage()));
        }
        if (result == null) {
            // The caller's fallback is returned as it is, so each call must pass a new instance;
            // reusing one would hand out the same object with its codes overwritten.
            result = empty;
        }
        // T extends BaseResponse, which is what lets this generic code call setStatus and
        // setSubStatus on any result type.
        result.setStatus(loader.getStatus());
        result.setSubStatus(loader.getSubStatus());
        return result;
    }
}
