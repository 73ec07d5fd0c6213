/*
 * Drives a two-phase checkout flow through one shared instance. checkUpdate asks the server about
 * the requested order and, if the order is still open, opens its pay URL in another activity. When
 * the host activity resumes, onResume polls the server with the order number saved in url and
 * turns the reply into one BillingEvent for the stored callback. Both phases share the inProgress
 * flag, the loading dialog and the activityHash of the activity that owns the dialog, and these
 * keep a second request from starting while one is outstanding. Replies arrive through ApiClient
 * lambdas, and the dialog and callback work after the poll is posted to the activity's UI thread.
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
import app.shared.report.ReadingLogger;
import app.log.Logger;
import app.client.feature.billing.BillingEvent;
import app.client.feature.billing.UpdateFlow;
import app.client.feature.billing.request.BillingRequest;
import app.client.feature.billing.update.base.AltUpdateManagerLock;
import app.client.feature.dialog.LoadingDialog;

import lib.model.data.status.UpdateStatus;
import lib.task.job.RequestJob;

public class AltUpdateManager implements UpdateFlow {

    /**
     * Request of the current flow; its source is read when reporting a finished order, with a null
     * check because it stays null until the first checkUpdate.
     */
    public BillingRequest info;

    /**
     * Loading dialog built for the activity whose hash is in activityHash; it is replaced when a
     * different activity starts a poll.
     */
    public LoadingDialog dialog;

    /**
     * Receives the BillingEvent of each flow; set by checkUpdate and kept after the flow ends.
     */
    public UpdateCallback callback;

    public static AltUpdateManager instance;

    /**
     * True while a server request or its follow-up work is outstanding; both checkUpdate and
     * startUpdateCheck refuse to start while it is set.
     */
    public boolean inProgress = false;

    /**
     * Order number from the last open-order reply, sent by startUpdateCheck to poll that order;
     * resetState empties it, so a poll before a successful check sends an empty string.
     */
    public String url = "";

    /**
     * Hash of the activity the current dialog was built for; it stays 0 until createDialog first
     * runs.
     */
    public int activityHash = 0;

    /**
     * -1 means nothing to report; any other value is sent once with the finished-order report and
     * then set back to -1.
     */
    public int retryCount = -1;

    /**
     * Double-checked creation: the unlocked null test avoids locking after the first call, and the
     * second test under the lock stops two threads that both saw null from building two instances.
     */
    public static AltUpdateManager getInstance() {
        if (instance == null) {
            synchronized (AltUpdateManagerLock.class) {
                if (instance == null) {
                    instance = new AltUpdateManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void checkUpdate(@NonNull Activity activity,
            @NonNull BillingRequest info,
            @NonNull UpdateCallback callback) {

        // 如果有正在进行的更新过程或者对话框正在显示，则通过回调返回错误
        if ((dialog != null && dialog.isShowing()) || inProgress) {
            // The error goes to the callback stored by the earlier flow; the callback passed to
            // this call is neither stored nor notified.
            if (this.callback != null) {
                this.callback.onResult(new BillingEvent.ErrorResult(new BillingEvent.ErrorDetail(AppInitializer.INSTANCE
                        .getTranslatedString(30699))));
            }
            return;
        }

        AnalyticsTracker.track(activity, AppInitializer.INSTANCE
                .getTranslatedString(30180))
        ;

        // Stored only after the guard, so a rejected call leaves the running flow's callback and
        // request in place.
        this.callback = callback;
        this.info = info;

        // An exception from dialog creation or from sending the request is only printed, and the
        // callback is not notified. If markInProgress already ran, inProgress stays set.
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
                    info.url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which activity owns the new dialog, so startUpdateCheck can tell when a different
     * activity resumes and needs its own dialog.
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

    /**
     * 当Activity恢复时检查更新状态
     */
    @Override
    public void onResume(@NonNull Activity activity) {
        // Each resume starts a poll unless a request is outstanding, so coming back from the pay
        // page triggers the status check.
        startUpdateCheck(activity);
    }

    /**
     * 处理检查结果的方法
     */
    public static void dispatchCheckResult(AltUpdateManager manager, Activity activity, Response response) {
        // Static bridge used by the requestDownload lambda; the raw Response is passed on as
        // Response<UpdateStatus>.
        manager.handleCheckResult(activity, response);
    }

    /**
     * 处理检查结果的实现
     */
    public final void handleCheckResult(final Activity activity, final Response<UpdateStatus> response) {
        // 检查响应是否成功
        if (response.isSuccess()) {
            //检查返回的数据是否为空
            if (response.getData() == null) {
                // A successful reply without data ends the check like a closed order: the flag is
                // cleared and control falls through to dismissAndNotify.
                clearInProgress();
            } else {
                AppInitializer ins = AppInitializer.INSTANCE;

                AnalyticsTracker.track(activity, ins.getTranslatedString(30181))
                ;

                UpdateStatus sd = response.getData();

                // 检查更新状态
                boolean isUpdate = sd.getStatus() != 2 && sd.getPayState() != 1;

                // The order counts as open unless its status is 2 or its payState is 1. For
                // example, status 1 with payState 0 opens the pay page, while status 2 with
                // payState 0 falls through to the error path.
                if (isUpdate) {

                    // Saved for the poll that onResume starts after the user returns from the pay
                    // page.
                    url = sd.getOrderNo();

                    final String orderId = sd.getPayUrl();

                    final Intent intent = new Intent();

                    // NEW_TASK with ACTION_VIEW on the pay URL hands it to whichever activity
                    // handles that URI. The loading dialog is left showing here.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(orderId));
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);

                    try {
                        // 跟踪并启动活动
                        AnalyticsTracker.track(activity, ins.getTranslatedString(30183));
                        activity.startActivity(intent);
                        // Cleared before the user returns, so the next onResume is allowed to
                        // start the poll.
                        clearInProgress();
                    } catch (Exception e) {
                        // If no activity can open the URL, the exception is logged and the method
                        // returns without dismissing the dialog or notifying the callback.
                        clearInProgress();
                        Logger.INSTANCE.logException(e);
                    }
                    return;
                }
            }
        } else {
            // A failed reply logs its own analytics event and then shares the error path below.
            clearInProgress();
            AnalyticsTracker.track(
                    activity,
                    AppInitializer.INSTANCE
                            .getTranslatedString(30182));
        }

        clearInProgress();
        // Reached for a failed reply, a reply without data or a closed order; each of these ends
        // with the dialog dismissed and an ErrorResult with an empty message.
        dismissAndNotify(activity, callback);
    }

    public final void dismissAndNotify(final Activity activity, final UpdateCallback callback) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The callback is notified only when a dialog exists, since the notification sits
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

    /**
     * 开始更新检查流程。
     * 如果更新过程已经在进行中，此方法将不执行任何操作。
     */
    public final void startUpdateCheck(Activity activity) {
        // A poll already running, or a check still waiting for its reply, makes this call do
        // nothing.
        if (inProgress) {
            return;
        }

        // 如果Activity不同，重新创建对话框
        if (activity.hashCode() != activityHash) {
            // A resumed activity other than the dialog's owner gets a fresh dialog before it is
            // shown.
            createDialog(activity);
        }

        markInProgress();
        dialog.setMessage(AppInitializer.INSTANCE
                .getTranslatedString(60154));
        dialog.show();

        AnalyticsTracker.track(activity, AppInitializer.INSTANCE
                .getTranslatedString(30184))
        ;

        // Polls the order saved in url; the reply is handled by handleDownloadResult.
        ApiClient.INSTANCE.fetchBookInfoByUrl(url,
                (resp) -> {
                    dispatchDownloadResult(this, activity, resp);
                    return null;
                });
    }

    public static void dispatchDownloadResult(AltUpdateManager manager, Activity activity, Response response) {
        manager.handleDownloadResult(activity, response);
    }

    /**
     * 处理下载结果的实现
     */
    public final void handleDownloadResult(final Activity activity, final Response<UpdateStatus> response) {
        try {
            // Set again so new flows stay blocked while the reporting below runs; the UI-thread
            // block clears it.
            markInProgress();

            String toolTip = "";

            UpdateStatus sd = response.getData();
            // -1 stands for no data, so a null reply takes the same analytics branch as any status
            // other than 2.
            int code = -1;
            if (sd != null) {
                code = sd.getStatus();
            }

            //检查响应代码
            if (code == 2) {
                //检查更新状态
                if (sd.getPayState() != 2) {

                    AppInitializer ins = AppInitializer.INSTANCE;

                    // Status 2 with a payState other than 2 is the finished case: it is reported
                    // to the share and activity trackers, settings are fetched and any pending
                    // retry count is reported.
                    AnalyticsTracker.track(activity, ins.getTranslatedString(30186));

                    /**
                     * 分享和跟踪更新信息
                     */
                    try {
                        // Each report has its own try, so a failure in one is logged and does not
                        // skip the other reports or the UI update.
                        ShareHelper
                                .shareEnd(activity,
                                        (info == null ? "" : info.source),
                                        sd.getAmount(),
                                        sd.getItemId()
                                );
                    } catch (Exception e) {
                        Logger.INSTANCE.logException(e);
                    }

                    try {
                        ActivityTracker
                                .trackEnd(activity,
                                        (info == null ? "" : info.source),
                                        sd.getAmount(),
                                        sd.getItemId()
                                );
                    } catch (Exception e) {
                        Logger.INSTANCE.logException(e);
                    }

                    RequestJob ss = ApiClient.INSTANCE.fetchSettings(value -> {
                        return null;
                    });

                    ss.execute();

                    // The result is read right after execute(); null selects one analytics string
                    // and any other value selects the other.
                    if (ss.getResult() == null) {
                        AnalyticsTracker.track(activity, ins.getTranslatedString(30188));
                    } else {
                        AnalyticsTracker.track(activity, ins.getTranslatedString(30187));
                    }

                    try {

                        if (retryCount != -1) {
                            ReadingLogger.INSTANCE
                                    .reportCollect(
                                            activity,
                                            (info != null ? info.source : toolTip),
                                            retryCount,
                                            System.currentTimeMillis()
                                    );

                            retryCount = -1;
                        }
                    } catch (Exception e) {
                        Logger.INSTANCE.logException(e);
                    }
                } else {
                    // Status 2 with payState 2 logs the same event as a status other than 2 or a
                    // reply without data.
                    AnalyticsTracker.track(activity, AppInitializer.INSTANCE.getTranslatedString(30185));
                }
            } else {
                AnalyticsTracker.track(activity, AppInitializer.INSTANCE.getTranslatedString(30185));
            }

            // 在主线程中更新UI
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 关闭加载对话框
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // The flag is cleared on the UI thread only after the dialog has been
                    // dismissed.
                    resetProgress(AltUpdateManager.this);

                    UpdateStatus sd = response.getData();

                    // Maps the reply to one event. No data gives CancelResult(false), status 2
                    // with payState 1 gives BillingEventIdle(true), status 2 with payState 2 gives
                    // RetryResult(false), and any other status gives CancelResult(false).
                    if (sd == null) {
                        if (getCallback(AltUpdateManager.this) != null) {
                            getCallback(AltUpdateManager.this).onResult(new BillingEvent.CancelResult(false));
                        }
                    } else {

                        // 根据更新状态返回结果
                        if (sd.getStatus() == 2 && sd.getPayState() != 2) {
                            if (getCallback(AltUpdateManager.this) != null) {
                                getCallback(AltUpdateManager.this).onResult(new BillingEvent.BillingEventIdle(true));
                            }
                        } else {
                            if (sd.getStatus() == 2) {
                                if (getCallback(AltUpdateManager.this) == null) {
                                    return;
                                }

                                getCallback(AltUpdateManager.this).onResult(new BillingEvent.RetryResult(false));
                            } else {
                                if (getCallback(AltUpdateManager.this) == null) {
                                    return;
                                }

                                getCallback(AltUpdateManager.this).onResult(new BillingEvent.CancelResult(false));
                            }
                        }

                    }
                }
            });

        } catch (Exception e) {
            // An exception before the UI block is posted clears the flag and reports the error on
            // the calling thread, without dismissing the dialog.
            clearInProgress();
            if (callback != null) {
                callback.onResult(new BillingEvent.ErrorResult(new BillingEvent.ErrorDetail(AppInitializer.INSTANCE
                        .getTranslatedString(30699))));
            }
        }
    }

    /**
     * 请求产品信息的方法
     */
    public final void requestDownload(Activity activity,
            int productId,
            int orderId,
            String url) {

        // Set before the request goes out, so a second checkUpdate or an onResume during the wait
        // is refused.
        markInProgress();
        dialog.show();

        // Sends orderId and url to the product-info endpoint; the reply reaches handleCheckResult
        // through dispatchCheckResult.
        ApiClient.INSTANCE.fetchProductInfo(
                orderId,
                url,
                (resp) -> {
                    dispatchCheckResult(this, activity, resp);
                    return null;
                });
    }

    /**
     * 获取回调接口实例
     */
    public static UpdateCallback getCallback(AltUpdateManager manager) {
        return manager.callback;
    }

    public static void resetProgress(AltUpdateManager manager) {
        manager.clearInProgress();
    }

    /**
     * Run at the start of each checkUpdate so the previous flow's order number and flag do not
     * carry over.
     */
    public final void resetState() {
        // 重置URL为空
        url = "";

        // 清除执行中的状态
        clearInProgress();
    }

    public static LoadingDialog getDialog(AltUpdateManager manager) {
        return manager.dialog;
    }
}
