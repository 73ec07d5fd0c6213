/*
 * Carries only the on/off flag of an ad configuration request.
 */
package sdk.service.base.request.ad

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class AdConfigRequest {
    var enabled: Boolean = false
}
