/*
 * Gives the adapter one binder that matches every item and always returns the layout passed in.
 * Binding is routed back to the adapter's own convert, which subclasses override to fill each row.
 */
package adapter;

import android.content.Context;

import adapter.binder.ItemBinder;

import java.util.List;

public abstract class SingleLayoutAdapter<T> extends ListItemAdapter<T> {
    public SingleLayoutAdapter(Context context, final int layoutId, List<T> items) {
        super(context,items);
        addItemType(new ItemBinder<T>() {

            @Override
            public boolean matches(T item, int position) {
                return true;
            }

            @Override
            public int getLayoutId() {
                return layoutId;
            }

            @Override
            public void convert(ViewHolder holder, T item, int position) {
                // Calls the outer adapter's convert, so a subclass override of convert receives
                // every item.
                SingleLayoutAdapter.this.convert(holder,item,position);
            }
        });
    }
}
