package app.tasks;

import app.ads.LoaderFactory;
import app.client.api.model.BatchRequest;
import app.client.api.model.StatusResponse;
import app.favorites.FavoritesStore;
import app.messages.Strings;
import app.task.base.AsyncTaskBase;

import java.text.MessageFormat;
import org.apache.commons.lang3.StringUtils;

/**
 * Sends a batch request. Only when the reply data is true does it remove the matching local
 * favorite, chosen by request.action.
 */
public class DispatchTask extends AsyncTaskBase<BatchRequest, Boolean> {

    public DispatchTask() {
        super(Strings.getString(127), Integer.toString(139), true);
    }

    @Override
    public Boolean run(@androidx.annotation.NonNull android.content.Context context, BatchRequest request) {
        // A null request, or a userId or itemId that fails the check, ends with status 1, category
        // 4 and null before any network call.
        if (request == null || StringUtils.isEmpty(request.userId) || StringUtils.isEmpty(request.itemId)) {
            setStatus(1, 4, "");
            return null;
        }

        // make request for user
        StatusResponse response = LoaderFactory.dispatch(request);

        // Check the results of processing
        if (!response.isSuccess()) {
            Strings.getSettings().error(MessageFormat.format(Strings.getString(95), getTaskName()));
            int code = response.getErrorCode();
            if (code == 0)
                code = response.getStatusCode();
            setStatus(2, code, "");
            return null;
        }

        // A successful send whose data is false returns false and leaves the local store
        // unchanged.
        if (!response.getData())
            return false;

        // update local index
        applyAction(request);

        return true;
    }

    /**
     * Removes the comic favorite of the request.
     *
     * @param request The {@link BatchRequest} to perform on the table.
     */
    public final void addEntry(@androidx.annotation.NonNull BatchRequest request) {

        // remove comic
        FavoritesStore.getInstance().removeComicFavorByComicId(request.userId, request.itemId);
    }

    /**
     * Dispatches an action on a local entry.
     *
     * @param request The {@link BatchRequest} to perform on the table.
     */
    public final void applyAction(@androidx.annotation.NonNull BatchRequest request) {
        // Action 0 removes the comic favorite, 1 the gallery, 2 the video and 3 the novel.
        // removeUserFavorItem after the switch runs for every action, including unknown ones.
        switch (request.action) {
            case 0:
                addEntry(request);
                break;

            case 1:
                updateEntry(request);
                break;

            case 2:
                moveEntry(request);
                break;

            case 3:
                deleteEntry(request);
                break;

            default:
                // An unknown action is only logged. The item is still removed from the user's
                // favorites below.
                Strings.getSettings().error(MessageFormat.format(Strings.getString(128), request.action));
                break;
        }

        // remove the item from the user's favorites
        FavoritesStore.getInstance().removeUserFavorItem(request.userId, request.action, request.itemId);
    }

    /**
     * Removes the novel favorite of the request.
     *
     * @param request The {@link BatchRequest} to perform on the table.
     */
    public final void deleteEntry(@androidx.annotation.NonNull BatchRequest request) {

        // remove novel favorite
        FavoritesStore.getInstance().removeNovelFavorByNovelId(request.userId, request.itemId);
    }

    /**
     * Removes the video favorite of the request.
     *
     * @param request The {@link BatchRequest} to perform on the table.
     */
    public final void moveEntry(@androidx.annotation.NonNull BatchRequest request) {

        // remove video favorite
        FavoritesStore.getInstance().removeVideoFavorByVideoId(request.userId, request.itemId);
    }

    /**
     * Removes the gallery favorite of the request.
     *
     * @param request The {@link BatchRequest} to perform on the table.
     */
    public final void updateEntry(@androidx.annotation.NonNull BatchRequest request) {

        // remove gallery favorite
        FavoritesStore.getInstance().removeGalleryFavorByGalleryId(request.userId, request.itemId);
    }
}
