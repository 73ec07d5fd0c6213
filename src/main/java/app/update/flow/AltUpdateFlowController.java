/*
 * Runs a purchase flow that sends the user to an external page and then checks the order when the
 * user comes back. start stores the callback and request, builds a loading dialog and asks
 * ApiClient for product info. onProductInfoResult opens the returned link in another app and saves
 * the order URL. Each onResume then calls queryOrderStatus, which fetches the order by that URL.
 * onOrderStatusResult logs analytics, refreshes wallet counts and reports a final BillingEvent on
 * the UI thread. The locked flag, the dialog and orderUrl are shared across these calls, and they
 * stop a second request from starting while one is running.
 */
package app.update.flow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.net.call.ApiClient;
import app.net.call.result.Response;
import app.core.resources.AppInitializer;
import app.core.base.stats.track.ActivityTracker;
import app.core.base.stats.track.AnalyticsTracker;
import app.core.base.stats.track.ShareHelper;
import app.log.Logger;
import app.core.pay.billing.BillingEvent;
import app.core.pay.billing.UpdateFlow;
import app.core.pay.billing.request.BillingRequest;
import app.core.pay.dialog.LoadingDialog;
import app.wallet.WalletRepository;

import data.model.remote.shop.order.CouponResult;
import data.model.remote.shop.order.UpdateResult;
import data.task.job.RequestJob;
import app.sync.query.TimeRange;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AltUpdateFlowController implements UpdateFlow {
    /**
     * Set on each accepted start. Every later BillingEvent goes to this stored callback, including
     * the error sent when a new start is rejected.
     */
    public UpdateCallback callback;
    /**
     * Request of the current flow; its contentId is passed to the trackers once an order check
     * counts as paid.
     */
    public BillingRequest request;
    /**
     * Starts at 2, but start resets it to 1 and then takes the request's own value when the
     * request is a BillingRequestFactory.
     */
    public int sourceType = 2;
    /**
     * Built by initDialog for one activity, shown while product info or order status is loading,
     * and dismissed on the UI thread when a result arrives.
     */
    public LoadingDialog dialog;
    // true while a product request or an order check is running
    public boolean locked = false;
    /**
     * Order address from the last product info response. reset empties it, onProductInfoResult
     * stores a new one, and queryOrderStatus sends it as is.
     */
    public String orderUrl = "";
    // hash of the activity the dialog was created for
    public int dialogOwnerHash = 0;

    public static AltUpdateFlowController instance;

    /**
     * Checks for null once without the lock and again inside the class lock, so callers racing on
     * the first call still share one instance.
     */
    public static AltUpdateFlowController getInstance() {
        if (instance == null) {
            synchronized (AltUpdateFlowController.class) {
                if (instance == null) {
                    instance = new AltUpdateFlowController();
                }
            }
        }
        return instance;
    }

    @Override
    public void onActivityResult(@NonNull Activity activity, int requestCode, int resultCode, Intent intent) {
    }

    @Override
    public void onNewIntent(@NonNull Activity activity, Intent intent) {
    }

    /**
     * Every resume of the host activity triggers an order check. queryOrderStatus returns at once
     * while locked, so a resume during a running request adds no second one.
     */
    @Override
    public void onResume(@NonNull Activity activity) {
        queryOrderStatus(activity);
    }

    /**
     * Accepted only when no dialog is showing and nothing is locked. Otherwise the callback kept
     * from an earlier start gets an ErrorResult and updateCallback is not stored, so nothing is
     * sent if there was no earlier callback.
     */
    @Override
    public void start(@NonNull Activity activity, @NonNull BillingRequest billingRequest, @NonNull UpdateCallback updateCallback) {
        if (dialog == null || !dialog.isShowing()) {
            if (!locked) {
                AppInitializer resources = AppInitializer.INSTANCE;
                AnalyticsTracker.logEvent(activity, resources.getTranslatedString(30171));
                callback = updateCallback;
                request = billingRequest;
                // Example: a plain BillingRequest leaves sourceType at 1, while a request from
                // BillingRequestFactory.create(id, 3, ...) sets it to 3.
                sourceType = 1;
                if (request instanceof BillingRequestFactory) {
                    sourceType = ((BillingRequestFactory) request).sourceType;
                }
                // reset clears the previous order URL and lock. initDialog has to run before
                // requestProductInfo because that method shows the dialog. An exception here is
                // only printed, and no event reaches the callback.
                try {
                    reset();
                    initDialog(activity);
                    requestProductInfo(activity, request.productId, sourceType);
                    return;
                } catch (Exception ex) {
                    ex.printStackTrace();
                    return;
                }
            }
        }
        if (callback != null) {
            AppInitializer resources2 = AppInitializer.INSTANCE;
            callback.onEvent(new BillingEvent.ErrorResult(new BillingEvent.ErrorDetail(resources2.getTranslatedString(30699))));
        }
    }

    /**
     * Passed as the type argument of getCurrencyProducts.
     */
    public int getRequestType() {
        return 1;
    }

    /**
     * Records the activity's hash so queryOrderStatus can tell when it is resumed in a different
     * activity and must build a new dialog there.
     */
    public final void initDialog(Activity activity) {
        dialogOwnerHash = activity.hashCode();
        AppInitializer resources = AppInitializer.INSTANCE;
        dialog = LoadingDialog.create(activity, resources.getTranslatedString(60153));
    }

    public final void unlock() {
        locked = false;
    }

    /**
     * Set before each network request and cleared once its result is handled; while it is set,
     * start rejects new flows and queryOrderStatus does nothing.
     */
    public final void lock() {
        locked = true;
    }

    /**
     * Clears the lock on every branch. Only a successful response with data whose status is not 2
     * and whose type is not 1 opens the external page. For example, status 1 with type 3 opens the
     * link, while status 2, type 1, a failed response or empty data fall through to
     * dismissWithError.
     */
    public final void onProductInfoResult(Activity activity, Response<UpdateResult> response) {
        if (!response.isSuccess()) {
            unlock();
            AppInitializer resources = AppInitializer.INSTANCE;
            AnalyticsTracker.logEvent(activity, resources.getTranslatedString(30173));
        } else if (response.getData() == null) {
            unlock();
        } else {
            AppInitializer resources2 = AppInitializer.INSTANCE;
            AnalyticsTracker.logEvent(activity, resources2.getTranslatedString(30172));
            UpdateResult data = response.getData();
            boolean openExternally = data.getDetail().getStatus() != 2 && data.getDetail().getType() != 1;
            if (openExternally) {
                // Kept for the order check that runs on the next onResume; the user opens the
                // link, not this URL.
                orderUrl = data.getDetail().getUrl();
                String link = data.getDetail().getLink();
                Intent intent = new Intent();
                // NEW_TASK together with ACTION_VIEW and the default category lets another app
                // handle the link outside this task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(link));
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                try {
                    AppInitializer resources3 = AppInitializer.INSTANCE;
                    AnalyticsTracker.logEvent(activity, resources3.getTranslatedString(30174));
                    // startActivity throws if no activity can handle the link. The exception is
                    // only logged, and the method returns without sending an event to the
                    // callback.
                    activity.startActivity(intent);
                    unlock();
                } catch (Exception ex) {
                    unlock();
                    Logger.INSTANCE.logException(ex);
                }
                return;
            }
        }
        // Also reached after a failed or empty response; it reads the callback stored by start.
        dismissWithError(activity, this.callback);
    }

    /**
     * Runs on the UI thread, where dialog calls belong. The ErrorResult has an empty message and
     * is sent only when a dialog exists, so with a null dialog the callback receives nothing.
     */
    public final void dismissWithError(Activity activity, UpdateCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AltUpdateFlowController.this.dialog != null) {
                    AltUpdateFlowController.this.dialog.dismiss();
                    UpdateCallback target = callback;
                    if (target != null) {
                        target.onEvent(new BillingEvent.ErrorResult(new BillingEvent.ErrorDetail("")));
                    }
                }
            }
        });
    }

    /**
     * Does nothing while locked. In an activity other than the dialog's owner it first builds a
     * new dialog there. It then locks, changes the dialog text, shows the dialog and fetches the
     * order by orderUrl. The lock stays set until the UI step of onOrderStatusResult or its catch
     * clears it.
     */
    public final void queryOrderStatus(Activity activity) {
        if (!locked) {
            if (activity.hashCode() != dialogOwnerHash) {
                initDialog(activity);
            }
            lock();
            LoadingDialog loadingDialog = dialog;
            AppInitializer resources = AppInitializer.INSTANCE;
            loadingDialog.setMessage(resources.getTranslatedString(60154));
            dialog.show();
            AppInitializer resources2 = AppInitializer.INSTANCE;
            AnalyticsTracker.logEvent(activity, resources2.getTranslatedString(30175));
            // The reply goes to onOrderStatusResult together with the activity captured here.
            ApiClient.INSTANCE.fetchCouponDetail(orderUrl, new Function1<Response<CouponResult>, Unit>() {
                @Override
                public Unit invoke(Response<CouponResult> response) {
                    AltUpdateFlowController.this.onOrderStatusResult(activity, response);
                    return null;
                }
            });
        }
    }

    /**
     * Counts the order as paid only when data exists, its status is 2 and its type is not 2. When
     * paid, it logs tracking events, runs the settings and wallet requests, and logs one of two
     * events depending on whether the wallet request failed. Otherwise it logs one other event.
     * The final BillingEvent is chosen on the UI thread.
     */
    public final void onOrderStatusResult(Activity activity, Response<CouponResult> response) {
        try {
            String contentId = "";
            // Set again so the flag holds through the requests below until the UI step clears it.
            lock();
            String eventName = "";
            CouponResult data = response.getData();
            boolean paid = true;
            AppInitializer resources = AppInitializer.INSTANCE;
            // Null data gives -1 here, so the left test is already true and data.getDetail() on
            // the right is never reached.
            if ((data != null ? data.getDetail().getStatus() : -1) != 2 || data.getDetail().getType() == 2) {
                paid = false;
            }
            if (paid) {
                AppInitializer resources2 = AppInitializer.INSTANCE;
                AnalyticsTracker.logEvent(activity, resources2.getTranslatedString(30177));
                // Each tracker call has its own catch, so a failure in one neither skips the other
                // nor ends the flow.
                try {
                    BillingRequest billingRequest = request;
                    // A null request yields an empty content id rather than an exception.
                    String requestContentId = billingRequest == null ? "" : billingRequest.contentId;
                    ShareHelper.logShareEnd(activity, requestContentId, data.getDetail().getCategory(), data.getDetail().getTimestamp());
                } catch (Exception ex) {
                    Logger.INSTANCE.logException(ex);
                }
                try {
                    BillingRequest billingRequest2 = request;
                    if (billingRequest2 != null) {
                        contentId = billingRequest2.contentId;
                    }
                    ActivityTracker.trackActivityDetail(activity, contentId, data.getDetail().getCategory(), data.getDetail().getTimestamp());
                } catch (Exception ex) {
                    Logger.INSTANCE.logException(ex);
                }
                ApiClient api = ApiClient.INSTANCE;
                // Run straight after it is created, before the wallet request below.
                api.fetchSettings(new Function1<Response<Boolean>, Unit>() {
                    @Override
                    public Unit invoke(Response<Boolean> response) {
                        return null;
                    }
                }).run();
                RequestJob fetchNotificationSettings = api.fetchNotificationSettings(new Function1<Response<TimeRange>, Unit>() {
                    @Override
                    public Unit invoke(Response<TimeRange> response) {
                        // Only a successful reply with data changes the wallet: the range end
                        // becomes the diamond count and the range start the points count.
                        if (!(response == null || !response.isSuccess() || response.getData() == null)) {
                            WalletRepository.Companion companion = WalletRepository.Companion;
                            companion.getInstance().setDiamondCount(response.getData().getEnd());
                            companion.getInstance().setPointsCount(response.getData().getStart());
                        }
                        return null;
                    }
                });
                fetchNotificationSettings.run();
                // getError is read right after run, so this relies on run finishing the request
                // before it returns; an error picks the failure event name instead of the success
                // one.
                if (fetchNotificationSettings.getError() == null) {
                    eventName = resources.getTranslatedString(30179);
                } else {
                    eventName = resources.getTranslatedString(30178);
                }
            } else {
                eventName = resources.getTranslatedString(30176);
            }
            AnalyticsTracker.logEvent(activity, eventName);
            // Dialog and callback work moves to the UI thread. Because the unlock happens here,
            // another check can start only after the dialog has been handled.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AltUpdateFlowController.this.dialog != null && AltUpdateFlowController.this.dialog.isShowing()) {
                        AltUpdateFlowController.this.dialog.dismiss();
                    }
                    AltUpdateFlowController.this.unlock();
                    CouponResult data = (CouponResult) response.getData();
                    // No data gives CancelResult. Status 2 with type 2 gives RetryResult, any
                    // status other than 2 gives CancelResult, and status 2 with any other type
                    // gives BillingEventIdle(true). For example, status 2 with type 1 ends as
                    // BillingEventIdle, while status 5 ends as CancelResult.
                    if (data == null) {
                        if (AltUpdateFlowController.this.callback != null) {
                            AltUpdateFlowController.this.callback.onEvent(new BillingEvent.CancelResult(Boolean.valueOf(false)));
                        }
                    } else if (data.getDetail().getStatus() != 2 || data.getDetail().getType() == 2) {
                        if (data.getDetail().getStatus() == 2) {
                            if (AltUpdateFlowController.this.callback != null) {
                                AltUpdateFlowController.this.callback.onEvent(new BillingEvent.RetryResult(Boolean.valueOf(false)));
                            }
                        } else if (AltUpdateFlowController.this.callback != null) {
                            AltUpdateFlowController.this.callback.onEvent(new BillingEvent.CancelResult(Boolean.valueOf(false)));
                        }
                    } else if (AltUpdateFlowController.this.callback != null) {
                        AltUpdateFlowController.this.callback.onEvent(new BillingEvent.BillingEventIdle(Boolean.valueOf(true)));
                    }
                }
            });
        } catch (Exception ex) {
            // Reached when something fails before the UI post, such as a null response. It
            // releases the lock and sends the same ErrorResult that start sends on rejection, if a
            // callback is present.
            unlock();
            if (callback != null) {
                AppInitializer resources3 = AppInitializer.INSTANCE;
                callback.onEvent(new BillingEvent.ErrorResult(new BillingEvent.ErrorDetail(resources3.getTranslatedString(30699))));
            }
        }
    }

    /**
     * Locks and shows the dialog before the call, so initDialog must have run first.
     * onProductInfoResult then clears the lock on every branch.
     */
    public final void requestProductInfo(Activity activity, String productId, int sourceType) {
        lock();
        dialog.show();
        ApiClient.INSTANCE.getCurrencyProducts(productId, getRequestType(), false, new Function1<Response<UpdateResult>, Unit>() {
            @Override
            public Unit invoke(Response<UpdateResult> response) {
                AltUpdateFlowController.this.onProductInfoResult(activity, response);
                return null;
            }
        });
    }

    /**
     * Empties the previous order URL and releases the lock so a new flow does not inherit the last
     * one's state.
     */
    public final void reset() {
        orderUrl = "";
        unlock();
    }
}
