/*
 * Holds the two pending order JSON strings in one shared instance, read through their getters;
 * both start empty.
 */
package app.wallet.order

/**
 * Order records waiting to be sent at start: the attribution-referred order and the Google in-app
 * orders, each as the JSON the server takes. Empty when none is waiting.
 */
class OrderConfig private constructor() {
    private var afRefOrderJson: String = ""
    private var googleOrderJson: String = ""

    fun getAfRefOrderJson(): String = afRefOrderJson

    fun getGoogleOrderJson(): String = googleOrderJson

    companion object {
        private val instance = OrderConfig()

        @JvmStatic
        fun getInstance(): OrderConfig = instance
    }
}
