/*
 * Holds a like-type code with like and dislike counts.
 */
package app.manga.book

data class BookLikeInfo (
    val likeType: Int,
    val likeCount: Int,
    val disLikeCount: Int,
) {
    override fun toString(): String =
        "SCMangaBookLikeInfo(likeType=$likeType, likeCount=$likeCount, disLikeCount=$disLikeCount)"
}
