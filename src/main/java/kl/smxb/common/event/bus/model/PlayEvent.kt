package kl.smxb.common.event.bus.model

/** Posted when a video episode is watched: the video, the episode, the position reached and the event type. */
data class PlayEvent(val videoId: String, val episodeId: String, val progress: Long, val type: Int)
