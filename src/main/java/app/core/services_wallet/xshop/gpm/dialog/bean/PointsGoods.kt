package app.core.services_wallet.xshop.gpm.dialog.bean

/** A good of the points mall: its id, images, prices in points, stock and kind. */
data class PointsGoods(
    val id: String,
    val thumb: String,
    val origin_price: Int,
    val is_hot: Boolean,
    val true_price: Int,
    val main_image: String,
    val desc: String,
    val is_shelves: Boolean,
    val number: Int,
    val goods_type: String,
    val sort_order: Int,
) {
    /** The price the exchange dialog shows. */
    val price: Int get() = true_price

    /** The stock the exchange dialog shows. */
    val bonus: Int get() = number
}
