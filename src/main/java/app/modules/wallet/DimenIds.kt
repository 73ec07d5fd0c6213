/*
 * Its one field is a drawable id, used as the props icon.
 */
package app.modules.wallet

import app.R

/** Local icons of the props list. */
object DimenIds {
    @JvmField val propsIcon = R.drawable.e_props
}
