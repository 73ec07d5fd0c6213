/*
 * Shows one banner image in a fragment whose data is filled in from outside. A caller passes a
 * BannerItemState to bindData, which stores the id, URL and position and then hands the item to
 * the subclass hook onDataBound. If the URL is empty, bindData switches to a fallback resource.
 * createExtView reads those stored fields once, loads the image and sends clicks to onItemClick,
 * so binding must happen before the view is created. The same fields go into the saved-state
 * bundle and come back in onCreate.
 */
package kl.smxb.base.ui.fragment.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.core.common.Colors
import app.core.common.LayoutIds
import app.core.common.ViewIds
import ui.state.BannerItemState
import app.core.ImageLoader
import app.core.resources.AppInitializer
import kl.smxb.base.architecture.BaseExtFragment

/**
 * 子类只需实现 onDataBound() 处理具体数据展示
 */
abstract class BaseBannerItemFragment : BaseExtFragment() {

    /**
     * Both views are looked up in createExtView and stay null before that, which is why every
     * later access uses safe calls.
     */
    private var bannerImage: ImageView? = null
    private var tagView: TextView? = null

    /**
     * Any nonzero value takes priority over imageUrl when the image loads; only bindData and the
     * onCreate restore set it.
     */
    private var imageResId: Int = 0
    var itemId: String = ""
    var imageUrl: String = ""

    private var imageLoaded = false
    private var position = -1

    override fun createExtView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        
        val contentView = inflateView(inflater, container, savedInstanceState)
        if (!imageLoaded) {
            imageLoaded = true
        }
        // 通过 findViewById 获取控件
        bannerImage = contentView.findViewById(ViewIds.bannerImage)
        tagView = contentView.findViewById(ViewIds.bannerTag)
        // The tag is hidden on every view creation, and nothing in this class shows it again.
        tagView?.visibility = View.GONE

        //优先使用资源ID加载图片
        bannerImage?.let {
            // Zero means no resource, so the URL is used; for example, after bindData with an
            // empty picUrl, imageResId is nonzero and the fallback resource is loaded instead.
            if (imageResId != 0) {
                ImageLoader.loadResource(it, imageResId)
            } else {
                ImageLoader.loadUrl(it, imageUrl, false)
            }
        }

        bannerImage?.setOnClickListener { onItemClick() }
        return contentView
    }

    override fun onExtStart() {
        super.onExtStart()
    }

    /**
     * 图片被点击时调用
     */
    open fun onItemClick() {
        //子类按需实现
    }

    /**
     * 子类实现数据绑定
     */
    open fun onDataBound(data: BannerItemState) {
        //子类按需实现
    }

    //通用数据绑定逻辑
    fun bindData(position: Int, data: BannerItemState) {
        // The view reads these fields only in createExtView, so a bind after the view exists does
        // not change the image already shown.
        itemId = data.bannerId
        imageUrl = data.picUrl
        this.position = position
        if (imageUrl.isEmpty()) {
            imageResId = Colors.defaultBanner
        }
        // 子类实现具体地数据绑定
        onDataBound(data)
    }

    //重新创建时恢复数据
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let { bundle ->
            val imageResIdBg = bundle.getInt(AppInitializer.getTranslatedString(30605))
            val imageUrlBg = bundle.getString(AppInitializer.getTranslatedString(30606)) ?: ""
            val itemIdBg = bundle.getString(AppInitializer.getTranslatedString(30607)).toString()
            val positionBg = bundle.getInt(AppInitializer.getTranslatedString(30608))

            // Restores only when the saved URL is non-empty and nothing has been bound yet, so
            // data set by an earlier bindData is kept; an item that had only the fallback resource
            // restores nothing.
            if (imageUrlBg.isNotEmpty() && imageUrl.isEmpty()) {
                imageResId = imageResIdBg
                imageUrl = imageUrlBg
                itemId = itemIdBg
                position = positionBg
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // onCreate reads back the same four keys, so a key changed here must change there too.
        outState.putInt(AppInitializer.getTranslatedString(30605), imageResId)
        outState.putString(AppInitializer.getTranslatedString(30607), itemId)
        outState.putString(AppInitializer.getTranslatedString(30606), imageUrl)
        outState.putInt(AppInitializer.getTranslatedString(30608), position)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
    }

    override fun getLayoutRes(): Int {
        return LayoutIds.bannerItem
    }

    /**
     * Both layout getters resolve to the single banner item layout.
     */
    override fun getLayoutId(): Int = getLayoutRes()
}
