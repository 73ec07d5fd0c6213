/*
 * Drawable ids for the favourite button's on and off states.
 */
package kl.smxb.m_manga

import app.R

/**
 * Icons of the book detail's two-state buttons.
 */
object DisplayIcons {
    val iconOn = R.drawable.c1_favourite_on
    val iconOff = R.drawable.c1_favourite_off
}
