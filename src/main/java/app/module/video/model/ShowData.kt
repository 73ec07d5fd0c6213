/*
 * Keeps a video's detail as flat constructor fields and exposes them again through two sets of
 * accessors, one per reading screen, so several names often lead to one field. The only mutable
 * state is lastPlayed, a Progress that every accessor returns by reference, so a change made
 * through one name shows through all the others.
 */
package app.module.video.model

/**
 * A video's detail as VideoEpisodeLoader stores it: the host its files lie under, title and texts,
 * its clarities (tag), cover and preview files, its episodes (items), creator and contact. The
 * detail screens read it under their own names (below).
 */
class ShowData(
    title: String,
    val description: String,
    val content: String,
    val totalBrowse: Long,
    val tag: List<HdFormat>,
    val episodeNames: List<String>,
    val updateTime: Long,
    val isVip: Boolean,
    val status: Int,
    val host: String,
    val category: String,
    val street: String,
    val zip: String,
    val city: String,
    val width: Int,
    val height: Int,
    val previewStreet: String,
    val previewCity: String,
    val previewZip: String,
    val items: List<VideoDetailEpisodeRVItemInfo>,
    val online: Boolean,
    val geoInfo: GeoInfo,
    val email: String,
    val phone: String
) {
    /** Where the user stopped: the episode and the position in it. */
    class Progress(var episodeId: String, var position: Long) {
        /**
         * episodeCode and lastPosition are read-only views of the same mutable fields, so they
         * follow any later write.
         */
        val episodeCode: String get() = episodeId
        val lastPosition: Long get() = position
        fun episodeId(): String = episodeId
        fun position(): Long = position
    }

    /**
     * Kept private, so the constructor's title can be read only through defaultTitle and
     * getDefaultTitle.
     */
    private val showTitle = title

    /**
     * Every new instance starts with an empty episode id at position 0; the constructor has no say
     * in it.
     */
    val lastPlayed = Progress("", 0L)

    /** Whether the user keeps this video among the favourites. */
    val hdAvailable: Boolean get() = online
    /**
     * isFavorite, hdAvailable above and isSubscribed below all return the same online flag.
     */
    val isFavorite: Boolean get() = online
    /**
     * Recomputed on each read as the plain decimal of totalBrowse, e.g. 12500 gives "12500", with
     * no grouping or units.
     */
    val viewCountText: String get() = totalBrowse.toString()

    /** Forgets where the user stopped. */
    fun reset() {
        // Clears the fields in place rather than replacing lastPlayed, because every accessor
        // hands out this one object.
        lastPlayed.episodeId = ""
        lastPlayed.position = 0L
    }

    // Names the SC detail screen and view model read
    fun title(): String = host
    fun posterPath(): String = street
    fun filePath(): String = previewStreet
    fun hdPath(): String = previewCity
    fun sourceUrl(): String = previewZip
    fun progress(): Progress = lastPlayed
    fun defaultTitle(): String = showTitle
    fun getIsFreeAccess(): Boolean = isVip
    fun eventKey(): String = category
    fun episodeList(): List<VideoDetailEpisodeRVItemInfo> = items
    fun getTags(): List<HdFormat> = tag
    fun getAvatarHost(): String = host
    fun getAvatarPath(): String = zip
    fun getCreatorName(): String = geoInfo.name
    /**
     * Same text as viewCountText, rebuilt from totalBrowse on each call.
     */
    fun getViewText(): String = viewCountText
    fun isSubscribed(): Boolean = online

    // Names the VIP-zone view model reads
    fun getTitle(): String = host
    fun getPath(): String = street
    fun getDefaultTitle(): String = showTitle
    /**
     * Returns the shared lastPlayed, the same object that progress() returns.
     */
    fun getProgress(): Progress = lastPlayed
    fun getSuffix(): String = previewStreet
    fun getShareTitle(): String = previewCity
    fun getShareDesc(): String = previewZip
    fun isComplete(): Boolean = isVip
    fun getCode(): String = category
    /**
     * Returns the constructor's list itself, so both sets of names see one episode list.
     */
    fun getEpisodes(): List<VideoDetailEpisodeRVItemInfo> = items
}
