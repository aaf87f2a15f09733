/*
 * Lets the user write a remark for one department's work log, optionally attach picked photos, and
 * post it. start() carries the log bean as a fastjson string, and initViews parses it back to get
 * the department id. Tapping OK runs submitRemark, which rejects empty text and uploads any picked
 * files before calling uploadRemark. On success uploadRemark posts a refresh event, sets RESULT_OK
 * and finishes, so a caller that used startActivityForResult can reload its list.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.event.RefreshJournalManageEvent;
import com.cyrato.newline.xibenstock.net.request.flow.MonthRemarkRequest;
import com.cyrato.newline.xibenstock.net.response.journal.GetJournalListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加备注
 */
public class JournalRemarkAddActivity extends BaseTakePhotoActivity {

    @BindView(R.id.et_content)
    EditTextWithScrollView etContent;
    @BindView(R.id.cb_nick)
    CheckBox cbNick;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Department id read from the passed log bean and sent with the remark; it stays 0 when no
     * "data" extra was supplied.
     */
    private int deptId;
    private GetJournalListResponse.ResdataBean.DeptWorkLogsBean journalBean;

    /**
     * The bean travels as JSON under the "data" key, and code is the request code the caller later
     * sees in onActivityResult.
     */
    public static void start(Activity activity, int code, GetJournalListResponse.ResdataBean.DeptWorkLogsBean bean) {
        Intent intent = new Intent(activity, JournalRemarkAddActivity.class);
        intent.putExtra("data", JSON.toJSONString(bean));
        activity.startActivityForResult(intent, code);
    }

    @Override
    public void initViews() {
        setNavTitle("备注");
        showNavLeft();

        String data = getIntent().getStringExtra("data");
        // A missing or empty extra leaves journalBean null and deptId at 0.
        if (!TextUtils.isEmpty(data)) {
            journalBean = JSON.parseObject(data, GetJournalListResponse.ResdataBean.DeptWorkLogsBean.class);
            deptId = journalBean.getDeptid();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_journal_remark_add);
        ButterKnife.bind(this);
    }

    /**
     * 发布
     */
    void submitRemark() {
        // The text is trimmed, so input of only spaces counts as empty and is rejected before any
        // progress dialog is shown.
        final String content = etContent.getText().toString().trim();
        // Final so the upload callback can fill it; with no picked files it stays empty, and the
        // request carries an empty list rather than null.
        final List<AttachsEntity> attachs = new ArrayList<>();
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(activity, "请输入内容");
            return;
        }

        //将上传的图片集合转换成File集合
        if (fileList.size() > 0) {
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            List<File> files = new ArrayList<>();
            for (FileBean fileBean : fileList) {
                // Each picked entry is turned into a File from its stored path; no existence check
                // is made here.
                files.add(new File(fileBean.path));
            }
            // The remark is sent only after the picked files upload. On error the progress
            // dialog closes, a message is shown and nothing is posted.
            EsbClient.uploadFiles(files, 1, this, new AttachsCallback() {
                @Override
                public void onError(Exception e) {
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(activity, "图片上传失败");
                }

                @Override
                public void onSuccess(List<AttachsEntity> attas) {
                    // Cleared first so the list holds only the attachment entities returned by the
                    // upload, which are what the remark request references.
                    attachs.clear();
                    attachs.addAll(attas);

                    // Called from inside the success callback, so the remark is posted only once
                    // every picked file has been uploaded.
                    uploadRemark(content, attachs);
                }
            });
        } else {
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            uploadRemark(content, attachs);
        }
    }

    /**
     * 上传内容   附件 发起
     */
    void uploadRemark(String content, List<AttachsEntity> attachs) {
        MonthRemarkRequest request = new MonthRemarkRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setDeptid(deptId);
        request.getReqdata().setRemark(content);
        request.getReqdata().setAttachs(attachs);
        // A checked box sends isShowUser 0, which the remark list renders as "匿名" with the default
        // avatar; unchecked sends 1 and shows the author.
        if (cbNick.isChecked()) {
            request.getReqdata().setIsShowUser(0);
        } else {
            request.getReqdata().setIsShowUser(1);
        }

        // App info must be filled before the request is serialized on the next line, or it would
        // be missing from the JSON.
        EsbClient.fillAppInfo(request);
        String reqdata = GsonUtil.toJson(request);
        ResponseHandler.sendRequest("pm_work_log_month_remark", activity, reqdata, new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String json) {
                // The event lets any EventBus subscriber refresh, while RESULT_OK triggers a
                // reload in the list screen's onActivityResult.
                EventBus.getDefault().post(new RefreshJournalManageEvent());
                CommonUtils.showToast(activity, "发起成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    /**
     * Wired to the OK button by the generated view binding, which wraps it in a debouncing click
     * listener.
     */
    @OnClick(R.id.tv_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                submitRemark();
                break;
        }
    }
}
