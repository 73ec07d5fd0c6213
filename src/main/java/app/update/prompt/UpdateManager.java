/*
 * Runs a two-phase checkout flow through one shared instance. checkUpdate sends the order to
 * getCurrencyProducts and, if the returned order is still open, opens its pay URL; each onResume
 * then polls the saved order number through fetchCouponDetail. A finished order is reported to the
 * share and activity trackers, settings are fetched again and the wallet counts are refreshed from
 * the notification-settings reply. The singleton keeps the callback, request, mode, loading
 * dialog, owning activity hash and the inProgress flag that blocks overlapping requests. The poll
 * outcome reaches the stored callback as one BillingEvent posted on the activity's UI thread.
 */
package app.update.prompt;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;

import app.net.call.ApiClient;
import app.net.call.result.Response;
import app.core.resources.AppInitializer;
import app.client.core.stats.event.ActivityTracker;
import app.client.core.stats.event.AnalyticsTracker;
import app.client.core.stats.event.ShareHelper;
import app.log.Logger;
import app.client.feature.billing.BillingEvent;
import app.client.feature.billing.UpdateFlow;
import app.client.feature.billing.request.BillingRequest;
import app.client.feature.dialog.LoadingDialog;
import app.wallet.WalletRepository;

import lib.model.data.payment.order.PaymentStatusDetail;
import lib.model.data.payment.order.UpdateStatusDetail;
import lib.task.job.RequestJob;

public class UpdateManager implements UpdateFlow {

    /**
     * Defaults to 3 and is set back to 3 by each accepted checkUpdate, then replaced by the mode
     * of a TypedUpdateInfo request.
     */
    public int mode = 3;

    public BillingRequest info;

    public LoadingDialog dialog;

    public UpdateFlow.UpdateCallback callback;

    public static UpdateManager instance;

    /**
     * True while a request or its follow-up work is outstanding; checkUpdate and startUpdateCheck
     * both refuse to start while it is set.
     */
    public boolean inProgress = false;

    /**
     * Order number from the last open-order reply, polled by startUpdateCheck; it is empty after
     * resetState.
     */
    public String url = "";

    /**
     * Hash of the activity the dialog was built for; it is 0 until createDialog runs.
     */
    public int activityHash = 0;

    /**
     * Double-checked creation locked on this class, so concurrent first calls still build only one
     * instance.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void checkUpdate(@NonNull Activity activity,
            @NonNull BillingRequest info,
            @NonNull UpdateFlow.UpdateCallback callback) {

        if ((dialog != null && dialog.isShowing()) || inProgress) {
            // The rejection goes to the callback of the earlier flow; the callback passed in here
            // is dropped.
            if (this.callback != null) {
                this.callback.onResult(new BillingEvent.ErrorResult(new BillingEvent.ErrorDetail(AppInitializer.INSTANCE
                        .getTranslatedString(30699))));
            }
            return;
        }

        AnalyticsTracker.track(activity, AppInitializer.INSTANCE
                .getTranslatedString(30189))
        ;

        this.callback = callback;
        this.info = info;

        // Reset first, so a plain request never inherits the mode of an earlier TypedUpdateInfo.
        mode = 3;

        if (info instanceof TypedUpdateInfo) {
            mode = ((TypedUpdateInfo) info).mode;
        }

        // Exceptions are only printed and the callback is not notified; if markInProgress already
        // ran, the flag stays set.
        try {

            // 重置状态
            resetState();

            //create dialog
            createDialog(activity);

            //check status
            requestDownload(
                    activity,
                    info.productId,
                    info.orderId,
                    info.url,
                    mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records the owning activity's hash so startUpdateCheck can rebuild the dialog for a
     * different activity.
     */
    public final void createDialog(Activity activity) {
        activityHash = activity.hashCode();
        dialog = LoadingDialog.create(
                activity,
                AppInitializer.INSTANCE
                        .getTranslatedString(60153));
    }

    public final void clearInProgress() {
        inProgress = false;
    }

    public final void markInProgress() {
        inProgress = true;
    }

    @Override
    public void onNewIntent(@NonNull Activity activity, Intent intent) {

    }

    @Override
    public void onActivityResult(@NonNull Activity activity,
            int requestCode,
            int resultCode,
            Intent data) {

    }

    @Override
    public void onResume(@NonNull Activity activity) {
        // Each resume starts a poll unless a request is outstanding, which is how the return from
        // the pay page is detected.
        startUpdateCheck(activity);
    }

