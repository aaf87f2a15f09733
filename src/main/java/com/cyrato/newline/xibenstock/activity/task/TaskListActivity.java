/*
 * Shows a paged list of tasks for one duty in a given year and month, filtered by department.
 * initViews reads the intent extras, sets up the task adapter, sends the first task request and
 * loads departments in the background; initData wires item taps, pull-to-refresh and load-more.
 * Each task response either replaces or extends the shared tasks list and stores the duty that the
 * release icon needs. The department dialog changes the checked flags in the departments list, and
 * loadTasks reads the checked id from departmentAdapter on every request, so any reload picks up
 * the current filter. A TaskListRefreshEvent reloads from page one.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.DeptAdapter;
import com.cyrato.newline.xibenstock.adapter.TaskListAdapter;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.event.TaskListRefreshEvent;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.bean.TaskBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.request.task.GetTaskListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.net.response.task.GetTaskListResponse;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.swipeviewrefresh.SwipeMenuListViewRefresh;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskListActivity extends BaseEventActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    SwipeMenuListViewRefresh taskList;

    private DeptAdapter departmentAdapter;

    /**
     * The same list object is handed to departmentAdapter in bindViews, and loadDepartments clears
     * and refills it rather than replacing it, so the adapter always sees the current entries and
     * their checked flags.
     */
    private List<DeptlistBean> departments = new ArrayList<>();

    /**
     * Backing list shared with taskAdapter; item taps index into it by row position.
     */
    private List<TaskBean> tasks;

    private TaskListAdapter taskAdapter;

    /**
     * Current page, starting at 1: load-more increments it, while refresh, dialog confirm and
     * refresh events set it back to 1.
     */
    private int pageNo;
    private int pageSize;
    private int dutyId;
    private int companyId;
    private int year;
    private int month;
    private boolean canRelease;
    private boolean hasRelease;

    @BindView(R.id.ll_tasks)
    LinearLayout llTasks;

    /**
     * The extra keys written here must match those read in initViews; the company id comes from
     * SessionCache rather than from the caller.
     */
    public static void start(final Context context, final int dutyid, final String dutyname, final int year, final int month, final String content, final boolean hasRelease) {
        final Intent intent = new Intent(context, TaskListActivity.class);
        intent.putExtra("companyid", SessionCache.company.getCompanyid());
        intent.putExtra("dutyid", dutyid);
        intent.putExtra("dutyname", dutyname);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        intent.putExtra("content", content);
        intent.putExtra("hasRelease", hasRelease);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        showNavLeft();
        pageNo = 1;
        pageSize = 10;
        // Missing extras fall back to 0 for ints and false for hasRelease.
        companyId = getIntent().getIntExtra("companyid", 0);
        dutyId = getIntent().getIntExtra("dutyid", 0);
        getIntent().getStringExtra("dutyname");
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        getIntent().getStringExtra("content");
        hasRelease = getIntent().getBooleanExtra("hasRelease", false);
        // showFilterButton leaves this listener in place and puts the department filter on the text.
        if (hasRelease) {
            setNavRightIcon(R.drawable.icon_white_fillter, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // the duty arrives with the first task list response
                    if (duty == null) {
                        return;
                    }
                    // Roles 1 and 2 open the release screen with canRelease true; any other role,
                    // for example 3, still opens it but with canRelease false.
                    if (duty.getUserrole() == 1 || duty.getUserrole() == 2) {
                        canRelease = true;
                    } else {
                        canRelease = false;
                    }
                    ReleaseTasksActivity.start(activity, canRelease, duty.getDutyid(), duty.getDutyname(), duty.getRemark(), duty.getMgruserid(), duty.getDeptid());
                }
            });
        }
        setNavTitle("待处理");

        tasks = new ArrayList<>();
        taskAdapter = new TaskListAdapter(this, tasks, R.layout.item_task_list);
        taskList.setAdapter(taskAdapter);
        // This request goes out before the department list arrives, so its deptid is whatever
        // departmentAdapter reports while nothing has been checked yet.
        loadTasks(companyId, dutyId, pageNo, pageSize, true, year, month);
        // Passing false only installs the filter button once departments arrive; the dialog is not
        // opened.
        loadDepartments(false);
    }

    /**
     * Bound to nav_right_iv through the generated binding. If departments is still empty because
     * the load has not finished or produced nothing, it is fetched again and the dialog opens on
     * success; otherwise the dialog opens at once.
     */
    @OnClick
    void click(View v) {
        int id = v.getId();
        if (id == R.id.nav_right_iv) {
            if (departments.size() < 1) {
                loadDepartments(true);
            } else {
                showDepartmentDialog();
            }

        }

    }

    @Override
    public void bindViews() {
        // setContentView must precede ButterKnife.bind so the bound ids exist. departmentAdapter
        // is created here because loadTasks, called from initViews, reads it.
        setContentView(R.layout.activity_task_list);
        ButterKnife.bind(this);

        departmentAdapter = new DeptAdapter(this, departments);
    }

    @Override
    public void initData() {
        taskList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is used directly as an index into tasks, so adapter rows must stay
                // in the same order as that list.
                TaskDetailActivity.start(activity, tasks.get(position).getTaskid());
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 and passing isRefresh true makes the response replace the
                // list instead of appending to it.
                pageNo = 1;
                loadTasks(companyId, dutyId, pageNo, pageSize, true, year, month);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request; for example, after page 1 the next call
                // asks for page 2 and its rows are appended.
                pageNo++;
                loadTasks(companyId, dutyId, pageNo, pageSize, false, year, month);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setEnableLoadMore(true);
    }

    /**
     * Requests departments for the session company with type 1. On success it rebuilds departments
     * and installs the filter button, and isShow additionally opens the dialog.
     */
    private void loadDepartments(final boolean isShow) {
        final GetDepartmentListRequest request = new GetDepartmentListRequest();
        request.getReqdata().setCompid(SessionCache.company.getCompanyid());
        request.getReqdata().setType(1);

        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_md_getdepartmentlist", this, new Gson().toJson(request), new ApiCallbackAdapter() {

            @Override
            public void onSuccess(String json) {
                GetDepartmentListResponse response = EsbClient.parseResponse(json, GetDepartmentListResponse.class);
                // Clearing first keeps repeated loads from duplicating entries. The synthetic id
                // -1 entry always lands at position 0, with the server's departments at positions
                // 1 to n.
                departments.clear();
                DeptlistBean dept = new DeptlistBean();
                dept.setDeptid(-1);
                dept.setDeptname("所有部门");
                departments.add(dept);
                departments.addAll(response.getResdata().getDeptlist());
                if (isShow) {
                    showFilterButton();
                    showDepartmentDialog();
                } else {
                    showFilterButton();
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * The pageNo and pageSize parameters shadow the fields of the same name; the field pageNo is
     * only reset inside onSuccess when isRefresh is true.
     */
    private void loadTasks(final int companyid, final int dutyid, final int pageNo, final int pageSize, final boolean isRefresh, final int year, final int month) {
        final GetTaskListRequest request = new GetTaskListRequest();
        request.getReqdata().setCompanyid(companyid);
        request.getReqdata().setAction(1);
        // The department id is read when the request is built, so a row checked in the dialog
        // takes effect on the next load of any kind.
        request.getReqdata().setDeptid(departmentAdapter.getCheckedDeptId());
        request.getReqdata().setDutyid(dutyid);
        request.getReqdata().setCurpageno(pageNo);
        request.getReqdata().setPagesize(pageSize);
        request.getReqdata().setYear(year);
        request.getReqdata().setMonth(month);

        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_task_gettasklist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                // Both indicators are stopped whenever progress is reported, in addition to the
                // stop calls in onSuccess.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String json) {
                GetTaskListResponse response = EsbClient.parseResponse(json, GetTaskListResponse.class);
                // The stored duty is what the release icon's click handler reads; until this first
                // succeeds, that handler does nothing.
                duty = response.getResdata().getDuty();
                // On refresh the list is replaced; otherwise rows are appended. For example, with
                // a page size of 10, loading page 2 grows the list from 10 to 20 rows.
                if (isRefresh) {
                    TaskListActivity.this.pageNo = 1;
                    tasks.clear();
                }

                tasks.addAll(response.getResdata().getData());
                taskAdapter.setHeaderTasks(tasks);

                // An empty result shows the llTasks placeholder and hides the refresh layout
                // together with the list inside it.
                if (taskAdapter.getCount() == 0) {
                    llTasks.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    llTasks.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }

                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * A new bottom sheet is built on each call, but it reuses the shared departmentAdapter, so
     * checked flags carry over between openings. Cancel only closes the sheet: flags already
     * changed by row taps stay set and apply to the next load.
     */
    private void showDepartmentDialog() {

        final BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_depart, null);
        dialog.setContentView(view);

        TextView cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView confirm = (TextView) view.findViewById(R.id.tv_confirm);
        ListView departmentList = (ListView) view.findViewById(R.id.depart_list_view);

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Confirm reloads page 1 as a refresh using the department that is now checked.
                pageNo = 1;
                loadTasks(companyId, dutyId, pageNo, pageSize, true, year, month);
            }
        });

        departmentList.setAdapter(departmentAdapter);
        departmentList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Single selection: every flag is cleared before the tapped row is checked.
                for (DeptlistBean d : departments) {
                    d.setChecked(false);
                }

                departments.get(position).setChecked(true);
                departmentAdapter.notifyDataSetChanged();
            }
        });
        dialog.show();
    }

    /**
     * Null until the first task response arrives.
     */
    private GetTaskListResponse.Resdata.DutylistBean duty;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(TaskListRefreshEvent event) {
        DebugLog.info("TaskListRefreshEvent");
        pageNo = 1;
        // Passes the literal 1, matching the field reset on the line above.
        loadTasks(companyId, dutyId, 1, pageSize, true, year, month);
    }

    /**
     * With hasRelease the icon keeps opening ReleaseTasksActivity and the "部门" text opens the
     * filter; otherwise the icon becomes the filter.
     */
    private void showFilterButton() {
        // Called after every successful department load, so repeated calls simply reinstall the
        // same handlers.
        if (hasRelease) {
            setNavRightText("部门", v -> showDepartmentDialog());
            return;
        }
        setNavRightText("部门");
        setNavRightIcon(R.drawable.icon_white_fillter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDepartmentDialog();
            }
        });
    }
}
