/*
 * A paging body; page and pageSize start at 0 until set.
 */
package sdk.model.data.task

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class RewardListQuery {
    var accountId: String? = null
    var page: Int = 0
    var pageSize: Int = 0
}
