/*
 * Exposes a banner placeholder and two category icon drawable ids as static fields.
 */
package app.core.common

import app.R

/** Placeholders of the shared list and banner views. */
object Colors {
    @JvmField val defaultBanner = R.drawable.c1_default_banner
    @JvmField val iconOpenCategory = R.drawable.shell_show_category
    @JvmField val iconCloseCategory = R.drawable.shell_close_category
}
