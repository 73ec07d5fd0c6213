package app.module.picker

import app.module.Module
import f.n.d.d

interface FragmentModule: Module {
    /**
     * Takes the d type directly rather than a Fragment.
     */
    fun onAttachFragment(fa: d)
}
