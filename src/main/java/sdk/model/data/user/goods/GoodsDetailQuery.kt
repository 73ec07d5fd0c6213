/*
 * Names the account and the goods item of one goods detail lookup.
 */
package sdk.model.data.user.goods

/** Request body sent by ApiClient; its fields go out as the JSON object's keys. */
class GoodsDetailQuery {
    var accountId: String? = null
    var goodsId: String? = null
}
