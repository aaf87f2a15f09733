/*
 * Reacts to a tap on a discussion row's delete view by opening a TipsDialog with a confirmation
 * prompt. The activity, adapter, discussion and row position are fixed when DiscussAdapter builds
 * the listener, and DeleteConfirmCallback reads them back when the user confirms.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;

import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.response.task.TaskDetailResponse;

class DeleteClickListener implements View.OnClickListener {
    final TaskDetailActivity activity;

    final TaskDetailActivity.DiscussAdapter adapter;

    final TaskDetailResponse.ResdataBean.GuidelistBean guide;

    final int position;

    DeleteClickListener(TaskDetailActivity activity, TaskDetailActivity.DiscussAdapter adapter, TaskDetailResponse.ResdataBean.GuidelistBean guide, int position) {
        this.activity = activity;
        this.adapter = adapter;
        this.guide = guide;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        TipsDialog tipsDialog = new TipsDialog();
        tipsDialog.show(activity.activity,
                "是否删除该讨论?", new DeleteConfirmCallback(this));
    }
}
