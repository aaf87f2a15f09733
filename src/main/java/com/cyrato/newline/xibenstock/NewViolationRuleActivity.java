/*
 * Records a rule violation: the user writes a remark, picks a star rating, one or more departments
 * and a rule, then publishes. The rule and the department can be preset through start, and a
 * preset locks its picker. Otherwise the departments come from pm_md_getdepartmentlist, and the
 * rule comes from DepartRuleSelectActivity, whose choice returns as a SelectRuleEvent. Publishing
 * checks the form, uploads any attached files, sends pm_task_violaterule with the returned
 * attachments, then posts RefreshListEvent and finishes. bindViews must run before initViews,
 * because initViews checks ids into departAdapter, which initViews2 creates.
 */
package com.cyrato.newline.xibenstock;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.record.DepartRuleSelectActivity;
import com.cyrato.newline.xibenstock.adapter.DeptSelectAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.event.RefreshListEvent;
import com.cyrato.newline.xibenstock.event.SelectRuleEvent;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.net.response.rules.PublishViolateRequest;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewViolationRuleActivity extends BaseTakePhotoActivity {
    @BindView(R.id.rl_violate_depts)
    RelativeLayout mViolateDeptsLayout;
    @BindView(R.id.tv_dept_names)
    TextView mTvDeptNames;
    @BindView(R.id.rl_violate_rules)
    View mViolateRulesLayout;
    @BindView(R.id.tv_violate_rule_names)
    TextView mTvRuleNames;
    @BindView(R.id.et_task_remark)
    EditTextWithScrollView mEtRemark;
    @BindView(R.id.tv_publish)
    TextView mTvPublish;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.iv_right_violate_arrow)
    View mRightArrow;
    @BindView(R.id.rating_score)
    RatingBar mRatingBar;
    @BindView(R.id.tv_right_dept_arrow)
    TextView mTvRightArrow;

    /**
     * -1 means no rule is chosen yet; both the publish check and the rule picker test ruleId<0.
     */
    private int ruleId;
    /**
     * 0 means no preset department; a positive id is pre-checked and locks the department picker.
     */
    private int deptId;

    @Override
    public void initViews() {
        EventBus.getDefault().register(this);

        ruleId = getIntent().getIntExtra("ruleId", -1);
        deptId = getIntent().getIntExtra("deptId", 0);

        if(ruleId<0){
            mRightArrow.setVisibility(View.VISIBLE);
        }
        if(deptId>0){
            // Relies on departAdapter already being built by initViews2 in bindViews; with a
            // preset id, initData skips the load, so the department list may stay empty.
            departAdapter.addCheckedId(deptId);
            mTvRightArrow.setVisibility(View.GONE);
        }else{
            mTvRightArrow.setVisibility(View.VISIBLE);
        }
    }

    //获取组织部门列表
    private void loadDepartments(final boolean isShow) {
        // With isShow true, the department dialog opens once the list arrives, as when the user
        // taps before any list has loaded; with false, the call only fills the list.
        final GetDepartmentListRequest departmentListRequest = new GetDepartmentListRequest();
        departmentListRequest.getReqdata().setCompid(SessionCache.company.getCompanyid());
        departmentListRequest.getReqdata().setType(1);
        EsbClient.fillAppInfo(departmentListRequest);
        ResponseHandler.sendRequest("pm_md_getdepartmentlist", this, new Gson().toJson(departmentListRequest), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String response) {
                GetDepartmentListResponse departmentListResponse = EsbClient.parseResponse(response, GetDepartmentListResponse.class);
                // Clears before adding, so a reload replaces the list instead of appending
                // duplicates.
                departments.clear();
                departments.addAll(departmentListResponse.getResdata().getDeptlist());
                Logger.logDebug("rule", "violate");
                if(isShow){
                    Logger.logDebug("rule", "violate-isShow:"+isShow);
                    showDepartDialog(mTvDeptNames, null);
                }

            }

            @Override
            public void onProgress(int percent) {

            }
        });
    }

    private void initViews2() {
        ButterKnife.bind(this);
        setNavTitle("违反制度");
        showNavLeft();

        mRatingBar.setStarFillDrawable(getResources().getDrawable(R.drawable.icon_focus_star));

        mIvVoice.setVisibility(View.GONE);
        String deptName = getIntent().getStringExtra("deptName");
        mTvDeptNames.setText(deptName);

        departAdapter = new DeptSelectAdapter(this, departments);

        String ruleName = getIntent().getStringExtra("ruleName");
        mTvRuleNames.setText(ruleName);

        // Labels for the five stars, one more point off per step.
        mTvScore1.setText("-1分");
        mTvScore2.setText("-2分");
        mTvScore3.setText("-3分");
        mTvScore4.setText("-4分");
        mTvScore5.setText("-5分");

        setScorePerStar(-1);
        // no star picked yet (the base starts at -1, a score here): publish asks for one
        score = 0;
    }

    @Override
    @OnClick
    public void OnClick(View view) {
        // Lets the base class handle its own views before this switch.
        super.OnClick(view);

        switch (view.getId()) {
            case R.id.tv_publish:
                // Checks in order: remark, then rating, then departments, then rule. Only the first failing
                // check shows its toast.
                if(TextUtils.isEmpty(mEtRemark.getText().toString())){
                    CommonUtils.showToast(this, "请填写违反内容");
                    break;
                }
                // Publishing needs a negative score, and the 0 set in initViews2 fails here: a
                // score of -3 passes, while 0 or above asks for a rating.
                if(score>=0){
                    CommonUtils.showToast(this, "请评价");
                    break;
                }
                //验证部门
                List<Integer> checkedDeptIds = departAdapter.getCheckedDeptIds();
                if(checkedDeptIds.size()<1){
                    CommonUtils.showToast(this, "请选择部门");
                    break;
                }
                if(ruleId<0){
                    CommonUtils.showToast(this, "请选择制度");
                    break;
                }
                // All four checks passed; attachments go up before the record is sent.
                uploadAttachmentsThenPublish();
                break;
            case R.id.rl_violate_depts:
                //部门
                if(deptId==0){
                    // An empty list means the silent load from initData has not finished or
                    // returned nothing, so the list is loaded again and the dialog is shown when
                    // it arrives.
                    if(departments.size()<1){
                        //加载部门列表
                        loadDepartments(true);
                    }else{
                        // The listener is empty because publish reads the choice from
                        // departAdapter, not from this callback.
                        showDepartDialog(mTvDeptNames, new BaseActivity.DepartSelectListener() {
                            @Override
                            public void onDepartsSelected(List<Integer> checkedIds) {

                            }
                        });
                    }
                }

                break;
            case R.id.rl_violate_rules:
                //选择制度
                if(ruleId<0){
                    // The chosen rule comes back through SelectRuleEvent and is handled in
                    // onMessageEvent.
                    DepartRuleSelectActivity.start(activity, 2, deptId, true);
                }

                break;
            default:
                break;

        }
    }

    /**
     * Opens the screen with request code 200; pass ruleId -1 and deptId 0 to let the user pick
     * both.
     */
    public static void start(Activity activity, int ruleId, String ruleName, Integer deptId, String deptName) {
        Intent intent = new Intent();
        intent.setClass(activity, NewViolationRuleActivity.class);
        intent.putExtra("ruleId", ruleId);
        intent.putExtra("ruleName", ruleName);
        intent.putExtra("deptId", deptId);
        intent.putExtra("deptName", deptName);
        activity.startActivityForResult(intent, 200);
    }

    //上传附件，然后发布违反记录
    private void uploadAttachmentsThenPublish(){
        final List<AttachsEntity> attachments = new ArrayList<>();
        // Without files the record is published at once with null; with files, the progress dialog
        // stays up through the upload.
        if (this.fileList.size() > 0) {
            CommonUtils.showProgress(this.activity, "发起中");
            List<File> files = new ArrayList<>();
            for (FileBean bean: fileList) {
                files.add(new File(bean.path));
            }
            EsbClient.uploadFiles(files, 1, this, new AttachsCallback() {
                @Override
                public void onSuccess(List<AttachsEntity> data) {
                    attachments.clear();
                    attachments.addAll(data);
                    // Publishes with the attachment list the server returned, straight from the
                    // callback.
                    publishViolation(data);
                }

                @Override
                public void onError(Exception e) {
                    // When the upload fails nothing is published, and the form stays filled so the
                    // user can retry.
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(NewViolationRuleActivity.this, "附件上传失败");
                }
            });
        }else{
            this.publishViolation(null);
        }

    }
    private void publishViolation(List<AttachsEntity> attachs){
        // Department ids are read again at send time, so a change made during the upload is
        // included.
        List<Integer> checkedDeptIds = departAdapter.getCheckedDeptIds();
        final PublishViolateRequest publishViolateRequest = new PublishViolateRequest();
        publishViolateRequest.getReqdata().setRuleid(ruleId);
        publishViolateRequest.getReqdata().setScore(score);
        publishViolateRequest.getReqdata().setDeptlist(checkedDeptIds);
        // Attachments are set only when some exist, so a text-only record leaves them unset.
        if(attachs!=null&&attachs.size()>0){
            publishViolateRequest.getReqdata().setAttachs(attachs);
        }
        publishViolateRequest.getReqdata().setRemark(mEtRemark.getText().toString());

        EsbClient.fillAppInfo(publishViolateRequest);
        ResponseHandler.sendRequest("pm_task_violaterule", activity, new Gson().toJson(publishViolateRequest), new ApiCallbackAdapter(){
            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                CommonUtils.showToast(NewViolationRuleActivity.this, "新增违反成功");
                //通知列表刷新
                EventBus.getDefault().post(new RefreshListEvent());

                finish();
            }

            @Override
            public void onProgress(int percent) {
                super.onProgress(percent);
            }

            @Override
            public void onFailure(int code, String err) {
                // Failures are left to the adapter's default handling, and the screen stays open.
                super.onFailure(code, err);
            }
        });
    }
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_new_violation_rule);

        initViews2();
    }

    @Override
    public void initData() {

        // Preloads departments without a dialog, and only when none was preset.
        if(deptId==0){
            loadDepartments(false);
        }
    }

    /**
     * Runs on the main thread, so it may update the TextView directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectRuleEvent event) {
        String title = event.getRuleDetail().getArcname();
        mTvRuleNames.setText(title);
        // Replacing ruleId lets the later publish check pass with the picked rule; the rule
        // arrow's visibility is not changed.
        ruleId = event.getRuleDetail().getArchiveid();
    }
}
