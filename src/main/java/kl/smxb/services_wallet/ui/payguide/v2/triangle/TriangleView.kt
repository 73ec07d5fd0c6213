/*
 * Draws a filled, downward-pointing triangle that is centred horizontally in the view and spans
 * its full height. When the view is sized, onSizeChanged derives the base width, tip height and
 * horizontal offset and rebuilds the path. dispatchDraw then shifts the canvas by that offset and
 * fills the path, so the path must exist before the first draw.
 */
package kl.smxb.services_wallet.ui.payguide.v2.triangle

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import app.lib.wallet.R

public class TriangleView : View {

    private var baseWidth = 0
    private var tipHeight = 0
    private var offsetX = 0

    private var paint: Paint? = null
    private var path: Path? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        initPaint()
    }

    /**
     * 屏幕宽度
     */
    private fun getScreenWidth(): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val outMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(outMetrics)
        return outMetrics.widthPixels
    }

    private fun initPaint() {
        paint = Paint()
        paint!!.color = resources.getColor(R.color.brown)
        paint!!.isAntiAlias = true
        paint!!.style = Paint.Style.FILL
    }

    /**
     * Vertices sit at local coordinates (0,0), (baseWidth,0) and (baseWidth/2, tipHeight). The
     * horizontal centring comes from the canvas translation in dispatchDraw, not from the path
     * itself.
     */
    private fun buildPath() {
        path = Path()
        path!!.moveTo(0f, 0f) // 此点为多边形的起点

        path!!.lineTo(baseWidth.toFloat(), 0f)
        path!!.lineTo((baseWidth / 2).toFloat(), tipHeight.toFloat())
        path!!.close() // 使这些点构成封闭的多边形
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The translation runs after super.dispatchDraw, so child drawing is not shifted and the
        // triangle is painted on top of it.
        canvas.translate(offsetX.toFloat(), 0f)
        canvas.drawPath(path!!, paint!!)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        // For example, w=400 and h=30 give baseWidth 40 and offsetX 180, so the base spans x 180
        // to 220 and the tip is at (200,30). Integer division rounds odd widths down.
        baseWidth = w / 10
        tipHeight = h
        offsetX = w / 2 - baseWidth / 2

        buildPath()
    }
}
