/*
 * Describes a file by path, name and MD5 value, with the pixel width and height of the image.
 */
package app.manga.info

/**
 * 通用的文件信息，带md5信息
 */
data class CommonPicInfo(
    val filePath: String,
    val fileMd5: String,
    val fileName: String,
    val imageWidth: Int,
    val imageHeight: Int,
) {
    override fun toString(): String =
        "SCMangaCommonPicInfo(filePath=$filePath, fileMd5=$fileMd5, fileName=$fileName, " +
            "imageWidth=$imageWidth, imageHeight=$imageHeight)"
}
