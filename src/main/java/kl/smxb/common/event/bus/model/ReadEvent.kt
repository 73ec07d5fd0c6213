package kl.smxb.common.event.bus.model

/** An episode of a book was opened for reading (type 90003). */
data class ReadEvent(val bookId: String, val episodeId: String, val type: Int)
