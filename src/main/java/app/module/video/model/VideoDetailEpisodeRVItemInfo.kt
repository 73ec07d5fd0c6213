/*
 * Holds one episode as flat constructor fields and re-exposes them under three sets of names, for
 * the adapters and two view models, so one field often answers to several names. duration and size
 * live only in private fields; listener reaches the adapters as onPicked.
 */
package app.module.video.model

/** The episode shape under the name the stores and the SC screens use. */
typealias EpisodeData = VideoDetailEpisodeRVItemInfo

/**
 * One episode of a video detail, built by VideoEpisodeLoader: its id and title, the host its files
 * lie under (columnId), cover, preview and subtitle files, the stream file of each clarity, its
 * free type and billing, and the callback that picks it.
 */
class VideoDetailEpisodeRVItemInfo(
    val episodeId: String,
    val title: String,
    val totalCount: Long,
    val columnId: String,
    val street: String,
    val zip: String,
    val city: String,
    val coverWidth: Int,
    val coverHeight: Int,
    val previewStreet: String,
    val previewCity: String,
    val previewZip: String,
    duration: Long,
    val infoCode: Int,
    val addressMap: HashMap<String, VideoTagInfo>,
    size: Long,
    val updateTime: Int,
    val hdStreet: String,
    val hdCity: String,
    val hdZip: String,
    val freeType: Int,
    val tag: VideoBillInfo,
    val id: Int,
    val listener: (Int, VideoDetailEpisodeRVItemInfo) -> Unit
) {
    /**
     * Returned unchanged by both durationMillis and getDuration; no unit conversion happens here.
     */
    private val seconds = duration
    private val fileSize = size

    /**
     * host, coverHost, path and getShowTitle all return columnId.
     */
    val host: String get() = columnId
    val episodeName: String get() = episodeId

    // Names the adapters read
    val coverHost: String get() = columnId
    val coverUri: String get() = street
    /**
     * chapter, episodeName, episodeId() and getName all return the same episodeId.
     */
    val chapter: String get() = episodeId
    val priceInfo: VideoBillInfo get() = tag
    val onPicked: (Int, VideoDetailEpisodeRVItemInfo) -> Unit get() = listener

    // Names the SC detail view model reads
    fun path(): String = columnId
    fun subtitle(): String = street
    fun episodeId(): String = episodeId
    fun durationMillis(): Long = seconds
    /**
     * number and getDiamondCost both return infoCode.
     */
    fun number(): Int = infoCode
    fun billing(): VideoBillInfo = tag
    /**
     * coverUrl and getExtra return hdStreet, fileKey and getPlayKey hdCity, hdLevel and getStatus
     * freeType.
     */
    fun coverUrl(): String = hdStreet
    fun fileKey(): String = hdCity
    fun hdLevel(): Int = freeType
    /**
     * Returns the map itself, so a change made through tags also shows through getTagMap.
     */
    fun tags(): HashMap<String, VideoTagInfo> = addressMap
    fun label(): String = title

    // Names the VIP-zone detail view model reads
    fun getShowTitle(): String = columnId
    /**
     * subtitle and getTitleSuffix return street, while getSubTitle and label return title.
     */
    fun getTitleSuffix(): String = street
    fun getSubTitle(): String = title
    fun getLength(): Long = fileSize
    fun getDuration(): Long = seconds
    fun getName(): String = episodeId
    fun getBillInfo(): VideoBillInfo = tag
    fun getStatus(): Int = freeType
    fun getTagMap(): HashMap<String, VideoTagInfo> = addressMap
    fun getExtra(): String = hdStreet
    fun getPlayKey(): String = hdCity
    fun getDiamondCost(): Int = infoCode
}
