/*
 * Shows a manager's departments and their duties for the company id and user right passed in the
 * arguments. On each resume, a user right of 5 shows only the no-data panel. Any other value
 * requests the department list. If the reply holds exactly one department, a single-department
 * panel is filled with its leader, score, name and duties; otherwise all departments are listed.
 * Clicks open task lists, department details or evaluation history, using either the clicked row's
 * department or the saved single department. The last reply is kept and can be read through a
 * getter.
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
import com.cyrato.newline.xibenstock.adapter.DepartmentAdapter2;
import com.cyrato.newline.xibenstock.adapter.DutyListAdapter;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.util.DensityUtil;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class ManagerTaskFragment extends BaseFragment {

    /**
     * Both adapters are created once in initView around duties and depts. Replies clear and refill
     * these lists in place and then notify the adapters.
     */
    private DutyListAdapter dutyAdapter;
    private List<DutylistBean> duties;
    private DepartmentAdapter2 deptAdapter;
    private List<DeptlistBean> depts;
    private int userRight;
    private GetDepartmentListResponse departmentListResponse;
    /**
     * Set only when the reply holds one department. Until then the history and tasks clicks pass 0
     * and null.
     */
    private int deptId;
    private int companyId;
    private int deptManagerId;
    private String deptName;

    @BindView(R.id.list)
    ListViewForScrollView listView;
    @BindView(R.id.list_depts)
    ListViewForScrollView listDepts;
    @BindView(R.id.ll_one_dept)
    LinearLayout llOneDept;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_leader)
    TextView tvLeader;
    @BindView(R.id.iv_leader)
    ImageView ivLeader;
    @BindView(com.jph.takephoto.R.id.scrollView)
    ScrollView scrollView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_task, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(View view) {
        // A key missing from the arguments reads as 0, so a missing userright takes the request
        // path in onResume.
        companyId = getArguments().getInt("companyid");
        userRight = getArguments().getInt("userright");
        duties = new ArrayList<>();
        depts = new ArrayList<>();
        dutyAdapter = new DutyListAdapter(getActivity(), duties, R.layout.item_department_duty);
        listView.setAdapter(dutyAdapter);
        deptAdapter = new DepartmentAdapter2(getActivity(), depts, R.layout.item_manager_depts);
        listDepts.setAdapter(deptAdapter);
    }

    @Override
    public void initData(View view) {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Duty row in the single-department panel, opened with the same fixed 0, 0 and
                // true arguments as onDutyItemClick below.
                TaskListActivity.start(getActivity(), duties.get(position).getDutyid(), duties.get(position).getDutyname(), 0, 0, duties.get(position).getRemark(), true);
            }
        });
        listDepts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Every department row opens the detail screen with isBoss false.
                bundle.putBoolean("isBoss", false);
                bundle.putInt("deptid", depts.get(position).getDeptid());
                openActivityWithExtras(DepartmentDetailActivity.class, bundle);
            }
        });
        dutyAdapter.setCallback(new DutyListAdapter.DutyCallback() {

        });
        deptAdapter.setListener(new DepartmentAdapter2.OnDepartmentActionListener() {

            @Override
            public void onHistoryClick(int position) {
                Bundle bundle = new Bundle();
                bundle.putInt("deptid", depts.get(position).getDeptid());
                bundle.putString("deptName",depts.get(position).getDeptname());
                openActivityWithExtras(EvaluateCollectActivity.class, bundle);
            }

            @Override
            public void onTasksClick(int position) {
                TaskListByMonthActivity.start(getActivity(), depts.get(position).getDeptid());
            }

            @Override
            public void onDiscussClick(int deptId) {

            }

            // Here position indexes the given department's own duty list, not duties.
            @Override
            public void onDutyItemClick(int deptId, int position, List<DutylistBean> oneDepartmentList) {
                TaskListActivity.start(getActivity(), oneDepartmentList.get(position).getDutyid(), oneDepartmentList.get(position).getDutyname(), 0, 0, oneDepartmentList.get(position).getRemark(), true);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Right 5 never sends the request, so only the no-data panel is shown.
        if (userRight == 5) {
            llNoData.setVisibility(View.VISIBLE);
            llOneDept.setVisibility(View.GONE);
            listDepts.setVisibility(View.GONE);
        } else {
            // Called on every resume, so each return to this fragment fetches the list again.
            loadDepartments(companyId);//请求部门列表，便于获得部门id
            // The no-data panel is hidden before the reply arrives. The other two panels keep
            // their current visibility until the reply arrives.
            llNoData.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_history_score, R.id.ll_tasks})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_history_score:
                Bundle bundle = new Bundle();
                bundle.putInt("deptid", deptId);
                bundle.putString("deptName", deptName);
                openActivityWithExtras(EvaluateCollectActivity.class, bundle);
                break;
            case R.id.ll_tasks:
                TaskListByMonthActivity.start(getActivity(), deptId);
                break;
        }
    }

    private void loadDepartments(int companyId) {
        GetDepartmentListRequest request = new GetDepartmentListRequest();
        request.getReqdata().setCompid(companyId);
        request.getReqdata().setType(2);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentlist", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int percentage) {
            }

            @Override
            public void onSuccess(String response) {
                departmentListResponse = EsbClient.parseResponse(response, GetDepartmentListResponse.class);
                // A reply without resdata leaves every view as it was.
                if (departmentListResponse.getResdata() != null) {
                    // Exactly one department selects the detail panel. Zero or several take the
                    // else branch, so an empty deptlist shows an empty department list.
                    if (departmentListResponse.getResdata().getDeptlist().size() == 1) {
                        deptId = departmentListResponse.getResdata().getDeptlist().get(0).getDeptid();
                        deptName = departmentListResponse.getResdata().getDeptlist().get(0).getDeptname();
                        deptManagerId = departmentListResponse.getResdata().getDeptlist().get(0).getDeptmgrid();
                        tvLeader.setText("执行人：" + departmentListResponse.getResdata().getDeptlist().get(0).getDeptmgrname());
                        ImageLoader.loadUrlCircle(getActivity(), departmentListResponse.getResdata().getDeptlist().get(0).getDeptmgrlogo(), ivLeader, R.drawable.pic_touxiang);
                        // Sets the score text first, because the name's width below is measured
                        // from it.
                        RatingLabelUtil.setScoreText(tvScore,
                                departmentListResponse.getResdata().getDeptlist().get(0).getDeptscore(), 16, 14, departmentListResponse.getResdata().getDeptlist().get(0).getIsfin());
                        // the name gets whatever width the score leaves of 170dp
                        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                        tvScore.measure(w, h);
                        int textWidth = tvScore.getMeasuredWidth();
                        int maxWidth = DensityUtil.dpToPx(getActivity(), 170.0F);
                        // For example, if dpToPx turns 170 into 340 and the score measures 100
                        // wide, the name is capped at 240.
                        tvName.setMaxWidth(maxWidth - textWidth);
                        tvName.setText(departmentListResponse.getResdata().getDeptlist().get(0).getDeptname());
                        duties.clear();
                        duties.addAll(departmentListResponse.getResdata().getDeptlist().get(0).getDutylist());
                        dutyAdapter.notifyDataSetChanged();
                        llOneDept.setVisibility(View.VISIBLE);
                        // Scrolls back to the top each time the single-department panel is filled.
                        scrollView.smoothScrollTo(0,0);
                        listDepts.setVisibility(View.GONE);
                    } else {
                        // Refilled in place so that deptAdapter keeps the same list.
                        depts.clear();
                        depts.addAll(departmentListResponse.getResdata().getDeptlist());
                        deptAdapter.notifyDataSetChanged();
                        llOneDept.setVisibility(View.GONE);
                        listDepts.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * Null until the first successful reply. With user right 5, no request is ever made.
     */
    public GetDepartmentListResponse getDepartmentListResponse() {
        return departmentListResponse;
    }
}
