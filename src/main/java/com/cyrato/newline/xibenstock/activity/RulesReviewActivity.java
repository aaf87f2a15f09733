/*
 * Submits one workflow step for the item whose id and type arrive in the launching Intent, with
 * free text, an optional rating and any files held in the inherited fileList. submit shows a
 * progress dialog and, when files exist, uploads them first. It then hands the returned attachment
 * entries to submitReview, which sends a "pm_workflow_gotonext" request. On success it shows a
 * toast, posts RefreshFlowInstanceListEvent on the default EventBus and closes the screen. The
 * rating switch toggles the evaluation panel and also decides the isScore flag sent with the
 * request.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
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
import com.suke.widget.SwitchButton;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.net.request.flow.WorkFlowGotoNext;
import com.cyrato.newline.xibenstock.net.response.flow.WorkFlowGotoNextResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.OnSelectListener;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.RatingBar;
import com.cyrato.newline.xibenstock.widgets.WarpLinearLayout;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RulesReviewActivity extends BaseTakePhotoActivity {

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
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.cb_enable_rating)
    SwitchButton cbEnableRating;
    /**
     * Last score reported by the rating labels; stays 0 until the user picks one and is sent even
     * when the rating switch is off.
     */
    private int score2;

    @BindView(R.id.wrap_ll)
    WarpLinearLayout wrapLl;
    @BindView(R.id.rating_score)
    RatingBar ratingScore;
    @BindView(R.id.ll_evaluate)
    LinearLayout llEvaluate;

    /**
     * Entries returned by the most recent successful upload; submit fills this just before
     * submitReview reads it.
     */
    private List<AttachsEntity> attachments = new ArrayList<>();

    /**
     * Both come from the "type" and "id" extras and default to 0 when the Intent lacks them.
     */
    private int operationType;
    private int partId;

    /**
     * value is stored under "id" and later sent as inspartid; value_1 is stored under "type" and
     * later sent as optype.
     */
    public static void start(Context context, String title, int value, int value_1) {
        Intent intent = new Intent(context, RulesReviewActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("id", value);
        intent.putExtra("type", value_1);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        partId = getIntent().getIntExtra("id", 0);
        operationType = getIntent().getIntExtra("type", 0);

        setNavTitle(title);
        showNavLeft();

        // The listener only records the chosen value; the labels and rating bar are wired up by
        // RatingLabelUtil.
        RatingLabelUtil.bindRatingLabels(this, wrapLl, ratingScore, new OnSelectListener() {
            @Override
            public void onSelect(int value) {
                score2 = value;
            }
        });

        // Only fires on a change, so the panel's starting visibility and hint come from the
        // layout. Checked shows the evaluation panel and asks for evaluation text; unchecked hides
        // it and asks for a reason.
        cbEnableRating.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    llEvaluate.setVisibility(View.VISIBLE);
                    etContent.setHint("请描述评价内容…");
                } else {
                    llEvaluate.setVisibility(View.GONE);
                    etContent.setHint("请输入理由…");
                }
            }
        });
    }

    /**
     * super handles the base class's clicks first; here only tv_ok is acted on, and the generated
     * binding routes it to this method.
     */
    @OnClick
    @Override
    public void OnClick(View view) {
        super.OnClick(view);
        switch (view.getId()) {
            case R.id.tv_ok:
                submit();
                break;
        }
    }

    @Override
    public void bindViews() {
        // The layout must be set before ButterKnife.bind, or the bound views could not be found.
        setContentView(R.layout.activity_rules_review);
        ButterKnife.bind(this);
    }


    @Override
    public void initData() {

    }

    /**
     * Builds and sends the step request; the progress dialog is already open from submit. isScore
     * is 1 when the switch is checked and 0 otherwise, while the score is sent either way. The
     * remark is the trimmed text and may be empty.
     */
    void submitReview() {
        String content = etContent.getText().toString().trim();

        WorkFlowGotoNext request = new WorkFlowGotoNext();
        request.getReqdata().setInspartid(partId);
        request.getReqdata().setOptype(operationType);
        request.getReqdata().setRemark(content);
        request.getReqdata().setAttachs(attachments);
        request.getReqdata().setIsScore(cbEnableRating.isChecked() ? 1 : 0);
        request.getReqdata().setScore(score2);

        // App info is filled into the request before it is serialized to JSON, so it is part of
        // the sent body.
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_workflow_gotonext", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String content) {
                WorkFlowGotoNextResponse response = EsbClient.parseResponse(content, WorkFlowGotoNextResponse.class);
                CommonUtils.showToast(activity, "操作成功");
                // Posting before finish lets any screen subscribed to this event refresh while
                // this one closes.
                EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                finish();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    /**
     * With files, each FileBean path becomes a File and is uploaded in one uploadFiles call; the
     * returned entries replace attachments before the request is sent. Without files, the request
     * goes straight out. Both paths open the same non-cancelable progress dialog first.
     */
    void submit() {
        String content = etContent.getText().toString().trim();

        if (fileList.size() > 0) {
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            List<File> files = new ArrayList<>();
            for (FileBean bean : fileList) {
                files.add(new File(bean.path));
            }

            EsbClient.uploadFiles(files, 1, this, new AttachsCallback() {
                @Override
                public void onError(Exception e) {
                    // On upload failure the progress dialog is closed and the user is told. Nothing
                    // is submitted, so tapping again retries the whole upload.
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(activity, "附件上传失败，请重试");
                }

                @Override
                public void onSuccess(List<AttachsEntity> list) {
                    attachments.clear();
                    attachments.addAll(list);
                    submitReview();
                }
            });
        } else {
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            submitReview();
        }
    }
}
