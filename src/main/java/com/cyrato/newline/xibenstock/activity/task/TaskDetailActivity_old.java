/*
 * Shows one task's detail, loaded by the "pm_task_gettaskdetail" call, in up to three sections
 * (score, publish, finish) plus a remark list, and lets the user agree or refuse, score, commit,
 * change executors and attach files. loadTaskDetail fills shared lists in place, and the grid and
 * remark adapters built in initViews read those same lists. The publishExecutorIds,
 * scoreExecutorIds and finishedExecutorIds lists and the isPublishSync and isScoreSync flags
 * record which section's executor choice is current. confirmTask reads them when the user agrees
 * or refuses. commitFiles collects typed attachments from the pickers, the camera and voice
 * recording, and commitTask uploads them before sending the commit. Most successful calls post
 * EventBus refresh events, then either reload the detail or close the screen.
 */
package com.cyrato.newline.xibenstock.activity.task;

import droidninja.filepicker.FilePickerConst;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jph.takephoto.model.TResult;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.AttachAdapter;
import com.cyrato.newline.xibenstock.adapter.RemarkHelper;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.DepartmentMemberDialog;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.cyrato.newline.xibenstock.dialog.TextInputDialog;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.dialog.VoiceRecordDialog;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.event.TaskListRefreshEvent;
import com.cyrato.newline.xibenstock.net.bean.MemberBean;
import com.cyrato.newline.xibenstock.net.bean.RemarkBean;
import com.cyrato.newline.xibenstock.net.request.task.CheckTaskRequest;
import com.cyrato.newline.xibenstock.net.request.task.CommitTaskRequest;
import com.cyrato.newline.xibenstock.net.request.task.ConfirmTaskRequest;
import com.cyrato.newline.xibenstock.net.request.task.GetTaskDetailRequest;
import com.cyrato.newline.xibenstock.net.request.task.ModifyExecutorRequest;
import com.cyrato.newline.xibenstock.net.response.task.GetTaskDetailResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;
import com.cyrato.newline.xibenstock.util.OnSelectListener;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.StoragePaths;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;
import com.cyrato.newline.xibenstock.widgets.WarpLinearLayout;

import adapter.ListItemAdapter;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import com.zyyoona7.popup.EasyPopup;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Screen logic runs through the base activity's hooks: bindViews, initViews, initData,
 * onPermissionsGranted and takeSuccess. Every server call goes through ResponseHandler.sendRequest
 * with a Gson-serialised request that EsbClient.fillAppInfo has completed.
 */
public class TaskDetailActivity_old extends BaseTakePhotoActivity {
    /**
     * Read from the "taskId" intent extra in initViews, defaulting to 0. Every request this screen
     * sends carries it.
     */
    private int taskId;
    /**
     * Pending commit attachments, each typed "Image", "Video", "File" or "Audio". FileGridAdapter
     * renders this same list, so every change to it must be followed by notifyDataSetChanged.
     */
    private ArrayList<FileBean> commitFiles;
    /**
     * Set in click to the button that asked for permissions. onPermissionsGranted reads it later
     * to pick the matching action.
     */
    private int pendingClickId;
    /**
     * Copied from the detail response. Value 3 makes tv_confirm skip the completion question and
     * shows the finished task number. The score-section check in showScoreSync uses the response's
     * source directly.
     */
    private int taskSource;
    private int taskOptype;
    /**
     * True only when the detail reports isdeptmgr == 1 and status == 0. It shows the agree/refuse
     * bar and holds executor changes back from modifyExecutors.
     */
    private boolean isDeptManagerPending;
    private FileGridAdapter commitFileAdapter;
    private List<AttachsEntity> scoreFiles;
    private List<AttachsEntity> taskFiles;
    private List<AttachsEntity> finishedFiles;
    private AttachAdapter scoreFileAdapter;
    private AttachAdapter taskFileAdapter;
    private AttachAdapter finishedFileAdapter;
    /**
     * Filled from the detail's guidelist. The remark adapter wraps this exact list, so it is
     * cleared and refilled, never replaced.
     */
    private List<RemarkBean> remarks;
    private ListItemAdapter remarkAdapter;
    /**
     * Created at declaration so the agree/refuse handlers can read them before any detail load.
     * Dialog callbacks later replace each list with the dialog's own list.
     */
    private List<Integer> finishedExecutorIds = new ArrayList<>();
    private List<Integer> publishExecutorIds = new ArrayList<>();
    private List<Integer> scoreExecutorIds = new ArrayList<>();
    /**
     * Candidate members offered by the executor dialogs. Each list is rebuilt from the detail
     * response when its section allows editing.
     */
    private List<MemberBean> finishedMembers;
    private List<MemberBean> publishMembers;
    private List<MemberBean> scoreMembers;
    /**
     * Last parsed detail response, null until the first load succeeds. The tv_confirm cancel path
     * reads the publish end date from it.
     */
    private GetTaskDetailResponse taskDetail;
    /**
     * Score picked from the rating labels. tv_confirm treats 0 as "not rated" and stops.
     */
    private int checkScore;
    /**
     * Target file of the latest camera capture. openCamera sets it and takeSuccess reads it,
     * because the capture result itself is not used.
     */
    private File cameraFile;
    /**
     * The two flags together name the section whose executor ids confirmTask sends. Publish is
     * true/false, score is false/true, and both false means the finished section.
     */
    private boolean isPublishSync;
    private boolean isScoreSync;
    /**
     * Set only by the executor dialogs, so it keeps the last dialog's answer across sections. It
     * decides whether confirmTask sends executorpart 1 or an explicit id array.
     */
    private boolean allExecutorsSelected;

    @BindView(R.id.gv_score_files)
    GridViewInScrollView gvScoreFiles;

    @BindView(R.id.gv_task_files)
    GridViewInScrollView gvTaskFiles;

    @BindView(R.id.gv_finished_files)
    GridViewInScrollView gvFinishedFiles;

    @BindView(R.id.gv_commit_files)
    GridViewInScrollView gvCommitFiles;

    @BindView(R.id.et_check_remark)
    EditTextWithScrollView etCheckRemark;

    @BindView(R.id.et_commit_remark)
    EditTextWithScrollView etCommitRemark;

    @BindView(R.id.ll_title_tip)
    LinearLayout llTitleTip;

    @BindView(R.id.tv_title_tip)
    TextView tvTitleTip;

    @BindView(R.id.ll_score_title)
    LinearLayout llScoreTitle;

