package ui.state

/** A category of a tab's category panel: SCCategoryItemState under the name its callers import. */
typealias CategoryItemState = SCCategoryItemState
