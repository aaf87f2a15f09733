/*
 * Shows one approval-flow node, with its approval history in lvContent and its remarks in
 * lvContentRemark. Callers open it with start, which passes a node id and a flag to hide the start
 * entry, or with startWithBean, which passes the whole node as JSON. initViews reads those extras,
 * sets the reject and remark-entry panels from the bean when one was given, and attaches both
 * adapters to the shared approvalList and remarkList. loadNodeDetail then refills those same lists
 * in place from the server, and a successful return from the remark dialog repeats that load.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.adapter.AttachListAdapter;
import com.cyrato.newline.xibenstock.adapter.RemarkAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.cyrato.newline.xibenstock.net.bean.InsnodeapprovelistBean;
import com.cyrato.newline.xibenstock.net.bean.InsnodelistBean;
import com.cyrato.newline.xibenstock.net.bean.RemarkBean;
import com.cyrato.newline.xibenstock.net.request.flow.GetFlowInstanceNodeDetail;
import com.cyrato.newline.xibenstock.net.response.flow.GetFlowInstanceDetailResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

// 审批流程-节点详情 --> 节点信息
public class FlowDetailInfoActivity extends BaseActivity {
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_reject)
    LinearLayout llReject;

    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.lv_content_remark)
    NoScrollListView lvContentRemark;
    @BindView(R.id.ll_remark_root)
    LinearLayout llRemarkRoot;

    /**
     * Node id sent in the detail request; it is 0 when neither extra supplies one.
     */
    private int insnodeId;
    private String nodeName;

    /**
     * When true, loadNodeDetail drops the first approval entry whose result text marks the start
     * step.
     */
    private boolean hideStart;
    /**
     * Both lists are handed to their adapters once, so later updates must clear and refill them
     * rather than swap the references.
     */
    private List<RemarkBean> remarkList = new ArrayList<>();
    private RemarkAdapter remarkAdapter;
    private List<InsnodeapprovelistBean> approvalList = new ArrayList<>();
    private ApprovalAdapter approvalAdapter;
    /**
     * Set only when the activity was opened with startWithBean; it stays null on the start path.
     */
    private InsnodelistBean nodeBean;

    @BindView(R.id.layout_remark)
    View layoutRemark;

    /**
     * Only the id and the hide flag travel here, so nodeName comes from the network response and
     * the reject and remark-entry panels keep their layout defaults.
     */
    public static void start(Context context,int insnodeid, boolean bHideStart) {
        Intent intent = new Intent(context, FlowDetailInfoActivity.class);

        intent.putExtra("insnodeid", insnodeid);
        intent.putExtra("bHideStart",bHideStart);
        context.startActivity(intent);
    }

    /**
     * The node is serialized with GsonUtil so initViews can rebuild it from the "data" extra;
     * hideStart stays false on this path.
     */
    public static void startWithBean(Context context, InsnodelistBean nodeDetail) {
        Intent intent = new Intent(context, FlowDetailInfoActivity.class);

        intent.putExtra("data", GsonUtil.toJson(nodeDetail));
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setNavTitle("节点信息");
        showNavLeft();
        setNavRightText("描述", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads nodeName and insnodeId at tap time, so on the start path the name can
                // still be null until loadNodeDetail succeeds.
                DescDetailActivity.startWithInstance(activity,nodeName,insnodeId,true);
            }
        });
        // When a bean is present, its own id overrides whatever the "insnodeid" extra gave.
        String strData = getIntent().getStringExtra("data");
        insnodeId = getIntent().getIntExtra("insnodeid",0);
        hideStart = getIntent().getBooleanExtra("bHideStart",false);

        if (!TextUtils.isEmpty(strData)) {
            nodeBean = (InsnodelistBean) GsonUtil.fromJson(strData, InsnodelistBean.class);
            nodeName=nodeBean.getNodename();
            insnodeId = nodeBean.getInsnodeid();
            // Replaces the empty list with the bean's list before the adapter is built below, so
            // the adapter and later refills use the bean's list object.
            approvalList=nodeBean.getInsnodeapprovelist();
            // Status 4 shows the llReject panel, and any other status hides it.
            if (nodeBean.getStatus() == 4) {
                llReject.setVisibility(View.VISIBLE);
            } else {
                llReject.setVisibility(View.GONE);
            }
            // Only a canguide value of 1 shows the remark entry and wires its click to the remark
            // dialog.
            if(nodeBean.getCanguide()==1){
                layoutRemark.setVisibility(View.VISIBLE);
                layoutRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // 124 here matches the request code that onActivityResult checks before
                        // reloading the node.
                        RemarkDialog.start(activity,124,124,nodeBean.getInsnodeid());
                    }
                });
            }
            else{
                layoutRemark.setVisibility(View.GONE);
            }
        }


        approvalAdapter = new ApprovalAdapter(activity, R.layout.item_flow_detial_info2, approvalList);
        lvContent.setAdapter(approvalAdapter);

        // Deleting a remark only recounts the local list for the header; nothing is reloaded from
        // the server.
        remarkAdapter = new RemarkAdapter(activity, R.layout.item_remarks_normal_v, remarkList, new RemarkAdapter.RemarkDeleteListener() {
            @Override
            public void onRemarkDeleted(RemarkBean bean) {
                showRemarkCount(remarkList);
            }
        });
        lvContentRemark.setAdapter(remarkAdapter);
    }


    @Override
    public void bindViews() {
        // Must run before any bound field is used, because ButterKnife.bind fills them from this
        // layout.
        setContentView(R.layout.activity_flow_detail_info);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        loadNodeDetail();
    }

    /**
     * Sends pm_workflow_getwfnodedetail for insnodeId. On success it refills approvalList and
     * remarkList in place, notifies their adapters, and refreshes the remark header.
     */
    void loadNodeDetail(){

        GetFlowInstanceNodeDetail params=new GetFlowInstanceNodeDetail();
        params.reqdata.setInsnodeid(insnodeId);
        EsbClient.fillAppInfo(params);
        ResponseHandler.sendRequest("pm_workflow_getwfnodedetail", activity, new Gson().toJson(params), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String response) {
                GetFlowInstanceDetailResponse resp = EsbClient.parseResponse(response, GetFlowInstanceDetailResponse.class);
                nodeName=resp.getResdata().getNodename();

                // Clear followed by addAll keeps the same list object that approvalAdapter holds.
                approvalList.clear();
                approvalList.addAll(resp.getResdata().getInsnodeapprovelist());
                //发起节点不显示
                if(hideStart){
                    // Remembers only the first match and removes it after the loop, because
                    // removing inside the for-each would throw a concurrent modification error.
                    InsnodeapprovelistBean hideSB = null;
                    for (InsnodeapprovelistBean fbean : approvalList) {
                        if (fbean.getApproveresut().equals("发起")) {
                            hideSB = fbean;
                            break;
                        }
                    }
                    if (hideSB != null) {
                        approvalList.remove(hideSB);
                    }
                }
                approvalAdapter.notifyDataSetChanged();

                remarkList.clear();
                remarkList.addAll( resp.getResdata().getGuidelist());
                remarkAdapter.notifyDataSetChanged();
                // Recomputes the header from the refreshed list; for example, three remarks show
                // llRemarkRoot with the count 3 in the label.
                showRemarkCount(remarkList);
            }

            @Override
            public void onProgress(int percentDone) {

            }
        });
    }

    /**
     * A null or empty list hides the whole remark block; otherwise the header shows the count in
     * full-width brackets.
     */
    private void showRemarkCount(List<RemarkBean> chartList ){
        if(chartList!=null && chartList.size()>0){
            llRemarkRoot.setVisibility(View.VISIBLE);
            tvRemark.setText("备注（"+chartList.size()+"）");
        }
        else{
            llRemarkRoot.setVisibility(View.GONE); ;
        }
    }

    // 审批历史
    class ApprovalAdapter extends SingleLayoutAdapter<InsnodeapprovelistBean> {

        public ApprovalAdapter(Context ctx, int layoutId, List<InsnodeapprovelistBean> datas) {
            super(ctx, layoutId, datas);
        }

        /**
         * Binds one approval row: the avatar, the department with its role, the status, the name,
         * the time, an optional remark and an optional attachment list.
         */
        @Override
        protected void convert(ViewHolder holder, final InsnodeapprovelistBean bean, final int position) {
            ImageView ivlogo = (ImageView) holder.findView(R.id.iv_logo);

           // Loads the avatar URL with a placeholder image and crops it to a circle.
           RequestBuilder jy= (RequestBuilder) Glide.
                    with(activity).load(bean.getLogo()).
                    placeholder(R.drawable.pic_touxiang);
            ((RequestBuilder) jy.circleCrop()).into(ivlogo);

            TextView tvDept = (TextView) holder.findView(R.id.tv_dep_name);
            String deptName= bean.getDeptname();
            // A department equal to the general-manager title is shown alone, and any other value
            // gets the name from AttachmentViewUtils.getRoleName appended.
            if(!TextUtils.isEmpty(deptName)&& deptName.equals("总经理")){
                tvDept.setText(deptName);
            }
            else{
                tvDept.setText(deptName+ AttachmentViewUtils.getRoleName(bean.getUserrole()));
            }
            // The colour is picked from the approval result text, and the same text is set as the
            // label just below.
            AttachmentViewUtils. setStatusColor((TextView) holder.findView(R.id.tv_status),bean.getApproveresut());

            holder.setText3(R.id.tv_name, bean.getApproveusername());
            holder.setText3(R.id.tv_status, bean.getApproveresut());
            holder.setText3(R.id.tv_time, bean.getApprovedt());
            TextView tvContent= (TextView) holder.findView(R.id.tv_content);


            // A null or empty remark hides tvContent so the row takes no space for it.
            if(!TextUtils.isEmpty(bean.getRemark())){
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(bean.getRemark());
            }
            else{
                tvContent.setVisibility(View.GONE);
            }
            // Rows are reused for different beans, so each bind sets visibility, a fresh
            // attachment adapter and a new click listener.
            final ListView gvContent = (NoScrollListView) holder.findView(R.id.gv_content_sub_file);
            if(bean.getAttachs().size()>0){
                gvContent.setVisibility(View.VISIBLE);
                gvContent.setAdapter(new AttachListAdapter(context, R.layout.layout_flow_detail_content_system_item, bean.getAttachs()));
                gvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Passes the tapped attachment together with the row's whole attachment
                        // list, so the gallery opens on that item within its siblings.
                        AttachsEntity entity = (AttachsEntity) parent.getItemAtPosition(position);
                        AttachmentViewUtils.openImageGallery(activity, bean.getAttachs(), entity);
                    }
                });
            }
            else{
                gvContent.setVisibility(View.GONE);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result with request code 124, the code given to RemarkDialog.start,
        // reloads the node and its remarks.
        if(resultCode == Activity.RESULT_OK )
        {
            if(requestCode==124){//更新备注

                loadNodeDetail();
            }
        }
    }
}
