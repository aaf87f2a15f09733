/*
 * Shows the approval history of one workflow instance as an expandable list. Each group is an
 * approval node, and each child is one approval record of that node. initViews reads the instance
 * id and title from the launching intent and installs HistoryAdapter. It then calls loadDetail,
 * which fetches the instance, refills the shared nodes list in place and expands every group
 * again. Group and child views are rebuilt from nodes and resData on every call. A remark dialog
 * opened with the value 124 comes back through onActivityResult, which reloads the detail.
 * expandStates, keyed by node id, remembers whether each node's remark list is open.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.AttachAdapter;
import com.cyrato.newline.xibenstock.adapter.RemarkHelper;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.cyrato.newline.xibenstock.net.bean.ExtLeaveBean;
import com.cyrato.newline.xibenstock.net.bean.InsnodeapprovelistBean;
import com.cyrato.newline.xibenstock.net.bean.InsnodelistBean;
import com.cyrato.newline.xibenstock.net.bean.RemarkBean;
import com.cyrato.newline.xibenstock.net.request.flow.GetFlowInstanceDetail;
import com.cyrato.newline.xibenstock.net.response.flow.GetFlowInstanceDetailResponse;
import com.cyrato.newline.xibenstock.util.AttachmentOpener;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.NoScrollExpandListView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 审批历史详情界面
 */

public class FlowHistoryDetailActivity extends BaseActivity {

    /**
     * Assigned by ButterKnife.bind in bindViews and null before that call; initViews, loadDetail
     * and expandAll all use it.
     */
    @BindView(R.id.lv_content)
    NoScrollExpandListView listview;

    private String flowName;
    /**
     * Null until the first successful response. getGroupView reads the instance number from it for
     * group 0, and no group exists before nodes is filled in the same callback.
     */
    private GetFlowInstanceDetailResponse.ResdataBean resData;
    private HistoryAdapter adapter;
    /**
     * Taken from the "insid" intent extra; it is 0 when the extra is absent and is sent as the
     * request's instance id.
     */
    private int insId;
    /**
     * Backing list shared with HistoryAdapter, which reads it directly. loadDetail clears and
     * refills this same instance, so the adapter never needs a new list.
     */
    private List<InsnodelistBean> nodes = new ArrayList<>();
    /**
     * Alias of the activity, so anonymous listeners and dialogs can reach it without qualifying
     * this.
     */
    private FlowHistoryDetailActivity context = this;
    //存储展开状态
    private Map<Integer, Boolean> expandStates = new LinkedHashMap<>();

