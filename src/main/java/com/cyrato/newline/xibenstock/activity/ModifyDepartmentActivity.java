/*
 * Lets the user create a new department or edit an existing one: its name, a manager (authorizer),
 * a work-log flag and a list of duties whose active shares must add up to exactly 100 percent. A
 * deptId of zero from the launching intent selects create mode, which seeds one default duty,
 * while a nonzero id fetches the department's details from the server. Duties are added and edited
 * through AddDepartmentDutyActivity and the manager is picked through AddAuthorizerActivity, both
 * returning through onActivityResult. Each change to dutyList is followed by an adapter refresh
 * and an update of remainingRatio. The finish button validates the form and sends either an add or
 * a modify request, closing the screen on success.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.DutyListHelper;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.event.MemListEvent;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.net.bean.MemberBean;
import com.cyrato.newline.xibenstock.net.request.base.AddDepartmentRequest;
import com.cyrato.newline.xibenstock.net.request.base.CanDeleteDutyRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentDetailRequest;
import com.cyrato.newline.xibenstock.net.request.base.ModifyDepartmentRequest;
import com.cyrato.newline.xibenstock.net.response.base.CandeleteDutyResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentDetailResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ModifyDepartmentActivity extends BaseEventActivity {
    @BindView(R.id.swipe)
    NoScrollListView swipe;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_certigier)
    TextView tvCertigier;
    @BindView(R.id.et_deptname)
    EditText etDeptname;
    @BindView(R.id.ll_member)
    LinearLayout llMember;
    @BindView(R.id.iv_member)
    ImageView ivMember;
    @BindView(R.id.tv_member)
    TextView tvMember;
    @BindView(R.id.cb)
    CheckBox mCB;

    /**
     * Holds the duties shown in the list. This same object is handed to the adapter, so it is only
     * changed in place (add, set, remove, clear plus addAll) and never reassigned.
     */
    private List<DutylistBean> dutyList;
    /**
     * Members of the loaded department; passed to the authorizer picker and summarised by
     * showMembers.
     */
    private List<MemberBean> memberList;

    private String certifierName;
    private int companyId;
    /**
     * User id of the chosen manager; 0 means none has been picked yet and blocks the finish
     * button.
     */
    private int mgrUserId;
    private String title;
    /**
     * Handed both to the duty adapter and to the modify request.
     */
    private int operType;
    /**
     * 0 selects create mode throughout, in initData and in the finish branch; any other value is
     * the department being edited.
     */
    private int deptId;

    /**
     * Opens the screen in create mode: no deptid or mgruserid extra is put, so initViews reads
     * both as 0.
     */
    public static void start(Context context, int operType, String title, int companyId, int defaultDutyRatio, String defaultDuty, String defaultDutyRemark) {
        Bundle bundle = new Bundle();
        bundle.putInt("opertype", operType);
        bundle.putString("title", title);
        bundle.putInt("companyId", companyId);
        bundle.putInt("defaultdutyratio", defaultDutyRatio);
        bundle.putString("defaultduty", defaultDuty);
        bundle.putString("defaultdutyremark", defaultDutyRemark);

        Intent intent = new Intent(context, ModifyDepartmentActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Opens the screen for an existing department. A nonzero deptId makes initData load its
     * details and makes the finish button send a modify request instead of an add.
     */
    public static void startForDept(Context context, int operType, String title, int companyId, int defaultDutyRatio, String defaultDuty, String defaultDutyRemark, int deptId, int mgrUserId) {
        Bundle bundle = new Bundle();
        bundle.putInt("opertype", operType);
        bundle.putString("title", title);
        bundle.putInt("companyId", companyId);
        bundle.putInt("defaultdutyratio", defaultDutyRatio);
        bundle.putString("defaultduty", defaultDuty);
        bundle.putString("defaultdutyremark", defaultDutyRemark);
        bundle.putInt("deptid", deptId);
        bundle.putInt("mgruserid", mgrUserId);

        Intent intent = new Intent(context, ModifyDepartmentActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Percentage not yet assigned to active duties, i.e. 100 minus the sum of non-stopped shares;
     * sent as the "percent" extra whenever the duty editor is opened.
     */
    private int remainingRatio;

    @Override
    public void initViews() {
        showNavLeft();
        title = getIntent().getStringExtra("title");
        setNavTitle(title);

        operType = getIntent().getIntExtra("opertype", 0);
        companyId = getIntent().getIntExtra("companyId", 0);
        deptId = getIntent().getIntExtra("deptid", 0);
        mgrUserId = getIntent().getIntExtra("mgruserid", 0);


        defaultDuty = getIntent().getStringExtra("defaultduty");
        defaultDutyRemark = getIntent().getStringExtra("defaultdutyremark");
        defaultDutyRatio = getIntent().getIntExtra("defaultdutyratio", 0);

        mCB.setOnCheckedChangeListener((buttonView, isChecked) -> {
        });

        dutyList = new ArrayList<>();
        memberList = new ArrayList<>();

        DutyListHelper dutyHelper = new DutyListHelper();
        adapter = dutyHelper.createAdapter(this, dutyList, operType);
        dutyHelper.setListener(new DutyListHelper.DutyActionListener() {
            @Override
            public void onDeleteClick(int position) {
                confirmDeleteDuty(position);
            }

            @Override
            public void onContentClick(int position) {
                // Only duties whose isstop is 0 open the editor; the position extra makes
                // onActivityResult replace this entry rather than append a new one.
                if (dutyList.get(position).getIsstop() == 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", dutyList.get(position));
                    bundle.putInt("position", position);
                    bundle.putInt("percent", remainingRatio);
                    navigateWithBundleForResult(AddDepartmentDutyActivity.class, bundle, 1);
                }
            }

            @Override
            public void onImportantClick(int position) {
            }

            @Override
            public void onToggleStopClick(int position) {
                disableDuty(position);
            }
        });
        swipe.setAdapter(adapter);

        scrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_add_department);
        // Binding has to happen before any @BindView field is touched in initViews.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Edit mode fetches the stored department asynchronously. Create mode has no members yet,
        // so the member row is disabled and one default duty is seeded.
        if (deptId != 0) {
            loadDepartment(deptId);
        } else {
            tvMember.setText("暂无执行授权人");
            llMember.setClickable(false);
            addDefaultDuty();
        }
    }

    @OnClick({R.id.ll_add_department_duty, R.id.tv_finish, R.id.tv_certigier, R.id.ll_member})
    void click(View view) {
        switch (view.getId()) {
            // Request code 0 routes the picker's result back into mgrUserId and the certifier
            // label.
            case R.id.tv_certigier:
                Bundle b = new Bundle();
                b.putSerializable("members", (Serializable) memberList);
                b.putInt("mgruserid", mgrUserId);
                navigateWithBundleForResult(AddAuthorizerActivity.class, b, 0);
                break;
            // Started without a request code, so nothing returns through onActivityResult; the
            // member label is refreshed only by loadDepartment or a MemListEvent.
            case R.id.ll_member:
                Bundle bundle = new Bundle();
                bundle.putInt("deptid", deptId);
                navigateWithBundle(DepartmentMemberActivity.class, bundle);
                break;
            // Unlike onContentClick, no bean or position is sent; a result whose position is -1 is
            // appended as a new duty.
            case R.id.ll_add_department_duty:
                Bundle bundle1 = new Bundle();
                bundle1.putInt("percent", remainingRatio);
                navigateWithBundleForResult(AddDepartmentDutyActivity.class, bundle1, 1);
                break;
            case R.id.tv_finish:
                // Checks run in order (name, manager, duty shares), each showing a toast and
                // stopping at the first failure.
                if (TextUtils.isEmpty(etDeptname.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请输入部门名称");
                    return;
                }

                if (mgrUserId == 0) {
                    CommonUtils.showToast(this, "请选择授权人");
                    return;
                }

                // Example: active shares of 60 and 40 pass, while 60 and 30 (total 90) fail;
                // stopped duties are not counted.
                if (!isRatioFull(dutyList)) {
                    CommonUtils.showToast(this, "您添加所有部门职责占比总和需等于100%");
                    return;
                }

                // Only the modify request carries the work-log checkbox and operType.
                if (deptId == 0) {
                    addDepartment(companyId, etDeptname.getText().toString().trim(), mgrUserId, dutyList);
                } else {
                    modifyDepartment(deptId, etDeptname.getText().toString().trim(), mgrUserId, mCB.isChecked(), dutyList);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored, leaving the current manager and duties untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // Falls back to 0 when no userId extra is present, which the finish check
                    // treats as no manager chosen.
                    mgrUserId = data.getIntExtra("userId", 0);
                    certifierName = data.getStringExtra("name");
                    // An empty name leaves the previous label text in place.
                    if (!TextUtils.isEmpty(certifierName)) {
                        tvCertigier.setText(certifierName);
                    }
                    break;

                case 1:
                    int editedPosition = data.getIntExtra("position", -1);
                    DutylistBean duty = (DutylistBean) data.getSerializableExtra("bean");

                    // -1 means the editor was opened from the add row; any other value is the
                    // index of the duty being edited, replaced in place. Both branches then
                    // recompute remainingRatio from the whole list.
                    if ((editedPosition == -1)) {
                        dutyList.add(duty);
                        adapter.notifyDataSetChanged();
                        remainingRatio = calcRemainingRatio(dutyList);
                    } else {
                        dutyList.set(editedPosition, duty);
                        adapter.notifyDataSetChanged();
                        remainingRatio = calcRemainingRatio(dutyList);
                    }
                    break;
            }
        }
    }

    /**
     * Delivered on the main thread, so showMembers can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MemListEvent event) {
        showMembers(event.getList());
    }

    /**
     * Sends the new department with companyId and every duty, including stopped ones. On success
     * the screen closes and the response body is not read.
     */
    private void addDepartment(int companyId, String departmentName, int managerId, List<DutylistBean> departmentRoles) {
        CommonUtils.showProgress(activity, "发起中");

        AddDepartmentRequest request = new AddDepartmentRequest();
        request.getReqdata().setCompanyid(companyId);
        request.getReqdata().setDeptname(departmentName);
        request.getReqdata().setMgruserid(managerId);
        request.getReqdata().setDutylist(departmentRoles);
        // Runs before Gson serialisation, so anything it sets on the request is part of the JSON
        // sent.
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_adddepartment", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String response) {
                finish();
            }
        });
    }

    /**
     * Unlike addDepartment, this sends operType and the work-log flag, mapped from the checkbox as
     * 1 when checked and 0 otherwise; no progress dialog is shown here.
     */
    private void modifyDepartment(int departmentId, String departmentName, int managerId, boolean isWorkLog, List<DutylistBean> departmentRoles) {
        ModifyDepartmentRequest request = new ModifyDepartmentRequest();
        request.getReqdata().setOpertype(operType);
        request.getReqdata().setDeptid(departmentId);
        request.getReqdata().setDeptname(departmentName);
        request.getReqdata().setMgruserid(managerId);
        request.getReqdata().setIsWorkLog(isWorkLog == true ? 1 : 0);
        request.getReqdata().setDutylist(departmentRoles);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_modifydepartment", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String response) {
                finish();
            }
        });
    }

    /**
     * Fills the form from the server's detail record and recomputes remainingRatio from the
     * returned duties.
     */
    private void loadDepartment(int departmentId) {
        GetDepartmentDetailRequest request = new GetDepartmentDetailRequest();
        request.getReqdata().setDeptid(departmentId);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentdetail", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String response) {
                GetDepartmentDetailResponse response1 = EsbClient.parseResponse(response, GetDepartmentDetailResponse.class);

                etDeptname.setText(response1.getResdata().getDeptname());
                tvCertigier.setText(response1.getResdata().getMgrdispname());
                mCB.setChecked(response1.getResdata().getIsWorkLog());
                // Clearing and refilling keeps the list object the adapter was created with, so
                // notifyDataSetChanged shows the new rows.
                dutyList.clear();
                dutyList.addAll(response1.getResdata().getDutylist());
                adapter.notifyDataSetChanged();
                remainingRatio = calcRemainingRatio(dutyList);

                memberList.clear();
                // A missing member list is treated as empty, which sends showMembers to the
                // placeholder branch.
                if (response1.getResdata().getMemberlist() != null) {
                    memberList.addAll(response1.getResdata().getMemberlist());
                }
                showMembers(memberList);
            }
        });
    }

    private int defaultDutyRatio;
    private String defaultDuty;
    private String defaultDutyRemark;

    /**
     * Seeds create mode with one duty of type 1, built from the intent's default share and remark.
     * remainingRatio then starts at 100 minus that share, e.g. 100 - 20 = 80.
     */
    private void addDefaultDuty() {
        DutylistBean bean = new DutylistBean();
        bean.setRatio(defaultDutyRatio);
        bean.setDutyname(defaultDuty);
        bean.setRemark(defaultDutyRemark);
        bean.setDutytype(1);
        bean.setDutyname("部门管理与其他任务");
        dutyList.add(bean);
        adapter.notifyDataSetChanged();
        remainingRatio = calcRemainingRatio(dutyList);
    }

    /**
     * Sums the shares of duties whose isstop is not 1 and reports whether the total is exactly
     * 100; an empty list totals 0 and fails.
     */
    private boolean isRatioFull(List<DutylistBean> list) {
        int ratio = 0;
        //已停用的数据，获取数据总和的时候不能算在内
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsstop() != 1)
                ratio += list.get(i).getRatio();
        }

        if (ratio == 100)
            return true;
        else
            return false;
    }

    private MultiItemTypeAdapter adapter;

    /**
     * Starts at 100 and subtracts each non-stopped share; with shares 50, 30 and a stopped 20 the
     * result is 20. The result goes negative when active shares exceed 100.
     */
    private int calcRemainingRatio(List<DutylistBean> list) {
        //已停用的数据，获取数据总和的时候不能算在内
        int ratio = 100;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getIsstop() != 1)
                ratio -= list.get(i).getRatio();
        }

        return ratio;
    }

    /**
     * 显示成员数量
     */
    private void showMembers(List<MemberBean> memberList) {
        // Only the member count reaches the label, e.g. three members show 3 followed by 人. A null
        // or empty list shows the placeholder, disables the member row and hides its icon.
        if (memberList != null && memberList.size() > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < memberList.size(); i++) {
                if (i != memberList.size() - 1) {
                    sb.append(memberList.get(i).getDispname() + "，");
                } else {
                    sb.append(memberList.get(i).getDispname());
                }
            }
            tvMember.setText(memberList.size() + "人");
            ivMember.setVisibility(View.VISIBLE);
        } else {
            tvMember.setText("暂无执行授权人");
            llMember.setClickable(false);
            ivMember.setVisibility(View.GONE);
        }
    }

    /**
     * Asks the server whether the duty with this dutyid may be deleted. If delFlag is set, the
     * user confirms and the duty is removed only from the local list; otherwise the server's
     * message is shown as a toast. The removal reaches the server only when finish sends the whole
     * list.
     */
    private void confirmDeleteDuty(int position) {
        CanDeleteDutyRequest request = new CanDeleteDutyRequest();
        request.getReqdata().setDeptdutyid(dutyList.get(position).getDutyid());
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_checkdelduty", ModifyDepartmentActivity.this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String response) {
                CandeleteDutyResponse response_bean = EsbClient.parseResponse(response, CandeleteDutyResponse.class);
                if (response_bean.getResdata().isDelFlag()) {
                    new TipsDialog().show(ModifyDepartmentActivity.this.activity, "是否删除该职责？", new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // position was captured when delete was tapped; remainingRatio is
                            // recomputed after removal.
                            dutyList.remove(position);
                            adapter.notifyDataSetChanged();
                            remainingRatio = calcRemainingRatio(dutyList);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                } else {
                    CommonUtils.showToast(ModifyDepartmentActivity.this.activity, response_bean.getMsg());
                }
            }
        });

    }

    /**
     * The two branches differ only in the warning text: a duty with running tasks (runningtaskcnt
     * above 0) gets a force-stop prompt. On confirm the duty is marked stopped in place, and its
     * share is added back to remainingRatio rather than recomputed, e.g. 10 remaining plus a
     * stopped 30 gives 40.
     */
    void disableDuty(int position) {
        DutylistBean bean = dutyList.get(position);
        if (bean.getRunningtaskcnt() > 0) {
            new TipsDialog().show(activity, "该职责下有正在进行的任务，是否强制停用", new TipsDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // bean is the list's own element, so setting isstop here changes what
                    // isRatioFull and calcRemainingRatio count.
                    bean.setIsstop(1);
                    adapter.notifyDataSetChanged();
                    remainingRatio += bean.getRatio();
                }

                @Override
                public void cancel() {

                }
            });
        } else {
            new TipsDialog().show(activity, "该职责停用后，将无法对该职责发布任务", new TipsDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                    bean.setIsstop(1);
                    adapter.notifyDataSetChanged();
                    remainingRatio += bean.getRatio();
                }

                @Override
                public void cancel() {

                }
            });
        }
    }
}
