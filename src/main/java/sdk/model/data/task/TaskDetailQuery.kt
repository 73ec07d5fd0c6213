/*
 * Carries the account, time zone and task id, all null until set.
 */
package sdk.model.data.task

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class TaskDetailQuery {
    var accountId: String? = null
    var timeZone: String? = null
    var taskId: String? = null
}
