/*
 * Immutable pairing of a file name with a list of PrivacyMaskItem entries.
 */
package app.manga.episode

import app.manga.mask.PrivacyMaskItem

data class PrivacyMaskInfo(
    val fileName: String,
    val list: List<PrivacyMaskItem>
) {
    override fun toString(): String {
        return "SCMangaPrivacyMaskInfo(fileName=$fileName, list=$list)"
    }
}
