/*
 * Immutable description of one picture in an episode: its IDs, two width/height pairs, a URI, a
 * name, an MD5 and a view type.
 */
package app.manga.episode

data class ChapterDetailPicItemInfo(
    val episodeId: String,
    val id: String,
    val width: Int,
    val height: Int,
    val rawWidth: Int,
    val rawHeight: Int,
    val picUri: String,
    val picName: String,
    val picMD5: String,
    val viewType: Int = 0
) {
    /**
     * Also prints viewType, which is 0 unless a value is passed in.
     */
    override fun toString(): String {
        return "SCMangaChapterDetailPicItemInfo(episodeId=$episodeId, id=$id, width=$width, height=$height, rawWidth=$rawWidth, rawHeight=$rawHeight, picUri=$picUri, picName=$picName, picMD5=$picMD5, viewType=$viewType)"
    }
}
