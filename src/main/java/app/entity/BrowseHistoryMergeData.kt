/*
 * Carries one browse-history list entry: viewType and dataType, date, host and content area, plus
 * four nullable slots, one each for a comic, gallery, video and novel history record.
 */
package app.entity

import app.remote.model.ContentItem
import app.remote.model.DetailItem
import app.remote.model.ResponseItem
import app.remote.model.VideoBrowseHistory

data class BrowseHistoryMergeData(
    var viewType: Int,
    var dataType: Int,
    var date: String?,
    var host: String?,
    var contentArea: Int,
    var comicBrowseHistory: ResponseItem?,
    var galleryBrowseHistory: ContentItem?,
    var videoBrowseHistory: VideoBrowseHistory?,
    var novelBrowseHistory: DetailItem?
)
