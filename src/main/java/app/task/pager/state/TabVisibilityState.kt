package app.task.pager.state

/**
 * One shared instance, created eagerly. Both tabs start visible.
 */
class TabVisibilityState {
    companion object {
        private val instance = TabVisibilityState()
        fun getInstance(): TabVisibilityState = instance
    }

    var isRulesVisible: Boolean = true
    var isCommonProblemVisible: Boolean = true
}
