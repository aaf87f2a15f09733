/*
 * Click handler for a popup's remove action: it closes the popup, deletes the list item at a fixed
 * index, and refreshes the adapter.
 */
package com.cyrato.newline.xibenstock.util;

import android.view.View;
import android.widget.BaseAdapter;

import com.zyyoona7.popup.EasyPopup;

import java.util.ArrayList;

class RemoveItemClickListener implements View.OnClickListener {
    final EasyPopup dialog;
    final ArrayList items;
    final int position;
    final BaseAdapter adapter;

    RemoveItemClickListener(FileUploadHelper helper, EasyPopup dialog, ArrayList items, int position, BaseAdapter adapter) {
        this.dialog = dialog;
        this.items = items;
        this.position = position;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        //删除, 弹窗隐藏
        dialog.dismiss();
        // position is an int, so remove(int) deletes by index. The index must still be valid when
        // the click happens.
        items.remove(position);
        adapter.notifyDataSetChanged();
    }
}
