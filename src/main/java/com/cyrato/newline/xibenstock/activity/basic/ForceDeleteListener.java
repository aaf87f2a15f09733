/*
 * On confirm, resends the rejected department operation with type 2, using the callback's
 * activity, department and position; cancel does nothing.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import com.cyrato.newline.xibenstock.dialog.TipsDialog;

class ForceDeleteListener implements TipsDialog.OnConfirmListener {
    final OperateDepartmentCallback callback;

    ForceDeleteListener(OperateDepartmentCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onConfirm() {
        callback.owner.operateDepartment(callback.bean, callback.position, 2);
    }

    @Override
    public void cancel() {
    }
}
