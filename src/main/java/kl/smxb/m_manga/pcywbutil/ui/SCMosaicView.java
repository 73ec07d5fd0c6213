/*
 * Draws a stretched tile bitmap over each privacy region and a pulsing highlight image on one
 * region at a time, and reports taps on any region. Region coordinates are in source pixels and
 * are divided by scale, which onLayout sets to sourceWidth over the view width. Two endlessly
 * repeating animators drive the drawing: one pulses highlightScale between 1.0 and 1.5, the other
 * steps selectedIndex through the items. Both animators are cancelled on detach and restarted on
 * attach. loadBitmaps must run before an instance is built, because the constructor captures the
 * shared bitmaps.
 */
package kl.smxb.m_manga.pcywbutil.ui;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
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

import java.util.List;

import comic.core.reader.Drawables;
import app.manga.mask.PrivacyMaskItem;

/**
 * Custom view for rendering mosaic overlays on image regions
 */
public class SCMosaicView extends View {
    public int sourceWidth;
    public List<PrivacyMaskItem> items;
    public float scale;
    public float highlightScale = 1.0F;
    public int selectedIndex = -1;
    public MosaicClickListener clickListener;
    private ValueAnimator scaleAnimator;
    private ValueAnimator selectionAnimator;
    public float downX;
    public float downY;
    public final Paint paint;
    public final Bitmap highlightImage;
    public final Bitmap tileImage;
    /**
     * Shared by every instance and filled by loadBitmaps, which decodes each one only while it is
     * still null.
     */
    public static Bitmap tileBitmap;
    public static Bitmap highlightBitmap;

