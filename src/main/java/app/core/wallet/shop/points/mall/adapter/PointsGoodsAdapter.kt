/*
 * Binds a fixed list of PointsGoods to rows. Each holder finds its image, name and price views
 * once when created. Binding fills them from one good and sets a click handler that reports the
 * row's position and good to onSelected.
 */
package app.core.wallet.shop.points.mall.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.activity.holder.ItemViewHolder
import app.core.ImageLoader
import app.core.services_wallet.xshop.gpm.dialog.bean.PointsGoods
import app.core.wallet.LayoutIds
import app.core.wallet.ViewIds

/** The points mall's goods grid: image, text and price of each good; a tap reports the good. */
class PointsGoodsAdapter(
    private val context: Context,
    private val goods: List<PointsGoods>,
    private val onSelected: (Int, PointsGoods) -> Unit,
) : RecyclerView.Adapter<PointsGoodsAdapter.GoodsHolder>() {

    /**
     * Inflates with the adapter's context rather than the parent's, and with attachToRoot false,
     * because RecyclerView attaches rows itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsHolder =
        GoodsHolder(LayoutInflater.from(context).inflate(LayoutIds.item_points_goods, parent, false))

    override fun onBindViewHolder(holder: GoodsHolder, position: Int) {
        val item = goods[position]
        // Shows main_image rather than thumb, desc as the name, and true_price rather than
        // origin_price.
        ImageLoader.loadRaw(holder.image, item.main_image)
        holder.name.text = item.desc
        holder.price.text = item.true_price.toString()
        // The position is read at click time through bindingAdapterPosition, so it stays correct
        // after moves. While the row is being removed it can be RecyclerView.NO_POSITION, which is
        // -1. The good itself is captured at bind time.
        holder.itemView.setOnClickListener { onSelected(holder.bindingAdapterPosition, item) }
    }

    override fun getItemCount(): Int = goods.size

    /**
     * Holding the three views saves a findViewById call on every bind.
     */
    class GoodsHolder(itemView: View) : ItemViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(ViewIds.goods_image)
        val name: TextView = itemView.findViewById(ViewIds.goods_name)
        val price: TextView = itemView.findViewById(ViewIds.goods_price)
    }
}
