/*
 * Pairs TaskParams with TaskResult in a RequestLoader; parse never reads the reply text and always
 * returns a new, empty TaskResult, discarding the body.
 */
package app.ads.client.tasks;

import androidx.annotation.NonNull;

import app.net.request.RequestLoader;

/**
 * A LoaderFactory loader that nothing calls: the tree names no endpoint id for it, so it has
 * none (0).
 */
public class TaskLoader extends RequestLoader<TaskResult> {

    public TaskLoader(TaskParams params) {
        super(0, params, true);
    }

    @Override
    public TaskResult parse(@NonNull String data) {
        return new TaskResult();
    }
}