    @Override
    public void bindViews() {
        // The layout must be set before ButterKnife.bind, because binding looks up R.id.lv_content
        // inside it.
        setContentView(R.layout.activity_flow_history_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {
        insId = getIntent().getIntExtra("insid", 0);
        flowName = getIntent().getStringExtra("name");
        setNavTitle(flowName);
        showNavLeft();
        // The footer is added before setAdapter, because older ListView versions reject footers
        // added after an adapter is set.
        listview.addFooterView(getLayoutInflater().inflate(R.layout.layout_footer_space, null));
        adapter = new HistoryAdapter();
        listview.setAdapter(adapter);
        // nodes is still empty here, so this only invalidates the list. The groups are expanded
        // when expandAll runs again after loading.
        adapter.expandAll();
        loadDetail();
    }

    @Override
    public void initData() {
    }

    void loadDetail() {
        GetFlowInstanceDetail request = new GetFlowInstanceDetail();
        request.reqdata.setInsid(insId);
        request.reqdata.setType(2);
        EsbClient.fillAppInfo(request);
        // The request is serialized to JSON with Gson and sent under this service name. Only
        // onSuccess does any work.
        ResponseHandler.sendRequest("pm_workflow_getworkflowinsdetail", context, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String responseBody) {
                GetFlowInstanceDetailResponse detailResponse = EsbClient.parseResponse(responseBody, GetFlowInstanceDetailResponse.class);
                resData = detailResponse.getResdata();
                // Clearing and refilling in place keeps the adapter pointed at the same list, so
                // repeated loads replace the nodes and never append duplicates.
                nodes.clear();
                nodes.addAll(resData.getInsnodelist());
                // Expands every newly loaded group and invalidates the list, so all group and
                // child views are rebuilt from the new data.
                adapter.expandAll();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the result is OK and the request code is 124, the value given to
        // RemarkDialog.start, so the new remark shows after reloading.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 124) {
                loadDetail();
            }
        }
    }

    /**
     * Groups map to entries of nodes and children to each node's getInsnodeapprovelist. Views are
     * built only from those lists plus resData and expandStates.
     */
    class HistoryAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public int getGroupCount() {
            return nodes.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // The child count is the length of the node's approval list, so a node with an empty
            // list expands to nothing.
            return nodes.get(groupPosition).getInsnodeapprovelist().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return nodes.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return nodes.get(groupPosition).getInsnodeapprovelist().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // Group ids are just positions, so they change whenever nodes is refilled in a
            // different order.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Child ids are positions within their group, so every group's first child has id 0.
            return childPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final InsnodelistBean node = nodes.get(groupPosition);
            // A new view is inflated on every call and convertView is ignored, so no view state
            // survives a rebuild except what is stored in fields.
            View rootView = getLayoutInflater().inflate(R.layout.layout_expandlistview_group_flow_history_detail, null);
            int paddingPx = CommonUtils.dpToPx(context, 10.0F);
            rootView.setPadding(0, paddingPx, 0, 0);
            TextView tvHuiQian = ((TextView) rootView.findViewById(R.id.tv_counter));
            // The counter shows the zero-based position, so the first node shows "0".
            tvHuiQian.setText("" + groupPosition);
            TextView tvTitle = (TextView) rootView.findViewById(R.id.tv_title);
            TextView tv = (TextView) rootView.findViewById(R.id.tv_huiqian);
            TextView tvStartPersonName = (TextView) rootView.findViewById(R.id.tv_start_person_name);
            ImageView iv_remark = (ImageView) rootView.findViewById(R.id.iv_remark);
            // The remark icon appears only when getCanguide() is 1. Tapping it opens RemarkDialog
            // for this node's id with 124, which onActivityResult checks for.
            if (node.getCanguide() == 1) {
                iv_remark.setVisibility(View.VISIBLE);
                iv_remark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemarkDialog.start(context, 124, 124, node.getInsnodeid());
                    }
                });
            } else {
                iv_remark.setVisibility(View.GONE);
            }
            tvTitle.setText(node.getNodename());
            // The first group shows the instance number from resData. Every later group shows its
            // own node's approval result in the same field.
            if (groupPosition == 0) {
                tv.setText(resData.getInsno());
            } else {
                tv.setText(node.getApproveresult());
            }
            tvStartPersonName.setText(node.getDeptnames());
            return rootView;
        }

        @Override
        public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final InsnodelistBean node = nodes.get(groupPosition);
            final InsnodeapprovelistBean approval = nodes.get(groupPosition).getInsnodeapprovelist().get(childPosition);
            // Inflated fresh for each call, like the group view. Every visibility set below starts
            // from the layout's defaults.
            View child = getLayoutInflater().inflate(R.layout.layout_expandlistview_child_flow_history_detail, null);
            //通过插入节点的方式显示系统，公文 格式的信息
            LinearLayout ll_part = (LinearLayout) child.findViewById(R.id.ll_part);
            // The header line joins department, user, approval time and result. For example,
            // department "HR", user "U", time T and result R give "HR-U T R".
            String part1 = approval.getDeptname() + "-" + approval.getApproveusername();
            String part2 = part1 + " " + approval.getApprovedt();
            String part3 = part2 + " " + approval.getApproveresut();
            TextView tvTitle = (TextView) child.findViewById(R.id.tv_title);
            TextView tvContent = (TextView) child.findViewById(R.id.tv_content);
            tvTitle.setText(part3);
            //设置内容
            tvContent.setText(approval.getRemark());
            //根据审批结果设置颜色
            if (approval.getApproveresut().contains("拒绝") || approval.getApproveresut().contains("终止")) {
                tvTitle.setTextColor(Color.parseColor("#999999"));
            } else {
                tvTitle.setTextColor(Color.parseColor("#FFAD4D"));
            }
            //绑定附件
            GridView gv = (GridViewInScrollView) child.findViewById(R.id.gv_content_sub_file);
            // The grid is hidden when the record has no attachments, but it still gets an adapter
            // and click listener either way.
            if (approval.getAttachs().size() == 0) {
                gv.setVisibility(View.GONE);
            } else {
                gv.setVisibility(View.VISIBLE);
            }
            gv.setAdapter(new AttachAdapter(context, approval.getAttachs(), R.layout.item_grid));
            gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    AttachsEntity selectedItem = (AttachsEntity) adapterView.getItemAtPosition(position);
                    // A tap opens an image gallery over all of this record's attachments, starting
                    // at the tapped item.
                    AttachmentViewUtils.openImageGallery(FlowHistoryDetailActivity.this.context, approval.getAttachs(), selectedItem);
                }
            });
            // Scope 1 or 2 replaces whatever ll_part holds with the system-format block. Scope 1
            // names the whole company, and scope 2 names the node's departments.
            if (node.getScope() == 1 || node.getScope() == 2) {
                ll_part.removeAllViews();
                View systemView = View.inflate(context, R.layout.layout_flow_detail_content_system, null);
                ll_part.addView(systemView);
                //设置使用范围
                TextView tvScope = (TextView) systemView.findViewById(R.id.tv_scope);
                TextView tvContentSys = (TextView) systemView.findViewById(R.id.tv_content);
                LinearLayout ll_sub_file = (LinearLayout) systemView.findViewById(R.id.ll_sub_file);
                ImageView iv_logo = (ImageView) systemView.findViewById(R.id.iv_logo);
                TextView tv_file_name = (TextView) systemView.findViewById(R.id.tv_file_name);
                TextView tv_size = (TextView) systemView.findViewById(R.id.tv_size);
                LinearLayout ll_replace_dest = (LinearLayout) systemView.findViewById(R.id.ll_replace_dest);
                if (node.getScope() == 1) {
                    tvScope.setText("使用范围：公司全体执行授权人");
                } else {
                    String departmentString = node.getDeptnames();
                    tvScope.setText("使用范围：" + departmentString + "全体执行授权人");
                }
                tvContentSys.setText(approval.getRemark());
                if (approval.getAttachs().size() > 0) {
                    // Only the first attachment is shown in the system block. Tapping it opens
                    // that file directly, not the gallery.
                    final AttachsEntity entity = approval.getAttachs().get(0);
                    ll_sub_file.setVisibility(View.VISIBLE);
                    ll_sub_file.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AttachmentOpener.openAttachment(FlowHistoryDetailActivity.this.context, entity);
                        }
                    });
                    AttachmentViewUtils.loadEntityThumbnail(FlowHistoryDetailActivity.this.context, iv_logo, entity);
                    tv_file_name.setText(entity.getFn());
                    // getFs must hold a decimal byte count, because Long.parseLong throws
                    // NumberFormatException on anything else.
                    tv_size.setText(CommonUtils.formatSize(Long.parseLong(entity.getFs())));
                } else {
                    ll_sub_file.setVisibility(View.GONE);
                }
            }
            LinearLayout ll_remark_root = (LinearLayout) child.findViewById(R.id.ll_remark_root);
            // The remark section starts hidden. It is shown only under the node's last record and
            // only when the guide list is non-empty, so remarks appear once per node.
            ll_remark_root.setVisibility(View.GONE);
            if (childPosition == node.getInsnodeapprovelist().size() - 1) {
                ll_remark_root.setVisibility(View.VISIBLE);
                ListView remarkList = (NoScrollListView) child.findViewById(R.id.lv_content_remark);
                List<RemarkBean> guidelist = node.getGuidelist();

                if (guidelist != null && guidelist.size() > 0) {
                    // bindRemarkSection sets the header, the toggle and the restored open or
                    // closed state before the remark adapter is attached.
                    bindRemarkSection(child, node);
                    remarkList.setAdapter(new RemarkHelper().setupAdapter(context, guidelist, 124, 4, null));
                } else {
                    ll_remark_root.setVisibility(View.GONE);
                }
            }
            RelativeLayout rlNodeDescribe = (RelativeLayout) child.findViewById(R.id.rl_node_describe);
            TextView tvNodeDescribe = (TextView) child.findViewById(R.id.tv_node_describe);
            LinearLayout ll_leave = (LinearLayout) child.findViewById(R.id.ll_leave);
            TextView tv_leave_time = (TextView) child.findViewById(R.id.tv_leave_day);
            TextView tv_hour = (TextView) child.findViewById(R.id.tv_leave_hour);
            TextView tv_date = (TextView) child.findViewById(R.id.tv_leave_date);
            // The node description and leave details appear only on the first record of a node.
            // For example, ext_leave with type T, 2 days and 16 hours shows "T：2天" and "请假16小时",
            // and the leave block is hidden when ext_leave is null.
            if (childPosition == 0) {
                rlNodeDescribe.setVisibility(View.VISIBLE);
                ll_leave.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(node.getNoderemark())) {
                    rlNodeDescribe.setVisibility(View.GONE);
                } else {
                    rlNodeDescribe.setVisibility(View.VISIBLE);
                    tvNodeDescribe.setText("节点描述：" + node.getNoderemark());
                }
                ExtLeaveBean ext_leave = node.getExt_leave();
                if (ext_leave != null) {
                    ll_leave.setVisibility(View.VISIBLE);
                    tv_leave_time.setText(ext_leave.getType() + "：" + ext_leave.getDays() + "天");
                    tv_hour.setText("请假" + ext_leave.getHours() + "小时");
                    tv_date.setText(ext_leave.getStartdt() + " 至 " + ext_leave.getEnddt());
                } else {
                    ll_leave.setVisibility(View.GONE);
                }
            } else {
                rlNodeDescribe.setVisibility(View.GONE);
                ll_leave.setVisibility(View.GONE);
            }
            return child;
        }

        /**
         * Wires the remark header of a freshly inflated child view. Because every getChildView
         * call inflates anew, the open or closed state is read back from expandStates by node id,
         * and a missing entry means closed.
         */
        private void bindRemarkSection(View rootView, final InsnodelistBean node) {
            List guidelist = node.getGuidelist();
            LinearLayout llRemarkRoot = (LinearLayout) rootView.findViewById(R.id.ll_remark_root);
            LinearLayout llMark = (LinearLayout) rootView.findViewById(R.id.ll_mark);
            final NoScrollListView nslvMark = (NoScrollListView) rootView.findViewById(R.id.lv_content_remark);
            final ImageView ivChoose = (ImageView) rootView.findViewById(R.id.iv_remark_choose);
            TextView tvRemark = (TextView) rootView.findViewById(R.id.tv_remark);
            if (guidelist != null && guidelist.size() > 0) {
                llRemarkRoot.setVisibility(View.VISIBLE);
                llMark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The toggle decides from the list's current visibility, then records the
                        // new state so the next rebuild restores it.
                        if (nslvMark.getVisibility() == View.VISIBLE) {
                            expandStates.put(node.getInsnodeid(), false);
                            ivChoose.setImageResource(R.drawable.icon_xiala);
                            nslvMark.setVisibility(View.GONE);
                        } else {
                            expandStates.put(node.getInsnodeid(), true);
                            ivChoose.setImageResource(R.drawable.icon_shouqi);
                            nslvMark.setVisibility(View.VISIBLE);
                        }
                    }
                });
                // The null check comes first because unboxing a missing entry would throw. Only a
                // stored true opens the list.
                if (expandStates.get(node.getInsnodeid()) != null) {
                    if (expandStates.get(node.getInsnodeid())) {
                        ivChoose.setImageResource(R.drawable.icon_shouqi);
                        nslvMark.setVisibility(View.VISIBLE);
                    } else {
                        ivChoose.setImageResource(R.drawable.icon_xiala);
                        nslvMark.setVisibility(View.GONE);
                    }
                } else {
                    ivChoose.setImageResource(R.drawable.icon_xiala);
                    nslvMark.setVisibility(View.GONE);
                }
                // The header shows the guide count; for example, three remarks give "备注（3）".
                tvRemark.setText("备注（" + guidelist.size() + "）");
            } else {
                llRemarkRoot.setVisibility(View.GONE);
            }
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            // Returns false, so child clicks are not consumed and the list's default handling
            // still runs.
            return false;
        }

        /**
         * Expands groups 0 through nodes.size()-1; with an empty list the loop does nothing.
         * Invalidating afterwards forces every visible view to be rebuilt.
         */
        public void expandAll() {
            for (int i = 0; i < nodes.size(); i++) {
                listview.expandGroup(i);
            }
            notifyDataSetInvalidated();
        }
    }
}
