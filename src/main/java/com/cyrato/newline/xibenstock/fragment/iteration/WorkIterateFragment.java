/*
 * Drives the work tab: a header with the selected company, the latest notice and shortcut buttons,
 * shown above a paged list of pending tasks for that company. Building the company picker popup
 * loads the company list. The chosen company is stored in currentCompany and SessionCache.company,
 * and then loadTasks fetches a page that fills taskItems, the notice line, the launcher badge and
 * SessionCache.workflowInfo. Pull-to-refresh and the company-list event reload companies from page
 * one, and load-more appends the next task page. Shortcut checks read the user right of
 * SessionCache.company, while the host activity, through FragmentInteraction, opens album, camera,
 * institution and record screens. uploadPhoto uploads a picked file and then saves it as the user
 * logo.
 */
package com.cyrato.newline.xibenstock.fragment.iteration;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.HelpActivity;
import com.cyrato.newline.xibenstock.activity.LeavePublishActivity;
import com.cyrato.newline.xibenstock.activity.basic.LoginActivity;
import com.cyrato.newline.xibenstock.activity.basic.MessageListActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.iterate.ChooseApplyTypeActivity;
import com.cyrato.newline.xibenstock.activity.task.ReleaseTasksActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
import com.cyrato.newline.xibenstock.adapter.TaskIndexAdapter;
import com.cyrato.newline.xibenstock.base.EventBusFragment;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.event.MainCloseEvent;
import com.cyrato.newline.xibenstock.event.RefreshCompanyListEvent;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.event.SelectCompanyEvent;
import com.cyrato.newline.xibenstock.net.bean.CompanyBean;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.base.SendJpushRequest;
import com.cyrato.newline.xibenstock.net.request.base.UploadUserLogoRequest;
import com.cyrato.newline.xibenstock.net.request.task.GetIndexTaskListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyListResponse;
import com.cyrato.newline.xibenstock.net.response.base.UserInfoResponse;
import com.cyrato.newline.xibenstock.net.response.task.GetIndexTaskListResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.CompanyPopupWindow;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.TextViewWhithoutPadding;

import app.http.AppInfoRequest;
import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作tab主界面
 */

public class WorkIterateFragment extends EventBusFragment {

