/*
 * Shows what stands in the way of stopping a department and lets the user stop it. Each time the
 * screen resumes, loadStopInfo queries the removal endpoint for deptId, stores the reply in
 * resdata and calls showStopInfo. showStopInfo fills up to three sections: unfinished workflow
 * instances, workflow templates and unfinished tasks. It shows an empty state when all three are
 * empty, and when returncode is 2 it offers a stop button. Confirming that button calls
 * stopDepartment, which may ask again and retry with operType 2. On success it shows a toast and
 * closes the screen.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowAddActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.bean.FlowInstanceBean;
import com.cyrato.newline.xibenstock.net.request.base.DeleteDepartmentRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetUserInfoResponse;
import com.cyrato.newline.xibenstock.net.response.task.DeleteDepartmentResponse;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.widgets.DrawableTextView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DutyStopActivity extends BaseActivity {
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.ll_top_tips)
    LinearLayout llTopTips;
    @BindView(R.id.ll_not_done_flow)
    LinearLayout llNotDoneFlow;
    @BindView(R.id.tv_not_done_flow)
    TextView tvNotDoneFlow;
    @BindView(R.id.lv_not_done_flow)
    NoScrollListView lvNotDoneFlow;
    @BindView(R.id.tv_reset_flow_set)
    TextView tvResetFlowSet;
    @BindView(R.id.lv_flow_reset)
    NoScrollListView lvFlowReset;
    @BindView(R.id.tv_not_done_task)
    TextView tvNotDoneTask;
    @BindView(R.id.lv_not_done_task)
    NoScrollListView lvNotDoneTask;
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.ll_reset_flow_set)
    LinearLayout llResetFlowSet;
    @BindView(R.id.ll_not_done_task)
    LinearLayout llNotDoneTask;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.sv_content)
    ScrollView svContent;
    private DutyStopFlowAdapter flowAdapter;
    /**
     * The three lists are owned by the activity and are cleared and refilled on every showStopInfo
     * call, so reloading on resume never duplicates rows.
     */
    private List<FlowInstanceBean> flowInstances = new ArrayList<FlowInstanceBean>();
    private DutyStopTemplateAdapter templateAdapter;
    private List<FlowTemplate> flowTemplates = new ArrayList<FlowTemplate>();
    private DutyStopTaskAdapter taskAdapter;
    private List<DeleteDepartmentResponse.Resdata.TaskListBean> taskList = new ArrayList<DeleteDepartmentResponse.Resdata.TaskListBean>();
    /**
     * deptId and deptName come from the intent in initViews; deptId defaults to 0 when the extra
     * is absent.
     */
    private int deptId;
    private String deptName;
    /**
     * Last reply from loadStopInfo; showStopInfo does nothing while it is still null.
     */
    private DeleteDepartmentResponse.Resdata resdata;

    /**
     * Sends the same endpoint as the stop request but with opertype 3; the reply here is only
     * displayed, never acted on.
     */
    private void loadStopInfo(int deptId) {
        DeleteDepartmentRequest request = new DeleteDepartmentRequest();
        request.getReqdata().setDeptid(deptId);
        request.getReqdata().setOpertype(3);
        EsbClient.fillAppInfo(request);
        String json = new Gson().toJson(request);
        ApiRequester.sendRequest("pm_md_removedepartment", DutyStopActivity.this, json, new ApiCallbackAdapter() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                super.onFailure(errcode, errmsg);
            }

            @Override
            public void onSuccess(String body) {
                // The parsed reply replaces any earlier resdata, and the screen is redrawn from
                // it.
                DeleteDepartmentResponse deleteDepartmentResponse = EsbClient.parseResponse(body, DeleteDepartmentResponse.class);
                resdata = deleteDepartmentResponse.getResdata();
                showStopInfo();
            }
        });
    }

    /**
     * Callers must pass the department id and name, which initViews reads back under the same
     * keys.
     */
    public static void start(Context context, int deptId, String deptName) {
        Intent starter = new Intent(context, DutyStopActivity.class);
        starter.putExtra("deptId", deptId);
        starter.putExtra("deptName", deptName);

        context.startActivity(starter);
    }

    private void showStopInfo() {
        if (resdata == null) {
            return;
        }
        // Starts true and is turned off by any non-empty section; it decides both the empty state
        // and the stop button label.
        boolean bShowEmptyIcon = true;
        tvMark.setText(resdata.getTips());
        if (resdata.getWorkflowInsList() != null && resdata.getWorkflowInsList().size() > 0) {
            llNotDoneFlow.setVisibility(View.VISIBLE);
            // The header shows the count in brackets, e.g. three pending instances give "(3)".
            tvNotDoneFlow.setText("(" + resdata.getWorkflowInsList().size() + ")");
            flowInstances.clear();
            flowInstances.addAll(resdata.getWorkflowInsList());
            // A new adapter is built on each redraw over the refreshed flowInstances list.
            flowAdapter = new DutyStopFlowAdapter(activity, R.layout.item_flow_not_done, flowInstances);
            lvNotDoneFlow.setAdapter(flowAdapter);

            lvNotDoneFlow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    FlowInstanceBean bean = (FlowInstanceBean) parent.getItemAtPosition(position);
                    // Opens the instance's detail screen by its id; rows whose item is null are
                    // ignored.
                    if (bean != null) {
                        FlowDetailActivity.start(activity, bean.getInsid());
                    }
                }
            });

            bShowEmptyIcon = false;
        } else {
            llNotDoneFlow.setVisibility(View.GONE);
        }

        if (resdata.getWorkflowTemplateList() != null && resdata.getWorkflowTemplateList().size() > 0) {
            llResetFlowSet.setVisibility(View.VISIBLE);
            tvResetFlowSet.setText("(" + resdata.getWorkflowTemplateList().size() + ")");
            flowTemplates.clear();
            flowTemplates.addAll(resdata.getWorkflowTemplateList());
            // Templates have no row click; their only action is the drawable click set in
            // DutyStopTemplateAdapter.
            templateAdapter = new DutyStopTemplateAdapter(activity, R.layout.layout_duty_flow_temple, flowTemplates);
            lvFlowReset.setAdapter(templateAdapter);

            bShowEmptyIcon = false;
        } else {
            llResetFlowSet.setVisibility(View.GONE);
        }

        if (resdata.getTaskList() != null && resdata.getTaskList().size() > 0) {
            llNotDoneTask.setVisibility(View.VISIBLE);
            tvNotDoneTask.setText("(" + resdata.getTaskList().size() + ")");
            taskList.clear();
            taskList.addAll(resdata.getTaskList());
            taskAdapter = new DutyStopTaskAdapter(activity, R.layout.layout_duty_stop_not_done_task, taskList);
            lvNotDoneTask.setAdapter(taskAdapter);

            lvNotDoneTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    DeleteDepartmentResponse.Resdata.TaskListBean bean = (DeleteDepartmentResponse.Resdata.TaskListBean) parent.getItemAtPosition(position);

                    Bundle bundle = new Bundle();
                    bundle.putInt("taskId", bean.getTaskid());
                    bundle.putInt("opType", bean.getOptype());
                }
            });
            bShowEmptyIcon = false;
        } else {
            llNotDoneTask.setVisibility(View.GONE);
        }

        // With nothing pending, the scroll content is hidden and the button gets the plain stop
        // label; otherwise it gets the forced-stop label.
        if (bShowEmptyIcon) {
            llEmpty.setVisibility(View.VISIBLE);
            svContent.setVisibility(View.GONE);
            tvStop.setText("停用");
        } else {
            llEmpty.setVisibility(View.GONE);
            svContent.setVisibility(View.VISIBLE);
            tvStop.setText("强制停用");
        }
        // Hidden by default on each redraw, so the button appears only while the latest reply has
        // returncode 2.
        tvStop.setVisibility(View.GONE);
        if (resdata.getReturncode() == 2) {
            //需要确认
            tvStop.setVisibility(View.VISIBLE);
            tvStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsDialog tipsDialog = new TipsDialog();
                    // The confirmation message includes deptName, so a null extra shows up inside
                    // the text.
                    tipsDialog.show(activity, "\t\t\t\t是否停用" + deptName + "？\n停用将移除该部门所有执行授权人", new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The button label decides the request type: the plain label, used
                            // when no section had items, sends operType 1, and the forced label
                            // sends operType 2.
                            if (tvStop.getText().toString().equals("停用")) {
                                stopDepartment(1);
                            } else {
                                stopDepartment(2);
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
        }
    }

    @Override
    public void initViews() {
        setNavTitle("停用");
        showNavLeft();


        // Both extras are read here and used later by loadStopInfo, the dialog text and
        // stopDepartment.
        deptId = getIntent().getIntExtra("deptId", 0);
        deptName = getIntent().getStringExtra("deptName");
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_duty_stop);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Sends the stop request for deptId with the given operType and handles both outcomes.
     */
    void stopDepartment(int operType) {
        DeleteDepartmentRequest request = new DeleteDepartmentRequest();
        request.getReqdata().setDeptid(deptId);
        request.getReqdata().setOpertype(operType);
        EsbClient.fillAppInfo(request);
        String json = new Gson().toJson(request);
        ApiRequester.sendRequest("pm_md_removedepartment", activity, json, new ApiCallbackAdapter() {
            @Override
            public void onFailure(int errcode, String errmsg) {
                super.onFailure(errcode, errmsg);
                // For error code 51101 the server's message is shown in a confirmation dialog;
                // confirming resends the request with operType 2. Cancelling leaves the department
                // as it is.
                if (errcode == 51101) {
                    //需要确认
                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.show(activity, errmsg, new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            stopDepartment(2);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            }

            @Override
            public void onSuccess(String body) {
                GetUserInfoResponse getUserInfoResponse = EsbClient.parseResponse(body, GetUserInfoResponse.class);

                // On success the user sees a toast and the screen closes, so no fresh preview is
                // loaded.
                CommonUtils.showToast(activity, "停用部门成功");
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        // Reloading on every resume refreshes the sections after the user returns from a flow
        // detail or template screen.
        super.onResume();
        loadStopInfo(deptId);
    }

    /**
     * Draws a pending workflow instance row: starter avatar, number, name, remark, starting
     * department and current node departments.
     */
    class DutyStopFlowAdapter extends SingleLayoutAdapter<FlowInstanceBean> {

        public DutyStopFlowAdapter(Context context,
                                   int layoutResId,
                                   List<FlowInstanceBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(ViewHolder holder, FlowInstanceBean bean, int position) {
            //设置头像
            ImageView iv_logo = holder.findView(R.id.iv_logo);
            // Glide crops the avatar into a circle and shows the default portrait until the image
            // loads.
            Glide.with(activity).load(bean.getStartuserlogo()).circleCrop()
                    .placeholder(R.drawable.pic_touxiang)
                    .into(iv_logo);
            // The instance number is shown with a leading dash, so an insno of 12 reads "-12".
            holder.setText3(R.id.tv_id, "-" + bean.getInsno());
            holder.setText3(R.id.tv_title, bean.getInsname());

            holder.setText3(R.id.tv_content, bean.getRemark());
            holder.setText3(R.id.tv_statue_start,"发起部门："+ bean.getStartdeptname());
            holder.setText3(R.id.tv_statue_current,"当前节点："+bean.getDeptnames());

        }
    }

    /**
     * Draws an unfinished task row with logo, title, optional deadline and creator.
     */
    class DutyStopTaskAdapter extends SingleLayoutAdapter<DeleteDepartmentResponse.Resdata.TaskListBean> {

        public DutyStopTaskAdapter(Context context,
                                   int layoutResId,
                                   List<DeleteDepartmentResponse.Resdata.TaskListBean> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(ViewHolder holder, DeleteDepartmentResponse.Resdata.TaskListBean bean, int position) {
            //设置头像
            TextView tvTitle = holder.findView(R.id.tv_title);
            ImageView ivLogo = holder.findView(R.id.iv_logo);
            ImageView ivUnread = holder.findView(R.id.iv_unread);
            TextView tvContent = holder.findView(R.id.tv_content);
            TextView tvTip = holder.findView(R.id.tv_tip);

            // An empty logo URL loads the default portrait resource; otherwise the URL is loaded
            // as a circle with the same portrait as placeholder.
            if (TextUtils.isEmpty(bean.getLogo())) {
                ImageLoader.loadResWithPlaceholderCircle(context, R.drawable.pic_touxiang, ivLogo, R.drawable.pic_touxiang);
            } else {
                ImageLoader.loadUrlCircle(context, bean.getLogo(), ivLogo, R.drawable.pic_touxiang);
            }

            tvTitle.setText(bean.getTitle());
            // The deadline line appears only when enddt is non-empty; the creator line is always
            // shown.
            if (!TextUtils.isEmpty(bean.getEnddt())) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText("截止时间：" + bean.getEnddt());
            } else {
                tvContent.setVisibility(View.GONE);
            }
            tvTip.setVisibility(View.VISIBLE);
            tvTip.setText("发起人：" + bean.getCreateusername());
        }
    }

    /**
     * Draws a workflow template row whose right-hand drawable opens that template's edit screen.
     */
    class DutyStopTemplateAdapter extends SingleLayoutAdapter<FlowTemplate> {

        public DutyStopTemplateAdapter(Context context,
                                       int layoutResId,
                                       List<FlowTemplate> data) {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(ViewHolder holder, final FlowTemplate template, int position) {
            ImageView iv_logo = holder.findView(R.id.iv_logo);
            DrawableTextView tv_name = holder.findView(R.id.tv_name);
            TextView tv_id = holder.findView(R.id.tv_id);

            // Status 1 gets the grey flow icon; any other status gets the normal icon.
            if (template.getStatus() == 1) {
                iv_logo.setImageResource(R.drawable.icon_liucheng_gray);
            } else {
                iv_logo.setImageResource(R.drawable.icon_liucheng);
            }
            tv_name.setText(template.getTemplatename());
            // An empty start-department string is shown as the "not set" text instead of a blank.
            if (TextUtils.isEmpty(template.getStartdepts())) {
                tv_id.setText("未设置");
            } else {
                tv_id.setText(template.getStartdepts());
            }

            tv_name.setDrawableRightClick(new DrawableTextView.DrawableClickListener() {
                @Override
                public void onDrawableClick(View view) {
                    // template is final so the click listener can pass this row's template to
                    // MerchantFlowAddActivity.
                    MerchantFlowAddActivity.start(activity, template, 0, "");
                }
            });
        }
    }
}
