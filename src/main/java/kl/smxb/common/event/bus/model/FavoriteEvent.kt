package kl.smxb.common.event.bus.model

/** A book was added to (type 90001) or removed from (90002) the favourites. */
data class FavoriteEvent(val bookId: String, val type: Int)
