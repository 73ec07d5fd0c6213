/*
 * Declares two state queries, three page openers that need an activity, and two sinks for start-up
 * replies. The sinks take whole Response wrappers, so they also receive failed replies.
 */
package app.auth.profile;

import android.app.Activity;

import app.module.Module;
import app.net.call.result.Response;
import app.remote.dto.CheckInResponse;
import app.remote.dto.TaskDataResponse;

/**
 * The task centre's module: whether its entry shows, the pages it opens (task centre, invite
 * tasks) and the check-in and task states the start-up calls hand it.
 */
public interface AuthView extends Module {
    boolean isActive();

    boolean isLoading();

    void openPrivacy(Activity activity);

    void openTerms(Activity activity);

    void openForResult(Activity activity, int requestCode);

    void observeUser(Response<CheckInResponse> response);

    void observeConfig(Response<TaskDataResponse> response);
}
