package com.cyrato.newline.xibenstock.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.MessageDetailActivity;
import com.cyrato.newline.xibenstock.activity.basic.MonthScoreActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.record.RecordDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
import com.cyrato.newline.xibenstock.adapter.MessageAdapter;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.request.base.GetMessageDetailRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetMessageListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetMessageDetailResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetMessageListResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.UserSession;

import app.http.ApiCallbackAdapter;
import app.http.AppInfoRequest;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists messages of type 0 with pull-down refresh and load-more paging. Tapping an item opens its
 * target by biztype and marks it read (readflag 2).
 */
public class MessageMsgFragment extends BaseFragment {

    @BindView(R.id.lv_content)
    ListView lvContent;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * pageNo is 1-based. Pull-down resets it to 1, and load-more advances it once the requested page
     * has arrived.
     */
    private int pageNo = 1;
    private int pageSize = 10;
    /**
     * The adapter is given this same list, so every change is followed by notifyDataSetChanged.
     */
    List<GetMessageListResponse.Resdata.DataBean> messages = new ArrayList<>();

    MessageAdapter adapter;
    TextView tvEmpty;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_msg, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(View view) {
        adapter = new MessageAdapter(getActivity(), messages, R.layout.item_message);
        lvContent.setAdapter(adapter);

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // Going back to page 1 with needClear true makes the fetched page replace the list
                // instead of being appended to it.
                pageNo = 1;
                loadMessageList(pageSize, pageNo, true);
            }
        });

        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                // The request asks for the next page, and its rows are appended because needClear
                // is false. The counter advances only when that page arrives.
                loadMessageList(pageSize, pageNo + 1, false);
            }
        });

        // 设置头部样式
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        // 设置底部样式
        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(getActivity()));

        refreshLayout.setEnableAutoLoadMore(true);

        // The first load appends page 1 into the still-empty list.
        loadMessageList(pageSize, pageNo, false);

        // 监听listview的点击事件
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // tmp is the same list object as messages, so flag changes here show up in the
                // adapter.
                List<GetMessageListResponse.Resdata.DataBean> tmp = messages;
                FragmentActivity ctx = getActivity();
                Bundle extras = new Bundle();

                // 首先判断extmsg是否为空
                String extmsg = tmp.get(position).getExtmsg();
                // A non-empty extmsg stops navigation: the text is shown and nothing is opened.
                // Only an item still at readflag 1 is set to 2 and reported through
                // loadMessageDetail, so repeat taps send no request.
                if (!TextUtils.isEmpty(extmsg)) {
                    CommonUtils.showToast(ctx, extmsg);
                    if (tmp.get(position).getReadflag() == 1) {
                        tmp.get(position).setReadflag(2);
                        adapter.notifyDataSetChanged();
                        loadMessageDetail(tmp.get(position).getNoticeid());
                    }
                    return;
                }

                // 根据消息的业务类型，打开对应的处理
                switch (tmp.get(position).getBiztype()) {
                    case 1: // 消息
                        extras.putInt("noticeid", tmp.get(position).getNoticeid());
                        openActivityWithExtras(MessageDetailActivity.class, extras);
                        break;
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 10:
                    case 12:
                        loadMessageDetail(tmp.get(position).getNoticeid());
                        break;
                    case 7: // 任务详情
                        loadMessageDetail(tmp.get(position).getNoticeid());
                        TaskDetailActivity.start(getActivity(), tmp.get(position).getBizid());
                        break;
                    // Handled the same way as biztype 7.
                    case 8: // 任务详情
                        loadMessageDetail(tmp.get(position).getNoticeid());
                        TaskDetailActivity.start(getActivity(), tmp.get(position).getBizid());
                        break;
                    case 9: // 流程详情
                        loadMessageDetail(tmp.get(position).getNoticeid());
                        FlowDetailActivity.start(ctx, tmp.get(position).getBizid());
                        break;
                    // Handled the same way as biztype 9.
                    case 11: // 流程详情
                        loadMessageDetail(tmp.get(position).getNoticeid());
                        FlowDetailActivity.start(ctx, tmp.get(position).getBizid());
                        break;
                    case 13: // 积分消息
                        MonthScoreActivity.launch(ctx, tmp.get(position).getSendtime(), 0, 0, tmp.get(position).getBizid());
                        break;
                    case 14: // 档案消息
                        loadMessageDetail(tmp.get(position).getNoticeid());
                        // bizid is passed as a string here.
                        RecordDetailActivity.start(ctx, "", tmp.get(position).getBizid() + "");
                        break;
                    case 15: // 任务讨论消息
                        loadMessageDetail(tmp.get(position).getNoticeid());
                        TaskDiscussDetailActivity.start(ctx, tmp.get(position).getBizid(), false);
                        break;
                }
                // Every path except the extmsg return reaches this line, so the item is marked
                // read locally even when no server call was made.
                tmp.get(position).setReadflag(2);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void initData(View view) {
        showEmptyTip();
    }

    /**
     * The text is written only once tvEmpty has been assigned; until then this does nothing.
     */
    private void showEmptyTip() {
        if (tvEmpty != null) {
            tvEmpty.setText("当前无消息");
        }
    }

    // 全部已读
    public void markAllRead() {
        // Only the items loaded so far are flagged. The request carries only what prepareRequest
        // puts into an AppInfoRequest.
        for (GetMessageListResponse.Resdata.DataBean bean : messages) {
            bean.setReadflag(2);
        }
        adapter.notifyDataSetChanged();
        // 发送请求
        AppInfoRequest request = new AppInfoRequest();
        EsbClient.fillAppInfo(request);
        // Local flags are changed before sending, and the empty callbacks leave them as they are
        // whatever the response. The unread count is not updated here.
        ApiRequester.sendRequest("pm_md_setallmessagereaded",
                getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(String result) {
                    }
                });
    }

    /**
     * pageSize and pageNo shadow the fields; load-more passes the next page, which becomes the
     * field once it arrives. needClear true replaces the list, while false appends to it.
     */
    private void loadMessageList(int pageSize, int pageNo, final boolean needClear) {
        GetMessageListRequest request = new GetMessageListRequest();
        request.getReqdata().setPagesize(pageSize);
        request.getReqdata().setCurpageno(pageNo);
        // 消息
        request.getReqdata().setType(0);
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_md_getmessagelist",
                getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(String result) {
                        GetMessageListResponse resp = EsbClient.parseResponse(result, GetMessageListResponse.class);
                        // Clearing waits for the response, so the old rows stay on screen while a
                        // refresh is in flight.
                        if (needClear) {
                            messages.clear();
                        }
                        messages.addAll(resp.getResdata().getData());
                        MessageMsgFragment.this.pageNo = pageNo;
                        // An adapter count of 0 hides the ListView entirely. Any other count shows
                        // it again.
                        if (adapter.getCount() == 0) {
                            lvContent.setVisibility(View.GONE);
                        } else {
                            lvContent.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }
                });
    }

    /**
     * The same count goes to ShortcutBadger.applyCount and into the session's user info, so both hold the same
     * value.
     */
    void setUnreadCount(int count) {
        me.leolin.shortcutbadger.ShortcutBadger.applyCount(getActivity(), count);
        UserSession session = UserSession.getInstance();
        session.getUserInfo(getActivity()).setUnreadnotice(count);
    }

    /**
     * Only unreadnotice from the detail response is used. It replaces the stored unread count with
     * the server's value rather than adjusting it locally.
     */
    private void loadMessageDetail(int noticeid) {
        GetMessageDetailRequest request = new GetMessageDetailRequest();
        request.getReqdata().setNoticeid(noticeid);
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_md_getmessagedetail",
                getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(String result) {
                        GetMessageDetailResponse resp = EsbClient.parseResponse(result, GetMessageDetailResponse.class);
                        setUnreadCount(resp.getResdata().getUnreadnotice());
                    }
                });

    }

}
