/*
 * Shows a company task screen whose content depends on the user's right value in
 * SessionCache.company. refreshByUserRight runs when the fragment is shown again or a
 * RefreshDiscussEvent arrives, and it picks a panel. Rights 5 and 6 get a no-data panel, right 1
 * gets the company's departments, and right 2 gets both requests with the panel named by
 * isSwitched; other values only update the header. The two request methods post JSON through
 * ResponseHandler, refill shared lists in their success callbacks and notify the adapters built in
 * initView. The item listeners set in initData read those same lists by position.
 */
package com.cyrato.newline.xibenstock.fragment.iteration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.DepartmentDisableListActivity;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentDetailActivity;
import com.cyrato.newline.xibenstock.activity.basic.EvaluateCollectActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussAddActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListByMonthActivity;
import com.cyrato.newline.xibenstock.adapter.DepartmentAdapter2;
import com.cyrato.newline.xibenstock.adapter.DeptAdapter2;
import com.cyrato.newline.xibenstock.adapter.DutyListAdapter;
import com.cyrato.newline.xibenstock.base.EventBusFragment;
import com.cyrato.newline.xibenstock.event.RefreshDiscussEvent;
import com.cyrato.newline.xibenstock.net.bean.CompanyBean;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetCompanyDetailRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyDetailResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.util.DensityUtil;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：老板
 */
