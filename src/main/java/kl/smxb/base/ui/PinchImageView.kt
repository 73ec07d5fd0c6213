/*
 * Keeps the user's zoom and pan in a matrix separate from the fit, and on every change rebuilds
 * the image matrix as the FIT_CENTER mapping followed by that zoom. A ScaleGestureDetector updates
 * the zoom and a running scale clamped to 1 to 4, and one-finger moves pan only above 1x. At
 * exactly 1x the view goes back to plain FIT_CENTER and the zoom matrix is reset.
 */
package kl.smxb.base.ui

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import androidx.appcompat.widget.AppCompatImageView

/**
 * An ImageView that the user can zoom with two fingers (between 1x and 4x of the fitted size) and
 * move with one finger while zoomed.
 */
class PinchImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    /**
     * Holds zoom and pan in view pixels, applied after the fit.
     */
    private val zoom = Matrix()
    /**
     * The total zoom over the fitted size, always kept between 1 and 4.
     */
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // For example, at scale 3 a detector factor of 2 gives 6, clamped to 4, so the matrix
            // is scaled by 4/3 about the fingers' focus point.
            val next = (scale * detector.scaleFactor).coerceIn(1f, 4f)
            val factor = next / scale
            scale = next
            zoom.postScale(factor, factor, detector.focusX, detector.focusY)
            // Back at 1x any leftover pan is dropped, so the image sits centred again.
            if (scale == 1f) zoom.reset()
            applyZoom()
            return true
        }
    })

    init {
        scaleType = ScaleType.FIT_CENTER
    }

    private fun applyZoom() {
        if (scale == 1f) {
            scaleType = ScaleType.FIT_CENTER
            return
        }
        scaleType = ScaleType.MATRIX
        // The fit is recomputed every time, so it follows the current drawable and view size.
        val fitted = fittedMatrix()
        // postConcat applies the zoom after the fit, so its translations stay in view pixels.
        fitted.postConcat(zoom)
        imageMatrix = fitted
    }

    /** The FIT_CENTER matrix of the current drawable in this view. */
    private fun fittedMatrix(): Matrix {
        val m = Matrix()
        val d = drawable ?: return m
        val dw = d.intrinsicWidth.toFloat()
        val dh = d.intrinsicHeight.toFloat()
        // Without a sized drawable or a laid-out view, the identity matrix is returned.
        if (dw <= 0 || dh <= 0 || width == 0 || height == 0) return m
        // For example, a 1000×500 image in a 500×500 view gives s = 0.5, a width of 500 and a
        // height of 250, so a 125 px top offset and no side offset.
        val s = minOf(width / dw, height / dh)
        m.postScale(s, s)
        m.postTranslate((width - dw * s) / 2f, (height - dh * s) / 2f)
        return m
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // The detector sees every event first, so isInProgress is up to date for the move check
        // below.
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // When a finger lifts, panning continues from a finger that stays down, so the
                // image does not jump.
                val i = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(i)
                lastY = event.getY(i)
            }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1 && scale > 1f) {
                zoom.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                applyZoom()
            }
        }
        // Consumes every touch, so the gesture stays with this view.
        return true
    }
}
