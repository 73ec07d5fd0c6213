/*
 * Immutable record that pairs a language name and code with a file host, path, MD5 and name.
 */
package app.manga.episode

data class LangInfo(
    val languageName: String,
    val languageCode: String,
    val fileHost: String,
    val filePath: String,
    val fileMd5: String,
    val fileName: String
) {
    override fun toString(): String {
        return "SCMangaLangInfo(languageName=$languageName, languageCode=$languageCode, fileHost=$fileHost, filePath=$filePath, fileMd5=$fileMd5, fileName=$fileName)"
    }
}
