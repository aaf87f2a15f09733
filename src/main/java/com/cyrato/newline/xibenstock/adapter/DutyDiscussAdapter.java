/*
 * Binds each DutyDiscussBean to a discussion row, with mode choosing between a compact list layout
 * (0) and a full detail layout, and readOnly hiding every editing action. Each bind fills the
 * avatar, type badge, author and time, like and dislike counters, remark, attachment grid, reply
 * count and unread flag, and wires the close, delete and agree actions. Closing goes through
 * PostCloseDialog with a DiscussDialogCallback, which reaches back into changeListener.onClosed.
 * Deleting goes through a TipsDialog confirmation, then a pm_duty_discuss_delete request; on
 * success the bean is dropped from mDatas, the list is redrawn and changeListener.onDeleted runs.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.task.SuggestAgreeActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
import com.cyrato.newline.xibenstock.dialog.PostCloseDialog;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.bean.DutyDiscussBean;
import com.cyrato.newline.xibenstock.net.request.discuss.DiscussDelete;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class DutyDiscussAdapter extends CommonAdapter<DutyDiscussBean> {

    /**
     * Only 0 is tested for most branches, so any non-zero value takes the detail path; the badge
     * check alone uses mode != 1.
     */
    int mode;  //模式： 0 列表显示  1 详情显示
    /**
     * When true, the close, delete and agree/disagree actions are all hidden.
     */
    private boolean readOnly;
    private Activity activity;

    public interface DiscussChangeListener {
        void onClosed();
        void onDeleted();
    }

    /**
     * Package-visible so DiscussDialogCallback can read it; may be null, and every caller checks
     * before use.
     */
    DiscussChangeListener changeListener;

    /**
     * The same Activity is kept twice, as mContext through super and as activity; later code casts
     * mContext back to Activity for dialogs and the gallery.
     */
    public DutyDiscussAdapter(Activity context, int itemLayoutResId, List<DutyDiscussBean> data,
                              int mode, boolean readOnly, DiscussChangeListener listener) {
        super(context, itemLayoutResId, data);

        this.mode = mode;
        changeListener = listener;
        this.readOnly = readOnly;
        activity = context;
    }

    @Override
    protected void convert(ViewHolder helper, DutyDiscussBean bean, int position) {
        ImageView list_icon = (ImageView) helper.getView(R.id.iv_logo);
        // Circle-cropped avatar with pic_touxiang shown as the placeholder.
        Glide.with(mContext)
                  .load(bean.getUserLogo())
                  .placeholder(R.drawable.pic_touxiang)
                  .circleCrop()
                  .into(list_icon);


        ImageView ivTitle = (ImageView) helper.getView(R.id.iv_title);
        int titleRes = 0;
        // Type 1 gets the done badge and any other non-zero type the optimize badge, e.g. type 2
        // shows icon_optimize; type 0 or mode 1 hides it.
        if (bean.getDiscussType() != 0 && mode != 1) {
            //非普通标题类型
            ivTitle.setVisibility(View.VISIBLE);
            if (bean.getDiscussType() == 1) {
                titleRes = R.drawable.icon_done_post;
            } else {
                titleRes = R.drawable.icon_optimize;
            }
            ivTitle.setImageResource(titleRes);
        } else {
            //标题类型 0 普通 或 详情模式 不显示
            ivTitle.setVisibility(View.GONE);
        }



        TextView tvTitle = (TextView) helper.getView(R.id.tv_title);
        TextView tvTime = (TextView) helper.getView(R.id.tv_time);
        TextView tvName = (TextView) helper.getView(R.id.tv_name);
        // In list mode a discussion with replies shows the reply name and reply time instead of
        // the author's, e.g. replyRow 3 uses replyDispname and replydt; detail mode always shows
        // the author and issue time.
        if (mode == 0) {
            tvTitle.setSingleLine(true);
            if (bean.getReplyRow() > 0) {
                tvName.setText(bean.getReplyDispname());
                DateUtils.setFormattedTime(bean.getReplydt(), tvTime);
            } else {
                tvName.setText(bean.getDispname());
                DateUtils.setFormattedTime(bean.getIssuedt(), tvTime);
            }
        } else {
            tvTitle.setSingleLine(false);
            tvName.setText(bean.getDispname());
            DateUtils.setFormattedTime(bean.getIssuedt(), tvTime);
        }

        tvTitle.setText(bean.getTitle());

        //点赞和踩的图标区域
        int likeTimes = bean.getUptimes();
        int unLikeTimes = bean.getDowntimes();


        TextView tvLike = (TextView) helper.getView(R.id.tv_like);
        TextView tvUnLike = (TextView) helper.getView(R.id.tv_un_like);
        Drawable likeDrawable;
        // A count above zero shows the number with the highlighted icon; zero or below shows the
        // normal icon. setBounds is needed because setCompoundDrawables draws nothing for a
        // drawable without bounds.
        if (likeTimes > 0) {
            tvLike.setText(String.valueOf(likeTimes));
            likeDrawable = mContext.getResources().getDrawable(R.drawable.icon_star_up_highlight);
            likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(),likeDrawable.getMinimumHeight());
            tvLike.setCompoundDrawables(likeDrawable, null, null, null);
        } else {
            tvLike.setText("0");
            likeDrawable =  mContext.getResources().getDrawable(R.drawable.icon_star_up_normal);
            likeDrawable.setBounds(0, 0, likeDrawable.getMinimumWidth(), likeDrawable.getMinimumHeight());
            tvLike.setCompoundDrawables(likeDrawable, null, null, null);
        }
        Drawable unLikeDrawable;
        // Same rule as the like counter, using the dislike icons.
        if (unLikeTimes > 0) {
            tvUnLike.setText(String.valueOf(unLikeTimes));
            unLikeDrawable = mContext.getResources().getDrawable(R.drawable.icon_star_down_highlight);
            unLikeDrawable.setBounds(0, 0, unLikeDrawable.getMinimumWidth(), unLikeDrawable.getMinimumHeight());
            tvUnLike.setCompoundDrawables(unLikeDrawable, null, null, null);
        } else {
            tvUnLike.setText("0");
            tvUnLike.setText(String.valueOf(unLikeTimes));
            unLikeDrawable = mContext.getResources().getDrawable(R.drawable.icon_star_down_normal);
            unLikeDrawable.setBounds(0, 0, unLikeDrawable.getMinimumWidth(), unLikeDrawable.getMinimumHeight());
            tvUnLike.setCompoundDrawables(unLikeDrawable, null, null, null);
        }



        TextView tvContent = (TextView) helper.getView(R.id.tv_content);
        // TextUtils.isEmpty treats null as empty, so a null remark also hides the view.
        if (!TextUtils.isEmpty(bean.getRemark())) {
            // List rows clamp the remark to two lines with an ellipsis; detail mode lifts the
            // limit so the full text shows.
            if (mode == 0) {
                tvContent.setMaxLines(2);
                tvContent.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                tvContent.setMaxLines(Integer.MAX_VALUE);
            }

            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(bean.getRemark());

            // Long press copies the whole remark, not just the visible lines; returning true
            // consumes the press so no click follows.
            tvContent.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    String copy =bean.getRemark();
                    CommonUtils.copyToClipboard(DutyDiscussAdapter.this.mContext,copy);
                    CommonUtils.showToast(DutyDiscussAdapter.this.mContext,"复制成功");
                    return true;
                }
            });

        } else {
            tvContent.setVisibility(View.GONE);
        }

        // The view is cast to GridViewInScrollView, so the layout must use that widget for this
        // id.
        GridView gvContentSubFile = (GridViewInScrollView) helper.getView(R.id.gv_content_sub_file);

        // A null list hides the grid and sets no adapter; an empty list hides it but still gets an
        // adapter.
        if (bean.getAttachs() != null) {
            if (bean.getAttachs().size() == 0) {
                gvContentSubFile.setVisibility(View.GONE);
            } else {
                gvContentSubFile.setVisibility(View.VISIBLE);
            }

            gvContentSubFile.setAdapter(new AttachAdapter(mContext, bean.getAttachs(), R.layout.item_grid));
            // Tapping an attachment opens the gallery over all of this bean's attachments,
            // starting at the tapped one.
            gvContentSubFile.setOnItemClickListener((parent, v, index, id) -> {
                AttachsEntity attach = (AttachsEntity) parent.getItemAtPosition(index);
                AttachmentViewUtils.openImageGallery((Activity) this.mContext,  bean.getAttachs(), attach);

            });
        } else {
            gvContentSubFile.setVisibility(View.GONE);
        }


        TextView tvClose = (TextView) helper.getView(R.id.tv_close);
        TextView tvReplay = (TextView) helper.getView(R.id.tv_replay);
        // Hidden on every bind so a recycled row never keeps a close button from an earlier bean.
        tvClose.setVisibility(View.GONE);

        // Close exists only in detail mode and when editable; the click listener is set even when
        // the button stays hidden.
        if (!readOnly && mode != 0) {
            //关闭处理
            if(bean.getIsCloseAuth()==1 && bean.getIsClose()==0 && bean.getReplyList().size()>0){ //权限 并且未关闭 并有回复
                tvClose.setVisibility(View.VISIBLE);
            }

            // The callback wraps this adapter so that a completed close reaches
            // changeListener.onClosed.
            tvClose.setOnClickListener(v -> new PostCloseDialog().show((Activity) this.mContext, bean.getDutyDiscussId(), new DiscussDialogCallback(this)));
        }



        //回复处理
        tvReplay.setVisibility(View.GONE);
        // List rows show the reply count, e.g. replyRow 5 gives "5回复".
        if (mode == 0) {
            tvReplay.setVisibility(View.VISIBLE);
            tvReplay.setText(bean.getReplyRow()+"回复");
        }

        helper.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge is visible only for a non-zero type outside mode 1, so that is what
                // the boolean passed to the detail screen reflects.
                if (ivTitle.getVisibility() == View.VISIBLE) {
                    TaskDiscussDetailActivity.start(DutyDiscussAdapter.this.mContext, bean.getDutyDiscussId(), true);
                } else {
                    TaskDiscussDetailActivity.start(DutyDiscussAdapter.this.mContext, bean.getDutyDiscussId(), false);
                }
            }
        });

        // The flag needs both readFlag 1 and at least one reply; readFlag 1 with replyRow 0 stays
        // hidden.
        if (bean.getReadFlag() == 1&&bean.getReplyRow()>0) {
            //未查看
            helper.setVisible(R.id.flag, true);
        } else {
            helper.setVisible(R.id.flag, false);
        }

        TextView tvDelete = (TextView) helper.getView(R.id.tv_delete);
        // Reset on every bind because rows are recycled; unlike close, delete is offered in both
        // modes.
        tvDelete.setVisibility(View.GONE);
        if (!readOnly && bean.getIsDelete() == 1) {
            //允许删除
            tvDelete.setVisibility(View.VISIBLE);
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete(bean, position);

                }
            });
        }

        LinearLayout llDiscussAction = (LinearLayout) helper.getView(R.id.ll_discuss_action);
        // The whole agree/disagree bar is hidden for read-only adapters.
        llDiscussAction.setVisibility(readOnly ? View.GONE : View.VISIBLE);
        if(!readOnly){
            Button btnAgree = (Button) helper.getView(R.id.btn_agree);
            Button btnUnAgree = (Button) helper.getView(R.id.btn_un_agree);
            btnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // Request code 202 and the discuss id are handed to SuggestAgreeActivity using
                   // the stored activity.
                   SuggestAgreeActivity.start(activity, 202,bean.getDutyDiscussId());
                }
            });

            btnUnAgree.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    /**
     * Only onConfirm leads to deletion; cancelling the dialog leaves the row as it is.
     */
    void confirmDelete(DutyDiscussBean bean, int index) {
        new TipsDialog().showWithDetails((Activity) mContext, " 是否确定删除该讨论？", "取消", "确定", new TipsDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                deleteDiscuss(bean, index);
            }

            @Override
            public void cancel() {

            }
        });
    }

    /**
     * Builds the delete request from the discuss id and the session's company, so
     * SessionCache.company must be set; app info is filled before the request is serialized with
     * Gson.
     */
    void deleteDiscuss(DutyDiscussBean bean, int index) {
        DiscussDelete delete = new DiscussDelete();
        delete.reqdata.setDutyDiscussId(bean.getDutyDiscussId());
        delete.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(delete);

        ResponseHandler.sendRequest("pm_duty_discuss_delete", (Activity) mContext, new Gson().toJson(delete), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
                EsbClient.parseResponse(data, BaseResponse.class);
                // Removes the bean that was bound to this row.
                DutyDiscussAdapter.this.mDatas.remove(bean);
                // Redrawing after the removal keeps the list from binding the deleted bean; the
                // listener runs afterwards, so the host sees a list that already reflects the
                // deletion.
                DutyDiscussAdapter.this.notifyDataSetChanged();
                if (changeListener != null) {
                    changeListener.onDeleted();
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }
}
