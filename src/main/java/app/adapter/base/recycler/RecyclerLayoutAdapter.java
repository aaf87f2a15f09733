/*
 * Adapts a list to a RecyclerView with one layout for every row. onCreateViewHolder inflates
 * layoutId into a RecyclerViewHolder, and onBindViewHolder passes the item at each position to the
 * subclass's convert. items is stored as given, not copied, so changes to that list appear only
 * once the adapter is notified.
 */
package app.adapter.base.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.adapter.base.recycler.holder.RecyclerViewHolder;

/**
 * A RecyclerView adapter whose items all share one layout. Subclasses fill each row in convert.
 */
public abstract class RecyclerLayoutAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected Context context;
    protected int layoutId;
    protected List<T> items;

    public RecyclerLayoutAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        View itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new RecyclerViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        convert(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no row is ever bound and convert is not called.
        return items == null ? 0 : items.size();
    }

    protected abstract void convert(RecyclerViewHolder holder, T item, int position);
}
