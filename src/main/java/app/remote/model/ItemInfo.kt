/*
 * Plain holders for one episode, its play settings and the files it points to. Strings start empty
 * or null, numbers start at 0, and retryCount starts at 1.
 */
package app.remote.model

/** One episode of a video detail as the server sends it (VideoEpisodeLoader builds the episode rows from it). */
class ItemInfo {
    var episodeId: String = ""
    var title: String = ""
    var totalBrowse: Long = 0
    var duration: Long = 0
    var sequence: Int = 0
    var size: Long = 0
    var status: Int = 0
    /** 0 or 1: free to watch; any other value: preview only. */
    var freeType: Int = 0
    /**
     * This flag is separate from freeType; nothing here keeps the two in step.
     */
    var isPaid: Boolean = false
    /**
     * The cover, preview and subtitle are one file each, null by default.
     */
    var cover: MediaFile? = null
    var preview: MediaFile? = null
    var subtitle: MediaFile? = null
    /** The stream file of each clarity, by clarity name. */
    var files: Map<String, MediaFile>? = null
    var videoInfo: PlayConfig? = null

    /** The play settings of an episode: its config file, the retry count and the time limit. */
    class PlayConfig {
        var config: MediaFile? = null
        var retryCount: Int = 1
        var timestamp: Long = 0
    }
}

/** A file under the detail's host: its path, name, checksum and, for pictures, its size. */
class MediaFile {
    var filePath: String? = null
    var fileName: String? = null
    var fileMD5: String? = null
    var width: Int = 0
    var height: Int = 0
}
