/*
 * Holds everything a video's detail page shows: identity and texts, the episode list, counts and
 * times, flags, two media files, author, contact, tags and items. The nested Episode, Author and
 * Contact classes are plain holders of the same kind. Strings and lists start null, numbers zero
 * and flags false, except host, which starts empty.
 */
package sdk.model.data.video

import app.remote.model.ComicTagInfo
import app.remote.model.ItemInfo
import app.remote.model.MediaFile

/** A video's detail and its episodes. */
class VideoDetail {
    var videoId: String? = null
    var title: String? = null
    var description: String? = null
    var host: String = ""
    var cover: String? = null
    var episodes: List<Episode>? = null

    // The detail as VideoEpisodeLoader reads it
    var subtitle: String? = null
    var desc: String? = null
    var totalCount: Long = 0
    var updateTime: Long = 0
    var isVip: Boolean = false
    var status: Int = 0
    var category: String? = null
    /** Whether the user keeps this video among the favourites. */
    var isOnline: Boolean = false
    var currentAddress: MediaFile? = null
    var mainAddress: MediaFile? = null
    var author: Author? = null
    var contact: Contact? = null
    var tags: List<ComicTagInfo>? = null
    var items: List<ItemInfo>? = null

    class Episode {
        var episodeId: String? = null
        var title: String? = null
        var index: Int = 0
        var duration: Int = 0
    }

    class Author {
        var name: String? = null
        var fans: Long = 0
        var views: Long = 0
    }

    class Contact {
        var email: String? = null
        var phone: String? = null
    }
}
