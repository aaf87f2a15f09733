/*
 * Builds a multi-type list adapter for remarks. Each remark goes to one of two binders by its
 * candelete flag: a plain row, or a swipe row with a delete button. setupAdapter must run first,
 * because the binders and both delete requests read the activity, remark list, type and callback
 * it stores. With type 124 a delete is sent at once to the flow-guide service. With type 123 a
 * confirm dialog comes first, then the task-guide service is called. On success the remark is
 * removed from the shared list, the adapter refreshes, the callback is told, and the server's
 * message is shown as a toast.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.bean.RemarkBean;
import com.cyrato.newline.xibenstock.net.request.flow.DeleteFlowGuideRequest;
import com.cyrato.newline.xibenstock.net.request.task.DeleteTaskGuideRequest;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;

import adapter.ListItemAdapter;
import adapter.ViewHolder;
import adapter.binder.ItemBinder;
import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class RemarkHelper {

    /**
     * Optional listener that receives each deleted remark. Null is allowed and is checked before
     * every call.
     */
    private RemarkCallback callback;

    public interface RemarkCallback {

        void onRemarkDeleted(RemarkBean remark);
    }

    /**
     * Only 124 and 123 are handled. The type picks the delete path and whether a row shows a
     * department line or a star rating.
     */
    int type;
    /**
     * The same list instance is handed to the adapter, so removing from it here changes what the
     * adapter shows.
     */
    private List<RemarkBean> remarks;
    private ListItemAdapter adapter;
    Activity activity;

    /**
     * Used for remarks whose candelete is anything other than 1. It is the exact complement of
     * RemarkWithDeleteDelegate, so every remark matches exactly one binder.
     */
    public class RemarkNormalDelegate implements ItemBinder<RemarkBean> {

        @Override
        public void convert(ViewHolder holder, RemarkBean remark, int position) {
            bindRemarkView(holder, remark, position);
        }

        @Override
        public boolean matches(RemarkBean remark, int position) {
            return remark.getCandelete() != 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_remarks_normal;
        }
    }

    /**
     * Used only for remarks with candelete equal to 1. It binds the usual remark content, then
     * wires the swipe layout's delete view.
     */
    public class RemarkWithDeleteDelegate implements ItemBinder<RemarkBean> {

        @Override
        public void convert(ViewHolder holder, RemarkBean remark, int position) {
            // 绑定一般评论行的视图
            bindRemarkView(holder, remark, position);

            // 获取swipe layout
            final SwipeLayout slDelete = (SwipeLayout) holder.findView(R.id.swipelayout);
            // swipe layout注册点击事件
            slDelete.getDeleteView().setOnClickListener(new RemarkDeleteClickListener
                    (remark, position));
        }

        @Override
        public boolean matches(RemarkBean remark, int position) {
            // 是否可删除
            return remark.getCandelete() == 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_remarks_with_delete;
        }

        /**
         * Captures the remark and its position at bind time. The delete that follows removes the
         * list entry at that position.
         */
        class RemarkDeleteClickListener implements View.OnClickListener {

            final RemarkBean remark;
            final int position;

            RemarkDeleteClickListener(RemarkBean remark, int position) {
                this.remark = remark;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Type 124 deletes with no prompt, type 123 asks first, and any other type does
                // nothing.
                if (type == 124) {
                    deleteFlowGuide(remark.getId(), position);
                } else if (type == 123) {
                    new TipsDialog().showWithDetails(activity, " 是否删除该备注？", "取消", "确定", new DeleteConfirmListener(this));
                }

            }

            /**
             * Hands the remark and position held by its click listener to deleteTaskGuide once the
             * user confirms.
             */
            public class DeleteConfirmListener implements TipsDialog.OnConfirmListener {


                private final RemarkDeleteClickListener clickListener;

                DeleteConfirmListener(RemarkDeleteClickListener clickListener) {
                    this.clickListener = clickListener;
                }

                @Override
                public void onConfirm() {
                    deleteTaskGuide(clickListener.remark.getId(), clickListener.position);

                }

                @Override
                public void cancel() {

                }
            }
        }

    }

    /**
     * Shows a progress indicator, sends the remark id to pm_workflow_deleteguide, and on success
     * removes the entry by index. The position must therefore still point at that remark when the
     * response arrives.
     */
    final void deleteFlowGuide(int id, final int position) {
        CommonUtils.showProgress(activity, "");
        DeleteFlowGuideRequest request = new DeleteFlowGuideRequest();
        request.getReqdata().setId(id);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_workflow_deleteguide", activity, new Gson()
                .toJson(request), new ApiCallbackAdapter() {

            @Override
            public void onSuccess(String json) {
                BaseResponse baseResponse = EsbClient.parseResponse(json, BaseResponse.class);
                // remove returns the removed remark, and that object is what the callback
                // receives.
                RemarkBean remark = remarks.remove(position);
                adapter.notifyDataSetChanged();
                if (callback != null) {
                    callback.onRemarkDeleted(remark);
                }
                // The toast shows whatever message the server returned.
                CommonUtils.showToast(activity, baseResponse.getMsg());

            }

            @Override
            public void onProgress(int length) {

            }

        });
    }

    /**
     * Follows the same flow as deleteFlowGuide, but with the task-guide request and the
     * pm_task_deletetaskguide service.
     */
    final void deleteTaskGuide(int id, final int position) {
        CommonUtils.showProgress(activity, "");
        DeleteTaskGuideRequest request = new DeleteTaskGuideRequest();
        request.getReqdata().setId(id);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_deletetaskguide", activity, new Gson()
                .toJson(request), new ApiCallbackAdapter() {

            @Override
            public void onSuccess(String json) {
                BaseResponse baseResponse = EsbClient.parseResponse(json, BaseResponse.class);
                RemarkBean remark = remarks.remove(position);
                adapter.notifyDataSetChanged();
                if (callback != null) {
                    callback.onRemarkDeleted(remark);
                }
                CommonUtils.showToast(activity, baseResponse.getMsg());

            }

            @Override
            public void onProgress(int length) {

            }

        });
    }

    /**
     * Shared by both binders, so both row layouts must contain every view id looked up here.
     */
    private void bindRemarkView(ViewHolder holder, final RemarkBean remark, int position) {
        ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
        TextView tvTime = (TextView) holder.findView(R.id.tv_time);
        TextView tvStar = (TextView) holder.findView(R.id.tv_star);
        TextView tvSub = (TextView) holder.findView(R.id.tv_sub_name);
        TextView tvSubRemark = (TextView) holder.findView(R.id.tv_sub_content);
        TextView tvContent = (TextView) holder.findView(R.id.tv_content);
        RatingBar ratingBar = (RatingBar) holder.findView(R.id.rating_star);
        LinearLayout starLayout = (LinearLayout) holder.findView(R.id.ll_star);
        LinearLayout subLayout = (LinearLayout) holder.findView(R.id.ll_sub_remark);

        // Loads the avatar with circle cropping and shows the placeholder until the image arrives.
        Glide.with(activity).load(remark.getLogo()).placeholder(R.drawable.pic_touxiang)
                .circleCrop().into(ivLogo);
        DateUtils.setFormattedTime(remark.getCreatedt(), tvTime);
        holder.setText3(R.id.tv_name, remark.getDispname());

        // Visibility is set in both branches because a recycled row may have hidden the content
        // earlier.
        if (TextUtils.isEmpty(remark.getRemark())) {
            tvContent.setVisibility(View.GONE);
        } else {
            holder.setText3(R.id.tv_content, remark.getRemark());
            tvContent.setVisibility(View.VISIBLE);
        }
        // For type 124 the star block is hidden and the department line is filled instead. "总经理"
        // is shown alone; any other name gets the role name from getUserrole appended.
        if (type == 124) {
            starLayout.setVisibility(View.GONE);
            TextView te = (TextView) holder.findView(R.id.tv_dep_name);
            String name = remark.getDeptname();
            if (!TextUtils.isEmpty(name) && name.equals("总经理")) {
                te.setText(name);
            } else {
                te.setText(name + AttachmentViewUtils.getRoleName(remark.getUserrole()));
            }
        } else {
            // For other types the star block is shown only for remarks of type 1. The score drives
            // both the bar and its text label.
            if (remark.getType() == 1) {
                ratingBar.setStar(remark.getScore());
                tvStar.setText(RatingLabelUtil.ratingToLabel(remark.getScore()));
                starLayout.setVisibility(View.VISIBLE);
            } else {
                starLayout.setVisibility(View.GONE);
            }
        }
        GridView gvRemarks = (GridViewInScrollView) holder.findView(R.id.gv_remarks);
        // A fresh attachment adapter is made on every bind. The grid is shown only when the list
        // is non-null and not empty.
        if (remark.getAttachs() != null && remark.getAttachs().size() > 0) {
            final AttachAdapter remarkAdapter = new AttachAdapter(activity, remark
                    .getAttachs(), R.layout.item_grid);
            gvRemarks.setAdapter(remarkAdapter);

            gvRemarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // A tap opens the gallery with the whole attachment list and the tapped entry.
                    AttachsEntity entity = (AttachsEntity) parent.getItemAtPosition(position);
                    AttachmentViewUtils.openImageGallery(activity, remark.getAttachs(), entity);
                }


            });
            gvRemarks.setVisibility(View.VISIBLE);
        } else {
            gvRemarks.setVisibility(View.GONE);
        }
        // When a sub guide exists, its attachment list may be null; the grid then gets an empty
        // list (setAdapter already calls getCount) and is hidden.
        final RemarkBean subRemark = remark.getSubguide();
        // With no sub guide the whole sub block is hidden.
        if (subRemark == null) {
            subLayout.setVisibility(View.GONE);
        } else {
            tvSub.setText(subRemark.getTitle());
            tvSubRemark.setText(subRemark.getRemark());
            GridView subGv = (GridViewInScrollView) holder.findView(R.id.gv_sub_remarks);
            final AttachAdapter subAdapter = new AttachAdapter(activity, subRemark.getAttachs() != null
                    ? subRemark.getAttachs() : new ArrayList<AttachsEntity>(), R.layout.item_grid);
            subGv.setAdapter(subAdapter);
            subGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AttachsEntity entity = (AttachsEntity) parent.getItemAtPosition(position);
                    AttachmentViewUtils.openImageGallery(activity, subRemark.getAttachs(), entity);
                }


            });
            // The sub grid uses the same rule as the main grid: shown only for a non-null,
            // non-empty attachment list.
            if (subRemark.getAttachs() != null && subRemark.getAttachs().size() != 0) {
                subGv.setVisibility(View.VISIBLE);
            } else {
                subGv.setVisibility(View.GONE);
            }
            subLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stores the activity, list, type and callback in this helper, then registers both binders on
     * a new adapter. Calling it again replaces all four.
     */
    public ListItemAdapter setupAdapter(Activity activity, List<RemarkBean> remarks, int type, int position, RemarkCallback callback) {
        this.activity
                = activity;
        this.remarks = remarks;
        this.type = type;
        this.callback = callback;
        adapter = new ListItemAdapter(activity, remarks);
        adapter.addItemType(new RemarkNormalDelegate());
        adapter.addItemType(new RemarkWithDeleteDelegate());
        return adapter;
    }
}
