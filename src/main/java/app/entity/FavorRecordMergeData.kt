/*
 * One favourites list row: view and data type, date, content area and an optional FavorItem.
 */
package app.entity

data class FavorRecordMergeData(
    var viewType: Int,
    var dataType: Int,
    var date: String?,
    var contentArea: Int,
    var favorRecord: FavorItem?
)
