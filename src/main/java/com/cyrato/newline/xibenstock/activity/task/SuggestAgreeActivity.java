/*
 * Screen for accepting a suggestion. The user picks a score, enters a reason and may attach files,
 * then confirming sends a pm_duty_discuss_close request with discuss type 1. The caller passes the
 * suggestion id through start, and initViews reads it back and finishes the screen when it is
 * absent. submit checks the input, uploads any attachments and then calls closeDiscuss. On
 * success, closeDiscuss sets RESULT_OK, posts a RefreshListEvent and closes the screen.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.event.RefreshListEvent;
import com.cyrato.newline.xibenstock.net.request.discuss.CloseDiscussRequest;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 - 建议; 采纳
 */
public class SuggestAgreeActivity extends BaseTakePhotoActivity {

    /**
     * Reason text. It is trimmed and checked in submit, then read and trimmed again in
     * closeDiscuss for the request body.
     */
    @BindView(R.id.et_remark)
    EditTextWithScrollView mEtRemark;

    /**
     * Suggestion id from the intent extra, or -1 when the extra is missing.
     */
    private int discussId;

    /**
     * Starts the screen for a result, so the caller learns through its requestCode and RESULT_OK
     * that the suggestion was closed.
     */
    public static void start(Activity activity, int requestCode, int discussId) {
        Intent intent = new Intent(activity, SuggestAgreeActivity.class);
        intent.putExtra("discussId", discussId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_suggest_agree);
        ButterKnife.bind(this);
        setNavTitle("采纳");
        showNavLeft();
        // Score labels are set after bind, because they write to views set up by the binding.
        initScoreTexts();
    }

    @Override
    public void initViews() {
        // A missing extra reads as -1, which the negative check below catches.
        discussId = getIntent().getIntExtra("discussId", -1);
        if (discussId < 0) {
            CommonUtils.showToast(this, "该建议不存在");
            finish();
        }
    }

    @Override
    @OnClick({R.id.tv_confirm})
    public void OnClick(View view) {
        // Every click goes to the parent's handler first; this method then acts only on
        // tv_confirm.
        super.OnClick(view);
        switch (view.getId()) {
            case R.id.tv_confirm:
                submit();
                break;
        }
    }

    /**
     * 点击确认
     */
    void submit() {

        // Trimming means a reason made only of spaces counts as empty and is rejected.
        final String Remark = mEtRemark.getText().toString().trim();
        final List<AttachsEntity> attachs = new ArrayList<>();
        // A negative score means no rating was chosen. This check runs before the reason check, so
        // a missing score is reported first.
        if (score < 0) {
            CommonUtils.showToast(this, "请评价分数");
            return;
        }
        if (TextUtils.isEmpty(Remark)) {
            CommonUtils.showToast(activity, "请输入理由");
            return;
        }

        // With attachments, the files are uploaded first and closeDiscuss runs only from the
        // upload success callback. On an upload error the progress dialog is dismissed, a toast is
        // shown and no close request is sent.
        if (fileList.size() > 0) {
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            List<File> files = new ArrayList<>();
            // Each FileBean adds its path as a File, listed in fileList order.
            for (FileBean bean : fileList) {
                files.add(new File(bean.path));
            }

            EsbClient.uploadFiles(files, 1, this, new AttachsCallback() {
                @Override
                public void onSuccess(List<AttachsEntity> attachList) {
                    // The outer list is cleared and refilled so that closeDiscuss gets exactly the
                    // attachments the upload returned.
                    attachs.clear();
                    attachs.addAll(attachList);
                    closeDiscuss(attachs);
                }

                @Override
                public void onError(Exception e) {
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(activity, "附件上传失败");
                }
            });
        } else {
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            // Passing null skips setAttachs, so the request is sent with no attachments set.
            closeDiscuss(null);
        }
    }

    private void closeDiscuss(List<AttachsEntity> attachs) {
        CloseDiscussRequest request = new CloseDiscussRequest();
        // Type 1 marks acceptance; the declining screen sends type 2 to the same service.
        request.getReqdata().setDiscussType(1);//同意
        request.getReqdata().setDutyDiscussId(discussId);
        // The score is sent unchanged; submit has already rejected negative values.
        request.getReqdata().setScore(score);
        // The reason is read from the field again rather than passed in, so it matches what submit
        // checked only if the text has not changed in between.
        request.getReqdata().setRemark(mEtRemark.getText().toString().trim());
        if (attachs != null) {
            request.getReqdata().setAttachs(attachs);
        }
        EsbClient.fillAppInfo(request);
        // Only onSuccess does any work here; failures are not handled in this class.
        ResponseHandler.sendRequest("pm_duty_discuss_close", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String content) {
                // The result and the refresh event are issued before finish, so both the caller
                // and any RefreshListEvent subscriber can reload.
                setResult(RESULT_OK);
                RefreshListEvent event = new RefreshListEvent();
                EventBus.getDefault().post(event);
                finish();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * Labels the five score positions 1 to 5 and passes 1 to setScorePerStar.
     */
    private void initScoreTexts() {
        mTvScore1.setText("1分");
        mTvScore2.setText("2分");
        mTvScore3.setText("3分");
        mTvScore4.setText("4分");
        mTvScore5.setText("5分");
        setScorePerStar(1);
    }

    @Override
    public void initData() {
    }
}
