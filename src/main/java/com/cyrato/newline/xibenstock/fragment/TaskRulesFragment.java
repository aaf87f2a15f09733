/*
 * Shows a department's rule violations for one month. initView wires the RulesAdapter and a
 * SmartPageRefresher whose refresh calls loadData, then loads once with a dialog. loadData posts
 * deptId, page, page size, year and month to pm_task_violaterulelist. It passes the rows to
 * listHelper.onLoaded, and then updateEmptyState switches between the list and the empty panel.
 * setQueryParams supplies deptId, year and month and must run before initView for the first
 * request to use them. refreshMonth changes the month and reloads.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.request.task.GetTaskRulesList;
import com.cyrato.newline.xibenstock.net.response.rules.GetTaskRulesListResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.RatingBar;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class TaskRulesFragment extends BaseFragment {


    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;

    List<GetTaskRulesListResponse.Bean> dataList = new ArrayList<>();
    RulesAdapter adapter;
    private int deptId;
    private int year;
    private int month;
    SmartPageRefresher listHelper;
    TextView emptyTips;

    /**
     * pageNo is never changed in this class. Every request therefore asks for the first page of 15
     * rows, and the page test in updateEmptyState always passes.
     */
    private int pageNo = 1;
    private int pageSize = 15;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_rules, null);
        // The empty-tips text found in this fragment's own layout. It is a different TextView from
        // emptyTips, which comes from listHelper's empty view.
        inflatedEmptyTips = view.findViewById(R.id.tv_empty_tips);
        ButterKnife.bind(this, view);
        return view;
    }

    TextView inflatedEmptyTips = null;

    /**
     * Resets to the list view first, then switches to the empty panel when no rows are held. For
     * example, a response with zero rows leaves llEmpty visible, layoutContent gone and the
     * no-violation message set.
     */
    private void updateEmptyState(){
        llEmpty.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);
        if(pageNo == 1 && dataList.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);
            inflatedEmptyTips.setText("当前无违反制度");
        }
    }

    @Override
    public void initView(View view) {
        adapter = new RulesAdapter(getActivity(), dataList, R.layout.item_task_rules);
        lvContent.setAdapter(adapter);

        listHelper = new SmartPageRefresher();
        listHelper.enableEmpty = true;
        listHelper.enableLoadMore = false;
        listHelper.setEmptyLayout(getActivity(), R.layout.fragment_rules_empty);
        // emptyTips belongs to listHelper's empty view, and showNoRules writes to it.
        emptyTips = listHelper.getEmptyView().findViewById(R.id.tv_empty_tips);
        listHelper.init(getActivity(), refreshLayout, lvContent, adapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadData(false);
            }
        });
        // The first load shows the dialog. Later loads come through onRequest and show none.
        loadData(true);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Guarded because emptyTips is assigned only in initView, which may not have run yet.
     */
    private void showNoRules(){
        if(emptyTips != null){
            emptyTips.setText("当前无制度");
        }
    }

    @Override
    public void initData(View view) {
        showNoRules();
    }

    public void setQueryParams(int deptId, int year , int month) {
        this.deptId = deptId;
        this.year = year;
        this.month = month;
    }

    /**
     * Year and month are stored before the refresh, so the reloaded request asks for the new
     * month.
     */
    public void refreshMonth(int year, int month) {
        showNoRules();
        this.year = year;
        this.month = month;
        // A reload happens when refreshLayout exists and is not already refreshing, whether or not
        // the list has rows.
        if(refreshLayout != null && !refreshLayout.isRefreshing()){
            listHelper.refresh();
        }
    }


    void loadData(boolean showDlg) {
        GetTaskRulesList req = new GetTaskRulesList();
        req.reqdata.setDeptid(deptId);
        req.reqdata.setCurpageno(pageNo);
        req.reqdata.setPagesize(pageSize);
        req.reqdata.setYear(year);
        req.reqdata.setMonth(month);
        EsbClient.fillAppInfo(req);
        ApiRequester.sendRequestWithDialog("pm_task_violaterulelist", getActivity(), showDlg, false, new Gson().toJson(req), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int percentage) {
                // The progress callback passes the current rows to listHelper.onLoadFailed.
                listHelper.onLoadFailed(dataList);
            }

            @Override
            public void onSuccess(String responseString) {
                GetTaskRulesListResponse res = EsbClient.parseResponse(responseString, GetTaskRulesListResponse.class);
                // This local list shadows the field, which receives the rows through
                // listHelper.onLoaded.
                List<GetTaskRulesListResponse.Bean> dataList = res.getResdata().getData();
                listHelper.onLoaded(getContext(), TaskRulesFragment.this.dataList, dataList);
                // Runs after onLoaded so the empty check sees the list as this response left it.
                updateEmptyState();
            }
        });
    }

    /**
     * Binds one violation row with the remark, title, creation time, score, a star rating derived
     * from the score, and the creator's avatar.
     */
    class RulesAdapter extends GenericListAdapter<GetTaskRulesListResponse.Bean> {
        public RulesAdapter(Context context, List<GetTaskRulesListResponse.Bean> dataList, int layoutResId) {
            super(context, dataList, layoutResId);
        }

        @Override
        public void bindView(ViewHolder vh, GetTaskRulesListResponse.Bean item) {

            TextView tvTitle = (TextView) vh.findView(R.id.tv_title);
            TextView tvTime = (TextView) vh.findView(R.id.tv_title_time);
            RatingBar ratingBar = (RatingBar) vh.findView(R.id.rating_bar);
            TextView tvEvaluate = (TextView) vh.findView(R.id.tv_evaluate);
            ImageView ivLogo = (ImageView) vh.findView(R.id.iv_logo);
            TextView tvRemark = (TextView) vh.findView(R.id.tv_remark);
            // A null or empty remark is set as "".
            tvRemark.setText(!TextUtils.isEmpty(item.getRemark())? item.getRemark() : "");
            tvTitle.setText(item.getTitle());
            tvTime.setText(item.getCreatedt());
            // getScore is read without a null check, and intValue truncates. For example, a score
            // of -3 shows "-3" here and 3 stars below.
            tvEvaluate.setText(String.valueOf(item.getScore().intValue()));
            // the star count is the negated score
            ratingBar.setStar(item.getScore().intValue() * -1);
            Glide.with(context)
                    .load(item.getCreateuserlogo())
                    .placeholder(R.drawable.pic_touxiang)
                    .circleCrop()
                    .into(ivLogo);
        }
    }
}
