/*
 * Mutable holder for the diamond count, starting at 0.
 */
package app.wallet.cache

class DiamondCache {
    var value: Long = 0L
}
