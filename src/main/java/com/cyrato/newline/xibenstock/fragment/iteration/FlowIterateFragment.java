/*
 * Shows a paged, searchable list of workflow instances for the company held in SessionCache, under
 * a header with that company's short name and logo. A SmartPageRefresher drives paging by calling
 * loadFlowInstances, which posts the company id, page, page size and current keyword, then hands
 * the parsed rows back to the pager. Typing in the search box updates keyword and, through
 * searchHandler, reloads from the first page after a pause. EventBus events either reload the list
 * or clear it when the company changes, and tapping a row opens its detail screen.
 */
package com.cyrato.newline.xibenstock.fragment.iteration;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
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
import com.cyrato.newline.xibenstock.activity.flow.FlowAddActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowHistoryActivity;
import com.cyrato.newline.xibenstock.base.EventBusFragment;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.event.SelectCompanyEvent;
import com.cyrato.newline.xibenstock.net.bean.CompanyBean;
import com.cyrato.newline.xibenstock.net.bean.FlowInstanceBean;
import com.cyrato.newline.xibenstock.net.request.flow.GetFlowInstanceList;
import com.cyrato.newline.xibenstock.net.response.flow.GetFlowInstanceListResponse;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeViewTextWatcher;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.log.DebugLog;
import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowIterateFragment extends EventBusFragment {
    @BindView(R.id.et_search)
    DeView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_history_flow)
    TextView tvHistoryFlow;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_search_no_data)
    LinearLayout llSearchNoData;

    /**
     * Row list that the adapter, the pager callbacks and the company-switch handler all work on;
     * it is changed in place, never reassigned.
     */
    private List<FlowInstanceBean> flowInstances = new ArrayList<>();
    private FlowInstanceAdapter adapter;
    /**
     * Copy of SessionCache.company, taken each time the fragment becomes visible;
     * loadFlowInstances reads SessionCache directly instead.
     */
    private CompanyBean company;
    /**
     * Trimmed search text, where empty means no filter; it is sent with each request and also
     * decides the value of showEmptyOnNoData.
     */
    private String keyword = "";
    /**
     * Holds the page and pageSize that loadFlowInstances sends; it is created in initView before
     * the first request.
     */
    private SmartPageRefresher pager;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_iterate_flow, container, false);
        // Fills the @BindView fields from root, which initView and initData then rely on.
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initView(View root) {
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowAddActivity.start(getActivity());
            }
        });
        // The adapter and the pager share flowInstances; the pager also receives the adapter and
        // list view in init.
        adapter = new FlowInstanceAdapter(getActivity(), R.layout.item_flow, flowInstances);
        pager = new SmartPageRefresher();
        // Flags are set before init; showEmptyOnNoData starts false because keyword is still empty
        // at this point.
        pager.enableLoading = false;
        pager.enableEmpty = true;
        pager.logData = false;
        pager.refreshing = true;
        pager.showEmptyOnNoData = false;
        pager.setEmptyLayout(getActivity(), R.layout.fragment_flow_empty);
        pager.init(getActivity(), refreshLayout, lvContent, adapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadFlowInstances(false);
            }
        });
        // The first load runs immediately with true as the third argument to
        // sendRequestWithDialog, whereas loads triggered by the pager through onRequest pass
        // false.
        loadFlowInstances(true);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FlowInstanceBean instance = (FlowInstanceBean) parent.getItemAtPosition(position);
                if (instance != null) {
                    FlowDetailActivity.start(getActivity(), instance.getInsid());
                }
            }
        });
        tvHistoryFlow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FlowHistoryActivity.start(getActivity());
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            return;
        }
        // Runs each time the fragment is shown again, so a company switched elsewhere is picked
        // up; SessionCache.company must be set, as toString and getShortname are called on it.
        company = SessionCache.company;
        DebugLog.info("flow:" + company.toString());
        tvMerchantName.setText(company.getShortname());
        ImageLoader.loadAvatar(getActivity(), company.getLogo(), ivLogo);
        // Paging restarts only when the list is empty, no refresh is running and no search is
        // active; refreshLayout is null after unbind, which also skips this.
        if (flowInstances.size() == 0 && refreshLayout != null && !refreshLayout.isRefreshing()) {
            if (TextUtils.isEmpty(keyword)) {
                pager.showEmptyOnNoData = false;
                pager.resetPaging();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlowInstanceListEvent event) {
        Logger.logMessage("event: " + event);
        // etSearch is null before binding and after unbind, and the event is then ignored.
        if (etSearch == null) {
            return;
        }
        etSearch.performClick();
        // Reloads with the refresh flag passed as true, then returns the list to its first row.
        pager.refreshWith(true);
        lvContent.smoothScrollToPosition(0);
    }


    @Override
    public void initData(View root) {
        etSearch.addTextChangedListener(new DeViewTextWatcher(etSearch) {

            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Trimmed, so whitespace-only input counts as no keyword: "  " becomes "" and
                // brings the history link back.
                String text = s.toString().trim();
                keyword = text;
                if (text.isEmpty()) {
                    tvHistoryFlow.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                } else {
                    tvHistoryFlow.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                }
                // Any pending message 100 is dropped and a new one is posted 500 ms out, so only
                // the last edit in a burst reloads. For example, edits at 0 ms and 200 ms post,
                // remove, then repost for 700 ms, giving one reload.
                if (searchHandler.hasMessages(100)) {
                    searchHandler.removeMessages(100);
                }
                searchHandler.sendEmptyMessageDelayed(100, 500);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text goes through afterTextChanged, which resets keyword and
                // schedules a reload; focus then moves to the search bar layout.
                etSearch.setText("");
                llSearchBar.requestFocus();
            }
        });
    }

    // Reloads the list for the current keyword once typing has paused
    @SuppressLint("HandlerLeak")
    private Handler searchHandler = new Handler() {
        // keyword is read when the message is handled, not when it was posted, so it holds the
        // latest text. An empty keyword sets showEmptyOnNoData to false and a search sets it to
        // true, before the pager resets and reloads.
        @Override
        public void handleMessage(Message msg) {
            if (TextUtils.isEmpty(keyword)) {
                pager.showEmptyOnNoData = false;
            } else {
                pager.showEmptyOnNoData = true;
            }
            pager.reset(true);
            pager.reload();
        }
    };

    /**
     * Builds one page request from SessionCache's company id, type 1, the pager's current page and
     * size and the keyword, adds app info through EsbClient.fillAppInfo, and sends it as JSON;
     * read is passed through as the third argument to sendRequestWithDialog.
     */
    void loadFlowInstances(final boolean read) {
        GetFlowInstanceList req = new GetFlowInstanceList();
        req.reqdata.setCompid(SessionCache.company.getCompanyid());
        req.reqdata.setType(1);
        req.reqdata.setCurpageno(pager.page);
        req.reqdata.setPagesize(pager.pageSize);
        req.reqdata.setKeyword(keyword);
        EsbClient.fillAppInfo(req);
        ResponseHandler.sendRequestWithDialog("pm_workflow_getworkflowinslist", getActivity(),
                read, false, new Gson().toJson(req), new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {
                        // The onProgress callback hands the current rows to pager.onLoadFailed.
                        pager.onLoadFailed(flowInstances);
                    }

                    @Override
                    public void onSuccess(String response) {
                        GetFlowInstanceListResponse resp = EsbClient.parseResponse(response, GetFlowInstanceListResponse.class);
                        // Parsed rows are copied into a fresh list, which onLoadedWithViews
                        // receives together with flowInstances, the search bar and the no-results
                        // layout.
                        List<FlowInstanceBean> quesitons = new ArrayList<FlowInstanceBean>();
                        quesitons.addAll(resp.getResdata().getData());
                        pager.onLoadedWithViews(getActivity(), flowInstances, quesitons, llSearchBar, llSearchNoData);
                    }
                });

    }


    // 切换商户刷新列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectCompanyEvent event) {
        Logger.logMessage("event: " + event);
        // adapter is null until initView runs, so events that arrive earlier are ignored.
        if (adapter == null) {
            return;
        }
        // Rows from the previous company are cleared and the adapter is notified at once, before
        // paging is reset with refreshing set to true.
        flowInstances.clear();
        adapter.notifyDataSetChanged();
        pager.refreshing = true;
        pager.resetPaging();
    }


    /**
     * Fills each item_flow row from one FlowInstanceBean.
     */
    class FlowInstanceAdapter extends SingleLayoutAdapter<FlowInstanceBean> {
        public FlowInstanceAdapter(Context context, int layoutResId, List<FlowInstanceBean> items) {
            super(context, layoutResId, items);
        }

        @Override
        protected void convert(ViewHolder holder, FlowInstanceBean item, int position) {
            //logo
            ImageView logoIV = (ImageView) holder.findView(R.id.iv_logo);
            // The starter's avatar is loaded with a circle crop, and a placeholder drawable is
            // shown until it arrives.
            Glide.with(getActivity())
                    .load(item.getStartuserlogo())
                    .circleCrop()
                    .placeholder(R.drawable.pic_touxiang)
                    .into(logoIV);
            //id
            holder.setText3(R.id.tv_id, "-" + item.getInsno());
            //title
            holder.setText3(R.id.tv_title, item.getInsname());
            //content
            holder.setText3(R.id.tv_content, item.getRemark());
            //状态
            holder.setText3(R.id.tv_statue_start, "发起部门：" + item.getStartdeptname());
            // Because this is string concatenation, a null value from getDeptnames appears as the
            // text "null" after the label.
            String deptName = item.getDeptnames();
            holder.setText3(R.id.tv_statue_current, "当前节点：" + deptName);
        }

    }

}
