/*
 * Holds one mutable campaign id in a single shared instance. It is kept in memory only and starts
 * at -1.
 */
package app.lib.wallet.config.state.campaign

/** The campaign a shop page was opened for; -1 when it was opened outside any campaign. */
class CampaignConfig private constructor() {
    var campaignId: Int = -1

    companion object {
        private val instance = CampaignConfig()

        @JvmStatic
        fun getInstance(): CampaignConfig = instance
    }
}
