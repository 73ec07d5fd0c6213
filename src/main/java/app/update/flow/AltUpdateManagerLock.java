/*
 * Runs the same external-page purchase flow as AltUpdateFlowController, but reads flat UpdateInfo
 * objects from fetchProductInfo and fetchOrderDetail. start stores the callback and request,
 * builds the dialog and requests product info. That result opens the returned link and saves the
 * order URL, and each onResume checks that order. A paid order logs share-start and activity
 * tracking, runs the settings request, logs an event based on its outcome and sends a one-time
 * collect report when reportType is set. locked, dialog and orderUrl carry state between these
 * steps.
 */
package app.update.flow;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.net.call.ApiClient;
import app.net.call.result.Response;
import app.core.resources.AppInitializer;
import app.shared.report.ReadingLogger;
import app.core.base.stats.track.ActivityTracker;
import app.core.base.stats.track.AnalyticsTracker;
import app.core.base.stats.track.ShareHelper;
import app.log.Logger;
import app.core.pay.billing.BillingEvent;
import app.core.pay.billing.UpdateFlow;
import app.core.pay.billing.request.BillingRequest;
import app.core.pay.dialog.LoadingDialog;

import data.model.remote.update.UpdateInfo;
import data.task.job.RequestJob;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class AltUpdateManagerLock implements UpdateFlow {
    /**
     * Kept from the last accepted start; all later events go here, including the error for a
     * rejected new start.
     */
    public UpdateCallback callback;
    public BillingRequest request;
    /**
     * -1 means no collect report is pending. Any other value is reported once by the paid branch
     * of onOrderStatusResult and then set back to -1.
     */
    public int reportType = -1;
    /**
     * Built per activity by initDialog; it stays up from the product request until a result is
     * handled on the UI thread.
     */
    public LoadingDialog dialog;
    // true while a product request or an order check is running
    public boolean locked = false;
    /**
     * Empty after reset until a product info reply supplies the order address that
     * queryOrderStatus sends.
     */
    public String orderUrl = "";
    // hash of the activity the dialog was created for
    public int dialogOwnerHash = 0;

    public static AltUpdateManagerLock instance;

    /**
     * Double null check around the class lock, so racing first callers get the same instance.
     */
    public static AltUpdateManagerLock getInstance() {
        if (instance == null) {
            synchronized (AltUpdateManagerLock.class) {
                if (instance == null) {
                    instance = new AltUpdateManagerLock();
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
     * Each resume starts an order check; while a request is running, the lock makes this a no-op.
     */
    @Override
    public void onResume(@NonNull Activity activity) {
        queryOrderStatus(activity);
    }

    /**
     * A showing dialog or a set lock rejects the call. The error then goes to the callback from an
     * earlier start, and the new updateCallback is not stored.
     */
    @Override
    public void start(@NonNull Activity activity, @NonNull BillingRequest billingRequest, @NonNull UpdateCallback updateCallback) {
        if (dialog == null || !dialog.isShowing()) {
            if (!locked) {
                AppInitializer resources = AppInitializer.INSTANCE;
                AnalyticsTracker.logEvent(activity, resources.getTranslatedString(30171));
                callback = updateCallback;
                request = billingRequest;
                // reset must come before initDialog and requestProductInfo so the lock is clear
                // and the dialog exists when requestProductInfo shows it. Exceptions are only
                // printed.
                try {
                    reset();
                    initDialog(activity);
                    requestProductInfo(activity, request.productId);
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
     * The stored hash lets queryOrderStatus detect a resume in another activity and rebuild the
     * dialog there.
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
     * Marks a request as running; it is cleared on every branch of both result handlers.
     */
    public final void lock() {
        locked = true;
    }

    /**
     * Every branch unlocks. Only a successful reply whose status is not 2 and whose type is not 1
     * saves the order URL and opens the link. For example, status 0 with type 3 opens it, while
     * status 2, type 1, a failed reply or null data end in dismissWithError.
     */
    public final void onProductInfoResult(Activity activity, Response<UpdateInfo> response) {
        if (!response.isSuccess()) {
            unlock();
            AppInitializer resources = AppInitializer.INSTANCE;
            AnalyticsTracker.logEvent(activity, resources.getTranslatedString(30173));
        } else if (response.getData() == null) {
            unlock();
        } else {
            AppInitializer resources2 = AppInitializer.INSTANCE;
            AnalyticsTracker.logEvent(activity, resources2.getTranslatedString(30172));
            UpdateInfo data = response.getData();
            boolean openExternally = data.getStatus() != 2 && data.getType() != 1;
            if (openExternally) {
                // The order check on the next onResume fetches this URL.
                orderUrl = data.getUrl();
                String link = data.getLink();
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse(link));
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                try {
                    AppInitializer resources3 = AppInitializer.INSTANCE;
                    AnalyticsTracker.logEvent(activity, resources3.getTranslatedString(30174));
                    // A missing handler for the link makes startActivity throw; this is logged and
                    // no callback event is sent.
                    activity.startActivity(intent);
                    unlock();
                } catch (Exception ex) {
                    unlock();
                    Logger.INSTANCE.logException(ex);
                }
                return;
            }
        }
        // Shared exit for failed, empty or non-external replies.
        dismissWithError(activity, this.callback);
    }

    /**
     * Dialog and callback work runs on the UI thread. Nothing is sent when the dialog is null, and
     * the error message is empty.
     */
    public final void dismissWithError(Activity activity, UpdateCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AltUpdateManagerLock.this.dialog != null) {
                    AltUpdateManagerLock.this.dialog.dismiss();
                    UpdateCallback target = callback;
                    if (target != null) {
                        target.onEvent(new BillingEvent.ErrorResult(new BillingEvent.ErrorDetail("")));
                    }
                }
            }
        });
    }

    /**
     * Skipped while locked. It rebuilds the dialog if the resumed activity differs from the
     * dialog's owner, then locks, shows the checking message and fetches the order.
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
            // The reply and the captured activity go to onOrderStatusResult.
            ApiClient.INSTANCE.fetchOrderDetail(orderUrl, new Function1<Response<UpdateInfo>, Unit>() {
                @Override
                public Unit invoke(Response<UpdateInfo> response) {
                    AltUpdateManagerLock.this.onOrderStatusResult(activity, response);
                    return null;
                }
            });
        }
    }

    /**
     * Paid means data exists, status is 2 and type is not 2. The UI step then maps the reply to a
     * BillingEvent and unlocks, and the catch unlocks and sends an ErrorResult if anything before
     * the post throws.
     */
    public final void onOrderStatusResult(Activity activity, Response<UpdateInfo> response) {
        try {
            String contentId = "";
            lock();
            UpdateInfo data = response.getData();
            boolean paid = true;
            AppInitializer resources = AppInitializer.INSTANCE;
            // With null data the left side is -1, so the condition is already true and
            // data.getType() is not evaluated.
            if ((data != null ? data.getStatus() : -1) != 2 || data.getType() == 2) {
                paid = false;
            }
            if (paid) {
                AppInitializer resources2 = AppInitializer.INSTANCE;
                AnalyticsTracker.logEvent(activity, resources2.getTranslatedString(30177));
                // Separate catches keep a tracker failure from skipping the other tracker or the
                // settings request.
                try {
                    BillingRequest billingRequest = request;
                    String requestContentId = billingRequest == null ? "" : billingRequest.contentId;
                    ShareHelper.logShareStart(activity, requestContentId, data.getCategory(), data.getTimestamp());
                } catch (Exception ex) {
                    Logger.INSTANCE.logException(ex);
                }
                try {
                    BillingRequest billingRequest2 = request;
                    if (billingRequest2 != null) {
                        contentId = billingRequest2.contentId;
                    }
                    ActivityTracker.trackActivity(activity, contentId, data.getCategory(), data.getTimestamp());
                } catch (Exception ex) {
                    Logger.INSTANCE.logException(ex);
                }
                RequestJob fetchSettings = ApiClient.INSTANCE.fetchSettings(new Function1<Response<Boolean>, Unit>() {
                    @Override
                    public Unit invoke(Response<Boolean> response) {
                        return null;
                    }
                });
                // getError is checked right after run, so the logged event shows whether the
                // settings request failed.
                fetchSettings.run();
                AnalyticsTracker.logEvent(activity, fetchSettings.getError() == null ? resources.getTranslatedString(30179) : resources.getTranslatedString(30178));
                try {
                    // reportType goes back to -1 only after reportCollect returns. If the report
                    // throws, it stays pending for the next paid check.
                    if (reportType != -1) {
                        String reportContentId = request != null ? request.contentId : "";
                        ReadingLogger.INSTANCE.reportCollect(activity, reportContentId, reportType, System.currentTimeMillis());
                        reportType = -1;
                    }
                } catch (Exception ex) {
                    Logger.INSTANCE.logException(ex);
                }
            } else {
                AppInitializer resources3 = AppInitializer.INSTANCE;
                AnalyticsTracker.logEvent(activity, resources3.getTranslatedString(30176));
            }
            // The unlock happens here on the UI thread, after the dialog is dismissed.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (AltUpdateManagerLock.this.dialog != null && AltUpdateManagerLock.this.dialog.isShowing()) {
                        AltUpdateManagerLock.this.dialog.dismiss();
                    }
                    AltUpdateManagerLock.this.unlock();
                    UpdateInfo data = (UpdateInfo) response.getData();
                    // Null data gives CancelResult. Status 2 with type 2 gives RetryResult, other
                    // statuses give CancelResult, and status 2 with any other type gives
                    // BillingEventIdle(true). For example, status 2 with type 0 ends as
                    // BillingEventIdle.
                    if (data == null) {
                        if (AltUpdateManagerLock.this.callback != null) {
                            AltUpdateManagerLock.this.callback.onEvent(new BillingEvent.CancelResult(Boolean.valueOf(false)));
                        }
                    } else if (data.getStatus() != 2 || data.getType() == 2) {
                        if (data.getStatus() == 2) {
                            if (AltUpdateManagerLock.this.callback != null) {
                                AltUpdateManagerLock.this.callback.onEvent(new BillingEvent.RetryResult(Boolean.valueOf(false)));
                            }
                        } else if (AltUpdateManagerLock.this.callback != null) {
                            AltUpdateManagerLock.this.callback.onEvent(new BillingEvent.CancelResult(Boolean.valueOf(false)));
                        }
                    } else if (AltUpdateManagerLock.this.callback != null) {
                        AltUpdateManagerLock.this.callback.onEvent(new BillingEvent.BillingEventIdle(Boolean.valueOf(true)));
                    }
                }
            });
        } catch (Exception ex) {
            // Covers failures before the UI post, such as a null response. It releases the lock
            // and sends the same ErrorResult as a rejected start.
            unlock();
            if (callback != null) {
                AppInitializer resources4 = AppInitializer.INSTANCE;
                callback.onEvent(new BillingEvent.ErrorResult(new BillingEvent.ErrorDetail(resources4.getTranslatedString(30699))));
            }
        }
    }

    /**
     * The dialog must already exist because it is shown here. The reply goes to
     * onProductInfoResult, which clears the lock.
     */
    public final void requestProductInfo(Activity activity, String productId) {
        lock();
        dialog.show();
        ApiClient.INSTANCE.fetchProductInfo(1, productId, new Function1<Response<UpdateInfo>, Unit>() {
            @Override
            public Unit invoke(Response<UpdateInfo> response) {
                AltUpdateManagerLock.this.onProductInfoResult(activity, response);
                return null;
            }
        });
    }

    /**
     * Drops the last order URL and the lock before a new flow.
     */
    public final void reset() {
        orderUrl = "";
        unlock();
    }
}
