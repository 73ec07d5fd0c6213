/*
 * Keeps the manga lists' placeholder drawable id in one shared place.
 */
package app.feature.manga

import app.R

/**
 * Drawable resource ids of the manga lists.
 */
object DrawableIds {
    val contentPlaceholder = R.drawable.c1_content_placeholder
}
