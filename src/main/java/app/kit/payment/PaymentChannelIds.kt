/*
 * Keeps the two billing channel codes as compile-time constants, usable in Java switch cases.
 */
package app.kit.payment

/** The billing channels a shop group sells through: Google Play and the e-wallet. */
object PaymentChannelIds {
    const val GOOGLE = 1000
    const val E_WALLET = 2000
}
