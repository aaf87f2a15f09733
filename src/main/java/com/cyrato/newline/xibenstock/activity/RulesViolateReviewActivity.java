/*
 * Reports a violation of a duty rule by creating a task. The rule and a content title arrive in
 * the Intent. Each attachment button checks the 9-file cap, records which button was tapped and
 * requests permissions. onPermissionsGranted then runs the matching FileUploadHelper action.
 * Picked files come back through onActivityResult and takeSuccess into files and fileAdapter.
 * submit requires text, uploads any files, then submitTask sends "pm_task_createtask" with the
 * title-prefixed text, score and attachment entries.
 */
package com.cyrato.newline.xibenstock.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cyrato.newline.xibenstock.net.bean.DutyRulelistBean;
import com.cyrato.newline.xibenstock.net.request.task.CreateTaskRequest;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.FileUploadHelper;
import com.cyrato.newline.xibenstock.util.OnSelectListener;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;
import com.cyrato.newline.xibenstock.widgets.WarpLinearLayout;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RulesViolateReviewActivity extends BaseTakePhotoActivity {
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
    @BindView(R.id.tv_content_title)
    TextView tvContentTitle;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.iv_photo)
    ImageView ivPhoto;
    @BindView(R.id.iv_camera)
    ImageView ivCamera;
    @BindView(R.id.iv_file)
    ImageView ivFile;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.gv_content_subFile)
    GridViewInScrollView gvContentSubFile;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_fillStatusBar)
    TextView tvFillStatusBar;

    @BindView(R.id.wrap_ll)
    WarpLinearLayout wrapLl;
    @BindView(R.id.rating_score)
    RatingBar ratingScore;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;

    /**
     * Picked attachments, shared with fileAdapter and attachmentHelper; its size is what the
     * 9-file cap is checked against.
     */
    private ArrayList<FileBean> files = new ArrayList<>();
    private FileAdapter fileAdapter;
    /**
     * Id of the attachment button whose permission request is pending; onPermissionsGranted
     * dispatches on it.
     */
    private int pendingActionId2;
    /**
     * File returned by capturePhoto, passed back to addPhotoResult when the photo result arrives.
     */
    private File cameraFile;
    private List<AttachsEntity> attachments = new ArrayList<>();
    private FileUploadHelper attachmentHelper = new FileUploadHelper();

    private DutyRulelistBean rule;
    /**
     * Set by submit to the content title plus "，" and prepended to the remark; title "A" and text
     * "B" send "A，B".
     */
    private String titlePrefix = "";

    /**
     * value becomes the content title shown above the input and prefixed to the remark; bean is
     * the rule whose dutyid and archiveid are sent.
     */
    public static void start(Context context, String value, DutyRulelistBean bean) {
        Intent intent = new Intent(context, RulesViolateReviewActivity.class);
        intent.putExtra("contentTitle", value);
        intent.putExtra("bean", bean);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        String contentTitle = getIntent().getStringExtra("contentTitle");
        rule = (DutyRulelistBean) getIntent().getSerializableExtra("bean");

        tvContentTitle.setText(contentTitle);

        setNavTitle("违反制度");

        showNavLeft();

        fileAdapter = new FileAdapter(this, files, R.layout.item_grid);
        gvContentSubFile.setAdapter(fileAdapter);
        // The helper handles item interaction on the attachment grid using the same files list and
        // adapter.
        attachmentHelper.bindItemListeners(gvContentSubFile, fileAdapter, this, files);

        // The compact label variant reports the selected score, which is stored for submitTask.
        RatingLabelUtil.bindCompactRatingLabels(this, wrapLl, ratingScore, new OnSelectListener() {
            @Override
            public void onSelect(int value) {
                score3 = value;
            }
        });
    }

    /**
     * Runs the action for the button that asked for permissions. The camera branch keeps the
     * returned file so takeSuccess can attach it.
     */
    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();

        if (pendingActionId2 == R.id.iv_photo) {
            attachmentHelper.pickMediaFiles(files, this);
        } else if (pendingActionId2 == R.id.iv_camera) {
            cameraFile = attachmentHelper.capturePhoto(this);
        } else if (pendingActionId2 == R.id.iv_file) {
            attachmentHelper.launchDocumentPicker(files, this);
        } else if (pendingActionId2 == R.id.iv_voice) {
            attachmentHelper.recordVoice(files, this, fileAdapter);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_rules_violate_review);
        ButterKnife.bind(this);

        // Caps attachments at 9; each attachment button compares files.size() with this before
        // starting a pick.
        attachmentHelper.maxCount = 9;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The base class sees the result first; the helper then adds any picked file to files and
        // refreshes the adapter.
        super.onActivityResult(requestCode, resultCode, data);

        attachmentHelper.onActivityResult(requestCode, resultCode, data, files, fileAdapter);
    }

    @OnClick({R.id.iv_photo, R.id.iv_camera, R.id.iv_file, R.id.iv_voice, R.id.tv_ok})
    public void onViewClicked(View view) {
        // Counted once per click. For example, with 9 files already held, any attachment button
        // shows the limit toast and returns before pendingActionId2 or permissions are touched.
        int totalFiles = files.size();

        switch (view.getId()) {
            case R.id.iv_photo:
                if (totalFiles >= attachmentHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择" + attachmentHelper.maxCount + "个附件");
                    return;
                }

                pendingActionId2 = R.id.iv_photo;
                // Picking media asks for storage and camera permissions.
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;

            case R.id.iv_camera:
                if (totalFiles >= attachmentHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择" + attachmentHelper.maxCount + "个附件");
                    return;
                }

                pendingActionId2 = R.id.iv_camera;
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                break;

            case R.id.iv_file:
                if (totalFiles >= attachmentHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择" + attachmentHelper.maxCount + "个附件");
                    return;
                }

                pendingActionId2 = R.id.iv_file;
                // Document picking asks only for storage permission; voice recording below adds
                // audio recording permission.
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                break;

            case R.id.iv_voice:
                if (totalFiles >= attachmentHelper.maxCount) {
                    CommonUtils.showToast(activity, "最多只能选择" + attachmentHelper.maxCount + "个附件");
                    return;
                }

                pendingActionId2 = R.id.iv_voice;
                checkPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO});
                break;

            case R.id.tv_ok:
                submit();
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        // Adds the taken photo, using cameraFile from the camera branch, to files and the grid.
        attachmentHelper.addPhotoResult(result, cameraFile, files, fileAdapter);
    }

    /**
     * Score from the compact rating labels; stays 0 until one is chosen.
     */
    private int score3;

    /**
     * Builds the task from the rule's dutyid and archiveid, today's date as enddt, the prefixed
     * remark, score3 and the current attachments. createtype, optype, taskid and executorpart are
     * sent as the fixed values shown.
     */
    void submitTask() {
        String content = titlePrefix + etContent.getText().toString().trim();

        CreateTaskRequest request = new CreateTaskRequest();
        request.getReqdata().setCreatetype(2);
        request.getReqdata().setDutyid(rule.getDutyid());
        request.getReqdata().setEnddt(DateUtils.getToday());
        request.getReqdata().setRemark(content);
        request.getReqdata().setScore(score3);
        request.getReqdata().setAttachs(attachments);
        request.getReqdata().setOptype(2);
        request.getReqdata().setTaskid(0);
        request.getReqdata().setExecutorpart(1);
        request.getReqdata().setArchiveid(rule.getArchiveid());

        EsbClient.fillAppInfo(request);

        // On success the user sees a toast and the screen closes.
        ResponseHandler.sendRequest("pm_task_createtask", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String content) {
                CommonUtils.showToast(activity, "发布成功");
                finish();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * titlePrefix is built before the empty check, but an empty or all-space text stops here with
     * a toast before any dialog or upload.
     */
    void submit() {
        String content = etContent.getText().toString().trim();
        titlePrefix = tvContentTitle.getText().toString() + "，";

        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(activity, "请输入内容");
            return;
        }

        if (files.size() > 0) {
            //有附件的话先上传附件
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            // Converts each picked FileBean path to a File for the single uploadFiles call.
            List<File> files1 = new ArrayList<>();
            for (FileBean bean : files) {
                files1.add(new File(bean.path));
            }

            EsbClient.uploadFiles(files1, 1, this, new AttachsCallback() {
                @Override
                public void onError(Exception e) {
                    // On failure the progress dialog closes and no task is created. attachments
                    // keeps any earlier upload's entries until the next success or file-less submit.
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(activity, "附件上传失败");
                }

                @Override
                public void onSuccess(List<AttachsEntity> list) {
                    attachments.clear();
                    attachments.addAll(list);
                    submitTask();
                }
            });
        } else {
            // Cleared so a file-less submit sends no entries left from an earlier upload.
            attachments.clear();
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            submitTask();
        }
    }
}
