/*
 * Language choice where every field has a default, so a no-argument call gives null languages,
 * unchecked.
 */
package app.entity

data class LanguageEntity(
    var originalLanguage: String? = null,
    var translatedLanguage: String? = null,
    var languageTarget: String = "",
    var isChecked: Boolean = false
)
