/*
 * Keeps child views of one grid cell keyed by id, so each lookup walks the view tree only once.
 * getView returns null for ids that were never passed to cacheView.
 */
package com.cyrato.newline.xibenstock.widgets.draggridviewscroll;

import android.util.SparseArray;
import android.view.View;

/**
 * 描述: 用于装入gridview item中的view
 */

public class ViewHolder {
    private SparseArray<View> views;
    private View itemView;

    public ViewHolder(View itemView){
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    public void cacheView(int viewId){
        views.append(viewId, itemView.findViewById(viewId));
    }

    public View getView(int viewId){
        return views.get(viewId);
    }
}
