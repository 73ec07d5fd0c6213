package app.manga.mask

/**
 * One masked (mosaic) rectangle of a page, in the page's source pixels.
 */
data class PrivacyMaskItem(
    val left: Int,
    val top: Int,
    val right: Int,
    val bottom: Int,
)
