/*
 * Gives each executor task a fixed name, command and request flag from its constructor, plus a
 * status record that run fills on failure. A caller runs run and then reads getStatus. Zero, the
 * field's default, means no failure was set. Otherwise getCategory and getMessage describe the
 * failure. fail, reportError and reportFailure all call setStatus, so the last call wins.
 */
package app.task.base;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * Base of the executor tasks: a named task for one command number that runs its request on the
 * calling thread and returns the result, or null after setting a failure status
 * (status 1 = bad request, 2 = server, 3 = no data; category = the detail code).
 *
 * @param <P> The request type.
 * @param <R> The result type.
 */
public abstract class AsyncTaskBase<P, R> {

    private final String taskName;
    private final String command;
    private final boolean requestRequired;

    /**
     * Zero until setStatus runs, and nothing resets it. TaskDispatcher therefore uses a fresh task
     * for each dispatch.
     */
    private int status;
    private int category;
    private String message;

    public AsyncTaskBase(String taskName, String command, boolean requestRequired) {
        this.taskName = taskName;
        this.command = command;
        this.requestRequired = requestRequired;
    }

    /**
     * Called on a worker thread by TaskDispatcher and may block. If status is still zero, the
     * returned value counts as success, even when it is null.
     */
    public abstract R run(@NonNull Context context, P request);

    public String getTaskName() {
        return taskName;
    }

    public String getName() {
        return taskName;
    }

    public String getCommand() {
        return command;
    }

    public boolean isRequestRequired() {
        return requestRequired;
    }

    /**
     * A status of 0 here would make the failure read as success.
     */
    public void setStatus(int status, int category, String message) {
        this.status = status;
        this.category = category;
        this.message = message;
    }

    /** The same as setStatus, under the names the task families call it. */
    public void fail(int status, int category, String message) {
        setStatus(status, category, message);
    }

    public void reportError(int status, int category, String message) {
        setStatus(status, category, message);
    }

    public void reportFailure(int status, int category, String message) {
        setStatus(status, category, message);
    }

    /**
     * Zero means success to TaskDispatcher. Any other value sends category and message to
     * onFailure.
     */
    public int getStatus() {
        return status;
    }

    public int getCategory() {
        return category;
    }

    public String getMessage() {
        return message;
    }
}
