/*
 * Base adapter for the draggable grid: subclasses give the item layout, cache child views once per
 * inflated cell, and fill them per position. The grid calls reorder after its slide animation to
 * move one item from its old index to the hovered index, which rebuilds the backing list and
 * refreshes the grid.
 */
package com.cyrato.newline.xibenstock.widgets.draggridviewscroll;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述: 可拖动排序gridview的adapter
 */

public abstract class ReorderAdapter<T> extends BaseAdapter {

    private List<T> items;
    private Context context;

    public ReorderAdapter(Context context, List<T> list) {
        this.context = context;
        // The list is kept by reference; reorder clears and refills this same list, so the
        // caller's list sees the new order.
        this.items = list;

    }

    protected abstract int getItemLayout();

    protected abstract void initViews(ViewHolder holder);

    /**
     * Called for every getView, on new and recycled cells alike, after initViews has run once for
     * the cell.
     */
    protected  abstract  void bindView(ViewHolder holder, int position);

    public int getCount() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Moves the item at initPos to finalPos and shifts the items between by one. Forward,
     * [A,B,C,D] with 0 to 2 gives [B,C,A,D]; backward, 2 to 0 gives [C,A,B,D]. Equal positions
     * leave the list unchanged.
     */
    protected  void reorder(int initPos, int finalPos) {

        List<T> newList = new ArrayList<T>();
        T itemPri ;
        if (initPos < finalPos) {
            newList.clear();
            for (T item:items) {
              newList.add(item);
            }
            // The item at the target is saved before being overwritten so it can be placed one
            // slot back at the end of the loop.
            itemPri = newList.get(finalPos);
            newList.remove(finalPos);

            newList.add(finalPos, getItem(initPos));

            for (int i = initPos + 1; i <=finalPos; i++) {
               newList.remove(i - 1);
                if (i != finalPos) {
                    newList.add(i - 1, getItem(i));
                } else {
                    newList.add(i - 1, itemPri);
                }
            }
        } else {
            newList.clear();
            for (T item:items) {
                newList.add(item);
            }
            itemPri = newList.get(finalPos);
            newList.remove(finalPos);

            newList.add(finalPos, getItem(initPos));
            // Each slot from finalPos+1 to initPos takes the original item one index lower.
            for (int i = initPos - 1; i >= finalPos; i--) {
                newList.remove(i + 1);
                if (i != initPos) {
                    newList.add(i + 1, getItem(i));
                } else {
                    newList.add(i + 1, itemPri);
                }
            }
        }
       // Replaces the contents in place before notifying so the grid reads the new order.
       items.clear();
        items.addAll(newList);
        notifyDataSetChanged();

    }


    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Only new cells are inflated and get initViews; recycled ones reuse the holder stored in
        // their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(getItemLayout(), null);
            vh = new ViewHolder(convertView);
            initViews(vh);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }

         bindView(vh, position);
        return convertView;
    }

}
