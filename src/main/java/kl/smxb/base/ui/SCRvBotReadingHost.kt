/*
 * Watches every touch passing through this container and turns short gestures into onTap calls,
 * returning whatever super.dispatchTouchEvent returns so the children still receive each event.
 * ACTION_DOWN records where the gesture starts. ACTION_MOVE tracks the largest distance from that
 * start and schedules a 200 ms check. ACTION_UP decides whether the gesture was a tap and then
 * clears the state. Any other action, or a null event, clears the state as well. Exceptions thrown
 * while tracking are logged and swallowed, so dispatch to the children still happens.
 */
package kl.smxb.base.ui

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout
import app.log.Logger
import kotlin.math.abs

class SCRvBotReadingHost(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

	private var downEvent: MotionEvent? = null
	private var lastEvent: MotionEvent? = null
	/**
	 * A device-scaled distance in pixels below which movement still counts as a tap.
	 */
	private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
	/**
	 * The largest absolute distance on each axis from the down position during the current
	 * gesture, checked against touchSlop on ACTION_UP.
	 */
	private var maxDeltaX = 0f
	private var maxDeltaY = 0f
	private var downX = 0f
	private var downY = 0f
	private var onTap: (() -> Unit)? = null
	private lateinit var onLongPress: () -> Unit
	/**
	 * True while a check posted from ACTION_MOVE is pending; further moves then increase tapCount
	 * instead of posting again.
	 */
	private var pendingLongPress = false
	private var pendingCheck: Runnable? = null
	private var tapCount = 0

	fun setDoNotInterceptTouchEvent(canIntercept: Boolean) {}

	fun setOnTap(action: (() -> Unit)?) {
		onTap = action
	}

	fun setOnLongPress(callback: () -> Unit) {
		onLongPress = callback
	}

	fun resetDeltas() {
		maxDeltaY = 0f
		maxDeltaX = 0f
		downX = 0f
		downY = 0f
	}

	override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
		try {
			if (ev == null) {
				resetDeltas()
				downEvent = null
			} else {
				when (ev.action) {
					MotionEvent.ACTION_DOWN -> {
						// The start position is taken only when no gesture is being tracked, so a
						// second DOWN without an UP in between keeps the first start.
						if (downEvent == null) {
							downX = ev.rawX
							downY = ev.rawY
						}
						downEvent = ev
						lastEvent = MotionEvent.obtain(ev)
						tapCount = 0
					}
					MotionEvent.ACTION_UP -> {
						// The gesture ends here, so its pending check must not touch the next one.
						removeCallbacks(pendingCheck)
						pendingLongPress = false
						lastEvent = MotionEvent.obtain(ev)
						downEvent?.let {
							when {
								// With touchSlop 8, a release after moves peaking at 3 px on x and
								// 5 px on y calls onTap through the second branch, as does a
								// release with no moves at all; a 12 px peak on either axis calls
								// nothing unless tapCount is exactly 1.
								tapCount == 1 -> onTap?.invoke()
								maxDeltaX < touchSlop && maxDeltaY < touchSlop && (maxDeltaX >= 0f || maxDeltaY >= 0f) ->
									onTap?.invoke()
							}
						}
						downEvent = null
						resetDeltas()
						tapCount = 0
					}
					MotionEvent.ACTION_MOVE -> {
						lastEvent = MotionEvent.obtain(ev)
						downEvent?.let {
							val deltaX = abs(ev.rawX - downX)
							val deltaY = abs(ev.rawY - downY)

							if (maxDeltaX < deltaX) maxDeltaX = deltaX
							if (maxDeltaY < deltaY) maxDeltaY = deltaY

							if (!pendingLongPress) {
								if (deltaX < touchSlop || deltaY < touchSlop) {
									pendingLongPress = true
									// Start (100,100) and last (103,102) with slop 8 give
									// distances 3 and 2, so onTap fires; a last position of
									// (100,105) gives distX 0, so there is no tap, though tracking
									// is still cleared.
									pendingCheck = Runnable {
										pendingLongPress = false
										downEvent?.let {
											val lastX = lastEvent?.rawX ?: 0f
											val lastY = lastEvent?.rawY ?: 0f
											val distX = abs(lastX - downX)
											val distY = abs(lastY - downY)
											// With downEvent cleared, the UP that follows skips
											// its own tap decision and later moves are ignored.
											downEvent = null
											resetDeltas()
											if (distX < touchSlop && distY < touchSlop && distX > 0 && distY > 0) {
												onTap?.invoke()
												tapCount = 0
											}
										}
									}
									postDelayed(pendingCheck, 200)
								}
							} else {
								// Counts moves that arrive while the check is pending; ACTION_UP
								// treats a count of exactly 1 as a tap, whatever the distance.
								tapCount++
							}
						}
					}
					else -> {
						// Cancel, and any action value not matched above, clears the tracked
						// gesture; a check that was already posted still runs and then finds
						// downEvent null.
						resetDeltas()
						downEvent = null
					}
				}
			}
		} catch (e: Exception) {
			Logger.logException(e)
		}
		return super.dispatchTouchEvent(ev)
	}
}
