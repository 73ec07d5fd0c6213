/*
 * run passes the context and request straight to load and returns its result, so subclasses
 * implement only load and every call to run reaches it.
 */
package app.async;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Executor base of the sync loaders: the task's work is load(); failures are reported
 * with reportError (status 1 = bad request, 2 = server, 3 = no data).
 */
public abstract class AsyncTaskBase<P, R> extends app.task.base.AsyncTaskBase<P, R> {

    public AsyncTaskBase(String taskName, String command, boolean requestRequired) {
        super(taskName, command, requestRequired);
    }

    public abstract R load(@NonNull Context context, P request);

    @Override
    public R run(@NonNull Context context, P request) {
        return load(context, request);
    }
}
