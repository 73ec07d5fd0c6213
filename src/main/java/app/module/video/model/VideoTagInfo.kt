/*
 * Wraps one clarity's stream file; value and getCount both give its path, with a null path turned
 * into an empty string instead of being passed on.
 */
package app.module.video.model

/** One stream file of an episode at one clarity: the clarity's name and where its file lies under the host. */
class VideoTagInfo(val name: String, val filePath: String?, val fileMD5: String?, val fileName: String?) {
    /** The file's path under the host, which callers join to the host to play it. */
    fun value(): String = filePath ?: ""

    fun getCount(): String = value()
}
