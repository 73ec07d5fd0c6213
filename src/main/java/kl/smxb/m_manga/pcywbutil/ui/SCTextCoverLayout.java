/*
 * Places one TextView per item over content drawn from the view's top-left. Each box is sized and
 * positioned by dividing its bounds by scale, with no centering offset. Data arrives through
 * updateItems; until the first measure yields a width it is only stored, and then a task posted 10
 * ms later builds and places the children. Later updateItems calls rebuild at once and clear
 * layoutReady, so a task still pending skips its run.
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
 * Layout for displaying text overlays
 */
public class SCTextCoverLayout extends FrameLayout {
    public List<EpisodeItem> textItems;
    public int sourceWidth;
    public int contentWidth;
    public float scale;
    public boolean firstLayoutPending = true;
    public boolean layoutReady = true;
    public boolean itemsUpdated = false;

    public SCTextCoverLayout(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SCTextCoverLayout(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLayoutDirection(LAYOUT_DIRECTION_LTR);
    }

    /**
     * Clears existing children first, so repeated calls never duplicate views, while a null or
     * empty list leaves the current children in place. New views start visible.
     */
    public void addTextViews() {
        if (textItems != null && !textItems.isEmpty()) {
            removeAllViews();
            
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
            }
        }
    }

    public void positionChildren() {
        int childCount = getChildCount();
        // Placement needs exactly one child per item in list order; otherwise no child is moved or
        // sized.
        if (childCount > 0 && textItems != null && textItems.size() == childCount) {
            for (int i = 0; i < childCount; i++) {
                EpisodeItem item = textItems.get(i);
                EpisodeItem.Bounds bounds = item.getBounds();
                TextView textView = (TextView) getChildAt(i);
                
                textView.setVisibility(VISIBLE);
                textView.setWidth((int)(bounds.width / scale));
                textView.setHeight((int)(bounds.height / scale));
                
                // Example: with scale 0.667, bounds x 300 and y 150 give left and top margins of
                // 450 and 225.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(textView.getLayoutParams());
                params.setMargins(
                    (int)(bounds.x / scale),
                    (int)(bounds.y / scale),
                    0, 0
                );
                textView.setLayoutParams(params);
                
                TextSizeUtils.fitText(
                    textView,
                    (int)(bounds.width / scale),
                    (int)(bounds.height / scale)
                );
            }
            invalidate();
        }
    }

    public void updateItems(int sourceWidth, int sourceHeight, int contentWidth, int contentHeight, List<EpisodeItem> items) {
        this.textItems = items;
        this.contentWidth = contentWidth;
        this.sourceWidth = sourceWidth;
        // Records that real sizes have arrived, which makes the posted task choose sourceWidth
        // over contentWidth as its scale.
        this.itemsUpdated = true;

        // Before the first measure the data is only stored for the posted task; sourceHeight and
        // contentHeight are not read.
        if (firstLayoutPending) {
            this.layoutReady = true;
        } else {
            this.layoutReady = false;
            removeAllViews();
            addTextViews();
            // Float division. Example: sourceWidth 720 and contentWidth 1080 give about 0.667.
            this.scale = (float)sourceWidth / contentWidth;
            positionChildren();
        }
    }

    /**
     * Only delegates; children move only through positionChildren calls from the posted task or
     * updateItems.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (firstLayoutPending) {
            int measuredWidth = getMeasuredWidth();
            if (measuredWidth > 0) {
                firstLayoutPending = false;
                // The measured width is captured now and used by the task 10 ms later, even if the
                // view is measured again in between.
                postDelayed(new Runnable() {
                    public void run() {
                        // Returns early when a later updateItems has already rebuilt the children,
                        // or when no content width exists yet.
                        if (!SCTextCoverLayout.this.layoutReady) return;
                        if (SCTextCoverLayout.this.contentWidth == 0) return;
                        
                        SCTextCoverLayout.this.removeAllViews();
                        SCTextCoverLayout.this.addTextViews();
                        
                        float scaleDenominator;
                        int widthToUse;
                        
                        // Without item data, scale against the measured view width
                        if (SCTextCoverLayout.this.itemsUpdated) {
                            scaleDenominator = (float) SCTextCoverLayout.this.sourceWidth;
                            widthToUse = SCTextCoverLayout.this.contentWidth;
                        } else {
                            scaleDenominator = (float) SCTextCoverLayout.this.contentWidth;
                            widthToUse = measuredWidth;
                        }
                        
                        // Example: with itemsUpdated, sourceWidth 720 over contentWidth 1080 gives
                        // 0.667; otherwise contentWidth 1080 over a measured width of 540 gives 2.
                        SCTextCoverLayout.this.scale = scaleDenominator / widthToUse;
                        SCTextCoverLayout.this.positionChildren();
                    }
                }, 10L);
            }
        }
    }
}
