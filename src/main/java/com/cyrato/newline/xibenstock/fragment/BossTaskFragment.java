/*
 * Shows a company's departments and their duties in two panels that the user can switch between,
 * chosen by the userright argument. One panel (llDeptsOne) lists every department returned by
 * pm_md_getcompanydetail. The other (llDeptsTwo) comes from pm_md_getdepartmentlist and shows
 * either one department's header with its duty list or a list of several departments. onResume
 * decides which requests run and which panel is visible. The ll_switch and ll_switch_one clicks
 * flip between the panels, and isDeptsOneShown records that choice so the next onResume restores
 * it. Item clicks and adapter callbacks open detail, evaluation and task activities using ids read
 * from the backing lists.
 */
package com.cyrato.newline.xibenstock.fragment;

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
import com.cyrato.newline.xibenstock.activity.basic.DepartmentDetailActivity;
import com.cyrato.newline.xibenstock.activity.basic.EvaluateCollectActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListByMonthActivity;
import com.cyrato.newline.xibenstock.adapter.DeptAdapter2;
import com.cyrato.newline.xibenstock.adapter.DepartmentAdapter2;
import com.cyrato.newline.xibenstock.adapter.DutyListAdapter;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetCompanyDetailRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyDetailResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.util.DensityUtil;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class BossTaskFragment extends BaseFragment {
    @BindView(R.id.listView)
    ListViewForScrollView listView;
    @BindView(R.id.ll_no_data_one)
    LinearLayout llNoDataOne;
    @BindView(R.id.ll_depts_two)
    LinearLayout llDeptsTwo;
    @BindView(R.id.ll_depts_one)
    LinearLayout llDeptsOne;
    @BindView(R.id.tv_leader)
    TextView tvLeader;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.list_depts)
    ListViewForScrollView listDepts;
    @BindView(R.id.ll_one_dept)
    LinearLayout llOneDept;
    @BindView(R.id.list)
    ListViewForScrollView list;
    @BindView(R.id.iv_leader)
    ImageView ivLeader;
    @BindView(R.id.ll_switch)
    LinearLayout llSwitch;
    @BindView(R.id.ll_switch_one)
    LinearLayout llSwitchOne;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.scorllOne)
    ScrollView scorllOne;
    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.iv_avatar_one)
    ImageView ivAvatarOne;

    /**
     * Backing list of bossTaskAdapter on listView. loadCompanyDetail refills it in place, so the
     * adapter keeps the same reference, and listView's item click reads from it by position.
     */
    private List<DeptlistBean> deptList;
    private DeptAdapter2 bossTaskAdapter;
    /**
     * Duties of the single department shown in llOneDept. It is refilled only when the department
     * list has exactly one entry, and list's item clicks index into it.
     */
    private List<DutylistBean> dutyList;
    private DutyListAdapter dutyAdapter;
    /**
     * Departments shown in listDepts. It is filled only when the department response holds more
     * than one department.
     */
    private List<DeptlistBean> managerDeptList;
    private DepartmentAdapter2 managerDeptsAdapter;

    /**
     * Last parsed responses, returned by the getters below. Each stays null until its matching
     * request succeeds.
     */
    private GetCompanyDetailResponse companyDetailResponse;
    private GetDepartmentListResponse departmentListResponse;
    /**
     * companyId and userRight are read from the arguments in initView. deptId, deptName and
     * leaderId are set only when the department list has exactly one entry, so ll_history_score
     * and ll_tasks pass 0 and null until then.
     */
    private int companyId;
    private int userRight;
    private int deptId;
    private int leaderId;
    private String deptName;
    /**
     * True while the company-wide panel (llDeptsOne) is the visible one. The switch clicks set it,
     * and onResume reads it when userRight is 2.
     */
    private boolean isDeptsOneShown=false;

    /**
     * Handles the four clickable areas that ButterKnife binds. The switch cases change visibility
     * at once, while the request result fills the list later. Each switch also scrolls its own
     * panel back to the top.
     */
    @OnClick({R.id.ll_history_score, R.id.ll_switch, R.id.ll_switch_one, R.id.ll_tasks})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_history_score:
                Bundle bundle = new Bundle();
                bundle.putInt("deptid", deptId);
                bundle.putString("deptName", deptName);
                openActivityWithExtras(EvaluateCollectActivity.class, bundle);
                break;
            // Switching to the company panel sends a fresh company-detail request every time
            // instead of reusing the current deptList.
            case R.id.ll_switch:
                loadCompanyDetail(companyId);
                llNoDataOne.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                llDeptsOne.setVisibility(View.VISIBLE);
                llDeptsTwo.setVisibility(View.GONE);
                llSwitchOne.setVisibility(View.VISIBLE);
                llSwitch.setVisibility(View.GONE);
                scorllOne.smoothScrollTo(0, 0);
                isDeptsOneShown=true;
                break;
            // Switching back reloads the department list. Its success handler then chooses between
            // the single-department and multi-department layouts.
            case R.id.ll_switch_one:
                loadDepartmentList(companyId);
                llDeptsOne.setVisibility(View.GONE);
                llSwitch.setVisibility(View.VISIBLE);
                llSwitchOne.setVisibility(View.GONE);
                llDeptsTwo.setVisibility(View.VISIBLE);
                scrollView.smoothScrollTo(0, 0);
                isDeptsOneShown=false;
                break;
            case R.id.ll_tasks:
                TaskListByMonthActivity.start(getActivity(),deptId);
                break;
        }
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        // ButterKnife.bind fills every @BindView field and wires the @OnClick areas through
        // BossTaskFragment_ViewBinding, so no bound view may be used before this call.
        View view = inflater.inflate(R.layout.fragment_boss_task, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(View view) {
        deptList = new ArrayList<>();

        // getArguments() is dereferenced directly, so the fragment must be created with an
        // arguments bundle. Missing keys read as 0.
        companyId = getArguments().getInt("companyid");
        userRight = getArguments().getInt("userright");

        // All three adapters wrap lists that are later cleared and refilled, never replaced.
        // bossTaskAdapter is attached to listView only in initData.
        bossTaskAdapter = new DeptAdapter2(getActivity(), deptList, R.layout.item_boss_task);
        dutyList = new ArrayList<>();
        managerDeptList = new ArrayList<>();
        dutyAdapter = new DutyListAdapter(getActivity(), dutyList, R.layout.item_department_duty);
        list.setAdapter(dutyAdapter);
        managerDeptsAdapter = new DepartmentAdapter2(getActivity(), managerDeptList, R.layout.item_manager_depts);
        listDepts.setAdapter(managerDeptsAdapter);
        // Both panels show the same avatar, taken from the session user's logo URL.
        ImageLoader.loadAvatar(getActivity(), UserSession.getInstance().getUserInfo(getActivity()).getLogourl(), ivAvatar);
        ImageLoader.loadAvatar(getActivity(), UserSession.getInstance().getUserInfo(getActivity()).getLogourl(), ivAvatarOne);
    }

    @Override
    public void initData(View view) {
        // Each click handler below reads its item by position from a backing list, so that list
        // must hold exactly what its adapter is showing.
        listView.setAdapter(bossTaskAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Departments opened from the company panel pass isBoss true. The department-list
                // handler below passes false.
                bundle.putBoolean("isBoss",true);
                bundle.putInt("deptid", deptList.get(position).getDeptid());
                openActivityWithExtras(DepartmentDetailActivity.class,bundle);
            }
        });

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the duty's task list with two zero arguments and true, the same call that
                // onDutyItemClick makes.
                TaskListActivity.start(getActivity(), dutyList.get(position).getDutyid(), dutyList.get(position).getDutyname(), 0, 0,
                        dutyList.get(position).getRemark(), true);
            }
        });

        listDepts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBoss",false);
                bundle.putInt("deptid", managerDeptList.get(position).getDeptid());
                openActivityWithExtras(DepartmentDetailActivity.class,bundle);
            }
        });

        dutyAdapter.setCallback(new DutyListAdapter.DutyCallback() {
        });

        // These are actions on rows inside listDepts, and position indexes managerDeptList.
        // onDutyItemClick receives that row's own duty list, so dutyPosition indexes data, not
        // dutyList.
        managerDeptsAdapter.setListener(new DepartmentAdapter2.OnDepartmentActionListener() {
            @Override
            public void onHistoryClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("deptid", managerDeptList.get(position).getDeptid());
                bundle.putString("deptName", managerDeptList.get(position).getDeptname());
                openActivityWithExtras(EvaluateCollectActivity.class, bundle);
            }

            @Override
            public void onTasksClick(int position) {
                TaskListByMonthActivity.start(getActivity(),managerDeptList.get(position).getDeptid());
            }

            @Override
            public void onDutyItemClick(int position, int dutyPosition, List<DutylistBean> data) {
                TaskListActivity.start(getActivity(), data.get(dutyPosition).getDutyid(), data.get(dutyPosition).getDutyname(), 0, 0,
                        data.get(dutyPosition).getRemark(), true);
            }

            @Override
            public void onDiscussClick(int position) {

            }
        });
    }


    //加载部门任务
    private void loadCompanyDetail(int companyId) {
        GetCompanyDetailRequest request = new GetCompanyDetailRequest();
        request.getReqdata().setCompanyid(companyId);
        EsbClient.fillAppInfo(request);
        // On success the whole deptList is replaced, so repeated calls from onResume and the
        // switch never add duplicate rows.
        ResponseHandler.sendRequest("pm_md_getcompanydetail", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String content) {
                // The parsed response is also kept in companyDetailResponse for the getter.
                companyDetailResponse = EsbClient.parseResponse(content, GetCompanyDetailResponse.class);
                deptList.clear();
                deptList.addAll(companyDetailResponse.getResdata().getDeptlist());
                bossTaskAdapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    //获取部门列表
    private void loadDepartmentList(int companyId) {
        GetDepartmentListRequest request = new GetDepartmentListRequest();
        request.getReqdata().setCompid(companyId);
        // The success handler below picks one of three layouts based on how many departments come
        // back.
        request.getReqdata().setType(2);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentlist", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String content) {
                departmentListResponse = EsbClient.parseResponse(content, GetDepartmentListResponse.class);
                // A response without resdata leaves every view and list as it was.
                if (departmentListResponse.getResdata() == null) {
                    return;
                }
                // With zero departments the fragment falls back to the company panel and hides
                // both switches, so the user stays there. It uses the companyId field, which is
                // the same value every caller in this class passes in.
                if (departmentListResponse.getResdata() != null && departmentListResponse.getResdata().getDeptlist().size() == 0) {
                    loadCompanyDetail(BossTaskFragment.this.companyId);
                    llNoDataOne.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    llDeptsOne.setVisibility(View.VISIBLE);
                    llDeptsTwo.setVisibility(View.GONE);
                    llSwitch.setVisibility(View.GONE);
                    llSwitchOne.setVisibility(View.GONE);
                } else if (departmentListResponse.getResdata().getDeptlist().size() == 1) {
                    deptId = departmentListResponse.getResdata().getDeptlist().get(0).getDeptid();
                    deptName = departmentListResponse.getResdata().getDeptlist().get(0).getDeptname();
                    leaderId = departmentListResponse.getResdata().getDeptlist().get(0).getDeptmgrid();
                    tvLeader.setText("执行人：" + departmentListResponse.getResdata().getDeptlist().get(0).getDeptmgrname());
                    ImageLoader.loadUrlCircle(getActivity(), departmentListResponse.getResdata().getDeptlist().get(0).getDeptmgrlogo(),
                            ivLeader, R.drawable.pic_touxiang);
                    RatingLabelUtil.setScoreText(tvScore, departmentListResponse.getResdata().getDeptlist().get(0).getDeptscore(), 16, 14, departmentListResponse.getResdata().getDeptlist().get(0).getIsfin());
                    // The score text is measured with unbounded specs to get its natural width,
                    // and the name is then capped at 170dp minus that width so both fit on one
                    // row. For example, if 170dp converts to 510px and the score measures 120px,
                    // tvName may be at most 390px wide.
                    int specs = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    int specsHeight = View.MeasureSpec.makeMeasureSpec(0,
                            View.MeasureSpec.UNSPECIFIED);
                    tvScore.measure(specs, specsHeight);
                    int width = tvScore.getMeasuredWidth();
                    int nameWidth=DensityUtil.dpToPx(getActivity(),170);
                    tvName.setMaxWidth(nameWidth-width);
                    tvName.setText(departmentListResponse.getResdata().getDeptlist().get(0).getDeptname());
                    dutyList.clear();
                    dutyList.addAll(departmentListResponse.getResdata().getDeptlist().get(0).getDutylist());
                    dutyAdapter.notifyDataSetChanged();
                    llOneDept.setVisibility(View.VISIBLE);
                    scrollView.smoothScrollTo(0, 0);
                    listDepts.setVisibility(View.GONE);
                    llSwitch.setVisibility(View.VISIBLE);
                } else {
                    // With two or more departments, listDepts takes the place of the
                    // single-department header.
                    managerDeptList.clear();
                    managerDeptList.addAll(departmentListResponse.getResdata().getDeptlist());
                    managerDeptsAdapter.notifyDataSetChanged();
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
     * Returns the latest parsed company detail, or null before the first successful request.
     */
    public GetCompanyDetailResponse getCompanyDetailResponse() {
        return companyDetailResponse;
    }

    /**
     * Returns the latest parsed department list, or null before the first successful request.
     */
    public GetDepartmentListResponse getDepartmentListResponse() {
        return departmentListResponse;
    }

    @Override
    public void onResume() {
        // This runs on every resume, so data reloads whenever the user comes back from an activity
        // opened here. Any userRight other than 5, 1 or 2 sends no request and keeps the inflated
        // layout.
        super.onResume();
        // userRight 5 shows only the no-data view in the company panel and sends no request.
        if (userRight==5){
            llNoDataOne.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            llDeptsOne.setVisibility(View.VISIBLE);
            llDeptsTwo.setVisibility(View.GONE);
            llSwitch.setVisibility(View.GONE);
            llSwitchOne.setVisibility(View.GONE);
        }else if (userRight==1) {
            loadCompanyDetail(companyId);
            llNoDataOne.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            llDeptsOne.setVisibility(View.VISIBLE);
            llDeptsTwo.setVisibility(View.GONE);
            llSwitch.setVisibility(View.GONE);
            llSwitchOne.setVisibility(View.GONE);
        } else if (userRight == 2){
            loadDepartmentList(companyId);
            loadCompanyDetail(companyId);
            if (isDeptsOneShown){
                llDeptsOne.setVisibility(View.VISIBLE);
                llSwitchOne.setVisibility(View.VISIBLE);
                llDeptsTwo.setVisibility(View.GONE);
                llSwitch.setVisibility(View.GONE);
            }else {
                // llSwitch is not set in this branch. The department-list success handler decides
                // it once the response arrives.
                llDeptsOne.setVisibility(View.GONE);
                llSwitchOne.setVisibility(View.GONE);
                llDeptsTwo.setVisibility(View.VISIBLE);
            }
        }
    }
}
