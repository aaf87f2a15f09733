/*
 * Builds or edits an approval-flow template: the screen collects a name, rule text, the starting
 * departments, an optional reminder interval and an ordered list of middle nodes, then posts them
 * to the "pm_workflow_addtemplate" service. A template passed as JSON in the "data" extra switches
 * the screen into edit mode and pre-fills every field. Starting departments and nodes are edited
 * on other screens, which send their results back through EventBus events handled at the bottom of
 * the class. Those handlers write into midnodes and startDeptIds, which the list adapter, the drag
 * listener and validateAndSave also read. bindViews must run before initViews, which must run
 * before initData.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.event.DepartmentListMessageEvent;
import com.cyrato.newline.xibenstock.event.DepartmentNodeMessageEvent;
import com.cyrato.newline.xibenstock.event.RefreshCompanyListEvent;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.Midnode;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.request.flow.SaveFlow;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ViewPositionUtils;
import com.cyrato.newline.xibenstock.widgets.DragListView;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;

import app.http.EsbClient;
import app.http.ApiCallbackAdapter;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import cn.qqtheme.framework.picker.OptionPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 添加流程
 */
public class MerchantFlowAddActivity extends BaseActivity implements View.OnClickListener {
    EditText flowNameEdit;
    TextView startDeptView;
    EditText contentEdit;
    DragListView nodeListView;
    RelativeLayout addNodeView;
    TextView saveView;
    TextView doneView;
    /**
     * Created in initData over the same midnodes list, so any change to midnodes shows up after
     * notifyDataSetChanged.
     */
    private FlowNodeAdapter nodeAdapter;
    SwitchButton limitSwitch;
    RelativeLayout limitTimeLayout;
    RelativeLayout timeSpaceLayout;
    TextView timeSpaceView;
    LinearLayout flowNameLayout;
    /**
     * The ordered middle nodes. Adapter rows, drag swaps, deletes and the node events all change
     * this one list, and it is copied into each save request.
     */
    private List<Midnode> midnodes = new ArrayList<>();
    /**
     * Ids of the chosen starting departments. They are handed to the department screen, replaced
     * when its event arrives, and sent as startdeptidlist.
     */
    private ArrayList<Integer> startDeptIds = new ArrayList<>();
    /**
     * Becomes false only when a template arrives in the "data" extra. Then the save request
     * carries that template's id instead of 0.
     */
    private boolean createMode = true;
    private FlowTemplate template;
    /**
     * Settings for the starting node. They come from the template, are passed to the department
     * screen, and are overwritten by its result event.
     */
    private String startNodeRemark = "";
    private int approveMethod1, approveMethod2, flowType;
    /**
     * Read from the "workflowtype" extra, which defaults to 0. Value 3 switches the header labels
     * to reimbursement wording, and the value is sent with the request.
     */
    private int workflowType;

