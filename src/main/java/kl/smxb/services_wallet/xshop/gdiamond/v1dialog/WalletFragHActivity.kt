/*
 * Adds nothing to WalletFragActivity, so it behaves the same under a separate activity class.
 */
package kl.smxb.services_wallet.xshop.gdiamond.v1dialog

class WalletFragHActivity : WalletFragActivity() {
}
