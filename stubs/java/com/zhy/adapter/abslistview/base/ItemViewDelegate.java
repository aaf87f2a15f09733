// Stand-in for base-adapter's ItemViewDelegate (com.zhy:base-adapter, not served): one row kind of a
// MultiItemTypeAdapter, its layout and its binding.
package com.zhy.adapter.abslistview.base;

import com.zhy.adapter.abslistview.ViewHolder;

public interface ItemViewDelegate<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(ViewHolder holder, T t, int position);
}
