/*
 * Shows one department's duties for a given year and month, with its score and any stopped duties.
 * initViews creates the duty list and adapter and reads deptid, year and month from the intent.
 * initData then wires the click handlers, writes the period label and sends the detail request,
 * whose DepartmentDetailCallback fills this activity's fields. Tapping a row opens the task list
 * for that duty and period. The adapter's occupy click opens the rules screen for duty type 1 and
 * the duty description for other types.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.activity.iterate.RulesIterateActivity;
import com.cyrato.newline.xibenstock.adapter.DutyOccupyAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentDetailRequest;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class TaskFinishedActivity extends BaseActivity {

    @BindView(R.id.list)
    ListViewForScrollView list;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_score)
    TextView tvScore;

    @BindView(R.id.ll_stopduty)
    LinearLayout ll_stopduty;

    @BindView(R.id.list_stopduty)
    ListViewForScrollView list_stopduty;


    /**
     * Package-visible so DepartmentDetailCallback can clear and refill the list and notify the
     * adapter; both are created in initViews, before the request goes out.
     */
    List<DutylistBean> dutyList;
    DutyOccupyAdapter dutyAdapter;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_task_finished);
        ButterKnife.bind(this);

    }

    /**
     * Each defaults to 0 when its extra is absent.
     */
    private int deptId, year, month;

    @Override
    public void initViews() {
        showNavLeft();
        setTitleBackground(R.drawable.bg_task_finished_title);
        dutyList = new ArrayList<>();
        dutyAdapter = new DutyOccupyAdapter(this, dutyList, R.layout.item_task_finished);
        list.setAdapter(dutyAdapter);

        deptId = getIntent().getIntExtra("deptid", 0);
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        String deptName = getIntent().getStringExtra("deptName");
    }

    @Override
    public void initData() {
        dutyAdapter.setListener(new DutyOccupyAdapter.OccupyListener() {
            @Override
            public void onOccupyClick(int position) {
                // position indexes dutyList directly, which matches because the adapter was built
                // on this same list.
                if(dutyList.get(position).getDutytype()==1){
                    RulesIterateActivity.startRules(activity);
                }else {
                    DescDetailActivity.startWithDuty(activity, dutyList.get(position).getDutyname(), dutyList.get(position).getDutyid());
                }
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskListActivity.start(activity,
                        dutyList.get(position).getDutyid(), dutyList.get(position).getDutyname(),
                        year, month, dutyList.get(position).getRemark(), false);
            }
        });
        // The month is not zero-padded, so month 5 shows as "5月".
        tvTime.setText(year + "年" + month + "月");
        loadDepartmentDetail(deptId, year, month);
    }

    /**
     * Year and month go into the request and also into the callback, so taps on stopped duties
     * open tasks for the same period.
     */
    private void loadDepartmentDetail(int deptId, int year, int month) {
        GetDepartmentDetailRequest request = new GetDepartmentDetailRequest();
        request.getReqdata().setDeptid(deptId);
        request.getReqdata().setYear(year);
        request.getReqdata().setMonth(month);
        EsbClient.fillAppInfo(request);

        ApiRequester.sendRequest("pm_md_getdepartmentdetail", this, new Gson().toJson(request), new DepartmentDetailCallback(this, year, month));
    }
}
