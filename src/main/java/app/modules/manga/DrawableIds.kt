/*
 * Holds one drawable id, the right-to-left unlock icon.
 */
package app.modules.manga

/** The unlock hint's icon for right-to-left languages (SCMangaUnlockDesView). */
object DrawableIds {
    @JvmField val icon = R.drawable.c1_unlock_icon_rtl
}
