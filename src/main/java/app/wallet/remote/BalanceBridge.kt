/*
 * Exposes WalletRepository's balance through the TimeTracker interface, mapping the elapsed
 * accessors to the diamond count and the start accessors to the points count.
 */
package app.wallet.remote

import app.auth.settings.TimeTracker
import app.wallet.WalletRepository

class BalanceBridge : TimeTracker {

    @Throws(InterruptedException::class)
    override fun setRunning(run: Boolean) {
        // The flag passes through as fetchBalance's asyncOperation, and the counts change only
        // when the response is handled.
        WalletRepository.getInstance().fetchBalance(run)
    }

    override fun getElapsedMillis(): Long {
        return WalletRepository.getInstance().diamondCount
    }

    override fun getStartMillis(): Long {
        return WalletRepository.getInstance().pointsCount
    }

    override fun setStartMillis(buffer: Long) {
        WalletRepository.getInstance().setPointsCount(buffer)
    }

    override fun setElapsedMillis(elapsed: Long) {
        WalletRepository.getInstance().setDiamondCount(elapsed)
    }
}
