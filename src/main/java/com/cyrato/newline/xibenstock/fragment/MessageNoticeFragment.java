package com.cyrato.newline.xibenstock.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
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
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;
import com.cyrato.newline.xibenstock.util.UserSession;

import app.http.ApiCallbackAdapter;
import app.http.AppInfoRequest;
import app.http.EsbClient;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists messages of type 1 (notices), with paging and the empty layout handled by
 * SmartPageRefresher. Item taps follow the same biztype rules as MessageMsgFragment.
 */
public class MessageNoticeFragment extends BaseFragment {

    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;

    @BindView(R.id.lv_content)
    ListView lvContent;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * Paging, load-more and the empty view are delegated to this helper instead of being wired on
     * refreshLayout directly.
     */
    SmartPageRefresher refreshHelper;

    private int pageNo = 1;
    private int pageSize = 15;
    /**
     * The adapter is given this same list, so every change is followed by notifyDataSetChanged.
     */
    List<GetMessageListResponse.Resdata.DataBean> messages = new ArrayList<>();

    MessageAdapter adapter;
    TextView tvEmpty;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message_notice, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(View view) {
        adapter = new MessageAdapter(getActivity(), messages, R.layout.item_message);
        lvContent.setAdapter(adapter);

        refreshHelper = new SmartPageRefresher();
        // Both flags are set before init is called below.
        refreshHelper.enableEmpty = true;
        refreshHelper.enableLoadMore = true;
        refreshHelper.setEmptyLayout(getActivity(), R.layout.fragment_rules_empty);
        // 缺省布局里的提示信息TextView
        tvEmpty = refreshHelper.getEmptyView().findViewById(R.id.tv_empty_tips);
        // The helper triggers onRequest for its own refreshes and keeps the page to ask for
        // (1 on a refresh, the next one on load-more), with needClear false.
        refreshHelper.init(getActivity(), refreshLayout, lvContent, adapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadMessageList(pageSize, refreshHelper.page, false);
            }
        });

        // The first load requests page 1 into the still-empty list.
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
                // Only an item still at readflag 1 is set to 2 and reported, so repeat taps send
                // no request.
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
                        RecordDetailActivity.start(ctx, "", tmp.get(position).getBizid() + "");
                        break;
                    case 15: // 任务讨论消息
                        loadMessageDetail(tmp.get(position).getNoticeid());
                        TaskDiscussDetailActivity.start(ctx, tmp.get(position).getBizid(), false);
                        break;
                }
                // Every path except the extmsg return reaches this line, so the item is marked
                // read locally even without a server call.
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
     * tvEmpty is looked up in initView, and the null check makes this a no-op while it is unset.
     */
    private void showEmptyTip() {
        if (tvEmpty != null) {
            tvEmpty.setText("当前无通知");
        }
    }

    // 全部已读
    public void markAllRead() {
        // Only the items loaded so far are flagged. Local flags change before sending, and the
        // empty callbacks never revert them or update the unread count.
        for (GetMessageListResponse.Resdata.DataBean bean : messages) {
            bean.setReadflag(2);
        }
        adapter.notifyDataSetChanged();
        // 发送请求
        AppInfoRequest request = new AppInfoRequest();
        EsbClient.fillAppInfo(request);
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
     * pageSize and pageNo shadow the fields, and callers pass the fields in.
     */
    private void loadMessageList(int pageSize, int pageNo, final boolean needClear) {
        GetMessageListRequest request = new GetMessageListRequest();
        request.getReqdata().setPagesize(pageSize);
        request.getReqdata().setCurpageno(pageNo);
        // 通知
        request.getReqdata().setType(1);
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_md_getmessagelist",
                getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {
                        refreshHelper.onLoadFailed(messages);
                    }

                    @Override
                    public void onSuccess(String result) {
                        GetMessageListResponse resp = EsbClient.parseResponse(result, GetMessageListResponse.class);
                        // This method does not touch messages itself. The list and the fetched
                        // page are both handed to refreshHelper.onLoaded.
                        refreshHelper.onLoaded(getContext(), messages, resp.getResdata().getData());
                    }
                });
    }

    /**
     * The same count goes to ShortcutBadger.applyCount and into the session's user info, so both hold the same value.
     */
    void setUnreadCount(int count) {
        ShortcutBadger.applyCount(getActivity(), count);
        UserSession session = UserSession.getInstance();
        session.getUserInfo(getActivity()).setUnreadnotice(count);
    }

    /**
     * Only unreadnotice from the detail response is used, replacing the stored unread count with
     * the server's value.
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
