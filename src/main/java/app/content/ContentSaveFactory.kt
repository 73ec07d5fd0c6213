/*
 * Downloads a file into filesDir/lang/bookId/fileName and parses it back as EpisodeGroupInfo with
 * HttpTransport's Gson. Both calls do their I/O on the calling thread. Every failure ends in false
 * or null rather than a thrown exception. That covers a missing server address, a non-2xx status,
 * a digest mismatch and a parse error.
 */
package app.content

import app.base.AppHelper
import app.net.call.HttpTransport
import app.net.call.ServerAddress
import app.viewer.episode.EpisodeGroupInfo
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest

/**
 * Saves a book's translation pack (a JSON file of text boxes per page) under the app's files
 * and reads it back. Both calls block; callers run them off the main thread.
 */
class ContentSaveFactory private constructor() {

    /**
     * A null fileName resolves to the book's folder itself, which readEpisodes rejects through its
     * isFile check.
     */
    private fun packFile(bookId: String, fileName: String?): File =
        File(File(AppHelper.getInstance().app.filesDir, "lang"), bookId + File.separator + (fileName ?: ""))

    /**
     * Downloads [url] (relative urls against the server address) to the book's pack file. True
     * when the file is saved and, if [md5] is given, its digest matches.
     */
    fun startLangDownload(bookId: String, url: String, md5: String?, fileName: String?): Boolean {
        val target = packFile(bookId, fileName)
        return try {
            // A server address ending in a slash and a url starting with one are joined with
            // exactly one slash; a url starting with http, https included, is used unchanged.
            val full = if (url.startsWith("http")) url else (ServerAddress.get() ?: return false).trimEnd('/') + "/" + url.trimStart('/')
            val conn = URL(full).openConnection() as HttpURLConnection
            // The whole body is read into memory before writing, so a failed or mismatched
            // download returns before an existing file is overwritten.
            val bytes = try {
                if (conn.responseCode !in 200..299) return false
                conn.inputStream.use { it.readBytes() }
            } finally {
                conn.disconnect()
            }
            if (!md5.isNullOrEmpty()) {
                val digest = MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02x".format(it) }
                if (!digest.equals(md5, ignoreCase = true)) return false
            }
            target.parentFile?.mkdirs()
            target.writeBytes(bytes)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** The saved pack of the book, or null when none is saved or it does not parse. */
    fun readEpisodes(comicId: String, episodeId: String, fileName: String?): EpisodeGroupInfo? {
        val file = packFile(comicId, fileName)
        if (!file.isFile) return null
        return try {
            HttpTransport.gson.fromJson(file.readText(), EpisodeGroupInfo::class.java)
        } catch (e: Exception) {
            null
        }
    }

    companion object {
        @JvmField val instance = ContentSaveFactory()
        fun getInstance() = instance
    }
}
