/*
 * Tells whether a FragmentActivity's support FragmentManager holds an active fragment. It scans
 * the manager's fragments from last to first and returns true at the first one that implements
 * ActiveAware and reports isActive. Child fragment managers are not searched.
 */
package app.ui.fragment

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

object FragmentChecker {
    fun hasActiveFragment(fragmentActivity: FragmentActivity): Boolean {
        val fragmentManager = fragmentActivity.getSupportFragmentManager()
        return hasActiveFragmentIn(fragmentManager)
    }

    fun hasActiveFragmentIn(fragmentManager: FragmentManager): Boolean {
        val fragments = fragmentManager.getFragments()
        if (fragments.isEmpty()) {
            return false
        }
        for (fragmentCursor in fragments.indices.reversed()) {
            if (isActiveFragment(fragments.get(fragmentCursor))) {
                return true
            }
        }
        return false
    }

    fun isActiveFragment(fragment: Fragment?): Boolean {
        return fragment is ActiveAware && fragment.isActive()
    }
}
