/*
 * Binds remarks into rows with the author's avatar, name, text, formatted creation time and an
 * attachment list, and lets deletable remarks be removed. A tap on the close area opens a
 * confirmation dialog. On confirm, deleteRemark sends a delete request for the remark's id. On
 * success it removes the matching entry from the adapter's list, redraws, and hands the removed
 * remark to the RemarkDeleteListener. The context is cast to Activity for the dialog, the request
 * and the image gallery, so it must be an Activity.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.bean.RemarkBean;
import com.cyrato.newline.xibenstock.net.request.flow.DeleteFlowGuideRequest;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class RemarkAdapter extends CommonAdapter<RemarkBean> {

    RemarkDeleteListener listener;

    public RemarkAdapter( Context context, int layoutResId, List<RemarkBean> data, RemarkDeleteListener listener) {
        super(context, layoutResId, data);
        this.listener=listener;
    }

    @Override
    protected void convert(ViewHolder helper, RemarkBean item, int position) {
        final ImageView iv_logo = (ImageView) helper.getView(R.id.iv_logo);
        TextView tv_name = (TextView) helper.getView(R.id.tv_name);
        TextView tv_content = (TextView) helper.getView(R.id.tv_content);
        TextView tv_time = (TextView) helper.getView(R.id.tv_time);
        tv_name.setText(item.getDispname());
        tv_content.setText(item.getRemark());
        DateUtils.setFormattedTime(item.getCreatedt(),tv_time);

        Glide.with(mContext).load(item.getLogo()).placeholder(R.drawable.pic_touxiang).circleCrop().into(iv_logo);

        final NoScrollListView attachmentListView = (NoScrollListView) helper.getView(R.id.gv_remarks);
        // Every bind gives the row a fresh AttachListAdapter. Tapping an attachment opens the
        // gallery with all of this remark's attachments and the tapped entry.
        if(null!=item.getAttachs()&&item.getAttachs().size()>0){
            AttachListAdapter attachmentAdapter = new AttachListAdapter(mContext, R.layout.layout_flow_detail_content_system_item, item.getAttachs());
            attachmentListView.setAdapter(attachmentAdapter);
            attachmentListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AttachsEntity entity = (AttachsEntity) parent.getItemAtPosition(position);
                    AttachmentViewUtils.openImageGallery((Activity) mContext, item.getAttachs(), entity);
                }
            });
            attachmentListView.setVisibility(View.VISIBLE);
        }else{
            attachmentListView.setVisibility(View.GONE);
        }
        View rl_close = helper.getView(R.id.rl_close);
        // The close area is hidden first so a recycled row never keeps it, and only a candelete
        // value of 1 shows it. The click listener is attached either way, but a GONE view receives
        // no taps.
        rl_close.setVisibility(View.GONE);
        if(item.getCandelete()==1){
            rl_close.setVisibility(View.VISIBLE);
        }
        // The listener captures the bean and its bind-time position. deleteRemark finds the entry
        // to remove by id, not by this position.
        rl_close.setOnClickListener(new DeleteClickListener(this,item,position));
    }
    class DeleteClickListener implements View.OnClickListener {
        RemarkAdapter adapter;
        RemarkBean bean;
        int position;
        DeleteClickListener(RemarkAdapter adapter,RemarkBean bean,int position){
            this.adapter=adapter;
            this.bean=bean;
            this.position=position;
        }
        @Override
        public void onClick(View v) {
            // Deletion waits for the user to confirm in the tips dialog, and cancel does nothing.
            new TipsDialog().show((Activity) adapter.mContext, "是否删除备注？", new DeleteConfirmListener(this));
        }
        class DeleteConfirmListener implements TipsDialog.OnConfirmListener {
            DeleteClickListener clickListener;
            DeleteConfirmListener(DeleteClickListener clickListener){
                this.clickListener=clickListener;
            }
            @Override
            public void onConfirm() {
                clickListener.adapter.deleteRemark(clickListener.bean.getId(),clickListener.position);
            }

            @Override
            public void cancel() {

            }
        }
    }
    /**
     * 删除备注
     */
    final void deleteRemark(int id,int position) {
        DeleteFlowGuideRequest request = new DeleteFlowGuideRequest();
        request.getReqdata().setId(id);
        EsbClient.fillAppInfo(request);
        String json = new Gson().toJson(request);
        // The request is sent under the pm_workflow_deleteguide service name, after fillAppInfo
        // has added the app info.
        ResponseHandler.sendRequest("pm_workflow_deleteguide", (Activity) mContext, json, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                EsbClient.parseResponse(result, BaseResponse.class);
                // Removes the remark with the requested id from the current list, then redraws and
                // passes the removed remark to the listener.
                RemarkBean remove = null;
                // The search matches by id rather than the bind-time position, so the right entry
                // is removed even if the list has shifted since binding. Only the first match is
                // removed. If none matches, the list is only redrawn and the listener is not
                // called.
                for (int i = 0; i < RemarkAdapter.this.mDatas.size(); i++) {
                    if (RemarkAdapter.this.mDatas.get(i).getId() == id) {
                        remove = RemarkAdapter.this.mDatas.remove(i);
                        break;
                    }
                }
                notifyDataSetChanged();
                if(null!=listener&&null!=remove){
                    listener.onRemarkDeleted(remove);
                }
            }
            @Override
            public void onProgress(int progress) {

            }
        });
    }

    public interface RemarkDeleteListener{
        void onRemarkDeleted(RemarkBean bean);
    }
}
