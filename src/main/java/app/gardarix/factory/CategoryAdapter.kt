package app.gardarix.factory

import kotlin.Unit
import ui.state.CategoryItemState

/**
 * Category adapter that uses the base adapter's behaviour unchanged.
 */
class CategoryAdapter(
    listData: List<CategoryItemState>,
    onCategoryPick: (String) -> Unit
) : ui.adapter.CategoryAdapter(listData, onCategoryPick)
