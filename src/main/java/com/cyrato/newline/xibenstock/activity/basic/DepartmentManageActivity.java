/*
 * Shows a company's departments in two swipeable lists, active and stopped, and reloads both from
 * the server on every resume so changes made in ModifyDepartmentActivity or by the swipe actions
 * appear on return. Each row's swipe menu offers edit, stop, enable or delete. Stopping goes
 * through operateDepartment and OperateDepartmentCallback, while deleting goes through
 * deleteDepartment, which removes the row locally on success. The company id and default duty
 * values read from the intent are kept in fields and passed to every ModifyDepartmentActivity
 * launch. The adapters wrap departments2 and disabledDepartments directly, so those lists must be
 * changed in place, not replaced.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.ModifyDepartmentActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.request.base.DeleteDepartmentRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;

import adapter.ListItemAdapter;
import adapter.ViewHolder;
import adapter.binder.ItemBinder;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 部门管理
 */
public class DepartmentManageActivity extends BaseActivity {
    /**
     * Shows active departments; rows come from departments2 through DepartmentAdapter.
     */
    @BindView(R.id.list_departments)
    NoScrollListView list_departments;
    @BindView(R.id.list_departments_disable)
    NoScrollListView list_departments_disable;

    /**
     * Wraps the stopped-department list; loadDepartments and deleteDepartment switch its
     * visibility depending on whether there is anything to show.
     */
    @BindView(R.id.ll_departments_disable)
    LinearLayout ll_departments_disable;
    private ListItemAdapter departmentAdapter;
    private ListItemAdapter disabledAdapter;
    /**
     * Package-private so OperateDepartmentCallback can reload with it; it is 0 when the launching
     * intent has no companyId extra.
     */
    int companyId;
    private String defaultDuty;
    private String defaultDutyRemark;
    private int defaultDutyRatio;
    /**
     * Backing list of departmentAdapter; it is cleared and refilled in place on each load, so the
     * adapter keeps seeing the same list object.
     */
    private List<DeptlistBean> departments2;
    /**
     * Backing list of disabledAdapter; it follows the same in-place rule as departments2.
     */
    private List<DeptlistBean> disabledDepartments;

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("部门管理");
        setNavRightIcon(R.drawable.icon_add);

