/*
 * Exposes one dimension resource id as a static field for Java code.
 */
package app.core.services_wallet

import app.R

/** Dimensions of the points mall. */
object DimenIds {
    @JvmField val defaultNumber = R.dimen.e_points_default_number
}
