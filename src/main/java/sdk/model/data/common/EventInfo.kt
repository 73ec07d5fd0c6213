/*
 * Wraps one flag; isValid() simply returns valid for callers that use the method form.
 */
package sdk.model.data.common

/** Reply data of an ApiClient call, filled from the server's JSON. */
class EventInfo {
    /** The server accepted the event (for a rewarded ad: the reward stands). */
    var valid: Boolean = false

    fun isValid(): Boolean = valid
}
