/*
 * Runs the home screen: it loads the user's companies, picks the current one by a stored list
 * index, and publishes it in SessionCache.company, which loadTaskList and loadMonthScore then read
 * to fetch the task summary and the monthly score ranking. The shortcut tiles live in a header
 * view added to the ranking ListView, and a full-screen popup shows the company list, the user's
 * name, a logout action and an avatar change. initViews wires listeners onto views that bindViews
 * finds through initHeaderViews, so bindViews must run first. The avatar path runs from the
 * permission check to the photo dialog, a square crop written to cameraFile, takeSuccess,
 * uploadPhoto and finally uploadUserLogo.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.bugly.beta.Beta;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.LeavePublishActivity;
import com.cyrato.newline.xibenstock.activity.MechanismActivity;
import com.cyrato.newline.xibenstock.activity.SuggestActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowActivity;
import com.cyrato.newline.xibenstock.activity.iterate.ChooseApplyTypeActivity;
import com.cyrato.newline.xibenstock.activity.iterate.RulesIterateActivity;
import com.cyrato.newline.xibenstock.activity.journal.JournalDetailActivity;
import com.cyrato.newline.xibenstock.activity.journal.JournalManageActivity;
import com.cyrato.newline.xibenstock.activity.record.RecordActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.adapter.RankingAdapter;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.event.MainCloseEvent;
import com.cyrato.newline.xibenstock.event.NoticeRefreshEvent;
import com.cyrato.newline.xibenstock.event.PushMessageEvent;
import com.cyrato.newline.xibenstock.event.SelectCompanyEvent;
import com.cyrato.newline.xibenstock.net.bean.CompanyBean;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.base.MonthScoreRequest;
import com.cyrato.newline.xibenstock.net.request.base.SendJpushRequest;
import com.cyrato.newline.xibenstock.net.request.base.UploadUserLogoRequest;
import com.cyrato.newline.xibenstock.net.request.task.GetIndexTaskListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyListResponse;
import com.cyrato.newline.xibenstock.net.response.base.UserInfoResponse;
import com.cyrato.newline.xibenstock.net.response.task.GetIndexTaskListResponse;
import com.cyrato.newline.xibenstock.net.response.task.MainSortListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.CompanyPopupWindow;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import app.http.ApiCallbackAdapter;
import app.http.AppInfoRequest;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;
import app.net.log.DebugLog;
import app.net.log.PrefsUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity1 extends BaseTakePhotoActivity {
    @BindView(R.id.iv_qiehuan)
    ImageView ivQiehuan;
    @BindView(R.id.ll_to_choose)
    LinearLayout llToChoose;
    @BindView(R.id.tv_merchant_name)
    TextView tvMerchantName;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;

    TextView messageSubTitle;
    TextView messageTimeView;
    LinearLayout messageNoticeLayout;
    TextView tvHistory;
    TextView messageCountView;
    TextView flowMsgCountView;
    TextView taskMsgCountView;
    TextView ruleScoreView;
    TextView suggestScoreView;

    LinearLayout journalLayout;
    LinearLayout rulesLayout;
    @BindView(R.id.tv_merchant)
    TextView tvMerchant;
    LinearLayout suggestLayout;
    LinearLayout taskLayout;
    RelativeLayout flowLayout;
    LinearLayout expenseLayout;
    LinearLayout leaveLayout;
    LinearLayout archivesLayout;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    ImageView journalListIcon;
    private RankingAdapter sortAdapter;
    /**
     * The same list instance backs RankingAdapter. loadMonthScore clears and refills it, and a
     * ranking row at list position p maps to index p - 1, because the header takes position 0.
     */
    private List<MainSortListResponse.ResdataBean.DataBean> sortList = new ArrayList<>();

    @BindView(R.id.ll_sort_list_parent)
    LinearLayout mListParent;

    @BindView(R.id.sort_list)
    ListView mSortListView;
    LinearLayout sortHeadTitleLayout;
    /**
     * Index into companyList. initCompanyPopup reads it from the "companyPosition" preference
     * before any company list has loaded, and the company picker writes it back.
     */
    private int selectedPosition = 0;
    /**
     * Holds the last parsed result of loadTaskList and stays null until the first success. The
     * flow tile and the notice tile both check it for null before using it.
     */
    private GetIndexTaskListResponse indexTaskResponse;
    /**
     * Every assignment in this class sets it to 1, and initRefresh disables load-more, so only the
     * first page of 15 is ever requested here.
     */
    private int pageNo = 1;
    private int pageSize = 15;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * This instance is also handed to CompanyAdapter, so loadCompanyList refreshes the popup list
     * with clear, addAll and notifyDataSetChanged, never by replacing the list.
     */
    private List<CompanyBean> companyList = new ArrayList<>();
    private ListView merchantListView;
    private CompanyAdapter companyAdapter;
    private CompanyPopupWindow merchantPopup;

    /**
     * Mirrored into SessionCache.company whenever it changes. CompanyAdapter compares each row's
     * company id against it to place the check mark.
     */
    private CompanyBean currentCompany;
    private View headerView;
    private View emptyView;
    /**
     * Set in showUserRole: true for roles 1 or 2 in the current company. It is passed to the rules
     * screen.
     */
    private boolean isRoleGranted;

    /**
     * Copied from the task list response. For company managers the task tile shows a toast instead
     * of opening the list while this is 0.
     */
    private int taskCount = 0;
    private ImageView userLogoView;

    private RelativeLayout popupParentLayout;
    /**
     * 拍照生成的文件
     */
    private File cameraFile;

    /**
     * Both buttons in the photo dialog set this to 301, and takeSuccess uploads the picture only
     * when it equals 301.
     */
    private int pickRequestCode;

    private File imageFile3;
    private FileBean fileBean;
    /**
     * Created each time a company with pending tasks is found. A false indicator only pauses it
     * when one exists.
     */
    private ObjectAnimator qiehuanAnimator;

    /**
     * Linear scan that stops at the first match. An empty array skips the loop and returns false,
     * so for example {3, 5} with target 5 gives true, and {} gives false for any target.
     */
    private boolean containsRole(int arr[], int targetValue) {
        if (arr.length > 0) {
            for (int i = 0; i < arr.length; i++) {
                if (arr[i] == targetValue)
                    return true;
            }
        }
        return false;
    }

    /**
     * Entry point for each full reload, called from initData, pull-to-refresh and
     * onActivityResult. On success it chains into loadTaskList and loadMonthScore for the selected
     * company, or logs the user out when the list is empty.
     */
    private void loadCompanyList() {
        final AppInfoRequest request = new AppInfoRequest();
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_md_getcompanylist", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            // Ends both the refresh header and the load-more footer so the spinner does not keep
            // running. loadCompanyList stops both, while loadTaskList stops only the header.
            @Override
            public void onProgress(int percent) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onSuccess(String obj) {
                GetCompanyListResponse response = EsbClient.parseResponse(obj, GetCompanyListResponse.class);
                companyList.clear();
                companyList.addAll(response.getResdata());
                companyAdapter.notifyDataSetChanged();

                // Runs before the current company is chosen because it only scans taskcnt across
                // all companies. The badge therefore reflects pending tasks anywhere, not just in
                // the selected company.
                updateTaskIndicator();

                if (companyList != null && companyList.size() > 0) {
                    // selectedPosition is the index restored from preferences and indexes the
                    // freshly loaded list; it is kept within range when the list has shrunk.
                    if (selectedPosition >= companyList.size()) {
                        selectedPosition = Math.max(0, companyList.size() - 1);
                    }
                    // Worked case for the clamp above: a stored index of 4 against a list of 3
                    // becomes 2, the last company.
                    currentCompany = companyList.get(selectedPosition);

                    tvMerchantName.setText(currentCompany.getShortname());
                    showUserRole(selectedPosition);

                    ImageLoader.loadUrlCircle(activity, currentCompany.getLogo(), ivLogo, R.drawable.default_merchant);

                    // Must be set before loadTaskList and loadMonthScore below, since both read
                    // the company id from SessionCache.company and not from currentCompany.
                    SessionCache.company = currentCompany;

                    loadTaskList(pageNo, pageSize);
                    loadMonthScore();
                } else {
                    CommonUtils.showToast(activity, "非加西亚用户");
                    // The phone number is read into the bundle before clearUserInfo runs, because
                    // it comes from the session being cleared. It is handed to the login screen.
                    Bundle bundle = new Bundle();
                    bundle.putString("mobile", UserSession.getInstance().getUserInfo(activity).getPhone());
                    // The order mirrors showLogoutDialog: tokens are cleared, MainCloseEvent is
                    // posted on the default bus, stored user info is cleared, and only then does
                    // the login screen open.
                    EsbClient.clearTokens(activity);
                    EventBus.getDefault().post(new MainCloseEvent());
                    UserSession.getInstance().clearUserInfo(activity);
                    navigateWithBundle(LoginActivity.class, bundle);
                }
            }
        });
    }

    /**
     * Needs SessionCache.company to be set beforehand. Both callers assign it first. The
     * response's data list fully replaces sortList before refreshSortList decides between the
     * ranking and the empty view.
     */
    private void loadMonthScore() {
        MonthScoreRequest request = new MonthScoreRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_task_gettaskmonthscorerank", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onSuccess(String obj) {
                MainSortListResponse response = EsbClient.parseResponse(obj, MainSortListResponse.class);

                sortList.clear();
                sortList.addAll(response.getResdata().getData());
                refreshSortList();
            }
        });
    }

    /**
     * Shows the bouncing switch icon when at least one company has taskcnt above 0, and stops at
     * the first such company. Any exception is caught so the rest of loadCompanyList's success
     * handler still runs.
     */
    private void updateTaskIndicator() {
        try {
            boolean showUpdatePoint = false;
            for (CompanyBean bean : companyList) {
                if (bean.getTaskcnt() > 0) {
                    showUpdatePoint = true;

                    DebugLog.info("company name=" + bean.getShortname());

                    break;
                }
            }
            animateQiehuan(showUpdatePoint);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the company picker once. The popup view also carries the user section, which
     * showUserInfoPopup fills in. Because selectedPosition is read from preferences here, it is
     * already set when loadCompanyList later uses it to pick currentCompany.
     */
    private void initCompanyPopup() {
        selectedPosition = PrefsUtil.getInt2("companyPosition", 0, activity);
        View view = LayoutInflater.from(activity).inflate(R.layout.popwindow_choose_merchant, null);
        merchantListView = (ListView) view.findViewById(R.id.list_merchants);
        merchantListView.setOnItemClickListener((parent, view1, position, id) -> {
            // Rows beyond the loaded companies are ignored, so a click never indexes past the end
            // of companyList.
            if (position < companyList.size()) {
                merchantPopup.dismiss();

                selectedPosition = position;
                PrefsUtil.putInt2("companyPosition", selectedPosition, activity);

                currentCompany = companyList.get(selectedPosition);
                tvMerchantName.setText(currentCompany.getShortname());
                ImageLoader.loadUrlCircle(activity, currentCompany.getLogo(), ivLogo, R.drawable.default_merchant);

                // Same order as in loadCompanyList: the shared company is updated first, because
                // the two loads below read their company id from it.
                SessionCache.company = currentCompany;

                // A company switch starts the task list over from the first page.
                pageNo = 1;

                loadTaskList(pageNo, pageSize);
                loadMonthScore();

                // Posted after the reloads are requested, so other EventBus subscribers can react
                // to the new SessionCache.company.
                EventBus.getDefault().post(new SelectCompanyEvent());

                showUserRole(position);
            }
        });

        popupParentLayout = (RelativeLayout) view.findViewById(R.id.rl_parent);
        popupParentLayout.setOnClickListener(v -> {
            merchantPopup.dismiss();
        });

        // Matches the parent in both directions. The clickable rl_parent area outside the list
        // therefore covers the screen and dismisses the popup when tapped.
        merchantPopup = new CompanyPopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        merchantPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        merchantPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Receives the shared companyList, so this adapter shows whatever loadCompanyList last put
        // into that list.
        companyAdapter = new CompanyAdapter(activity, companyList, R.layout.item_merchants_iterate);
        merchantListView.setAdapter(companyAdapter);

        showUserInfoPopup(view);
    }

    /**
     * Must run after ButterKnife.bind, since it adds views to mListParent and mSortListView.
     * emptyView goes into the parent layout, outside the list, while headerView joins the list
     * itself so the tiles scroll together with the ranking.
     */
    private void initHeaderViews() {
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_main_header, null);
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_empty, null);
        mListParent.addView(emptyView);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.setMargins(0, 0, 0, 0);
        emptyView.setLayoutParams(layoutParams);

        sortHeadTitleLayout = headerView.findViewById(R.id.ll_sort_head_title);
        journalLayout = headerView.findViewById(R.id.ll_journal);
        rulesLayout = headerView.findViewById(R.id.ll_rules);
        suggestLayout = headerView.findViewById(R.id.ll_suggest);
        taskLayout = headerView.findViewById(R.id.ll_task);
        flowLayout = headerView.findViewById(R.id.rl_flow);
        expenseLayout = headerView.findViewById(R.id.ll_expense);
        leaveLayout = headerView.findViewById(R.id.ll_leave);
        archivesLayout = headerView.findViewById(R.id.ll_archives);
        messageSubTitle = headerView.findViewById(R.id.tv_message_notice_sub_title);
        messageTimeView = headerView.findViewById(R.id.tv_message_notice_sub_title_time);
        messageNoticeLayout = headerView.findViewById(R.id.ll_message_notice);
        tvHistory = headerView.findViewById(R.id.tv_history);

        messageCountView = headerView.findViewById(R.id.tv_message_notice_count);
        flowMsgCountView = headerView.findViewById(R.id.flow_msg_count);
        taskMsgCountView = headerView.findViewById(R.id.task_msg_count);
        ruleScoreView = headerView.findViewById(R.id.tv_rule_score);
        suggestScoreView = headerView.findViewById(R.id.tv_suggest_score);
        journalListIcon = headerView.findViewById(R.id.iv_journal_list);

        // Added here, before initViews calls setAdapter on the same ListView. From then on every
        // item position is offset by one.
        mSortListView.addHeaderView(headerView);
    }

    /**
     * Confirmation dialog for logout. On confirm it closes the popup, reports bizType -1, clears
     * the session and opens the login screen with the saved phone number.
     */
    private void showLogoutDialog() {
        TipsDialog dialog = new TipsDialog();
        dialog.showWithDetail(activity, "你是否确定退出登录？", "退出", new TipsDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {

                if (merchantPopup != null)
                    merchantPopup.dismiss();

                // Runs before clearTokens and clearUserInfo. bizType -1 is the only value passed here.
                sendPushToken(-1);

                Bundle bundle = new Bundle();
                bundle.putString("mobile", UserSession.getInstance().getUserInfo(activity).getPhone());
                EsbClient.clearTokens(activity);
                EventBus.getDefault().post(new MainCloseEvent());
                UserSession.getInstance().clearUserInfo(activity);
                navigateWithBundle(LoginActivity.class, bundle);
                activity.finish();

                // Resets the launcher icon badge, which showUnreadNotice otherwise sets from the
                // unread total.
                ShortcutBadger.applyCount(activity, 0);
            }

            @Override
            public void cancel() {
            }
        });
    }

    /**
     * Posts a push-info record with the given bizType and an empty bizId. Both callbacks only
     * defer to ApiCallbackAdapter, so the result does not affect this screen.
     */
    private void sendPushToken(int bizType) {
        DebugLog.info("sending token to server. token:");
        SendJpushRequest request = new SendJpushRequest();
        request.getReqdata().setBizType(bizType);

        request.getReqdata().setBizId("");

        ResponseHandler.sendRequest("pm_md_save_user_pushinfo", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int percent) {
                super.onProgress(percent);
            }

            @Override
            public void onSuccess(String obj) {
                super.onSuccess(obj);
            }
        });
    }

    /**
     * With pending tasks, ivQiehuan drops from 0 to half its measured height using integer
     * division, so a 48 px icon moves 24 px. The move bounces over 2000 ms, repeats without end
     * (-1 is ObjectAnimator.INFINITE), and starts after 1000 ms. Otherwise any running animation
     * is paused and the plain icon_qiehuan2 background is set.
     */
    private void animateQiehuan(boolean isUpdate) {
        if (isUpdate) {
            qiehuanAnimator = ObjectAnimator.ofFloat(ivQiehuan, "translationY",
                    0, ivQiehuan.getMeasuredHeight() / 2);
            qiehuanAnimator.setDuration(2000);
            qiehuanAnimator.setInterpolator(new BounceInterpolator());
            qiehuanAnimator.setRepeatCount(-1);
            qiehuanAnimator.setStartDelay(1000);
            qiehuanAnimator.start();
        } else {
            if (qiehuanAnimator != null) {
                qiehuanAnimator.pause();
            }
            ivQiehuan.setBackgroundResource(R.drawable.icon_qiehuan2);
        }
    }

    @SuppressLint("SetTextI18n")
    private void showUserInfoPopup(View view) {
        final UserInfoBean userInfo = UserSession.getInstance().getUserInfo(activity);

        TextView tvUserName = (TextView) view.findViewById(R.id.tv_user_name);
        TextView tvUserPhone = (TextView) view.findViewById(R.id.tv_user_phone);
        userLogoView = (ImageView) view.findViewById(R.id.iv_user_logo);
        LinearLayout logoutLayout = (LinearLayout) view.findViewById(R.id.ll_logout);
        LinearLayout userLogoLayout = (LinearLayout) view.findViewById(R.id.ll_user_logo);

        tvUserName.setText(userInfo.getDispname());
        // Shows only the last four characters of the phone in parentheses. An 11-character number,
        // for example, yields substring(7), its final four digits.
        tvUserPhone.setText("(" + userInfo.getPhone().substring(userInfo.getPhone().length() - 4) + ")");

        ImageLoader.loadUrlCircle(activity, userInfo.getLogourl(), userLogoView, R.drawable.pic_touxiang);

        logoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

        userLogoLayout.setOnClickListener(v -> {
            // The picture flow continues in onPermissionsGranted, which opens the photo dialog
            // once the storage and camera permissions are held.
            checkStorageAndCameraPermissions();
        });
    }

    /**
     * Fills the message tile from the first entry of the response's msgList. The count badge uses
     * the unread count stored in the user session, capped so that 150 shows "99+" and 7 shows "7".
     * The launcher badge uses the response's unread total even when msgList is null.
     */
    private void showUnreadNotice() {
        List<GetIndexTaskListResponse.Resdata.MsgListBean> msgList = new ArrayList<>();
        if (indexTaskResponse.getResdata().getMsgList() != null) {
            msgList.addAll(indexTaskResponse.getResdata().getMsgList());

            if (msgList.size() > 0) {
                GetIndexTaskListResponse.Resdata.MsgListBean data = msgList.get(0);

                messageSubTitle.setText(data.getMsgcontent());

                UserInfoBean userInfo = UserSession.getInstance().getUserInfo(activity);
                Logger.logDebug("main", "getUnreadnotice=" + userInfo.getUnreadnotice());

                DateUtils.setFormattedTime(data.getSendtime(), messageTimeView);

                if (indexTaskResponse == null || userInfo.getUnreadnotice() <= 0)
                    messageCountView.setVisibility(View.GONE);
                else {
                    messageCountView.setVisibility(View.VISIBLE);
                    if (userInfo.getUnreadnotice() > 99) {
                        messageCountView.setText("99+");
                    } else {
                        messageCountView.setText("" + userInfo.getUnreadnotice());
                    }
                }
            }
        }

        ShortcutBadger.applyCount(activity, indexTaskResponse.getResdata().getUnreadallnotice());
    }

    /**
     * Only pull-to-refresh is enabled. A refresh resets paging and reloads the company list, which
     * in turn reloads the task list and the ranking.
     */
    private void initRefresh() {
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(activity));

        refreshLayout.setOnRefreshListener(refreshlayout -> {
            pageNo = 1;
            loadCompanyList();
        });
    }

    /**
     * An empty ranking shows emptyView and hides the ranking title row in the header. Otherwise
     * the adapter receives the list through setData and the empty view is hidden.
     */
    private void refreshSortList() {
        if (sortList.size() < 1) {
            emptyView.setVisibility(View.VISIBLE);
            sortHeadTitleLayout.setVisibility(View.GONE);
            sortAdapter.notifyDataSetChanged();
        } else {
            emptyView.setVisibility(View.GONE);
            sortHeadTitleLayout.setVisibility(View.VISIBLE);
            sortAdapter.setData(sortList);
        }
    }

    @Override
    public void initViews() {
        // Bugly upgrade check, run once each time the views are set up.
        Beta.checkUpgrade(false, false);

        initRefresh();
        initCompanyPopup();

        TextView tvTips = findViewById(R.id.tv_empty_tips);
        tvTips.setText("当前机构部门未参与考评\n可点击进入机构设置");

        //点击未参与考评布局
        LinearLayout llEmpty = findViewById(R.id.ll_empty);
        llEmpty.setOnClickListener(v -> {
            MechanismActivity.start(activity);
        });

        // Read once here, so the journal tile uses the user id that was in the session when the
        // views were set up.
        final UserInfoBean bean = UserSession.getInstance().getUserInfo(this);
        journalLayout.setOnClickListener(view -> {
            if (currentCompany != null) {
                // Company managers open journal management. Other users open a read-only journal
                // for their own department, and only when deptid is above 0.
                if (currentCompany.isCompanyManager()) {
                    JournalManageActivity.start(activity);
                } else {
                    if (currentCompany.getDeptid() > 0)
                        JournalDetailActivity.startOnlyView(activity, currentCompany.getDeptid(), bean.getUserid(), "", false);
                }
            }
        });

        rulesLayout.setOnClickListener(view -> {
            if (SessionCache.company != null) {
                // Rights 5 and 6 block the rules screen. Every other right opens it, passing the
                // role flag set by showUserRole.
                if (SessionCache.company.getUserright() == 5 || SessionCache.company.getUserright() == 6) {
                    CommonUtils.showToast(activity, "您没有制度查看权限");
                    return;
                }
                RulesIterateActivity.startRulesForRole(activity, isRoleGranted);
            }
        });

        suggestLayout.setOnClickListener((view) -> {
            SuggestActivity.start(activity);
        });

        taskLayout.setOnClickListener(view -> {
            // Managers go to the full task list unless taskCount, from the last task list
            // response, is 0. Everyone else opens their department's tasks when deptid is above 0.
            if (SessionCache.company != null && SessionCache.company.isCompanyManager()) {
                if (taskCount == 0) {
                    CommonUtils.showToast(activity, "暂无未处理任务");
                    return;
                }

                TaskListActivity.start(activity, -1, "", 0, 0, "", false);
            } else {
                if (currentCompany != null) {
                    if (currentCompany.getDeptid() > 0) {
                        UserInfoBean userInfo = UserSession.getInstance().getUserInfo(activity);
                        MainSortListResponse.ResdataBean.DataBean deptBean = new MainSortListResponse.ResdataBean.DataBean();
                        deptBean.setDeptid(currentCompany.getDeptid());
                        deptBean.setDeptname(currentCompany.getDeptname());
                        deptBean.setLogo(currentCompany.getLogo());
                        deptBean.setDispname(userInfo.getDispname());

                        TaskActivity.start(activity, currentCompany.getDeptid(), 0, 0);
                    }
                }
            }
        });

        flowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexTaskResponse == null) {
                    FlowActivity.start(activity);
                } else if (indexTaskResponse.getResdata().getFlowhistorycnt() > 0 && indexTaskResponse.getResdata().getFlowcnt() < 1) {
                    FlowActivity.startWithHistory(activity, true);
                } else {
                    FlowActivity.start(activity);
                }
            }
        });

        expenseLayout.setOnClickListener((view) -> {
            ChooseApplyTypeActivity.startForResult(activity);
        });

        leaveLayout.setOnClickListener(view -> {
            // workflowInfo comes from loadTaskList, so the tile does nothing until that has
            // succeeded. Opening also requires hasleaveright to be 1, and 208 is the request code.
            if (SessionCache.workflowInfo != null) {
                if (SessionCache.workflowInfo.getHasleaveright() != 1) {
                    CommonUtils.showToast(activity, "您没有发起请假权限");
                    return;
                }
                LeavePublishActivity.startForResult(activity, 208, SessionCache.workflowInfo);
            }
        });

        archivesLayout.setOnClickListener(view -> {
            if (SessionCache.company != null) {
                // Rights 1 to 4 and 6 may open the archives. Right 5 and any other value get the
                // no-permission toast.
                if (SessionCache.company.getUserright() == 1 ||
                        SessionCache.company.getUserright() == 2 ||
                        SessionCache.company.getUserright() == 3 ||
                        SessionCache.company.getUserright() == 4 ||
                        SessionCache.company.getUserright() == 6) {
                    RecordActivity.start(activity);
                    return;
                }
                CommonUtils.showToast(activity, "您没有档案查看权限");
            }
        });

        messageNoticeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (indexTaskResponse != null) {
                    List<GetIndexTaskListResponse.Resdata.MsgListBean> msgList = indexTaskResponse.getResdata().getMsgList();
                    if (msgList != null && msgList.size() > 0) {
                        GetIndexTaskListResponse.Resdata.MsgListBean data = msgList.get(0);
                        // The notice type of the newest message, at index 0, decides which list
                        // MessageListActivity1 opens with.
                        int noticeType = data.getNoticeType();
                        MessageListActivity1.start(activity, noticeType);
                    }
                }
            }
        });

        tvHistory.setOnClickListener((v) -> {
            Date now = new Date(System.currentTimeMillis());
            int year = DateUtils.getYear(now);
            int month = DateUtils.getMonth(now);
            // Steps back one month, with January rolling over into the previous year: month 1 of
            // year Y becomes month 12 of Y - 1, and month 5 becomes 4.
            if (month == 1) {
                month = 12;
                year--;
            } else {
                month--;
            }

            if (currentCompany != null) {
                MonthScoreActivity.launch(activity, null, year, month, currentCompany.getCompanyid());
            }
        });

        mSortListView.setOnItemClickListener((adapterView, view1, position, l) -> {
            Logger.logMessage("item position:" + position);
            // Position 0 is headerView, so ranking rows start at 1 and map to sortList index
            // position - 1.
            if (position > 0) {
                try {
                    TaskActivity.start(activity, sortList.get(position - 1).getDeptid(), 0, 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Set up last, after headerView was added in initHeaderViews. sortAdapter must exist
        // before loadMonthScore's response reaches refreshSortList.
        sortAdapter = new RankingAdapter(this, sortList);
        mSortListView.setAdapter(sortAdapter);
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();

        // Continues the avatar change started from the popup's logo row.
        showPhotoDialog();
    }

    /**
     * The parameters shadow the fields of the same name. The company id comes from
     * SessionCache.company, which must be set before the call.
     */
    public void loadTaskList(int pageNo, int pageSize) {
        GetIndexTaskListRequest request = new GetIndexTaskListRequest();
        request.getReqdata().setCurpageno(pageNo);
        request.getReqdata().setPagesize(pageSize);
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_task_getindextasklist", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int percent) {
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String obj) {
                indexTaskResponse = EsbClient.parseResponse(obj, GetIndexTaskListResponse.class);

                //显示未读信息
                showUnreadNotice();

                refreshLayout.finishRefresh();

                //保存流程信息
                SessionCache.workflowInfo = indexTaskResponse.getResdata().getWorkflowinfo();

                int flowMsgCount = indexTaskResponse.getResdata().getCornerflowcnt();
                // Flow and task badges are hidden at 0 or below and capped at "99+" above 99, so
                // 120 shows "99+" and 5 shows "5".
                flowMsgCountView.setVisibility(flowMsgCount > 0 ? View.VISIBLE : View.GONE);
                flowMsgCountView.setText(flowMsgCount > 99 ? "99+" : String.valueOf(flowMsgCount));

                int taskCount = indexTaskResponse.getResdata().getTaskcnt();
                // The local taskCount shadows the field, so the outer instance is named explicitly
                // to update the value the task tile checks.
                MainActivity1.this.taskCount = taskCount;
                taskMsgCountView.setVisibility(taskCount > 0 ? View.VISIBLE : View.GONE);
                taskMsgCountView.setText(taskCount > 99 ? "99+" : String.valueOf(taskCount));

                int ruleScore = indexTaskResponse.getResdata().getRulescore();
                // The rule score appears only when negative, for example -3, while the suggestion
                // score below appears only when positive, with a plus sign, so 2 shows "+2".
                if (ruleScore < 0) {
                    ruleScoreView.setVisibility(View.VISIBLE);
                    ruleScoreView.setText(String.valueOf(ruleScore));
                } else {
                    ruleScoreView.setVisibility(View.GONE);
                }
                int suggestScore = indexTaskResponse.getResdata().getAdvisescore();
                if (suggestScore > 0) {
                    suggestScoreView.setVisibility(View.VISIBLE);
                    suggestScoreView.setText("+" + suggestScore);
                } else {
                    suggestScoreView.setVisibility(View.GONE);
                }

                // Managers, and users whose logstatus is 2, see the plain journal icon. Everyone
                // else sees the add-journal icon.
                if (indexTaskResponse.getResdata().getLogstatus() == 2 || SessionCache.company.isCompanyManager()) {
                    journalListIcon.setImageResource(R.drawable.icon_main_journal);
                } else {
                    journalListIcon.setImageResource(R.drawable.icon_main_journal_add);
                }
            }
        });
    }

    @Override
    public void bindViews() {
        // ButterKnife.bind must follow setContentView so the annotated views exist, and
        // initHeaderViews must follow bind because it uses mListParent and mSortListView.
        setContentView(R.layout.activity_main1);

        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        initHeaderViews();
    }

    @Override
    public void initData() {
        // The first load. Task list and ranking follow from its success handler, not from here.
        loadCompanyList();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Any exception thrown while dispatching a touch is printed and the event is reported as
        // not consumed, so the activity keeps running.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void takePhotoWithCamera(int requestCode) {
        // Records the request code for takeSuccess before the capture starts.
        this.pickRequestCode = requestCode;
        launchCamera();
    }

    /**
     * Shows the local file in the avatar view straight away. It uploads that one file and passes
     * the first returned attachment on, while a failure reloads the stored logo URL and shows an
     * error toast.
     */
    public void uploadPhoto(File imageFile) {
        ImageLoader.loadFileCircle(this, imageFile, userLogoView);

        List<File> files = new ArrayList<>();
        files.add(imageFile);

        EsbClient.uploadFiles(files, 2, this, new AttachsCallback() {
            @Override
            public void onSuccess(List<AttachsEntity> attachments) {
                uploadUserLogo(attachments.get(0));
            }

            @Override
            public void onError(Exception e) {
                ImageLoader.loadUrlCircle(activity, UserSession.getInstance().getUserInfo(activity).getLogourl(), userLogoView, R.drawable.pic_touxiang);
                CommonUtils.showToast(activity, "头像上传失败");
            }
        });
    }

    public void launchCamera() {
        // Both launchers crop to a 1:1 ratio and write into a new timestamped file in the image
        // directory, assigned to cameraFile. takeSuccess reads that file afterwards, so only the
        // most recent pick is uploaded.
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        // Creates the image directory if needed so the cropped output has somewhere to be written.
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromCaptureWithCrop(Uri.fromFile(cameraFile), cropOptions);
    }

    public void pickPhotoFromGallery(int requestCode) {
        this.pickRequestCode = requestCode;
        launchGallery();
    }

    public void launchGallery() {
        CropOptions cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(true).create();
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromGalleryWithCrop(Uri.fromFile(cameraFile), cropOptions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any request code that returns RESULT_OK, such as the leave screen started with 208,
        // triggers a full reload from page 1.
        if (resultCode == RESULT_OK) {
            pageNo = 1;
            loadCompanyList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NoticeRefreshEvent event) {
        // Only hides the unread-notice badge. The count itself is refreshed by the next
        // loadTaskList.
        messageCountView.setVisibility(View.GONE);
    }

    @OnClick({R.id.iv_right, R.id.ll_to_choose})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                // Does nothing until the first company load sets currentCompany. Rights below 4
                // open the organisation screen, and the rest open the version screen.
                if (currentCompany == null) {
                    break;
                }
                if (currentCompany.getUserright() < 4) {
                    MechanismActivity.start(activity);
                } else {
                    navigateTo(VersionActivity.class);
                }
                break;

            case R.id.ll_to_choose:
                Logger.logDebug("main", "ll_to_choose is clicked....");
                // Toggles the company popup, anchored below the title bar.
                if (merchantPopup.isShowing()) {
                    merchantPopup.dismiss();
                } else {
                    merchantPopup.showAsDropDown(llTitle);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Company picker rows show the short name and logo, a dot when the company has pending tasks,
     * and a check mark on the current company. They also hide the divider on the last row.
     */
    private class CompanyAdapter extends GenericListAdapter<CompanyBean> {

        public CompanyAdapter(Context context, List<CompanyBean> items, int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void bindView(ViewHolder holder, CompanyBean item) {
            holder.setText2(R.id.tv_name, item.getShortname());
            ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
            ImageView iv_selected = (ImageView) holder.findView(R.id.iv_seleted);
            ImageView iv_point = (ImageView) holder.findView(R.id.iv_ponit);

            View lineView = holder.findView(R.id.line);
            // Hides the divider on the last row only, so a three-company list shows lines under
            // rows 0 and 1.
            if (holder.getPosition() == items.size() - 1) {
                lineView.setVisibility(View.GONE);
            } else {
                lineView.setVisibility(View.VISIBLE);
            }

            if (item.getTaskcnt() > 0) {
                iv_point.setVisibility(View.VISIBLE);
            } else {
                iv_point.setVisibility(View.GONE);
            }


            // Compares by company id, not by list position, so the mark follows the current
            // company even after the list is reloaded.
            if (item.getCompanyid() == currentCompany.getCompanyid()) {
                iv_selected.setVisibility(View.VISIBLE);
            } else {
                iv_selected.setVisibility(View.GONE);
            }

            ImageLoader.loadUrlCircle(activity, item.getLogo(), ivLogo, R.drawable.default_merchant);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PushMessageEvent event) {
        // Messages with empty content are ignored. Others open the message list with NEW_TASK and
        // CLEAR_TOP, which reuses an existing instance from the back stack.
        if (!TextUtils.isEmpty(event.getMsgcontent())) {
            Intent intent = new Intent(this, MessageListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        Logger.logDebug("main", "takeSuccess is invoked......");

        // The TResult is not read. The cropped image is taken from cameraFile, which launchCamera
        // or launchGallery set just before the pick.
        if (cameraFile != null && cameraFile.exists()) {
            Logger.logDebug("main", "load pic:" + cameraFile.getAbsolutePath());
            FileBean fb = new FileBean();
            fb.type = "Image";
            fb.path = cameraFile.getAbsolutePath();
            fileBean = fb;
            if (fileBean != null) {
                imageFile3 = new File(fileBean.path);
                imageFile3.length();
                // 301 is the code both photo dialog buttons pass, so only their picks are uploaded
                // as the avatar.
                if (pickRequestCode == 301) {
                    uploadPhoto(imageFile3);
                }
            }
        }
    }



    /**
     * Saves the uploaded attachment as the user's logo. On success the returned user info replaces
     * the stored session, so later reads of getLogourl see the new picture.
     */
    private void uploadUserLogo(AttachsEntity entity) {
        UploadUserLogoRequest request = new UploadUserLogoRequest();
        request.getReqdata().setUserid(UserSession.getInstance().getUserInfo(this).getUserid());
        request.getReqdata().setLogo(entity);
        ResponseHandler.sendRequest("pm_md_uploaduserlogo", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String obj) {
                UserInfoResponse response = EsbClient.parseResponse(obj, UserInfoResponse.class);
                UserSession.getInstance().saveUserInfo(response.getResdata(), MainActivity1.this);
            }

            @Override
            public void onProgress(int percent) {
                ImageLoader.loadUrlCircle(activity, UserSession.getInstance().getUserInfo(activity).getLogourl(), userLogoView, R.drawable.pic_touxiang);
                CommonUtils.showToast(activity, "头像保存失败");
            }
        });
    }

    /**
     * Bottom-anchored, full-width dialog raised 20 px above the bottom edge. Both choices record
     * request code 301 and then close the dialog.
     */
    private void showPhotoDialog() {
        final Dialog dialog = new Dialog(this, R.style.photoDialog);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_choose_photos, null);
        TextView photo_tv = inflate.findViewById(R.id.photo_tv);
        TextView shoot_tv = inflate.findViewById(R.id.shoot_tv);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
        photo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickPhotoFromGallery(301);
                dialog.dismiss();
            }
        });
        shoot_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                takePhotoWithCamera(301);
                dialog.dismiss();
            }
        });
    }

    /**
     * Picks the first role found in priority order 1 to 7 and shows its label. For example, {4, 6}
     * shows the department name followed by "执行授权人". The label array is indexed by role minus 1
     * for roles 1, 2, 5, 6 and 7. position must be a valid index into companyList.
     */
    private void showUserRole(int position) {
        String[] roles = {"管理员", "管理授权人", "部门负责人", "部门成员", "流程参与者", "档案授权人", "建议授权人"};
        if (companyList == null || companyList.size() <= 0) return;
        int[] userrole = companyList.get(position).getUserrole();
        String deptname = companyList.get(position).getDeptname();
        // Cleared before the checks, so switching to a company without role 1 or 2 revokes the
        // flag.
        isRoleGranted = false;

        // An empty role array leaves the previous label in place. A non-empty array that matches
        // none of 1 to 7 sets the label to null.
        if (userrole.length > 0) {
            String userRoleName = null;
            if (containsRole(userrole, 1)) {
                isRoleGranted = true;
                userRoleName = roles[0];
            } else if (containsRole(userrole, 2)) {
                isRoleGranted = true;
                userRoleName = roles[1];
            } else if (containsRole(userrole, 3)) {
                userRoleName = deptname + "执行人";
            } else if (containsRole(userrole, 4)) {
                userRoleName = deptname + "执行授权人";
            } else if (containsRole(userrole, 5)) {
                userRoleName = roles[4];
            } else if (containsRole(userrole, 6)) {
                userRoleName = roles[5];
            } else if (containsRole(userrole, 7)) {
                userRoleName = roles[6];
            }
            tvMerchant.setText(userRoleName);
        }

    }

}
