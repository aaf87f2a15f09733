/*
 * Lists the reimbursement templates for the session company and opens the publishing screen for
 * the tapped one. initViews creates the template list and adapter, bindViews binds the views, and
 * initData needs both to attach the adapter and start the request. The response replaces the list
 * contents and switches between the list and an empty-state layout. The screen is opened for a
 * result with request code 209, and it finishes with RESULT_OK when a FlowAddActivityEvent is
 * delivered on the main thread.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.flow.ReimbursementPublishActivity;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.event.FlowAddActivityEvent;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.request.flow.GetTemplateList;
import com.cyrato.newline.xibenstock.net.response.flow.GetTemplateListResponse;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChooseApplyTypeActivity extends BaseEventActivity {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    private TemplateAdapter adapter;
    private List<FlowTemplate> templates;

    /**
     * Request code 209 is the value the caller's onActivityResult has to match.
     */
    public static void startForResult(Activity activity) {
        Intent intent = new Intent(activity, ChooseApplyTypeActivity.class);
        activity.startActivityForResult(intent, 209);
    }

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("选择报销类型");

        templates = new ArrayList<>();
        adapter = new TemplateAdapter(activity, templates, R.layout.item_choose_apply_type);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_choose_apply_type);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the item from the adapter through the parent view, so the row and the
                // template always agree.
                FlowTemplate template = (FlowTemplate) parent.getItemAtPosition(position);
                ReimbursementPublishActivity.start(activity, template);
            }
        });

        loadTemplates();
    }

    /**
     * Sends the company id as a string (id + ""), together with the fixed type "2" and
     * workflowtype 3, under "pm_workflow_gettemplatelist".
     */
    void loadTemplates() {
        GetTemplateList req = new GetTemplateList();
        req.reqdata.setCompid(SessionCache.company.getCompanyid() + "");
        req.reqdata.setType("2");
        req.reqdata.setWorkflowtype(3);
        EsbClient.fillAppInfo(req);
        final String text = GsonUtil.toJson(req);

        ResponseHandler.sendRequest("pm_workflow_gettemplatelist",activity, text, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseText) {
                GetTemplateListResponse resp = EsbClient.parseResponse(responseText, GetTemplateListResponse.class);
                // The list is refilled in place because the adapter holds this same instance.
                templates.clear();
                templates.addAll(resp.getResdata());
                adapter.notifyDataSetChanged();
                // With zero templates the list is hidden and the no-data layout shown; with one or
                // more it is the reverse.
                if (templates.size()==0) {
                  ll_no_data.setVisibility(View.VISIBLE);
                  list.setVisibility(View.GONE);
                }else {
                    ll_no_data.setVisibility(View.GONE);
                    list.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgress(int percent) {

            }


        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(FlowAddActivityEvent event) {

        Logger.logMessage("event: " + event);

        // Ending with RESULT_OK lets the screen that started this one react after a flow was
        // added.
        setResult(RESULT_OK);
        finish();
    }


    /**
     * Each row shows only the template name, in tv_name.
     */
    private class TemplateAdapter extends GenericListAdapter<FlowTemplate> {
        public TemplateAdapter(Context context, List<FlowTemplate> list, int resource) {
            super(context, list, resource);
        }

        @Override
        public void bindView(ViewHolder holder, FlowTemplate t) {
            holder.setText2(R.id.tv_name, t.getTemplatename());
        }
    }
}
