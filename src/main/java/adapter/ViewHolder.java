/*
 * Wraps one inflated row view and caches its child views by id in a SparseArray, so each id is
 * looked up with findViewById only until a non-null result is stored. The constructor tags the row
 * view with the holder, which lets ListItemAdapter recover it from a recycled view. The setters
 * return the holder for chaining.
 */
package adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 通用的ViewHolder
 */
public class ViewHolder {
    private View itemView;
    private SparseArray<View> views;
    /**
     * The adapter updates this when the row is recycled for another position.
     */
    protected int position;

    public ViewHolder(Context context, View itemView, ViewGroup parent, int position) {
        this.itemView = itemView;
        this.position = position;
        views = new SparseArray<View>();
        this.itemView.setTag(this);

    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View t = views.get(viewId);
        if (t == null) {
            t = itemView.findViewById(viewId);
            views.put(viewId, t);
        }
        return (T) t;
    }

    public ViewHolder setText3(int viewId, String value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    public ViewHolder setVisible(int id, boolean visible) {
        // Uses GONE rather than INVISIBLE, so a hidden view takes no layout space.
        findView(id).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public ViewHolder setBackgroundColor2(int id, int c) {
        findView(id).setBackgroundColor(c);
        return this;
    }

    public ViewHolder setTextColor2(int id, int c) {
        TextView v = findView(id);
        v.setTextColor(c);
        return this;
    }
    public ViewHolder setOnClickListener2(int id, View.OnClickListener listener) {
        findView(id).setOnClickListener(listener);
        return this;
    }

}
