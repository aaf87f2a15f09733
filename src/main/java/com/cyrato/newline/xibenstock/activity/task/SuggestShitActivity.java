/*
 * Screen for declining a suggestion. The user enters a reason, and confirming sends
 * pm_duty_discuss_close with discuss type 2. Unlike the accepting screen, there is no score and no
 * attachment, so the request goes out straight from the click. On success it sets RESULT_OK, posts
 * a RefreshListEvent and finishes.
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
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.RefreshListEvent;
import com.cyrato.newline.xibenstock.net.request.discuss.CloseDiscussRequest;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import org.greenrobot.eventbus.EventBus;

/**
 - 建议;暂不采纳
 */
public class SuggestShitActivity extends BaseActivity {

    @BindView(R.id.et_remark)
    EditTextWithScrollView mEtRemark;

    /**
     * Suggestion id from the intent, or -1 when the extra is missing.
     */
    private int discussId;

    public static void start(Activity activity, int requestCode, int discussId) {
        Intent intent = new Intent(activity, SuggestShitActivity.class);
        intent.putExtra("discussId", discussId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_suggest_shit);
        ButterKnife.bind(this);
        setNavTitle("暂不采纳");
        showNavLeft();
    }

    @Override
    public void initViews() {
        // A missing extra gives -1, and any negative id ends the screen with a toast.
        discussId = getIntent().getIntExtra("discussId", -1);
        if (discussId < 0) {
            CommonUtils.showToast(this, "该建议不存在");
            finish();
        }
    }

    /**
     * Only tv_confirm is routed here by the binding; every other id falls to the empty default.
     */
    @OnClick({R.id.tv_confirm})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                closeDiscuss();
                break;
            default:
                break;
        }
    }

    private void closeDiscuss() {
        // The text is trimmed, so a reason made only of whitespace is rejected before any request
        // is built.
        if (TextUtils.isEmpty(mEtRemark.getText().toString().trim())) {
            CommonUtils.showToast(this, "请输入理由");
            return;
        }

        CloseDiscussRequest request = new CloseDiscussRequest();
        // Type 2 marks the suggestion as not accepted, where the accepting screen sends 1. No
        // score or attachments are set.
        request.getReqdata().setDiscussType(2);
        request.getReqdata().setDutyDiscussId(discussId);
        request.getReqdata().setRemark(mEtRemark.getText().toString().trim());
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_duty_discuss_close", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String content) {
                // The result and the refresh event come before finish, so the opener and list
                // subscribers can update.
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

    @Override
    public void initData() {
    }
}
