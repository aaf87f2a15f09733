/*
 * On confirm, asks the activity to delete the captured discussion by its id, then closes the
 * swiped row at the captured position; cancel does nothing.
 */
package com.cyrato.newline.xibenstock.activity.task;

import com.cyrato.newline.xibenstock.dialog.TipsDialog;

class DeleteConfirmCallback implements TipsDialog.OnConfirmListener {

    final DeleteClickListener listener;

    DeleteConfirmCallback(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onConfirm() {
        listener.activity.deleteGuide(listener.guide.getId());
        listener.adapter.closeItem(listener.position);

    }

    @Override
    public void cancel() {

    }
}
