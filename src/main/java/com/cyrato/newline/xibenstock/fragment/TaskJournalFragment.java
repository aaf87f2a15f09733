/*
 * Shows a department's monthly work-log list and opens a person's journal detail on tap. initView
 * builds the JournalAdapter over dataList and a SmartPageRefresher whose refresh callback calls
 * loadData, then loads once with a dialog. loadData posts the company id, the stored yearMonth
 * string and deptId to the pm_work_log_dept_month_list service, and hands the parsed rows to
 * listHelper.onLoaded, which fills the dataList the adapter renders. deptId comes from the bundle
 * written by newInstance. yearMonth comes from setYearMonth, or from changeMonth, which also
 * triggers a reload.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.journal.JournalDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.request.journal.GetJournalList;
import com.cyrato.newline.xibenstock.net.response.journal.GetWorkLogListResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TaskJournalFragment extends BaseFragment {


    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;

    /**
     * Rows shown by the list. The same list object is given to the adapter in initView and to
     * listHelper.onLoaded on each success, so both work on one copy of the data.
     */
    List<GetWorkLogListResponse.ResdataBean.DataListBean> dataList = new ArrayList<>();
    JournalAdapter adapter;
    SmartPageRefresher listHelper;
    private int deptId;
    /**
     * Month key sent with every request, built by DateUtils.formatYearMonthParts. It stays null
     * until setYearMonth or changeMonth runs, and loadData sends whatever it holds at that moment.
     */
    private String yearMonth;

    /**
     * Stores deptId in the argument bundle. initView reads it back through getArguments, so the
     * fragment has to be created here for that read to find a bundle.
     */
    public static TaskJournalFragment newInstance(int deptId){
        TaskJournalFragment taskJournalFragment = new TaskJournalFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("deptId",deptId);
        taskJournalFragment.setArguments(bundle);
        return  taskJournalFragment;
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_task_journal,null);
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void initView(View view) {

        // The adapter wraps dataList itself, so filling that list and notifying the adapter is
        // what changes the visible rows.
        adapter = new JournalAdapter(getActivity(), dataList, R.layout.item_task_journal);
        lvContent.setAdapter(adapter);

        deptId = getArguments().getInt("deptId");
        listHelper = new SmartPageRefresher();
        listHelper.enableEmpty = true;
        listHelper.enableLoadMore = false;
        listHelper.setEmptyLayout(getActivity(), R.layout.fragment_rules_empty);
        TextView emptyTipsView = listHelper.getEmptyView().findViewById(R.id.tv_empty_tips);

        // Pull-to-refresh goes through onRequest to loadData(false), so refreshes run without the
        // progress dialog. Only the first load below shows it.
        listHelper.init(getActivity(), refreshLayout, lvContent, adapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadData(false);
            }
        });

        Date date = new Date(System.currentTimeMillis());
        // The first load uses the yearMonth already stored, so setYearMonth has to run before the
        // view is set up for this request to carry a month.
        loadData(true);

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped row's user is logged before the permission check, so the log entry is
                // written even when nothing opens.
                Logger.logMessage("journal fragment userId:" + dataList.get(position).getUserId()
                        + ",userName:" + dataList.get(position).getDispname());
                // Only a company manager or operator, or a member of the department being shown,
                // opens the detail. For anyone else the tap only logs.
                if(SessionCache.company.isCompanyManagerOrOperator()
                        || SessionCache.company.getDeptid() == deptId){
                    // The detail opens on the current day, not on the month held in yearMonth. For
                    // example, a tap on any date takes year, month and day from the clock, and
                    // detailDate is formatted from those three values.
                    Date date = new Date(System.currentTimeMillis());
                    int year = DateUtils.getYear(date);
                    int month = DateUtils.getMonth(date);
                    int day = DateUtils.getDayOfMonth(date);
                    String detailDate = DateUtils.formatDate(year,month,day);
                    JournalDetailActivity.start(getActivity(), deptId, dataList.get(position).getUserId(), dataList.get(position).getDispname(), detailDate, year,month,day,true);
                }
            }
        });
    }

    public void setYearMonth(int year,int month){
        yearMonth = DateUtils.formatYearMonthParts(year,month);
    }
    /**
     * Unlike setYearMonth, this also reloads. The new month is stored first so that the refresh
     * request carries it.
     */
    public void changeMonth(int year,int month){
        yearMonth = DateUtils.formatYearMonthParts(year,month);
        // A reload happens when refreshLayout exists and is not already refreshing, whether or not
        // the list has rows.
        if(refreshLayout != null && !refreshLayout.isRefreshing()){
            listHelper.refresh();
        }

    }
    @Override
    public void initData(View view) {

    }


    /**
     * showDlg decides whether ApiRequester shows a dialog while the request runs. The initial load
     * passes true and refreshes pass false.
     */
    void loadData(boolean showDlg) {
        GetJournalList req = new GetJournalList();
        req.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        req.reqdata.setDate(yearMonth);
        req.reqdata.setDeptid(deptId);
        EsbClient.fillAppInfo(req);
        ApiRequester.sendRequestWithDialog("pm_work_log_dept_month_list", getActivity(), showDlg, false, new Gson().toJson(req), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int percentage) {
                // The progress callback passes the current rows to listHelper.onLoadFailed.
                listHelper.onLoadFailed(dataList);
            }

            @Override
            public void onSuccess(String responseString) {
                GetWorkLogListResponse res = EsbClient.parseResponse(responseString, GetWorkLogListResponse.class);
                // This local list shadows the field. The field is reached through
                // TaskJournalFragment.this and receives the new rows through listHelper.onLoaded.
                List<GetWorkLogListResponse.ResdataBean.DataListBean> dataList = res.getResdata().getDataList();
                listHelper.onLoaded(getContext(), TaskJournalFragment.this.dataList, dataList);

            }
        });
    }


    /**
     * Binds one row with the person's name, the monthly average score in a sign-dependent colour,
     * and the avatar.
     */
    class JournalAdapter extends GenericListAdapter<GetWorkLogListResponse.ResdataBean.DataListBean> {
        public JournalAdapter(Context context, List<GetWorkLogListResponse.ResdataBean.DataListBean> dataList, int layoutResId) {
            super(context, dataList, layoutResId);
        }

        @Override
        public void bindView(ViewHolder vh, GetWorkLogListResponse.ResdataBean.DataListBean item) {

            TextView tvName = (TextView) vh.findView(R.id.tv_name);
            TextView tvEvaluate = (TextView) vh.findView(R.id.tv_evaluate);
            ImageView ivLogo = (ImageView) vh.findView(R.id.iv_logo);
            tvName.setText(item.getDispname());

            String scoreText = "";
            // BigDecimal.intValue truncates toward zero. A score of 3.7 shows "+3" in red, -2.5
            // shows "-2" in green, and 0.0 shows "0" in green.
            if(item.getMonthAvgScore() > 0.0d){
                scoreText = "+" + BigDecimal.valueOf(item.getMonthAvgScore()).intValue();
                tvEvaluate.setTextColor(Color.parseColor("#E93742"));
            }else if(item.getMonthAvgScore() <= 0.0d){
                scoreText = "" + BigDecimal.valueOf(item.getMonthAvgScore()).intValue();
                tvEvaluate.setTextColor(Color.parseColor("#27B048"));
            }else{
                tvEvaluate.setTextColor(Color.parseColor("#ff585858"));
                scoreText = "暂无";
            }
            tvEvaluate.setText(scoreText);
            // Glide shows the placeholder until the avatar loads and crops the image to a circle.
            Glide.with(context)
                    .load(item.getLogo())
                    .placeholder(R.drawable.pic_touxiang)
                    .circleCrop()
                    .into(ivLogo);
        }
    }
}
