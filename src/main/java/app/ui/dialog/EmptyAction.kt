package app.ui.dialog

/**
 * Action that does nothing. Usage: Function Parameter that requires an empty operation
 */
object EmptyAction : () -> Unit {
    /**
     * One shared instance; calling it any number of times has no effect.
     */
    override fun invoke() {}
}
