/*
 * Relays PostCloseDialog's close event to the owning DutyDiscussAdapter, calling onClosed on its
 * changeListener when one is set; the replyRow it receives is not passed on.
 */
package com.cyrato.newline.xibenstock.adapter;

import com.cyrato.newline.xibenstock.dialog.PostCloseDialog;

class DiscussDialogCallback implements PostCloseDialog.OnDiscussClosedListener {
    final DutyDiscussAdapter owner;

    DiscussDialogCallback(DutyDiscussAdapter dutyDiscussAdapter) {
        owner = dutyDiscussAdapter;
    }

    @Override
    public void onClosed(int replyRow) {
        DutyDiscussAdapter.DiscussChangeListener listener = owner.changeListener;
        if (listener != null) {
            listener.onClosed();
        }
    }
}
