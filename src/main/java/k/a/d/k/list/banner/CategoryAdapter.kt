/*
 * Subclasses the base CategoryAdapter and passes the list data and pick callback through
 * unchanged.
 */
package k.a.d.k.list.banner

import ui.adapter.CategoryAdapter as BaseCategoryAdapter
import ui.state.CategoryItemState

class CategoryAdapter(
    listData: List<CategoryItemState>,
    onCategoryPick: ((String) -> Unit)
): BaseCategoryAdapter(listData, onCategoryPick)
