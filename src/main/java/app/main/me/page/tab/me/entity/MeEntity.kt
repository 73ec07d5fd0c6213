/*
 * Holds one row of the Me list: its layout type, resource ids and title.
 */
package app.main.me.page.tab.me.entity

data class MeEntity(
    val type: Int = 0,
    val itemName: Int = 0,
    val cardViewBg: Int = 0,
    val itemImg: Int = 0,
    val itemTitle: String?,
    val itemTitleColor: Int = 0,
    val itemArrow: Int = 0
)
