/*
 * Exposes the reader's mosaic tile and highlight drawable ids as static fields.
 */
package comic.core.reader

import app.R

/** Bitmaps of the reader's mosaic covers (decoded with BitmapFactory). */
object Drawables {
    @JvmField val mosaicTile = R.drawable.c1_mosaic_tile
    @JvmField val mosaicHighlight = R.drawable.c1_mosaic_highlight
}