    @BindView(R.id.rating_score)
    RatingBar ratingScore;

    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_check_name)
    TextView tvCheckName;

    @BindView(R.id.iv_score_head)
    ImageView ivScoreHead;

    @BindView(R.id.tv_check_time)
    TextView tvCheckTime;

    @BindView(R.id.tv_score_content)
    TextView tvScoreContent;

    @BindView(R.id.tv_score_name)
    TextView tvScoreName;

    /**
     * Holds the publish section's attachment grid. loadTaskDetail hides it when the publish info
     * has no attachments.
     */
    @BindView(R.id.ll_score_files)
    LinearLayout llTaskFiles;

    @BindView(R.id.ll_task)
    LinearLayout llTask;

    @BindView(R.id.tv_duty_name)
    TextView tvDutyName;

    @BindView(R.id.tv_publish_name)
    TextView tvPublishName;

    @BindView(R.id.ll_publish_sync)
    LinearLayout llPublishSync;

    @BindView(R.id.tv_publish_sync)
    TextView tvPublishSync;

    @BindView(R.id.tv_publish_end)
    TextView tvPublishEnd;

    @BindView(R.id.tv_publish_time)
    TextView tvPublishTime;

    @BindView(R.id.tv_task_remark)
    TextView tvTaskRemark;

    @BindView(R.id.iv_publish_head)
    ImageView ivPublishHead;

    @BindView(R.id.ll_finished)
    LinearLayout llFinished;

    @BindView(R.id.ll_finished_detail_content)
    LinearLayout llFinishedDetailContent;

    @BindView(R.id.tv_finished_taskno)
    TextView tvFinishedTaskno;

    @BindView(R.id.tv_finished_remark)
    TextView tvFinishedRemark;

    @BindView(R.id.tv_finished_time)
    TextView tvFinishedTime;

    @BindView(R.id.iv_finished_head)
    ImageView ivFinishedHead;

    @BindView(R.id.tv_finished_sync)
    TextView tvFinishedSync;

    @BindView(R.id.ll_finished_sync)
    LinearLayout llFinishedSync;

    @BindView(R.id.ll_finished_files)
    LinearLayout llFinishedFiles;

    @BindView(R.id.ll_to_finish)
    LinearLayout llToFinish;

    @BindView(R.id.ll_score)
    LinearLayout llScore;

    @BindView(R.id.ll_score_sync)
    LinearLayout llScoreSync;

    @BindView(R.id.tv_score_sync)
    TextView tvScoreSync;

    @BindView(R.id.tv_left)
    TextView tvLeft;

    @BindView(R.id.tv_right)
    TextView tvRight;

    @BindView(R.id.ll_to_evaluate)
    LinearLayout llToEvaluate;

    /**
     * Label row that RatingLabelUtil ties to ratingCheck. A selection there updates checkScore.
     */
    @BindView(R.id.wrap_to_evaluate)
    WarpLinearLayout wrapToEvaluate;

    @BindView(R.id.rating_check)
    RatingBar ratingCheck;

    @BindView(R.id.ll_add_remark)
    LinearLayout llAddRemark;

    @BindView(R.id.ll_remark)
    LinearLayout llRemark;

    @BindView(R.id.tv_remark_num)
    TextView tvRemarkNum;

    @BindView(R.id.remark_list)
    NoScrollListView remarkList;

    /**
     * Agree/refuse bar. It is visible only while isDeptManagerPending.
     */
    @BindView(R.id.ll_btn_white_and_red)
    LinearLayout llBtnWhiteAndRed;

    @BindView(R.id.scroll)
    ScrollView scroll;

    /**
     * Uses views bound in bindViews and reads taskId, which initData then passes to the first
     * detail load.
     */
    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle(getResources().getString(R.string.task));
        // The left button sends optype 2 and the right button optype 1, through the dialogs set up
        // in click.
        tvLeft.setText("拒绝");
        tvRight.setText("同意");
        // The index reported by the label row becomes checkScore directly. No selection leaves it
        // at 0, which tv_confirm rejects.
        RatingLabelUtil.bindRatingLabels(this, wrapToEvaluate, ratingCheck, new OnSelectListener() {
            @Override
            public void onSelect(int index) {
                checkScore = index;
            }
        });
        taskId = getIntent().getIntExtra("taskId", 0);
        scoreFiles = new ArrayList<>();
        taskFiles = new ArrayList<>();
        finishedFiles = new ArrayList<>();
        commitFiles = new ArrayList<>();
        remarks = new ArrayList<>();
        finishedMembers = new ArrayList<>();
        publishMembers = new ArrayList<>();
        scoreMembers = new ArrayList<>();
        // Each grid adapter wraps a list that is later cleared and refilled in place. Reassigning
        // these fields instead would leave the adapters showing stale lists.
        scoreFileAdapter = new AttachAdapter(this, scoreFiles, R.layout.item_grid);
        taskFileAdapter = new AttachAdapter(this, taskFiles, R.layout.item_grid);
        finishedFileAdapter = new AttachAdapter(this, finishedFiles, R.layout.item_grid);
        commitFileAdapter = new FileGridAdapter(this, commitFiles, R.layout.item_grid);
        gvTaskFiles.setAdapter(taskFileAdapter);
        gvScoreFiles.setAdapter(scoreFileAdapter);
        gvFinishedFiles.setAdapter(finishedFileAdapter);
        gvCommitFiles.setAdapter(commitFileAdapter);
        // 123 is the same value that click passes to RemarkDialog.start. After a deletion, the
        // callback recounts the shared remarks list so the "备注（n）" header stays correct.
        remarkAdapter = new RemarkHelper().setupAdapter(activity, remarks, 123, 4,
                new RemarkHelper.RemarkCallback() {
                    @Override
                    public void onRemarkDeleted(RemarkBean remark) {
                        updateRemarkCount(remarks);
                    }
                });
        remarkList.setAdapter(remarkAdapter);
    }

    /**
     * Runs after a permission request from click succeeds. It dispatches on pendingClickId, and an
     * id that matches no branch does nothing.
     */
    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        if (pendingClickId == R.id.iv_photo) {
            pickImageFiles();
        } else if (pendingClickId == R.id.iv_camera) {
            openCamera();
        } else if (pendingClickId == R.id.iv_file) {
            pickAudioFiles();
        } else if (pendingClickId == R.id.iv_voice) {
            recordVoice();
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_task_detail_old);
        ButterKnife.bind(this);
        immersiveStatusBar = false;
        fitsSystemWindowsEnabled = true;
    }

    /**
     * Starts the detail request, then attaches the grid listeners. Views are already bound, so the
     * listeners can be set while the request is in flight.
     */
    @Override
    public void initData() {
        loadTaskDetail(taskId);
        // Each attachment grid opens the gallery with its whole backing list plus the tapped
        // entity, so the viewer can move between that section's files.
        gvScoreFiles.setOnItemClickListener((parent, view, position, id) -> {
            AttachsEntity attachsEntity = (AttachsEntity) parent.getItemAtPosition(position);
            AttachmentViewUtils.openImageGallery(activity, scoreFiles, attachsEntity);
        });
        gvTaskFiles.setOnItemClickListener((parent, view, position, id) -> {
            AttachsEntity attachsEntity = (AttachsEntity) parent.getItemAtPosition(position);
            AttachmentViewUtils.openImageGallery(activity, taskFiles, attachsEntity);
        });
        gvFinishedFiles.setOnItemClickListener((parent, view, position, id) -> {
            AttachsEntity attachsEntity = (AttachsEntity) parent.getItemAtPosition(position);
            AttachmentViewUtils.openImageGallery(activity, finishedFiles, attachsEntity);
        });
        // Commit entries are local files, so they open by their stored type and path rather than
        // through the gallery used for server attachments.
        gvCommitFiles.setOnItemClickListener((parent, view, position, id) -> {
            FileBean fileBean = (FileBean) parent.getItemAtPosition(position);
            AttachmentViewUtils.openFileByType(activity, commitFiles, fileBean.type, fileBean.path);
        });
        // Long-pressing a commit entry shows a popup above it. Tapping the popup's content removes
        // that entry.
        gvCommitFiles.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View view, final int position, long id) {
                final EasyPopup builder = new EasyPopup(activity);
                builder.setContentView(R.layout.layout_popup_view);
                builder.setFocusAndOutsideEnable(true);
                builder.apply();
                LinearLayout llContent = (LinearLayout) builder.findViewById(R.id.ll_content);
                llContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        builder.dismiss();
                        // Uses the position captured when the long-press happened. After removal
                        // the adapter is notified so the grid redraws.
                        commitFiles.remove(position);
                        commitFileAdapter.notifyDataSetChanged();
                    }
                });
                builder.showAtAnchorView(view, YGravity.ABOVE, XGravity.CENTER);
                // Returning true consumes the long-press, so no item click follows it.
                return true;
            }
        });
    }

    /**
     * Single handler for all bound buttons. The attachment buttons only request permissions here
     * and the real action runs in onPermissionsGranted.
     */
    @OnClick({R.id.ll_add_remark, R.id.ll_score_sync, R.id.ll_publish_sync, R.id.ll_finished_sync, R.id.tv_confirm, R.id
            .tv_left, R.id
            .tv_right, R.id.iv_photo, R.id.iv_camera, R.id.iv_file, R.id.tv_to_finish_task})
    void click(View v) {
        switch (v.getId()) {
            case R.id.iv_photo:
                // Photo and camera ask for storage and camera permissions. The file button asks
                // for storage only.
                pendingClickId = R.id.iv_photo;
                checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.iv_camera:
                pendingClickId = R.id.iv_camera;
                checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
                break;
            case R.id.iv_file:
                pendingClickId = R.id.iv_file;
                checkPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                break;
            case R.id.tv_right:
                // Agree flow. The entered reason becomes the remark, and the ids come from the
                // section named by isPublishSync and isScoreSync.
                new TextInputDialog().show(this, "同意理由", "请输入理由......", new TextInputDialog.OnConfirmListener() {

                    @Override
                    public void onConfirm(String text) {
                        List<Integer> selectIds = new ArrayList<>();
                        boolean isAllExecutor = false;
                        // Both branches pick the ids the same way; allExecutorsSelected only sets
                        // the flag. Example: after a score-section dialog with all selected,
                        // isAllExecutor is true and scoreExecutorIds is copied.
                        if (allExecutorsSelected) {
                            isAllExecutor = true;
                            if (isPublishSync) {
                                selectIds.addAll(publishExecutorIds);
                            } else {
                                selectIds.addAll(isScoreSync ? scoreExecutorIds : finishedExecutorIds);
                            }
                        } else {
                            isAllExecutor = false;
                            if (isPublishSync) {
                                selectIds.addAll(publishExecutorIds);
                            } else {
                                selectIds.addAll(isScoreSync ? scoreExecutorIds : finishedExecutorIds);
                            }
                        }
                        // Optype 1 means agree. On success confirmTask reloads the detail instead
                        // of closing the screen.
                        confirmTask(taskId, text, 1, isAllExecutor, selectIds);
                    }
                });
                break;
            case R.id.tv_left:
                new TextInputDialog().show(this, "拒绝理由", "请输入理由......", new TextInputDialog.OnConfirmListener() {

                    @Override
                    public void onConfirm(String text) {
                        List<Integer> selectIds = new ArrayList<>();
                        boolean isAllExecutor = false;
                        if (allExecutorsSelected) {
                            isAllExecutor = true;
                            if (isPublishSync) {
                                selectIds.addAll(publishExecutorIds);
                            } else {
                                selectIds.addAll(isScoreSync ? scoreExecutorIds : finishedExecutorIds);
                            }
                        } else {
                            isAllExecutor = false;
                            if (isPublishSync) {
                                selectIds.addAll(publishExecutorIds);
                            } else {
                                selectIds.addAll(isScoreSync ? scoreExecutorIds : finishedExecutorIds);
                            }
                        }
                        // Optype 2 means refuse. On success confirmTask closes the screen.
                        confirmTask(taskId, text, 2, isAllExecutor, selectIds);
                    }
                });
                break;
            case R.id.tv_confirm:
                // Requires a rating label to have been picked. Otherwise the toast shows and no
                // request is made.
                if (checkScore == 0) {
                    CommonUtils.showToast(activity, "未评分");
                    return;
                }
                // With source 3 the check is sent at once as optype 1. Any other source first asks
                // whether the task is finished.
                if (taskSource == 3) {
                    checkTask(etCheckRemark.getText().toString().trim(), checkScore, taskId, 1);
                } else {
                    new TipsDialog().showWithDetails(this, "该任务是否已完成？", "继续执行", "完成",
                            new TipsDialog.OnConfirmListener() {

                                @Override
                                public void onConfirm() {
                                    checkTask(etCheckRemark.getText().toString().trim(), checkScore, taskId, 1);
                                }

                                @Override
                                public void cancel() {
                                    // Choosing to continue hands the remark, score, task id,
                                    // optype 2 and the publish end date to ModifyEndTimeActivity.
                                    // This path needs a loaded taskDetail whose publish info is
                                    // present.
                                    ModifyEndTimeActivity.start(activity, etCheckRemark.getText().toString().trim(),
                                            checkScore, taskId, 2, taskDetail.getResdata().getPublishinfo()
                                                    .getEnddt());
                                }
                            });
                }
                break;
            case R.id.ll_publish_sync:
                // Opens the member dialog preselected with the current publish ids. The chosen ids
                // then become the publish list and mark the publish section as current.
                new DepartmentMemberDialog().show(activity, publishExecutorIds,
                        publishMembers, new DepartmentMemberDialog.OnMembersSelectedListener() {

                            @Override
                            public void onSelected(List<Integer> userIds, List<String> userNames, boolean allSelected, String
                                    names) {
                                Logger.logDebug(TAG, "select id: " + userIds);
                                Logger.logDebug(TAG, "select names: " + userNames);
                                // Replaces the field with the dialog's list. modifyExecutors may
                                // then edit that same list object.
                                publishExecutorIds = userIds;
                                if (allSelected) {
                                    // The label follows a fixed order: all selected, then nobody
                                    // selected (meaning only the current user), then the dialog's
                                    // joined names.
                                    tvPublishSync.setText("部门全体执行授权人");
                                } else if (userIds.size() == 0) {
                                    tvPublishSync.setText("仅限自己");
                                } else {
                                    tvPublishSync.setText(names);
                                }
                                allExecutorsSelected = allSelected;
                                isPublishSync = true;
                                isScoreSync = false;
                                // While a department manager's confirmation is pending, the choice
                                // is only kept locally and goes out later with confirmTask.
                                // Otherwise it is sent at once.
                                if (!isDeptManagerPending) {
                                    modifyExecutors(taskId, publishExecutorIds);
                                }
                            }
                        });
                break;
            case R.id.ll_score_sync:
                new DepartmentMemberDialog().show(activity, scoreExecutorIds,
                        scoreMembers, new DepartmentMemberDialog.OnMembersSelectedListener() {

                            @Override
                            public void onSelected(List<Integer> userIds, List<String> userNames, boolean allSelected, String
                                    names) {
                                Logger.logDebug(TAG, "select id: " + userIds);
                                Logger.logDebug(TAG, "select names: " + userNames);
                                // Same flow as the publish dialog, but stores score ids and marks
                                // the score section as current.
                                scoreExecutorIds = userIds;
                                if (allSelected) {
                                    tvScoreSync.setText("部门全体执行授权人");
                                } else if (userIds.size() == 0) {
                                    tvScoreSync.setText("仅限自己");
                                } else {
                                    tvScoreSync.setText(names);
                                }
                                allExecutorsSelected = allSelected;
                                isPublishSync = false;
                                isScoreSync = true;
                                if (!isDeptManagerPending) {
                                    modifyExecutors(taskId, scoreExecutorIds);
                                }
                            }
                        });
                break;
            case R.id.ll_finished_sync:
                new DepartmentMemberDialog().show(activity,
                        finishedExecutorIds, finishedMembers,
                        new DepartmentMemberDialog.OnMembersSelectedListener() {

                            @Override
                            public void onSelected(List<Integer> userIds, List<String> userNames,
                                                   boolean allSelected, String
                                                           names) {
                                Logger.logDebug(TAG, "select id: " + userIds);
                                Logger.logDebug(TAG, "select names: " + userNames);
                                // Same flow again for the finished section. Clearing both flags is
                                // what marks it as current.
                                finishedExecutorIds = userIds;
                                if (allSelected) {
                                    tvFinishedSync.setText("部门全体执行授权人");
                                } else if (userIds.size() == 0) {
                                    tvFinishedSync.setText("仅限自己");
                                } else {
                                    tvFinishedSync.setText(names);
                                }
                                allExecutorsSelected = allSelected;
                                isPublishSync = false;
                                isScoreSync = false;
                                if (!isDeptManagerPending) {
                                    modifyExecutors(taskId, finishedExecutorIds);
                                }
                            }
                        });
                break;
            case R.id.ll_add_remark:
                // Opens the remark editor for this task. The arguments 1 and 123 are passed
                // through as given.
                RemarkDialog.start(this, 1, 123, taskId);
                break;
            case R.id.tv_to_finish_task:
                // The commit description must be non-blank after trimming. Attachments alone are
                // not enough to submit.
                if (TextUtils.isEmpty(etCommitRemark.getText().toString().trim())) {
                    CommonUtils.showToast(activity, "请描述任务");
                    return;
                }
                new TipsDialog().showWithDetail(this, "你的描述会影响任务评分，是否确认提交？", "确认",
                        new TipsDialog.OnConfirmListener() {

                            @Override
                            public void onConfirm() {
                                commitTask();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                break;
            default:
                break;
        }
    }

    /**
     * Without attachments it sends the commit at once with an empty list. With attachments it
     * uploads them first, and only a successful upload leads to the commit request.
     */
    void commitTask() {
        // Declared final so the upload callback can fill it in before calling sendCommitRequest.
        final List<AttachsEntity> attachs = new ArrayList<>();
        if (commitFiles.size() > 0) {
            CommonUtils.showProgress(activity, "发起中");
            List<File> files = new ArrayList<>();
            for (FileBean bean : commitFiles) {
                files.add(new File(bean.path));
            }
            // Every commit entry is uploaded by its local path, whatever its type. The 1 is passed
            // to EsbClient.uploadFiles unchanged.
            EsbClient.uploadFiles(files, 1, this, new AttachsCallback() {

                @Override
                public void onError(Exception error) {
                    // On upload failure only the progress indicator is dismissed. No commit is
                    // sent and commitFiles stays as it was, so the user can retry.
                    CommonUtils.dismissProgress();
                }

                @Override
                public void onSuccess(List<AttachsEntity> data) {
                    // The server-side attachment entities returned by the upload replace any
                    // previous contents before the commit is sent.
                    attachs.clear();
                    attachs.addAll(data);
                    sendCommitRequest(etCommitRemark.getText().toString().trim(), taskId, attachs);
                }
            });
        } else {
            sendCommitRequest(etCommitRemark.getText().toString().trim(), taskId, attachs);
        }
    }

    /**
     * Sends the agree/refuse decision together with the executor choice. Executor ids are sent
     * only when the choice is not "all".
     */
    private void confirmTask(final int taskId, String remark, final int optype, boolean
            isAllExecutor, List<Integer> executorIds) {
        ConfirmTaskRequest request = new ConfirmTaskRequest();
        request.getReqdata().setTaskid(taskId);
        request.getReqdata().setRemark(remark);
        // executorpart 1 means the whole department and sends no id array. executorpart 2 sends
        // executorIds as given, including an empty list for "only myself".
        if (isAllExecutor) {
            request.getReqdata().setExecutorpart(1);
        } else {
            request.getReqdata().setExecutorpart(2);
            request.getReqdata().setExecutorarray(executorIds);
        }
        request.getReqdata().setOptype(optype);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_confirmtask", this, new Gson().toJson(request),
                new ApiCallbackAdapter() {

                    @Override
                    public void onSuccess(String response) {
                        // Both task lists elsewhere are told to refresh before this screen reloads
                        // or closes.
                        EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                        EventBus.getDefault().post(new TaskListRefreshEvent());
                        // Agreeing keeps the screen open and reloads it so the new status and
                        // buttons appear. Any other optype closes it.
                        if (optype == 1) {
                            loadTaskDetail(taskId);
                        } else {
                            finish();
                        }
                    }

                    @Override
                    public void onProgress(int code) {
                    }
                });
    }

    /**
     * Sends the chosen executor ids straight away. Called from the member dialogs only when no
     * department manager confirmation is pending.
     */
    private void modifyExecutors(int taskId, List<Integer> executorIds) {
        ModifyExecutorRequest request = new ModifyExecutorRequest();
        request.getReqdata().setTaskid(taskId);
        // If -1 appears anywhere in the list, the element at index 0 is the one removed. The list
        // is changed in place, and that list is the caller's field.
        if (executorIds.contains(-1)) {
            executorIds.remove(0);
        }
        request.getReqdata().setExecutorarray(executorIds);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_modifyexecutor", this, new Gson().toJson(request),
                new ApiCallbackAdapter() {

                    // A successful change needs no UI work, because the dialog callback has
                    // already updated the label and the stored ids.
                    @Override
                    public void onSuccess(String response) {
                    }

                    @Override
                    public void onProgress(int code) {
                    }
                });
    }

    /**
     * Fetches the task detail and rebuilds every section from it. It runs on first load, after
     * agreeing, and when request code 1 returns OK.
     */
    private void loadTaskDetail(int taskId) {
        GetTaskDetailRequest request = new GetTaskDetailRequest();
        request.getReqdata().setTaskid(taskId);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_gettaskdetail", this, new Gson().toJson(request),
                new ApiCallbackAdapter() {

                    @Override
                    public void onSuccess(String response) {
                        // The parsed response is kept in taskDetail so later actions, such as the
                        // end-time change, can read it.
                        taskDetail = EsbClient.parseResponse(response,
                                GetTaskDetailResponse.class);
                        taskSource = taskDetail.getResdata().getSource();
                        taskOptype = taskDetail.getResdata().getOptype();
                        // Must be computed before updateButtonVisibility, because that method
                        // reads the field rather than a parameter.
                        isDeptManagerPending = taskDetail.getResdata().getIsdeptmgr() == 1 && taskDetail
                                .getResdata().getStatus() == 0;
                        updateButtonVisibility(taskOptype, taskDetail.getResdata()
                                .getIsdisplayguidebtn(), taskDetail.getResdata().getIsdisplaytip(),
                                taskDetail.getResdata().getIsdeptmgr(), taskDetail.getResdata().getStatus());
                        // A missing check info hides the whole score section. Otherwise its
                        // rating, label, checker, time, avatar, optional remark and attachments
                        // are filled in.
                        if (taskDetail.getResdata().getCheckinfo() == null) {
                            llScore.setVisibility(View.GONE);
                        } else {
                            ratingScore.setStar(taskDetail.getResdata().getCheckinfo().getScore());
                            tvStatus.setText(RatingLabelUtil.ratingToLabel(taskDetail.getResdata().getCheckinfo()
                                    .getScore()));
                            tvCheckName.setText(taskDetail.getResdata().getCheckinfo().getDispname());
                            tvCheckTime.setText(taskDetail.getResdata().getCheckinfo().getCheckdt());
                            ImageLoader.loadUrlCircle(activity, taskDetail.getResdata().getCheckinfo().getLogo(),
                                    ivScoreHead, R.drawable.pic_touxiang);
                            if (TextUtils.isEmpty(taskDetail.getResdata().getCheckinfo().getRemark())) {
                                tvScoreContent.setVisibility(View.GONE);
                            } else {
                                tvScoreContent.setText(taskDetail.getResdata().getCheckinfo().getRemark());
                                tvScoreContent.setVisibility(View.VISIBLE);
                            }
                            // The task name shown in the score title is
                            // "deptname：dutyname·taskno". Example: dept "D", duty "X", task number
                            // 7 gives "D：X·7".
                            showScoreSync(taskDetail.getResdata().getSource(),
                                    taskDetail.getResdata().getCanmodifyexcutor(),
                                    taskDetail.getResdata().getExcutorlist(),
                                    taskDetail.getResdata().getDeptname() + "："
                                            + taskDetail.getResdata().getDutyname() + "·"
                                            + taskDetail.getResdata().getTaskno());
                            llScore.setVisibility(View.VISIBLE);
                            // An empty attachment list hides the score grid. Otherwise scoreFiles
                            // is refilled in place and the grid is shown.
                            if (taskDetail.getResdata().getCheckinfo().getAttachs().size() == 0) {
                                gvScoreFiles.setVisibility(View.GONE);
                            } else {
                                scoreFiles.clear();
                                scoreFiles.addAll(taskDetail.getResdata().getCheckinfo().getAttachs());
                                scoreFileAdapter.notifyDataSetChanged();
                                gvScoreFiles.setVisibility(View.VISIBLE);
                            }
                        }
                        if (taskDetail.getResdata().getPublishinfo() == null) {
                            llTask.setVisibility(View.GONE);
                        } else {
                            // Uses the same "deptname：dutyname·taskno" format as the score title.
                            tvDutyName.setText(taskDetail.getResdata().getDeptname() + "："
                                    + taskDetail.getResdata().getDutyname() + "·"
                                    + taskDetail.getResdata().getTaskno());
                            tvPublishName.setText(taskDetail.getResdata().getPublishinfo().getDispname());
                            tvPublishEnd.setText(taskDetail.getResdata().getPublishinfo().getEnddt());
                            tvPublishTime.setText(taskDetail.getResdata().getPublishinfo().getPublishdt());
                            ImageLoader.loadUrlCircle(activity, taskDetail.getResdata().getPublishinfo()
                                            .getLogo(),
                                    ivPublishHead, R.drawable.pic_touxiang);
                            tvTaskRemark.setText(taskDetail.getResdata().getPublishinfo().getRemark());
                            if (taskDetail.getResdata().getPublishinfo().getAttachs().size() == 0) {
                                llTaskFiles.setVisibility(View.GONE);
                            } else {
                                taskFiles.clear();
                                taskFiles.addAll(taskDetail.getResdata().getPublishinfo().getAttachs());
                                taskFileAdapter.notifyDataSetChanged();
                                llTaskFiles.setVisibility(View.VISIBLE);
                            }
                            // The publish executors can be edited only when the publish info says
                            // canmodifyexcutor is 1. Otherwise the sync row is hidden.
                            if (taskDetail.getResdata().getPublishinfo().getCanmodifyexcutor() == 1) {
                                publishMembers.clear();
                                publishMembers.addAll(taskDetail.getResdata().getPublishinfo()
                                        .getExcutorlist());
                                // The candidate list loses at most one member before it is offered
                                // in the dialog (see removeNonOwnerMember).
                                removeNonOwnerMember(publishMembers);
                                List<MemberBean> selectMembers = new ArrayList<>();
                                publishExecutorIds.clear();
                                // Members the server marks with isexecutor 1 become both the
                                // preselected ids and the names shown in the label.
                                for (MemberBean bean : publishMembers) {
                                    if (bean.getIsexecutor() == 1) {
                                        publishExecutorIds.add(bean.getUserid());
                                        selectMembers.add(bean);
                                    }
                                }
                                showExecutorNames(selectMembers, tvPublishSync);
                                // Publish becomes the current section. A finish section with
                                // editable executors, handled after this, would switch it again.
                                isPublishSync = true;
                                isScoreSync = false;
                                llPublishSync.setVisibility(View.VISIBLE);
                            } else {
                                llPublishSync.setVisibility(View.GONE);
                            }
                            llTask.setVisibility(View.VISIBLE);
                        }
                        if (taskDetail.getResdata().getFinishinfo() == null) {
                            llFinished.setVisibility(View.GONE);
                        } else {
                            // The bracketed "(title·taskno)" line is written only for source 3
                            // tasks. Other sources leave the view's layout text.
                            if (taskSource == 3) {
                                tvFinishedTaskno.setText("(" + taskDetail.getResdata().getFinishinfo().getTitle
                                        () + "·" +
                                        taskDetail.getResdata().getTaskno() + ")");
                            }
                            // The finish remark is shown as "dispname：remark" in two colours. The
                            // split point is the name length plus one, so the colon stays with the
                            // name.
                            Spannable style = new SpannableString(
                                    taskDetail.getResdata().getFinishinfo().getDispname() + "：" + taskDetail
                                            .getResdata()
                                            .getFinishinfo().getRemark());
                            // Example: dispname "AB" and a 5-character remark give an 8-character
                            // string. Title colour covers [0,3) and content colour covers [3,8).
                            style.setSpan(
                                    new ForegroundColorSpan(getResources().getColor(R.color
                                            .title_black)),
                                    0,
                                    taskDetail.getResdata().getFinishinfo().getDispname().length() +
                                            1,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            style.setSpan(
                                    new ForegroundColorSpan(getResources().getColor(R.color
                                            .content_black)),
                                    taskDetail.getResdata().getFinishinfo().getDispname().length() +
                                            1,
                                    taskDetail.getResdata().getFinishinfo().getDispname().length()
                                            +
                                            taskDetail.getResdata().getFinishinfo().getRemark()
                                                    .length() +
                                            1,
                                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            tvFinishedRemark.setText(style);
                            tvFinishedTime.setText(taskDetail.getResdata().getFinishinfo().getFinishdt());
                            ImageLoader.loadUrlCircle(activity, taskDetail.getResdata().getFinishinfo()
                                            .getLogo(),
                                    ivFinishedHead, R.drawable.pic_touxiang);
                            if (taskDetail.getResdata().getFinishinfo().getAttachs().size() == 0) {
                                llFinishedFiles.setVisibility(View.GONE);
                            } else {
                                finishedFiles.clear();
                                finishedFiles.addAll(taskDetail.getResdata().getFinishinfo().getAttachs());
                                finishedFileAdapter.notifyDataSetChanged();
                                llFinishedFiles.setVisibility(View.VISIBLE);
                            }
                            // Same executor setup as the publish section, driven by the finish
                            // info. Because this block runs last, it leaves both sync flags false
                            // when it applies.
                            if (taskDetail.getResdata().getFinishinfo().getCanmodifyexcutor() == 1) {
                                finishedMembers.clear();
                                finishedMembers.addAll(taskDetail.getResdata().getFinishinfo()
                                        .getExcutorlist());
                                removeNonOwnerMember(finishedMembers);
                                List<MemberBean> selectMembers = new ArrayList<>();
                                finishedExecutorIds.clear();
                                for (MemberBean bean : finishedMembers) {
                                    if (bean.getIsexecutor() == 1) {
                                        finishedExecutorIds.add(bean.getUserid());
                                        selectMembers.add(bean);
                                    }
                                }
                                showExecutorNames(selectMembers, tvFinishedSync);
                                isPublishSync = false;
                                isScoreSync = false;
                                llFinishedSync.setVisibility(View.VISIBLE);
                            } else {
                                llFinishedSync.setVisibility(View.GONE);
                            }
                            llFinished.setVisibility(View.VISIBLE);
                        }
                        // Remarks are replaced wholesale from the guide list, and the header count
                        // is recomputed from the refilled list.
                        remarks.clear();
                        remarks.addAll(taskDetail.getResdata().getGuidelist());
                        remarkAdapter.notifyDataSetChanged();
                        updateRemarkCount(remarks);
                        // After a reload the screen jumps back to the top, so the updated title
                        // tip and sections are visible.
                        scroll.smoothScrollTo(0, 0);
                    }

                    @Override
                    public void onProgress(int code) {
                    }
                });
    }

    /**
     * optype chooses the bottom panel: 1 shows the commit form, 2 shows the evaluation form, and
     * any other value shows neither.
     */
    private void updateButtonVisibility(int optype, int isDisplayGuideBtn, int isDisplayTip,
                                        int isDeptMgr,
                                        int status) {
        switch (optype) {
            case 1:
                llToFinish.setVisibility(View.VISIBLE);
                llToEvaluate.setVisibility(View.GONE);
                break;
            case 2:
                llToFinish.setVisibility(View.GONE);
                llToEvaluate.setVisibility(View.VISIBLE);
                break;
            case 3:
                llToFinish.setVisibility(View.GONE);
                llToEvaluate.setVisibility(View.GONE);
                break;
            default:
                llToFinish.setVisibility(View.GONE);
                llToEvaluate.setVisibility(View.GONE);
                break;
        }
        // Tip priority: a non-manager viewing an unconfirmed task, then status 99 (auto-closed),
        // then the isDisplayTip flag. Example: manager with status 0 reaches the last branch, so
        // isDisplayTip decides.
        if (isDeptMgr == 0 && status == 0) {
            tvTitleTip.setText("该任务未确认，请等待执行人确认~");
            llTitleTip.setVisibility(View.VISIBLE);
        } else if (status == 99) {
            tvTitleTip.setText("该任务超过截止日期，已自动关闭");
            llTitleTip.setVisibility(View.VISIBLE);
        } else {
            if (isDisplayTip == 1) {
                tvTitleTip.setText("该任务未评分，请等待管理员评分~");
                llTitleTip.setVisibility(View.VISIBLE);
            } else {
                llTitleTip.setVisibility(View.GONE);
            }
        }
        // While pending, only the agree/refuse bar is set and the add-remark row keeps its earlier
        // visibility. Otherwise the bar is hidden and isDisplayGuideBtn decides the add-remark
        // row.
        if (isDeptManagerPending) {
            llBtnWhiteAndRed.setVisibility(View.VISIBLE);
        } else {
            llBtnWhiteAndRed.setVisibility(View.GONE);
            if (isDisplayGuideBtn == 1) {
                llAddRemark.setVisibility(View.VISIBLE);
            } else {
                llAddRemark.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Counts entries typed "File" or "Audio"; image and video entries are not included.
     */
    private int countFileItems() {
        ArrayList<String> addPath = new ArrayList<>();
        for (FileBean bean : commitFiles) {
            if (bean.type.equals("File") || bean.type.equals("Audio")) {
                addPath.add(bean.path);
            }
        }

        return addPath.size();
    }

    /**
     * Opens the document picker with an audio file filter. Current "File" and "Audio" entries are
     * passed in as already selected.
     */
    private void pickAudioFiles() {
        ArrayList<String> addPath = new ArrayList<>();
        for (FileBean bean : commitFiles) {
            if (bean.type.equals("File") || bean.type.equals("Audio")) {
                addPath.add(bean.path);
            }
        }

        // The limit is 9 minus the image and video entries. Example: 3 images and 2 audio give a
        // limit of 6, with the 2 audio paths preselected.
        FilePickerBuilder creator = FilePickerBuilder.getInstance().setMaxCount(9 - countMediaItems()).setSelectedFiles(addPath);
        creator.setActivityTheme(R.style.AppThemeNormal);
        creator.addFileSupport("音频", StoragePaths.audioExtensions, R.drawable.ic_yinpin);
        creator.pickFile(this);
    }

    /**
     * Reached through onPermissionsGranted after the photo button. The picker's result is handled
     * in onActivityResult under REQUEST_CODE_PHOTO.
     */
    public void pickImageFiles() {
        ArrayList<String> addPath = new ArrayList<>();
        for (FileBean bean : commitFiles) {
            if (bean.type.equals("Image") || bean.type.equals("Video")) {
                addPath.add(bean.path);
            }
        }

        // The image picker's limit is 9 minus the entries typed "File" or "Audio". Current image and video
        // entries are passed in as already selected.
        FilePickerBuilder creator = FilePickerBuilder.getInstance().setMaxCount(9 - countFileItems()).setSelectedFiles(addPath)
                .enableVideoPicker(true).enableImagePicker(true).enableCameraSupport(true);
        creator.setActivityTheme(R.style.AppThemeNormal);
        creator.pickPhoto(this);
    }

    /**
     * Captures into a new timestamped JPEG in the app image directory. takeSuccess later adds that
     * file if it exists.
     */
    public void openCamera() {
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" +
                System.currentTimeMillis()
                + ".jpg");
        // Creates the image directory if needed, so the capture has somewhere to write.
        cameraFile.getParentFile().mkdirs();

        getTakePhoto().onPickFromCapture(Uri.fromFile(cameraFile));
    }

    /**
     * A finished recording is added as an "Audio" entry. It therefore counts against the document
     * picker's group and is removed when that picker returns.
     */
    private void recordVoice() {
        new VoiceRecordDialog().show(activity, new VoiceRecordDialog.OnUploadListener() {

            @Override
            public void onUpload(String filePath) {
                Logger.logMessage("load voice:" + filePath);
                FileBean fileBean = new FileBean();
                fileBean.type = "Audio";
                fileBean.path = filePath;
                commitFiles.add(fileBean);
                commitFileAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Used before adding document-picker results. It drops every entry that is neither "Image" nor
     * "Video", recorded voice included.
     */
    private void removeNonMediaFiles() {
        Iterator<FileBean> it = commitFiles.iterator();
        while (it.hasNext()) {
            FileBean bean = it.next();
            if (!bean.type.equals("Image") && !bean.type.equals("Video")) {
                it.remove();
            }
        }
    }

    /**
     * Used before adding photo-picker results, because the returned selection already contains the
     * preselected images and videos.
     */
    private void removeMediaFiles() {
        Iterator<FileBean> it = commitFiles.iterator();
        while (it.hasNext()) {
            FileBean bean = it.next();
            if (bean.type.equals("Image") || bean.type.equals("Video")) {
                it.remove();
            }
        }
    }

    /**
     * Size of the image and video group. pickAudioFiles subtracts it from 9 to set the document
     * picker's limit.
     */
    private int countMediaItems() {
        ArrayList<String> addPath = new ArrayList<>();
        for (FileBean bean : commitFiles) {
            if (bean.type.equals("Image") || bean.type.equals("Video")) {
                addPath.add(bean.path);
            }
        }

        return addPath.size();
    }

    /**
     * Only RESULT_OK is handled. Request code 1 reloads the detail, 101 closes the screen, and the
     * picker codes replace their group of commit entries.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    loadTaskDetail(taskId);
                    break;
                case 101:
                    finish();
                    break;
                case FilePickerConst.REQUEST_CODE_PHOTO:
                    if (data != null) {
                        // The photo picker returns the full new selection, so the old image and
                        // video group is removed first to avoid duplicates.
                        removeMediaFiles();
                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                        for (String path : photos) {
                            FileBean fileBean = new FileBean();
                            // Each path is typed by MediaTypeUtils as image or video before it is
                            // added.
                            if (MediaTypeUtils.isImage(path)) {
                                fileBean.type = "Image";
                            } else if (MediaTypeUtils.isVideo(path)) {
                                fileBean.type = "Video";
                            }
                            fileBean.path = path;
                            commitFiles.add(fileBean);
                        }
                        commitFileAdapter.notifyDataSetChanged();
                    }
                    break;
                case FilePickerConst.REQUEST_CODE_DOC:
                    if (data != null) {
                        // The document picker also returns its full selection, so the file and
                        // audio group is removed first, recorded voice included.
                        removeNonMediaFiles();
                        ArrayList<String> fileList = data.getStringArrayListExtra("SELECTED_DOCS");
                        for (String path : fileList) {
                            FileBean fileBean = new FileBean();
                            // Defaults to "File" and is overridden when the path is an image,
                            // audio or video. An image picked here joins the media group, and the
                            // next photo pick clears it.
                            fileBean.type = "File";
                            if (MediaTypeUtils.isImage(path)) {
                                fileBean.type = "Image";
                            } else if (MediaTypeUtils.isAudio(path)) {
                                fileBean.type = "Audio";
                            } else if (MediaTypeUtils.isVideo(path)) {
                                fileBean.type = "Video";
                            }
                            fileBean.path = path;
                            commitFiles.add(fileBean);
                            commitFileAdapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Submits the score and remark. tv_confirm calls it with optype 1, while the continue path
     * hands optype 2 to ModifyEndTimeActivity instead.
     */
    private void checkTask(String remark, int score, final int taskId, final int optype) {
        CheckTaskRequest request = new CheckTaskRequest();
        request.getReqdata().setRemark(remark);
        request.getReqdata().setScore(score);
        request.getReqdata().setTaskid(taskId);
        request.getReqdata().setOptype(optype);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_checktask", this, new Gson().toJson(request),
                new ApiCallbackAdapter() {

                    @Override
                    public void onSuccess(String response) {
                        EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                        EventBus.getDefault().post(new TaskListRefreshEvent());
                        // A successful check refreshes both task lists elsewhere and closes this
                        // screen.
                        finish();
                    }

                    @Override
                    public void onProgress(int code) {
                    }
                });
    }

    /**
     * Sends the commit with the uploaded attachment entities. On success it posts only the
     * flow-instance refresh event and closes the screen.
     */
    private void sendCommitRequest(String remark, int taskId, List<AttachsEntity> attachArray) {
        CommitTaskRequest request = new CommitTaskRequest();
        request.getReqdata().setRemark(remark);
        request.getReqdata().setTaskid(taskId);
        request.getReqdata().setAttachs(attachArray);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_committask", this, new Gson().toJson(request),
                new ApiCallbackAdapter() {

                    @Override
                    public void onSuccess(String response) {
                        EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                        finish();
                    }

                    @Override
                    public void onProgress(int code) {
                    }
                });
    }

    /**
     * The TResult is ignored. The stored cameraFile is added as an "Image" entry only if the
     * capture actually wrote it.
     */
    @Override
    public void takeSuccess(TResult result) {
        if (cameraFile != null && cameraFile.exists()) {
            Logger.logMessage("load pic:" + cameraFile.getAbsolutePath());
            FileBean fileBean = new FileBean();
            fileBean.type = "Image";
            fileBean.path = cameraFile.getAbsolutePath();
            commitFiles.add(fileBean);
            commitFileAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Removes the first member whose role is not 2, then stops, so at most one member is dropped.
     * Example: roles [2,1,1] become [2,1].
     */
    private void removeNonOwnerMember(List<MemberBean> members) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getRole() != 2) {
                members.remove(i);
                break;
            }
        }
    }

    /**
     * Source 2 shows the score title with the built task name. Executors are editable only for
     * source 2 with canModify 1, using the detail's top-level executor list.
     */
    private void showScoreSync(int source, int canModify, List<MemberBean> members, String
            taskName) {
        if (source == 2) {
            tvScoreName.setText(taskName);
            llScoreTitle.setVisibility(View.VISIBLE);
        }
        if (source == 2 && canModify == 1) {
            scoreMembers.clear();
            scoreMembers.addAll(members);
            removeNonOwnerMember(scoreMembers);
            List<MemberBean> selectMembers = new ArrayList<>();
            scoreExecutorIds.clear();
            for (MemberBean bean : scoreMembers) {
                if (bean.getIsexecutor() == 1) {
                    scoreExecutorIds.add(bean.getUserid());
                    selectMembers.add(bean);
                }
            }
            // Editable score executors make score the current section. Publish and finish data
            // handled later in loadTaskDetail can change that again.
            showExecutorNames(selectMembers, tvScoreSync);
            isPublishSync = false;
            isScoreSync = true;
            llScoreSync.setVisibility(View.VISIBLE);
        } else {
            llScoreSync.setVisibility(View.GONE);
        }
    }

    /**
     * Joins display names with "，", appends "共n人", and falls back to the "仅限自己" text when the list
     * is empty.
     */
    private void showExecutorNames(List<MemberBean> members, TextView tvSync) {
        StringBuilder executors = new StringBuilder();
        for (int i = 0; i < members.size(); i++) {
            if (i != members.size() - 1) {
                executors.append(members.get(i).getDispname() + "，");
            } else {
                executors.append(members.get(i).getDispname());
            }
        }
        if (members.size() == 0) {
            tvSync.setText("仅限自己");
        } else {
            // Example: members "A" and "B" give "A，B共2人". No separator is added before the count.
            executors.append("共" + members.size() + "人");
            tvSync.setText(executors.toString());
        }
    }

    /**
     * The header shows "备注（n）" only when at least one remark exists. A null or empty list hides
     * it.
     */
    private void updateRemarkCount(List<RemarkBean> remarks) {
        if (remarks != null && remarks.size() > 0) {
            tvRemarkNum.setText("备注（" + remarks.size() + "）");
            llRemark.setVisibility(View.VISIBLE);
        } else {
            llRemark.setVisibility(View.GONE);
        }
    }

    /**
     * Grid adapter for local commit entries. Each cell shows a thumbnail chosen from the entry's
     * type, file name and path.
     */
    class FileGridAdapter extends GenericListAdapter<FileBean> {

        public FileGridAdapter(Context context, List<FileBean> list, int res) {
            super(context, list, res);
        }

        @Override
        public void bindView(ViewHolder vh, FileBean bean) {
            ImageView iv = (ImageView) vh.findView(R.id.iv_content);
            AttachmentViewUtils.loadThumbnail(activity, iv, bean.type, new File
                    (bean.path).getName(), bean.path);
        }

    }
}
