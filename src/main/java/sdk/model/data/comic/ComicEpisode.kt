/*
 * A read-only holder; isValid and the two millisecond times default to false and zero.
 */
package sdk.model.data.comic

/**
 * Reply data of an ApiClient call, filled from the server's JSON: the result of unlocking an
 * episode (or the whole book), with the user's balances after it.
 */
class ComicEpisode {
    val isValid: Boolean = false
    val elapsedMillis: Long = 0L
    val startMillis: Long = 0L
}
