/*
 * Shows a creator row made of a fixed label, the creator's name and an avatar image. The
 * constructor inflates the layout and caches the three child views, and bindCreator fills them and
 * can be called again to rebind.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.imageview.ShapeableImageView
import app.core.ImageLoader
import app.core.resources.AppInitializer
import app.core.common.LayoutIds
import app.core.common.ViewIds

class SCCreatorInfoView : FrameLayout {
    lateinit var coreView: View
    lateinit var creator: TextView
    lateinit var imgCreator: ShapeableImageView
    lateinit var textCreator: TextView

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // With attachToRoot true, inflate adds the layout under this view and returns this view
        // itself, so the lookups below search its children.
        coreView = LayoutInflater.from(context).inflate(LayoutIds.creatorInfo, this, true)
        creator = coreView.findViewById(ViewIds.creatorLabel)
        imgCreator = coreView.findViewById(ViewIds.creatorAvatar)
        textCreator = coreView.findViewById(ViewIds.creatorName)
    }

    /**
     * The label is set from string lookup 60035 on every bind, and the URL is handed to
     * ImageLoader as given.
     */
    fun bindCreator(headUrl: String, textName: String) {
        creator.setText(AppInitializer.getTranslatedString(60035))
        textCreator.setText(textName)
        ImageLoader.loadUrl(imgCreator, headUrl)
    }
}
