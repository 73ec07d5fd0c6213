/*
 * Removes a batch of favorites on the server and then mirrors the removal in the local favorites
 * store. run validates the request and calls LoaderFactory.modify. Only when the call succeeds and
 * its data is true does it pass the user id and item ids to pruneIndex. pruneIndex first deletes
 * each item's record from whichever kind table holds it, collecting favorite ids per kind. It then
 * filters those ids out of the user's stored favorite list for that kind and saves the result.
 */
package app.tasks;

import app.ads.LoaderFactory;
import app.client.api.model.ModifyRequest;
import app.client.api.model.ValidateResponse;
import app.favorites.FavoritesStore;
import app.favorites.data.local.record.ComicFavorRecord;
import app.local.data.store.entity.FavorInfo;
import app.favorites.data.db.record.GalleryFavorRecord;
import app.favorites.core.data.entity.Link;
import app.favorites.record.VideoFavorRecord;
import app.messages.Strings;
import app.task.base.AsyncTaskBase;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import org.apache.commons.lang3.StringUtils;

public class RemoveBatchTask extends AsyncTaskBase<ModifyRequest, Boolean> {

    public RemoveBatchTask() {
        super(Strings.getString(118), Integer.toString(133), true);
    }

    @Override
    public Boolean run(@androidx.annotation.NonNull android.content.Context context, ModifyRequest request) {
        // An invalid request records status (1, 4) and returns null before any network call.
        if (!request.isValid()) {
            setStatus(1, 4, "");
            return null;
        }

        // send the request
        ValidateResponse response = LoaderFactory.modify(request);

        // Check the results of processing
        if (!response.isSuccess()) {
            Strings.getSettings().error(MessageFormat.format(Strings.getString(95), getTaskName()));
            int code = response.getErrorCode();
            // Error code 0 falls back to the status code; for example, 0 with status 500 records
            // (2, 500).
            if (code == 0)
                code = response.getStatusCode();
            setStatus(2, code, "");
            return null;
        }

        // A successful call whose data is false returns false and leaves the local store
        // unchanged.
        if (!response.getData())
            return false;

        // update the local store
        pruneIndex(request.userId, request.itemIds);

        // True only after both the server call and the local pruning have run.
        return true;
    }

