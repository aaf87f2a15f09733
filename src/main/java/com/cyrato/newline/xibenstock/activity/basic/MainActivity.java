/*
 * Main screen that loads the user's companies and then the task list for the selected company. The
 * flow runs loadCompanies, which refills companyList in place, then updateCompanyLayout, which
 * picks a layout for zero, one or many companies and calls loadTasks for
 * companyList[selectedIndex]; loadTasks then fills taskList behind taskAdapter. companyList is
 * shared by the gallery adapter (merchantAdapter) and by companyAdapter, so both are notified
 * after each reload. Gallery callbacks move selectedIndex and set companyChanged, and load-more
 * advances pageNo. Event-bus events either clear the screen and finish it or reload it, and the
 * back key needs two presses within two seconds to exit.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.bugly.beta.Beta;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.RegisterMerchantActivity;
import com.cyrato.newline.xibenstock.activity.flow.FlowDetailActivity;
import com.cyrato.newline.xibenstock.activity.task.ReleaseTasksActivity;
import com.cyrato.newline.xibenstock.adapter.MerchantAdapter;
import com.cyrato.newline.xibenstock.adapter.TaskIndexAdapter;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.event.MainCloseEvent;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.AppManager;
import com.cyrato.newline.xibenstock.net.bean.CompanyBean;
import com.cyrato.newline.xibenstock.net.request.task.GetIndexTaskListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyListResponse;
import com.cyrato.newline.xibenstock.net.response.task.GetIndexTaskListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.CompanyAdapter;
import com.cyrato.newline.xibenstock.util.DialogUtil;
import com.cyrato.newline.xibenstock.util.GalleryLayoutManager;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.PermissionUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.ScaleTransformer;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.cyrato.newline.xibenstock.widgets.XListView.XListView;

import app.http.ApiCallbackAdapter;
import app.http.AppInfoRequest;
import app.http.EsbClient;
import app.net.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * It acts as its own listener for XListView load-more, pull-refresh and item clicks, and for the
 * ButterKnife-bound button clicks.
 */
