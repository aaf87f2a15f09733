/*
 * Shows a department's duty list for one year and month. The owner sets the department and period
 * with setDeptAndDate. initView then builds the adapter over dutyList, initData fetches the list
 * through loadDuty, and changeDate updates the period and fetches again. loadDuty sends the
 * department detail request and refills dutyList in place before notifying the adapter. Tapping a
 * row opens that duty's task detail only when it has tasks.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.cyrato.newline.xibenstock.adapter.DutyListAdapter;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentDetailRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentDetailResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 岗位职责Fragment
 */
public class TaskDutyFragment extends BaseFragment {

    @BindView(R.id.lv_content)
    ListView list;
    private DutyListAdapter adapter;
    /**
     * The department, year and month stay 0 until setDeptAndDate or changeDate sets them, and a
     * request sent earlier uses those zeros.
     */
    private int deptId;
    private int year;
    private int month;
    private List<DutylistBean> dutyList = new ArrayList<>();

    public TaskDutyFragment() {
        new ArrayList<>();
    }

    /**
     * The department comes from the parameter, but the year and month come from the fields, so
     * those fields must be set before the call.
     */
    private void loadDuty(int deptId) {
        GetDepartmentDetailRequest request = new GetDepartmentDetailRequest();
        request.getReqdata().setDeptid(deptId);
        request.getReqdata().setYear(year);
        request.getReqdata().setMonth(month);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentdetail", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String response) {
                GetDepartmentDetailResponse response1 = EsbClient.parseResponse(response,GetDepartmentDetailResponse.class);
                // The list the adapter was given is cleared and refilled in place, then redrawn.
                // The success handler needs the adapter, so initView must already have run.
                dutyList.clear();
                dutyList.addAll(response1.getResdata().getDutylist());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    @Override
    public void initView(View view) {
                adapter = new DutyListAdapter(getActivity(),dutyList, R.layout.item_department_duty);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A duty with a task count of 0 or less shows a toast instead of opening the
                // detail screen.
                if (dutyList.get(position).getTaskcnt() > 0) {
                    TaskDetailActivity.start(getActivity(), dutyList.get(position).getTaskid());
                } else {
                    CommonUtils.showToast(getActivity(),"当前无任务");
                }
            }
        });

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_duty,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initData(View view) {
        loadDuty(deptId);
    }

    /**
     * Only stores values; nothing is fetched until initData or changeDate runs.
     */
    public void setDeptAndDate(int deptId,int year,int month){
        this.deptId=deptId;
        this.year=year;
        this.month=month;
    }

    /**
     * Fetches again for the new period at once; the department stays the one set earlier.
     */
    public void changeDate(int year, int month){
        this.year = year;
        this.month = month;
        loadDuty(deptId);
    }

}
