package adapter.binder;

import adapter.ViewHolder;

/**
 * One row type of a ListItemAdapter: which items it takes, the layout it inflates and how it
 * fills a row.
 */
public interface ItemBinder<T> {

    /**
     * Whether this binder shows the item at the position.
     */
    boolean matches(T item, int position);

    int getLayoutId();

    void convert(ViewHolder holder, T item, int position);
}