    public SCMosaicView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Only this constructor forces left-to-right layout; the three-argument one leaves the
        // direction as inherited.
        setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
    }

    public SCMosaicView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Flag 1 is Paint.ANTI_ALIAS_FLAG; this single paint is reused for every bitmap draw.
        paint = new Paint(1);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        
        // Copies whatever the static fields hold at this moment, so a later loadBitmaps call does
        // not reach views already built.
        tileImage = tileBitmap;
        highlightImage = highlightBitmap;
    }

    public static void loadBitmaps(Resources resources) {
        if (tileBitmap == null) {
            tileBitmap = BitmapFactory.decodeResource(resources, Drawables.mosaicTile);
        }
        if (highlightBitmap == null) {
            highlightBitmap = BitmapFactory.decodeResource(resources, Drawables.mosaicHighlight);
        }
    }

    public final void drawMosaic(Canvas canvas) {
        // Example: sourceWidth 1440 on a 720 px wide view gives scale 2, so an item spanning 400
        // to 800 horizontally is drawn from 200 to 400, with the whole tile stretched over it.
        if (items != null && !items.isEmpty() && scale != 0.0F) {
            for (PrivacyMaskItem item : items) {
                Rect destRect = new Rect(
                    (int)(item.getLeft() / scale),
                    (int)(item.getTop() / scale),
                    (int)(item.getRight() / scale),
                    (int)(item.getBottom() / scale)
                );
                
                Rect srcRect = new Rect(0, 0, tileImage.getWidth(), tileImage.getHeight());
                canvas.drawBitmap(tileImage, srcRect, destRect, paint);
            }
            
            // The selection animator's last value equals items.size(); this check skips that value
            // as well as -1.
            if (selectedIndex == -1 || selectedIndex >= items.size()) {
                return;
            }
            
            PrivacyMaskItem selectedItem = items.get(selectedIndex);
            Rect selectedRect = new Rect(
                (int)(selectedItem.getLeft() / scale),
                (int)(selectedItem.getTop() / scale),
                (int)(selectedItem.getRight() / scale),
                (int)(selectedItem.getBottom() / scale)
            );
            
            // The highlight size is the least of half the region's width, half its height and a
            // tenth of the view width, grown by the pulse. Example: a 200x100 region in a 1080 px
            // view gives min(100, 50, 108) = 50, and 75 at highlightScale 1.5.
            float minRadius = Math.min(
                Math.min(
                    (selectedRect.right - selectedRect.left) / 2.0F,
                    (selectedRect.bottom - selectedRect.top) / 2.0F
                ), 
                ((float)getWidth() / 10.0F)
            ) * highlightScale;
            
            // The image's top-left sits at the region's center, moved 20 px per unit of pulse
            // above 1.0 (10 px at 1.5). It reaches the radius to the right, and its height follows
            // the bitmap's aspect ratio.
            RectF highlightDest = new RectF(
                (selectedRect.left + selectedRect.right) / 2.0F + 20.0F * (highlightScale - 1.0F),
                (selectedRect.top + selectedRect.bottom) / 2.0F + 20.0F * (highlightScale - 1.0F),
                (selectedRect.left + selectedRect.right) / 2.0F + minRadius,
                (selectedRect.top + selectedRect.bottom) / 2.0F + minRadius * highlightImage.getHeight() / highlightImage.getWidth()
            );
            
            Rect highlightSrc = new Rect(0, 0, highlightImage.getWidth(), highlightImage.getHeight());
            canvas.drawBitmap(highlightImage, highlightSrc, highlightDest, paint);
        }
    }

    public void setData(int contentWidth, int contentHeight, int containerWidth, int containerHeight, List<PrivacyMaskItem> items) {
        // Only containerWidth and items are read. sourceWidth feeds scale in the next onLayout,
        // which is requested here for a view that is already laid out.
        this.sourceWidth = containerWidth;
        this.items = items;
        requestLayout();
        // Each call replaces the running pair of endlessly repeating animators.
        startScaleAnimation();
        startSelectionAnimation();
    }

    public final void startScaleAnimation() {
        if (scaleAnimator != null) scaleAnimator.cancel();
        // Goes from 1.0 to 1.5 and back in 300 ms, repeating, and each frame redraws the view.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 1.5F, 1.0F);
        scaleAnimator = animator;
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(3 * 100L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                highlightScale = ((Float)animation.getAnimatedValue()).floatValue();
                SCMosaicView.this.invalidate();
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
        
        // Runs linearly from 0 to the item count over two seconds per item, so each index stays
        // selected for about two seconds before wrapping to 0. With null items no animator is
        // created.
        ValueAnimator animator = ValueAnimator.ofInt(0, items.size());
        selectionAnimator = animator;
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(items.size() * 2 * 1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                selectedIndex = ((Integer)animation.getAnimatedValue()).intValue();
                SCMosaicView.this.invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes the animators that onDetachedFromWindow cancelled, so the pulse and cycling
        // continue when the view is shown again.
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
        drawMosaic(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A zero sourceWidth on a laid-out view gives scale 0, which drawMosaic and onTouchEvent
        // treat as nothing to draw or hit.
        scale = 1.0F * sourceWidth / getWidth();
        if (scale != 0.0F) {
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                downX = x;
                downY = y;
                // Claiming the down event is what lets this view receive the matching up event.
                return true;
            }
            case MotionEvent.ACTION_UP: {
                // A tap counts only if the finger moved under 20 px on both axes. The first region
                // containing the point, edges included, fires the listener once, and with no
                // listener set the event is not consumed.
                if (Math.abs(downX - x) < 20 && Math.abs(downY - y) < 20 && items != null) {
                    if (scale == 0.0F) {
                        return false;
                    }
                    for (PrivacyMaskItem item : items) {
                        if (item != null && 
                            x >= item.getLeft() / scale && 
                            x <= item.getRight() / scale && 
                            y >= item.getTop() / scale && 
                            y <= item.getBottom() / scale && 
                            clickListener != null) {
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

    public void setOnMosaicClickListener(MosaicClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Takes no argument, so the callback does not say which region was tapped.
     */
    public interface MosaicClickListener {
        void onMosaicClick();
    }
}