    /**
     * The template is carried as a JSON string, not as a Parcelable. With a null template no
     * "data" extra is added, and initViews then stays in create mode.
     */
    public static void start(Context context, FlowTemplate template, int workflowtype, String title) {
        Intent intent = new Intent(context, MerchantFlowAddActivity.class);
        if (template != null) {
            intent.putExtra("data", GsonUtil.toJson(template));
        }
        intent.putExtra("workflowtype", workflowtype);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Finds the header and footer views and wires the click listeners. In edit mode it also fills
     * every field from the template and copies its department ids and nodes into the shared lists.
     */
    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        if (TextUtils.isEmpty(title)) {
            setNavTitle("设置流程");
        } else {
            setNavTitle(title);
        }
        showNavLeft();
        workflowType = getIntent().getIntExtra("workflowtype", 0);
        nodeListView = (DragListView) findViewById(R.id.lv_flow_node);
        saveView = (TextView) findViewById(R.id.tv_save);
        doneView = (TextView) findViewById(R.id.tv_done);
        // The form fields sit in a list header and the add-node row in a list footer, so they
        // scroll with the nodes. For this reason views are found on header and footer, not on the
        // activity.
        View header = getLayoutInflater().inflate(R.layout.activity_merchant_flow_add_content_header, null);
        View footer = getLayoutInflater().inflate(R.layout.activity_merchant_flow_add_content_footer, null);
        nodeListView.addHeaderView(header);
        nodeListView.addFooterView(footer);
        flowNameEdit = (EditText) header.findViewById(R.id.et_flow_name);
        startDeptView = (TextView) header.findViewById(R.id.tv_start);
        contentEdit = (EditText) header.findViewById(R.id.et_content);
        limitSwitch = (SwitchButton) header.findViewById(R.id.cb_limit_time);
        limitTimeLayout = (RelativeLayout) header.findViewById(R.id.rl_limit_time);
        timeSpaceLayout = (RelativeLayout) header.findViewById(R.id.rl_time_space);
        timeSpaceView = (TextView) header.findViewById(R.id.tv_time_space);
        flowNameLayout = (LinearLayout) header.findViewById(R.id.ll_flow_name);
        TextView tvTagName = (TextView) header.findViewById(R.id.tv_tag_name);
        if (workflowType == 3) {
            tvTagName.setText("报销名称");
            flowNameEdit.setHint("报销名称");
            contentEdit.setHint("请描述报销规则");
        }

        // For these three titles only the done action is offered, so such screens can save only
        // with status 2.
        if ("请假设置".equals(title) || "公司制度设置".equals(title) || "部门制度设置".equals(title)) {
            saveView.setVisibility(View.GONE);
        }

        addNodeView = (RelativeLayout) footer.findViewById(R.id.rl_add);
        startDeptView.setOnClickListener(this);
        timeSpaceLayout.setOnClickListener(this);
        addNodeView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        doneView.setOnClickListener(this);
        // Turning the switch on shows the interval row and seeds the text: the template's
        // remindhours, or 24 hours when there is no template or the stored value is 0. Turning it
        // off clears the text, which makes validateAndSave send no remindhours.
        limitSwitch.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    limitTimeLayout.setVisibility(View.VISIBLE);
                    if (template == null || template.getRemindhours() == 0) {
                        timeSpaceView.setText("24小时");
                    } else {
                        timeSpaceView.setText(template.getRemindhours() + "小时");
                    }
                } else {
                    limitTimeLayout.setVisibility(View.GONE);
                    timeSpaceView.setText("");
                }
            }
        });
        // An empty or missing "data" extra keeps create mode.
        String data = getIntent().getStringExtra("data");
        if (!TextUtils.isEmpty(data)) {
            createMode = false;
            template = GsonUtil.fromJson(data, FlowTemplate.class);
            flowNameEdit.setText(template.getTemplatename());
            // Moves the cursor to the end of the pre-filled name; the remark below does the same.
            flowNameEdit.setSelection(template.getTemplatename().length());
            startDeptView.setText(template.getStartdepts());
            if (!TextUtils.isEmpty(template.getTemplateremark())) {
                contentEdit.setText(template.getTemplateremark());
                contentEdit.setSelection(template.getTemplateremark().length());
            }
            // Both lists are guarded against null, so a template without departments or nodes
            // still opens with empty lists.
            if (template.getStartdeptidlist() != null) {
                startDeptIds.addAll(template.getStartdeptidlist());
            }
            if (template.getMidnodelist() != null) {
                midnodes.addAll(template.getMidnodelist());
            }
            // After 300 ms the text is set and the switch is checked. Checking it also fires the
            // listener above, which then sets the text from remindhours, or to 24 hours if that is
            // 0.
            if (template.getIsremind() == 1) {
                limitSwitch.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        timeSpaceView.setText(template.getRemindhours() + "小时");
                        limitSwitch.setChecked(true);
                    }
                }, 300);
            }
            startNodeRemark = template.getStartnoderemark();
            approveMethod1 = template.getStartapprovemethod1();
            approveMethod2 = template.getStartapprovemethod2();
            flowType = template.getType();
            // Flow types 3, 4 and 5 hide the name row. The name still comes from the template and
            // still passes the empty-name check.
            if (template.getType() == 4 || template.getType() == 3 || template.getType() == 5) {
                flowNameLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the layout before initViews looks up views. It also registers for the department and
     * node events, and onDestroy unregisters them.
     */
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_merchant_flow_add);
        EventBus.getDefault().register(this);
    }

    /**
     * Needs nodeListView from initViews. The adapter is built over midnodes itself, not a copy.
     */
    @Override
    public void initData() {
        nodeAdapter = new FlowNodeAdapter(this, R.layout.item_flow_node, midnodes);
        nodeListView.setAdapter(nodeAdapter);
        nodeListView.setDragItemListener(new DragListView.DragItemListener2() {
            private Rect hitRect = new Rect();
            private boolean wasSelected;

            @Override
            public boolean canSwap(int dragItemPosition, int overItemPosition) {
                // list positions include the header; map them onto node indices
                int headerCount = nodeListView.getHeaderViewsCount();
                int pos1 = dragItemPosition - headerCount;
                int pos2 = overItemPosition - headerCount;
                // Clamping keeps both indices inside midnodes. For example, with 1 header and 3
                // nodes, list position 4 (the footer) gives 3, which is clamped to 2, the last
                // node.
                if (pos1 < 0) pos1 = 0;
                if (pos2 < 0) pos2 = 0;
                if (pos1 >= midnodes.size()) pos1 = midnodes.size() - 1;
                if (pos2 >= midnodes.size()) pos2 = midnodes.size() - 1;
                return nodeAdapter.moveItem(pos1, pos2);
            }

            // A drag may start only when the touch falls on the visible counter badge. A row whose
            // badge is missing or hidden cannot be dragged.
            @Override
            public boolean canStartDrag(View itemView, int touchX, int touchY) {
                View counterView = itemView.findViewById(R.id.tv_counter);
                if (counterView == null || counterView.getVisibility() != View.VISIBLE) return false;
                // Turns the touch point into an offset from the item view's position, and checks
                // it against the badge's hit rectangle, which is in its parent's coordinates.
                float offsetX = touchX - ViewPositionUtils.getViewX(itemView);
                float offsetY = touchY - ViewPositionUtils.getViewY(itemView);
                counterView.getHitRect(hitRect);
                return hitRect.contains((int) offsetX, (int) offsetY);
            }

            // Saves the row's selection state in wasSelected, then marks the row and badge
            // selected.
            @Override
            public void onPrepareDrag(View itemView) {
                wasSelected = itemView.isSelected();
                View counterView = itemView.findViewById(R.id.tv_counter);
                itemView.setSelected(true);
                if (counterView != null) counterView.setSelected(true);
            }

            // Puts back the row's selection saved by onPrepareDrag and clears the badge, then
            // returns the bitmap unchanged.
            @Override
            public Bitmap processDragBitmap(View itemView, Bitmap bitmap) {
                itemView.setSelected(wasSelected);
                View counterView = itemView.findViewById(R.id.tv_counter);
                if (counterView != null) counterView.setSelected(false);
                return bitmap;
            }
        });
    }

    /**
     * Inner class, so it reads midnodes, nodeAdapter, limitSwitch and timeSpaceView of the
     * activity directly.
     */
    class FlowNodeAdapter extends CommonAdapter<Midnode> {
        public FlowNodeAdapter(Context context, int layoutId, List<Midnode> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final Midnode node, final int position) {
            // Shows 1-based numbering: the first node reads "1". The numbers follow list order, so
            // they change after a swap or delete.
            holder.setText(R.id.tv_counter, "" + (position + 1));
            holder.setText(R.id.tv_title, node.getNodename());
            TextView statue = (TextView) holder.getView(R.id.tv_statue);
            // Approvetype 1, 2 and 3 each map to a label; any other value leaves the status blank.
            if (node.getApprovetype() == 1) {
                statue.setText("审批");
            } else if (node.getApprovetype() == 2) {
                statue.setText("会签");
            } else if (node.getApprovetype() == 3) {
                statue.setText("报备");
            } else {
                statue.setText("");
            }
            holder.setText(R.id.tv_sub_title, node.getApprovedepts());
            SwipeLayout layout = (SwipeLayout) holder.getView(R.id.swipelayout);
            // Tapping a row opens the node editor with the node, its position and the current
            // reminder settings. The position matches the index the replace branch of the node
            // event uses.
            layout.setOnItemClickListener(new SwipeLayout.SwipeItemClickListener() {
                @Override
                public void onItemClick() {
                    MerchantFlowNodeAddActivity.startActivity2(activity, node, position, limitSwitch.isChecked(), timeSpaceView.getText().toString());

                }
            });
            layout.getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TipsDialog dialog = new TipsDialog();
                    dialog.show(activity, node.getNodename() + "，是否删除？", new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Removes by the position captured when this row was bound, then
                            // redraws every row so the numbering closes the gap.
                            midnodes.remove(position);
                            nodeAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
        }

        /**
         * Looks both nodes up by identity in midnodes and swaps them. It returns true only when
         * both are found, and redraws only then.
         */
        public boolean moveItem(int oldPos, int newPos) {
            Midnode fromNode = midnodes.get(oldPos);
            Midnode toNode = midnodes.get(newPos);
            int pos1 = midnodes.indexOf(fromNode);
            int pos2 = midnodes.indexOf(toNode);
            boolean draged = false;
            if (pos1 != -1 && pos2 != -1) {
                Collections.swap(midnodes, pos1, pos2);
                draged = true;
            }
            if (draged) {
                notifyDataSetChanged();
            }
            return draged;
        }
    }

    /**
     * Status is kept only to choose the success toast. On success the screen posts a refresh event
     * and closes itself.
     */
    void postTemplate(final int status, SaveFlow req) {
        EsbClient.fillAppInfo(req);
        ResponseHandler.sendRequest("pm_workflow_addtemplate", this, new Gson().toJson(req), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onSuccess(String data) {
                GetDepartmentListResponse response = EsbClient.parseResponse(data, GetDepartmentListResponse.class);
                // Lets other screens that subscribe to this event reload their company or flow
                // lists after the template is saved.
                EventBus.getDefault().post(new RefreshCompanyListEvent());
                if (status == 1) {
                    CommonUtils.showToast(activity, "保存成功");
                } else {
                    CommonUtils.showToast(activity, "设置成功");
                }
                finish();
            }
        });
    }

    /**
     * Status 1 comes from the save button and 2 from done. Checks run in order and stop at the
     * first failure: name, starting departments, rule text, then at least one node.
     */
    void validateAndSave(final int status) {
        String flowName = flowNameEdit.getText().toString().trim();
        String startDept = startDeptView.getText().toString().trim();
        String flowDesc = contentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(flowName)) {
            CommonUtils.showToast(activity, "请输入流程名称");
            return;
        }
        if (TextUtils.isEmpty(startDept)) {
            CommonUtils.showToast(activity, "请选择发起方");
            return;
        }
        if (TextUtils.isEmpty(flowDesc)) {
            CommonUtils.showToast(activity, "请输入流程规则");
            return;
        }
        if (midnodes.size() == 0) {
            CommonUtils.showToast(activity, "请添加流程节点");
            return;
        }
        // The request gets its own list of the same node objects, so later changes to the order of
        // midnodes do not change this list.
        final List<Midnode> midnodes2 = new ArrayList<>();
        midnodes2.addAll(midnodes);
        SaveFlow req = new SaveFlow();
        req.getReqdata().setCompid(SessionCache.company.getCompanyid());
        req.getReqdata().setTemplatename(flowName);
        req.getReqdata().setStartdeptidlist(startDeptIds);
        req.getReqdata().setTemplateremark(flowDesc);
        req.getReqdata().setStatus(status);
        req.getReqdata().setMidnodelist(midnodes2);
        req.getReqdata().setIsremind(limitSwitch.isChecked() ? 1 : 0);
        req.getReqdata().setStartnoderemark(startNodeRemark);
        req.getReqdata().setApprovemethod1(approveMethod1);
        req.getReqdata().setApprovemethod2(approveMethod2);
        req.getReqdata().setWorkflowtype(workflowType);
        // The interval is taken from the visible text. "不限" is sent as "-1", and "48小时" becomes
        // "48" once the hour suffix is removed. Empty text, as when the switch is off, leaves
        // remindhours unset.
        String hours = timeSpaceView.getText().toString();
        if (!TextUtils.isEmpty(hours)) {
            if (hours.equals("不限")) {
                req.getReqdata().setRemindhours("-1");
            } else {
                req.getReqdata().setRemindhours(hours.replace("小时", ""));
            }
        }
        // A template id of 0 creates a new template; an edit sends the id from the template that
        // was passed in.
        if (createMode) {
            req.getReqdata().setTemplateid(0);
        } else {
            req.getReqdata().setTemplateid(template.getTemplateid());
        }
        ArrayList<AttachsEntity> startattachs = new ArrayList<>();
        req.getReqdata().setStartattachs(startattachs);
        CommonUtils.showProgressWithOptions(activity, false);
        postTemplate(status, req);
    }

    /**
     * Save and done differ only in the status passed on. The other cases open editors or pickers
     * whose results come back through events or callbacks.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_save:
                validateAndSave(1);
                break;
            case R.id.tv_done:
                validateAndSave(2);
                break;
            case R.id.tv_start:
                // Passes the current ids and start-node settings so the department screen opens
                // pre-filled. Its result comes back as a DepartmentListMessageEvent.
                MerchantFlowAddStartDepartmentActivity.start(activity, startDeptIds, startNodeRemark, flowType, approveMethod1, approveMethod2, workflowType);
                break;
            case R.id.rl_add:
                // A null node with position 0 asks for a new node. The result comes back as a
                // DepartmentNodeMessageEvent with bAdd set.
                MerchantFlowNodeAddActivity.startActivity2(activity, null, 0, limitSwitch.isChecked(), timeSpaceView.getText().toString());
                break;
            case R.id.rl_time_space:
                // Only 24, 48 and 72 hours are offered. Picking one writes it straight into
                // timeSpaceView, which validateAndSave parses later.
                List<String> list = new ArrayList<>();
                list.add("24小时");
                list.add("48小时");
                list.add("72小时");
                OptionPicker picker = new OptionPicker(activity, list);
                picker.setCycleDisable(false);
                picker.setCancelTextColor(Color.parseColor("#999999"));
                picker.setSubmitTextColor(getResources().getColor(R.color.cyrato_red));
                picker.setTopLineColor(Color.parseColor("#999999"));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        timeSpaceView.setText(item);
                    }
                });
                picker.show();
                picker.getWheelView().setTextColor(Color.parseColor("#666666"), getResources().getColor(R.color.cyrato_red));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Rebuilds the starting departments from the checked entries only. It replaces the shown
     * names, the id list and the three start-node settings together.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DepartmentListMessageEvent event) {
        Logger.v("event: " + event.departmentList);
        List<Integer> list = new ArrayList<>();
        String depts = "";
        for (DeptlistBean bean : event.departmentList) {
            if (bean.bCheck) {
                depts += bean.getDeptname() + "，";
                list.add(bean.getDeptid());
            }
        }
        // Each name is followed by a one-character full-width comma, so removing the last
        // character drops the trailing one: "A，B，" becomes "A，B". With nothing checked the text
        // and ids end up empty.
        if (!TextUtils.isEmpty(depts)) {
            depts = depts.substring(0, depts.length() - 1);
        }
        startDeptView.setText(depts);
        startDeptIds.clear();
        startDeptIds.addAll(list);
        startNodeRemark = event.startnoderemark;
        approveMethod1 = event.approvemethod1;
        approveMethod2 = event.approvemethod2;
    }

    /**
     * Handles the node editor's result. A new node is added at the end; an edited node replaces
     * the one at event.index.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DepartmentNodeMessageEvent event) {
        Logger.v("event: " + event);
        if (event.bAdd) {
            midnodes.add(event.node);
        } else {
            // Removing and then inserting at the same index keeps the node's place in the order.
            midnodes.remove(event.index);
            midnodes.add(event.index, event.node);
        }
        nodeAdapter.notifyDataSetChanged();
    }
}
