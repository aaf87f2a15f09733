/*
 * Creates or edits a task for a duty: it gathers either an end date or a direct leader score, a
 * remark, up to nine attachments and a set of executors, then uploads new attachments and sends
 * one create-task request. `start` opens a new task with duty data in the extras, and
 * `startModify` opens an existing task by id. In that case `initViews` fetches the detail and its
 * callback rebuilds the form. The fields `taskMode`, `score4`, `files`, `members`, `executorIds`
 * and the tag on `tvSync` are shared state that every handler reads. Submitting runs from `click`
 * through validation to `submitTask`, the upload, `createTask`, the refresh events and `finish`.
 * Attachments go from `click` through `checkPermissions` and `onPermissionsGranted` to
 * `FileUploadHelper`, and results return via `onActivityResult` or `takeSuccess`.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jph.takephoto.model.TResult;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.FileAdapter;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.SyncDepartMemberDialog;
import com.cyrato.newline.xibenstock.event.DepartmentDetailEvent;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.event.TaskListRefreshEvent;
import com.cyrato.newline.xibenstock.net.bean.MemberBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentMemberRequest;
import com.cyrato.newline.xibenstock.net.request.task.CreateTaskRequest;
import com.cyrato.newline.xibenstock.net.request.task.GetTaskDetailRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentMemberResponse;
import com.cyrato.newline.xibenstock.net.response.task.GetTaskDetailResponse;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.FileUploadHelper;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.cyrato.newline.xibenstock.util.OnSelectListener;
import com.cyrato.newline.xibenstock.widgets.DatePickerView;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;
import com.cyrato.newline.xibenstock.widgets.WarpLinearLayout;
import com.cyrato.newline.xibenstock.widgets.WiperSwitch;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;
import app.net.log.DebugLog;
import com.bigkoo.pickerview.configure.PickerOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements `OnDateSelectListener` so the date picker created in `initViews` reports the picked
 * date back through `onDateSelected`.
 */
public class ReleaseTasksActivity  extends BaseTakePhotoActivity  implements DatePickerView.OnDateSelectListener {

