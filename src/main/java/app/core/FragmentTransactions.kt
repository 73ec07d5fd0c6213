/*
 * Runs four single-step fragment transactions on the activity's support fragment manager: add into
 * a container, hide, show and remove. Each uses the same enter and exit animations. Every
 * transaction is committed with commit(), which schedules the change on the main thread instead of
 * applying it before returning.
 */
package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.AnimRes

object FragmentTransactions {
    fun addFragment(activity: FragmentActivity, fragment: Fragment, fragmentId: Int) {
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.beginTransaction().apply {
            // The custom animations must be set before the add, hide, show or remove operation
            // they are meant to apply to.
            setCustomAnimations(AnimRes.enter, AnimRes.exit)
            add(fragmentId, fragment)
            commit()
        }
    }

    fun hideFragment(activity: FragmentActivity, fragment: Fragment) {
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(AnimRes.enter, AnimRes.exit)
            hide(fragment)
            commit()
        }
    }

    fun removeFragment(activity: FragmentActivity, fragment: Fragment) {
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(AnimRes.enter, AnimRes.exit)
            remove(fragment)
            commit()
        }
    }

    fun showFragment(activity: FragmentActivity, fragment: Fragment) {
        val fragmentManager = activity.supportFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(AnimRes.enter, AnimRes.exit)
            show(fragment)
            commit()
        }
    }
}
