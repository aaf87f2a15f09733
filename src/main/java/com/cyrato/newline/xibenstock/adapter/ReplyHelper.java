/*
 * Builds a multi-type list adapter for discussion replies. A reply with isDelete equal to 1 gets a
 * swipe row with a delete button, unless the helper is read-only; every other reply gets a plain
 * row. Both the swipe button and the inline delete text go through confirmDeleteReply. On confirm,
 * deleteReply calls the server, then removes the reply object from the shared list, refreshes the
 * adapter, tells the optional callback and shows the server's message. setupAdapter must run
 * before any row is bound.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.bean.ReplayBean;
import com.cyrato.newline.xibenstock.net.request.discuss.DiscussReplyDelete;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;

import adapter.ListItemAdapter;
import adapter.ViewHolder;
import adapter.binder.ItemBinder;
import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.List;

public class ReplyHelper {

    private ListItemAdapter adapter;
    private List<ReplayBean> replies;
    private Activity activity;
    /**
     * When true, every row uses the plain layout with the reply and delete controls hidden, and
     * confirmDeleteReply does nothing.
     */
    private boolean readOnly;
    private int deptId;

/**
 * Optional listener that receives each deleted reply. It is checked for null before use.
 */
private ReplyCallback callback;

public interface ReplyCallback {

    void onReplyDeleted(ReplayBean replay);
}

/**
 * Plain-row binder. With isDelete 1 and readOnly true, this binder matches and the other does not.
 * With isDelete 0 it matches whatever readOnly is.
 */
public class ReplyNormalDelegate implements ItemBinder<ReplayBean> {

    @Override
    public void convert(ViewHolder holder, ReplayBean replay, int position) {
        bindReplyView(holder, replay, position);
    }

    /**
     * Keep this in step with ReplyWithDeleteDelegate.matches; if the two overlap or leave a
     * gap, a reply matches two delegates or none.
     */
    @Override
    public boolean matches(ReplayBean replay, int position) {
        // 非删除状态 或 只读状态
        return replay.getIsDelete() != 1 || readOnly;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_post_normal;
    }
}

/**
 * Swipe-row binder. It binds the same content as the plain row and adds a delete action on the
 * swipe layout.
 */
public class ReplyWithDeleteDelegate implements ItemBinder<ReplayBean> {

    @Override
    public void convert(ViewHolder holder, ReplayBean replay, int position) {
        // 绑定一般评论行的视图
        bindReplyView(holder, replay, position);

        // 获取swipe layout
        final SwipeLayout slDelete = (SwipeLayout) holder.findView(R.id.swipelayout);
        // swipe layout注册点击事件
        slDelete.getDeleteView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                confirmDeleteReply(replay, position);
            }
        });
    }

    @Override
    public boolean matches(ReplayBean replay, int position) {
        // 是删除状态 并且非只读状态
        return replay.getIsDelete() == 1 && !readOnly;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_post_with_delete;
    }
}

/**
 * Shared by both binders, so both layouts need every id looked up here. It logs once per bind.
 */
