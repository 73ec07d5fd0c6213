/*
 * One nullable list of language strings, which is null when not filled.
 */
package sdk.model.data.language

/** Reply data of an ApiClient call, filled from the server's JSON: the languages the server offers. */
class LanguageSettings {
    var languages: List<String>? = null
}
