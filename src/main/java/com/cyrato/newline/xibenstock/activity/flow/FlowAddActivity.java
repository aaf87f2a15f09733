/*
 * Shows the company's flow templates so the user can pick one to start a new flow. The list is
 * fetched from pm_workflow_gettemplatelist on every onResume and replaces templates, the list the
 * adapter displays. Tapping a row hands that template to FlowPublishActivity, and a
 * FlowAddActivityEvent closes this screen.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.event.FlowAddActivityEvent;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.request.flow.GetTemplateList;
import com.cyrato.newline.xibenstock.net.response.flow.GetTemplateListResponse;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowAddActivity extends BaseEventActivity {

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.lv_content)
    ListView lvContent;

    private FlowTemplateAdapter templateAdapter;
    /**
     * Shared with templateAdapter and refilled in place on each load.
     */
    private List<FlowTemplate> templates = new ArrayList<>();

    public static void start(Context context) {
        Intent starter = new Intent(context, FlowAddActivity.class);
        context.startActivity(starter);
    }

    @Override
    public void initViews() {
        setNavTitle("流程");
        showNavLeft();
        // The adapter holds templates itself, so clear and addAll followed by notifyDataSetChanged
        // is enough to redraw.
        templateAdapter = new FlowTemplateAdapter(this, R.layout.item_flow_add, templates);
        lvContent.setAdapter(templateAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlowTemplate template = (FlowTemplate) parent.getItemAtPosition(position);
                // The chosen template object itself is passed to FlowPublishActivity.startPublish.
                FlowPublishActivity.startPublish(activity, template);
            }
        });
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_flow_add);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
    }

    /**
     * Unlike the list request in FlowActivity, the company id and type are sent here as strings,
     * with type "2".
     */
    void loadTemplates() {
        GetTemplateList junit = new GetTemplateList();
        junit.reqdata.setCompid(SessionCache.company.getCompanyid() + "");
        junit.reqdata.setType("2");
        EsbClient.fillAppInfo(junit);
        ResponseHandler.sendRequest("pm_workflow_gettemplatelist", this, new Gson().toJson(junit), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                GetTemplateListResponse lunit = EsbClient.parseResponse(result, GetTemplateListResponse.class);
                // Each reply replaces the whole list; nothing is paged.
                templates.clear();
                templates.addAll(lunit.getResdata());
                templateAdapter.notifyDataSetChanged();
                // llEmpty is shown only while the loaded list is empty.
                llEmpty.setVisibility(templates.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onProgress(int code) {
                // When onProgress is called, rows from an earlier load stay on screen; the empty
                // view appears only if none were loaded.
                if (templates.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlowAddActivityEvent event) {
        Logger.logMessage("event: " + event);
        finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        loadTemplates();
    }

    class FlowTemplateAdapter extends com.zhy.adapter.abslistview.CommonAdapter<FlowTemplate> {

        public FlowTemplateAdapter(Context context, int layoutId, List<FlowTemplate> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, FlowTemplate template, int position) {
            // Each row shows only the template's name.
            holder.setText(R.id.tv_content, template.getTemplatename());
        }
    }
}
