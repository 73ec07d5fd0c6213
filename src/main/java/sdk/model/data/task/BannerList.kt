/*
 * Both fields are nullable, so an absent group list reads as null, not as empty.
 */
package sdk.model.data.task

import app.remote.model.PagedResult

/** Reply data of an ApiClient call, filled from the server's JSON: the task groups (daily, newcomer). */
class BannerList {
    var taskGroupInfoList: List<PagedResult>? = null
    var host: String? = null
}
