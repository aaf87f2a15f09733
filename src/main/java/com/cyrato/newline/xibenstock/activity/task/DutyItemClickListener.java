/*
 * Opens the task list for a tapped stopped-duty row, using the clicked item and the year and month
 * held by the DepartmentDetailCallback, with false as the last argument.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.AdapterView;

import com.cyrato.newline.xibenstock.net.bean.DutylistBean;

class DutyItemClickListener implements AdapterView.OnItemClickListener {
    final DepartmentDetailCallback callback;

    DutyItemClickListener(DepartmentDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the stopped-duty adapter is built from the DutylistBean list.
        DutylistBean item = (DutylistBean) parent.getItemAtPosition(position);
        TaskListActivity.start(callback.activity.activity, item.getDutyid(), item.getDutyname(), callback.year, callback.month, item.getRemark(), false);
    }
}