        // A missing int extra falls back to 0 and a missing string extra comes back as null, and
        // these values are passed on unchanged.
        companyId = getIntent().getIntExtra("companyId", 0);
        defaultDuty = getIntent().getStringExtra("defaultduty");
        defaultDutyRemark = getIntent().getStringExtra("defaultdutyremark");
        defaultDutyRatio = getIntent().getIntExtra("defaultdutyratio",0);
        // initData wraps these exact instances in its adapters, so they must exist before it runs.
        departments2 = new ArrayList<>();
        disabledDepartments = new ArrayList<>();
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_department_manage);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Each adapter gets a single binder whose matches always returns true, so every row uses
        // that binder's layout.
        departmentAdapter = new ListItemAdapter(activity, departments2);
        departmentAdapter.addItemType(new DepartmentAdapter());
        list_departments.setAdapter(departmentAdapter);

        disabledAdapter = new ListItemAdapter(this, disabledDepartments);
        disabledAdapter.addItemType(new DisabledDepartmentAdapter());
        list_departments_disable.setAdapter(disabledAdapter);
    }

    /**
     * Only the add icon in the title bar is routed here, through the binding class's debounced
     * listener.
     */
    @OnClick({R.id.nav_right_iv})
    void click(View view){
        switch (view.getId()){
            case R.id.nav_right_iv:
                // 添加部门
                ModifyDepartmentActivity.start(activity,0,"添加部门",companyId,defaultDutyRatio,defaultDuty,defaultDutyRemark);
                break;
        }
    }

    /**
     * Also runs on the first show, so this is the initial load as well as the refresh after
     * returning from another screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadDepartments(companyId);
    }

    /**
     * Fetches the active and stopped lists in one request; the activity's lists change only inside
     * onSuccess, so a failed request leaves the current rows in place.
     */
    void loadDepartments(int companyId) {
        GetDepartmentListRequest request = new GetDepartmentListRequest();
        request.getReqdata().setCompid(companyId);
        request.getReqdata().setType(1);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentlist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String resultdata) {
                GetDepartmentListResponse resonse = EsbClient.parseResponse(resultdata, GetDepartmentListResponse.class);

                // clear followed by addAll keeps the list object the adapter holds; assigning a
                // new list here would leave the adapter showing old data.
                departments2.clear();
                departments2.addAll(resonse.getResdata().getDeptlist());
                departmentAdapter.notifyDataSetChanged();

                // For example, a reply with 4 active and 0 stopped departments fills departments2
                // with 4 rows and hides the stopped section.
                if (resonse.getResdata().getStopdeptlist().size() > 0) {
                    ll_departments_disable.setVisibility(View.VISIBLE);

                    disabledDepartments.clear();
                    disabledDepartments.addAll(resonse.getResdata().getStopdeptlist());
                    disabledAdapter.notifyDataSetChanged();
                } else {
                    ll_departments_disable.setVisibility(View.GONE);
                }

            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Binds one active department row: manager avatar or placeholder, name, executor line,
     * work-log marker, divider, and the stop and delete buttons in the swipe menu.
     */
    public class DepartmentAdapter implements ItemBinder<DeptlistBean> {

        @Override
        public int getLayoutId() {
            return R.layout.item_department_manage;
        }

        @Override
        public boolean matches(DeptlistBean item, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, DeptlistBean bean, final int position) {
            ImageView iv_head = holder.findView(R.id.iv_head);

            TextView tv_name = holder.findView(R.id.tv_name);
            TextView tv_content = holder.findView(R.id.tv_content);
            View line = holder.findView(R.id.line);
            LinearLayout ll_content = holder.findView(R.id.ll_content);

            // 工作日志状态
            LinearLayout ll_worklogstatus = holder.findView(R.id.ll_worklogstatus);
            // Reset before the check so the marker shows only for work-log departments, even if
            // this holder's views were bound to another department before.
            ll_worklogstatus.setVisibility(View.GONE);
            if (bean.isWorkLog()) {
                ll_worklogstatus.setVisibility(View.VISIBLE);
            }

            if (TextUtils.isEmpty(bean.getDeptmgrlogo())) {
                ImageLoader.loadResCircle(activity, R.drawable.pic_touxiang, iv_head);
            } else {
                ImageLoader.loadAvatar(activity, bean.getDeptmgrlogo(), iv_head);
            }

            // Only the last row hides its divider: with 3 departments, position 2 hides it and
            // positions 0 and 1 show it.
            if (position == departments2.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            tv_name.setText(bean.getDeptname());
            if (!TextUtils.isEmpty(bean.getDeptmgrname())) {
                tv_content.setText("执行人：" + bean.getDeptmgrname());
            } else {
                tv_content.setText("执行人：暂无");
            }

            SwipeLayout swipeLayout = holder.findView(R.id.swipelayout);
            TextView tv_disable = swipeLayout.getDeleteView().findViewById(R.id.tv_disable);
            TextView tv_delete = swipeLayout.getDeleteView().findViewById(R.id.tv_delete);

            // The click handlers read departments2.get(position) when tapped instead of using the
            // bound bean.
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 编辑部门
                    ModifyDepartmentActivity.startForDept(activity,0,"编辑部门",companyId, defaultDutyRatio,defaultDuty,defaultDutyRemark, departments2.get(position).getDeptid(), departments2.get(position).getDeptmgrid() );
                }
            });
            tv_disable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for confirmation, then calls operateDepartment with operation type 1;
                    // OperateDepartmentCallback handles the reply by reloading the lists rather
                    // than editing them.
                    new TipsDialog().show(activity, "\t\t\t\t是否停用" + departments2.get(position).getDeptname() + "？\n停用将移除该部门所有执行授权人", new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            operateDepartment(departments2.get(position), position,1);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the active list and its adapter so deleteDepartment removes the row
                    // from the right list.
                    new TipsDialog().show(activity, "是否删除部门" + departments2.get(position).getDeptname() + "？", new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            deleteDepartment(departments2.get(position).getDeptid(), position, departments2, departmentAdapter);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Binds one stopped department row: name, divider, and the enable and delete buttons in the
     * swipe menu; no avatar or executor text is set here.
     */
    public class DisabledDepartmentAdapter implements ItemBinder<DeptlistBean> {

        @Override
        public int getLayoutId() {
            return R.layout.item_department_manage_disable;
        }

        @Override
        public boolean matches(DeptlistBean item, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder holder, DeptlistBean bean, final int position) {
            ImageView iv_head = holder.findView(R.id.iv_head);
            TextView tv_name = holder.findView(R.id.tv_name);
            TextView tv_content = holder.findView(R.id.tv_content);
            View line = holder.findView(R.id.line);
            LinearLayout ll_content = holder.findView(R.id.ll_content);

            if (position == disabledDepartments.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            tv_name.setText(bean.getDeptname());

            SwipeLayout swipeLayout = holder.findView(R.id.swipelayout);
            TextView tv_enable = swipeLayout.getDeleteView().findViewById(R.id.tv_enable);
            TextView tv_delete = swipeLayout.getDeleteView().findViewById(R.id.tv_delete);

            // Enabling opens ModifyDepartmentActivity with the department's id and manager id
            // instead of calling the server, and the lists refresh through onResume on return.
            tv_enable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 启用部门
                    ModifyDepartmentActivity.startForDept(activity,1,"启用部门",companyId,defaultDutyRatio,defaultDuty,defaultDutyRemark, disabledDepartments.get(position).getDeptid(), disabledDepartments.get(position).getDeptmgrid() );
                }
            });

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TipsDialog().show(activity, "是否删除部门" + disabledDepartments.get(position).getDeptname() + "？", new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Passes the stopped list and its adapter, which lets deleteDepartment
                            // hide the stopped section once it is empty.
                            deleteDepartment(disabledDepartments.get(position).getDeptid(), position, disabledDepartments, disabledAdapter);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
        }
    }

    /**
     * Package-private and final so ForceDeleteListener can resend through the owner with another
     * operation type. It uses the same endpoint as deleteDepartment but also sets opertype, and it
     * hands the reply to OperateDepartmentCallback, which keeps bean and position for a retry.
     */
    final void operateDepartment(DeptlistBean bean, final int position,int operType) {
        DeleteDepartmentRequest request = new DeleteDepartmentRequest();
        request.getReqdata().setDeptid(bean.getDeptid());
        request.getReqdata().setOpertype(operType);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_removedepartment", this, new Gson().toJson(request), new OperateDepartmentCallback(this,bean,position));
    }

    /**
     * Deletes one department and, on success, removes the row from the given list and refreshes
     * the given adapter without reloading from the server.
     */
    private void deleteDepartment(int deptid, final int position, final List<DeptlistBean> list, final ListItemAdapter adapter) {
        DeleteDepartmentRequest request = new DeleteDepartmentRequest();
        request.getReqdata().setDeptid(deptid);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_removedepartment", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String resultdata) {
                // Removes by index, so the position captured when the row was bound must still
                // point at the same department when the reply arrives.
                list.remove(position);
                adapter.notifyDataSetChanged();
                // The reference comparison tells which list was passed. Deleting the only stopped
                // department leaves disabledDepartments empty and hides its section, while
                // emptying the active list changes no visibility.
                if (list == disabledDepartments && list.isEmpty()) {
                    ll_departments_disable.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }
}
