/*
 * Shows one discussion suggestion with its author, vote counts, attachments, closing score and
 * replies, and lets the user vote on it or open follow-up screens. start passes an id and a
 * view-only flag as extras. bindViews must run before initViews, because initViews uses the views
 * it binds. Pull-to-refresh, a reply deletion, a successful vote and any RESULT_OK activity result
 * all call loadDiscussDetail. On success, loadDiscussDetail replaces discussBean and calls
 * fillDiscussData to redraw. replyList and attachList are owned by this activity and refilled in
 * place, so their adapters keep working on the same instances.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.AttachAdapter;
import com.cyrato.newline.xibenstock.adapter.ReplyHelper;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.cyrato.newline.xibenstock.event.RefreshListEvent;
import com.cyrato.newline.xibenstock.net.bean.DutyDiscussBean;
import com.cyrato.newline.xibenstock.net.bean.ReplayBean;
import com.cyrato.newline.xibenstock.net.request.discuss.DiscussDetail;
import com.cyrato.newline.xibenstock.net.request.discuss.SupportRequest;
import com.cyrato.newline.xibenstock.net.response.flow.DiscussDetailResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ListViewUtil;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import adapter.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TaskDiscussDetailActivity extends BaseActivity {

    /**
     * Final and given to the reply adapter once, so it is cleared and refilled rather than
     * replaced, and the adapter sees each new load.
     */
    private final List<ReplayBean> replyList = new ArrayList<>();
    private ListItemAdapter remarkAdapter;

    @BindView(R.id.iv_logo)
    ImageView mIvLogo;

    @BindView(R.id.ll_content)
    LinearLayout mContenLayout;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.tv_content)
    TextView mTvContent;

    @BindView(R.id.tv_name)
    TextView mTvName;

    @BindView(R.id.tv_time)
    TextView mTvTime;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.tv_like)
    TextView mTvLike;

    @BindView(R.id.tv_un_like)
    TextView mTvUnLike;

    @BindView(R.id.gv_content_sub_file)
    GridViewInScrollView mGV;

    @BindView(R.id.ll_discuss_action)
    LinearLayout mActionLayout;

    @BindView(R.id.btn_agree)
    Button mAgreeBtn;

    @BindView(R.id.btn_un_agree)
    Button mUnAgreeBtn;


    private AttachAdapter attachAdapter;

    @BindView(R.id.ll_remark)
    LinearLayout llRemark;

    @BindView(R.id.lv_content_remark)
    NoScrollListView lvContentRemark;

    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.tv_mark)
    TextView tvMark;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_remark_root)
    LinearLayout llRemarkRoot;
    @BindView(R.id.ll_score)
    LinearLayout mScoreLayout;
    @BindView(R.id.tv_score)
    TextView mTvScore;
    /**
     * Null until the first detail response arrives. It is replaced whole on each load and read by
     * fillDiscussData, updateRemarkSection and the agree and disagree buttons.
     */
    private DutyDiscussBean discussBean;
    /**
     * The same list backs attachAdapter and is handed to the gallery, so the grid and the gallery
     * show the same items.
     */
    private final List<AttachsEntity> attachList = new ArrayList<>();
    /**
     * Discuss id.
     */
    private int discussId;
    /**
     * View only mode, passed on to the reply list adapter.
     */
    private boolean isViewOnly;

    /**
     * Start the discuss detail activity
     *
     * @param context  context
     * @param id       discuss id
     * @param bViewOnly 是否只读
     */
    public static void start(Context context, int id, boolean bViewOnly) {
        Intent starter = new Intent(context, TaskDiscussDetailActivity.class);
        // The keys "id" and "bView" must match the ones read in initViews, or the activity falls
        // back to id 0 and editable mode.
        starter.putExtra("id", id);
        starter.putExtra("bView", bViewOnly);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        setNavTitle("建议");
        showNavLeft();
        // Defaults to 0 when the extra is absent, and that 0 is then sent as the discussion id in
        // every request.
        discussId = getIntent().getIntExtra("id", 0);
        Logger.logMessage("discuss detail output id:" + discussId);
        isViewOnly = getIntent().getBooleanExtra("bView", false);
        // The view-only flag and the 5 go to ReplyHelper unchanged. A deleted reply triggers a
        // full reload, so the reply list, its count and the vote state all come back from the
        // server together.
        remarkAdapter = new ReplyHelper().setupAdapter(activity, replyList, isViewOnly, 5,
                new ReplyHelper.ReplyCallback() {
                    @Override
                    public void onReplyDeleted(ReplayBean reply) {
                        loadDiscussDetail();
                    }
                });
        lvContentRemark.setAdapter(remarkAdapter);
        llRemark.setOnClickListener((v) -> RemarkDialog.start(activity, 125, 125, discussId));


        attachAdapter = new AttachAdapter(this, attachList, R.layout.item_grid);
        mGV.setAdapter(attachAdapter);
        // The tapped entity is taken from the adapter and the whole list is passed along, so the
        // gallery opens at that item among all attachments.
        mGV.setOnItemClickListener((parent, view, position, id) -> {
            final AttachsEntity attachsEntity = (AttachsEntity) parent.getItemAtPosition(position);
            AttachmentViewUtils.openImageGallery(this, attachList, attachsEntity);
        });

        // The id is read from discussBean at click time, not at setup, so it is whatever the
        // latest successful load returned.
        mAgreeBtn.setOnClickListener((view->SuggestAgreeActivity.start(activity,202,discussBean.getDutyDiscussId())));
        mUnAgreeBtn.setOnClickListener((view->SuggestShitActivity.start(activity,203,discussBean.getDutyDiscussId())));
    }


    @OnClick({R.id.tv_like, R.id.tv_un_like})
    public void OnClick(View view) {
        // Only the two ids bound to this handler are handled; any other id does nothing.
        switch (view.getId()) {
            case R.id.tv_like:
                supportDiscuss(true);
                break;
            case R.id.tv_un_like:
                supportDiscuss(false);
                break;
        }
    }

    /**
     * 支持或反对建议
     *
     * @param isSupport true 支持，false 反对
     */
    private void supportDiscuss(boolean isSupport) {
        // Sends the vote for this discussion. On success it reloads the detail, which redraws the
        // counts and locks the vote views, and posts a RefreshListEvent so any EventBus subscriber
        // can refresh its list. Progress callbacks are ignored.
        SupportRequest request = new SupportRequest();
        request.reqdata.setDutyDiscussId(discussId);
        request.reqdata.setSupport(isSupport);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_duty_discuss_support", activity, new Gson().toJson(request),
                new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int percent) {

                    }
                    @Override
                    public void onSuccess(String json) {
                        loadDiscussDetail();
                        RefreshListEvent msgEvent = new RefreshListEvent();
                        EventBus.getDefault().post(msgEvent);
                    }
                });
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_task_discuss_detail);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because it uses the bound mRefreshLayout.
        initRefreshLayout();

    }

    private void initRefreshLayout() {
        // Load-more is off, so the only gesture is pull-to-refresh, and it reloads the whole
        // detail.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(this));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadDiscussDetail();
            }
        });
    }

    @Override
    public void initData() {
        this.loadDiscussDetail();
    }

    /**
     * Load discuss detail entity
     */
    void loadDiscussDetail() {
        DiscussDetail request = new DiscussDetail();
        request.reqdata.setDutyDiscussId(discussId);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_duty_discuss_detail", activity, new Gson().toJson(request),
                new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String json) {
                        // Ends the pull-to-refresh animation before parsing, so the spinner stops
                        // even if redrawing the page fails.
                        mRefreshLayout.finishRefresh();
                        DiscussDetailResponse responseData =
                                EsbClient.parseResponse(json, DiscussDetailResponse.class);
                        discussBean = responseData.getResdata();
                        fillDiscussData();
                    }

                    @Override
                    public void onProgress(int percent) {
                        // The spinner is also stopped on a progress callback.
                        mRefreshLayout.finishRefresh();
                    }
                });
    }

    private void fillDiscussData() {
        //加载头像
        ((RequestBuilder) ((RequestBuilder) Glide.with(this).load(discussBean.getUserLogo()).placeholder(R.drawable.pic_touxiang)).circleCrop()).into(mIvLogo);

        mTvTitle.setText(discussBean.getTitle());
        // Lifts any line limit from the layout, so the full remark text shows.
        mTvContent.setMaxLines(Integer.MAX_VALUE);
        mTvContent.setText(discussBean.getRemark());
        // A long press copies the full remark to the clipboard and shows a "copied" toast.
        // Returning true consumes the press, so no click follows it.
        mTvContent.setOnLongClickListener(view -> {
            CommonUtils.copyToClipboard(this, discussBean.getRemark());
            CommonUtils.showToast(this, "复制成功");
            return true;
        });

        mTvName.setText(discussBean.getDispname());

        DateUtils.setFormattedTime(discussBean.getIssuedt(), mTvTime);

        // updownstatus picks the icons. With 0, neither icon is highlighted; with 1, like is
        // highlighted; with 2, unlike is highlighted. Any other value leaves the previous icons in
        // place. setBounds is required because setCompoundDrawables draws using the drawable's own
        // bounds, not its intrinsic size.
        int uptimes = discussBean.getUptimes();
        int downtimes = discussBean.getDowntimes();
        int updownstatus = discussBean.getUpdownstatus();
        mTvLike.setText(String.valueOf(uptimes));
        mTvUnLike.setText(String.valueOf(downtimes));

        if (updownstatus == 0) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_star_up_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvLike.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable2 = getResources().getDrawable(R.drawable.icon_star_down_normal);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            mTvUnLike.setCompoundDrawables(drawable2, null, null, null);
        } else if (updownstatus == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_star_up_highlight);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvLike.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable2 = getResources().getDrawable(R.drawable.icon_star_down_normal);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            mTvUnLike.setCompoundDrawables(drawable2, null, null, null);
        } else if (updownstatus == 2) {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_star_up_normal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvLike.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable2 = getResources().getDrawable(R.drawable.icon_star_down_highlight);
            drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
            mTvUnLike.setCompoundDrawables(drawable2, null, null, null);
        }


        // A null attachment list leaves the previous attachments and grid visibility as they were.
        // An empty list clears the grid and hides it.
        if (discussBean.getAttachs() != null) {
            attachList.clear();
            attachList.addAll(discussBean.getAttachs());
            if (discussBean.getAttachs().size() == 0) {
                mGV.setVisibility(View.GONE);
            } else {
                mGV.setVisibility(View.VISIBLE);
            }
            attachAdapter.notifyDataSetChanged();
        }

        // The agree and disagree buttons are shown only when isCloseAuth is exactly 1.
        mActionLayout.setVisibility(discussBean.getIsCloseAuth() == 1 ? View.VISIBLE : View.GONE);

        // Voting is possible only while updownstatus is 0. After a vote, both views stop taking
        // clicks, so a second vote cannot be sent from here.
        mTvLike.setClickable(discussBean.getUpdownstatus() == 0);
        mTvUnLike.setClickable(discussBean.getUpdownstatus() == 0);

        replyList.clear();
        replyList.addAll(discussBean.getReplyList());
        remarkAdapter.notifyDataSetChanged();
        ListViewUtil.setListViewHeightBasedOnChildren(lvContentRemark);
        updateRemarkSection(replyList);
    }

    /**
     * Update remark section
     *
     * @param remarkList remark list
     */
    private void updateRemarkSection(List<ReplayBean> remarkList) {
        if (discussBean != null) {
            // For a closed discussion, the score row replaces the reply entry and shows the
            // closing message. A positive score is shown as a truncated integer with a plus sign,
            // so 3.7 becomes "+3". A score of 0 or less leaves the score text as it was.
            if (discussBean.getIsClose() == 1) {
                mScoreLayout.setVisibility(View.VISIBLE);
                llRemark.setVisibility(View.GONE);
                tvMark.setText(discussBean.getCloseMsg());
                if (discussBean.getScore().floatValue() > 0.0F) {
                    mTvScore.setText("+" + discussBean.getScore().intValue());
                }
            } else {
                mScoreLayout.setVisibility(View.GONE);
                llRemark.setVisibility(View.VISIBLE);
            }
        }
        // The header reads "All discussions (N)", so 4 replies give "全部讨论（4）". With no replies,
        // the whole reply block is hidden.
        if (remarkList != null && remarkList.size() > 0) {
            llRemarkRoot.setVisibility(View.VISIBLE);
            tvRemark.setText("全部讨论（" + remarkList.size() + "）");
        } else {
            llRemarkRoot.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked: any screen that returns RESULT_OK, whether the remark
        // dialog or the agree or disagree screen, causes a reload.
        if (resultCode == RESULT_OK) {
            loadDiscussDetail();
        }
    }
}
