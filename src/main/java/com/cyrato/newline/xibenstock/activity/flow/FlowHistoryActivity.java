/*
 * Shows a paged, searchable list of workflow instances fetched from the
 * "pm_workflow_getworkflowinslist" service, with month headers between rows. Filter state lives in
 * fields: a tag row sets flowType, a two-column picker sets finStatus and startType, and a search
 * box sets keyword. Each filter change resets or refreshes pageLoader, which leads back to
 * loadFlowList. loadFlowList sends the current page and every filter field, then hands the results
 * to pageLoader. pageLoader merges them into flowInstances, the same list the row adapter reads,
 * and it also switches between the list and an empty view.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.bean.FlowInstanceBean;
import com.cyrato.newline.xibenstock.net.request.flow.GetFlowInstanceList;
import com.cyrato.newline.xibenstock.net.response.flow.GetFlowInstanceListResponse;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.PageRefresher;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeViewTextWatcher;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen state is split between the filter fields, the shared flowInstances list and pageLoader's
 * page counter. Every request reads all three.
 */
public class FlowHistoryActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in bindViews. initViews and initData dereference these fields, so
     * they must run after that binding.
     */
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.et_search)
    DeView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_nodata)
    TextView tvNoData;
    @BindView(R.id.flowlayout_menu)
    TagFlowLayout mMenuLayout;
    @BindView(R.id.tv_flow_filter)
    TextView tvFlowFilter;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.layout_task_menu)
    LinearLayout layoutTaskMenu;

    /**
     * Starts the screen with no extras, so every filter begins at its default of -1 and keyword
     * begins empty.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FlowHistoryActivity.class);
        context.startActivity(intent);
    }

    private FlowHistoryAdapter listAdapter;
    /**
     * These remember the last picker choice so that reopening the picker preselects it. Only
     * onPicked updates them.
     */
    int firstIndex = 0;
    int secondIndex = 0;
    //是否是第一次加载列表
    boolean firstLoad = true;

    @Override
    public void initViews() {
        setNavTitle("历史流程");
        showNavLeft();
        tvHistory.setVisibility(View.GONE);

        // The adapter holds flowInstances itself, not a copy. Rows change when onSuccess and
        // pageLoader edit that list.
        listAdapter = new FlowHistoryAdapter(this, R.layout.item_flow_history, flowInstances);
        pageLoader.showLoading = false;
        pageLoader.showEmpty = true;
        pageLoader.refreshing = false;
        // pageLoader calls onRequest for pull-to-refresh and paging. loadFlowList reads
        // pageLoader.page at that moment, so the pager decides which page is fetched.
        pageLoader.init(activity, refreshLayout, lvContent, listAdapter, new PageRefresher.PageCallback() {
            @Override
            public void onRequest() {
                loadFlowList(true);
            }
        });
        // The first load runs immediately with the loading dialog enabled.
        loadFlowList(true);

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's bean supplies the instance id for the detail screen.
                FlowInstanceBean flowInstanceBean = (FlowInstanceBean) parent.getItemAtPosition(position);
                FlowDetailActivity.start(activity, flowInstanceBean.getInsid());
            }
        });
    }

    @Override
    public void bindViews() {
        // The layout must be inflated before ButterKnife.bind, because binding looks up ids in the
        // content view.
        setContentView(R.layout.activity_flow_history);
        ButterKnife.bind(this);
    }

    /**
     * -1 means no restriction. All three values are sent in every request, whether or not they are
     * set.
     */
    int flowType = -1;
    int startType = -1;
    int finStatus = -1;


    @Override
    public void initData() {
        //流程标签
        menuItems.add("流程");
        // The tag order matters: the click handler maps position 0 to 3 onto a flowType value by
        // index.
        menuItems.add("请假");
        menuItems.add("报销");
        menuItems.add("制度");

        menuAdapter = new FlowMenuAdapter(this, menuItems);
        mMenuLayout.setAdapter(menuAdapter);
        mMenuLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The tapped TagView's checked state decides the outcome. If the tag ends up
                // unchecked, the type filter is cleared, so a second tap on the same tag removes
                // the filter.
                TagView wv = (TagView) parent.getChildAt(position);
                Logger.logDebug("workflow", wv.isChecked() + "");
                if (!wv.isChecked())//去掉选中状态刷新列表
                {
                    flowType = -1;
                    pageLoader.refresh();
                    return false;
                }
                // Example: tapping the third tag (position 2) sets flowType to 6, then refreshes
                // the list with that value.
                if (position == 0)//定位到流程
                {
                    flowType = 99;
                } else if (position == 1) {
                    flowType = 4;
                } else if (position == 2) {
                    flowType = 6;
                } else if (position == 3) {
                    flowType = 3;
                }
                pageLoader.refresh();
                return false;
            }
        });

        etSearch.addTextChangedListener(new DeViewTextWatcher(etSearch) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // The keyword is stored in a field rather than passed along, because loadFlowList
                // reads it when the delayed reload fires.
                String keyword = s.toString().trim();
                FlowHistoryActivity.this.keyword = keyword;
                if (keyword.isEmpty()) {
                }
                // This is a debounce. Dropping the pending message 100 restarts the 500 ms timer,
                // so typing three letters quickly causes one reload, 500 ms after the last
                // keystroke.
                if (handler.hasMessages(100)) {
                    handler.removeMessages(100);
                }
                // Setting the page to 1 makes onSuccess clear the old rows instead of appending to
                // them.
                pageLoader.page = 1;
                handler.sendEmptyMessageDelayed(100, 500);//搜索延迟
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });


        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which schedules a reload with an empty
                // keyword. Focus then moves to the search container.
                etSearch.setText("");
                llSearch.requestFocus();
            }
        });
        tvFlowFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label lists are rebuilt on each click. onPicked compares the chosen labels
                // by their exact text, so these strings must match the ones checked there.
                final List<String> levelList = new ArrayList<>();
                levelList.add("全部");
                levelList.add("已完成");
                levelList.add("已终止");

                final List<String> itemList = new ArrayList<>();
                itemList.add("全部");
                itemList.add("我发起");
                itemList.add("我审批");
                // The fourth start-type option is added only when the company user right is 1. The
                // second column therefore has three or four entries.
                int role = SessionCache.company.getUserright();
                if (role == 1)
                {
                    itemList.add("其他流程");
                }

                Logger.logDebug("picker", "firstIndex: " + firstIndex + " secondIndex: " + secondIndex);

                cn.qqtheme.framework.picker.DoublePicker picker = new cn.qqtheme.framework.picker.DoublePicker(activity,
                            levelList, itemList);
                picker.setCycleDisable(false);

                picker.setCancelTextColor(Color.parseColor("#999999"));
                picker.setSubmitTextColor(getResources().getColor(R.color.cyrato_red));
                picker.setTopLineColor(Color.parseColor("#999999"));
                // Restores the previous selection from firstIndex and secondIndex.
                picker.setSelectedIndex(firstIndex, secondIndex);

                picker.setTextColor(getResources().getColor(R.color.cyrato_red),
                        Color.parseColor("#666666"));

                picker.setOnPickListener(new cn.qqtheme.framework.picker.DoublePicker.OnPickListener() {
                    @Override
                    public void onPicked(int firstindex, int secondindex) {
                        // Both indexes are saved before mapping, so the next open shows this
                        // choice.
                        firstIndex = firstindex;
                        secondIndex = secondindex;
                        String first = levelList.get(firstindex);
                        String second = itemList.get(secondindex);
                        // Labels map to finStatus values -1, 1 and 2, and to startType values -1,
                        // 1, 2 and 99. Example: choosing "已完成" and "我审批" gives finStatus 1 and
                        // startType 2.
                        if (first.equals("全部")) {
                            finStatus = -1;
                        } else if (first.equals("已完成"))//已完成
                        {
                            finStatus = 1;
                        } else if (first.equals("已终止")) {
                            finStatus = 2;
                        }

                        if (second.equals("全部")) {
                            startType = -1;
                        } else if (second.equals("我发起")) {
                            startType = 1;
                        } else if (second.equals("我审批")) {
                            startType = 2;
                        } else if (second.equals("其他流程")) {
                            startType = 99;
                        }
                        // When both columns are "全部", the plain filter icon is shown; any other
                        // choice shows the selected icon. Both paths reset the pager and reload
                        // with the dialog shown.
                        if (first.equals("全部") && second.equals("全部")) {
                            Drawable rightImg = getResources().getDrawable(R.drawable.icon_shaixuan);
                            // setCompoundDrawables draws with the drawable's bounds, so the bounds
                            // are set from its own minimum size first.
                            rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                            tvFlowFilter.setCompoundDrawables(null, null, rightImg, null);
                            pageLoader.reset(true);
                            loadFlowList(true);
                            return;
                        }
                        Drawable rightImg = getResources().getDrawable(R.drawable.icon_shaixuan_select);
                        rightImg.setBounds(0, 0, rightImg.getMinimumWidth(), rightImg.getMinimumHeight());
                        tvFlowFilter.setCompoundDrawables(null, null, rightImg, null);
                        pageLoader.reset(true);
                        loadFlowList(true);
                    }
                });
                picker.show();
            }
        });

    }

    /**
     * Filled once in initData. FlowMenuAdapter reads tag texts from this list.
     */
    private List<String> menuItems = new ArrayList<>();
    private FlowMenuAdapter menuAdapter;
    /**
     * Every message triggers a reload. The only message sent is 100, from the search watcher. A
     * no-argument Handler delivers on the looper of the thread that builds the activity.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            pageLoader.reload();
        }
    };
    /**
     * Starts empty and is sent with every request, so an empty string means no search term.
     */
    private String keyword = "";

    /**
     * Turns each menu string into one tag view for the TagFlowLayout.
     */
    class FlowMenuAdapter extends TagAdapter<String> {

        private Activity activity;

        public FlowMenuAdapter(Activity activity, List<String> objects) {
            super(objects);
            this.activity = activity;
        }

        @Override
        public View getView(FlowLayout parent, int position, String o) {
            // The layout is inflated with no parent and its root is cast, so the root of
            // item_task_menu must be a TextView.
            TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.item_task_menu, null);
            tv.setText(o);
            return tv;
        }
    }

    private List<FlowInstanceBean> flowInstances = new ArrayList<FlowInstanceBean>();
    private PageRefresher pageLoader = new PageRefresher();

    /**
     * Builds a request from the company id, type 2, the pager's page and size, and all the filter
     * fields. showDialog is passed to the request helper.
     */
    void loadFlowList(boolean showDialog) {
        GetFlowInstanceList request = new GetFlowInstanceList();
        request.reqdata.setCompid(SessionCache.company.getCompanyid());
        request.reqdata.setType(2);
        request.reqdata.setCurpageno(pageLoader.page);
        request.reqdata.setPagesize(pageLoader.pageSize);
        request.reqdata.setKeyword(keyword);
        request.reqdata.setStartType(startType);
        request.reqdata.setFlowType(flowType);
        request.reqdata.setFinstatus(finStatus);

        // App info is filled in before Gson serializes the request, so it becomes part of the JSON
        // body.
        EsbClient.fillAppInfo(request);
        String json = new Gson().toJson(request);
        ResponseHandler.sendRequestWithDialog("pm_workflow_getworkflowinslist", activity, showDialog, false, json, new ApiCallbackAdapter() {

            @Override
            public void onProgress(int wParam) {
                pageLoader.onLoadFailed(flowInstances);
            }

            @Override
            public void onSuccess(String body) {
                // The response rows are copied into a fresh list and handed to pageLoader,
                // separate from flowInstances.
                GetFlowInstanceListResponse response = EsbClient.parseResponse(body, GetFlowInstanceListResponse.class);

                List<FlowInstanceBean> listdata_temp = new ArrayList<>();
                listdata_temp.addAll(response.getResdata().getData());

                // Page 1 means a new query, so old rows are cleared. For later pages, the new rows
                // are added to the existing ones.
                if (pageLoader.page == 1) {
                    flowInstances.clear();
                }

                Logger.logDebug("flow", "listdata.size=" + flowInstances.size());
                Logger.logDebug("flow", "listdata_temp.size=" + listdata_temp.size());

                // Both empty views are hidden first. Only the one chosen below is passed to
                // pageLoader, so the other stays hidden.
                tvNoData.setVisibility(View.GONE);
                llEmpty.setVisibility(View.GONE);
                View ll;
                // The first result uses the full-screen empty layout. Later results use the
                // smaller no-data text.
                if (firstLoad)
                    ll = llEmpty;
                else
                    ll = tvNoData;
                pageLoader.onLoadedWithViews(activity, flowInstances, listdata_temp, layoutContent, ll);
                // The tag menu is hidden only when the very first load returns no rows. Any later
                // successful load shows it again.
                if (firstLoad && listdata_temp.isEmpty())
                    layoutTaskMenu.setVisibility(View.GONE);
                else
                    layoutTaskMenu.setVisibility(View.VISIBLE);
                // This is cleared only after a successful response, so a failed first request
                // leaves the first-load behaviour in place.
                firstLoad = false;
            }

        });
    }

    /**
     * Draws one workflow row with a month header and a separator line, by comparing each row's
     * date with its neighbours in flowInstances.
     */
    class FlowHistoryAdapter extends com.zhy.adapter.abslistview.CommonAdapter<FlowInstanceBean> {

        public FlowHistoryAdapter(Context context, int layoutId, List<FlowInstanceBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(com.zhy.adapter.abslistview.ViewHolder holder, final FlowInstanceBean item, int position) {
            //实现显示月份
            LinearLayout ll_date = (LinearLayout) holder.getView(R.id.ll_date);
            TextView tv_title_time = (TextView) holder.getView(R.id.tv_title_time);
            View view_line = holder.getView(R.id.view_line);
            // A header appears on the first row and wherever the month differs from the previous
            // row. Example: rows dated March, March, April get headers on rows 0 and 2.
            if (position == 0) {
                tv_title_time.setText(DateUtils.formatYearMonth(item.getCreatedate()));
                ll_date.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            } else if (DateUtils.isDifferentMonth(item.getCreatedate(), flowInstances.get(position - 1).getCreatedate())) {
                tv_title_time.setText(DateUtils.formatYearMonth(item.getCreatedate()));
                ll_date.setVisibility(View.VISIBLE);
            } else {
                ll_date.setVisibility(View.GONE);
            }
            //一个月份最后一条要隐藏view_line
            if (position + 1 < flowInstances.size()) {
                // The line is hidden on the last row of each month and on the final row. In the
                // March, March, April example, rows 1 and 2 hide it.
                if (DateUtils.isDifferentMonth(item.getCreatedate(), flowInstances.get(position + 1).getCreatedate()))
                    view_line.setVisibility(View.GONE);
                else
                    view_line.setVisibility(View.VISIBLE);
            } else {
                view_line.setVisibility(View.GONE);
            }

            // Status 1 and status 3 get labels; any other value leaves the status blank.
            if (item.getInsstatus() == 1)
            {
                holder.setText(R.id.tv_status, "审批中");
            } else if (item.getInsstatus() == 3)//已终止
            {
                holder.setText(R.id.tv_status, "已终止");
            } else
                holder.setText(R.id.tv_status, "");
            // tv_flowno and tv_id both show the instance number, and tv_id adds a leading dash.
            String dept = "发起部门：" + item.getStartdeptname();
            holder.setText(R.id.tv_title, item.getInsname());
            holder.setText(R.id.tv_flowno, item.getInsno());
            holder.setText(R.id.tv_id, "-" + item.getInsno());
            holder.setText(R.id.tv_content, item.getRemark());
            holder.setText(R.id.tv_statue_start, dept);
            holder.setText(R.id.tv_statue_current, "发起人：" + item.getStartusername());
        }


    }
}
