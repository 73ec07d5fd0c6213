/*
 * Category state; CategoryAdapter shows title and reports tabId on tap.
 */
package ui.state

data class SCCategoryItemState(
    val itemId: String,
    val tabId: String,
    val title: String,
)