    @BindView(R.id.tv_left)
    TextView tvLeft;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.wsSwitch)
    WiperSwitch wiper;
    @BindView(R.id.line)
    View line;
    @BindView(R.id.ll_direct_evaluate)
    LinearLayout llDirectEvaluate;
    @BindView(R.id.tv_dutyname)
    TextView tvDutyName;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.et_input)
    EditText etRemark;
    @BindView(R.id.gv_file)
    GridViewInScrollView gvFiles;
    @BindView(R.id.ratingBar)
    RatingBar ratingScore;
    @BindView(R.id.wrapView)
    WarpLinearLayout wrap_ll;
    @BindView(R.id.tv_tongbu)
    TextView tvSync;
    @BindView(R.id.ll_sync_task)
    LinearLayout llSyncTask;
    @BindView(R.id.ll_time)
    LinearLayout llEndTime;
    @BindView(R.id.ll_isboss)
    LinearLayout llIsBoss;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;

    private DatePickerView datePicker;
    /**
     * Last date picked, starting at the current date; `pickDate` uses it to preselect the picker,
     * and it is stored even when the pick is rejected as before today.
     */
    private String date;
    /**
     * `taskMode` is sent as the create type: 1 needs an end date, 2 is a direct leader score (end
     * date forced to today), 3 is set for non-boss tasks; `score4` is the tapped rating label,
     * where 0 means unscored and blocks submit in mode 2.
     */
    private int taskMode, dutyId, mgrUserId, deptId, score4;
    private String dutyName;
    /**
     * Overwritten in `initViews` by the "content" extra, which `startModify` never puts, so it is
     * null in edit mode until the detail response sets it.
     */
    private String remark = "";
    /**
     * Attachments shown in the grid; an entry with `ae` set came from the server and is reused as
     * is, an entry without `ae` is a local file that `submitTask` uploads.
     */
    private ArrayList<FileBean> files;
    private FileAdapter fileAdapter;
    private FileUploadHelper attachHelper = new FileUploadHelper();
    /**
     * Department members or the executor list from the task detail; handed to
     * `SyncDepartMemberDialog` for selection.
     */
    private List<MemberBean> members;
    /**
     * Selected executor user ids; `loadDeptMembers` and `showExecutors` append to it, the dialog
     * replaces it, and `createTask` sends it only when the `tvSync` tag is false.
     */
    private List<Integer> executorIds = new ArrayList<>();
    /**
     * 0 for a new task; in edit mode it is replaced by the id from the detail response and sent
     * with the create request.
     */
    private int taskId = 0;
    /**
     * `isBoss` shows the leader section, `canSyncTask` shows the executor-selection row,
     * `isModify` selects the edit path in `initViews`.
     */
    private boolean isBoss, canSyncTask, isModify;

    @Override
    public void bindViews() {
        this.setContentView(R.layout.activity_release_tasks);
        // Bind after `setContentView` so the `@BindView` fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {

        // Every attachment button in `click` checks this limit of 9 before launching a picker.
        attachHelper.maxCount = 9;
        score4 = 0;
        members = new ArrayList<>();
        tvLeft.setText("保存");
        tvRight.setText("发布");
        showNavLeft();
        setNavTitle(getResources().getString(R.string.release_tasks));
        // 初始化评分标签
        RatingLabelUtil.bindRatingLabels(this, wrap_ll, ratingScore, new OnSelectListener() {

            @Override
            public void onSelect(int rating) {
                // The label tap only records the rating; submit checks it is nonzero when
                // `taskMode` is 2.
                score4 = rating;
            }
        });

        // 初始化变量
        taskMode = 1;
        // Default date so the picker opens on today before anything is chosen.
        date = DateUtils.getCurrentDate();

        // Extras missing from the launching intent fall back to 0, false or null; `startModify`
        // sends only `taskId` and `isModify`, so the rest comes from the detail request.
        taskId = getIntent().getIntExtra("taskId", 0);
        isBoss = getIntent().getBooleanExtra("isBoss", false);
        dutyId = getIntent().getIntExtra("dutyid", 0);
        dutyName = getIntent().getStringExtra("dutyname");
        remark = getIntent().getStringExtra("content");
        mgrUserId = getIntent().getIntExtra("mgruserid", 0);
        deptId = getIntent().getIntExtra("deptid", 0);
        isModify = getIntent().getBooleanExtra("isModify", false);
        // The row for choosing executors is offered only to a non-boss user who is the manager
        // given by "mgruserid"; for example, `isBoss` false and `mgrUserId` equal to the logged-in
        // user id gives true.
        if (!isBoss && mgrUserId == UserSession.getInstance().getUserInfo(this).getUserid()) {
            canSyncTask = true;
        } else {
            canSyncTask = false;
        }

        files = new ArrayList<>();

        // The adapter wraps the same `files` list, so any change to `files` followed by
        // `notifyDataSetChanged` refreshes the grid.
        fileAdapter = new FileAdapter(this, files, R.layout.item_grid);

        gvFiles.setAdapter(fileAdapter);

        datePicker = new DatePickerView(new PickerOptions(1));
        // The listener is assigned before `initPickerView`, and picks arrive in `onDateSelected`.
        datePicker.onDateSelectListener = this;
        datePicker.initPickerView();

        // Checking the switch moves to mode 2, showing the score section and hiding the end date;
        // unchecking returns to mode 1 with the end date shown.
        wiper.setOnChangedListener(new WiperSwitch.OnChangedListener() {
            @Override
            public void onChanged(WiperSwitch wiperSwitch, boolean bChecked) {
                if (bChecked) {
                    taskMode = 2;// 领导直接评分
                    llEvaluate.setVisibility(View.VISIBLE);
                    llEndTime.setVisibility(View.GONE);
                } else {
                    taskMode = 1;
                    llEvaluate.setVisibility(View.GONE);
                    llEndTime.setVisibility(View.VISIBLE);
                }
            }
        });
        // In edit mode all view setup waits for the detail callback; otherwise the form is
        // configured here from the extras.
        if (isModify) {
            loadTaskDetail(taskId);
        } else {
            // A company user right of 2 removes the direct-evaluate switch, so those users can
            // only use the end-date mode.
            if (SessionCache.company.getUserright() == 2) {
                hideDirectEvaluate();
            }
            // Runs before the switch is reset; for a non-boss it sets `taskMode` to 3 and hides
            // the leader section.
            updateViewsForMode(isBoss);
            wiper.setChecked(false);

            // 如果是领导，需要获取自己的部门成员
            if (mgrUserId == UserSession.getInstance().getUserInfo(this).getUserid()) {
                // Member loading depends only on the manager id matching the current user, not on
                // `isBoss`.
                loadDeptMembers(deptId);
            }
        }
    }

    /**
     * Opens the screen for an existing task; everything except the id is loaded from the server in
     * `loadTaskDetail`.
     */
    public static void startModify(Context context, int taskid) {
        Intent intent = new Intent(context, ReleaseTasksActivity.class);
        intent.putExtra("isModify", true);
        intent.putExtra("taskId", taskid);
        context.startActivity(intent);
    }


    /**
     * Opens the screen for a new task on the given duty; the extras are read back in `initViews`
     * under the same keys.
     */
    public static void start(Context context, boolean isBoss, int dutyid, String dutyname, String content, int mgrUserId, int
            deptId) {
        Intent intent = new Intent(context, ReleaseTasksActivity.class);
        intent.putExtra("isBoss", isBoss);
        intent.putExtra("dutyid", dutyid);
        intent.putExtra("dutyname", dutyname);
        intent.putExtra("content", content);
        intent.putExtra("mgruserid", mgrUserId);
        intent.putExtra("deptid", deptId);
        context.startActivity(intent);
    }

    /**
     * Shows or hides the executor row and the leader section; the row starts unclickable, and
     * `loadDeptMembers` or `loadTaskDetail` enable it once `members` is filled, so the dialog
     * never opens on an empty list.
     */
    private void updateViewsForMode(boolean isBoss) {
        if (canSyncTask) {
            llSyncTask.setClickable(false);
            llSyncTask.setVisibility(View.VISIBLE);
        } else {
            llSyncTask.setVisibility(View.GONE);
        }

        tvDutyName.setText(dutyName);
        if (!isBoss) {
            taskMode = 3;
            llIsBoss.setVisibility(View.GONE);
        } else {
            llIsBoss.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fetches the department members, drops one non-leader, records every remaining id as an
     * executor, marks the selection as the whole department and enables the executor row.
     */
    private void loadDeptMembers(int deptId) {

        GetDepartmentMemberRequest request = new GetDepartmentMemberRequest();
        request.getReqdata().setDeptid(deptId);

        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmemberlist", this, new Gson().toJson(request), new
                ApiCallbackAdapter() {

                    @Override
                    public void onSuccess(String json) {

                        GetDepartmentMemberResponse response = EsbClient.parseResponse(json,
                                GetDepartmentMemberResponse.class);
                        // Only `members` is cleared; the ids below are appended to whatever
                        // `executorIds` already holds.
                        members.clear();
                        members.addAll(response.getResdata());
                        // Removes only the first member whose role is not 2, so the ids collected
                        // below include any later non-role-2 members.
                        removeNonLeader(members);

                        for (int i = 0; i < members.size(); i++) {
                            executorIds.add(members.get(i).getUserid());
                        }
                        tvSync.setText("部门全体执行授权人");
                        // A true tag makes `createTask` send executorpart 1 without an id list.
                        tvSync.setTag(true);// 标记部门全员
                        llSyncTask.setClickable(true);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * 获取详情
     *
     * @param taskid
     */
    private void loadTaskDetail(int taskid) {
        // Fetches an existing task and restores the form from whichever info block matches its
        // source: 1 is publish info with end date and executors, 2 is check info with the direct
        // score, 3 is finish info for a non-boss task.
        GetTaskDetailRequest request = new GetTaskDetailRequest();
        request.getReqdata().setTaskid(taskid);

        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_gettaskdetail", this, new Gson().toJson(request), new
                ApiCallbackAdapter() {

                    @Override
                    public void onSuccess(String json) {
                        GetTaskDetailResponse response = EsbClient.parseResponse(json,
                                GetTaskDetailResponse.class);

                        taskId = response.getResdata().getTaskid();
                        dutyId = response.getResdata().getDutyid();
                        dutyName = response.getResdata().getDutyname();

                        // A source outside 1 to 3 leaves `remark` null from the extras, so
                        // `setSelection(remark.length())` below would throw.
                        switch (response.getResdata().getSource()) {
                            case 1:
                                remark = response.getResdata().getPublishinfo().getRemark();
                                isBoss = true;
                                wiper.setChecked(false);
                                llEndTime.setVisibility(View.VISIBLE);
                                llEvaluate.setVisibility(View.GONE);
                                if (SessionCache.company.getUserright() == 2) {
                                    hideDirectEvaluate();
                                }
                                tvTime.setText(response.getResdata().getPublishinfo().getEnddt());
                                if (response.getResdata().getPublishinfo().getExcutorlist() != null) {
                                    members.clear();
                                    members.addAll(response.getResdata().getPublishinfo().getExcutorlist());
                                }
                                files.clear();
                                // Server attachments are wrapped by `toFileBean` so they keep
                                // their `ae` and are not uploaded again on submit.
                                for (AttachsEntity ae : response.getResdata().getPublishinfo().getAttachs()) {
                                    files.add(toFileBean(ae));
                                }
                                fileAdapter.notifyDataSetChanged();
                                break;
                            case 2:
                                remark = response.getResdata().getCheckinfo().getRemark();
                                isBoss = true;
                                wiper.setChecked(true);
                                llEndTime.setVisibility(View.GONE);
                                llEvaluate.setVisibility(View.VISIBLE);
                                taskMode = 2;// 领导直接评分
                                score4 = response.getResdata().getCheckinfo().getScore();
                                // Restores the star count directly, while the label below is
                                // selected separately.
                                ratingScore.setStar(score4);
                                // WarpLinearLayout has no setScore: the restored score's label (children -5, 1, 2, 3, 5
                                // from RatingLabelUtil.bindRatingLabels) is picked as a tap would.
                                int labelIndex = java.util.Arrays.asList(-5, 1, 2, 3, 5).indexOf(score4);
                                // For a score of 3 the index is 3 and the fourth child is clicked;
                                // a score not in the list gives -1 and no label is selected.
                                if (labelIndex >= 0) {
                                    wrap_ll.getChildAt(labelIndex).performClick();
                                }
                                files.clear();
                                for (AttachsEntity ae : response.getResdata().getCheckinfo().getAttachs()) {
                                    files.add(toFileBean(ae));
                                }
                                fileAdapter.notifyDataSetChanged();
                                break;
                            case 3:
                                remark = response.getResdata().getFinishinfo().getRemark();
                                // `isBoss` false makes `updateViewsForMode` set `taskMode` to 3
                                // and hide the leader section.
                                isBoss = false;
                                if (response.getResdata().getFinishinfo().getExcutorlist() != null) {
                                    members.clear();
                                    members.addAll(response.getResdata().getFinishinfo().getExcutorlist());
                                }
                                files.clear();
                                for (AttachsEntity ae : response.getResdata().getFinishinfo().getAttachs()) {
                                    files.add(toFileBean(ae));
                                }
                                fileAdapter.notifyDataSetChanged();
                                break;
                            default:
                                break;
                        }
                        // Executors can be changed only on a source-3 task whose detail reports
                        // isdeptmgr 1.
                        if (response.getResdata().getSource() == 3 && response.getResdata().getIsdeptmgr() == 1) {
                            canSyncTask = true;
                        } else {
                            canSyncTask = false;
                        }

                        updateViewsForMode(isBoss);
                        // Enabled unconditionally because `members` has just been filled from the
                        // detail.
                        llSyncTask.setClickable(true);

                        etRemark.setText(remark);
                        // Places the cursor after the restored remark; this needs `remark` to be
                        // non-null.
                        etRemark.setSelection(remark.length());
                        // Rebuilds the executor summary from the `isexecutor` flags in the loaded
                        // list.
                        showExecutors(members);
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    /**
     * 隐藏直接评分布局
     */
    private void hideDirectEvaluate() {
        // The divider is hidden with the row so no stray line remains.
        llDirectEvaluate.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    /**
     * 显示执行人
     */
    private void showExecutors(List<MemberBean> members) {
        // Collects members flagged `isexecutor` 1 into `executorIds` and a name list joined by
        // full-width commas, then marks the whole department when every member is selected; for
        // example, 3 members with 2 flagged (A and B) shows "A，B共2人" with tag false.
        StringBuilder execuNames = new StringBuilder();
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getIsexecutor() == 1) {
                executorIds.add(members.get(i).getUserid());
                execuNames.append(members.get(i).getDispname()).append("，");
            }
        }
        // 如果全部人员已选择，标记为全部
        if (executorIds.size() == members.size()) {
            tvSync.setText("部门全体执行授权人");
            tvSync.setTag(true);
        } else {
            tvSync.setTag(false);
            int index = execuNames.length();
            String str = execuNames.toString();
            // With no flagged member the text is left as it was and only the tag is set to false;
            // otherwise `index - 1` drops the trailing comma.
            if (index != 0) {
                tvSync.setText(str.substring(0, index - 1) + "共" + executorIds.size() + "人");
            }
        }
    }

    /**
     * 从成员列表中移除第一个角色不为 2 的成员
     */
    private void removeNonLeader(List<MemberBean> members) {
        // The `break` stops after the first removal; for roles [2, 1, 1] only index 1 is removed,
        // leaving [2, 1].
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getRole() != 2) {
                members.remove(i);
                break;
            }
        }
    }

    @OnClick({R.id.tv_left, R.id.tv_right, R.id.ll_time, R.id.iv_photo, R.id.iv_camera, R.id.iv_file,
        R.id.iv_voice, R.id.ll_sync_task})
    void click(View view) {
        // Snapshot of the current attachment count, checked against the limit by each attachment
        // button.
        int attachCount = files.size();
        switch (view.getId()) {
            case R.id.tv_left://保存
                // Saving requires a time only while the leader section is visible in mode 1,
                // whereas publishing below checks the end-time row instead.
                if (llIsBoss.getVisibility() == View.VISIBLE && taskMode == 1 &&
                    TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请选择时间");
                    return;
                }
                if (taskMode == 2 && score4 == 0) {
                    CommonUtils.showToast(activity, "未评分");
                    return;
                }
                if (TextUtils.isEmpty(etRemark.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请输入描述");
                    return;
                }
                // The progress dialog is dismissed on upload failure in `submitTask`; on success
                // the activity finishes.
                CommonUtils.showProgress(activity, "保存中");
                submitTask(1);//执行的是保存任务的操作
                break;
            case R.id.tv_right://执行的是发布任务的操作
                if (llEndTime.getVisibility() == View.VISIBLE && taskMode == 1 &&
                    TextUtils.isEmpty(tvTime.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请选择时间");
                    return;
                }
                if (taskMode == 2 && score4 == 0) {
                    CommonUtils.showToast(activity, "未评分");
                    return;
                }
                if (TextUtils.isEmpty(etRemark.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请输入描述");
                    return;
                }
                CommonUtils.showProgress(activity, "发起中");
                submitTask(2);
                break;
            case R.id.ll_time:
                pickDate();
                break;
            case R.id.iv_photo:
                if (attachCount >= attachHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择" + attachHelper.maxCount + "个附件");
                } else {
                    // Permission results arrive asynchronously, so the button id is remembered for
                    // `onPermissionsGranted` to pick the action; photo and camera need storage and
                    // camera permissions.
                    pendingActionId3 = R.id.iv_photo;
                    checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA});
                }
                break;
            case R.id.iv_camera:
                if (attachCount >= attachHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择" + attachHelper.maxCount + "个附件");
                } else {
                    pendingActionId3 = R.id.iv_camera;
                    checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA});
                }

                break;
            case R.id.iv_file:
                if (attachCount >= attachHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择" + attachHelper.maxCount + "个附件");
                } else {
                    pendingActionId3 = R.id.iv_file;
                    // Document picking asks only for storage permission.
                    checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                }

                break;
            case R.id.iv_voice:
                if (attachCount >= attachHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择" + attachHelper.maxCount + "个附件");
                } else {
                    pendingActionId3 = R.id.iv_voice;
                    // Voice recording needs storage and audio permissions.
                    checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.RECORD_AUDIO});
                }
                break;

            case R.id.ll_sync_task:
                // The dialog starts from the current ids and members; on confirm the returned ids
                // replace `executorIds`, an empty selection reads "仅限自己", and the tag follows
                // `isAll` for `createTask`.
                new SyncDepartMemberDialog().show(activity, executorIds, members, new SyncDepartMemberDialog
                        .OnMembersConfirmedListener() {
                    @Override
                    public void onConfirmed(List<Integer> ids, List<String> names, boolean isAll, String resultText) {
                        DebugLog.info("select id: " + ids);
                        DebugLog.info("select names: " + names);
                        executorIds = ids;
                        if (isAll) {
                            tvSync.setText("部门全体执行授权人");
                        } else if (ids.size() == 0) {
                            tvSync.setText("仅限自己");
                        } else {
                            tvSync.setText(resultText);
                        }
                        tvSync.setTag(isAll);
                    }
                });
                break;

            default:
                break;
        }
    }

    /**
     * Id of the attachment button that requested permissions; 0 until one is tapped, which matches
     * no action.
     */
    private int pendingActionId3;

    @Override
    public void onPermissionsGranted() {
        // Runs the base handling first, then launches the action remembered in `pendingActionId3`.
        super.onPermissionsGranted();
        if (pendingActionId3 == R.id.iv_photo) {
            attachHelper.pickMediaFiles(files, this);
        } else if (pendingActionId3 == R.id.iv_camera) {
            // The capture target file is kept so `takeSuccess` can attach it after the camera
            // returns.
            cameraFile = attachHelper.capturePhoto(this);
        } else if (pendingActionId3 == R.id.iv_file) {
            attachHelper.launchDocumentPicker(files, this);
        } else if (pendingActionId3 == R.id.iv_voice) {
            attachHelper.recordVoice(files, this, fileAdapter);
        }
    }

    /**
     * 提交任务
     *
     * @param optype 操作类型：1表示“保存”，2表示“发布”
     */
    void submitTask(final int optype) {

        // Splits `files` into server attachments, reused directly, and local files, which are
        // uploaded before `createTask` runs.
        final List<AttachsEntity> attachs = new ArrayList<>();

        if (files.size() > 0) {
            List<File> fileList = new ArrayList<>();
            for (FileBean fileBean : files) {
                if (fileBean.ae == null) {
                    fileList.add(new File(fileBean.path));
                } else {
                    attachs.add(fileBean.ae);
                }
            }
            // Runs whenever any attachment exists, even when every attachment is from the server
            // and the upload list is empty; the upload result is appended after the reused
            // entries, so 2 server files and 1 local file give 3 attachments.
            EsbClient.uploadFiles(fileList, 1, this, new AttachsCallback() {

                @Override
                public void onError(Exception e) {
                    // Only the error path dismisses progress here, leaving the form as it was so
                    // the user can retry.
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(activity, "附件上传失败");
                }

                @Override
                public void onSuccess(List<AttachsEntity> list) {
                    attachs.addAll(list);
                    createTask(taskMode, dutyId, tvTime.getText().toString().trim(), etRemark.getText().toString().trim(), score4, attachs,
                            optype);
                }
            });
        } else {
            // With no attachments the request goes straight out with an empty list.
            createTask(taskMode, dutyId, tvTime.getText().toString().trim(), etRemark.getText().toString().trim(), score4, attachs, optype);
        }
    }

    /**
     * 创建任务
     *
     * @param createType 创建类型
     * @param executorId 职责id
     * @param endDt      任务必须完成的日期
     * @param remark     说明情况
     * @param score      审核评分
     * @param attach     说明情况的附件
     * @param optype     操作类型：1表示“保存”，2表示“发布”
     */
    private void createTask(final int createType, final int executorId, final String endDt, final String remark, final int score, final List<AttachsEntity> attach, final int optype) {
        // Builds the create request from the form values and executor choice, sends it, and on
        // success refreshes other screens and opens the task list.
        CreateTaskRequest request = new CreateTaskRequest();
        request.getReqdata().setCreatetype(createType);
        request.getReqdata().setDutyid(executorId);
        // In mode 2 the leader scores immediately, so the end date is today rather than the picked
        // value.
        if (createType == 2) {
            request.getReqdata().setEnddt(DateUtils.getToday());
        } else {
            request.getReqdata().setEnddt(endDt);
        }
        // A tag that was never set, as for a user who never loaded members, counts as the whole
        // department; only an explicit false sends executorpart 2 with `executorIds`.
        boolean isAll = tvSync.getTag() == null ? true : (boolean) tvSync.getTag();
        request.getReqdata().setRemark(remark);
        request.getReqdata().setScore(score);
        request.getReqdata().setAttachs(attach);
        request.getReqdata().setOptype(optype);
        // 0 for a new task; in edit mode it is the id from the detail response.
        request.getReqdata().setTaskid(taskId);
        if (isAll) {
            request.getReqdata().setExecutorpart(1);
        } else {
            request.getReqdata().setExecutorpart(2);
            request.getReqdata().setExecutorarray(executorIds);
        }
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_createtask", this, new Gson().toJson(request), new
                ApiCallbackAdapter() {

                    @Override
                    public void onSuccess(String json) {
                        Bundle args = new Bundle();
                        args.putInt("dutyid", executorId);
                        args.putString("dutyname", dutyName);
                        args.putString("content", ReleaseTasksActivity.this.remark);
                        // The three events tell listening screens to reload; the task list is then
                        // opened with the activity's own `remark` field rather than the submitted
                        // text, and this screen finishes.
                        EventBus.getDefault().post(new TaskListRefreshEvent());
                        EventBus.getDefault().post(new DepartmentDetailEvent());
                        EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                        TaskListActivity.start(activity, executorId, dutyName, 0, 0, ReleaseTasksActivity.this.remark, true);
                        finish();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    @Override
    public void initData() {
        // Grid item listeners work on the same `files` list and adapter the rest of the activity
        // uses.
        attachHelper.bindItemListeners(gvFiles, fileAdapter, this, files);
    }

    /**
     * Marks an entry as already uploaded by setting `ae`; `path` stays unset, which is why
     * `submitTask` only builds a File when `ae` is null.
     */
    private FileBean toFileBean(AttachsEntity ae) {
        FileBean bean = new FileBean();
        bean.type = ae.getFt();
        bean.ae = ae;
        return bean;
    }

    public void pickDate() {
        String mDateText = date;
        // Preselects only when the stored date is at least 10 characters long and splits on "-"
        // into three or more parts, passed as year, month and day; otherwise the picker opens on
        // its own default.
        if (!TextUtils.isEmpty(mDateText) && mDateText.length() >= 10) {
            String arr[] = mDateText.split("-");
            if (arr != null && arr.length >= 3) {
                String year = arr[0];
                String month = arr[1];
                String date = arr[2];
                datePicker.setSelectedDate(year, month, date);
            }
        }
        datePicker.show();
    }

    @Override
    public void onDateSelected(String date) {
        // Strips the 年, 月 and 日 characters from the picker text, and whatever remains is stored
        // and shown.
        String selectDate = date.replaceAll("年", "").replaceAll("月", "").replaceAll("日", "");
        this.date = selectDate;
        // A date before today is rejected with a toast and `tvTime` keeps its previous value,
        // though `date` has already been updated for the next preselect.
        if (DateUtils.isBeforeToday(selectDate)) {
            CommonUtils.showToast(this, "请选择今天之后的日期");
        } else {
            tvTime.setText(selectDate);
        }
    }

    /**
     * Set by `capturePhoto` in `onPermissionsGranted` and read in `takeSuccess` when the photo
     * result arrives.
     */
    private File cameraFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The base class sees the result first, then the helper adds any picked file to `files`
        // and refreshes the adapter.
        attachHelper.onActivityResult(requestCode, resultCode, data, files, fileAdapter);
    }

    @Override
    public void takeSuccess(TResult result) {
        // Camera and photo results from the base take-photo flow are added to the grid using the
        // file prepared at capture time.
        attachHelper.addPhotoResult(result, cameraFile, files, fileAdapter);
    }

}
