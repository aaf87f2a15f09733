/*
 * Lists a department's discussion entries of type 1 for a month, and a tap opens the discussion
 * detail. initView sets the page to 1 and the size to 10, wires SuggestAdapter and a
 * SmartPageRefresher whose refresh calls loadData, then loads once with a dialog. Unlike the other
 * lists, the success path fills dataList itself: it clears the list on page 1, appends the rows,
 * notifies the adapter, stops the refresh animation and then calls updateEmptyState.
 * setQueryParams supplies deptId, year and month before initView, and refreshMonth changes the
 * month and reloads.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.content.Context;
import android.os.Bundle;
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

import com.borjabravo.simpleratingbar.SimpleRatingBar;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.request.discuss.DiscussList;
import com.cyrato.newline.xibenstock.net.response.flow.SuggestListDataResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskSuggestFragment extends BaseFragment {


    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;

    List<SuggestListDataResponse.ResdataBean.DataBean> dataList = new ArrayList<>();
    SuggestAdapter adapter;
    int deptId;

    /**
     * Set in initView (1 and 10) rather than here. pageNo is never advanced in this class, so each
     * request asks for the first page.
     */
    private int pageNo ;
    private int pageSize ;
    SmartPageRefresher listHelper;
    TextView emptyTips;

    private int year;
    private int month;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_suggest, null);
        // The empty-tips text in this fragment's own layout, used by updateEmptyState. It is
        // separate from emptyTips, which comes from listHelper's empty view.
        inflatedEmptyTips = view.findViewById(R.id.tv_empty_tips);
        ButterKnife.bind(this, view);


        return view;
    }

    TextView inflatedEmptyTips = null;

    /**
     * Resets to the list view, then shows the empty panel with the no-suggestion message when the
     * first page left no rows.
     */
    private void updateEmptyState() {
        llEmpty.setVisibility(View.GONE);
        layoutContent.setVisibility(View.VISIBLE);
        if (pageNo == 1 && dataList.isEmpty()) {
            llEmpty.setVisibility(View.VISIBLE);
            layoutContent.setVisibility(View.GONE);
            inflatedEmptyTips.setText("当前无建议");
        }

    }

    @Override
    public void initView(View view) {
        // These must be set before loadData below, because the request sends them. With pageNo
        // still 0, the success path would append instead of clearing.
        pageNo = 1;
        pageSize = 10;
        adapter = new SuggestAdapter(getActivity(), dataList, R.layout.item_task_suggest);
        lvContent.setAdapter(adapter);
        listHelper = new SmartPageRefresher();
        listHelper.enableEmpty = true;
        listHelper.enableLoadMore = false;
        listHelper.setEmptyLayout(getActivity(), R.layout.fragment_rules_empty);
        // emptyTips lives in listHelper's empty view, and showNoSuggest writes to it.
        emptyTips = (TextView) listHelper.getEmptyView().findViewById(R.id.tv_empty_tips);
        listHelper.init(getActivity(), refreshLayout, lvContent, adapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadData(false);
            }
        });

        // The first load shows the dialog. Pull-to-refresh loads through onRequest without one.
        loadData(true);


        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter item at the tapped position supplies the discussion id that the
                // detail screen opens.
                TaskDiscussDetailActivity.start(getActivity(), adapter.getItem(position).getDutyDiscussId(), true);
            }
        });

    }

    /**
     * Guarded because emptyTips is assigned only in initView.
     */
    private void showNoSuggest(){
        if(emptyTips != null){
            emptyTips.setText("当前无建议");
        }
    }

    @Override
    public void initData(View view) {
        showNoSuggest();
    }

    public void setQueryParams(int deptId, int year, int month) {
        this.deptId = deptId;
        this.year = year;
        this.month = month;
    }

    /**
     * Year and month are stored before any refresh, so the reload requests the new month. It
     * reloads whether or not the list has rows.
     */
    public void refreshMonth(int year, int month) {
        this.year = year;
        this.month = month;
        showNoSuggest();
        if(refreshLayout != null && !refreshLayout.isRefreshing()){
            listHelper.refresh();
        }
    }



    void loadData(boolean showDlg) {
        DiscussList req = new DiscussList();
        req.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        req.reqdata.setDeptid(deptId);
        Date date = new Date(System.currentTimeMillis());
        req.reqdata.setYear(year);
        req.reqdata.setMonth(month);
        // The discussion type is fixed at 1 for every request.
        req.reqdata.setDiscussType(1);
        req.reqdata.setPagesize(pageSize);
        req.reqdata.setCurpageno(pageNo);
        EsbClient.fillAppInfo(req);
        ApiRequester.sendRequestWithDialog("pm_duty_discuss_finishedlist", getActivity(), showDlg, false, new Gson().toJson(req), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int percentage) {
                // On a progress callback only the refresh animation is stopped. dataList and the
                // adapter are left as they were.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String responseString) {
                SuggestListDataResponse res = EsbClient.parseResponse(responseString, SuggestListDataResponse.class);
                // Because pageNo is 1, each success replaces the old rows rather than adding to
                // them. For example, 4 rows followed by a reload returning 2 leaves 2 rows.
                if (pageNo == 1) {
                    dataList.clear();
                }
                dataList.addAll(res.getResdata().getData());
                adapter.notifyDataSetChanged();
                refreshLayout.finishRefresh();
                // Runs after the list and adapter are updated, so the empty check sees this
                // response's rows.
                updateEmptyState();
            }
        });
    }

    /**
     * Binds one row with the title, close remark, reply time, score text, a rating that cannot be
     * edited, and the user's avatar.
     */
    class SuggestAdapter extends GenericListAdapter<SuggestListDataResponse.ResdataBean.DataBean> {
        public SuggestAdapter(Context context, List<SuggestListDataResponse.ResdataBean.DataBean> dataList, int layoutResId) {
            super(context, dataList, layoutResId);
        }

        @Override
        public void bindView(ViewHolder vh, SuggestListDataResponse.ResdataBean.DataBean item) {

            TextView tvTitle = (TextView) vh.findView(R.id.tv_title);
            TextView tvSubTitle = (TextView) vh.findView(R.id.tv_sub_title);
            TextView tvTime = (TextView) vh.findView(R.id.tv_title_time);
            SimpleRatingBar ratingBar = (SimpleRatingBar) vh.findView(R.id.rb_evaluate);
            TextView tvEvaluate = (TextView) vh.findView(R.id.tv_evaluate);
            ImageView ivLogo = (ImageView) vh.findView(R.id.iv_logo);


            tvTitle.setText(item.getTitle());
            tvSubTitle.setText(item.getCloseremark());
            tvTime.setText(item.getReplydt());
            // When the score is null, this call sets neither the score text nor the rating. A
            // score of 4.5 shows "+4" and a rating of 4.5.
            Number score = item.getScore();
            ratingBar.setEnabled(false);
            if (score != null) {
                tvEvaluate.setText("+" + score.intValue());
                ratingBar.setRating(score.floatValue());
            }
            Glide.with(context)
                    .load(item.getUserLogo())
                    .placeholder(R.drawable.pic_touxiang)
                    .circleCrop()
                    .into(ivLogo);
        }
    }
}
