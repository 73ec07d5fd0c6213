/*
 * Immutable episode record holding IDs, a title, a host, picture items, a string-keyed
 * PrivacyMaskInfo map and an unlockCond integer.
 */
package app.manga.episode

data class EpisodeDetail(
    val comicId: String,
    val episodeId: String,
    val title: String,
    val host: String,
    val maskItems: List<ChapterDetailPicItemInfo>,
    val textPrivacyMaskMap: Map<String, PrivacyMaskInfo>,
    val unlockCond: Int
) {
    /**
     * Each picture item and map value appears through its own toString override.
     */
    override fun toString(): String {
        return "SCMangaEpisodeDetail(comicId=$comicId, episodeId=$episodeId, title=$title, host=$host, maskItems=$maskItems, textPrivacyMaskMap=$textPrivacyMaskMap, unlockCond=$unlockCond)"
    }
}
