/*
 * Shows a settings menu whose rows are shown or hidden from the current company in SessionCache,
 * and routes each tap to a settings screen. The company, department and leave rule rows first
 * fetch a workflow template by id and then open the flow editor with it; the other rows open their
 * screens directly. Visibility is decided once in initViews from userright and isarchive, while
 * template ids are read from SessionCache.workflowInfo at click time.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowAddActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowManagerActivity;
import com.cyrato.newline.xibenstock.activity.iterate.CostTypeActivity;
import com.cyrato.newline.xibenstock.activity.record.CatalogueManageActivity;
import com.cyrato.newline.xibenstock.activity.record.WorkLogManageActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.request.flow.GetTemplateList;
import com.cyrato.newline.xibenstock.net.response.flow.GetTemplateListResponse;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

public class PluginActivity extends BaseActivity {
    @BindView(R.id.ll_company_rules)
    LinearLayout llCompanyRules;
    @BindView(R.id.ll_dep_rules)
    LinearLayout llDepRules;
    @BindView(R.id.ll_leave_setting)
    LinearLayout llLeaveSetting;
    @BindView(R.id.ll_apply_setting)
    LinearLayout llApplySetting;
    @BindView(R.id.ll_record_setting)
    LinearLayout llRecordSetting;
    @BindView(R.id.ll_work_log_setting)
    LinearLayout mWorkLogLayout;
    @BindView(R.id.ll_rules_setting)
    LinearLayout llRulesSetting;

    public static void launch(Context context) {
        Intent intent = new Intent(context, PluginActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // Visibility is set only here, so later changes to the session's company are not reflected
        // until the screen is opened again.
        int userRight = SessionCache.company.getUserright();
        int isarchive = SessionCache.company.getIsarchive();
        if (userRight == 1 || userRight == 2) {
            llLeaveSetting.setVisibility(View.VISIBLE);
            llApplySetting.setVisibility(View.VISIBLE);
        } else {
            llLeaveSetting.setVisibility(View.GONE);
            llApplySetting.setVisibility(View.GONE);
        }
        if (isarchive == 1) {
            llRecordSetting.setVisibility(View.VISIBLE);
        } else {
            llRecordSetting.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_plugin);
        ButterKnife.bind(this);

        setNavTitle("插件");
        showNavLeft();
    }


    /**
     * ll_apply_template and ll_cost_type are handled as click targets only, with no bound field.
     */
    @OnClick({R.id.ll_company_rules, R.id.ll_dep_rules, R.id.ll_leave_setting, R.id.ll_apply_template, R.id.ll_cost_type, R.id.ll_record_setting, R.id.ll_work_log_setting})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_company_rules:
                // The three rule rows differ only in which template id from
                // SessionCache.workflowInfo and which title they pass.
                openTemplate(SessionCache.workflowInfo.getCompruletemplateid(), "公司制度设置");
                break;
            case R.id.ll_dep_rules:
                openTemplate(SessionCache.workflowInfo.getDeptruletemplateid(), "部门制度设置");
                break;
            case R.id.ll_leave_setting:
                openTemplate(SessionCache.workflowInfo.getLeavetemplateid(), "请假设置");
                break;
            case R.id.ll_apply_template:
                MerchantFlowManagerActivity.startWithTitle(activity, "报销模板");
                break;
            case R.id.ll_cost_type:
                navigateTo(CostTypeActivity.class);
                break;
            case R.id.ll_record_setting:
                CatalogueManageActivity.start(activity, false);
                break;
            case R.id.ll_work_log_setting:
                Intent intent = new Intent();
                intent.setClass(this, WorkLogManageActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * Requests the template list filtered by company id, type "1" and the given template id, all
     * sent as strings; an id of 12, for example, is sent as "12". On success only the first
     * returned template is opened in MerchantFlowAddActivity with the given title and 0, and an
     * empty result does nothing.
     */
    void openTemplate(int id, String title) {
        GetTemplateList request = new GetTemplateList();
        // SessionCache.company must be set before this screen opens, as initViews reads it as
        // well.
        request.reqdata.setCompid(SessionCache.company.getCompanyid() + "");
        request.reqdata.setType("1");
        request.reqdata.setTemplateid(id + "");
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_workflow_gettemplatelist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String response) {
                GetTemplateListResponse response1 = EsbClient.parseResponse(response, GetTemplateListResponse.class);
                if (response1.getResdata().size() > 0) {
                    FlowTemplate template = response1.getResdata().get(0);
                    MerchantFlowAddActivity.start(PluginActivity.this.activity, template, 0, title);
                }
            }
        });
    }
}
