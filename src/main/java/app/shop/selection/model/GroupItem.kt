/*
 * Groups SKUs under one header. expanded is the only mutable flag. items is the live list, so the
 * alias getters hand out that same list, not a copy.
 */
package app.shop.selection.model

/** A payment channel group of a shop list: its header (title, icon) and the SKUs sold through it. */
class GroupItem(
    val id: Int,
    val type: Int,
    val title: String,
    val index: Int,
    val iconUrl: String,
    var expanded: Boolean,
    val items: MutableList<GroupInfo>,
) {
    fun title() = title
    fun iconUrl() = iconUrl
    fun groups() = items

    /** The v1 diamond shop's names: its groups are built with their kind (0 Google Play, 1000 e-wallet) first. */
    fun type() = id
    val name: String get() = title
    val icon: String get() = iconUrl
    /**
     * Hands out the mutable items list typed as List, so changes made through items show here.
     */
    val paymentList: List<GroupInfo> get() = items
}
