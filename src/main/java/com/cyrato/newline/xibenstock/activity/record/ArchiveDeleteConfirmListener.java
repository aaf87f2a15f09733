/*
 * Confirm callback for the archive delete dialog: it reaches through the click listener to its
 * delegate and archive and starts the delete request, while cancel leaves everything unchanged.
 */
package com.cyrato.newline.xibenstock.activity.record;

import com.cyrato.newline.xibenstock.dialog.TipsDialog;

class ArchiveDeleteConfirmListener implements TipsDialog.OnConfirmListener {
    final ArchiveDeleteClickListener clickListener;

    ArchiveDeleteConfirmListener(ArchiveDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        //如果确认删除
        clickListener.delegate.deleteArchive(clickListener.archive);
    }

    @Override
    public void cancel() {
        //Do nothing
    }
}
