/*
 * A screen for creating or editing one approval-flow node: its name, node type, executing
 * departments, remark, reminder time and attachments. When launched with a serialized node, it
 * pre-fills the fields and re-checks that node's departments once the department list arrives;
 * otherwise it starts empty. Department taps and node-type picks both recompute whether the leader
 * checkbox is shown. Confirming validates the fields and builds a fresh Midnode from the current
 * views. It uploads any new local files first, then posts a DepartmentNodeMessageEvent on EventBus
 * carrying the add/edit flag and the index, and closes.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.event.DepartmentNodeMessageEvent;
import com.cyrato.newline.xibenstock.net.Midnode;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;
import cn.qqtheme.framework.picker.OptionPicker;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MerchantFlowNodeAddActivity extends BaseTakePhotoActivity {

    @BindView(R.id.et_node_name)
    EditText etNodeName;
    @BindView(R.id.cb_huiqian_leader)
    CheckBox cbHuiqianLeader;
    @BindView(R.id.lv_content)
    NoScrollListView lvContent;
    @BindView(R.id.layout_confirm)
    LinearLayout layoutConfirm;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_time_space)
    TextView tvTimeSpace;
    @BindView(R.id.rl_limit_time)
    RelativeLayout rlLimitTime;
    @BindView(R.id.tv_node_type)
    TextView tvNodeType;
    private DepartmentAdapter adapter;

    /**
     * This list is shared by reference with the adapter, so it is only ever refilled in place;
     * replacing it would leave the ListView showing the old list.
     */
    private List<DeptlistBean> deptList = new ArrayList<>();
    /**
     * Stays true unless a "data" extra is present; it decides both the bAdd flag in the event and
     * whether templatenodeid is copied.
     */
    private boolean isNewNode = true;
    /**
     * Non-null only in edit mode; any code that dereferences it is guarded by isNewNode being
     * false.
     */
    private Midnode originalNode;

    /**
     * Sent back unchanged in the event so the receiver knows which node was edited; for new nodes
     * it is 0 because no "index" extra is written.
     */
    private int nodeIndex;
    private boolean enableLimitTime;
    /**
     * Only used as the initial reminder label for a new node; an edited node's label comes from
     * its remindhours.
     */
    private String timeLimit;

    /**
     * The node goes out as a JSON string and is parsed back in initViews. The index is written
     * only alongside a node, so a null node yields index 0 on the receiving side.
     */
    public static void startActivity2(Context context, Midnode node, int nodeIndex, boolean enableLimitTime, String time) {
        Intent intent = new Intent(context, MerchantFlowNodeAddActivity.class);
        if (node != null) {
            intent.putExtra("data", GsonUtil.toJson(node));
            intent.putExtra("index", nodeIndex);
        }
        intent.putExtra("bEnableLimitTime", enableLimitTime);
        intent.putExtra("time", time);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setNavTitle("节点");
        showNavLeft();
        String data = getIntent().getStringExtra("data");
        nodeIndex = getIntent().getIntExtra("index", 0);
        enableLimitTime = getIntent().getBooleanExtra("bEnableLimitTime", false);
        timeLimit = getIntent().getStringExtra("time");
        // Edit mode: every field is filled from the original node, so confirming without changes
        // rebuilds an equivalent node from the views.
        if (data != null) {
            originalNode = (Midnode) GsonUtil.fromJson(data, Midnode.class);
            isNewNode = false;
            etNodeName.setText(originalNode.getNodename());
            etNodeName.setSelection(originalNode.getNodename().length());
            // Approvetype codes 1, 2 and 3 map to picker rows 0, 1 and 2 and to the matching
            // labels. Any other code leaves the layout's label as it is and approveTypeIndex at 0.
            if (originalNode.getApprovetype() == 1){
                approveTypeIndex = 0;
                tvNodeType.setText("审批");
            }else if (originalNode.getApprovetype() == 2){
                approveTypeIndex = 1;
                tvNodeType.setText("会签");
            }else if (originalNode.getApprovetype() == 3){
                approveTypeIndex = 2;
                tvNodeType.setText("报备");
            }
            if (originalNode.getApprovemethod1() == 1) {
                cbHuiqianLeader.setChecked(true);
            }
            if (!TextUtils.isEmpty(originalNode.getRemark())) {
                etContent.setText(originalNode.getRemark());
                etContent.setSelection(originalNode.getRemark().length());
            }

            // A value of -1 shows 不限. Any other non-zero value N shows "N小时". A stored 0 is
            // displayed as 24小时, so confirming an untouched node sends 24.
            if (originalNode.getRemindhours() == -1) {
                tvTimeSpace.setText("不限");
            } else if (originalNode.getRemindhours() != 0) {
                tvTimeSpace.setText(originalNode.getRemindhours() + "小时");
            } else {
                tvTimeSpace.setText("24小时");
            }
        } else {
            // The caller's string is shown verbatim; on confirm it only becomes a number if it is
            // 不限 or an integer followed by 小时.
            if (!TextUtils.isEmpty(timeLimit)) {
                tvTimeSpace.setText(timeLimit);
            }
        }
        // Hiding the row does not clear tvTimeSpace, so its text is still parsed into remindhours
        // on confirm.
        if (enableLimitTime) {
            rlLimitTime.setVisibility(View.VISIBLE);
        } else {
            rlLimitTime.setVisibility(View.GONE);
        }
    }

    @Override
    @OnClick(R.id.layout_confirm)
    public void OnClick(View v) {
        super.OnClick(v);
        if (v.getId() != R.id.layout_confirm) {
            return; // a pick button, handled above
        }
        // The trimmed name must be non-empty, and at least one department must be checked, before
        // any node is built; each failure shows a toast and stops.
        String nodeName = etNodeName.getText().toString().trim();
        if (TextUtils.isEmpty(nodeName)) {
            CommonUtils.showToast(activity, "请输入节点名称");
            return;
        }
        // Ids and names are collected in list order, so the ids and the name string line up
        // position by position.
        List<Integer> idList = new ArrayList<>();
        String nameStr = "";
        for (DeptlistBean d : deptList) {
            if (d.bCheck) {
                idList.add(d.getDeptid());
                nameStr += d.getDeptname() + ",";
            }
        }
        if (idList.isEmpty()) {
            CommonUtils.showToast(activity, "请选择执行部门");
            return;
        }
        DepartmentNodeMessageEvent event = new DepartmentNodeMessageEvent();

        Midnode node = new Midnode();
        node.setNodename(nodeName);
        node.setDeptidlist(idList);
        node.setRemark(etContent.getText().toString());
        // Drops the trailing comma, e.g. checked departments A and B give "A,B," and then "A,B".
        if (!TextUtils.isEmpty(nameStr)) {
            node.setApprovedepts(nameStr.substring(0, nameStr.length() - 1));
        }

        // Example: "48小时" loses its suffix to become "48" and is stored as 48, while 不限 is stored
        // as -1. A parse failure is printed and leaves remindhours unset.
        String timeStr = tvTimeSpace.getText().toString();
        if (!TextUtils.isEmpty(timeStr)) {
            if (timeStr.equals("不限")) {
                node.setRemindhours(-1);
            } else {
                timeStr = timeStr.replace("小时", "");
                try {
                    if (!TextUtils.isEmpty(timeStr)) {
                        node.setRemindhours(Integer.valueOf(timeStr));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // This is the inverse of the mapping in initViews. A label outside the three values leaves
        // approvetype unset.
        String typeStr = tvNodeType.getText().toString();
        if (typeStr.equals("审批")){
            node.setApprovetype(1);
        }else if (typeStr.equals("会签")){
            node.setApprovetype(2);
        }else if (typeStr.equals("报备")){
            node.setApprovetype(3);
        }
        // The flag is 1 only when the box is both VISIBLE and checked; an INVISIBLE box always
        // yields 0, even if it was left checked.
        if (cbHuiqianLeader.getVisibility() == View.VISIBLE) {
            if (cbHuiqianLeader.isChecked()) {
                node.setApprovemethod1(1);
            } else {
                node.setApprovemethod1(0);
            }
        } else {
            node.setApprovemethod1(0);
        }

        // Only templatenodeid is carried over from the original node; every other field comes from
        // the current views.
        if (isNewNode) {
            node.setTemplatenodeid(0);
        } else {
            node.setTemplatenodeid(originalNode.getTemplatenodeid());
        }
        event.bAdd = isNewNode;
        event.index = nodeIndex;
        event.node = node;
        submitNode(event);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_merchant_flow_node_add);
        // Fills the @BindView fields and wires the @OnClick handlers; the fields are null until
        // this runs.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Each row's check state lives in DeptlistBean.bCheck, which the adapter reads and the
        // confirm handler collects.
        adapter = new DepartmentAdapter(this, R.layout.item_node_department, deptList);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeptlistBean item = (DeptlistBean) parent.getItemAtPosition(position);
                // A department with no manager name cannot be toggled; the user only gets a toast.
                if (TextUtils.isEmpty(item.getDeptmgrname())) {
                    CommonUtils.showToast(activity, "请先设置部门执行人");
                } else {
                    // Flipping the flag, redrawing the rows and recomputing the leader box keep
                    // the list and the checkbox in step.
                    item.bCheck = !item.bCheck;
                    adapter.notifyDataSetChanged();
                    updateHuiqianVisibility();
                }
            }
        });
        loadDepartments();
    }

    void loadDepartments() {
        GetDepartmentListRequest request = new GetDepartmentListRequest();
        // Asks for the current company's departments with type 3; the reply replaces the whole
        // list.
        request.getReqdata().setCompid(SessionCache.company.getCompanyid());
        request.getReqdata().setType(3);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentlist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String json) {
                GetDepartmentListResponse response = EsbClient.parseResponse(json, GetDepartmentListResponse.class);
                // Clearing and refilling in place keeps the adapter's reference valid.
                deptList.clear();
                deptList.addAll(response.getResdata().getDeptlist());
                // In edit mode, each department whose id is in the original node's id list is
                // re-checked; ids not in the loaded list are silently dropped on the next confirm.
                if (!isNewNode) {
                    for (DeptlistBean d : deptList) {
                        for (Integer id : originalNode.getDeptidlist()) {
                            if (d.getDeptid() == id) {
                                d.bCheck = true;
                                break;
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // Runs after the re-checking so the leader box reflects the restored selection.
                updateHuiqianVisibility();
            }

            @Override
            public void onProgress(int currentProgress) {

            }
        });
    }

    private void updateHuiqianVisibility() {
        List<DeptlistBean> list = new ArrayList<>();
        int count = 0;
        for (DeptlistBean d : deptList) {
            if (d.bCheck) {
                count++;
                list.add(d);
            }
        }
        String type = tvNodeType.getText().toString();
        // without a known node type, the leader box follows the department selection: it is hidden
        // only when exactly one department is checked and it has isceo == 1. Any other selection,
        // including none, shows it.
        boolean showHuiqian = !(count == 1 && list.get(0).getIsceo() == 1);
        // A known node type overrides the selection rule: 审批 and 会签 show the box, and 报备 hides it.
        if (type.equals("审批")){
            showHuiqian = true;
        }else if (type.equals("会签")){
            showHuiqian = true;
        }else if (type.equals("报备")){
            showHuiqian = false;
        }

        if (showHuiqian) {
            cbHuiqianLeader.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the layout space and, through the confirm handler, forces
            // approvemethod1 to 0.
            cbHuiqianLeader.setVisibility(View.INVISIBLE);
        }
    }

    class DepartmentAdapter extends CommonAdapter<DeptlistBean> {

        public DepartmentAdapter(Context context, int layoutId, List<DeptlistBean> datas) {
            super(context, layoutId, datas);

        }

        @Override
        protected void convert(ViewHolder viewHolder, DeptlistBean item, int position) {
            TextView tvDeptName = (TextView) viewHolder.getView(R.id.tv_department_name);
            TextView tvName = (TextView) viewHolder.getView(R.id.tv_name);
            tvDeptName.setText(item.getDeptname());
            tvName.setText(item.getDeptmgrname());
            ImageView ivCheck = (ImageView) viewHolder.getView(R.id.iv_check);
            if (item.bCheck) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                ivCheck.setVisibility(View.INVISIBLE);
            }
        }
    }

    void submitNode(final DepartmentNodeMessageEvent event) {
        // fileList comes from the base class. Entries without an AttachsEntity are local paths
        // that still need uploading; the others are existing attachments and are reused as they
        // are.
        if (fileList.size() > 0) {
            CommonUtils.showProgressWithOptions(activity, false);

            final List<AttachsEntity> attachs = new ArrayList<>();
            List<File> files = new ArrayList<>();
            for (FileBean bean : fileList) {
                if (bean.ae == null) {
                    files.add(new File(bean.path));
                } else {
                    attachs.add(bean.ae);
                }
            }
            EsbClient.uploadFiles(files, 1, this,new AttachsCallback() {
                @Override
                public void onError(Exception e) {
                    // On failure only the progress dialog is dismissed: no event is posted and the
                    // screen stays open, so the user can confirm again.
                    CommonUtils.dismissProgress();
                }

                @Override
                public void onSuccess(List<AttachsEntity> data) {
                    // New uploads are appended after the existing attachments, so the existing
                    // ones come first in the list.
                    attachs.addAll(data);
                    event.node.setAttachs(attachs);
                    EventBus.getDefault().post(event);
                    finish();
                }
            });
        } else {
            // Without files, setAttachs is never called, so the node carries whatever attachment
            // list Midnode holds by default.
            EventBus.getDefault().post(event);
            finish();
        }
    }

    /**
     * Defaults to 0, so the type picker preselects 审批 until initViews or a pick changes it.
     */
    int approveTypeIndex;//节点类型

    @OnClick({R.id.rl_limit_time, R.id.tv_node_type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_limit_time:
                // If the current text matches no entry, e.g. "12小时" from a caller, the picker
                // opens on row 0 (不限).
                int timeIndex = 0;
                String timeStr = tvTimeSpace.getText().toString();

                final List<String> timeList = new ArrayList<>();
                timeList.add("不限");
                timeList.add("24小时");
                timeList.add("48小时");
                timeList.add("72小时");
                if (!TextUtils.isEmpty(timeStr)) {
                    timeIndex = 0;
                    for (int i = 0; i < timeList.size(); i++) {
                        if (timeList.get(i).equals(timeStr)) {
                            timeIndex = i;
                            break;
                        }
                    }
                }
                OptionPicker timePicker = new OptionPicker(activity, timeList);
                timePicker.setCycleDisable(false);
                timePicker.setSelectedIndex(timeIndex);
                timePicker.setCancelTextColor(Color.parseColor("#999999"));
                timePicker.setSubmitTextColor(getResources().getColor(R.color.cyrato_red));
                timePicker.setTopLineColor(Color.parseColor("#999999"));
                timePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // The chosen label is stored as-is and parsed only on confirm.
                        tvTimeSpace.setText(item);
                    }
                });
                timePicker.show();
                timePicker.getWheelView().setTextColor(Color.parseColor("#666666"), getResources().getColor(R.color.cyrato_red));
                break;
            case R.id.tv_node_type:
                final List<String> approveTypeList = new ArrayList<>();
                //审批：0   会签：1  报备：2
                approveTypeList.add("审批");
                approveTypeList.add("会签");
                approveTypeList.add("报备");
                OptionPicker approopTypePicker = new OptionPicker(activity, approveTypeList);
                approopTypePicker.setCycleDisable(false);
                approopTypePicker.setCancelTextColor(Color.parseColor("#999999"));
                approopTypePicker.setSubmitTextColor(getResources().getColor(R.color.cyrato_red));
                approopTypePicker.setTopLineColor(Color.parseColor("#999999"));
                approopTypePicker.setSelectedIndex(approveTypeIndex);
                approopTypePicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int index, String item) {
                        // Stores the row so the next opening preselects it, then relabels and
                        // recomputes the leader box for the new type.
                        approveTypeIndex = index;
                        tvNodeType.setText(item);
                        updateHuiqianVisibility();
                    }
                });
                approopTypePicker.show();
                approopTypePicker.getWheelView().setTextColor(Color.parseColor("#666666"), getResources().getColor(R.color.cyrato_red));
                break;
        }
    }
}
