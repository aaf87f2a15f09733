/*
 * Handles the department-detail response for TaskFinishedActivity by writing straight into that
 * activity's package-visible fields: it refills the duty list and notifies its adapter, shows the
 * department score, sets the title from the department name, and shows or hides the stopped-duty
 * section. It needs initViews to have created dutyList and dutyAdapter before the response
 * arrives. The year and month are kept here so DutyItemClickListener can pass the same period on.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.DutyAdapter;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentDetailResponse;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

class DepartmentDetailCallback extends ApiCallbackAdapter {
    final TaskFinishedActivity activity;
    final int year;
    final int month;
    
    DepartmentDetailCallback(TaskFinishedActivity activity, int year, int month) {
        this.activity = activity;
        this.year = year;
        this.month = month;
    }

    @Override
    public void onSuccess(String response) {
        GetDepartmentDetailResponse body = EsbClient.parseResponse(response, 
                GetDepartmentDetailResponse.class);
        // The list is cleared and refilled in place because dutyAdapter holds this same list
        // object.
        activity.dutyList.clear();
        activity.dutyList.addAll(body.getResdata().getDutylist());
        activity.dutyAdapter.notifyDataSetChanged();
        try{
            // A numeric score such as "85" is reparsed and shown as "85.0" at size 22; a null or
            // non-numeric value throws and falls to the catch, which shows the raw text at size
            // 16.
            Double score=Double.parseDouble(body.getResdata().getDeptscore());
            activity.tvScore.setTextSize(22);
            activity.tvScore.setText(score+"");
        }catch (NumberFormatException | NullPointerException exception){
            //解析异常，原样显示
            activity.tvScore.setTextSize(16);
            activity.tvScore.setText(body.getResdata().getDeptscore());
        }

        activity.setNavTitle(body.getResdata().getDeptname());

        //已停用职责
        if (body.getResdata().getStopdutylist() != null && body.getResdata().getStopdutylist().size() > 0) {
            activity.ll_stopduty.setVisibility(View.VISIBLE);
            // Stopped duties get their own DutyAdapter with a separate row layout, built fresh on
            // each response.
            DutyAdapter dutyadapter = new DutyAdapter(activity.activity, R.layout.item_department_duty_stop, body.getResdata().getStopdutylist());
            activity.list_stopduty.setAdapter(dutyadapter);

            //点击已停用职责，进入任务列表
            activity.list_stopduty.setOnItemClickListener(new DutyItemClickListener(this));
        } else {
            // Hidden when the stopped-duty list is null or empty.
            activity.ll_stopduty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onProgress(int process) {
    }
}
