/*
 * Runs when the delete prompt is confirmed. It logs the position, removes the log node at that
 * position through the detail activity, and then closes the adapter item at the same position.
 * Cancelling changes nothing.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.util.Logger;

class DeleteConfirmListener implements TipsDialog.OnConfirmListener {
        final DeleteClickListener listener;

        DeleteConfirmListener(DeleteClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onConfirm() {
            Logger.logMessage("delete position:" + listener.position);
            listener.adapter.detailActivity.removeLogNode(listener.position);
            listener.adapter.closeItem(listener.position);
        }

        @Override
        public void cancel() {

        }
    }
