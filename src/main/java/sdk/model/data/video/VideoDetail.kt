package sdk.model.data.video

/** A video's detail and its episodes. */
class VideoDetail {
    var videoId: String? = null
    var title: String? = null
    var description: String? = null
    var host: String? = null
    var cover: String? = null
    var episodes: List<Episode>? = null

    class Episode {
        var episodeId: String? = null
        var title: String? = null
        var index: Int = 0
        var duration: Int = 0
    }
}
