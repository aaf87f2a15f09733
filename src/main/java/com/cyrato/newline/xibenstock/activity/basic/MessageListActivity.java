/*
 * Shows the signed-in user's messages as a paged list with pull-to-refresh and load-more, and
 * keeps the launcher badge and session unread count in step with what the server reports.
 * `loadMessages` fills the shared `messageList`, which the adapter displays. Tapping a row either
 * toasts its extra text or routes on `biztype` to a detail screen, marks the row read locally and
 * usually calls `loadNoticeDetail`, whose response carries the new unread total. The "all read"
 * nav button asks for confirmation, flips every loaded row to read, posts the set-all-read request
 * and sets the count to zero.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.record.RecordDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
import com.cyrato.newline.xibenstock.adapter.MessageAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.request.base.GetMessageDetailRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetMessageListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetMessageDetailResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetMessageListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.UserSession;

import app.http.ApiCallbackAdapter;
import app.http.AppInfoRequest;
import app.http.EsbClient;
import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;

public class MessageListActivity extends BaseActivity {
    @BindView(R.id.data_listView)
    ListView dataListView;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_no_msgs)
    LinearLayout llNoMsgs;

    /**
     * Handed to the adapter at construction; the code changes it in place and then calls
     * notifyDataSetChanged so the list redraws.
     */
    private List<GetMessageListResponse.Resdata.DataBean> messageList = new ArrayList<>();
    private MessageAdapter messageAdapter;

    /**
     * One-based page number: refresh resets it to 1, and load-more increments it before the
     * request is sent.
     */
    private int currentPage = 1;
    private int pageSize = 10;

    @Override
    public void bindViews() {
        // The layout must be set before ButterKnife.bind, because the bound ids are looked up in
        // the inflated view.
        setContentView(R.layout.activity_message);
        setNavTitle("消息");
        showNavLeft();
        setNavRightText("全部已读");
        ButterKnife.bind(this);
    }

    @Override
    public void initViews() {

        messageAdapter = new MessageAdapter(this, messageList, R.layout.item_message);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With refresh=true the success handler clears the list before adding page 1, so
                // stale rows are replaced rather than duplicated.
                currentPage = 1;
                loadMessages(pageSize, currentPage, true);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // With pageSize 10, the second load-more asks for page 3 (items 21–30), and the
                // result is appended to the rows already shown.
                currentPage++;
                loadMessages(pageSize, currentPage, false);
            }
        });
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity));
        refreshLayout.setEnableLoadMore(true);

        dataListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();

                // A row with non-empty extra text is only toasted and opens no screen; the early
                // return skips the biztype switch and the trailing read-marking.
                String extmsg = messageList.get(position).getExtmsg();
                if (!TextUtils.isEmpty(extmsg)) {
                    CommonUtils.showToast(activity, extmsg);
                    // readflag 1 is unread, 2 is read
                    if (messageList.get(position).getReadflag() == 1) {
                        messageList.get(position).setReadflag(2);
                        messageAdapter.notifyDataSetChanged();
                        loadNoticeDetail(messageList.get(position).getNoticeid());
                    }
                    return;
                }

                // Routing by business type: 1 opens the message detail with the notice id, and
                // 7/8, 9/11, 14 and 15 open task, flow, record and task-discussion screens by
                // bizid. 13 opens the monthly score screen, and any value without a case opens
                // nothing.
                switch (messageList.get(position).getBiztype()) {
                    case 1:
                        bundle.putInt("noticeid", messageList.get(position).getNoticeid());
                        navigateWithBundle(MessageDetailActivity.class, bundle);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 10:
                    case 12:
                        // These types open no screen; the detail request only refreshes the unread
                        // count.
                        loadNoticeDetail(messageList.get(position).getNoticeid());
                        break;
                    case 7:
                        loadNoticeDetail(messageList.get(position).getNoticeid());
                        TaskDetailActivity.start(MessageListActivity.this, messageList.get(position).getBizid());
                        break;
                    case 8:
                        loadNoticeDetail(messageList.get(position).getNoticeid());
                        TaskDetailActivity.start(MessageListActivity.this, messageList.get(position).getBizid());
                        break;
                    case 9:
                        loadNoticeDetail(messageList.get(position).getNoticeid());
                        FlowDetailActivity.start(activity, messageList.get(position).getBizid());
                        break;
                    case 11:
                        loadNoticeDetail(messageList.get(position).getNoticeid());
                        FlowDetailActivity.start(activity, messageList.get(position).getBizid());
                        break;
                    case 13:
                        // Unlike the other detail routes, this one sends no detail request, so the
                        // unread badge is not refreshed from the server here.
                        MonthScoreActivity.launch(activity, messageList.get(position).getSendtime(), 0, 0, messageList.get(position).getBizid());
                        break;
                    case 14:
                        loadNoticeDetail(messageList.get(position).getNoticeid());
                        // The record screen takes the bizid as a string, with an empty first
                        // argument.
                        RecordDetailActivity.start(activity, "", "" + messageList.get(position).getBizid());
                        break;
                    case 15:
                        loadNoticeDetail(messageList.get(position).getNoticeid());
                        TaskDiscussDetailActivity.start(activity, messageList.get(position).getBizid(), false);
                        break;
                }
                // Reached for every biztype, including ones without a case, so the row shows as
                // read even when nothing was opened.
                messageList.get(position).setReadflag(2);
                messageAdapter.notifyDataSetChanged();
            }
        });
        dataListView.setAdapter(messageAdapter);
    }

    @Override
    public void initData() {
        // First load: page 1 in refresh mode, using the initial currentPage value.
        loadMessages(pageSize, currentPage, true);
    }

    @OnClick({R.id.nav_right_tv})
    void click(View view) {
        switch (view.getId()) {
            case R.id.nav_right_tv:
                // Only onConfirm acts; choosing "否" closes the dialog and leaves every flag as it
                // is.
                new TipsDialog().showWithDetails(this, "是否将所有未读消息标记为已读？", "否", "是", new TipsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        markAllRead();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
        }
    }

    /**
     * Sends page size and page number under the service name. On success it replaces the list
     * (refresh) or appends to it, switches between the list and the empty view, and stops both
     * refresh indicators.
     */
    private void loadMessages(int pageSize, int pageNo, boolean refresh) {
        GetMessageListRequest request = new GetMessageListRequest();
        request.getReqdata().setPagesize(pageSize);
        request.getReqdata().setCurpageno(pageNo);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getmessagelist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
                GetMessageListResponse response = EsbClient.parseResponse(data, GetMessageListResponse.class);
                if (refresh) {
                    messageList.clear();
                }
                messageList.addAll(response.getResdata().getData());
                // Checked after addAll, so it reflects the whole list: a refresh that returns no
                // rows clears the list, giving count 0 and showing the empty layout.
                if (messageAdapter.getCount() == 0) {
                    dataListView.setVisibility(View.GONE);
                    llNoMsgs.setVisibility(View.VISIBLE);
                } else {
                    dataListView.setVisibility(View.VISIBLE);
                    llNoMsgs.setVisibility(View.GONE);
                }
                messageAdapter.notifyDataSetChanged();
                // Both are finished because the same handler serves pull-to-refresh and load-more.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onProgress(int loadProgress) {
                // The indicators are also stopped from onProgress, not only from onSuccess.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * The detail is fetched only for its unread total; the rest of the response is not read here.
     */
    private void loadNoticeDetail(int noticeid) {
        GetMessageDetailRequest request = new GetMessageDetailRequest();
        request.getReqdata().setNoticeid(noticeid);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getmessagedetail", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
                GetMessageDetailResponse response = EsbClient.parseResponse(data, GetMessageDetailResponse.class);
                setUnreadCount(response.getResdata().getUnreadnotice());
            }

            @Override
            public void onProgress(int loadProgress) {

            }
        });
    }

    private void markAllRead() {
        // Passes the field, so only rows from pages loaded so far are marked locally; the server
        // call covers the rest.
        markListRead(messageList);
        setUnreadCount(0);
    }

    /**
     * The parameter shadows the field. Rows are flipped to read (2) and redrawn before the request
     * is sent, and the request carries only app info, with its response ignored.
     */
    private void markListRead(List<GetMessageListResponse.Resdata.DataBean> messageList) {
        for (GetMessageListResponse.Resdata.DataBean dataBean : messageList) {
            dataBean.setReadflag(2);
        }
        messageAdapter.notifyDataSetChanged();
        AppInfoRequest loginRequest = new AppInfoRequest();
        EsbClient.fillAppInfo(loginRequest);
        ResponseHandler.sendRequest("pm_md_setallmessagereaded", this, new Gson().toJson(loginRequest), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onProgress(int loadProgress) {
            }
        });
    }

    void setUnreadCount(int size) {
        // Shows the count on the launcher icon and stores it in the cached user info, so other
        // screens read the same value.
        ShortcutBadger.applyCount(activity, size);
        UserSession.getInstance().getUserInfo(activity).setUnreadnotice(size);
    }
}
