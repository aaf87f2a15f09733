/*
 * Lists the rules for one duty id taken from the intent, loading them with the
 * "pm_archive_getrulelistfortask" request. A SmartPageRefresher wraps the list and its refresh
 * layout and calls loadRules when it wants data. The parsed rows go back to it together with the
 * shared rules list that the adapter displays. Each row shows the rule name, date and violation
 * count. Its taps open a violation list, a review screen (only for userright 1) or the record
 * detail.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.record.RecordDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.bean.DutyRulelistBean;
import com.cyrato.newline.xibenstock.net.request.flow.getrulelistfortask;
import com.cyrato.newline.xibenstock.net.response.flow.getrulelistfortaskResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class RulesListActivity extends BaseActivity {

    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    private DutyRuleAdapter adapter;
    /**
     * Taken from the "dutyid" extra; it is 0 when the extra is absent.
     */
    private int dutyId;
    /**
     * Shared by the adapter and the refresher, which fills it from each response.
     */
    private List<DutyRulelistBean> rules = new ArrayList<>();

    private SmartPageRefresher refreshHelper;
    private String title;

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("title");
        showNavLeft();
        setNavTitle(title);
        dutyId = getIntent().getIntExtra("dutyid", 0);
        adapter = new DutyRuleAdapter(activity, R.layout.item_duty_rule, rules);
        lvContent.setAdapter(adapter);
        refreshHelper = new SmartPageRefresher();
        // Both flags are set before init is called.
        refreshHelper.enableLoading = false;
        refreshHelper.enableEmpty = false;
        refreshHelper.init(activity, refreshLayout, lvContent, adapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadRules();
            }
        });
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_rules_list);
        ButterKnife.bind(this);
    }

    void loadRules(){
        final getrulelistfortask getrulelistfortask = new getrulelistfortask();
        getrulelistfortask.getReqdata().setDutyid(dutyId);
        EsbClient.fillAppInfo(getrulelistfortask);
        ResponseHandler.sendRequest("pm_archive_getrulelistfortask", activity, new Gson().toJson(getrulelistfortask), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
                getrulelistfortaskResponse response = EsbClient.parseResponse(data, getrulelistfortaskResponse.class);
                // The refresher receives both the current list and the new rows and decides how to
                // merge them and update the view.
                refreshHelper.onDataLoaded(activity, rules, response.getResdata());
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs when the screen first appears, so this gives the initial load and
        // reloads the counts after returning from a screen opened from a row.
        loadRules();
    }

    @Override
    public void initData() {

    }

    /**
     * Binds one DutyRulelistBean per row of item_duty_rule and attaches that row's click handlers.
     */
    class DutyRuleAdapter extends SingleLayoutAdapter<DutyRulelistBean>{

        public DutyRuleAdapter(Context context, int layoutResId, List<DutyRulelistBean> datas) {
            super(context, layoutResId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, final DutyRulelistBean duty, int position) {
            TextView tvName = holder.findView(R.id.tv_name);
            TextView tvTime = holder.findView(R.id.tv_time);
            ImageView ivReplay = holder.findView(R.id.iv_replay);
            TextView tvReplay = holder.findView(R.id.tv_replay);
            tvName.setText(duty.getArcname());
            tvTime.setText(AttachmentViewUtils.formatDateString(duty.getArcdate()));
            tvReplay.setText("违反" + duty.getCheckcnt() + "次");

            holder.setText3(R.id.tv_content, duty.getRemark());
            tvReplay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rows with zero violations ignore the tap, so an empty violation list is
                    // never opened.
                    if (duty.getCheckcnt() > 0) {
                        RulesViolateListActivity.start(activity, duty);
                    }
                }
            });
            // Only users whose company userright is 1 see and can use the review icon; everyone
            // else has it removed from the layout.
            if (SessionCache.company.getUserright() == 1) {
                ivReplay.setVisibility(View.VISIBLE);
                ivReplay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RulesViolateReviewActivity.start(activity, "违反《" + duty.getArcname() + "》", duty);
                    }
                });
            } else {
                ivReplay.setVisibility(View.GONE);
            }
            holder.setOnClickListener2(R.id.ll_content, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The archive id is turned into a string by appending an empty string.
                    RecordDetailActivity.start(activity, "制度", duty.getArchiveid() + "");
                }
            });
        }
    }
}
