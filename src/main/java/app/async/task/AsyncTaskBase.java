/*
 * run passes the context and parameters straight to execute and returns its result unchanged, so
 * subclasses override execute rather than run.
 */
package app.async.task;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Executor base of the fetch/cache tasks: the task's work is execute(); failures are reported
 * with reportError(status, category, message) (status 1 = bad request, 2 = server, 3 = no data).
 */
public abstract class AsyncTaskBase<P, R> extends app.task.base.AsyncTaskBase<P, R> {

    public AsyncTaskBase(String taskName, String command, boolean requestRequired) {
        super(taskName, command, requestRequired);
    }

    public abstract R execute(@NonNull Context context, P params);

    @Override
    public R run(@NonNull Context context, P request) {
        return execute(context, request);
    }
}