public class TaskBossIterateFragment extends EventBusFragment {
    /**
     * These views are bound by ButterKnife in createContentView and may only be used after that
     * bind has run.
     */
    @BindView(R.id.list) ListViewForScrollView list;
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.iv_logo) ImageView iv_logo;
    @BindView(R.id.iv_leader) ImageView ivLeader;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_merchant_name) TextView tv_merchant_name;
    @BindView(R.id.tv_leader) TextView tvLeader;
    @BindView(R.id.tv_dicuss_count) TextView tvDicussCount;
    @BindView(R.id.tv_disable_department) TextView tvDisableDepartment;
    @BindView(R.id.ll_department_disable) LinearLayout llDepartmentDisable;
    @BindView(R.id.tv_score) TextView tvScore;
    @BindView(R.id.flag) View flag;
    @BindView(R.id.tv_discuss_content) TextView tvDiscussContent;
    @BindView(R.id.ll_discuss) LinearLayout llDiscuss;
    @BindView(R.id.iv_avatar_one) ImageView ivAvatarOne;
    @BindView(R.id.listView) ListViewForScrollView listView;
    @BindView(R.id.listDepts) ListViewForScrollView listDepts;
    @BindView(R.id.ll_no_data_one) LinearLayout llNoDataOne;
    @BindView(R.id.scorllOne) ScrollView scorllOne;
    @BindView(R.id.ll_one_dept) LinearLayout llOneDept;
    @BindView(R.id.ll_depts_one) LinearLayout llDeptsOne;
    @BindView(R.id.ll_depts_two) LinearLayout llDeptsTwo;
    @BindView(R.id.ll_switch) LinearLayout llSwitch;
    @BindView(R.id.ll_switch_one) LinearLayout llSwitchOne;
    @BindView(R.id.scrollView) ScrollView scrollView;
    @BindView(R.id.iv_add) ImageView ivAdd;
    /**
     * Backs listView with deptList, which loadCompanyDetail fills from the company detail
     * response.
     */
    private DeptAdapter2 bossTaskAdapter;
    /**
     * Backs list with dutyList, the duties of the department when the department list holds
     * exactly one entry.
     */
    private DutyListAdapter dutyAdapter;
    /**
     * Backs listDepts with managerDeptList, used when the department list holds two or more
     * entries.
     */
    private DepartmentAdapter2 deptAdapter;
    /**
     * Last parsed responses; the stopped-department click listener reads companyDetailResponse
     * when clicked, so it sees the newest response rather than the one current when the listener
     * was set.
     */
    private GetCompanyDetailResponse companyDetailResponse;
    private GetDepartmentListResponse departmentListResponse;
    /**
     * Created once in initView and then refilled with clear and addAll instead of being
     * reassigned, since the adapters were constructed with these same list objects.
     */
    private List<DeptlistBean> deptList;
    private List<DutylistBean> dutyList;
    private List<DeptlistBean> managerDeptList;
    private CompanyBean company;
    /**
     * Copied from SessionCache.company on each refresh; companyId is the id sent in both requests.
     */
    private int userRight;
    private int companyId;
    /**
     * Set only in the one-department branch of loadDepartmentList; the discuss, tasks and history
     * clicks use deptId and deptName, which hold 0 and null until that branch has run.
     */
    private int deptId;
    private String deptName;
    private int deptManagerId;
    /**
     * True after ll_switch, false after ll_switch_one; for right 2 refreshByUserRight uses it to
     * restore the panel the user last chose.
     */
    private boolean isSwitched = false;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false because the view is returned to the caller instead of being added to
        // container here.
        View view = inflater.inflate(R.layout.fragment_iterate_task_boss, container, false);
        // Must come before any access to the @BindView fields, which stay null until bound.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(View view) {
        // Relies on initView having already created bossTaskAdapter, dutyAdapter and deptAdapter,
        // because this method attaches and configures all three.
        listView.setAdapter(bossTaskAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes deptList directly, the list behind bossTaskAdapter.
                DepartmentDetailActivity.start(getActivity(), true, deptList.get(position).getDeptid(), false);
            }
        });
        TaskBossIterateFragment.this.listDepts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Here the position indexes managerDeptList, the list behind deptAdapter.
                DepartmentDetailActivity.start(getActivity(), true, managerDeptList.get(position).getDeptid(), false);
            }
        });
        TaskBossIterateFragment.this.list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the tapped duty's task list with its id, name and remark; the two zeros
                // and true are fixed arguments.
                TaskListActivity.start(getActivity(), dutyList.get(position).getDutyid(), dutyList.get(position).getDutyname(), 0, 0, dutyList.get(position).getRemark(), true);
            }
        });
        TaskBossIterateFragment.this.dutyAdapter.setCallback(new DutyListAdapter.DutyCallback() {

        });
        // Row actions from deptAdapter; each position indexes managerDeptList, so the list must
        // not change between display and tap.
        TaskBossIterateFragment.this.deptAdapter.setListener(new DepartmentAdapter2.OnDepartmentActionListener() {
            @Override
            public void onTasksClick(int position) {
                TaskListByMonthActivity.start(getActivity(), TaskBossIterateFragment.this.managerDeptList.get(position).getDeptid());
            }

            @Override
            public void onHistoryClick(int position) {
                Bundle bundle = new Bundle();
                // Uses the same "deptid" and "deptName" keys as the ll_history_score branch of
                // click.
                bundle.putInt("deptid", TaskBossIterateFragment.this.managerDeptList.get(position).getDeptid());
                bundle.putString("deptName", TaskBossIterateFragment.this.managerDeptList.get(position).getDeptname());
                openActivityWithExtras(EvaluateCollectActivity.class, bundle);
            }

            @Override
            public void onDiscussClick(int position) {
                TaskDiscussListActivity.open(getActivity(), TaskBossIterateFragment.this.managerDeptList.get(position).getDeptid());
            }

            @Override
            public void onDutyItemClick(int position, int selectedPosition, List<DutylistBean> dutyList) {
                // Indexes the duty list passed in by the adapter, which shadows the dutyList
                // field, and uses selectedPosition rather than the row position.
                TaskListActivity.start(getActivity(), dutyList.get(selectedPosition).getDutyid(), dutyList.get(selectedPosition).getDutyname(), 0, 0, dutyList.get(selectedPosition).getRemark(), true);
            }
        });
    }

    /**
     * Only becoming visible triggers a reload; hiding the fragment changes nothing.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshByUserRight();
        }
    }

    /**
     * Builds the three backing lists and their adapters, then loads the user's logo into both
     * avatar views.
     */
    @Override
    public void initView(View view) {
        deptList = new ArrayList<>();
        bossTaskAdapter = new DeptAdapter2(getActivity(), deptList, R.layout.item_boss_task);
        dutyList = new ArrayList<>();
        managerDeptList = new ArrayList<>();
        TaskBossIterateFragment.this.dutyAdapter = new DutyListAdapter(getActivity(), dutyList, R.layout.item_department_duty);
        list.setAdapter(TaskBossIterateFragment.this.dutyAdapter);
        TaskBossIterateFragment.this.deptAdapter = new DepartmentAdapter2(getActivity(), managerDeptList, R.layout.item_manager_depts);
        TaskBossIterateFragment.this.listDepts.setAdapter(TaskBossIterateFragment.this.deptAdapter);
        ImageLoader.loadAvatar(getActivity(), UserSession.getInstance().getUserInfo(getActivity()).getLogourl(), ivAvatar);
        ImageLoader.loadAvatar(getActivity(), UserSession.getInstance().getUserInfo(getActivity()).getLogourl(), ivAvatarOne);
    }

    /**
     * Requests pm_md_getcompanydetail for the given company; on success it replaces deptList and
     * shows or hides the stopped-department bar.
     */
    private void loadCompanyDetail(int comId) {
        GetCompanyDetailRequest request = new GetCompanyDetailRequest();
        request.getReqdata().setCompanyid(comId);
        String name = "pm_md_getcompanydetail";
        // Runs before the request is serialized below, so whatever it sets is included in the JSON
        // body.
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest(name, getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {


            @Override
            public void onSuccess(String data) {
                companyDetailResponse = EsbClient.parseResponse(data, GetCompanyDetailResponse.class);
                deptList.clear();
                deptList.addAll(companyDetailResponse.getResdata().getDeptlist());
                bossTaskAdapter.notifyDataSetChanged();
                // A null or empty stop list hides the bar; a list of one shows that department's
                // name in the label, and a list of three shows the count 3.
                if (companyDetailResponse.getResdata().getStopdeptlist() != null && companyDetailResponse.getResdata().getStopdeptlist().size() > 0) {
                    llDepartmentDisable.setVisibility(View.VISIBLE);
                    if (companyDetailResponse.getResdata().getStopdeptlist().size() == 1) {
                        tvDisableDepartment.setText("已停用部门(" + companyDetailResponse.getResdata().getStopdeptlist().get(0).getDeptname() + ")");
                    } else {
                        tvDisableDepartment.setText("已停用部门(" + companyDetailResponse.getResdata().getStopdeptlist().size() + ")");
                    }
                    llDepartmentDisable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The size is checked again at click time: one stopped department
                            // opens its detail with the last flag true, several open the list
                            // activity with companyId and the whole stop list.
                            if (companyDetailResponse.getResdata().getStopdeptlist().size() == 1) {
                                DepartmentDetailActivity.start(getContext(), true, companyDetailResponse.getResdata().getStopdeptlist().get(0).getDeptid(), true);
                            } else {
                                DepartmentDisableListActivity.start(getActivity(), companyId, companyDetailResponse.getResdata().getStopdeptlist());
                            }

                        }
                    });
                } else {
                    llDepartmentDisable.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Requests pm_md_getdepartmentlist with type fixed at 2, then chooses one of three layouts by
     * the size of the returned department list.
     */
    private void loadDepartmentList(int comId) {
        GetDepartmentListRequest request = new GetDepartmentListRequest();
        request.getReqdata().setCompid(comId);
        request.getReqdata().setType(2);
        String name = "pm_md_getdepartmentlist";
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest(name, getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {

            @Override
            public void onSuccess(String data) {
                departmentListResponse = EsbClient.parseResponse(data, GetDepartmentListResponse.class);
                // An empty list falls back to the company view: it loads the company detail and
                // sets the same visibility as right 1 in refreshByUserRight.
                if (departmentListResponse.getResdata() != null && departmentListResponse.getResdata().getDeptlist().size() == 0) {
                    loadCompanyDetail(companyId);
                    llNoDataOne.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    llDeptsOne.setVisibility(View.VISIBLE);
                    llDeptsTwo.setVisibility(View.GONE);
                    llSwitch.setVisibility(View.GONE);
                    llSwitchOne.setVisibility(View.GONE);
                } else if (departmentListResponse.getResdata().getDeptlist().size() == 1) {
                    deptId = departmentListResponse.getResdata().getDeptlist().get(0).getDeptid();
                    deptName = departmentListResponse.getResdata().getDeptlist().get(0).getDeptname();
                    deptManagerId = departmentListResponse.getResdata().getDeptlist().get(0).getDeptmgrid();
                    tvLeader.setText("执行人：" + departmentListResponse.getResdata().getDeptlist().get(0).getDeptmgrname());
                    ImageLoader.loadUrlCircle(getActivity(), departmentListResponse.getResdata().getDeptlist().get(0).getDeptmgrlogo(), ivLeader, R.drawable.pic_touxiang);
                    RatingLabelUtil.setScoreText(tvScore, departmentListResponse.getResdata().getDeptlist().get(0).getDeptscore(), 16, 14, departmentListResponse.getResdata().getDeptlist().get(0).getIsfin());
                    // Measure the score label so the name can use the remaining width
                    int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                    tvScore.measure(w, h);
                    int width = tvScore.getMeasuredWidth();
                    int nameMaxWidth = DensityUtil.dpToPx(getActivity(), 170.0F);
                    // Example: if the score label measures 120 px and 170 dp converts to 510 px on
                    // a 3x screen, the name may use at most 390 px.
                    tvName.setMaxWidth(nameMaxWidth - width);
                    tvName.setText(departmentListResponse.getResdata().getDeptlist().get(0).getDeptname() );
                    // Shows the department's duties; the list is replaced rather than appended to.
                    dutyList.clear();
                    dutyList.addAll(departmentListResponse.getResdata().getDeptlist().get(0).getDutylist());
                    dutyAdapter.notifyDataSetChanged();
                    llOneDept.setVisibility(View.VISIBLE);
                    // Returns the department panel to the top after its content changes.
                    scrollView.smoothScrollTo(0, 0);
                    listDepts.setVisibility(View.GONE);
                    llSwitch.setVisibility(View.VISIBLE);
                    // The flag and discussion text are reset first so values from an earlier
                    // refresh do not remain when the new count is zero.
                    flag.setVisibility(View.GONE);
                    tvDiscussContent.setText("");
                    tvDicussCount.setText("讨论区(" + departmentListResponse.getResdata().getDeptlist().get(0).getDutyDiscussRow() + ")");
                    // Example: a row count of 0 leaves the text empty and the flag hidden; a count
                    // of 4 shows the latest posts, and the flag appears only if the read flag is
                    // 1.
                    if (departmentListResponse.getResdata().getDeptlist().get(0).getDutyDiscussRow() > 0) {
                        tvDiscussContent.setText(departmentListResponse.getResdata().getDeptlist().get(0).getDutyDiscussLatestPosts());
                        if (departmentListResponse.getResdata().getDeptlist().get(0).getDutyDiscussReadFlag() == 1) {
                            flag.setVisibility(View.VISIBLE);
                        }
                    }
                    // Hidden for everyone by default. Only rights 1 and 2 get the add button.
                    ivAdd.setVisibility(View.GONE);
                    // Reads the right from SessionCache.company when the response arrives, not
                    // from the userRight field; the listener reads deptId only when tapped.
                    if (SessionCache.company.getUserright() == 1 || SessionCache.company.getUserright() == 2) {
                        ivAdd.setVisibility(View.VISIBLE);
                        ivAdd.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                TaskDiscussAddActivity.start(getActivity(), deptId);
                            }
                        });
                    }
                } else {
                    // Two or more departments: they are listed through deptAdapter and the
                    // single-department panel is hidden.
                    managerDeptList.clear();
                    managerDeptList.addAll(departmentListResponse.getResdata().getDeptlist());
                    deptAdapter.notifyDataSetChanged();
                    llOneDept.setVisibility(View.GONE);
                    listDepts.setVisibility(View.VISIBLE);
                    llSwitch.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Reloads the header from SessionCache.company and chooses the panel from the user's right;
     * the requests it starts update the lists later, in their callbacks.
     */
    private void refreshByUserRight() {
        company = SessionCache.company;
        tv_merchant_name.setText(company.getShortname());
        ImageLoader.loadAvatar(getActivity(), company.getLogo(), iv_logo);
        this.companyId = SessionCache.company.getCompanyid();
        this.userRight = SessionCache.company.getUserright();
        // Rights 5 and 6 send no request and show only the no-data panel.
        if (userRight == 5 || userRight == 6) {
            llNoDataOne.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            llDeptsOne.setVisibility(View.VISIBLE);
            llDeptsTwo.setVisibility(View.GONE);
            llSwitch.setVisibility(View.GONE);
            llSwitchOne.setVisibility(View.GONE);
        } else if (userRight == 1) {
            loadCompanyDetail(companyId);
            llNoDataOne.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            llDeptsOne.setVisibility(View.VISIBLE);
            llDeptsTwo.setVisibility(View.GONE);
            llSwitch.setVisibility(View.GONE);
            llSwitchOne.setVisibility(View.GONE);
        } else if (userRight == 2) {
            // Both requests run asynchronously and may finish in either order; they fill different
            // lists, but an empty department list makes loadDepartmentList request the company
            // detail a second time.
            loadDepartmentList(companyId);
            loadCompanyDetail(companyId);
            // Restores the panel last chosen with the switch buttons; the department list response
            // can still change the switch visibility afterwards.
            if (isSwitched) {
                llDeptsOne.setVisibility(View.VISIBLE);
                llSwitchOne.setVisibility(View.VISIBLE);
                llDeptsTwo.setVisibility(View.GONE);
                llSwitch.setVisibility(View.GONE);
            } else {
                llDeptsOne.setVisibility(View.GONE);
                llSwitchOne.setVisibility(View.GONE);
                llDeptsTwo.setVisibility(View.VISIBLE);
            }
        }
    }


    /**
     * Handles the taps on the discussion area, the two panel switches, the tasks entry and the
     * score history entry.
     */
    @OnClick({R.id.ll_discuss, R.id.ll_switch, R.id.ll_switch_one, R.id.ll_tasks, R.id.ll_history_score})
    void click(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_discuss:
                // Uses deptId from the one-department branch, so before that response arrives it
                // passes 0.
                TaskDiscussListActivity.open(getActivity(), deptId);

                break;
            case R.id.ll_switch:
                // Switches to the company panel: it reloads the company's departments and records
                // the choice in isSwitched.
                loadCompanyDetail(companyId);
                llNoDataOne.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                llDeptsOne.setVisibility(View.VISIBLE);
                llDeptsTwo.setVisibility(View.GONE);
                llSwitchOne.setVisibility(View.VISIBLE);
                llSwitch.setVisibility(View.GONE);
                // Scrolls scorllOne, the container of this panel, rather than scrollView.
                scorllOne.smoothScrollTo(0, 0);
                isSwitched = true;
                break;
            case R.id.ll_switch_one:
                // Switches back to the department panel and reloads the department list for the
                // current company.
                loadDepartmentList(companyId);
                llDeptsOne.setVisibility(View.GONE);
                llSwitch.setVisibility(View.VISIBLE);
                llSwitchOne.setVisibility(View.GONE);
                llDeptsTwo.setVisibility(View.VISIBLE);
                scrollView.smoothScrollTo(0, 0);
                isSwitched = false;
                break;
            case R.id.ll_tasks:
                TaskListByMonthActivity.start(getActivity(), deptId);
                break;
            case R.id.ll_history_score:
                bundle = new Bundle();
                bundle.putInt("deptid", deptId);
                bundle.putString("deptName", deptName);
                TaskBossIterateFragment.this.openActivityWithExtras(EvaluateCollectActivity.class, bundle);
                break;

        }
    }

    /**
     * Delivered on the main thread because refreshByUserRight changes views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshDiscussEvent event) {
        Logger.logMessage("event: " + event);
        refreshByUserRight();
    }
}
