/*
 * Keeps a static table from command string to task factory, filled once when the class loads.
 * dispatch creates a fresh task, runs it on a shared cached thread pool with the application
 * context, and posts the outcome to the main looper. The task's status after run, not its result,
 * decides which Callback method runs. An unknown command never reaches the pool and is reported as
 * a failure on the main thread.
 */
package app.task.base;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.contact.ContactListLoader;
import app.fetch.cache.BooleanTask;
import app.fetch.cache.ConvertTask;
import app.fetch.cache.ExistsTask;
import app.fetch.cache.PollTask;
import app.fetch.payment.PaymentLoader;
import app.fetch.profile.ProfileLoader;
import app.fetch.query.CheckTask;
import app.fetch.query.ListTask;
import app.fetch.receipt.ReceiptLoader;
import app.fetch.status.StatusLoader;
import app.fetch.vendor.VendorLoader;
import app.items.ItemsLoader;
import app.items.ItemsRetryLoader;
import app.settings.SettingsLoader;
import app.sync.query.TimeRangeLoader;
import app.tasks.ConfirmTask;
import app.tasks.DispatchTask;
import app.tasks.FetchListTask;
import app.tasks.FilePullTask;
import app.tasks.FilePushTask;
import app.tasks.FileRemoveTask;
import app.tasks.FileSyncTask;
import app.tasks.FlagTask;
import app.tasks.PullTask;
import app.tasks.PushTask;
import app.tasks.RemoveBatchTask;
import app.tasks.RemoveTask;
import app.tasks.SyncTask;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

/**
 * From a command number to its executor task: each task names its command ("100".."202") to
 * its base, and dispatch runs a fresh task of that command on a worker thread (the tasks block on
 * the network) and hands the outcome to the caller on the main thread: onSuccess with the task's
 * result, or onFailure with the status it set (1 = bad request, 2 = server, 3 = no data) and its
 * code (for a server failure, the server's code or else the HTTP status).
 */
public final class TaskDispatcher {

    /**
     * Both methods always run on the main thread, posted through a Handler.
     */
    public interface Callback<R> {
        void onSuccess(R result);

        /**
         * For an unknown command, the call is status 1, code 4, with the command string as the
         * message.
         */
        void onFailure(int status, int code, String message);
    }

    /**
     * Written only while the class loads and only read afterwards by create.
     */
    private static final Map<String, Supplier<? extends AsyncTaskBase<?, ?>>> TASKS = new HashMap<>();
    /**
     * A cached pool reuses idle threads and starts a new one when all are busy, so many blocking
     * tasks can run side by side.
     */
    private static final ExecutorService WORKER = Executors.newCachedThreadPool();

    static {
        // The three SessionLoader classes come from different packages and are written with full
        // names because their simple names clash.
        register(BooleanTask::new);
        register(ItemsLoader::new);
        register(ItemsRetryLoader::new);
        register(VendorLoader::new);
        register(StatusLoader::new);
        register(ProfileLoader::new);
        register(PaymentLoader::new);
        register(ContactListLoader::new);
        register(ListTask::new);
        register(FetchListTask::new);
        register(SyncTask::new);
        register(PullTask::new);
        register(PushTask::new);
        register(RemoveTask::new);
        register(FlagTask::new);
        register(FileSyncTask::new);
        register(FilePullTask::new);
        register(FilePushTask::new);
        register(FileRemoveTask::new);
        register(ConfirmTask::new);
        register(SettingsLoader::new);
        register(DispatchTask::new);
        register(RemoveBatchTask::new);
        register(ExistsTask::new);
        register(TimeRangeLoader::new);
        register(app.sync.query.SessionLoader::new);
        register(app.sync.query.TokenLoader::new);
        register(app.session.SessionLoader::new);
        register(app.fetch.session.SessionLoader::new);
        register(CheckTask::new);
        register(PollTask::new);
        register(ReceiptLoader::new);
        register(ConvertTask::new);
    }

    private TaskDispatcher() {
    }

    private static void register(Supplier<? extends AsyncTaskBase<?, ?>> factory) {
        // Builds one instance only to read its command. HashMap.put replaces, so when two tasks
        // name the same command, only the one registered later stays.
        TASKS.put(factory.get().getCommand(), factory);
    }

    /** A fresh executor task for [command], or null when no task has that command. */
    public static AsyncTaskBase<?, ?> create(String command) {
        Supplier<? extends AsyncTaskBase<?, ?>> factory = TASKS.get(command);
        // A new instance on each call, so one dispatch's status never reaches another.
        return factory == null ? null : factory.get();
    }

    @SuppressWarnings("unchecked")
    public static <P, R> void dispatch(@NonNull Context context, String command, P param, @NonNull Callback<R> callback) {
        // The cast is not checked at runtime. P and R must match what the registered task takes
        // and returns, or a ClassCastException appears later, where a value is used.
        final AsyncTaskBase<P, R> task = (AsyncTaskBase<P, R>) create(command);
        // A Handler on the main looper, so the callbacks land on the UI thread even when dispatch
        // is called from another thread.
        final Handler main = new Handler(Looper.getMainLooper());
        if (task == null) {
            // Posted, not called directly, so this failure also arrives after dispatch returns,
            // like every other outcome.
            main.post(() -> callback.onFailure(1, 4, command));
            return;
        }
        // The worker gets the application context, so the task holds no reference to an Activity
        // passed in.
        final Context app = context.getApplicationContext();
        WORKER.execute(() -> {
            final R result = task.run(app, param);
            main.post(() -> {
                // Any nonzero status is a failure, even with a non-null result, and status 0 sends
                // the result to onSuccess even when it is null. For example, a task that set
                // status 2 with code 500 yields onFailure(2, 500, message).
                if (task.getStatus() != 0) {
                    callback.onFailure(task.getStatus(), task.getCategory(), task.getMessage());
                } else {
                    callback.onSuccess(result);
                }
            });
        });
    }
}
