/*
 * Gathers the four list layout ids so list code refers to each from one place.
 */
package app.feature.manga

import app.R

/**
 * Layout resource ids of the manga lists.
 */
object LayoutIds {
    val itemToggle = R.layout.item_toggle
    val itemContentBanner = R.layout.c1_item_content_banner
    val itemContentDetail = R.layout.c1_item_content_detail
    val itemLanguage = R.layout.item_language
}
