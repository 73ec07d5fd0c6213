/*
 * Lets a fragment report to FragmentChecker whether it is active.
 */
package app.ui.fragment

interface ActiveAware {
    fun isActive(): Boolean
}
