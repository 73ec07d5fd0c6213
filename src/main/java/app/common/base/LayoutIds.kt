/*
 * Exposes the loading state view's layout resource id as a static field.
 */
package app.common.base

import app.R

/** Layouts of the common base views. */
object LayoutIds {
    @JvmField val loadingView = R.layout.loading_state_view
}
