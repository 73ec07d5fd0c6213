/*
 * Draws a fifteen-day check-in track: a line split into checked and unchecked parts, a small start
 * dot, larger circles at the 3-, 7- and 15-day marks, reward icons above those marks and
 * translated labels below them. setCheckInDays and setIconList store new state and schedule a
 * redraw. onDraw goes through drawProgress or drawPreview depending on dirty. Both then pick a
 * layout from SessionManager.instance.isSupported: drawAnimatedProgress starts at the right and
 * fills leftward, and drawFixedProgress runs left to right. The constructor builds the paints
 * before any draw.
 */
package kl.smxb.services_task.ui.widgets

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import app.session2.SessionManager
import app.core.resources.AppInitializer
import app.core.ImageLoader
import app.util.DpConverter
import app.common.task.ColorRes
import app.task.model.ContinuousSignRewardInfo

/**
 * 连续签到任务分处进度条
 */
class SCCheckInProgressBar : View {

    private val strokeWidth = DpConverter.toPixels(context, 5f).toFloat()

    /**
     * Number of days on the track: the width is cut into this many equal steps, and setCheckInDays
     * wraps larger counts modulo this value.
     */
    private val dayCount = 15

    private val dotRadius = DpConverter.toPixels(context, 6f).toFloat()

    private val circleRadius = DpConverter.toPixels(context, 8f).toFloat()

    private lateinit var checkInPaint: Paint

    private lateinit var noCheckInPaint: Paint

    private lateinit var textPaint: Paint

    private val noCheckInColor = ContextCompat.getColor(context, ColorRes.noCheckIn)

    private val checkInColor = ContextCompat.getColor(context, ColorRes.checkIn)

    private val textColor = ContextCompat.getColor(context, ColorRes.text)

    /**
     * Kept within 0..dayCount by setCheckInDays; every colour choice in both layouts compares
     * against it.
     */
    private var checkInDays = 0

    /**
     * Set by setCheckInDays and cleared by drawProgress after it posts another invalidate, so each
     * count change produces two frames.
     */
    private var dirty = false

    private val topPadding = DpConverter.toPixels(context, 6f).toFloat()

    private val textTopMargin = DpConverter.toPixels(context, 8f).toFloat()

    private val iconWidth = DpConverter.toPixels(context, 26f)

    private val iconHeight = DpConverter.toPixels(context, 20f)

    private val viewHeight = DpConverter.toPixels(context, 24f)

