/*
 * Holds one mutable lock state in a single shared instance. It is kept in memory only and starts
 * at -1.
 */
package app.lib.wallet.config.state.update

/** The state of the shop's alternative (web) payment flow; -1 when none is locked in. */
class AltUpdateManagerLock private constructor() {
    var lockState: Int = -1

    companion object {
        private val instance = AltUpdateManagerLock()

        @JvmStatic
        fun getInstance(): AltUpdateManagerLock = instance
    }
}
