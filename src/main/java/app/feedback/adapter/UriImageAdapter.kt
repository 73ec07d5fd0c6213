/*
 * Shows a list of image Uris, each loaded with Glide and paired with a close icon. Clicks on the
 * icon go to the base ItemClickListener with the row position. Rows are read from the uris field
 * rather than from the base adapter's data.
 */
package app.feedback.adapter

import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.activity.holder.ItemViewHolder
import app.browse.base.BaseListAdapter
import app.me.res.ViewIds

class UriImageAdapter(context: Context, layoutId: Int, dataList: List<Uri>) :
    BaseListAdapter<Uri>(context, layoutId, dataList) {

    var uris: MutableList<Uri> = ArrayList()

    init {
        initContext(context)
        setLayoutResId(layoutId)
        // uris points at the same list object that was passed in, so edits made through either
        // reference show in both.
        uris = dataList as MutableList<Uri>
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        val vh: UriImageViewHolder = holder as UriImageViewHolder
        val imgUrl = uris[position]
        vh.bindImage(imgUrl)

        vh.closeImage.setOnClickListener(ItemClickListener(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        return UriImageViewHolder(inflate(parent, layoutResId))
    }

    class UriImageViewHolder(itemView: View) :
        ItemViewHolder(itemView) {

        val imageView = itemView.findViewById<ImageView>(ViewIds.uriImage)
        val closeImage = itemView.findViewById<ImageView>(ViewIds.uriClose)

        fun bindImage(data: Uri) {
            // into(imageView) replaces any earlier request on the same view, so a recycled row
            // does not keep loading the previous Uri.
            com.bumptech.glide.Glide.with(imageView).load(data).into(imageView)
        }

    }
}
