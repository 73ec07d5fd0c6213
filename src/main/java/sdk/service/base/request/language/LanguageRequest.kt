/*
 * Carries only the enabled flag of a language request.
 */
package sdk.service.base.request.language

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class LanguageRequest {
    var enabled: Boolean = false
}
