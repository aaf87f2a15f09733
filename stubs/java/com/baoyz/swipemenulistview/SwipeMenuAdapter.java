// Stand-in for SwipeMenuListView's SwipeMenuAdapter (com.baoyz.swipemenulistview, not served):
// wraps the list's adapter; each row view goes into a SwipeMenuLayout whose menu the list's
// SwipeMenuCreator builds afresh for that row.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public class SwipeMenuAdapter implements WrapperListAdapter {
    private final ListAdapter mAdapter;
    private final Context mContext;
    private final SwipeMenuListView mListView;

    public SwipeMenuAdapter(Context context, ListAdapter adapter, SwipeMenuListView listView) {
        mContext = context;
        mAdapter = adapter;
        mListView = listView;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout = convertView instanceof SwipeMenuLayout
                ? (SwipeMenuLayout) convertView : new SwipeMenuLayout(mContext);
        View content = mAdapter.getView(position, layout.getContentView(), parent);
        layout.setContentView(content);
        // The creator runs on every getView in this stub, so a recycled row gets a new SwipeMenu
        // and new buttons each time; SwipeMenuListView builds the menu only when it makes a new
        // SwipeMenuLayout, and a recycled row keeps its menu.
        final SwipeMenu menu = new SwipeMenu(mContext);
        menu.setViewType(mAdapter.getItemViewType(position));
        SwipeMenuCreator creator = mListView.getMenuCreator();
        if (creator != null) {
            creator.create(menu);
        }
        final SwipeMenuLayout row = layout;
        layout.setMenu(menu, new SwipeMenuLayout.OnMenuButtonClickListener() {
            @Override
            public void onClick(int index) {
                mListView.onMenuItemClick(row, position, menu, index);
            }
        });
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return mAdapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mAdapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return mAdapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        mAdapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return mAdapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return mAdapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return mAdapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return mAdapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return mAdapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return mAdapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return mAdapter.isEmpty();
    }
}
