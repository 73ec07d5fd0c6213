/*
 * Pairs a chapter id with a time value for reading history.
 */
package app.manga.book

data class BookChapterHistoryInfo(
    val chapterId: String,
    val time: Long,
) {
    override fun toString(): String =
        "SCMangaBookChapterHistoryInfo(chapterId=$chapterId, time=$time)"
}