    /**
     * Visible only when updateRightIcon finds a qualifying right or the archive flag; a tap is
     * forwarded to the host through interaction.onRightIconClick.
     */
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.ll_title)
    LinearLayout ll_title;
    @BindView(R.id.iv_logo)
    ImageView iv_logo;
    /**
     * Company-switch icon; setSwitchAnimation swaps its background between an animation and a
     * static image depending on whether any company has tasks.
     */
    @BindView(R.id.iv_qiehuan)
    ImageView iv_qiehuan;
    @BindView(R.id.tv_to_deal)
    TextView tv_to_deal;
    @BindView(R.id.tv_no_padding)
    TextViewWhithoutPadding tv_no_padding;
    /**
     * Unread dot next to the notice line, toggled by updateNotice from the response's unreadnotice
     * count.
     */
    @BindView(R.id.view_unreaded)
    View view_unreaded;
    /**
     * Empty-state panel: loadTasks hides it before each request and shows it only when the page
     * total is zero and the company data is complete.
     */
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    /**
     * Shown instead of the empty-state logic when the task response reports compstate 2.
     */
    @BindView(R.id.ll_info_not_perfect)
    LinearLayout ll_info_not_perfect;
    @BindView(R.id.tv_merchant_name)
    TextView tv_merchant_name;

    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_content)
    TextView tv_content;

    /**
     * Full-screen popup holding the company list and the user's own name, phone, logo and logout
     * entry; built once in initMerchantPopup.
     */
    private CompanyPopupWindow merchantPopup;
    private ListView merchantListView;
    private ListView taskListView;
    private CompanyAdapter merchantAdapter;
    private TaskIndexAdapter pendingAdapter;
    /**
     * Kept so a later call with visible set to false can stop the running frame animation before
     * the static icon replaces it.
     */
    private AnimationDrawable switchAnimation;
    /**
     * Company list backing merchantAdapter; created in initMerchantPopup and refilled in place on
     * each successful company load so the adapter sees the new rows.
     */
    private List<CompanyBean> companies;
    /**
     * Selected company; also copied into SessionCache.company, which loadTasks and the right
     * checks read, so the two are always assigned together.
     */
    private CompanyBean currentCompany;
    private ImageView userLogoView;
    private RelativeLayout merchantParentLayout;
    /**
     * Host activity callbacks, set in onAttach and cleared in onDetach; click handlers and the
     * photo dialog call it, so they rely on the fragment being attached.
     */
    private FragmentInteraction interaction;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Current task page, 1-based; reset to 1 before any reload that replaces the list and
     * incremented by load-more.
     */
    private int pageNo;
    private int pageSize;

    private View headerView;
    private GetIndexTaskListResponse taskListResponse;
    /**
     * Rows shown in the task list; loadTasks clears it for a fresh load or appends for load-more,
     * then notifies pendingAdapter.
     */
    private List<GetIndexTaskListResponse.Resdata.DataBean> taskItems = new ArrayList<>();
    /**
     * Index of currentCompany within companies, updated on each load and on each pick in the
     * popup.
     */
    private int selectedIndex = 0;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_iterate_work, container, false);
        // Runs before ButterKnife.bind and looks up taskListView, which initData needs when it
        // sets the adapter; the header is added here ahead of that adapter.
        initHeaderView(view);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // The photo dialog opens only after storage and camera permissions are granted; the avatar
        // tap in initUserInfo only requests them.
        showPhotoDialog();
    }

    @Override
    public void initView(View view) {
        // Paging starts at page 1 with 15 rows per request; these values feed every loadTasks
        // call.
        this.pageNo = 1;
        this.pageSize = 15;
        TextView tv_left_tab = tv_no_padding.getTextView();
        tv_left_tab.setTextColor(getResources().getColor(R.color.black));
        tv_left_tab.setAlpha(0.9f);
        tv_left_tab.setText("日常");
        initRefresh();
    }

    @Override
    public void initData(View view) {
        // The adapter draws taskItems; loadTasks changes that list and then calls
        // notifyDataSetChanged on this adapter.
        pendingAdapter = new TaskIndexAdapter(getActivity(), taskItems, R.layout.item_pending);
        taskListView.setAdapter(pendingAdapter);
        taskListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the header view added in initHeaderView, so it opens nothing and
                // task rows are offset by one: list position 3 maps to taskItems index 2.
                if (position == 0) {
                    return;
                }
                int index = position - 1;
                // The row is marked read locally and redrawn before navigating; no request is sent
                // here for the read state.
                taskItems.get(index).setIsread(1);
                pendingAdapter.notifyDataSetChanged();
                // optype chooses the detail screen for the task's bizid: 1, 2 and 4 open the task
                // detail, 3 the flow detail, 6 the task editor, 10 the discussion detail, and any
                // other value only shows a no-permission toast.
                switch (taskItems.get(index).getOptype()) {
                    case 1:
                    case 2:
                        TaskDetailActivity.start(getActivity(), taskItems.get(index).getBizid());
                        break;
                    case 3:
                        FlowDetailActivity.start(getActivity(), taskItems.get(index).getBizid());
                        break;
                    case 4:
                        TaskDetailActivity.start(getActivity(), taskItems.get(index).getBizid());
                        break;
                    case 6:
                        ReleaseTasksActivity.startModify(getActivity(), taskItems.get(index).getBizid());
                        break;
                    case 10: //讨论待办
                        TaskDiscussDetailActivity.start(getActivity(), taskItems.get(index).getBizid(), false);
                        break;
                    default:
                        CommonUtils.showToast(getActivity(), "您无权查看该任务");
                        break;
                }
            }
        });
        // Builds the company popup, which also starts the first company load and through it the
        // first task load.
        initMerchantPopup();
    }

    /**
     * Fetches the user's companies, refreshes the popup list and switch icon, restores or picks
     * the selected company, and then loads its first task page; with no companies it logs the user
     * out.
     */
    private void loadCompanyList() {
        AppInfoRequest request = new AppInfoRequest();
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_md_getcompanylist", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String response) {
                GetCompanyListResponse companyListResponse = EsbClient.parseResponse(response,
                        GetCompanyListResponse.class);
                // The list is cleared and refilled rather than replaced, so merchantAdapter keeps
                // showing the same list object.
                companies.clear();
                companies.addAll(companyListResponse.getResdata());
                merchantAdapter.notifyDataSetChanged();
                refreshCompanyTaskFlag();

                // The company the user last picked is found again by id, so a reload keeps it;
                // if it is gone, the first company is selected.
                if (companies != null && companies.size() > 0) {
                    int index = 0;
                    // With no previous selection the loop runs zero times and index stays 0.
                    // Example: a previously chosen id of 42 and new ids [7, 42, 9] give index 1.
                    for (int i = 0; currentCompany != null && i < companies.size(); i++) {
                        if (companies.get(i).getCompanyid() == currentCompany.getCompanyid()) {
                            index = i;
                            break;
                        }
                    }
                    selectedIndex = index;
                    currentCompany = companies.get(selectedIndex);
                    tv_merchant_name.setText(currentCompany.getShortname());
                    ImageLoader.loadUrlCircle(getActivity(), currentCompany.getLogo(), iv_logo, R.drawable.default_merchant);
                    SessionCache.company = currentCompany;
                    // update=true replaces taskItems; the refresh paths reset pageNo to 1 before
                    // calling loadCompanyList, so this asks for the first page.
                    loadTasks(pageNo, pageSize, true);
                }else {
                    //非加西亚用户
                    CommonUtils.showToast(getContext(),"非加西亚用户");
                    //没有公司时退出登录
                    Bundle args = new Bundle();
                    // The phone number is read into the login extras before clearUserInfo below
                    // erases the stored user info.
                    args.putString("mobile", UserSession.getInstance().getUserInfo(getActivity()).getPhone()
                    );
                    EsbClient.clearTokens(getActivity());
                    // Other screens subscribed to MainCloseEvent can close before the login screen
                    // opens.
                    EventBus.getDefault().post(new MainCloseEvent());
                    UserSession.getInstance().clearUserInfo(getActivity());
                    openActivityWithExtras(LoginActivity.class,args);

                }

            }

            @Override
            public void onProgress(int errorCode) {
                // Stops both the pull-to-refresh and load-more indicators so neither keeps
                // spinning once the request ends without success.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    /**
     * Turns on the switch-icon animation when at least one company has a task count above zero and
     * shows the static icon otherwise; any exception is printed and leaves the icon unchanged.
     */
    private void refreshCompanyTaskFlag() {
        try {
            boolean hasTask = false;

            for (CompanyBean company : companies) {
                if (company.getTaskcnt() > 0) {
                    hasTask = true;
                    break;
                }
            }
            setSwitchAnimation(hasTask);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMerchantPopup() {
        // Must be created before loadCompanyList runs at the end of this method, because its
        // success handler clears and fills this list.
        companies = new ArrayList<>();
        View popupView = LayoutInflater.from(getActivity()).inflate(R.layout.popwindow_choose_merchant, null);
        merchantListView = popupView.findViewById(R.id.list_merchants);
        merchantListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions beyond the company rows are ignored, so a tap there leaves the
                // selection unchanged.
                if (position < companies.size()) {
                    merchantPopup.dismiss();
                    selectedIndex = position;
                    currentCompany = companies.get(position);
                    tv_merchant_name.setText(currentCompany.getShortname());
                    ImageLoader.loadUrlCircle(getActivity(), currentCompany.getLogo(), iv_logo, R.drawable.default_merchant);
                    SessionCache.company = currentCompany;
                    // A different company needs its list from the first page, so paging restarts
                    // and update=true discards the old rows.
                    pageNo = 1;
                    loadTasks(pageNo, pageSize, true);
                    // Lets other subscribers react to the new SessionCache.company.
                    EventBus.getDefault().post(new SelectCompanyEvent());
                }
            }
        });
        merchantParentLayout = popupView.findViewById(R.id.rl_parent);
        // The popup fills the screen; a tap on the background layout outside the list closes it.
        merchantParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchantPopup.dismiss();
            }
        });
        merchantPopup = new CompanyPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.MATCH_PARENT);
        merchantPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        merchantPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        merchantAdapter = new CompanyAdapter(getActivity(), companies, R.layout.item_merchants_iterate);
        merchantListView.setAdapter(merchantAdapter);

        // The user's own details live inside the popup view, so they are bound from popupView
        // rather than the fragment layout.
        initUserInfo(popupView);
        loadCompanyList();
    }


    /**
     * Asks for confirmation; on confirm it sends the push-info update with type -1, clears tokens
     * and stored user info, opens login with the phone number, finishes the host activity and
     * resets the launcher badge to 0.
     */
    private void confirmLogout() {
        TipsDialog dialog = new TipsDialog();
        dialog.showWithDetail(getActivity(), "你是否确定退出登录？",
                "退出", new TipsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        saveJpushInfo(-1);
                        Bundle args = new Bundle();
                        args.putString("mobile", UserSession.getInstance().getUserInfo(getActivity()).getPhone()
                        );
                        EsbClient.clearTokens(getActivity());
                        EventBus.getDefault().post(new MainCloseEvent());
                        UserSession.getInstance().clearUserInfo(getActivity());
                        openActivityWithExtras(LoginActivity.class,args);
                        getActivity().finish();
                        ShortcutBadger.applyCount(getActivity(), 0);
                    }

                    @Override
                    public void cancel() {

                    }
                });
    }

    /**
     * Sends the given bizType to the push-info endpoint; both callbacks only defer to the adapter,
     * so the result is not acted on here.
     */
    private void saveJpushInfo(int type) {
        SendJpushRequest request = new SendJpushRequest();
        request.getReqdata().setBizType(type);
        request.getReqdata().setBizId("");
        ApiRequester.sendRequest("pm_md_save_user_pushinfo", getActivity(), new Gson().toJson(request), new
                ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int errorCode) {
                        super.onProgress(errorCode);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                    }
                });
    }

    /**
     * A true value sets and starts a fresh AnimationDrawable each call; a false value stops the
     * last one, if any, before the static icon is set.
     */
    private void setSwitchAnimation(boolean visible) {
        if (visible) {
            iv_qiehuan.setBackgroundResource(R.drawable.anim_companies);
            // The animation is read back from the background after setting the resource, which
            // requires anim_companies to be an animation-list drawable.
            switchAnimation = (AnimationDrawable) iv_qiehuan.getBackground();
            switchAnimation.start();
        } else {
            if (switchAnimation != null) {
                switchAnimation.stop();
            }
            iv_qiehuan.setBackgroundResource(R.drawable.icon_qiehuan2);
        }
    }


    private void initUserInfo(View view) {
        UserInfoBean userInfo = UserSession.getInstance().getUserInfo(getActivity());
        TextView merchantName = (TextView) view.findViewById(R.id.tv_user_name);
        TextView phone = (TextView) view.findViewById(R.id.tv_user_phone);
        userLogoView = (ImageView) view.findViewById(R.id.iv_user_logo);
        LinearLayout logout = (LinearLayout) view.findViewById(R.id.ll_logout);
        LinearLayout ll_user_logo = (LinearLayout) view.findViewById(R.id.ll_user_logo);
        merchantName.setText(userInfo.getDispname());
        // Shows only the last four characters of the phone in parentheses, so a number ending in
        // 1234 appears as (1234); the phone needs at least four characters or substring throws.
        phone.setText("(" + userInfo.getPhone().substring(userInfo.getPhone().length() - 4, userInfo.getPhone()
                .length()) + ")");

        ImageLoader.loadUrlCircle(getActivity(), userInfo.getLogourl(), userLogoView, R.drawable
                .pic_touxiang);

        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmLogout();
            }
        });

        ll_user_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only requests permissions; the dialog itself comes from onPermissionGranted.
                requestStorageAndCameraPermissions();
            }
        });
    }

    private void initHeaderView(View rootView) {
        // Inflated without a parent; as list header it scrolls with the task rows and takes list
        // position 0.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_iterate_work, null);
        taskListView = (ListView) rootView.findViewById(R.id.list);
        taskListView.addHeaderView(headerView);
    }

    /**
     * Rights 1 and 2 count as management rights. Needs SessionCache.company to be set.
     */
    public boolean hasManageRight() {
        return SessionCache.company.getUserright() == 1 || SessionCache.company
                .getUserright() == 2;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host activity must implement FragmentInteraction; otherwise attaching fails at once
        // with IllegalArgumentException instead of a later null interaction.
        if (context instanceof FragmentInteraction) {
            interaction = (FragmentInteraction) context;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to a detached activity.
        interaction = null;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Closes the company popup when the tab is hidden, so it does not stay over another
        // screen; merchantPopup must already exist from initData.
        if (hidden) {
            if (merchantPopup.isShowing()) {
                merchantPopup.dismiss();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlowInstanceListEvent event) {
        this.pageNo = 1;
        loadTasks(pageNo, pageSize, true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshCompanyListEvent event) {
        this.pageNo = 1;
        loadCompanyList();
    }

    @OnClick({R.id.ll_to_choose, R.id.iv_right, R.id.ll_msg, R.id.ll_institution
            , R.id.ll_record, R.id.ll_apply, R.id.ll_help, R.id.ll_vacation})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_to_choose:
                // The same entry toggles the popup, anchoring it below the title bar when opening.
                if (merchantPopup.isShowing()) {
                    merchantPopup.dismiss();
                } else {
                    merchantPopup.showAsDropDown(ll_title);
                }
                break;
            case R.id.ll_msg:
                openActivity(MessageListActivity.class);
                break;
            case R.id.iv_right:
                interaction.onRightIconClick();
                break;

            case R.id.ll_institution:
                // Rights 1 to 4 open institutions through the host; rights 5 and 6 get a no-view
                // toast, and any other value gets a no-initiate toast.
                if (SessionCache.company.getUserright() == 1 || SessionCache.company.getUserright() == 2 || SessionCache
                        .company.getUserright() ==3 || SessionCache
                        .company.getUserright() == 4) {
                    interaction.openInstitution();
                } else if (SessionCache.company.getUserright() == 5 || SessionCache
                        .company.getUserright() == 6) {
                    CommonUtils.showToast(getActivity(), "您没有制度查看权限");
                } else {
                    CommonUtils.showToast(getActivity(), "您没有发起制度权限");
                }
                break;
            case R.id.ll_record:
                // Rights 1, 2, 3, 4 and 6 open records; right 5 and any other value get a
                // no-permission toast.
                if (SessionCache.company.getUserright() == 1 || SessionCache.company.getUserright() == 2 || SessionCache
                        .company.getUserright() ==3 || SessionCache
                        .company.getUserright() == 4||SessionCache
                        .company.getUserright() == 6) {
                    interaction.openRecord();
                } else {
                    CommonUtils.showToast(getActivity(), "您没有档案查看权限");
                }
                break;
            case R.id.ll_apply:
                openActivity(ChooseApplyTypeActivity.class);
                break;
            case R.id.ll_help:
                openActivity(HelpActivity.class);
                break;
            case R.id.ll_vacation:
                // workflowInfo is filled by each successful loadTasks; before that the tap does
                // nothing.
                if (SessionCache.workflowInfo != null) {
                    if (SessionCache.workflowInfo.getHasleaveright() == 1) {
                        LeavePublishActivity.start(getActivity(), SessionCache.workflowInfo);
                    } else {
                        CommonUtils.showToast(getActivity(), "您没有发起请假权限");
                    }
                }
                break;
        }
    }

    private void initRefresh() {
        refreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(getActivity()));
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout rl) {
                // A pull reloads companies first, so task counts, the switch icon and the
                // selection update before the first task page reloads.
                pageNo = 1;
                loadCompanyList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout rl) {
                // With no company selected yet there is nothing to page, so load-more falls back
                // to a full company reload.
                if (SessionCache.company == null) {
                    pageNo = 1;
                    loadCompanyList();
                } else {
                    // The page number advances before the request; after pages 1 and 2 have
                    // loaded, this asks for page 3 and appends its rows with update=false.
                    pageNo += 1;
                    loadTasks(pageNo, pageSize, false);
                }
            }
        });
    }

    /**
     * Shows the first message of msgList, or a placeholder text when it is null or empty, and sets
     * the launcher badge to unreadallnotice. The unread dot is only updated when there is a
     * message, so with no messages it keeps its previous state.
     */
    private void updateNotice() {
        List<GetIndexTaskListResponse.Resdata.MsgListBean> msgListBeans = new ArrayList<>();
        if (taskListResponse.getResdata().getMsgList() != null) {
            msgListBeans.addAll(taskListResponse.getResdata().getMsgList());
        }
        if (taskListResponse.getResdata().getMsgList() == null || msgListBeans.size() <= 0) {
            tv_content.setText("暂无消息");
        } else {
            GetIndexTaskListResponse.Resdata.MsgListBean bean = msgListBeans.get(0);
            tv_content.setText(bean.getMsgcontent());
            DateUtils.setFormattedTime(bean.getSendtime(), tv_time);
            if (taskListResponse != null && taskListResponse.getResdata().getUnreadnotice() > 0) {
                view_unreaded.setVisibility(View.VISIBLE);
            } else {
                view_unreaded.setVisibility(View.GONE);
            }
        }
        ShortcutBadger.applyCount(getActivity(), taskListResponse.getResdata().getUnreadallnotice());
    }

    /**
     * Requests one task page for SessionCache.company using the parameters, which shadow the
     * fields of the same name. update=true replaces taskItems and false appends.
     */
    public void loadTasks(int pageNo, int pageSize, final boolean update) {
        // Hidden up front so the empty state from the previous load does not show while this
        // request is pending.
        ll_no_data.setVisibility(View.GONE);
        GetIndexTaskListRequest request = new GetIndexTaskListRequest();
        request.getReqdata().setCurpageno(pageNo);
        request.getReqdata().setPagesize(pageSize);
        // Needs SessionCache.company to be set. Callers only get here after a company has been
        // selected.
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_task_getindextasklist", getActivity(), new Gson().toJson(request), new
                ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int errorCode) {
                        // Stops both indicators when the request ends without reaching onSuccess.
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                    }

                    @Override
                    public void onSuccess(String response) {
                        taskListResponse = EsbClient.parseResponse(response,
                                GetIndexTaskListResponse.class);
                        // The notice line and badge are refreshed from each task response,
                        // including load-more pages.
                        updateNotice();
                        if (update) {
                            taskItems.clear();
                        }
                        taskItems.addAll(taskListResponse.getResdata().getData());
                        pendingAdapter.notifyDataSetChanged();
                        // When compstate is 2 the info panel wins and the empty-state panel stays
                        // hidden, even with zero tasks.
                        if (taskListResponse.getResdata().getCompstate() == 2) {//资料未完善
                            ll_info_not_perfect.setVisibility(View.VISIBLE);
                        } else {
                            ll_info_not_perfect.setVisibility(View.GONE);
                            // totalsize is the server's total count, not this page's size, so a
                            // later empty load-more page does not bring up the empty state.
                            if (taskListResponse.getResdata().getPage().getTotalsize() == 0) {//无任务
                                ll_no_data.setVisibility(View.VISIBLE);
                                tv_to_deal.setVisibility(View.GONE);
                            } else {
                                ll_no_data.setVisibility(View.GONE);
                                tv_to_deal.setVisibility(View.VISIBLE);
                            }
                        }
                        taskListView.setVisibility(View.VISIBLE);
                        refreshLayout.finishRefresh();
                        refreshLayout.finishLoadMore();
                        // Reads currentCompany, which the company load or popup pick always sets
                        // before requesting tasks.
                        updateRightIcon();
                        // Stored for the vacation shortcut, which needs this info to check the
                        // leave right.
                        SessionCache.workflowInfo = taskListResponse.getResdata().getWorkflowinfo();
                    }
                });
    }

    /**
     * Shows the right icon for rights 1, 2 and 3, or for any right when the company's isarchive
     * flag is 1.
     */
    private void updateRightIcon() {
        if (currentCompany.getUserright() == 1 || currentCompany.getUserright() == 2
                || currentCompany.getUserright() == 3 || currentCompany.getIsarchive() == 1) {
            iv_right.setVisibility(View.VISIBLE);
        } else {
            iv_right.setVisibility(View.GONE);
        }
    }

    //选择相册或拍照
    private void showPhotoDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.photoDialog);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_photos, null);

        TextView photo = (TextView) dialogView.findViewById(R.id.photo_tv);
        TextView shoot = (TextView) dialogView.findViewById(R.id.shoot_tv);
        dialog.setContentView(dialogView);    //自定义布局应该在这里添加，要在dialog.show()的前面
        Window window = dialog.getWindow();
        // Bottom gravity with y of 20 places the dialog 20 pixels above the bottom edge, stretched
        // to full width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 20;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both options pass request code 301 to the host, which handles the picking and
                // camera capture.
                interaction.openAlbum(301);
                dialog.dismiss();
            }
        });
        shoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                interaction.openCamera(301);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the picked file as the avatar at once, then uploads it as a single file with type 2.
     * On error the stored logo URL is put back; on success the first returned attachment is saved
     * as the user logo.
     */
    public void uploadPhoto(final File file) {
        ImageLoader.loadFileCircle(getActivity(), file, userLogoView);
        List<File> list = new ArrayList<>();
        list.add(file);
        EsbClient.uploadFiles(list, 2, getActivity(), new AttachsCallback() {
            @Override
            public void onError(Exception error) {
                ImageLoader.loadUrlCircle(getActivity(), UserSession.getInstance().getUserInfo(getActivity()).getLogourl(), userLogoView, R.drawable.pic_touxiang);
                CommonUtils.showToast(getActivity(), "头像上传失败");
            }

            @Override
            public void onSuccess(List<AttachsEntity> results) {
                // Only one file was sent, so the first result is the uploaded avatar.
                uploadUserLogo(results.get(0));
            }
        });
    }

    //上传用户头像
    private void uploadUserLogo(AttachsEntity file) {
        // Records the uploaded attachment as the logo of the logged-in user; on success the
        // returned user info is stored, so later fallbacks to getLogourl show the new logo.
        UploadUserLogoRequest request = new UploadUserLogoRequest();
        request.getReqdata().setUserid(UserSession.getInstance().getUserInfo(getActivity()).getUserid());
        request.getReqdata().setLogo(file);
        ApiRequester.sendRequest("pm_md_uploaduserlogo", getActivity(), new Gson().toJson(request), new
                ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int errorCode) {
                        // Reverts the preview to the stored logo URL and reports that saving
                        // failed.
                        ImageLoader.loadUrlCircle(getActivity(), UserSession.getInstance().getUserInfo(getActivity()).getLogourl(), userLogoView, R.drawable.pic_touxiang);
                        CommonUtils.showToast(getActivity(), "头像保存失败");
                    }

                    @Override
                    public void onSuccess(String response) {
                        UserInfoResponse userInfoResponse = EsbClient.parseResponse(response,
                                UserInfoResponse.class);
                        UserSession.getInstance().saveUserInfo(userInfoResponse.getResdata(), getActivity());
                    }
                });
    }

    /**
     * Callbacks the host activity must implement; onAttach enforces this, and the fragment calls
     * them for album and camera picks with request code 301, the institution and record screens,
     * and the title-bar right icon.
     */
    public interface FragmentInteraction {
        void openAlbum(int requestCode);

        void openCamera(int requestCode);

        void openInstitution();

        void openRecord();

        void onRightIconClick();
    }

    /**
     * Draws each company row of the popup: the short name, the logo, a point when taskcnt is above
     * zero, a check mark on the company whose id matches currentCompany, and a divider on every
     * row except the last.
     */
    private class CompanyAdapter extends GenericListAdapter<CompanyBean> {

        public CompanyAdapter(Context context, List<CompanyBean> data, int resourceId) {
            super(context, data, resourceId);
        }

        @Override
        public void bindView(ViewHolder holder, CompanyBean item) {
            holder.setText2(R.id.tv_name, item.getShortname());
            ImageView iv_logo = (ImageView) holder.findView(R.id.iv_logo);
            ImageView iv_seleted = (ImageView) holder.findView(R.id.iv_seleted);
            ImageView iv_ponit = (ImageView) holder.findView(R.id.iv_ponit);
            View line = holder.findView(R.id.line);

            // The last row, at index items.size() - 1, has no divider under it; for a list of 3
            // only position 2 hides the line.
            if (holder.getPosition() == items.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            if (item.getTaskcnt() > 0) {
                iv_ponit.setVisibility(View.VISIBLE);
            } else {
                iv_ponit.setVisibility(View.GONE);
            }

            // Compares by company id, so the mark stays correct after a reload creates new
            // CompanyBean objects; currentCompany must be set by the time rows are bound.
            if (item.getCompanyid() == currentCompany.getCompanyid()) {
                iv_seleted.setVisibility(View.VISIBLE);
            } else {
                iv_seleted.setVisibility(View.GONE);
            }

            ImageLoader.loadUrlCircle(getActivity(), item.getLogo(), iv_logo,
                    R.drawable.pic_touxiang);
        }
    }
}