    /**
     * Removes the given favorites from the local store and from the user's favorite lists.
     *
     * @param deviceCode The user identifier.
     * @param items      The identifiers of the favorites to remove.
     */
    public final void pruneIndex(String deviceCode, List<String> items) {
        // A null item list means there is nothing to prune.
        if (items == null)
            return;

        // removed favorite ids per kind
        List<String> comicFavorIds = null;
        // Each list stays null until its kind has a match. The later blocks skip kinds whose list
        // is null or empty, so stored favorite lists are read and rewritten only for kinds that
        // lost an entry.
        List<String> videoFavorIds = null;
        List<String> galleryFavorIds = null;
        List<String> novelFavorIds = null;

        // iterate items
        for (String item : items) {
            // Null or empty ids are skipped without any store lookup.
            if (StringUtils.isEmpty(item))
                continue;

            // find id
            ComicFavorRecord comicFavorRecord = FavoritesStore.getInstance().findComicFavorRecord(deviceCode, item);
            // Kinds are tried in the order comic, video, gallery, novel, and each match ends with
            // continue. An id found in several kinds is therefore removed only from the first, and
            // an id found in none is ignored.
            if (comicFavorRecord != null) {
                // save to list
                if (comicFavorIds == null)
                    comicFavorIds = new ArrayList<>();
                // The favorite id from the record is collected, not the item string, because the
                // content-id lists below are filtered against these collected ids.
                comicFavorIds.add(comicFavorRecord.getFavorId());
                // remove from table
                FavoritesStore.getInstance().removeComicFavorByFavorId(deviceCode, item);
                continue;
            }

            // find item
            VideoFavorRecord videoFavorRecord = FavoritesStore.getInstance().findVideoFavorRecord(deviceCode, item);
            if (videoFavorRecord != null) {
                // save to list
                if (videoFavorIds == null)
                    videoFavorIds = new ArrayList<>();
                videoFavorIds.add(videoFavorRecord.getFavorId());
                // remove from table
                FavoritesStore.getInstance().removeVideoFavorByFavorId(deviceCode, item);
                continue;
            }

            // search for item
            GalleryFavorRecord galleryFavorRecord = FavoritesStore.getInstance().findGalleryFavorRecord(deviceCode, item);
            if (galleryFavorRecord != null) {
                // save to list
                if (galleryFavorIds == null)
                    galleryFavorIds = new ArrayList<>();
                galleryFavorIds.add(galleryFavorRecord.getFavorId());
                // remove from table
                FavoritesStore.getInstance().removeGalleryFavorByFavorId(deviceCode, item);
                continue;
            }

            // search for item
            Link novelRecord = FavoritesStore.getInstance().findNovelFavorRecord(deviceCode, item);
            if (novelRecord != null) {
                // save to list
                if (novelFavorIds == null)
                    novelFavorIds = new ArrayList<>();
                novelFavorIds.add(novelRecord.getFavorId());
                // remove from table
                FavoritesStore.getInstance().removeNovelFavorByFavorId(deviceCode, item);
                continue;
            }
        }

        // remove entries
        if (comicFavorIds != null && !comicFavorIds.isEmpty()) {

            // get the favorite list
            FavorInfo favorInfo = FavoritesStore.getInstance().findFavorInfoThree(deviceCode);
            // Comic ids are filtered from the list returned by findFavorInfoThree; video uses Two,
            // gallery Four and novel One. A missing list is skipped.
            if (favorInfo != null) {

                // get the ids
                List<String> oldList = favorInfo.getContentIds();
                // A null or empty content list is left as it is and not saved.
                if (oldList != null && !oldList.isEmpty()) {

                    // remove from list
                    final List<String> newList = new ArrayList<>();
                    for (String item : oldList) {
                        // Keeps the original order and drops every id in the removed set; for
                        // example, [a, b, c] with removed [b] becomes [a, c]. contains scans the
                        // list, so the cost grows with both sizes. The list is saved even when
                        // nothing matched.
                        if (!comicFavorIds.contains(item))
                            newList.add(item);
                    }

                    // set new list
                    favorInfo.setContentIds(newList);

                    // update entry
                    FavoritesStore.getInstance().saveUserFavorInfo(deviceCode, favorInfo);
                }
            }
        }

        // remove entries
        if (videoFavorIds != null && !videoFavorIds.isEmpty()) {

            // get the favorite list
            FavorInfo favorInfo = FavoritesStore.getInstance().findFavorInfoTwo(deviceCode);
            // Same filtering for video favorites, using the list from findFavorInfoTwo.
            if (favorInfo != null) {

                // get the ids
                List<String> oldList = favorInfo.getContentIds();
                if (oldList != null && !oldList.isEmpty()) {

                    // remove from list
                    final List<String> newList = new ArrayList<>();
                    for (String item : oldList) {
                        if (!videoFavorIds.contains(item))
                            newList.add(item);
                    }

                    // set new list
                    favorInfo.setContentIds(newList);

                    // update entry
                    FavoritesStore.getInstance().saveUserFavorInfo(deviceCode, favorInfo);
                }
            }
        }

        // remove entries
        if (galleryFavorIds != null && !galleryFavorIds.isEmpty()) {

            // get the favorite list
            FavorInfo favorInfo = FavoritesStore.getInstance().findFavorInfoFour(deviceCode);
            // Same filtering for gallery favorites, using the list from findFavorInfoFour.
            if (favorInfo != null) {

                // get the ids
                List<String> oldList = favorInfo.getContentIds();
                if (oldList != null && !oldList.isEmpty()) {

                    // remove from list
                    final List<String> newList = new ArrayList<>();
                    for (String item : oldList) {
                        if (!galleryFavorIds.contains(item))
                            newList.add(item);
                    }

                    // set new list
                    favorInfo.setContentIds(newList);

                    // update entry
                    FavoritesStore.getInstance().saveUserFavorInfo(deviceCode, favorInfo);
                }
            }
        }

        // remove entries
        if (novelFavorIds != null && !novelFavorIds.isEmpty()) {

            // get the favorite list
            FavorInfo favorInfo = FavoritesStore.getInstance().findFavorInfoOne(deviceCode);
            // Same filtering for novel favorites, using the list from findFavorInfoOne.
            if (favorInfo != null) {

                // get the ids
                List<String> oldList = favorInfo.getContentIds();
                if (oldList != null && !oldList.isEmpty()) {

                    // remove from list
                    final List<String> newList = new ArrayList<>();
                    for (String item : oldList) {
                        if (!novelFavorIds.contains(item))
                            newList.add(item);
                    }

                    // set new list
                    favorInfo.setContentIds(newList);

                    // update entry
                    FavoritesStore.getInstance().saveUserFavorInfo(deviceCode, favorInfo);
                }
            }
        }
    }
}
