/*
 * Shows a list whose rows can use different layouts, with one registered binder per kind of row.
 * For each position, getView asks the binder manager for the binder that fits the item and
 * position, and takes its layout id. It inflates that layout only when no recycled view is given,
 * and binds the row through convert, which goes back to the same manager. The view type count
 * equals the number of binders, and the type of each row comes from the manager. Without binders,
 * both fall back to BaseAdapter's single-type defaults.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import adapter.binder.ItemBinder;
import adapter.binder.ItemBinderManager;

import java.util.List;

public class ListItemAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> items;
    /**
     * Holds every registered binder. getView, getItemViewType, getViewTypeCount and convert all
     * read from it.
     */
    private ItemBinderManager delegate;

    public ListItemAdapter(Context context, List<T> data) {
        this.context = context;
        items = data;
        delegate = new ItemBinderManager<T>();
    }

    private boolean hasTypes() {
        return delegate.getBinderCount() > 0;
    }

    /**
     * Returns this, so several binders can be chained straight after construction.
     */
    public ListItemAdapter addItemType(ItemBinder<T> holderFactory) {
        delegate.addBinder(holderFactory);
        return this;
    }

    protected void convert(final ViewHolder holder, T item, final int position) {
        delegate.convert(holder, item, position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (hasTypes()) {
            // Android requires the result to lie between 0 and getViewTypeCount() - 1, so it must
            // stay consistent with the binder count.
            return delegate.getItemViewType(items.get(position), position);
        } else {
            return super.getItemViewType(position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemBinder holderFactory = delegate.getBinder(items.get(position), position);
        int layoutId = holderFactory.getLayoutId();
        ViewHolder holder = null;
        if (convertView == null) {
            // The view is inflated with parent only for layout params and is not attached (false),
            // because the list view adds it itself.
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            // The ViewHolder constructor stores itself as the view's tag, which is what the
            // recycled branch below reads back.
            holder = new ViewHolder(context, convertView, parent, position);
            // Runs once per newly inflated row and never for recycled rows, so one-time setup such
            // as listeners belongs there.
            onViewHolderCreated(holder, holder.getItemView());
        } else {
            holder = (ViewHolder) convertView.getTag();
            // A recycled holder still carries the position it was created for, so it is refreshed
            // before binding.
            holder.position = position;
        }

        convert(holder, getItem(position), position);

        return holder.getItemView();
    }

    @Override
    public int getViewTypeCount() {
        if (hasTypes()) {
            return delegate.getBinderCount();
        } else {
            return super.getViewTypeCount();
        }
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    public void onViewHolderCreated(ViewHolder holder, View itemView) {
    }

}
