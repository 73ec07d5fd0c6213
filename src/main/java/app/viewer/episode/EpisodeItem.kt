/*
 * Carries one text box as plain values; Bounds uses @JvmField so Java reads x, y, width and height
 * as fields without getters.
 */
package app.viewer.episode

/**
 * One translated text box of a page: its text, colours and bounds in the page's source pixels.
 */
class EpisodeItem(
    val text: String,
    val textColor: Int,
    val backgroundColor: Int,
    val bounds: Bounds,
) {
    class Bounds(
        @JvmField val x: Int,
        @JvmField val y: Int,
        @JvmField val width: Int,
        @JvmField val height: Int,
    )
}
