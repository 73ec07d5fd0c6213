/*
 * A process-wide flag that only checkMode can change; it starts false, meaning the second layout.
 */
package app.modules.wallet.shop.diamond.data.payment.config

/** Which recharge overlay layout is showing: the main one (true) or the second. */
object PaymentConfig {
    var mainMode: Boolean = false
        private set

    fun checkMode(main: Boolean) {
        mainMode = main
    }
}
