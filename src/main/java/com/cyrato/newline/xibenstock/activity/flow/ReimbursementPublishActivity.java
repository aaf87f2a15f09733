/*
 * Starts a reimbursement workflow from a template that arrives as JSON in the launching Intent.
 * initViews decodes the template, lists its middle nodes as numbered rows, preselects the first
 * allowed start department and wires the fee list. FeeEvent messages, handled on the main thread,
 * change feeList, refresh the adapter and recompute the total. On submit the title, content and
 * fee list are checked, any picked files are uploaded first, and then one start-workflow request
 * carries everything. On success it posts two refresh events and closes. The EventBus registration
 * made in bindViews is undone in onDestroy.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.StartDepartDialog;
import com.cyrato.newline.xibenstock.event.FeeEvent;
import com.cyrato.newline.xibenstock.event.FlowAddActivityEvent;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.Midnode;
import com.cyrato.newline.xibenstock.net.request.flow.StartFlow;
import com.cyrato.newline.xibenstock.net.response.FeeBean;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReimbursementPublishActivity extends BaseTakePhotoActivity {
    @BindView(R.id.tv_fill_status_bar)
    TextView tvFillStatusBar;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.nav_left)
    RelativeLayout navLeft;
    @BindView(R.id.nav_title)
    TextView navTitle;
    @BindView(R.id.nav_right_tv)
    TextView navRightTv;
    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;
    @BindView(R.id.nav_right)
    LinearLayout navRight;
    @BindView(R.id.common_title)
    LinearLayout commonTitle;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.ll_top_tips)
    LinearLayout llTopTips;
    @BindView(R.id.ll_flow_node)
    LinearLayout llFlowNode;
    @BindView(R.id.tv_tag_start_depart)
    TextView tvTagStartDepart;
    @BindView(R.id.tv_depart_name)
    TextView tvDepartName;
    @BindView(R.id.rl_start_depart_content)
    RelativeLayout rlStartDepartContent;
    @BindView(R.id.rl_start_depart)
    RelativeLayout rlStartDepart;
    @BindView(R.id.tv_tag_flow_name)
    TextView tvTagFlowName;
    @BindView(R.id.et_flow_name)
    EditText etFlowName;
    @BindView(R.id.rl_flow_name)
    RelativeLayout rlFlowName;
    @BindView(R.id.lv_fee)
    NoScrollListView lvFee;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.ll_fee)
    LinearLayout llFee;
    @BindView(R.id.et_content)
    EditTextWithScrollView etContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Decoded from the "data" extra in initViews. Its department list and template id are read
     * again by the click handler and by submitFlow.
     */
    private FlowTemplate flowTemplate;
    /**
     * The department sent with the request. It starts as the first start-right department and
     * changes only when the dialog returns a different one.
     */
    private int deptId;
    private FeeAdapter feeAdapter;
    /**
     * The same list instance is shown by feeAdapter and sent by submitFlow as the expenses.
     * Changes made in onMessageEvent must therefore be followed by notifyDataSetChanged to show
     * up.
     */
    private List<FeeBean> feeList = new ArrayList<>();

    /**
     * The template travels as JSON under the "data" key, which initViews reads back, so the two
     * keys must match.
     */
    public static void start(Context context, FlowTemplate flowTemplate) {
        Intent starter = new Intent(context, ReimbursementPublishActivity.class);
        starter.putExtra("data", GsonUtil.toJson(flowTemplate));
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        setNavTitle("发起报销");
        showNavLeft();

        flowTemplate = GsonUtil.fromJson(getIntent().getStringExtra("data"), FlowTemplate.class);
        // get(0) is called unguarded, so at least one start department is required.
        deptId = flowTemplate.getStartrightdeptlist().get(0).getDeptid();
        tvMark.setText(flowTemplate.getTemplateremark());

        // 添加流程节点
        for (int i = 0; i < flowTemplate.getMidnodelist().size(); i++) {
            final Midnode midnode = flowTemplate.getMidnodelist().get(i);
            View nodeView = getLayoutInflater().inflate(R.layout.layout_flow_node_publish, null);
            TextView tvCounter = nodeView.findViewById(R.id.tv_counter);
            TextView tvInfo = nodeView.findViewById(R.id.tv_info);
            // The counter is 1-based: the node at index 2 shows "3". Adding i + 1 before the
            // string gives numeric addition, not concatenation.
            tvCounter.setText(i + 1 + "");
            tvInfo.setText(midnode.getNodename());
            llFlowNode.addView(nodeView);
        }

        // Both branches mark the first department as checked and show its name. Only the
        // single-department branch clears the compound drawables, so the text reads as fixed
        // rather than selectable.
        if (flowTemplate.getStartrightdeptlist().size() < 2) {   // 只能由一个部门发起，则使用文本显示固定的部门
            flowTemplate.getStartrightdeptlist().get(0).bCheck = true;  /// 把第一个默认置为选中状态
            tvDepartName.setText(flowTemplate.getStartrightdeptlist().get(0).getDeptname());
            tvDepartName.setCompoundDrawables(null, null, null, null);
        } else {   // 显示下拉箭头
            flowTemplate.getStartrightdeptlist().get(0).bCheck = true; /// 把第一个默认置为选中状态
            tvDepartName.setText(flowTemplate.getStartrightdeptlist().get(0).getDeptname());
        }
        // The adapter wraps feeList itself, not a copy, so later edits to feeList reach the list
        // view after a data-set-changed notice.
        feeAdapter = new FeeAdapter(activity, feeList, R.layout.item_fee);
        lvFee.setAdapter(feeAdapter);
        lvFee.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list position is passed along so a later edit or delete can point back into
                // feeList by index.
                final FeeBean feeBean = (FeeBean) parent.getItemAtPosition(position);
                FeeDetailActivity.start(activity, feeBean, position);
            }
        });
    }

    @OnClick({R.id.ll_top_tips, R.id.rl_start_depart_content, R.id.rl_add, R.id.tv_ok})
    @Override
    public void OnClick(View view) {
        // The base handler runs first for every click, then this switch routes by view id.
        super.OnClick(view);
        switch (view.getId()) {
            case R.id.ll_top_tips:
                DescDetailActivity.startWithInstance(activity, "流程描述", flowTemplate.getTemplateid(), false);
                break;
            case R.id.rl_start_depart_content:
                // The dialog opens only when there is more than one department. With a single one
                // the row does nothing, which matches the fixed text set in initViews.
                if (flowTemplate.getStartrightdeptlist().size() > 1) {
                    new StartDepartDialog().show(activity, deptId, flowTemplate.getStartrightdeptlist(), new StartDepartDialog.OnDeptSelectedListener() {
                        @Override
                        public void onSelected(FlowTemplate.StartRightDeptListBean deptListBean) {
                            // Choosing the already selected department leaves both the id and the
                            // label unchanged.
                            if (deptId != deptListBean.getDeptid()) {
                                deptId = deptListBean.getDeptid();
                                tvDepartName.setText(deptListBean.getDeptname());
                            }
                        }
                    });
                }
                break;
            case R.id.rl_add:
                // A null bean and position -1 open the detail screen without pointing at an
                // existing row.
                FeeDetailActivity.start(activity, null, -1);
                break;
            case R.id.tv_ok:
                validateAndSubmit();
                break;
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_reimbursement_publish);
        ButterKnife.bind(this);
        // Registering here lets onMessageEvent receive FeeEvent. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
        immersiveStatusBar = false;
        fitsSystemWindowsEnabled = true;
    }

    /**
     * The checks run in order: title, content, then at least one fee. The first failure shows a
     * toast and returns before any progress dialog or request. The attachments list is final so
     * the upload callback can fill it.
     */
    void validateAndSubmit() {
        final String content = etContent.getText().toString().trim();
        final String title = etFlowName.getText().toString().trim();
        final List<AttachsEntity> attachments = new ArrayList<>();

        if (TextUtils.isEmpty(title)) {
            CommonUtils.showToast(this.activity, "请输入标题");
            return;
        } else if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(this.activity, "请输入内容");
            return;
        } else if (feeList.size() == 0) {
            CommonUtils.showToast(this.activity, "请添加明细");
            return;
        }
        // fileList is inherited. When it has entries, the request is held until the upload
        // finishes. An upload error dismisses the progress dialog and shows a toast, and no
        // workflow request is sent.
        if (fileList.size() > 0) {
            CommonUtils.showCancelableProgress(this.activity, "发起中", false);

            List<File> files = new ArrayList<>();
            for (FileBean fileBean : fileList) {
                files.add(new File(fileBean.path));
            }
            EsbClient.uploadFiles(files, 1, ReimbursementPublishActivity.this, new AttachsCallback() {
                @Override
                public void onError(Exception e) {
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(activity, "附件上传失败");
                }

                @Override
                public void onSuccess(List<AttachsEntity> list) {
                    // The uploaded entities replace the list's contents and are then passed to
                    // submitFlow, so the request carries what the server returned for the files.
                    attachments.clear();
                    attachments.addAll(list);
                    submitFlow(title, content, attachments);
                }
            });

        } else {
            // With no files the request goes out at once with an empty attachment list.
            CommonUtils.showCancelableProgress(this.activity, "发起中", false);
            submitFlow(title, content, attachments);
        }
    }

    void submitFlow(String title, String content, List<AttachsEntity> attachments) {
        StartFlow startFlow = new StartFlow();
        startFlow.getReqdata().setTemplateid(flowTemplate.getTemplateid());
        startFlow.getReqdata().setTitle(title);
        startFlow.getReqdata().setRemark(content);
        startFlow.getReqdata().setAttachs(attachments);
        startFlow.getReqdata().setDeptid(deptId);
        startFlow.getReqdata().setExt_expenses(feeList);
        // This runs before serialization so that whatever it fills into the request is part of the
        // JSON below.
        EsbClient.fillAppInfo(startFlow);

        final String json = GsonUtil.toJson(startFlow);
        // On success two events are posted so that other screens listening for them can refresh, a
        // toast is shown and the screen finishes. onProgress is deliberately left empty.
        ResponseHandler.sendRequest("pm_workflow_startworkflow", activity, json, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String object) {
                EventBus.getDefault().post(new FlowAddActivityEvent());
                EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                CommonUtils.showToast(activity, "发起成功");
                finish();
            }

            @Override
            public void onProgress(int percent) {
            }
        });
    }

    /**
     * Amounts are strings parsed with Double.valueOf, so a non-numeric amount throws here. For
     * example, "12.5" and "7.5" sum to 20.0 before formatting. An empty list formats 0.0.
     */
    void updateTotalMoney() {
        double money = 0.0;
        for (FeeBean bean : feeList) {
            money += Double.valueOf(bean.getAmount());
        }
        tvTotalMoney.setText(AttachmentViewUtils.formatDecimal(money));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FeeEvent event) {  // 明细的删除、修改或新增
        Logger.logMessage("FeeEvent: " + event);
        if (event.type == 0) {   // 删除
            feeList.remove(event.pos);
        } else if (event.type == 1) {   // 修改
            FeeBean bean = feeList.get(event.pos);
            bean.setFeetypename(event.bean.getFeetypename());
            bean.setInvcnt(event.bean.getInvcnt());
            bean.setAmount(event.bean.getAmount());
            bean.setFeetypeid(event.bean.getFeetypeid());
        } else {   // 新增
            feeList.add(event.bean);
        }
        feeAdapter.notifyDataSetChanged();
        updateTotalMoney();
    }

    class FeeAdapter extends GenericListAdapter<FeeBean> {

        public FeeAdapter(Context context, List<FeeBean> list, int listItemLayoutId) {
            super(context, list, listItemLayoutId);
        }

        @Override
        public void bindView(ViewHolder holder, FeeBean bean) {
            // %d requires an integer invoice count: a count of 3 renders as "发票3张".
            final String ticket = String.format("发票%d张", bean.getInvcnt());
            holder.setText2(R.id.tv_title, bean.getFeetypename());
            holder.setText2(R.id.tv_money, bean.getAmount());
            holder.setText2(R.id.tv_ticket, ticket);
        }
    }

}
