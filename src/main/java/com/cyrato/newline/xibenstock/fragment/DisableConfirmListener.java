/*
 * Runs after the disable dialog is answered. On confirm it closes the row's swipe layout and asks
 * the fragment to disable the rule by its archive id; cancel does nothing.
 */
package com.cyrato.newline.xibenstock.fragment;

import com.cyrato.newline.xibenstock.dialog.TipsDialog;

class DisableConfirmListener implements TipsDialog.OnConfirmListener {
    final DisableClickListener clickListener;

    DisableConfirmListener(DisableClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void cancel() {

    }

    @Override
    public void onConfirm() {
        clickListener.layout.close();
        clickListener.fragment.disableRule(clickListener.archive.getArchiveid());
    }
}
