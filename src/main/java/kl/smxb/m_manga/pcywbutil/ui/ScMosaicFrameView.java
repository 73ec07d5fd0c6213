/*
 * Draws a stretched tile bitmap over each privacy region of a source image that is fitted and
 * centered inside the view. It also pulses a highlight over one region at a time and reports taps
 * on regions. onLayout converts items from source pixels into view-pixel rects through
 * computeRects, and drawing and hit testing read only those rects. Two endlessly repeating
 * animators drive the pulse and the choice of region; they are cancelled on detach and restarted
 * on attach. Each instance decodes its own copies of the two bitmaps.
 */
package kl.smxb.m_manga.pcywbutil.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import comic.core.reader.Drawables;
import app.manga.mask.PrivacyMaskItem;

/**
 * Frame view for rendering mosaic regions with tile pattern
 */
public class ScMosaicFrameView extends View {
    public int sourceWidth;
    public int sourceHeight;
    /**
     * Holds one view-pixel rectangle per item, in item order. It is null until computeRects first
     * finds items, and each such run replaces it with a new list.
     */
    public List<Rect> rects;
    public List<PrivacyMaskItem> items;
    public float scale;
    public int offsetX;
    public int offsetY;
    public float highlightScale = 1.0F;
    public int selectedIndex = -1;
    /**
     * Uses the callback type declared by SCMosaicView.
     */
    public SCMosaicView.MosaicClickListener clickListener;
    private ValueAnimator scaleAnimator;
    private ValueAnimator selectionAnimator;
    public float downX;
    public float downY;
    public final Paint paint;
    public final Bitmap highlightBitmap;
    public final Bitmap tileBitmap;

