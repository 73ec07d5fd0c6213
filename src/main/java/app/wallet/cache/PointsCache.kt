/*
 * Mutable holder for the points count, starting at 0.
 */
package app.wallet.cache

class PointsCache {
    var value: Long = 0L
}
