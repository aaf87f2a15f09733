/*
 * Shows one task's detail screen and keeps it in step with the server by reloading the whole
 * detail after each change. loadTaskDetail sends "pm_task_gettaskdetail" for the taskId extra and
 * stores the parsed reply in taskDetail. bindTaskInfo then pushes it into the header, the
 * read-only score and three lists: completion records and evaluations through adapters over
 * finishList and checkList, and discussions through the swipeable DiscussAdapter. A successful
 * remark submission, a successful discussion deletion, pull-to-refresh and any RESULT_OK activity
 * result each trigger that same reload. bindViews must bind the layout before initViews builds the
 * adapters, and the adapters must exist before the first reply reaches bindTaskInfo.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.AttachAdapter;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.bean.RequestDialogBean;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.task.CommitTaskRequest;
import com.cyrato.newline.xibenstock.net.request.task.DeleteTaskGuideRequest;
import com.cyrato.newline.xibenstock.net.request.task.GetTaskDetailRequest;
import com.cyrato.newline.xibenstock.net.response.task.TaskDetailResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SeekbarUtil;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The superclass chain supplies the activity context field, the fileList of pending files with
 * clearFiles, the nav-bar helpers, and the bindViews, initViews, initData and OnClick hooks
 * overridden here.
 */
