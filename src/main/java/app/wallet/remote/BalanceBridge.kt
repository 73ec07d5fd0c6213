package app.wallet.remote

import app.auth.settings.TimeTracker
import app.wallet.WalletRepository

/**
 * Maps tracker calls onto the shared wallet: progress is diamonds, buffer is points.
 */
class BalanceBridge : TimeTracker {

    @Throws(InterruptedException::class)
    override fun setRunning(run: Boolean) {
        // run is passed on as the async flag.
        WalletRepository.getInstance().fetchBalance(run)
    }

    override fun getProgress(): Long {
        return WalletRepository.getInstance().diamondCount
    }

    override fun getBuffer(): Long {
        return WalletRepository.getInstance().pointsCount
    }

    override fun setBuffer(buffer: Long) {
        WalletRepository.getInstance().setPointsCount(buffer)
    }

    override fun setProgress(elapsed: Long) {
        WalletRepository.getInstance().setDiamondCount(elapsed)
    }
}
