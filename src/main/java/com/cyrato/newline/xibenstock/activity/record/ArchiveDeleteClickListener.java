/*
 * Handles a tap on the swipe menu's delete button for one archive. When that button is visible, it
 * asks for confirmation in a TipsDialog that names the archive. A confirm is routed through
 * ArchiveDeleteConfirmListener back to the delegate's deleteArchive.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.view.View;
import android.widget.TextView;

import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;

class ArchiveDeleteClickListener implements View.OnClickListener {
    final ArchiveSwipeDelegate delegate;
    final TextView deleteView;
    final ArchiveBean archive;

    ArchiveDeleteClickListener(ArchiveSwipeDelegate delegate, TextView deleteView, ArchiveBean archive) {
        this.delegate = delegate;
        this.deleteView = deleteView;
        this.archive = archive;
    }

    @Override
    public void onClick(View v) {
        // Ignores taps while the button is hidden; ArchiveSwipeDelegate.convert sets it to GONE
        // for archives whose hasdelete is not 1.
        if (deleteView.getVisibility() == View.VISIBLE) {
            TipsDialog deleteAppDialog = new TipsDialog();
            String content = "是否删除 " + archive.getArcname() + " ？";
            deleteAppDialog.showWithDetails(delegate.activity, content, "否", "是",
                    new ArchiveDeleteConfirmListener(this));
        }
    }
}
