package app.core.common

import app.R

/** Placeholders of the shared list and banner views. */
object Colors {
    @JvmField val defaultBanner = R.drawable.c1_default_banner
}