    public ScMosaicFrameView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    public ScMosaicFrameView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        
        tileBitmap = BitmapFactory.decodeResource(getResources(), Drawables.mosaicTile);
        highlightBitmap = BitmapFactory.decodeResource(getResources(), Drawables.mosaicHighlight);
    }

    public final void drawRects(Canvas canvas) {
        // Rects are already in view pixels, so the whole tile is simply stretched into each; scale
        // is checked only to confirm that a fit has been computed.
        if (rects != null && !rects.isEmpty() && scale != 0.0F) {
            for (Rect rect : rects) {
                Rect srcRect = new Rect(0, 0, tileBitmap.getWidth(), tileBitmap.getHeight());
                canvas.drawBitmap(tileBitmap, srcRect, rect, paint);
            }
            
            // Skips -1 and the item count, which is the selection animator's last value.
            if (selectedIndex == -1 || selectedIndex >= rects.size()) {
                return;
            }
            
            Rect selectedRect = rects.get(selectedIndex);
            
            // The radius is the least of half the rect's width, half its height and a tenth of the
            // view width, times the pulse. Example: a 100x100 rect in a 600 px view gives min(50,
            // 50, 60) = 50, or 75 at the peak of 1.5.
            float minRadius = Math.min(
                Math.min(
                    (selectedRect.right - selectedRect.left) / 2.0F,
                    (selectedRect.bottom - selectedRect.top) / 2.0F
                ), 
                ((float)getWidth() / 10.0F)
            ) * highlightScale;
            
            // Anchored at the rect's center; the top-left moves 20 px per unit of pulse above 1.0,
            // and the height follows the bitmap's aspect ratio.
            RectF highlightDest = new RectF(
                (selectedRect.left + selectedRect.right) / 2.0F + 20.0F * (highlightScale - 1.0F),
                (selectedRect.top + selectedRect.bottom) / 2.0F + 20.0F * (highlightScale - 1.0F),
                (selectedRect.left + selectedRect.right) / 2.0F + minRadius,
                (selectedRect.top + selectedRect.bottom) / 2.0F + minRadius * highlightBitmap.getHeight() / highlightBitmap.getWidth()
            );
            
            Rect highlightSrc = new Rect(0, 0, highlightBitmap.getWidth(), highlightBitmap.getHeight());
            canvas.drawBitmap(highlightBitmap, highlightSrc, highlightDest, paint);
        }
    }

    /**
     * x and y are not read. Rects are rebuilt only in onLayout, so a layout pass is requested for
     * the new data.
     */
    public void setData(int x, int y, int sourceWidth, int sourceHeight, List<PrivacyMaskItem> items) {
        this.sourceWidth = sourceWidth;
        this.sourceHeight = sourceHeight;
        this.items = items;
        requestLayout();
        startScaleAnimation();
        startSelectionAnimation();
    }

    public final void computeRects() {
        // Any zero size leaves scale, offsets and rects as they were.
        if (sourceWidth != 0 && sourceHeight != 0 && getWidth() != 0 && getHeight() != 0) {
            float contentRatio = (float)sourceWidth / (float)sourceHeight;
            float viewRatio = (float)getWidth() / (float)getHeight();
            
            // Fit the source inside the view and center it along the axis with spare room
            if (contentRatio < viewRatio) {
                // Example: a 1000x2000 source (ratio 0.5) in a 600x800 view (ratio 0.75) gives
                // scale 2000 / 800 = 2.5, offsetX (600 - 400) / 2 = 100 and offsetY 0. A
                // relatively wider source takes the other branch and is centered vertically.
                scale = 1.0F * sourceHeight / getHeight();
                offsetX = (int)(getWidth() - sourceWidth / scale) / 2;
                offsetY = 0;
            } else {
                scale = 1.0F * sourceWidth / getWidth();
                offsetY = (int)(getHeight() - sourceHeight / scale) / 2;
                offsetX = 0;
            }

            // With null items the earlier rects list is kept.
            if (items == null) return;

            rects = new ArrayList<>();
            for (PrivacyMaskItem item : items) {
                // Continuing the example, an item at left 250, top 500, right 500, bottom 750
                // becomes the rect 200, 200, 300, 300.
                int left = (int)(offsetX + item.getLeft() / scale);
                int top = (int)(offsetY + item.getTop() / scale);
                int width = item.getRight() - item.getLeft();
                int height = item.getBottom() - item.getTop();
                
                Rect rect = new Rect(
                    left,
                    top,
                    (int)(left + width / scale),
                    (int)(top + height / scale)
                );
                rects.add(rect);
            }
        }
    }

    public final void startScaleAnimation() {
        if (scaleAnimator != null) scaleAnimator.cancel();
        // One pulse up to 1.5 and back takes 300 ms and repeats forever, redrawing each frame.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.5F, 1.0F);
        scaleAnimator = animator;
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3 * 100L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                highlightScale = ((Float)animation.getAnimatedValue()).floatValue();
                ScMosaicFrameView.this.invalidate();
            }
        });
        animator.start();
    }

    public final void startSelectionAnimation() {
        if (selectionAnimator != null) {
            selectionAnimator.cancel();
            selectionAnimator = null;
        }
        if (items == null) return;
        
        // Steps linearly through indexes 0 to the item count, two seconds per item, then repeats;
        // null items leave no animator.
        ValueAnimator animator = ValueAnimator.ofInt(0, items.size());
        selectionAnimator = animator;
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(items.size() * 2 * 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                selectedIndex = ((Integer)animation.getAnimatedValue()).intValue();
                ScMosaicFrameView.this.invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the animators that onDetachedFromWindow cancelled; a view that never received
        // data has none to start.
        if (scaleAnimator != null && !scaleAnimator.isStarted()) scaleAnimator.start();
        if (selectionAnimator != null && !selectionAnimator.isStarted()) selectionAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scaleAnimator != null) scaleAnimator.cancel();
        if (selectionAnimator != null) selectionAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRects(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Rects depend on the laid-out size, so every layout pass rebuilds them and requests a
        // redraw.
        computeRects();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                // Returning true for the down event lets the view receive the rest of the gesture,
                // including the up event.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // Movement under 20 px on both axes counts as a tap.
                if (Math.abs(downX - x) < 20 && Math.abs(downY - y) < 20 && rects != null) {
                    for (Rect rect : rects) {
                        // Rect.contains excludes the right and bottom edges, and the touch point
                        // is truncated to whole pixels; the first matching rect fires the listener
                        // once.
                        if (rect != null && rect.contains((int)x, (int)y) && clickListener != null) {
                            clickListener.onMosaicClick();
                            return true;
                        }
                    }
                }
                return false;
            }
            default: {
                return false;
            }
        }
    }

    public void setOnMosaicClickListener(SCMosaicView.MosaicClickListener listener) {
        this.clickListener = listener;
    }
}
