/*
 * Shows a paged list of workflow instances for the cached company, and lets the user open one, see
 * the history or start a new one. PageRefresher owns the SmartRefreshLayout and the page number
 * and size. Whenever it needs a page it calls onRequest, which runs loadFlowInstances, and the
 * request callback hands the rows back to PageRefresher to merge into flowInstances and switch the
 * empty view. A refresh also starts after setup, on each RefreshFlowInstanceListEvent, and when
 * the fragment is shown again with an empty list.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.flow.FlowAddActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowHistoryActivity;
import com.cyrato.newline.xibenstock.base.EventBusFragment;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.net.bean.FlowInstanceBean;
import com.cyrato.newline.xibenstock.net.request.flow.GetFlowInstanceList;
import com.cyrato.newline.xibenstock.net.response.flow.GetFlowInstanceListResponse;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.PageRefresher;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;

import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowFragment extends EventBusFragment {

    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_history_flow)
    TextView tvHistoryFlow;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.layoutContent)
    RelativeLayout layoutContent;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    /**
     * Shared by FlowTagAdapter and PageRefresher. This class changes it only through
     * PageRefresher, so the adapter and the paging state stay in step.
     */
    private List<FlowInstanceBean> flowInstances = new ArrayList<>();

    private FlowTagAdapter adapter;

    /**
     * Holds page and pageSize, which loadFlowInstances reads when it builds each request.
     */
    private PageRefresher refreshHelper = new PageRefresher();

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_flow, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The null and isRefreshing checks keep this from running before the views are bound or
        // while a request is already in progress.
        if (!hidden && flowInstances.size() == 0 && refreshLayout != null && !refreshLayout.isRefreshing()) {
            // reload when the fragment is shown again with an empty list
            refreshHelper.refresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlowInstanceListEvent event) {
        Logger.logMessage("event: " + event);
        refreshHelper.refresh();
    }

    @Override
    public void initView(View view) {
        adapter = new FlowTagAdapter(getActivity(), R.layout.item_flow_tag, flowInstances);
        // init has to run before the first refresh() so the helper has its views and the callback
        // that sends the request.
        refreshHelper.init(
                getActivity(),
                refreshLayout,
                lvContent,
                adapter,
                new PageRefresher.PageCallback() {
                    @Override
                    public void onRequest() {
                        loadFlowInstances();
                    }
                });
        refreshHelper.refresh();

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the row through the parent rather than from flowInstances, so the lookup
                // stays right if header rows come before the data.
                FlowInstanceBean bean = (FlowInstanceBean) parent.getItemAtPosition(position);
                FlowDetailActivity.start(getActivity(), bean.getInsid());
            }
        });
    }

    @Override
    public void initData(View view) {
    }

    @OnClick({R.id.tv_history_flow, R.id.rl_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_history_flow:
                openActivity(FlowHistoryActivity.class);
                break;
            case R.id.rl_add:
                openActivity(FlowAddActivity.class);
                break;
        }
    }

    /**
     * Binds one flow instance per row. The tag color depends only on the row position: position 0
     * gets #E43D39, position 1 gets #FF7800, and position 2 and beyond get #FFA352.
     */
    class FlowTagAdapter extends SingleLayoutAdapter<FlowInstanceBean> {


        public FlowTagAdapter(Context context, int layoutId, List<FlowInstanceBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, FlowInstanceBean bean, int position) {
            if (position == 0) {
                holder.setBackgroundColor2(R.id.ll_tag, Color.parseColor("#E43D39"));
            } else if (position == 1) {
                holder.setBackgroundColor2(R.id.ll_tag, Color.parseColor("#FF7800"));
            } else if (position == 2) {
                holder.setBackgroundColor2(R.id.ll_tag, Color.parseColor("#FFA352"));
            }else {
                holder.setBackgroundColor2(R.id.ll_tag, Color.parseColor("#FFA352"));
            }
            // The instance number is shown with a leading dash. The starting and current
            // department names are shown after fixed labels.
            holder.setText3(R.id.tv_id, "-" + bean.getInsno());
            holder.setText3(R.id.tv_title, bean.getInsname());
            holder.setText3(R.id.tv_content, bean.getRemark());
            holder.setText3(R.id.tv_statue_start, "发起部门：" + bean.getStartdeptname());
            holder.setText3(R.id.tv_statue_current, "当前节点：" + bean.getDeptnames());
        }
    }

    void loadFlowInstances() {
        // Requests one page of instances for SessionCache.company with type 1, so
        // SessionCache.company must be set before any refresh starts.
        GetFlowInstanceList request = new GetFlowInstanceList();
        request.reqdata.setCompid(SessionCache.company.getCompanyid());
        request.reqdata.setType(1);
        request.reqdata.setCurpageno(refreshHelper.page);
        request.reqdata.setPagesize(refreshHelper.pageSize);
        EsbClient.fillAppInfo(request);

        // The two callbacks split the outcome: onProgress goes to the helper's failure path, and
        // onSuccess goes to its loaded path along with the content and empty views.
        ResponseHandler.sendRequest("pm_workflow_getworkflowinslist", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int status) {
                refreshHelper.onLoadFailed(flowInstances);
            }

            @Override
            public void onSuccess(String responseText) {
                GetFlowInstanceListResponse response = EsbClient.parseResponse(responseText, GetFlowInstanceListResponse.class);
                List<FlowInstanceBean> addList = new ArrayList<>();
                // The page is copied into a new list, so the helper gets a list of its own,
                // separate from the parsed response.
                addList.addAll(response.getResdata().getData());
                refreshHelper.onLoadedWithViews(getActivity(), flowInstances, addList, layoutContent, llEmpty);
            }
        });
    }
}
