package app.module.picker

import app.module.Module
import androidx.fragment.app.FragmentActivity

interface FragmentModule: Module {
    /**
     * Takes the FragmentActivity type directly rather than a Fragment.
     */
    fun onAttachFragment(fa: FragmentActivity)
}