    private var iconLeft: Drawable? = null
    private var iconMiddle: Drawable? = null
    private var iconRight: Drawable? = null
    private val textWidth = DpConverter.toPixels(context, 30f)
    /**
     * Half of this is taken off the width to find the track end, e.g. 35dp at 3x density is 105px,
     * so a 1080px view ends at 1080 - 52 = 1028.
     */
    private val endInset = DpConverter.toPixels(context, 35f)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initPaints()
    }

    /**
     * Draws the same as drawPreview; the reset of dirty happens after posting, so the posted frame
     * takes the drawPreview path.
     */
    private fun drawProgress(canvas: Canvas) {
        if(SessionManager.instance.isSupported) {
            drawAnimatedProgress(canvas)
        } else {
            drawFixedProgress(canvas)
        }
        postInvalidate()
        dirty = false
    }

    private fun drawPreview(canvas: Canvas) {
        if(SessionManager.instance.isSupported) {
            drawAnimatedProgress(canvas)
        } else {
            drawFixedProgress(canvas)
        }
    }

    /**
     * Right-to-left layout. With width 1080 and endInset 105px, avgWidth is (1080 - 52) / 15 = 68
     * by integer division, so for 5 days the grey part spans 1..681 and the checked part
     * 681..1020.
     */
    private fun drawAnimatedProgress(canvas: Canvas?) {
        val paddingRight = (width - endInset / 2).toFloat()
        val avgWidth = ((width - endInset / 2) / dayCount).toFloat()
        val flag = topPadding + circleRadius + iconWidth

        if (checkInDays < dayCount) {
            canvas?.drawLine(1f,
                    flag,
                    (dayCount - checkInDays) * avgWidth + 1f,
                    flag,
                    noCheckInPaint)

            canvas?.drawLine((dayCount - checkInDays) * avgWidth + 1f,
                    flag,
                    avgWidth * dayCount,
                    flag,
                    checkInPaint)
        } else if (checkInDays == dayCount) {
            canvas?.drawLine(1f, flag, avgWidth * dayCount, flag, checkInPaint)
        }

        if (checkInDays < 1) {
            canvas?.drawCircle(paddingRight, flag, dotRadius, noCheckInPaint)
        } else {
            canvas?.drawCircle(paddingRight, flag, dotRadius, checkInPaint)
        }

        // For the N-day mark the circle sits at step dayCount - N (12 for 3, 8 for 7), and the
        // 15-day circle sits at the left edge; each fills once checkInDays reaches N.
        if (checkInDays < 3) {
            canvas?.drawCircle(avgWidth * 12, flag, circleRadius, noCheckInPaint)
        } else {
            canvas?.drawCircle(avgWidth * 12, flag, circleRadius, checkInPaint)
        }
        if (checkInDays < 7) {
            canvas?.drawCircle(avgWidth * 8, flag, circleRadius, noCheckInPaint)
        } else {
            canvas?.drawCircle(avgWidth * 8, flag, circleRadius, checkInPaint)
        }
        if (checkInDays < 15) {
            canvas?.drawCircle(circleRadius, flag, circleRadius, noCheckInPaint)
        } else {
            canvas?.drawCircle(circleRadius, flag, circleRadius, checkInPaint)
        }

        // Icons are centred over their marks; the 3-day icon is bottom-aligned with height
        // iconHeight, the other two span 0..viewHeight, and the 15-day icon is pinned to x
        // 0..iconWidth.
        iconLeft?.bounds = Rect((avgWidth * 12 - iconWidth / 2).toInt(),
                viewHeight - iconHeight,
                (avgWidth * 12 + iconWidth / 2).toInt(),
                viewHeight)
        iconLeft?.draw(canvas!!)
        iconMiddle?.bounds = Rect((avgWidth * 8 - iconWidth / 2).toInt(),
                0,
                (avgWidth * 8 + iconWidth / 2).toInt(),
                viewHeight)
        iconMiddle?.draw(canvas!!)
        iconRight?.bounds = Rect(0, 0, iconWidth, viewHeight)
        iconRight?.draw(canvas!!)

        // All labels share one baseline, a circle diameter plus textTopMargin below the track
        // centre, and begin textWidth/2 left of their mark.
        val y = flag + circleRadius * 2 + textTopMargin
        canvas?.drawText(AppInitializer.getTranslatedString(60452),
                (avgWidth * 12 - textWidth / 2),
                y,
                textPaint)
        canvas?.drawText(AppInitializer.getTranslatedString(60453),
                (avgWidth * 8 - textWidth / 2),
                y,
                textPaint)
        canvas?.drawText(AppInitializer.getTranslatedString(60454),
                0f,
                y,
                textPaint)
    }

    /**
     * Left-to-right layout with avgWidth = width / 15, truncated. At width 1080 it is 72: marks
     * land at x 216 and 504, the end circle at 1028, and 5 days draw checked 1..361 and grey
     * 361..1028.
     */
    private fun drawFixedProgress(canvas: Canvas?) {
        val avgWidth = (width / dayCount).toFloat()
        val flag = topPadding + circleRadius + iconWidth

        if (checkInDays < dayCount) {
            canvas?.drawLine(1f, flag, 1 + checkInDays * avgWidth, flag, checkInPaint)
            canvas?.drawLine((1 + checkInDays * avgWidth),
                    flag,
                    (width - endInset / 2).toFloat(),
                    flag,
                    noCheckInPaint)
        } else if (checkInDays == dayCount) {
            // A full track is one checked line ending circleRadius short of 15 steps, e.g. 1080 -
            // 24 = 1056 at 3x density.
            canvas?.drawLine(1f,
                    flag,
                    (checkInDays * avgWidth) - circleRadius,
                    flag,
                    checkInPaint)
        }

        if (checkInDays < 1) {
            canvas?.drawCircle(dotRadius, flag, dotRadius, noCheckInPaint)
        } else {
            canvas?.drawCircle(dotRadius, flag, dotRadius, checkInPaint)
        }

        if (checkInDays < 3) {
            canvas?.drawCircle(avgWidth * 3, flag, circleRadius, noCheckInPaint)
        } else {
            canvas?.drawCircle(avgWidth * 3, flag, circleRadius, checkInPaint)
        }
        if (checkInDays < 7) {
            canvas?.drawCircle(avgWidth * 7, flag, circleRadius, noCheckInPaint)
        } else {
            canvas?.drawCircle(avgWidth * 7, flag, circleRadius, checkInPaint)
        }
        if (checkInDays < 15) {
            canvas?.drawCircle((width - endInset / 2).toFloat(), flag, circleRadius, noCheckInPaint)
        } else {
            canvas?.drawCircle((width - endInset / 2).toFloat(), flag, circleRadius, checkInPaint)
        }

        iconLeft?.bounds = Rect((avgWidth * 3 - iconWidth / 2).toInt(),
                viewHeight - iconHeight,
                (avgWidth * 3 + iconWidth / 2).toInt(),
                viewHeight)
        iconLeft?.draw(canvas!!)
        iconMiddle?.bounds = Rect((avgWidth * 7 - iconWidth / 2).toInt(),
                0,
                (avgWidth * 7 + iconWidth / 2).toInt(),
                viewHeight)
        iconMiddle?.draw(canvas!!)
        iconRight?.bounds = Rect((width - endInset / 2) - iconWidth / 2,
                0,
                (width - endInset / 2) + iconWidth / 2,
                viewHeight)
        iconRight?.draw(canvas!!)

        val y = flag + circleRadius * 2 + textTopMargin
        canvas?.drawText(AppInitializer.getTranslatedString(60452),
                (avgWidth * 3 - textWidth / 2),
                y,
                textPaint)
        canvas?.drawText(AppInitializer.getTranslatedString(60453),
                (avgWidth * 7 - textWidth / 2),
                y,
                textPaint)
        canvas?.drawText(AppInitializer.getTranslatedString(60454),
                (width - endInset - 10).toFloat(),
                y,
                textPaint)
    }

    /**
     * Runs in the constructor, before any onDraw, so the lateinit paints are set before a draw
     * reads them.
     */
    private fun initPaints() {
        layoutDirection = LAYOUT_DIRECTION_LOCALE
        // The view renders through a software layer; both track paints use SRC mode, so where
        // lines and circles overlap the later shape replaces pixels instead of blending.
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        checkInPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = this@SCCheckInProgressBar.strokeWidth
            color = checkInColor
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            style = Paint.Style.FILL
        }
        noCheckInPaint = Paint().apply {
            isAntiAlias = true
            strokeWidth = this@SCCheckInProgressBar.strokeWidth
            color = noCheckInColor
            xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
            style = Paint.Style.FILL
        }
        textPaint = Paint().apply {
            isAntiAlias = true
            color = textColor
            textSize = DpConverter.toPixels(context, 12f).toFloat()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if(dirty) {
            drawProgress(canvas)
        } else
            drawPreview(canvas)
    }

    /**
     * Above 15 wraps by modulo (17 becomes 2, 30 becomes 0), negatives become 0, and 15 itself
     * stays, giving a full track.
     */
    fun setCheckInDays(checkIn: Int) {
        val days = when {
            checkIn > dayCount -> {
                checkIn % dayCount
            }
            checkIn < 0 -> {
                0
            }
            else -> {
                checkIn
            }
        }
        this.checkInDays = days
        // Marks the data as changed and requests a redraw.
        this.dirty = true
        postInvalidate()
    }

    /* Set the 3 rewards' icons */
    fun setIconList(iconList: List<ContinuousSignRewardInfo>?) {
        // Fewer than three entries leaves the current icons unchanged; only the first three are
        // read, for the 3-, 7- and 15-day marks in that order.
        if (iconList.isNullOrEmpty() || iconList.size < 3) return

        iconLeft = ImageLoader.loadDrawable(context, iconList[0].rewardIcon)
        iconMiddle = ImageLoader.loadDrawable(context, iconList[1].rewardIcon)
        iconRight = ImageLoader.loadDrawable(context, iconList[2].rewardIcon)
        postInvalidate()
    }

}
