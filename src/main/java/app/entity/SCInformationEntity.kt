/*
 * Information list row: type, label, optional text or image detail, and settingArrowRedId.
 */
package app.entity

data class InformationEntity(
    val type: Int,
    var label: String,
    var detailText: String?,
    var detailImg: String?,
    val settingArrowRedId: Int
)
