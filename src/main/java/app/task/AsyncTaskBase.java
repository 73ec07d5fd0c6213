/*
 * Adds nothing to app.task.base.AsyncTaskBase. It passes the task name, command and request flag
 * through, so tasks in this package can extend it by its short name.
 */
package app.task;

/**
 * Executor base of the contact, receipt, session and flag loaders: the task's work is run();
 * failures are reported with reportFailure (status 1 = bad request, 2 = server, 3 = no data).
 */
public abstract class AsyncTaskBase<P, R> extends app.task.base.AsyncTaskBase<P, R> {

    public AsyncTaskBase(String taskName, String command, boolean requestRequired) {
        super(taskName, command, requestRequired);
    }
}
