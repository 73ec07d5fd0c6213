/*
 * A read-only holder of a host and a nullable catalogue; each entry is an episode with its status,
 * its autoBuy and vip flags, a picture and a purchase record.
 */
package sdk.model.data.common

/**
 * Reply data of an ApiClient call, filled from the server's JSON: one book's catalogue, with the
 * members BookDetailLoader.onCatalogResult reads.
 */
class BookChapters {
    val host: String = ""
    val catalogList: List<Entry>? = null

    /**
     * tryInfo and Purchase.image default to an empty Picture rather than null, so readers need no
     * null check there.
     */
    class Entry(
        val episodeId: String = "",
        val title: String? = null,
        val status: Int = 0,
        val autoBuy: Boolean = false,
        val vip: Boolean = false,
        val expireTime: Long = 0L,
        val pic: Picture? = null,
        val purchaseRecord: Purchase? = null,
        val tryInfo: Picture = Picture(),
    )
    class Picture(val path: String? = null, val md5: String? = null, val fileName: String? = null, val width: Int = 0, val height: Int = 0)
    class Purchase(val time: Long = 0L, val amount: Int = 0, val image: Picture = Picture())
}
