/*
 * Serves as the base for RecyclerView adapters that inflate one layout per row over a list of
 * items. Subclasses create holders with inflateView and wire row clicks through ClickListener,
 * which reports to the listener set with setOnItemClickListener. The pending selection is one flag
 * plus one position behind several accessor pairs. Setting it through any pair changes what every
 * other pair reads.
 */
package app.kit.payment.list.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over one item layout: holds the context, the layout id and the items, inflates
 * rows, and remembers one pending selection (a position a later bind should select).
 */
public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    private Context context;
    private int layoutId;
    private List<T> data;
    private boolean pendingSelection;
    /**
     * -1 means no position has been stored. Clearing the flag does not reset the position, so the
     * old position stays readable.
     */
    private int pendingPosition = -1;
    private OnItemClickListener onItemClickListener;

    /** Reports a click on a row's view with the row's position. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /** Forwards a click on one of a row's views, with the row's position, to the item click listener. */
    public class ClickListener implements View.OnClickListener {
        /**
         * The position is fixed when the listener is created. A listener must be made again at
         * each bind, or it reports an outdated position after rows move.
         */
        private final int position;

        public ClickListener(int position) { this.position = position; }

        @Override
        public void onClick(View v) {
            // Clicks are dropped while no item click listener is set.
            if (onItemClickListener != null) onItemClickListener.onItemClick(v, position);
        }
    }

    public BaseAdapter(Context context, int layoutId, List<T> data) {
        this.context = context;
        this.layoutId = layoutId;
        // A null list becomes an empty one, so getItemCount never reads null. setData keeps the
        // same rule.
        this.data = data != null ? data : new ArrayList<>();
    }

    public Context getContext() { return context; }

    public void setContext(Context context) { this.context = context; }

    public int getLayoutId() { return layoutId; }

    public void setLayoutId(int layoutId) { this.layoutId = layoutId; }

    public List<T> getData() { return data; }

    /**
     * Replacing the list sends no change notification, so callers must notify the RecyclerView
     * themselves after calling this.
     */
    public void setData(List<T> data) { this.data = data != null ? data : new ArrayList<>(); }

    /** The same list as getData. */
    public List<T> getItems() { return data; }

    public void setItems(List<T> items) { setData(items); }

    public void setOnItemClickListener(OnItemClickListener listener) { this.onItemClickListener = listener; }

    public View inflateView(ViewGroup parent, int layoutId) {
        // Inflating with attachToRoot false gives the row the parent's layout params without
        // adding it, since the RecyclerView adds rows itself.
        return LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
    }

    public View inflate(ViewGroup parent, int layoutId) { return inflateView(parent, layoutId); }

    public boolean hasPendingSelection() { return pendingSelection; }

    public int getPendingPosition() { return pendingPosition; }

    public void setPendingSelection(boolean pending) { this.pendingSelection = pending; }

    /** The pending selection under the names the 2nd VIP card's method cells use. */
    public boolean getAutoSelect() { return pendingSelection; }

    public void setAutoSelect(boolean pending) { this.pendingSelection = pending; }

    public int getAutoSelectPosition() { return pendingPosition; }

    /**
     * Writes the same position that setPendingSelectPosition writes, so two kinds of cell in one
     * adapter would overwrite each other.
     */
    public void setAutoSelectPosition(int position) { this.pendingPosition = position; }

    /** The pending selection under the names the v1 diamond cells use. */
    public boolean isPendingSelect() { return pendingSelection; }

    public void setPendingSelect(boolean pending) { this.pendingSelection = pending; }

    public int getPendingSelectPosition() { return pendingPosition; }

    public void setPendingSelectPosition(int position) { this.pendingPosition = position; }

    /** The pending selection under the names the VIP plan cells use. */
    public boolean isPendingClick() { return pendingSelection; }

    public int getPendingClickPosition() { return pendingPosition; }

    public void setPendingClick(boolean pending) { this.pendingSelection = pending; }

    /**
     * Counts whatever list is held at the moment; there is no header or footer row.
     */
    @Override
    public int getItemCount() { return data.size(); }
}