    public static void dispatchCheckResult(UpdateManager manager, Activity activity, Response response) {
        manager.handleCheckResult(activity, response);
    }

    public final void handleCheckResult(final Activity activity, final Response<UpdateStatusDetail> response) {

        if (response.isSuccess()) {

            // A successful reply without data clears the flag and ends in dismissAndNotify.
            if (response.getData() == null) {
                clearInProgress();
            } else {

                AppInitializer ins = AppInitializer.INSTANCE;

                AnalyticsTracker.track(activity, ins.getTranslatedString(30190))
                ;

                UpdateStatusDetail sd = response.getData();
                boolean isUpdate = true;

                // The order is closed when its status is 2 or its payState is 1. For example,
                // status 0 with payState 0 opens the pay page, while status 2 with payState 0 ends
                // in dismissAndNotify.
                if (sd.getOrder().getStatus() == 2 || sd.getOrder().getPayState() == 1) {
                    isUpdate = false;
                    clearInProgress();
                }

                if (isUpdate) {

                    // Saved for the poll that the next onResume sends.
                    url = sd.getOrder().getOrderNo();

                    final String orderId = sd.getOrder().getPayUrl();

                    orderId.contains("192.168.1.105");

                    final Intent intent = new Intent();

                    // NEW_TASK with ACTION_VIEW on the pay URL hands it to whichever activity
                    // handles that URI; the dialog stays shown until the poll finishes.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(orderId));
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);

                    try {
                        AnalyticsTracker.track(activity, ins.getTranslatedString(30192));
                        activity.startActivity(intent);
                        // Cleared so that the onResume after the user returns can start the poll.
                        clearInProgress();
                    } catch (Exception e) {
                        // If no activity can open the URL, the exception is logged and the method
                        // returns without notifying the callback.
                        clearInProgress();
                        Logger.INSTANCE.logException(e);
                    }
                    return;
                }
            }
        } else {
            // A failed reply logs its own analytics event and shares the error path below.
            clearInProgress();
            AnalyticsTracker.track(
                    activity,
                    AppInitializer.INSTANCE
                            .getTranslatedString(30191));
        }

