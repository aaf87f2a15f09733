/*
 * Handles the reply to operateDepartment for one department. A success with return code 0 shows
 * the server message and reloads both lists, and any other return code opens DutyStopActivity for
 * that department. A failure with code 51101 shows the server message in a dialog whose confirm
 * retries through ForceDeleteListener.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import com.cyrato.newline.xibenstock.activity.DutyStopActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.response.task.DeleteDepartmentResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

class OperateDepartmentCallback extends ApiCallbackAdapter {
    /**
     * Kept together with bean and position so ForceDeleteListener can call operateDepartment again
     * on the same activity.
     */
    final DepartmentManageActivity owner;
    final DeptlistBean bean;
    final int position;

    OperateDepartmentCallback(DepartmentManageActivity owner, DeptlistBean bean, int position) {
        this.owner = owner;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onFailure(int code, String message) {
        // The default failure handling runs for every code before the 51101 check.
        super.onFailure(code, message);
        if (code == 51101) {
            new TipsDialog().show(owner.activity, message, new ForceDeleteListener(this));
        }
    }

    @Override
    public void onSuccess(String resultdata) {
        DeleteDepartmentResponse resonse = EsbClient.parseResponse(resultdata, DeleteDepartmentResponse.class);
        if (resonse.getResdata().getReturncode() == 0) {
            CommonUtils.showToast(owner.activity, resonse.getMsg());
            // 重新加载部门列表
            owner.loadDepartments(owner.companyId);
        } else {
            DutyStopActivity.start(owner.activity, bean.getDeptid(), bean.getDeptname());
        }
    }
}
