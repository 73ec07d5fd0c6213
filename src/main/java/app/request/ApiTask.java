package app.request;

import app.messages.Strings;
import app.task.base.AsyncTaskBase;

import java.text.MessageFormat;

/**
 * Task that checks its request before handing it to {@link #onItem} or {@link #onEmpty}.
 *
 * @param <K> The type of the parameter.
 * @param <T> The type of the result.
 */
public abstract class ApiTask<K, T> extends AsyncTaskBase<K, T> {

    public ApiTask(String authority, String user, boolean requireAuth) {
        super(authority, user, requireAuth);
    }

    /**
     * Checks the request and passes it to the matching handler.
     */
    @Override
    public T run(@androidx.annotation.NonNull android.content.Context context, K request) {
        // A required request that is null is refused with category 2. When no request is required,
        // null goes to onEmpty. A non-null Cacheable request goes to onItem, and any other
        // required request is refused with category 3. Refusals set status 1 and return null, and
        // the status text is the bundle entry numbered by code.
        int category;
        int code;
        if (isRequestRequired() && request == null) {
            Strings.getSettings().error(MessageFormat.format(Strings.getString(67), getTaskName()));
            category = 2;
            code = 500;
        } else if (!isRequestRequired() || request instanceof Cacheable) {
            // This is reached only when a request is not required, because a required null was
            // refused above.
            if (request == null) {
                Strings.getSettings().error(MessageFormat.format(Strings.getString(68), getTaskName()));
                return onEmpty(context);
            }
            Strings.getSettings().info(MessageFormat.format(Strings.getString(69), getTaskName()));
            if (request instanceof Cacheable) {
                ((Cacheable) request).isDirty();
            }
            // let the subclass handle the request
            return onItem(request);
        } else {
            Strings.getSettings().error(Strings.getString(66));
            category = 3;
            code = 501;
        }

        // set status code
        setStatus(1, category, Strings.getString(code));

        return null;
    }

    public abstract T onEmpty(@androidx.annotation.NonNull android.content.Context context);

    /**
     * Handles a non-null request.
     *
     * @param request The request object.
     * @return The result.
     */
    public abstract T onItem(@androidx.annotation.NonNull K request);
}
