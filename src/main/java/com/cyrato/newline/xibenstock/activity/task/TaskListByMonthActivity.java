/*
 * Shows one department's tasks grouped by duty. onResume sends the department task request, with
 * month and year both passed as 0, each time the screen comes to the front. showTasks flattens the
 * response into tasks, putting one synthetic header row before each duty's tasks. Row taps are
 * routed by optype, and the header rows are skipped.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.TaskItemAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.bean.TaskBean;
import com.cyrato.newline.xibenstock.net.request.task.GetDeptTaskListRequest;
import com.cyrato.newline.xibenstock.net.response.task.GetDeptTaskListResponse;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

public class TaskListByMonthActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private List<TaskBean> tasks;
    private TaskItemAdapter adapter;

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("当月任务");
        tasks = new ArrayList<>();
        adapter = new TaskItemAdapter(this, tasks, R.layout.item_current_task_list);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDeptTasks(getIntent().getIntExtra("deptid", 0), 0, 0);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(this));
        // Pull-to-refresh is switched off, so fresh data comes from the reload in onResume
        // instead.
        refreshLayout.setEnableRefresh(false);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DebugLog.info("aaaaaaa");
                // Optype 5 does nothing and 6 opens the modify screen. Other rows open details
                // unless their task id is 0, which marks the duty headers added in showTasks.
                int optype = tasks.get(position).getOptype();

                switch (optype) {
                    case 5:
                        break;
                    case 6:
                        ReleaseTasksActivity.startModify(activity, tasks.get(position).getTaskid());
                        break;
                    default:
                        if (tasks.get(position).getTaskid() != 0) {
                            TaskDetailActivity.start(TaskListByMonthActivity.this, tasks.get(position).getTaskid());
                        }
                }
            }
        });

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_task_list_by_month);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    public static void start(Context context, int deptid) {
        Intent intent = new Intent(context, TaskListByMonthActivity.class);
        intent.putExtra("deptid", deptid);
        context.startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows any changes made in the detail or modify screens after
        // returning. Month and year are both passed as 0.
        loadDeptTasks(getIntent().getIntExtra("deptid", 0), 0, 0);
    }

    private void showTasks(List<GetDeptTaskListResponse.Resdata.DutylistBean> list) {
        // The list is rebuilt from scratch. For example, two duties with 3 and 2 tasks give 7
        // rows: a header, 3 tasks, a header and 2 tasks.
        tasks.clear();
        for (GetDeptTaskListResponse.Resdata.DutylistBean dutylistBean : list) {
            // header row for the duty, marked by task id 0
            TaskBean bean = new TaskBean();
            // The header row carries the duty name in taskno and the duty ratio in taskscore.
            bean.setTaskno(dutylistBean.getDutyname());
            bean.setTaskscore(dutylistBean.getRatio());
            bean.setTaskid(0);
            tasks.add(bean);
            tasks.addAll(dutylistBean.getTasklist());
        }
        adapter.notifyDataSetChanged();
    }

    private void loadDeptTasks(int deptid, int month, int year) {
        final GetDeptTaskListRequest request = new GetDeptTaskListRequest();
        request.getReqdata().setDeptid(deptid);
        request.getReqdata().setMonth(month);
        request.getReqdata().setYear(year);

        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_task_getdepttasklist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String json) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();

                GetDeptTaskListResponse response = EsbClient.parseResponse(json, GetDeptTaskListResponse.class);
                // A null or empty duty list only swaps in the no-data view; tasks keeps its
                // previous rows, hidden along with the list.
                if (response.getResdata().getDutylist() == null || response.getResdata().getDutylist().size() <= 0) {
                    refreshLayout.setVisibility(View.GONE);
                    llNoData.setVisibility(View.VISIBLE);
                } else {
                    showTasks(response.getResdata().getDutylist());
                    refreshLayout.setVisibility(View.VISIBLE);
                    llNoData.setVisibility(View.GONE);
                }
            }
        });
    }
}
