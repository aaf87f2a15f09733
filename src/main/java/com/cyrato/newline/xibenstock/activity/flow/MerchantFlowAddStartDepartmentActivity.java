/*
 * Lets the user pick one or more departments, enter a remark and set two approval check boxes,
 * then posts the result as a DepartmentListMessageEvent on EventBus and closes. start packs the
 * earlier choices into the intent, and initViews restores them into the views. initData fetches
 * the company's department list, and its success handler re-marks the earlier chosen IDs. The list
 * departments3 is shared by the adapter, the row click handler and the confirm handler. Each
 * bean's bCheck flag is the only record of which departments are selected.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.DepartmentListMessageEvent;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MerchantFlowAddStartDepartmentActivity extends BaseActivity {


    @BindView(R.id.lv_content)
    NoScrollListView lvContent;
    @BindView(R.id.layout_confirm)
    LinearLayout layoutConfirm;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.cb_huiqian_leader)
    CheckBox cbHuiqianLeader;
    @BindView(R.id.cb_manager_agree)
    CheckBox cbManagerAgree;

    /**
     * The adapter holds this same list instance, so loadDepartments clears and refills it in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<DeptlistBean> departments3 = new ArrayList<>();
    private DepartmentAdapter departmentAdapter;

    /**
     * 已选的部门
     */
    private ArrayList<Integer> selectedDeptIds;
    /**
     * Overwritten in initViews by the "remark" extra, which may be null; the TextUtils.isEmpty
     * check there covers both null and "".
     */
    private String remark = "";

    /**
     * The extra keys written here must match those read in initViews. selectedDeptIds may be null,
     * in which case no department is preselected. An approvemethod value of 1 means its check box
     * starts checked.
     */
    public static void start(Context context, ArrayList<Integer> selectedDeptIds, String remark, int templateType, int approvemethod1, int approvemethod2, int workFlowType) {
        Intent intent = new Intent(context, MerchantFlowAddStartDepartmentActivity.class);
        intent.putExtra("data", selectedDeptIds);
        intent.putExtra("remark", remark);
        intent.putExtra("type", templateType);
        intent.putExtra("approvemethod1", approvemethod1);
        intent.putExtra("approvemethod2", approvemethod2);
        intent.putExtra("workflowtype", workFlowType);
        context.startActivity(intent);


    }

    @Override
    public void initViews() {
        setNavTitle("发起");
        showNavLeft();
        // Null when the caller passed null, so every later use checks for it.
        selectedDeptIds = getIntent().getIntegerArrayListExtra("data");
        remark = getIntent().getStringExtra("remark");
        int templateType = getIntent().getIntExtra("type", 0);

        int approvemethod1 = getIntent().getIntExtra("approvemethod1", 0);
        int approvemethod2 = getIntent().getIntExtra("approvemethod2", 0);
        int workFlowType = getIntent().getIntExtra("workflowtype", 0);

        if (!TextUtils.isEmpty(remark)) {
            etContent.setText(remark);
            etContent.setSelection(remark.length());
        }
        int size = 0;
        if (selectedDeptIds != null) size = selectedDeptIds.size();
        // Only 1 checks the box; any other value leaves the layout's default state.
        if (approvemethod1 == 1) {
            cbHuiqianLeader.setChecked(true);
        }
        // The manager box is shown only for template type 4 or workflow type 3. Otherwise its
        // visibility stays as the layout sets it, but onViewClicked still reads its checked state.
        if (templateType == 4 || workFlowType == 3) {
            cbManagerAgree.setVisibility(View.VISIBLE);
            if (approvemethod2 == 1) {
                cbManagerAgree.setChecked(true);
            } else {
                cbManagerAgree.setChecked(false);
            }
        }

        departmentAdapter = new DepartmentAdapter(this, R.layout.item_node_department, departments3);
        lvContent.setAdapter(departmentAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeptlistBean departmentBean = (DeptlistBean) parent.getItemAtPosition(position);
                // A department without a manager name cannot be toggled: the toast appears and the
                // method returns before bCheck changes.
                if (TextUtils.isEmpty(departmentBean.getDeptmgrname())) {
                    CommonUtils.showToast(activity, "请先设置部门执行人");
                    return;
                }
                // Toggle first, then redraw so the row's check image follows the new bCheck value.
                departmentBean.bCheck = !departmentBean.bCheck;
                departmentAdapter.notifyDataSetChanged();
                List<DeptlistBean> selected = new ArrayList<>();
                int count = 0;
                for (DeptlistBean bean : departments3) {
                    if (bean.bCheck) {
                        count++;
                        selected.add(bean);
                    }
                }
                boolean isShowTongqian = true;
                // The box is hidden only when exactly one department is checked and its getIsceo()
                // is 1. For example, checking that department alone hides it, and checking a
                // second one shows it again.
                if (count == 1 && selected.get(0).getIsceo() == 1) {
                    isShowTongqian = false;
                }
                if (isShowTongqian) {
                    cbHuiqianLeader.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE keeps the box's space in the layout, and its checked state is kept
                    // and still sent on confirm.
                    cbHuiqianLeader.setVisibility(View.INVISIBLE);
                }

            }
        });
    }

    @Override
    public void bindViews() {
        // The layout must be set before ButterKnife.bind, because bind looks the annotated views
        // up in it.
        setContentView(R.layout.activity_merchant_flow_add_start_department);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        loadDepartments();
    }

    /**
     * Row adapter over departments3. convert shows the department name and manager name, and shows
     * the check image only when bCheck is true.
     */
    class DepartmentAdapter extends SingleLayoutAdapter<DeptlistBean> {

        public DepartmentAdapter(Context context, int layoutResId, List<DeptlistBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(ViewHolder holder, DeptlistBean item, int position) {

            TextView title = holder.findView(R.id.tv_department_name);
            TextView name = holder.findView(R.id.tv_name);
            title.setText(item.getDeptname());
            name.setText(item.getDeptmgrname());
            ImageView checkImg = holder.findView(R.id.iv_check);
            if (item.bCheck) {
                checkImg.setVisibility(View.VISIBLE);
            } else {
                checkImg.setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * Requests the department list for the session's company with type 3. On success it replaces
     * departments3 and checks every bean whose ID is in selectedDeptIds. For example, IDs [5, 9]
     * against departments 3, 5 and 9 check 5 and 9 only.
     */
    void loadDepartments() {
        GetDepartmentListRequest request = new GetDepartmentListRequest();
        request.getReqdata().setCompid(SessionCache.company.getCompanyid());
        request.getReqdata().setType(3);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentlist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
                GetDepartmentListResponse response = EsbClient.parseResponse(data, GetDepartmentListResponse.class);
                departments3.clear();
                departments3.addAll(response.getResdata().getDeptlist());
                if (selectedDeptIds != null) {
                    for (DeptlistBean deptlistBean : departments3) {
                        for (int id : selectedDeptIds) {
                            // break stops at the first matching ID, since one match is enough to
                            // check the bean.
                            if (deptlistBean.getDeptid() == id) {
                                deptlistBean.bCheck = true;
                                break;
                            }
                        }
                    }
                }
                departmentAdapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int percent) {


            }
        });
    }

    /**
     * Collects the checked beans, the remark text and the two boxes as 0 or 1. If nothing is
     * checked it shows a toast and returns without posting, so the screen stays open. Otherwise it
     * posts the event and finishes.
     */
    @OnClick(R.id.layout_confirm)
    public void onViewClicked() {
        DepartmentListMessageEvent messageEvent = new DepartmentListMessageEvent();
        List<DeptlistBean> selected = new ArrayList<>();
        for (DeptlistBean bean : departments3) {
            if (bean.bCheck) {
                selected.add(bean);
            }
        }
        messageEvent.departmentList = selected;
        messageEvent.startnoderemark = etContent.getText().toString();
        int approvemethod1 = 0;
        if (cbHuiqianLeader.isChecked()) {
            approvemethod1 = 1;
        }
        int approvemethod2 = 0;
        if (cbManagerAgree.isChecked()) {
            approvemethod2 = 1;
        }
        messageEvent.approvemethod1 = approvemethod1;
        messageEvent.approvemethod2 = approvemethod2;
        if (selected.isEmpty()) {
            CommonUtils.showToast(activity, "请选择发起部门");
            return;
        }
        EventBus.getDefault().post(messageEvent);
        finish();

    }
}
