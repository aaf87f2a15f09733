/*
 * Lets a reviewer rate one department for the previous month. start puts the department bean,
 * serialized to a string, and a month string into the intent. initViews restores the bean, wires
 * the submit dialog and sends two requests whose callbacks refill the shared members and remarks
 * lists. The month-score reply sets the shared score field, and the seek bar listener overwrites
 * it on each progress change, so score tracks the rating written into tvScore. submitScore sends
 * that score with an optional reason and, on success, returns RESULT_OK to the caller.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.daimajia.swipe.SwipeLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.AttachAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.request.journal.GetJournalRemarkListRequest;
import com.cyrato.newline.xibenstock.net.request.journal.GetJournalRemarkListResponse;
import com.cyrato.newline.xibenstock.net.request.journal.GetMonthScoreDetailList;
import com.cyrato.newline.xibenstock.net.request.journal.SetMonthScore;
import com.cyrato.newline.xibenstock.net.response.journal.GetDeptMonthListResponse;
import com.cyrato.newline.xibenstock.net.response.journal.GetJournalListResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SeekbarUtil;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;
import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.adapter.base.recycler.RecyclerLayoutAdapter;
import app.adapter.base.recycler.holder.RecyclerViewHolder;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class JournalDepartmentEvaluateActivity extends BaseActivity{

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
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.rv_member)
    RecyclerView rvMember;
    @BindView(R.id.tv_remark_count)
    TextView tvRemarkCount;
    @BindView(R.id.rl_remark_count)
    RelativeLayout rlRemarkCount;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.seekbar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.tv_level_1)
    TextView mTv1;
    @BindView(R.id.tv_level_2)
    TextView mTv2;
    @BindView(R.id.tv_level_3)
    TextView mTv3;
    @BindView(R.id.tv_level_4)
    TextView mTv4;
    @BindView(R.id.tv_level_5)
    TextView mTv5;
    @BindView(R.id.tv_dept_head)
    TextView mTvDeptScore;

    /**
     * Department chosen by the caller, decoded from the data extra in initViews; loadRemarks,
     * loadMonthScores and submitScore read its deptid.
     */
    private GetJournalListResponse.ResdataBean.DeptWorkLogsBean deptWorkLog;
    /**
     * Backing list of remarkAdapter; loadRemarks replaces its contents in place, so the adapter
     * keeps the same list instance.
     */
    private List<GetJournalRemarkListResponse.ResdataBean> remarks = new ArrayList<>();
    /**
     * Backing list of memberAdapter, refilled in place by loadMonthScores.
     */
    private List<GetDeptMonthListResponse.ResdataBean.DataListBean> members = new ArrayList<>();
    private RemarkAdapter remarkAdapter;
    private MemberScoreAdapter memberAdapter;
    /**
     * Rating to submit. The seek bar listener and bindDeptScore write it and submitScore reads it;
     * it stays 0 until one of those writers runs.
     */
    private int score = 0;

    /**
     * Prefixes non-negative ratings with a plus sign: 3 gives "+3", 0 gives "+0" and -5 gives
     * "-5". A null argument yields "+1", but the shown callers pass the int field score, so they
     * never reach that branch.
     */
    private String formatScore(Integer score) {
        if (score == null) return "+1";
        return score < 0 ? String.valueOf(score) : ("+" + score);
    }

    private void setupSeekBar() {
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reacts to every progress change, including ones the user did not make, since
                // fromUser is not checked. The progress is mapped to a rating, and the level
                // labels and score text follow it.
                score = SeekbarUtil.progressToRatingDefaultZero(progress);
                SeekbarUtil.highlightLevelLabelsAlt(score, mTv1, mTv2, mTv3, mTv4, mTv5);
                tvScore.setText(formatScore(score));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        });
    }

    /**
     * Opens the screen for a result with request code 206. The bean travels as a fastjson string
     * under the data extra and is decoded in initViews; lastMonth is the date that submitScore
     * later sends.
     */
    public static void start(Activity activity, GetJournalListResponse.ResdataBean.DeptWorkLogsBean bean, String lastMonth) {
        Intent intent = new Intent(activity, JournalDepartmentEvaluateActivity.class);
        intent.putExtra("data", JSON.toJSONString(bean));
        intent.putExtra("lastMonth", lastMonth);
        activity.startActivityForResult(intent, 206);
    }

    @Override
    public void initData() {}
    @Override
    public void initViews() {
        showNavLeft();
        String title = "";
        String json = getIntent().getStringExtra("data");
        // Without a data extra the title stays empty and tvOk gets no click handler.
        if (!TextUtils.isEmpty(json)) {
            deptWorkLog = JSON.parseObject(json, GetJournalListResponse.ResdataBean.DeptWorkLogsBean.class);
            title = deptWorkLog.getDeptname();

            // Submitting opens a bottom sheet that asks for a reason before any request is sent.
            tvOk.setOnClickListener(view -> {
                BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.bottomSheetStyle);
                View view1 = getLayoutInflater().inflate(R.layout.dialog_depart_month_score_judge, null);
                dialog.setContentView(view1);
                dialog.show();

                TextView tvNo = view1.findViewById(R.id.tv_no);
                TextView tvYes = view1.findViewById(R.id.tv_yes);
                ImageView ivClose = view1.findViewById(R.id.iv_close);
                EditTextWithScrollView etRemark = view1.findViewById(R.id.et_task_remark);
                // Declining submits the current score with an empty reason.
                tvNo.setOnClickListener(v -> {
                    dialog.dismiss();
                    submitScore("");
                });
                tvYes.setOnClickListener(v -> {
                    // Confirming requires non-empty text; otherwise a toast asks for it and the
                    // sheet stays open.
                    if (TextUtils.isEmpty(etRemark.getText().toString())) {
                        CommonUtils.showToast(activity, "请填写理由");
                    } else {
                        dialog.dismiss();
                        submitScore(etRemark.getText().toString());
                    }
                });
                // Closing the sheet submits nothing.
                ivClose.setOnClickListener(v -> {
                    dialog.dismiss();
                });
            });
        }
        setNavTitle(title);
        // The adapters are attached to the shared lists before the requests start, so the
        // callbacks only need to refill those lists.
        memberAdapter = new MemberScoreAdapter(activity, R.layout.item_grid_member_score, members);
        rvMember.setAdapter(memberAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        // Member cards scroll sideways in a single row.
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvMember.setLayoutManager(layoutManager);

        remarkAdapter = new RemarkAdapter(activity, R.layout.item_journal_remark, remarks);
        lvContent.setAdapter(remarkAdapter);

        // The two requests are independent, and each reply updates its own views, so they may
        // return in either order.
        loadMonthScores();
        loadRemarks();
    }

    @Override
    public void bindViews() {
        // The layout must be inflated and ButterKnife bound before setupSeekBar, which
        // dereferences mSeekBar.
        setContentView(R.layout.activity_journal_department_evaluate);
        ButterKnife.bind(this);
        setupSeekBar();
    }
    void loadRemarks() {
        GetJournalRemarkListRequest param = new GetJournalRemarkListRequest();
        param.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        param.getReqdata().setDeptid(deptWorkLog.getDeptid());
        // The remark list is queried for DateUtils.getLastMonth(), while submitScore takes its
        // month from the lastMonth intent extra.
        String date = DateUtils.getLastMonth();
        Logger.logDebug("journal", "param:" + date + " deptid=" + deptWorkLog.getDeptid() + " companyid=" + SessionCache.company.getCompanyid());
        param.getReqdata().setDate(date);
        EsbClient.fillAppInfo(param);
        ResponseHandler.sendRequest("pm_work_log_month_remark_list", this, new Gson().toJson(param), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                GetJournalRemarkListResponse response = EsbClient.parseResponse(result, GetJournalRemarkListResponse.class);
                // An empty reply only hides the count row, and remarks from any earlier load stay
                // in the list.
                if (response.getResdata().size() > 0) {
                    remarks.clear();
                    remarks.addAll(response.getResdata());
                    remarkAdapter.notifyDataSetChanged();
                    rlRemarkCount.setVisibility(View.VISIBLE);
                    tvRemarkCount.setText("共有" + response.getResdata().size() + "条备注");
                } else {
                    rlRemarkCount.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    void loadMonthScores() {
        GetMonthScoreDetailList param = new GetMonthScoreDetailList();
        param.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        param.getReqdata().setDeptid(deptWorkLog.getDeptid());
        String date = DateUtils.getLastMonth();
        param.getReqdata().setDate(date);
        EsbClient.fillAppInfo(param);
        ResponseHandler.sendRequest("pm_work_log_dept_month_list", this, new Gson().toJson(param), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                GetDeptMonthListResponse response = EsbClient.parseResponse(result, GetDeptMonthListResponse.class);
                // The list is cleared and refilled in place without notifying memberAdapter;
                // bindDeptScore sets the adapter again so the rows are redrawn.
                members.clear();
                members.addAll(response.getResdata().getDataList());
                bindDeptScore(response);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void bindDeptScore(GetDeptMonthListResponse response) {
        // Setting the same adapter again makes the RecyclerView drop its current rows and rebind
        // them from the refilled members list.
        rvMember.setAdapter(memberAdapter);

        // 部门月平均分映射为对应分档
        BigDecimal avg = BigDecimal.valueOf(response.getResdata().getDeptMonthAvgScore());
        // SeekbarUtil.ratingFromDecimal reduces the decimal average to a level; the switch below
        // recognises -5, 0, 1, 3 and 5.
        int local = SeekbarUtil.ratingFromDecimal(avg);
        mTvDeptScore.setText(String.valueOf(local));
        // Each known level picks its own background. Any other value still shows its number but
        // leaves the background as it was.
        switch (local) {
            case -5:
                mTvDeptScore.setBackgroundResource(R.drawable.score_jicha_bg);
                break;
            case 0:
                mTvDeptScore.setBackgroundResource(R.drawable.score_cha_bg);
                break;
            case 1:
                mTvDeptScore.setBackgroundResource(R.drawable.score_yiban_bg);
                break;
            case 3:
                mTvDeptScore.setBackgroundResource(R.drawable.score_hao_bg);
                break;
            case 5:
                mTvDeptScore.setBackgroundResource(R.drawable.score_bang_bg);
                break;
            default:
                break;
        }

        // 同步 SeekBar 与文字高亮
        score = local;
        SeekbarUtil.highlightLevelLabelsAlt(score, mTv1, mTv2, mTv3, mTv4, mTv5);
        SeekbarUtil.setProgressForLevelAlt(score, mSeekBar);
        // For a level of 3 the header shows 3 with score_hao_bg, and tvScore shows +3.
        tvScore.setText(formatScore(score));
    }

    /**
     * Shows each member's circular avatar, display name and whole-number monthly average in the
     * horizontal row.
     */
    class MemberScoreAdapter extends RecyclerLayoutAdapter<GetDeptMonthListResponse.ResdataBean.DataListBean> {
        public MemberScoreAdapter(Context context, int layoutId, List<GetDeptMonthListResponse.ResdataBean.DataListBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, GetDeptMonthListResponse.ResdataBean.DataListBean item, int position) {
            ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
            ImageLoader.loadUrlCircle(activity, item.getLogo(), ivLogo, R.drawable.pic_touxiang);
            holder.setText(R.id.tv_name, item.getDispname());
            TextView tvScore = (TextView) holder.findView(R.id.tv_score);
            // The score view is made visible on every row before its text is set.
            tvScore.setVisibility(View.VISIBLE);

            // Without an average the score text is cleared. intValue drops any fraction, so
            // 2.9 shows as 2 and -2.9 as -2.
            if (item.getMonthAvgScore() != null) {
                com.cyrato.newline.xibenstock.util.AttachmentViewUtils.setSignedValue(tvScore, item.getMonthAvgScore().intValue());
            } else {
                tvScore.setText("");
            }
        }
    }

    /**
     * Renders remark rows for the list view: content, date, author or anonymous marker, and an
     * optional attachment grid.
     */
    class RemarkAdapter extends SingleLayoutAdapter<GetJournalRemarkListResponse.ResdataBean> {
        public RemarkAdapter(Context context, int layoutId, List<GetJournalRemarkListResponse.ResdataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final GetJournalRemarkListResponse.ResdataBean item, int position) {
            TextView content = (TextView) holder.findView(R.id.tv_title);
            TextView date = (TextView) holder.findView(R.id.tv_sub_time);
            TextView name = (TextView) holder.findView(R.id.tv_sub_title);
            ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
            SwipeLayout swipe = (SwipeLayout) holder.findView(R.id.swipe_layout);
            TextView tvDelete = (TextView) holder.findView(R.id.tv_delete);
            // Swiping right is turned off on every remark row.
            swipe.setRightSwipeEnabled(false);
            content.setText(item.getRemark());
            date.setText(item.getDate());
            // Anonymous remarks show 匿名 and the default avatar. Named remarks use the logo when
            // there is one and fall back to the same default.
            if (item.isIsShowUser()) {
                name.setText(item.getDispname());
                if (!TextUtils.isEmpty(item.getLogo())) {
                    ImageLoader.loadUrlCircle(activity, item.getLogo(), ivLogo, R.drawable.pic_touxiang);
                } else {
                    ImageLoader.loadResIdCircle(activity, R.drawable.pic_touxiang, ivLogo);
                }
            } else {
                name.setText("匿名");
                ImageLoader.loadResIdCircle(activity, R.drawable.pic_touxiang, ivLogo);
            }

            GridView gvFiles = (GridViewInScrollView) holder.findView(R.id.gv_files);
            // Both branches set the grid's visibility, so a remark with no attachments hides the
            // grid whatever state the row view held before.
            if (item.getAttachs() == null || item.getAttachs().size() <= 0) {
                gvFiles.setVisibility(View.GONE);
            } else {
                gvFiles.setAdapter(new AttachAdapter(activity, item.getAttachs(), R.layout.item_grid));
                gvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        AttachsEntity attachsEntity = (AttachsEntity) parent.getItemAtPosition(position);
                        // The gallery receives the remark's full attachment list together with the
                        // tapped entry.
                        AttachmentViewUtils.openImageGallery(activity, item.getAttachs(), attachsEntity);
                    }
                });
                gvFiles.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the rating held in score as a string, together with the reason, which is empty when
     * the user declined to give one.
     */
    void submitScore(String reason) {
        SetMonthScore param = new SetMonthScore();
        param.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        param.getReqdata().setDeptid(deptWorkLog.getDeptid());
        // The month comes from the lastMonth extra passed to start.
        param.getReqdata().setDate(getIntent().getStringExtra("lastMonth"));
        param.getReqdata().setRemark(reason);
        param.getReqdata().setScore(String.valueOf(score));
        EsbClient.fillAppInfo(param);
        ResponseHandler.sendRequest("pm_work_log_month_score", this, new Gson().toJson(param), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                // RESULT_OK tells the caller, which started this screen with request code 206,
                // that a score was saved; the screen then closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }
}
