/*
 * Reduces the recommendation reply to one boolean for the caller, so a failed request and a
 * missing or empty item list look the same to it.
 */
package app.manga.source

import app.net.call.ApiClient

/**
 * The new-view comic page's data source (SCMangaNewVFragment, through MainViewModel): asks the
 * server for the first page of recommended comics and reports whether it came back empty.
 */
class MangaDataSource {

    /** [onResult] gets true when the page has nothing to show (a failed request counts as empty). */
    fun execute(onResult: (Boolean) -> Unit) {
        ApiClient.fetchRecommendationsDefault(false) { response ->
            onResult(!response.isSuccess || response.data?.items.isNullOrEmpty())
        }
    }
}