public class MainActivity extends BaseEventActivity implements View.OnClickListener, 
        XListView.OnLoadMoreListener, XListView.OnRefreshListener, AdapterView.OnItemClickListener {

    @BindView(R.id.list)
    XListView list;
    
    @BindView(R.id.ll_companies)
    LinearLayout llCompanies;
    @BindView(R.id.ll_tasks)
    LinearLayout llTasks;
    @BindView(R.id.ll_no_or_more_companies)
    LinearLayout llNoOrMoreCompanies;
    @BindView(R.id.ll_one_company)
    LinearLayout llOneCompany;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    /**
     * This view also acts as the empty state: loadTasks shows it and hides the list when no tasks
     * are present, so a pull on it reloads companies.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    /**
     * It holds the same companyList reference as merchantAdapter, so any in-place change to that
     * list needs both adapters notified.
     */
    private MerchantAdapter companyAdapter;

    /**
     * Task pages start at 1. Every refresh or company change resets this to 1, and onLoadMore
     * increments it; pageSize is set to 10 in initViews.
     */
    private int pageNo;
    private int pageSize;
    /**
     * Pages accumulate here for the selected company. A refresh clears the list before appending;
     * load-more only appends.
     */
    private List<GetIndexTaskListResponse.Resdata.DataBean> taskList = new ArrayList<>();
    private TaskIndexAdapter taskAdapter;


    @BindView(R.id.main_recycle)
    RecyclerView mainRecycle;
    @BindView(R.id.tv_company_name)
    TextView tvCompanyName;
    @BindView(R.id.ll_more)
    RelativeLayout llMore;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;


    private GalleryLayoutManager galleryLayoutManager;
    private CompanyAdapter merchantAdapter;
    private List<CompanyBean> companyList = new ArrayList<>();
    /**
     * onItemSelected sets this when the centred gallery item differs from selectedIndex, and
     * onPageSelected clears it when it reloads tasks, so each change triggers one load.
     */
    private boolean companyChanged;
    /**
     * Index into companyList for the company whose tasks are shown. It is reset to 0 when
     * MainCloseEvent arrives, and kept within range when a reload returns fewer companies.
     */
    private int selectedIndex = 0;

    /**
     * Two back presses less than 2000 ms apart exit the app. lastBackPressTime starts at 0, so the
     * first press always gets only the toast.
     */
    private long exitIntervalMillis = 2000;
    private long lastBackPressTime = 0;

    /**
     * Requests one page of index tasks for companyId. With refresh true, taskList is replaced;
     * with false, the page is appended. For example, pageNo 2 with pageSize 10 appends rows 11–20
     * after the first ten.
     */
    private void loadTasks(int pageNo, int pageSize, final boolean refresh, int companyId) {
        final GetIndexTaskListRequest request = new GetIndexTaskListRequest();
        request.getReqdata().setCurpageno(pageNo);
        request.getReqdata().setPagesize(pageSize);
        request.getReqdata().setCompanyid(companyId);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_getindextasklist", this, new Gson().toJson(request),
                new ApiCallbackAdapter() {

                    @Override
                    public void onProgress(int progress) {
                        // Any progress callback ends XListView's pull indicators, so they do not
                        // stay spinning while the response is handled.
                        list.stopRefresh();
                        list.stopLoadMore();
                    }

                    @Override
                    public void onSuccess(String response) {
                        GetIndexTaskListResponse resp = EsbClient.parseResponse(response, GetIndexTaskListResponse.class);
                        if (refresh) {
                            taskList.clear();
                        }
                        taskList.addAll(resp.getResdata().getData());
                        taskAdapter.notifyDataSetChanged();
                        // The visibility test uses the merged adapter count, not the page size. A
                        // load-more that returns nothing keeps the list visible if earlier pages
                        // had rows.
                        if (taskAdapter.getCount() == 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            list.setVisibility(View.GONE);
                        } else {
                            refreshLayout.setVisibility(View.GONE);
                            list.setVisibility(View.VISIBLE);
                        }
                        list.stopRefresh();
                        list.stopLoadMore();
                    }
                });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    /**
     * The request carries only app info. pageNo and pageSize are passed through to
     * updateCompanyLayout, which forwards them to loadTasks.
     */
    private void loadCompanies(final int pageNo, final int pageSize) {
        AppInfoRequest request = new AppInfoRequest();
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_md_getcompanylist", this,
                new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {
                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(String response) {

                        refreshLayout.finishLoadMore();
                        refreshLayout.finishRefresh();
                        GetCompanyListResponse resp = EsbClient.parseResponse(response,
                                GetCompanyListResponse.class);
                        // The list is refilled in place rather than replaced, so both adapters
                        // keep seeing the same list object.
                        companyList.clear();
                        companyList.addAll(resp.getResdata());
                        // Clamps the selection to the new size. For example, selectedIndex 3 with
                        // 2 companies returned becomes 1, and with 0 returned it becomes 0; the
                        // zero-size layout branch never indexes the list.
                        if (selectedIndex >= companyList.size()) {
                            selectedIndex = Math.max(0, companyList.size() - 1);
                        }
                        companyAdapter.notifyDataSetChanged();

                        merchantAdapter.notifyDataSetChanged();

                        updateCompanyLayout(resp.getResdata().size(), pageNo, pageSize);
                    }
                });
    }


    /**
     * Sets up the horizontal company carousel on mainRecycle with a scale effect. Selection
     * changes are recorded in onItemSelected and acted on in onPageSelected.
     */
    private void initGallery() {
        galleryLayoutManager = new GalleryLayoutManager(this, 0, false);
        galleryLayoutManager.attachToRecyclerView(mainRecycle, 0);
        galleryLayoutManager.setItemTransformer(new ScaleTransformer());

        // onCreateViewHolder routes to createHolder, which defers to the parent implementation, so
        // holder creation behaves as CompanyAdapter defines it.
        merchantAdapter = new CompanyAdapter(companyList, activity) {
            @Override
            public CompanyViewHolder createHolder(ViewGroup parent, int position) {
                return super.createHolder(parent, position);
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
                return createHolder(parent, position);
            }
        };

        galleryLayoutManager.setOnPageChangeListener(new GalleryLayoutManager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Loads only when onItemSelected has flagged a change. For example, settling on
                // position 2 while selectedIndex is 0 sets the flag and the index to 2; this call
                // then loads page 1 for company 2 and clears the flag.
                if (companyChanged) {
                    companyChanged = false;
                    pageNo = 1;
                    loadTasks(pageNo, pageSize, true, companyList.get(selectedIndex).getCompanyid());
                }
            }

            @Override
            public void onItemSelected(RecyclerView recyclerView, View item, int position) {
                if (selectedIndex == position) {
                    companyChanged = false;
                } else {
                    companyChanged = true;
                    selectedIndex = position;
                }
                // The company name is rewritten on every selection, even when the index did not
                // change.
                tvCompanyName.setText(companyList.get(selectedIndex).getShortname());
            }
        });
        merchantAdapter.setOnItemClickListener(new CompanyAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle bundle = new Bundle();
                // The tapped company is passed whole as a Serializable under the key
                // "CompanyBean"; onMerchantClick and the ll_company click use the same key.
                bundle.putSerializable("CompanyBean", companyList.get(position));
                navigateWithBundle(MerchantDetailActivity.class, bundle);
            }
        });
        mainRecycle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        mainRecycle.setAdapter(merchantAdapter);
        galleryLayoutManager.setCallbackInFling(true);
    }

    /**
     * Looks up both badge views on each call and skips any that is null, because findViewById
     * returns null when the current layout has no view with that id.
     */
    private void setNewMsgVisible(boolean visible) {
        ImageView iv = (ImageView) findViewById(R.id.iv_new_msg);
        ImageView iv2 = (ImageView) findViewById(R.id.iv_new_msg_one);
        if (iv != null) {
            if (visible) {
                iv.setVisibility(View.VISIBLE);
            } else {
                iv.setVisibility(View.GONE);
            }
        }
        if (iv2 != null) {
            if (visible) {
                iv2.setVisibility(View.VISIBLE);
            } else {
                iv2.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Picks the header layout from the company count. Zero shows the red title and the no-company
     * area and clears tasks without a request. One shows the single-company logo and name and
     * loads its tasks. More than one shows the carousel background and llMore and loads tasks for
     * selectedIndex.
     */
    private void updateCompanyLayout(int size, int pageNo, int pageSize) {
        if (size == 0) {
            llTitle.setBackgroundResource(R.color.cyrato_red);
            llNoOrMoreCompanies.setVisibility(View.VISIBLE);
            llOneCompany.setVisibility(View.GONE);
            llMore.setVisibility(View.GONE);
            llCompanies.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
            taskList.clear();
            taskAdapter.notifyDataSetChanged();
            list.setVisibility(View.GONE);
        } else if (size == 1) {
            // With one company, the clamp in loadCompanies has already forced selectedIndex to 0,
            // so these tasks belong to the same company whose logo and name are shown below.
            loadTasks(pageNo, pageSize, true, companyList.get(selectedIndex).getCompanyid());
            // When the company has no logo URL, the default merchant drawable is shown; otherwise
            // the URL is loaded as a circle, with pic_touxiang as its placeholder.
            if (TextUtils.isEmpty(companyList.get(0).getLogo())) {
                ImageLoader.loadResWithPlaceholderCircle(activity, R.drawable.default_merchant, ivLogo, R.drawable.pic_touxiang);
            } else {
                ImageLoader.loadUrlCircle(activity, companyList.get(0).getLogo(), ivLogo, R.drawable.pic_touxiang);
            }
            tvName.setText(companyList.get(0).getShortname());
            llNoOrMoreCompanies.setVisibility(View.GONE);
            llOneCompany.setVisibility(View.VISIBLE);

            llCompanies.setVisibility(View.GONE);
            llMore.setVisibility(View.GONE);
        } else {
            llTitle.setBackgroundResource(R.drawable.bg_main_page_top);//显示背景

            loadTasks(pageNo, pageSize, true, companyList.get(selectedIndex).getCompanyid());
            llNoOrMoreCompanies.setVisibility(View.VISIBLE);
            llMore.setVisibility(View.VISIBLE);
            llOneCompany.setVisibility(View.GONE);

            llCompanies.setVisibility(View.GONE);
        }
    }

    /**
     * Sets paging defaults, builds the carousel and both adapters, starts a Bugly upgrade check
     * and, when notifications are disabled, shows a confirm dialog whose positive button opens the
     * app settings.
     */
    @Override
    public void initViews() {
        pageNo = 1;
        pageSize = 10;

        initGallery();
        list.setPullLoadListener(this);
        list.setPullRefreshListener(this);
        list.setOnItemClickListener(this);

        // initData attaches taskAdapter to the list and registers a listener on companyAdapter, so
        // both must exist before initData runs.
        companyAdapter = new MerchantAdapter(this, companyList);
        taskAdapter = new TaskIndexAdapter(this, taskList, R.layout.item_pending);

        Beta.checkUpgrade(false, false);

        if (!PermissionUtil.areNotificationsEnabled(activity)) {
            DialogUtil.showConfirmDialog(activity, "请打开通知栏权限",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            CommonUtils.openAppSettings(activity);//申请权限即去调用--消息通知
                        }
                    },
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }, false);
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        checkPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"});
    }

    /**
     * Installs pull-to-refresh on refreshLayout, starts the first company load, attaches the task
     * adapter and sets the task and merchant click handlers.
     */
    @Override
    public void initData() {
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNo = 1;
                loadCompanies(pageNo, pageSize);
            }
        });
        refreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(this));
        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(this));
        refreshLayout.setEnableAutoLoadMore(true);
        pageNo = 1;
        loadCompanies(pageNo, pageSize);
        list.setAdapter(taskAdapter);

        // A ListView holds a single item-click listener, so this replaces the one set on the
        // activity in initViews. The handler reads taskList at position - 1, so position 1 maps to
        // the first task.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {//items进行点击事件
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped task is marked read locally and redrawn before any navigation.
                taskList.get(position - 1).setIsread(1);
                taskAdapter.notifyDataSetChanged();
                int type = taskList.get(position - 1).getOptype();
                // Dispatches on the task's optype. Type 3 opens the flow detail and type 6 opens
                // task editing, both keyed by bizid. Any type not listed shows a toast.
                if (type == 1 || type==2) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("taskId", taskList.get(position - 1).getBizid());
                    bundle.putInt("opType", taskList.get(position - 1).getOptype());
                } else if (type == 3) {					 //流程审批
                    FlowDetailActivity.start(activity, taskList.get(position - 1).getBizid());
                } else if (type == 4) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("taskId", taskList.get(position - 1).getBizid());
                    bundle.putInt("opType", taskList.get(position - 1).getOptype());
                } else if (type == 6) {//跳转到修改
                    ReleaseTasksActivity.startModify(activity, taskList.get(position - 1).getBizid());
                } else {
                    CommonUtils.showToast(activity, "您无权查看该任务");
                }
            }
        });
        // 跳转到商户详情页面
        companyAdapter.setOnMerchantClickListener(new MerchantAdapter.OnMerchantClickListener() {
            @Override
            public void onMerchantClick(CompanyBean companyBean, int position) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("CompanyBean", companyBean);
                navigateWithBundle(MerchantDetailActivity.class, bundle);
            }
        });
    }

    /**
     * Requests the next page for the selected company and appends it. After the first page (pageNo
     * 1), this asks for page 2.
     */
    @Override
    public void onLoadMore() {
        pageNo++;
        loadTasks(pageNo, pageSize, false, companyList.get(selectedIndex).getCompanyid());
    }

    /**
     * An XListView pull reloads the company list, and that reload in turn reloads page 1 of tasks
     * through updateCompanyLayout.
     */
    @Override
    public void onRefresh() {
        pageNo = 1;
        loadCompanies(1, pageSize);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both right icons and the register text open merchant registration, and both left navigation
     * buttons open settings. ll_company belongs to the single-company header, so it opens the
     * detail for companyList[0].
     */
    @Override
    @OnClick({R.id.nav_left, R.id.nav_left_one, R.id.iv_right, R.id.iv_right_one, R.id.register_tv, R.id.ll_company})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_right:
            case R.id.iv_right_one:
            case R.id.register_tv:
                navigateTo(RegisterMerchantActivity.class);
                break;
            case R.id.nav_left:
            case R.id.nav_left_one:
                navigateTo(SettingActivity.class);
                break;
            case R.id.ll_company:
                Bundle bundle = new Bundle();
                bundle.putSerializable("CompanyBean", companyList.get(0));
                navigateWithBundle(MerchantDetailActivity.class, bundle);
                break;
        }
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLog.info("onDestroy");
    }

    /**
     * Example: a press at 10,000 ms (last 0) shows the toast and stores 10,000. A press at 11,500
     * is 1,500 ms later, below 2,000, so the app exits. Back presses never reach super.onKeyDown,
     * so default back handling does not run here.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long curTime = System.currentTimeMillis();

            if ((curTime - lastBackPressTime) >= this.exitIntervalMillis) {
                CommonUtils.showToast(activity, "再按一次退出程序");
                lastBackPressTime = curTime;
            } else {
                AppManager.getInstance().exitApp(this);
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Unless the activity is already finishing, resets the selection and clears the visible lists
     * and views; the activity then finishes in either case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MainCloseEvent event) {
        Logger.logMessage("event: " + event);

        if (!activity.isFinishing()) {
            selectedIndex = 0;
            llNoOrMoreCompanies.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.GONE);
            companyList.clear();
            taskList.clear();
            companyAdapter.notifyDataSetChanged();
            taskAdapter.notifyDataSetChanged();
        }

        this.finish();
    }

    /**
     * The badges are refreshed on every resume from the session's unread notice count: zero hides
     * both, and any other value shows them.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //具体做法：根据查询出来的信息，存在则显示，否则不显示
        if (UserSession.getInstance().getUserInfo(this).getUnreadnotice() == 0) {
            setNewMsgVisible(false);
        } else {
            setNewMsgVisible(true);
        }
    }

    //审批事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlowInstanceListEvent event) {
            // Reloads the companies from page 1, and with them the current company's tasks.
            pageNo = 1;
            loadCompanies(pageNo, pageSize);
    }

}