public class TaskDetailActivity extends BaseTakePhotoActivity {
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_discuss_title)
    TextView mTvDiscussTitle;
    @BindView(R.id.gv_discuss)
    NoScrollListView mDiscussList;
    @BindView(R.id.iv_add_discuss)
    ImageView mIvAddDiscuss;
    @BindView(R.id.tv_done_title)
    TextView mTvDoneTitle;
    @BindView(R.id.gv_done_info)
    NoScrollListView mDoneInfoList;
    @BindView(R.id.seekbar)
    AppCompatSeekBar mSeekBar;
    @BindView(R.id.et_remark)
    EditTextWithScrollView mEtRemark;
    @BindView(R.id.tv_duty_name)
    TextView mTvDutyName;
    @BindView(R.id.layout_remark)
    LinearLayout mLayoutRemark;
    @BindView(R.id.judge_seekbar)
    LinearLayout mJudgeSeekbar;
    @BindView(R.id.tv_judge_title)
    TextView mTvJudgeTitle;
    @BindView(R.id.gv_judge)
    NoScrollListView mJudgeList;
    /**
     * Holds the whole discussion section; bindTaskInfo only ever hides it, and only when the
     * task's status is not 1 and the task has no discussions.
     */
    @BindView(R.id.rl_discuss)
    RelativeLayout rlDiscuss;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.iv_ava)
    ImageView mIvAva;
    @BindView(R.id.tv_publish_text)
    TextView tvPublishText;

    /**
     * Both multi-type adapters are built over finishList and checkList themselves, which is why
     * bindTaskInfo refreshes them by clearing and refilling those lists in place and then
     * notifying, rather than handing over new lists.
     */
    private MultiItemTypeAdapter<TaskDetailResponse.ResdataBean.FinishlistBean> doneInfoAdapter;
    private DiscussAdapter discussAdapter;
    private MultiItemTypeAdapter<TaskDetailResponse.ResdataBean.ChecklistBean> judgeAdapter;

    /**
     * Set once in initViews from the "taskId" extra, with 0 when the extra is absent; every detail
     * load sends it.
     */
    private int taskId;

    /**
     * 任务详情
     */
    private TaskDetailResponse taskDetail;

    /**
     * 任务讨论
     */
    private List<TaskDetailResponse.ResdataBean.GuidelistBean> guideList = new ArrayList<>();

    /**
     * 完成详情
     */
    private List<TaskDetailResponse.ResdataBean.FinishlistBean> finishList = new ArrayList<>();

    /**
     * 评价列表
     */
    private List<TaskDetailResponse.ResdataBean.ChecklistBean> checkList = new ArrayList<>();

    /**
     * Turns off load-more, so the layout only offers pull-down, and each pull re-runs
     * loadTaskDetail; the spinner is ended by finishRefresh either in that request's onProgress
     * callback or at the top of bindTaskInfo.
     */
    private void initRefresh() {

        mRefreshLayout.setEnableLoadMore(false);
        com.scwang.smartrefresh.layout.header.ClassicsHeader refreshHeader = new com.scwang.smartrefresh.layout.header.ClassicsHeader(activity);
        mRefreshLayout.setRefreshHeader(refreshHeader);
        mRefreshLayout.setOnRefreshListener(layout -> loadTaskDetail());
    }

    /**
     * 绑定任务信息
     */
    private void bindTaskInfo() {

        mRefreshLayout.finishRefresh();
        // The header reads department, a full-width colon, duty name, a middle dot and task
        // number; department "D", duty "X" and number 12 give "D：X·12".
        mTvDutyName.setText(taskDetail.getResdata().getDeptname() + "："
                + taskDetail.getResdata().getDutyname() + "·" +
                taskDetail.getResdata().getTaskno());
        tvPublishText.setText(taskDetail.getResdata().getPublishinfo().getRemark());
        // 加载头像
        ImageLoader.loadUrlCircle(activity, taskDetail.getResdata().getPublishinfo().getLogo(),
                mIvAva, R.drawable.pic_touxiang);
        // 状态为 3 时显示只读评分
        if (taskDetail.getResdata().getStatus() == 3) {
            // The bar is disabled and moved to the stored level through SeekbarUtil, and all five
            // level labels are set INVISIBLE on each bind before highlightLevelLabels is given the
            // same level.
            mSeekBar.setEnabled(false);
            mJudgeSeekbar.setVisibility(View.VISIBLE);
            int level = taskDetail.getResdata().getScore();
            SeekbarUtil.setProgressForLevel(level, mSeekBar);
            TextView levelTv1 = findViewById(R.id.tv_level_1);
            TextView levelTv2 = findViewById(R.id.tv_level_2);
            TextView levelTv3 = findViewById(R.id.tv_level_3);
            TextView levelTv4 = findViewById(R.id.tv_level_4);
            TextView levelTv5 = findViewById(R.id.tv_level_5);
            levelTv1.setVisibility(View.INVISIBLE);
            levelTv2.setVisibility(View.INVISIBLE);
            levelTv3.setVisibility(View.INVISIBLE);
            levelTv4.setVisibility(View.INVISIBLE);
            levelTv5.setVisibility(View.INVISIBLE);
            SeekbarUtil.highlightLevelLabels(level, levelTv1, levelTv2,
                    levelTv3, levelTv4, levelTv5);
        } else {
            // Any other status hides the score row.
            mJudgeSeekbar.setVisibility(View.GONE);
        }

        // A reply with no completion records skips this block, so finishList, the list and its
        // title keep whatever an earlier bind put there. Otherwise the list is refilled in place
        // and the title carries the count, e.g. 3 records give "完成详情(3)".
        if (taskDetail.getResdata().getFinishlist().size() > 0) {
            finishList.clear();
            finishList.addAll(taskDetail.getResdata().getFinishlist());
            doneInfoAdapter.notifyDataSetChanged();
            mTvDoneTitle.setVisibility(View.VISIBLE);
            mTvDoneTitle.setText("完成详情(" + taskDetail.getResdata().getFinishlist().size() + ")");
        }
        // Same rule for evaluations: an empty checklist leaves checkList and its title as they
        // were, and 2 entries give the title "评价(2)".
        if (taskDetail.getResdata().getChecklist().size() > 0) {
            checkList.clear();
            checkList.addAll(taskDetail.getResdata().getChecklist());
            judgeAdapter.notifyDataSetChanged();
            mTvJudgeTitle.setVisibility(View.VISIBLE);
            mTvJudgeTitle.setText("评价(" + taskDetail.getResdata().getChecklist().size() + ")");
        }
        // replaceData adopts the response's list itself, so from here on the adapter no longer
        // reads guideList. It runs for an empty list too, so a deleted last discussion goes.
        discussAdapter.replaceData(taskDetail.getResdata().getGuidelist());
        // The title shows the count only when there are discussions, e.g. 2 give "讨论(2)" and none
        // give the bare "讨论".
        if (taskDetail.getResdata().getGuidelist().size() > 0) {
            mTvDiscussTitle.setText("讨论(" + taskDetail.getResdata().getGuidelist().size() + ")");
        } else {
            mTvDiscussTitle.setText("讨论");
        }
        // Nothing in this class sets the add button or the discussion section VISIBLE again, so
        // once a bind hides them they stay hidden even if a later reload returns status 1.
        if (taskDetail.getResdata().getStatus() != 1) {
            // 状态非 1 时不能新增讨论
            mIvAddDiscuss.setVisibility(View.GONE);
            if (taskDetail.getResdata().getGuidelist().isEmpty()) {
                // 无讨论，隐藏讨论组
                rlDiscuss.setVisibility(View.GONE);
            }
        }
        // optype decides the two controls independently: 2 gives only the evaluate nav button, 1
        // only the remark area, 7 both, and any other value neither.
        if (taskDetail.getResdata().getOptype() == 2
                || taskDetail.getResdata().getOptype() == 7) {
            // 评价
            setNavRightText("评价", v -> showEvaluateDialog());
        } else {
            hideNavRightText();
        }
        if (taskDetail.getResdata().getOptype() == 1
                || taskDetail.getResdata().getOptype() == 7) {
            // 显示描述输入区
            mLayoutRemark.setVisibility(View.VISIBLE);
        } else {
            mLayoutRemark.setVisibility(View.GONE);
        }

        // Made visible last, after every field above has been filled from the reply.
        mRefreshLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Puts the id under the same "taskId" key initViews reads; an id below 1 makes the activity
     * show a toast and finish at once.
     */
    public static void start(Context ctx, int taskId) {
        Intent intent = new Intent(ctx, TaskDetailActivity.class);
        intent.putExtra("taskId", taskId);
        ctx.startActivity(intent);
    }


    private void showEvaluateDialog() {
        // 126 is used as both request code and type; whatever request code comes back,
        // onActivityResult reloads on RESULT_OK. The nav button that calls this is only set in
        // bindTaskInfo, so taskDetail is loaded by then.
        RequestDialogBean dialogBean = new RequestDialogBean();
        dialogBean.setDate(taskDetail.getResdata().getPublishinfo().getEnddt());
        dialogBean.setId(taskDetail.getResdata().getTaskid());
        dialogBean.setRequestCode(126);
        dialogBean.setSource(taskDetail.getResdata().getSource());
        dialogBean.setType(126);
        RemarkDialog.startWithRequest(activity, dialogBean);
    }


    /**
     * Two paths end in commitTask. With pending files, a progress dialog is shown, every FileBean
     * path becomes a File and EsbClient.uploadFiles runs, and only its onSuccess commits, with the
     * returned entities. With no files, the task is committed at once with an empty attachment
     * list and no progress dialog.
     */
    private void submitWithAttachments(String remark) {

        List<AttachsEntity> attachments = new ArrayList<>();
        Logger.logDebug("taskdetail", "upload file size:" + fileList.size());
        if (this.fileList.size() > 0) {
            CommonUtils.showProgress(activity, "发起中");
            // This local list shadows the inherited fileList, which is why the size check above
            // and the loop read this.fileList.
            List<File> fileList = new ArrayList<>();
            for (FileBean item : this.fileList) {
                fileList.add(new File(item.path));
            }
            // 上传附件
            EsbClient.uploadFiles(fileList, 1, this,
                    new AttachsCallback() {
                        @Override
                        public void onError(Exception e) {
                            // On upload failure the dialog is dismissed and a toast shown; nothing
                            // is committed, and the pending files and remark stay as they were.
                            CommonUtils.dismissProgress();
                            CommonUtils.showToast(TaskDetailActivity.this, "附件上传失败");

                        }

                        @Override
                        public void onSuccess(List<AttachsEntity> data) {

                            // 上传文件成功
                            attachments.clear();
                            // attachments is captured by this callback, so it is cleared before
                            // being filled and ends up holding exactly this upload's results.
                            attachments.addAll(data);

                            // The task id sent is the one in the last loaded reply, not the taskId
                            // field.
                            commitTask(remark, taskDetail.getResdata().getTaskid(),
                                    attachments);


                        }
                    });

        } else {
            commitTask(remark, taskDetail.getResdata().getTaskid(), attachments);
        }
    }

    /**
     * Sends "pm_task_committask" with remark, task id and attachments; on success the detail
     * reloads, then the pending files are cleared and the remark box is emptied and unfocused.
     */
    private void commitTask(String remark, int taskId, List<AttachsEntity> attachments) {
        CommitTaskRequest request = new CommitTaskRequest();
        request.getReqdata().setRemark(remark);
        request.getReqdata().setTaskid(taskId);
        request.getReqdata().setAttachs(attachments);
        // fillAppInfo must run before toJson, since Gson serializes the request as it stands at
        // that call; the same holds in deleteGuide and loadTaskDetail.
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_committask",
                this, new Gson().toJson(request),
                new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        loadTaskDetail();
                        clearFiles();
                        mEtRemark.setText("");
                        mEtRemark.clearFocus();
                    }

                    @Override
                    public void onProgress(int code) {
                    }
                }
        );
    }

    /**
     * 删除讨论
     *
     * @param id 讨论id
     */
    final void deleteGuide(int id) {
        // Deletes one discussion by id through "pm_task_deletetaskguide". It is called from
        // DeleteConfirmCallback, and its onSuccess callback shows a toast and reloads.
        DeleteTaskGuideRequest request = new DeleteTaskGuideRequest();
        request.getReqdata().setId(id);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_deletetaskguide", this,
                new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        // DeleteConfirmCallback closes the swiped row right after calling
                        // deleteGuide; the entry itself only leaves the list when this reload
                        // reaches replaceData in bindTaskInfo.
                        CommonUtils.showToast(TaskDetailActivity.this, "删除成功");
                        loadTaskDetail();
                    }

                    @Override
                    public void onProgress(int code) {
                    }
                });
    }

    /**
     * 获取任务详情
     */
    private void loadTaskDetail() {
        // Fetches the detail for taskId. The onSuccess callback replaces taskDetail wholesale and
        // rebinds. The onProgress callback only calls finishRefresh on the refresh layout, leaving
        // the previous detail on screen.
        GetTaskDetailRequest request = new GetTaskDetailRequest();
        request.getReqdata().setTaskid(taskId);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_gettaskdetail", this,
                new Gson().toJson(request), new ApiCallbackAdapter() {

                    @Override
                    public void onProgress(int code) {
                        mRefreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(String response) {
                        // Each click handler that reads taskDetail, such as the add-discussion
                        // icon and submission, needs this to have run at least once, since
                        // taskDetail is null until the first successful reply.
                        taskDetail = EsbClient.parseResponse(response,
                                TaskDetailResponse.class);
                        bindTaskInfo();
                    }
                });
    }

    private void setupViews() {
        setNavTitle("任务");
        showNavLeft();
        // DiscussAdapter starts over guideList; the other two adapters keep their lists for the
        // activity's life, so those fields must only ever be changed in place.
        discussAdapter = new DiscussAdapter(guideList);
        mDiscussList.setAdapter(discussAdapter);
        doneInfoAdapter = new MultiItemTypeAdapter<>(this, finishList);
        doneInfoAdapter.addItemViewDelegate(new DoneInfoBinder());
        mDoneInfoList.setAdapter(doneInfoAdapter);
        judgeAdapter = new MultiItemTypeAdapter<>(this, checkList);
        judgeAdapter.addItemViewDelegate(new JudgeBinder());
        mJudgeList.setAdapter(judgeAdapter);

        // position indexes taskDetail's current checklist rather than checkList; after a bind with
        // a non-empty checklist both hold the same entries in the same order.
        mJudgeList.setOnItemClickListener((parent, view, position, id) -> {
            if (taskDetail.getResdata().getChecklist().get(position).getCount() > 1) {
                // 评价数大于1才跳
                JudgeListActivity.start(this,
                        taskDetail.getResdata().getChecklist().get(position).getEvaldeptid(),
                        taskDetail.getResdata().getTaskid());
            }
        });
    }

    @Override
    public void initViews() {
        // A missing extra yields 0, so it is rejected along with negative ids; returning early
        // skips setupViews and initRefresh, leaving the adapters null.
        taskId = getIntent().getIntExtra("taskId", 0);
        if (taskId < 1) {
            CommonUtils.showToast(activity, "任务异常");
            finish();
            return;
        }
        setupViews();
        initRefresh();
    }

    @Override
    @OnClick
    public void OnClick(View view) {
        super.OnClick(view);
        switch (view.getId()) {
            case R.id.tv_submit:
                // TextUtils.isEmpty only rejects null or zero length, so a remark of only spaces
                // still reaches the confirmation dialog; the break inside the if keeps the prompt
                // toast for an empty remark alone.
                String remark = mEtRemark.getText().toString();
                if (!TextUtils.isEmpty(remark)) {

                    TipsDialog tipsDialog = new TipsDialog();
                    tipsDialog.showWithDetails(this,
                           "你的描述会影响任务评分，是否确认提交？",
                            "取消", "确认",
                            new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Confirming starts the upload-then-commit path; cancelling does
                            // nothing and keeps the remark.
                            submitWithAttachments(remark);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                    break;
                }
                CommonUtils.showToast(this, "请描述任务");
                break;
            case R.id.iv_add_discuss:

                // Needs a loaded taskDetail for the task id; any RESULT_OK result coming back to
                // this activity triggers a reload in onActivityResult.
                RemarkDialog.start(activity, 123, 123,
                        taskDetail.getResdata().getTaskid());

                break;
            default:
                break;
        }
    }

    @Override
    public void bindViews() {
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it.
        setContentView(R.layout.activity_task_detail);
        ButterKnife.bind(this);
        findViewById(R.id.iv_voice).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // First load; later loads come from pull-to-refresh, activity results and a successful
        // submit or delete.
        loadTaskDetail();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first for every result; any RESULT_OK, whatever the request code, reloads the
        // whole detail.
        if (resultCode == RESULT_OK) {
            loadTaskDetail();
        }
    }


    /**
     * Row binder for completion records; getItemViewLayoutId returns R.layout.item_done_info, and
     * isForViewType accepts every item.
     */
    class DoneInfoBinder implements ItemViewDelegate<TaskDetailResponse.ResdataBean.FinishlistBean> {

        @Override
        public void convert(ViewHolder holder, TaskDetailResponse.ResdataBean.FinishlistBean data, int position) {
            // Content is display name, full-width colon, then remark, e.g. name "A" and remark
            // "ok" give "A：ok"; the finish date is shown as received, without the relative
            // formatting used for evaluations and discussions.
            String logo = data.getLogo();
            String displayName = data.getDispname();
            String content = data.getRemark();
            content = displayName + "：" + content;
            String date = data.getFinishdt();
            ImageLoader.loadUrlCircle(activity, logo,
                    (ImageView) holder.getView(R.id.iv_ava),
                    R.drawable.pic_touxiang);
            holder.setText(R.id.tv_content, content);
            holder.setText(R.id.tv_date, date);
            GridView gv = (GridViewInScrollView) holder.getView(R.id.gv_files);
            // Rows are recycled, so the grid gets a fresh adapter on every bind and is hidden when
            // this record has no attachments, or it would keep the files of the row's earlier
            // record.
            if (data.getAttachs().size() > 0) {
                gv.setVisibility(View.VISIBLE);
                List<AttachsEntity> list = new ArrayList<>();
                for (int i = 0; i < data.getAttachs().size(); ++i) {
                    // Each server attachment is copied field by field into an AttachsEntity for
                    // AttachAdapter, the numeric id becoming a String, e.g. 42 becomes "42".
                    AttachsEntity entity = new AttachsEntity();
                    entity.setFk(data.getAttachs().get(i).getFk());
                    entity.setFn(data.getAttachs().get(i).getFn());
                    entity.setFs(data.getAttachs().get(i).getFs());
                    entity.setFt(data.getAttachs().get(i).getFt());
                    entity.setId(String.valueOf(data.getAttachs().get(i).getId()));
                    entity.setUrl(data.getAttachs().get(i).getUrl());
                    list.add(entity);
                }
                gv.setAdapter(new AttachAdapter(TaskDetailActivity.this,
                        list,
                        R.layout.item_grid));
                // The click handler captures this row's list, so the gallery gets this record's
                // attachments together with the tapped entity.
                gv.setOnItemClickListener((parent, itemView, pos, itemId) -> {
                    AttachsEntity clickedEntity = (AttachsEntity) parent.getItemAtPosition(pos);
                    AttachmentViewUtils.openImageGallery(TaskDetailActivity.this, list, clickedEntity);
                });
            } else {
                gv.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_done_info;
        }

        @Override
        public boolean isForViewType(TaskDetailResponse.ResdataBean.FinishlistBean data, int position) {
            return true;
        }
    }

    /**
     * Row binder for evaluations; getItemViewLayoutId returns R.layout.item_judge, and isForViewType
     * accepts every item.
     */
    class JudgeBinder implements ItemViewDelegate<TaskDetailResponse.ResdataBean.ChecklistBean> {

        @Override
        public void convert(ViewHolder holder, TaskDetailResponse.ResdataBean.ChecklistBean data, int position) {
            String logo = data.getLogo();
            String deptName = data.getEvaldeptname();
            String remark = data.getRemark();
            // Unlike completion records, the check date goes through DateUtils.formatRelativeDate,
            // and the name line is department, a space, then display name.
            String date = DateUtils.formatRelativeDate(data.getCheckdt());
            int level = data.getScore();
            int count = data.getCount();
            String name = data.getDispname();
            AppCompatSeekBar seekBar = (AppCompatSeekBar) holder.getView(R.id.seekbar);
            TextView levelTv1 = (TextView) holder.getView(R.id.tv_level_1);
            TextView levelTv2 = (TextView) holder.getView(R.id.tv_level_2);
            TextView levelTv3 = (TextView) holder.getView(R.id.tv_level_3);
            TextView levelTv4 = (TextView) holder.getView(R.id.tv_level_4);
            TextView levelTv5 = (TextView) holder.getView(R.id.tv_level_5);
            TextView tvCount = (TextView) holder.getView(R.id.tv_count);
            ImageLoader.loadUrlCircle(activity, logo,
                    (ImageView) holder.getView(R.id.iv_ava),
                    R.drawable.pic_touxiang);
            holder.setText(R.id.tv_dept_name, deptName + " " + name);
            holder.setText(R.id.tv_date, date);
            holder.setText(R.id.tv_remark, remark);
            holder.setText(R.id.tv_count, String.valueOf(count));
            // Reset to GONE on every bind because rows are recycled; the count is shown only above
            // 1, the same threshold at which the row click in setupViews opens JudgeListActivity.
            tvCount.setVisibility(View.GONE);
            if (count > 1) {
                tvCount.setVisibility(View.VISIBLE);
            }
            // The three SeekbarUtil calls get the same level; unlike the task-level score in
            // bindTaskInfo, the labels are not reset to INVISIBLE first, and showLevelLabel is
            // also applied.
            SeekbarUtil.highlightLevelLabels(level, levelTv1, levelTv2,
                    levelTv3, levelTv4, levelTv5);
            SeekbarUtil.setProgressForLevel(level, seekBar);
            SeekbarUtil.showLevelLabel(level, levelTv1, levelTv2,
                    levelTv3, levelTv4, levelTv5);
            // Disabled on every bind so the recycled bar stays display-only.
            seekBar.setEnabled(false);
            GridView gv = (GridViewInScrollView) holder.getView(R.id.gv_files);
            // Attachment grid handled as in DoneInfoBinder: a fresh adapter per bind, hidden when
            // there are no attachments.
            if (data.getAttachs().size() > 0) {
                gv.setVisibility(View.VISIBLE);
                List<AttachsEntity> list = new ArrayList<>();
                for (int i = 0; i < data.getAttachs().size(); ++i) {
                    AttachsEntity entity = new AttachsEntity();
                    entity.setFk(data.getAttachs().get(i).getFk());
                    entity.setFn(data.getAttachs().get(i).getFn());
                    entity.setFs(data.getAttachs().get(i).getFs());
                    entity.setFt(data.getAttachs().get(i).getFt());
                    entity.setId(String.valueOf(data.getAttachs().get(i).getId()));
                    entity.setUrl(data.getAttachs().get(i).getUrl());
                    list.add(entity);
                }
                gv.setAdapter(new AttachAdapter(TaskDetailActivity.this,
                        list,
                        R.layout.item_grid));
                gv.setOnItemClickListener((parent, itemView, pos, itemId) -> {
                    AttachsEntity clickedEntity = (AttachsEntity) parent.getItemAtPosition(pos);
                    AttachmentViewUtils.openImageGallery(TaskDetailActivity.this, list, clickedEntity);
                });
            } else {
                gv.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_judge;
        }

        @Override
        public boolean isForViewType(TaskDetailResponse.ResdataBean.ChecklistBean data, int position) {
            return true;
        }
    }

    /**
     * Swipe-enabled list adapter for discussions; getSwipeLayoutResourceId returns R.id.swipe_layout
     * as the swipe view id.
     */
    class DiscussAdapter extends BaseSwipeAdapter {

        /**
         * Starts as guideList and is swapped by replaceData; getCount, getItem and fillValues all
         * read whichever list it holds at the time.
         */
        private List<TaskDetailResponse.ResdataBean.GuidelistBean> guides;

        public DiscussAdapter(List<TaskDetailResponse.ResdataBean.GuidelistBean> guides) {
            this.guides = guides;
        }

        @Override
        public void fillValues(int position, View convertView) {
            TaskDetailResponse.ResdataBean.GuidelistBean guidelistBean = guides.get(position);
            String logo = guidelistBean.getLogo();
            String name = guidelistBean.getDispname();
            String content = guidelistBean.getRemark();
            String date = guidelistBean.getCreatedt();
            // Only null skips the department prefix: department "D" and name "N" give "D N", while
            // an empty department still leaves a leading space.
            if (guidelistBean.getDeptname() != null) {
                name = guidelistBean.getDeptname() + " " + name;
            }
            GridView gv = (GridViewInScrollView) convertView.findViewById(R.id.gv_files);
            // Same attachment copy and grid handling as the binders, needed here too because
            // convertView is reused.
            if (guidelistBean.getAttachs().size() > 0) {
                gv.setVisibility(View.VISIBLE);
                List<AttachsEntity> list = new ArrayList<>();
                for (int i = 0; i < guidelistBean.getAttachs().size(); ++i) {
                    AttachsEntity entity = new AttachsEntity();
                    entity.setFk(guidelistBean.getAttachs().get(i).getFk());
                    entity.setFn(guidelistBean.getAttachs().get(i).getFn());
                    entity.setFs(guidelistBean.getAttachs().get(i).getFs());
                    entity.setFt(guidelistBean.getAttachs().get(i).getFt());
                    entity.setId(String.valueOf(guidelistBean.getAttachs().get(i).getId()));
                    entity.setUrl(guidelistBean.getAttachs().get(i).getUrl());
                    list.add(entity);
                }

                gv.setAdapter(new AttachAdapter(TaskDetailActivity.this, list,
                        R.layout.item_grid));
                gv.setOnItemClickListener((parent, itemView, position1, id) -> {
                    AttachsEntity clickedEntity = (AttachsEntity) parent.getItemAtPosition(position1);
                    AttachmentViewUtils.openImageGallery(TaskDetailActivity.this, list, clickedEntity);
                });
            } else {
                gv.setVisibility(View.GONE);
            }
            ImageView ivAva = convertView.findViewById(R.id.iv_ava);

            TextView tvDisplayName = convertView.findViewById(R.id.tv_display_name);
            TextView tvContent = convertView.findViewById(R.id.tv_content);
            TextView tvDate = convertView.findViewById(R.id.tv_date);
            TextView tvDel = convertView.findViewById(R.id.tv_delete);
            SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_layout);
            ImageLoader.loadUrlCircle(activity, logo, ivAva, R.drawable.pic_touxiang);
            tvDisplayName.setText(name);
            tvContent.setText(content);
            tvDate.setText(DateUtils.formatRelativeDate(date));

            // Swipe is set both ways on every fill because a reused row may last have shown
            // someone else's discussion.
            UserInfoBean userInfoBean = UserSession.getInstance().getUserInfo(TaskDetailActivity.this.activity);

            // 只有自己发的讨论可以右滑删除
            if (guidelistBean.getUserid() == userInfoBean.getUserid()) {
                swipeLayout.setRightSwipeEnabled(true);
            } else {
                swipeLayout.setRightSwipeEnabled(false);
            }

            // A new listener on each fill captures the discussion and position this row now shows,
            // which DeleteConfirmCallback later uses for the delete id and for closeItem.
            tvDel.setOnClickListener(new DeleteClickListener(TaskDetailActivity.this,DiscussAdapter.this,guidelistBean,position));

        }


        @Override
        public int getCount() {
            return guides.size();
        }

        @Override
        public TaskDetailResponse.ResdataBean.GuidelistBean getItem(int position) {
            return guides.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids shift whenever replaceData changes the list.
            return position;
        }

        @Override
        public View generateView(int position, ViewGroup parent) {
            return LayoutInflater.from(activity).inflate(R.layout.item_discuss, null);
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe_layout;
        }

        public void replaceData(List<TaskDetailResponse.ResdataBean.GuidelistBean> guides) {
            this.guides = guides;
            notifyDataSetChanged();
        }


    }
}
