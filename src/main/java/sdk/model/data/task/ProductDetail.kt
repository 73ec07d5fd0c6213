/*
 * exchanged starts false and balance starts at 0 until parsed.
 */
package sdk.model.data.task

/** Reply data of ApiClient.fetchProductDetail (a points-mall exchange): done or not, and the points left. */
class ProductDetail {
    var exchanged: Boolean = false
    var balance: Long = 0L
}