        // Each path that does not open the pay page ends here, with an ErrorResult carrying an
        // empty message.
        dismissAndNotify(activity, callback);
    }

    public final void dismissAndNotify(final Activity activity, final UpdateFlow.UpdateCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback fires only when a dialog exists, because the notification sits
                // inside this null check.
                if (dialog != null) {
                    dialog.dismiss();
                    if (callback != null) {
                        callback.onResult(new BillingEvent.ErrorResult(new BillingEvent.ErrorDetail("")));
                    }
                }
            }
        });
    }

    public final void startUpdateCheck(Activity activity) {

        // An outstanding check or poll makes this call do nothing.
        if (inProgress) {
            return;
        }

        // A resumed activity other than the dialog's owner gets its own dialog before it is shown.
        if (activity.hashCode() != activityHash) {
            createDialog(activity);
        }

        markInProgress();
        dialog.setMessage(AppInitializer.INSTANCE
                .getTranslatedString(60154));
        dialog.show();

        AnalyticsTracker.track(activity, AppInitializer.INSTANCE
                .getTranslatedString(30193))
        ;

        // Polls the order saved in url; the reply goes to handleDownloadResult.
        ApiClient.INSTANCE.fetchCouponDetail(url,
                (resp) -> {
                    dispatchDownloadResult(this, activity, resp);
                    return null;
                });
    }

    public static void dispatchDownloadResult(UpdateManager manager, Activity activity, Response response) {
        manager.handleDownloadResult(activity, response);
    }

    public final void handleDownloadResult(final Activity activity, final Response<PaymentStatusDetail> response) {
        try {
            // Keeps new flows blocked during the reporting below; the flag is cleared in the
            // UI-thread block.
            markInProgress();

            AppInitializer ins = AppInitializer.INSTANCE;
            String toolTip = "";

            PaymentStatusDetail sd = response.getData();
            // Status is read from the nested order, and the code stays -1 when there is no data.
            int code = -1;
            if (sd != null) {
                code = sd.getOrder().getStatus();
            }
            if (code == 2) {

                // Status 2 with a payState other than 2 is the finished case; any other outcome
                // picks the same analytics string as a reply without data.
                if (sd.getOrder().getPayState() != 2) {

                    AnalyticsTracker.track(activity, ins.getTranslatedString(30195));

                    /*Share*/
                    try {
                        // Each tracker call has its own try, so a failure in one is logged and
                        // does not skip the rest.
                        ShareHelper
                                .shareStart(activity,
                                        (info == null ? "" : info.source),
                                        sd.getOrder().getAmount(),
                                        sd.getOrder().getItemId()
                                );
                    } catch (Exception e) {
                        Logger.INSTANCE.logException(e);
                    }

                    /*Track*/
                    try {

                        ActivityTracker
                                .trackStart(activity,
                                        (info != null ? info.source : toolTip),
                                        sd.getOrder().getAmount(),
                                        sd.getOrder().getItemId()
                                );
                    } catch (Exception e) {
                        Logger.INSTANCE.logException(e);
                    }

                    RequestJob req1 = ApiClient.INSTANCE.fetchSettings(value -> {
                        return null;
                    });

                    req1.execute();

                    // The wallet is updated only when this reply succeeded and has data: its end
                    // value becomes the diamond count and its start value the points count.
                    RequestJob req2 = ApiClient.INSTANCE
                            .fetchNotificationSettings(value -> {
                                if (value != null && value.isSuccess() && value.getData() != null) {
                                    WalletRepository.Companion.getInstance().setDiamondCount(value.getData().getEnd());
                                    WalletRepository.Companion.getInstance().setPointsCount(value.getData().getStart());
                                }
                                return null;
                            });

                    req2.execute();

                    // Only the notification-settings result decides which analytics string is
                    // logged; the settings result is not read.
                    if (req2.getResult() == null) {
                        toolTip = ins.getTranslatedString(30197);
                    } else {
                        toolTip = ins.getTranslatedString(30196);
                    }
                } else {
                    toolTip = ins.getTranslatedString(30194);
                }

            } else {
                toolTip = ins.getTranslatedString(30194);
            }

            // One analytics event per poll, tracked on the calling thread before the UI work is
            // posted.
            AnalyticsTracker.track(activity, toolTip);

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // The flag is cleared on the UI thread only after the dialog has been
                    // dismissed.
                    resetProgress(UpdateManager.this);

                    PaymentStatusDetail sd = response.getData();

                    // No data gives CancelResult(false), status 2 with payState 1 gives
                    // BillingEventIdle(true), status 2 with payState 2 gives RetryResult(false),
                    // and any other status gives CancelResult(false).
                    if (sd == null) {
                        if (getCallback(UpdateManager.this) != null) {
                            getCallback(UpdateManager.this).onResult(new BillingEvent.CancelResult(false));
                        }
                    } else {

                        if (sd.getOrder().getStatus() == 2 && sd.getOrder().getPayState() != 2) {
                            if (getCallback(UpdateManager.this) != null) {
                                getCallback(UpdateManager.this).onResult(new BillingEvent.BillingEventIdle(true));
                            }
                        } else {
                            if (sd.getOrder().getStatus() == 2) {
                                if (getCallback(UpdateManager.this) == null) {
                                    return;
                                }

                                getCallback(UpdateManager.this).onResult(new BillingEvent.RetryResult(false));
                            } else {
                                if (getCallback(UpdateManager.this) == null) {
                                    return;
                                }

                                getCallback(UpdateManager.this).onResult(new BillingEvent.CancelResult(false));
                            }
                        }

                    }
                }
            });

        } catch (Exception e) {
            // An exception before the UI block is posted clears the flag and reports the error
            // directly, without dismissing the dialog.
            clearInProgress();
            if (callback != null) {
                callback.onResult(new BillingEvent.ErrorResult(new BillingEvent.ErrorDetail(AppInitializer.INSTANCE
                        .getTranslatedString(30699))));
            }
        }
    }

    public final void requestDownload(Activity activity,
            int productId,
            int orderId,
            String url,
            int mode) {

        // Set before sending, so overlapping checks and resumes are refused while waiting.
        markInProgress();
        dialog.show();

        // Sends url, orderId and a false flag to getCurrencyProducts; the reply reaches
        // handleCheckResult through dispatchCheckResult.
        ApiClient.INSTANCE.getCurrencyProducts(
                url,
                orderId,
                false,
                (resp) -> {
                    dispatchCheckResult(this, activity, resp);
                    return null;
                });
    }

    public static UpdateFlow.UpdateCallback getCallback(UpdateManager manager) {
        return manager.callback;
    }

    public static void resetProgress(UpdateManager manager) {
        manager.clearInProgress();
    }

    public final void resetState() {
        // Emptied at the start of each checkUpdate so a poll cannot target the previous flow's
        // order.
        url = "";
        clearInProgress();
    }

    public static LoadingDialog getDialog(UpdateManager manager) {
        return manager.dialog;
    }
}
