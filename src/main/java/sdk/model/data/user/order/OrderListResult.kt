/*
 * Holds the order list reply; both fields stay null until filled, while each Order's id starts
 * empty and its amount zero.
 */
package sdk.model.data.user.order

/** Reply data of ApiClient.fetchOrderList: the user's orders, newest last. */
class OrderListResult {
    var host: String? = null
    var orders: List<Order>? = null

    class Order {
        var orderId: String = ""
        var productId: String? = null
        var status: String? = null
        var amount: Int = 0
        var icon: String? = null
    }
}
