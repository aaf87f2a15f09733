package adapter.binder;

import android.util.SparseArray;

import adapter.ViewHolder;

/**
 * Keeps the binders of a ListItemAdapter. A binder's view type is the order in which it was added,
 * and each item goes to the first binder, in that order, that matches it.
 */
public class ItemBinderManager<T> {
    private SparseArray<ItemBinder<T>> binders = new SparseArray<ItemBinder<T>>();

    public int getBinderCount() {
        return binders.size();
    }

    public ItemBinderManager<T> addBinder(ItemBinder<T> binder) {
        int viewType = binders.size();
        if (binder != null) {
            binders.put(viewType, binder);
        }
        return this;
    }

    /**
     * Throws when no binder matches, because the row could not be shown.
     */
    public int getItemViewType(T item, int position) {
        for (int i = 0; i < binders.size(); i++) {
            ItemBinder<T> binder = binders.valueAt(i);
            if (binder.matches(item, position)) {
                return binders.keyAt(i);
            }
        }
        throw new IllegalArgumentException(
                "No ItemBinder matches the item at position " + position + " in the data source");
    }

    public ItemBinder<T> getBinder(T item, int position) {
        return binders.get(getItemViewType(item, position));
    }

    public void convert(ViewHolder holder, T item, int position) {
        for (int i = 0; i < binders.size(); i++) {
            ItemBinder<T> binder = binders.valueAt(i);
            if (binder.matches(item, position)) {
                binder.convert(holder, item, position);
                return;
            }
        }
        throw new IllegalArgumentException(
                "No ItemBinder matches the item at position " + position + " in the data source");
    }
}
