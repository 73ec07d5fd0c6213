/*
 * Settings row holding a type, optional label and cache text, and settingArrowRedId.
 */
package app.entity

data class SettingsEntity(
    val type: Int,
    var settingsLabel: String?,
    var settingsCache: String?,
    val settingArrowRedId: Int
)
