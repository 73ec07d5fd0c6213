/*
 * Carries the session, account, referrer and device description, all nullable strings that start
 * null.
 */
package sdk.model.data.user

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class DeviceReportQuery {
    var sessionId: String? = null
    var accountId: String? = null
    var referrer: String? = null
    var deviceDescription: String? = null
}
