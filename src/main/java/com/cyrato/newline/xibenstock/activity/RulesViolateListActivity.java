/*
 * Lists the tasks recorded against a duty rule, which arrives as a Serializable "bean" extra. A
 * SmartPageRefresher drives loading: reload and refresh call loadTasks. loadTasks sends
 * "pm_task_gettasklist" with the rule's dutyid and archiveid plus the refresher's page and
 * pageSize. The returned page goes through refresher.onLoaded into the shared tasks list, which
 * ViolateTaskAdapter renders row by row.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.bean.DutyRulelistBean;
import com.cyrato.newline.xibenstock.net.bean.TaskBean;
import com.cyrato.newline.xibenstock.net.request.task.GetTaskListRequest;
import com.cyrato.newline.xibenstock.net.response.task.GetTaskListResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;
import com.cyrato.newline.xibenstock.widgets.RatingBar;

import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;
import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class RulesViolateListActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.lv_content)
    ListView lvContent;

    /**
     * Backing list shared by the adapter and the refresher; onLoaded updates it with each response
     * page.
     */
    private List<TaskBean> tasks = new ArrayList<>();
    private ViolateTaskAdapter adapter;
    /**
     * Must be read from the Intent before the first load, because loadTasks reads its ids.
     */
    private DutyRulelistBean rule;
    SmartPageRefresher refresher;
    /**
     * Holds the last parsed list response.
     */
    GetTaskListResponse response;

    public static void start(Context context, DutyRulelistBean value) {
        Intent intent = new Intent(context, RulesViolateListActivity.class);
        intent.putExtra("bean", value);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("违反制度OLD");

        // Read before refresher.reload below, since that reload calls loadTasks, which
        // dereferences rule.
        rule = (DutyRulelistBean) getIntent().getSerializableExtra("bean");

        adapter = new ViolateTaskAdapter(activity, R.layout.item_rule_violate, tasks);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TaskBean bean = (TaskBean) parent.getItemAtPosition(position);
                int optype = bean.getOptype();
            }
        });

        refresher = new SmartPageRefresher();
        // Turns off the refresher's empty view and load-more; both flags are set before init is
        // called.
        refresher.enableEmpty = false;
        refresher.enableLoadMore = false;
        refresher.init(activity, refreshLayout, lvContent, adapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadTasks();
            }
        });
        // Starts the first load through onRequest, which calls loadTasks.
        refresher.reload();
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_rules_list);
        ButterKnife.bind(this);
    }

    /**
     * Renders one task per row: its title, creation date, star rating and the label for that
     * rating.
     */
    class ViolateTaskAdapter extends SingleLayoutAdapter<TaskBean> {


        public ViolateTaskAdapter(Context context, int values, List<TaskBean> datas) {
            super(context, values, datas);
        }

        @Override
        protected void convert(ViewHolder holder, TaskBean item, int pos) {

            TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
            TextView tvTime = (TextView) holder.findView(R.id.tv_time);
            TextView tvStar = (TextView) holder.findView(R.id.tv_star);
            RatingBar ratingStar = (RatingBar) holder.findView(R.id.rating_star);

            tvTitle.setText(item.getTitle());

            // Tasks with optype 5 get a half-transparent title. Other rows are set back to full
            // opacity, so a reused row that last showed an optype-5 task does not stay dimmed.
            if (item.getOptype() == 5) {
                tvTitle.setAlpha(0.5f);
            } else {
                tvTitle.setAlpha(1f);
            }

            tvTime.setText(AttachmentViewUtils.formatDateString(item.getCreatedt()));
            // The stars and the text label both come from the same taskscore, so they always
            // agree.
            ratingStar.setStar(item.getTaskscore());
            tvStar.setText(RatingLabelUtil.ratingToLabel(item.getTaskscore()));
        }
    }

    /**
     * Requests the refresher's current page of tasks for this rule's duty and archive.
     */
    void loadTasks() {
        GetTaskListRequest request = new GetTaskListRequest();
        request.getReqdata().setDutyid(rule.getDutyid());
        request.getReqdata().setArchiveid(rule.getArchiveid());
        request.getReqdata().setCurpageno(refresher.page);
        request.getReqdata().setPagesize(refresher.pageSize);

        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_task_gettasklist", RulesViolateListActivity.this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String content) {
                // getResdata().getData() is the page just fetched; onLoaded merges it into tasks.
                response = EsbClient.parseResponse(content, GetTaskListResponse.class);
                List<TaskBean> currentList = response.getResdata().getData();
                refresher.onLoaded(activity, tasks, currentList);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }
}
