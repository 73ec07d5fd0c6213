package app.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.AnimRes

/**
 * Each helper runs one transaction on the support fragment manager with the same enter/exit
 * animations. commit() is asynchronous, so the change applies on a later main-thread pass and not
 * before the call returns.
 */
object FragmentTransactions {
    fun FragmentActivity.addFragment(fragment: Fragment, fragmentId: Int) {
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(AnimRes.enter, AnimRes.exit)
            // fragmentId is the id of the container view that receives the fragment.
            add(fragmentId, fragment)
            commit()
        }
    }

    fun FragmentActivity.hideFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(AnimRes.enter, AnimRes.exit)
            hide(fragment)
            commit()
        }
    }

    fun FragmentActivity.removeFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(AnimRes.enter, AnimRes.exit)
            remove(fragment)
            commit()
        }
    }

    fun FragmentActivity.showFragment(fragment: Fragment) {
        val fragmentManager = supportFragmentManager
        fragmentManager.beginTransaction().apply {
            setCustomAnimations(AnimRes.enter, AnimRes.exit)
            show(fragment)
            commit()
        }
    }
}
