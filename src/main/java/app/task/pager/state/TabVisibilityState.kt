/*
 * One shared holder of two tab visibility flags, both starting true.
 */
package app.task.pager.state

class TabVisibilityState {
    companion object {
        @JvmField val instance = TabVisibilityState()
        fun getInstance(): TabVisibilityState = instance
    }

    var rulesVisible: Boolean = true
    var commonProblemVisible: Boolean = true
}
