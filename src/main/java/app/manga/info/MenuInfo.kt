/*
 * Describes one menu item: its index, selection flag, separate icons for unselected and selected,
 * label, and a callback taking the index and a selection flag.
 */
package app.manga.info

/**
 * The callback is part of generated equals and hashCode, so items that differ only in their lambda
 * are unequal.
 */
data class MenuInfo(
    val itemIndexId: Int,
    val isSelected: Boolean,
    val iconUnselectedResId: Int,
    val iconSelectedResId: Int,
    val desText: String,
    val onItemSelected: (Int, Boolean) -> Unit, // index and isSelected
) {
    override fun toString(): String =
        "SCMangaMenuInfo(itemIndexId=$itemIndexId, isSelected=$isSelected, " +
            "iconUnselectedResId=$iconUnselectedResId, iconSelectedResId=$iconSelectedResId, " +
            "desText=$desText, onItemSelected=$onItemSelected)"
}