private void bindReplyView(ViewHolder holder, final ReplayBean replay, final int position) {
    Logger.logDebug("suggest", "initUi is invoked...");
    ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
    TextView tvTime = (TextView) holder.findView(R.id.tv_time);
    TextView tvContent = (TextView) holder.findView(R.id.tv_content);


    Glide.with(activity).load(replay.getUserLogo()).placeholder(R.drawable.pic_touxiang)
            .circleCrop().into(ivLogo);
    DateUtils.setFormattedTime(replay.getReplydt(), tvTime);
    holder.setText3(R.id.tv_name, replay.getDispname());

    // Visibility is set in both branches because rows are recycled.
    if (TextUtils.isEmpty(replay.getContent())) {
        tvContent.setVisibility(View.GONE);
    } else {
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setText(replay.getContent());

        // 复制回复内容
        tvContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                String desc = replay.getContent();
                CommonUtils.copyToClipboard(activity, desc);
                CommonUtils.showToast(activity, "复制成功");
                return true;
            }
        });
    }

    // 显示/隐藏回复按钮
    TextView tvReply = (TextView) holder.findView(R.id.tv_replay);
    TextView tvDelete = (TextView) holder.findView(R.id.tv_delete);
    // Read-only rows hide both controls. Otherwise the delete text is shown only when isDelete is
    // 1.
    if (readOnly) {
        // 只读状态，无法回复，无法删除
        tvReply.setVisibility(View.GONE);
        tvDelete.setVisibility(View.GONE);
    } else {
        if (replay.getIsDelete() == 1) {
            // 可删除的回复
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDeleteReply(replay, position);
                }
            });
        } else {
            // 不可删除的回复
            tvDelete.setVisibility(View.GONE);
        }
    }

    GridView gvRemarks = (GridViewInScrollView) holder.findView(R.id.gv_remarks);
    // The grid is hidden first, so a recycled row that showed attachments before does not keep
    // them visible. It is shown again only when this reply has a non-empty list.
    gvRemarks.setVisibility(View.GONE);
    if (replay.getAttachs() != null && replay.getAttachs().size() > 0) {
        final AttachAdapter remarkAdapter = new AttachAdapter(activity, replay
                .getAttachs(), R.layout.item_grid);

        gvRemarks.setAdapter(remarkAdapter);

        // A tap opens the gallery with this reply's full attachment list and the tapped entry.
        gvRemarks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttachsEntity entity = (AttachsEntity) parent.getItemAtPosition(position);
                AttachmentViewUtils.openImageGallery(activity, replay
                        .getAttachs(), entity);
            }


        });

        gvRemarks.setVisibility(View.VISIBLE);
    }
}

/**
 * Returns without a prompt when read-only. Otherwise it shows a confirm dialog; confirm calls
 * deleteReply and cancel does nothing.
 */
void confirmDeleteReply(final ReplayBean replay, final int position) {
    if (!readOnly) {
        new TipsDialog()
                .showWithDetails(activity, " 是否删除该回复？", "取消", "确定", new TipsDialog
                        .OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteReply(replay, position);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }
}

/**
 * Stores the activity, list, read-only flag and callback, then registers both binders on a new
 * adapter that shares the given list.
 */
public ListItemAdapter setupAdapter(
        Activity activity,
        List<ReplayBean> replies,
        boolean readOnly,
        int deptId,
        ReplyCallback callback) {
    this.activity = activity;
    this.replies = replies;
    this.readOnly = readOnly;
    this.callback = callback;
    adapter = new ListItemAdapter(activity, replies);
    adapter.addItemType(new ReplyNormalDelegate());
    adapter.addItemType(new ReplyWithDeleteDelegate());
    return adapter;
}

/**
 * Deletes the reply by its id, with deptId and the session company id. On success it removes that
 * reply from the list.
 */
void deleteReply(final ReplayBean replay, final int position) {
    DiscussReplyDelete request = new DiscussReplyDelete();
    request.reqdata.setDutyDiscussReplyId(replay.getDutyDiscussReplyId());
    request.reqdata.setDeptid(deptId);
    // The company id comes from the current session cache.
    request.reqdata.setCompanyid(SessionCache.company.getCompanyid());
    EsbClient.fillAppInfo(request);
    ResponseHandler.sendRequest("pm_duty_discuss_reply_delete",
            activity, new Gson().toJson(request), new ApiCallbackAdapter() {

                @Override
                public void onSuccess(String json) {
                    // The response is parsed only to read the message shown in the toast.
                    BaseResponse baseResponse = EsbClient.parseResponse(json, BaseResponse.class);

                    // Removes the reply itself, refreshes the list, then reports the removed reply to the
                    // optional callback.
                    replies.remove(replay);
                    adapter.notifyDataSetChanged();

                    if (callback != null) {
                        callback.onReplyDeleted(replay);
                    }

                    CommonUtils.showToast(activity, baseResponse.getMsg());
                }

                @Override
                public void onProgress(int length) {

                }

            });
}
}
