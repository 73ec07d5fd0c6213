/*
 * Overlays text boxes on content that is fitted and centered inside this frame. Each item becomes
 * a TextView child at the same index, and positionChildren maps the item's bounds from content
 * pixels to view pixels by dividing by scale and adding the centering offset from computeOffsets.
 * The first measure that yields a width posts a task that builds and places the children 10 ms
 * later. Calls to updateItems after that rebuild at once and clear layoutReady, so a task still
 * pending skips its run.
 */
package kl.smxb.m_manga.pcywbutil.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.List;

import comic.core.reader.cover.TextSizeUtils;
import app.viewer.episode.EpisodeItem;

/**
 * Frame layout for displaying text overlay boxes over a letterboxed image
 */
public class SCFrameTextCoverLayout extends FrameLayout {
    public int contentWidth;
    public int contentHeight;
    public int offsetX;
    public int offsetY;
    public float scale;
    public List<EpisodeItem> textItems;
    public int sourceWidth;
    public boolean firstLayoutPending = true;
    public boolean layoutReady = true;

    public SCFrameTextCoverLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SCFrameTextCoverLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    /**
     * Adds one hidden, centered TextView per item after any existing children without removing
     * them, so callers clear the layout first; otherwise the count check in positionChildren fails
     * and nothing is placed. A null or empty list adds nothing.
     */
    public void addTextViews() {
        if (textItems != null && !textItems.isEmpty()) {
            for (EpisodeItem item : textItems) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, 
                    ViewGroup.LayoutParams.WRAP_CONTENT
                );
                textView.setLayoutParams(params);
                
                textView.setTextColor(item.getTextColor());
                textView.setBackgroundColor(item.getBackgroundColor());
                textView.setText(item.getText());
                
                addView(textView);
                textView.setVisibility(GONE);
            }
        }
    }

    public void positionChildren() {
        int childCount = getChildCount();
        // Runs only when each child pairs with the item at its index and scale is nonzero, since
        // every size and margin divides by scale; when skipped, the children stay hidden.
        if (childCount > 0 && textItems != null && scale != 0 && textItems.size() == childCount) {
            for (int i = 0; i < childCount; i++) {
                EpisodeItem item = textItems.get(i);
                EpisodeItem.Bounds bounds = item.getBounds();
                TextView textView = (TextView) getChildAt(i);
                
                textView.setVisibility(VISIBLE);
                textView.setWidth((int)(bounds.width / scale));
                textView.setHeight((int)(bounds.height / scale));
                
                // Margins place the child's top-left corner inside the frame. Example: with scale
                // 2.5 and offsetX 100, an item at x 250 gets a left margin of 100 + 250 / 2.5 =
                // 200.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(textView.getLayoutParams());
                params.setMargins(
                    (int)(offsetX + bounds.x / scale),
                    (int)(offsetY + bounds.y / scale),
                    0, 0
                );
                textView.setLayoutParams(params);
                
                TextSizeUtils.fitText(
                    textView,
                    (int)(bounds.width / scale),
                    (int)(bounds.height / scale)
                );
            }
        }
    }

    public void updateItems(int sourceWidth, int sourceHeight, int contentWidth, int contentHeight, List<EpisodeItem> items) {
        this.textItems = items;
        this.contentWidth = contentWidth;
        this.contentHeight = contentHeight;
        this.sourceWidth = sourceWidth;

        // Before the first measure the data is only stored for the posted task. Later calls
        // rebuild at once, with scale set to contentWidth / sourceWidth and the offsets from the
        // last computeOffsets kept; sourceHeight is not read.
        if (firstLayoutPending) {
            layoutReady = true;
        } else {
            this.layoutReady = false;
            this.removeAllViews();
            addTextViews();
            this.scale = (float)contentWidth / sourceWidth;
            positionChildren();
        }
    }

    /**
     * Fits the content to the measured view by aspect ratio and sets scale as content pixels per
     * view pixel. Example: content 1000x2000 (ratio 0.5) in a 600x800 view (ratio 0.75) takes the
     * first branch: scale is 2000 / 800 = 2.5 and offsetX is (600 - 400) / 2 = 100. Any zero size
     * leaves scale and offsets unchanged, and each branch leaves the other axis's offset as it
     * was.
     */
    public final void computeOffsets() {
        if (contentWidth != 0 && contentHeight != 0 && getMeasuredWidth() != 0 && getMeasuredHeight() != 0) {
            float contentRatio = (float)contentWidth / (float)contentHeight;
            float viewRatio = (float)getMeasuredWidth() / (float)getMeasuredHeight();
            
            // Fit the content inside the view and center it along the axis with spare room
            if (contentRatio < viewRatio) {
                scale = 1.0F * contentHeight / getMeasuredHeight();
                offsetX = (int)(getMeasuredWidth() - contentWidth / scale) / 2;
            } else {
                scale = 1.0F * contentWidth / getMeasuredWidth();
                offsetY = (int)(getMeasuredHeight() - contentHeight / scale) / 2;
            }
        }
    }

    /**
     * Only delegates, so a layout pass does not reposition children; only the posted task or
     * updateItems places them.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Runs once, because the flag is cleared on the first measure with a positive width; the
        // posted task then runs outside this measure pass.
        if (firstLayoutPending) {
            int measuredWidth = getMeasuredWidth();
            if (measuredWidth > 0) {
                firstLayoutPending = false;
                postDelayed(new Runnable() {
                    public void run() {
                        // Skips when a later updateItems has already rebuilt the children, or when
                        // no content size has been set yet.
                        if (!SCFrameTextCoverLayout.this.layoutReady) return;
                        if (SCFrameTextCoverLayout.this.contentWidth == 0) return;
                        
                        SCFrameTextCoverLayout.this.removeAllViews();
                        SCFrameTextCoverLayout.this.addTextViews();
                        SCFrameTextCoverLayout.this.computeOffsets();
                        SCFrameTextCoverLayout.this.positionChildren();
                    }
                }, 10L);
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }
}
