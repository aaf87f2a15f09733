/*
 * Confirm callback for a catalog delete dialog: on confirm it looks up the catalog at the stored
 * position in the activity's catalogs list and asks the activity to delete it by id, while cancel
 * does nothing. The position is read only at confirm time, so the list must still hold that entry
 * then.
 */
package com.cyrato.newline.xibenstock.activity.record;

import com.cyrato.newline.xibenstock.dialog.TipsDialog;

class CatalogueDeleteListener implements TipsDialog.OnConfirmListener {
    final CatalogueManageActivity activity;
    final int position;

    CatalogueDeleteListener(CatalogueManageActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        // 确认删除
        activity.deleteCatalog(activity.catalogs.get(position).getCatalogid());
    }

    @Override
    public void cancel() {
        // do nothing
    }
}
