/*
 * All members are nullable vals, so readers must handle a missing page list or mask map.
 */
package sdk.model.data.comic

import app.manga.mask.PrivacyMaskItem

/**
 * Reply data of an ApiClient call, filled from the server's JSON: one episode of a book with the
 * paths of its pages (relative to host) and the masked areas of each page, by page file name.
 */
class EpisodeDetail {
    val bookId: String? = null
    val episodeId: String? = null
    val title: String? = null
    val host: String? = null
    val pages: List<String>? = null
    /**
     * A page whose file name has no key here has no masked areas.
     */
    val masks: Map<String, List<PrivacyMaskItem>>? = null
}
