/*
 * Handles a click on a journal entry's delete control by showing a TipsDialog confirmation; the
 * stored adapter and row position go on to DeleteConfirmListener, which does the removal.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.view.View;

import com.cyrato.newline.xibenstock.dialog.TipsDialog;

class DeleteClickListener implements View.OnClickListener {
        final JournalDetailActivity.WorkingLogAdapter adapter;
        final int position;

        DeleteClickListener(JournalDetailActivity.WorkingLogAdapter adapter, int position) {
            this.adapter = adapter;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            new TipsDialog().show(adapter.detailActivity.activity, "是否删除该内容?", new DeleteConfirmListener(this));
        }
    }
