/*
 * Stores one subtitle file per episode under the app's files folder at
 * subtitles/<videoId>/<episodeId>, through a single shared instance. attach must run first; until
 * then fileOf gives null, so lookups find nothing and a download fails. sendDownload writes the
 * file on a new thread, and the other calls read, check or remove that same path.
 */
package app.video.repository

import android.content.Context
import java.io.File
import java.net.URL
import java.security.MessageDigest

/**
 * Keeps the subtitle file of each video episode on the device: the detail screens download it
 * before playing (sendDownload), ask where it lies (downloadStateOf) and whether the kept copy is
 * the episode's (isOwned, by its MD5), and drop it (deleteDownload).
 */
class VideoDataRepository private constructor() {

    /** Told when a download ends: whether it worked, and the video, episode, address and file key. */
    fun interface VideoActionCallback {
        fun onResult(success: Boolean, videoId: String?, episodeId: String?, url: String?, fileKey: String?)
    }

    private var dir: File? = null

    /** Takes the app's files folder; the other calls find nothing before this has run. */
    fun attach(context: Context) {
        dir = File(context.filesDir, "subtitles")
    }

    private fun fileOf(videoId: String, episodeId: String): File? =
        dir?.let { File(File(it, videoId), episodeId) }

    /** The kept file's path, or "" when there is none. */
    fun downloadStateOf(videoId: String, episodeId: String, fileKey: String): String {
        val f = fileOf(videoId, episodeId) ?: return ""
        // A directory at the path does not count; only a regular file gives a path.
        return if (f.isFile) f.absolutePath else ""
    }

    /** Whether the kept file is there and its MD5 is fileKey (an empty key takes any kept file). */
    fun isOwned(videoId: String, episodeId: String, fileKey: String): Boolean {
        val f = fileOf(videoId, episodeId) ?: return false
        if (!f.isFile) return false
        // The MD5 is computed as lowercase hex and compared ignoring case, so an uppercase key
        // matches too.
        return fileKey.isEmpty() || md5(f).equals(fileKey, ignoreCase = true)
    }

    fun deleteDownload(videoId: String, episodeId: String) {
        // Only the file is removed; its video folder stays.
        fileOf(videoId, episodeId)?.delete()
    }

    /** Fetches url into the episode's file on a worker thread, then tells callback. */
    fun sendDownload(videoId: String, episodeId: String, url: String, fileKey: String, callback: VideoActionCallback?) {
        val f = fileOf(videoId, episodeId)
        Thread {
            val ok = try {
                // Without attach, f is null and f!! throws, which the catch turns into a false
                // result.
                f!!.parentFile?.mkdirs()
                // An existing file is truncated and written from the start.
                URL(url).openStream().use { input -> f.outputStream().use { input.copyTo(it) } }
                true
            } catch (e: Exception) {
                // A failed copy deletes the partial file, so a later isOwned or downloadStateOf
                // does not see it.
                f?.delete()
                false
            }
            // The callback runs on the worker thread, and fileKey is only passed through, not
            // checked against the file.
            callback?.onResult(ok, videoId, episodeId, url, fileKey)
        }.start()
    }

    /**
     * Reads the whole file into memory and writes each digest byte as two lowercase hex digits.
     */
    private fun md5(f: File): String =
        MessageDigest.getInstance("MD5").digest(f.readBytes()).joinToString("") { "%02x".format(it) }

    companion object {
        private val instance = VideoDataRepository()

        fun getInstance(): VideoDataRepository = instance
    }
}
