/*
 * Shows a paged list of archives for the company held in SessionCache, narrowed by a catalog
 * chosen in a wheel picker and by a keyword typed into the search box. initData builds the adapter
 * and a PageRefresher whose page requests go to loadArchives, then fetches catalogs and the first
 * page unless the user right is 5. Keyword edits are debounced through messageHandler. Keyboard
 * search, catalog picks and EventBus events reset paging and reload at once. catalogId,
 * catalogName, keyword and the catalogs list are shared between the listeners and both list
 * requests, which read them when each request is sent.
 */
package com.cyrato.newline.xibenstock.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.qqtheme.framework.picker.OptionPicker;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.record.ArchiveContentDelegate;
import com.cyrato.newline.xibenstock.activity.record.ArchiveSwipeDelegate;
import com.cyrato.newline.xibenstock.activity.record.UploadRecordActivity;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.event.RefreshRecordListEvent;
import com.cyrato.newline.xibenstock.event.SelectCompanyEvent;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.record.GetArchiveCatalogList;
import com.cyrato.newline.xibenstock.net.request.record.GetArchiveList;
import com.cyrato.newline.xibenstock.net.response.record.GetArchiveCatalogResponse;
import com.cyrato.newline.xibenstock.net.response.record.GetArchiveListResponse;
import com.cyrato.newline.xibenstock.util.PageRefresher;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeViewTextWatcher;

import adapter.ListItemAdapter;
import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists and searches archives of SessionCache.company, filtered by one catalog (catalogId 0
 * means no filter) and a keyword, ten items per page.
 */
public class RecordSearchActivity extends BaseEventActivity {
    @BindView(R.id.et_search)
    DeView etSearch;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    /**
     * Renders archives through two item delegates. The swipe delegate is handed this adapter and
     * the same list the adapter shows, so both work on one list object.
     */
    private ListItemAdapter<ArchiveBean> archiveAdapter;

    /**
     * Single backing list handed to the adapter, the swipe delegate and every PageRefresher load
     * callback. The company-change handler clears this object, which empties it for all of them.
     */
    private List<ArchiveBean> archives = new ArrayList<>();

    /**
     * Opens the screen with no extras, so initData reads catalogId 0 and the list is not filtered
     * by catalog.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RecordSearchActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen filtered to one catalog. The name is only read back when the id is
     * non-zero, so passing 0 behaves exactly like start.
     */
    public static void startWithCatalog(Context context, String catalogName, int catalogId) {
        Intent intent = new Intent(context, RecordSearchActivity.class);
        intent.putExtra("catalogname", catalogName);
        intent.putExtra("catalogid", catalogId);
        context.startActivity(intent);
    }

    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;

    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;

    @BindView(R.id.iv_logo)
    ImageView ivLogo;

    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;

    @BindView(R.id.tv_filter)
    TextView tvFilter;

    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;

    @BindView(R.id.lv_content)
    ListView lvContent;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_search_no_data)
    LinearLayout llSearchNoData;

    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;

    /**
     * Current catalog filter sent with each list request. 0 means no catalog filter; it is also
     * the value set by the picker's first entry, "全部".
     */
    private int catalogId;
    /**
     * Holds the page number and page size that both loadArchives and refreshArchives copy into
     * their requests.
     */
    private PageRefresher listHelper = new PageRefresher();
    /**
     * Trimmed text of the search box, sent with every list request; it is an empty string until
     * something is typed.
     */
    private String keyword = "";

    @Override
    public void initViews() {
        setNavTitle("档案");
        showNavLeft();
    }

    @Override
    public void bindViews() {
        // ButterKnife.bind fills the @BindView fields through RecordSearchActivity_ViewBinding. It
        // needs the layout from setContentView already in place, and must run before any view
        // field is touched.
        setContentView(R.layout.activity_record_search);
        ButterKnife.bind(this);
    }

    /**
     * Catalogs of the current company, filled by loadCatalogs. The picker lists them after "全部",
     * so catalog i sits at picker position i+1.
     */
    private List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> catalogs = new ArrayList<>();
    /**
     * Picker position of the current filter; 0 stands for "全部".
     */
    private int selectedCatalogIndex = 0;
    private String catalogName = "";

    @Override
    public void initData() {
        catalogId = getIntent().getIntExtra("catalogid", 0);
        // A preset catalog switches the filter icon to its selected variant. setBounds is required
        // because setCompoundDrawables draws the drawable at its own bounds, which would otherwise
        // be zero-sized.
        if(catalogId != 0) {
            catalogName = getIntent().getStringExtra("catalogname");

            Drawable selectedDrawable = getResources().getDrawable(R.drawable.icon_shaixuan_select);
            selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
            tvFilter.setCompoundDrawables(null, null, selectedDrawable, null);
        }

        archiveAdapter = new ListItemAdapter<>(activity, archives);
        archiveAdapter.addItemType(new ArchiveContentDelegate(activity));

        archiveAdapter.addItemType(new ArchiveSwipeDelegate(activity, archiveAdapter, archives));

        lvContent.setAdapter(archiveAdapter);

        listHelper.enableRefresh = false;
        // Every page request from PageRefresher calls loadArchives(false), so paged results go
        // through onLoadedWithAllViews.
        listHelper.init(activity, refreshLayout, lvContent, archiveAdapter, new PageRefresher.PageCallback() {
            @Override
            public void onRequest() {
                loadArchives(false);
            }
        });
        listHelper.setPageSize(10);

        // With user right 5, the list is hidden and the empty view shown, and neither catalogs nor
        // archives are requested. catalogs then stays empty, which also makes the upload button
        // below do nothing.
        if(SessionCache.company.getUserright() == 5) {
            layoutContent.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            loadData();
        }

        // When getIsarchive returns 1, the empty tip adds an upload hint and an add button appears
        // in the nav bar. Otherwise the button is never made visible.
        if(SessionCache.company.getIsarchive() == 1) {
            tvEmptyTips.setText("当前无文档\n点击添加上传档案");
            navRightIv.setVisibility(View.VISIBLE);
            navRightIv.setImageResource(R.drawable.icon_add);
            navRightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A tap is ignored until loadCatalogs has filled the list. The upload screen
                    // receives the current filter, which may be 0 with catalogName "全部" or an
                    // empty name.
                    if(catalogs == null || catalogs.size() <= 0) return;

                    UploadRecordActivity.startWithCatalog(activity, catalogName, catalogId);
                }
            });
        }
        else tvEmptyTips.setText("当前无文档");



        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Keyboard search bypasses the debounce: it calls reset(true) and reload at once
                // with the trimmed text. Returning false leaves the action unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {//实现点击软键盘上的搜索功能

                    keyword = etSearch.getText().toString().trim();
                    listHelper.reset(true);
                    listHelper.reload();
                }

                return false;
            }
        });

        etSearch.addTextChangedListener(new DeViewTextWatcher(etSearch) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                String key = s.toString().trim();
                // keyword changes on every edit, so a page load triggered by scrolling before the
                // debounce fires already sends the new text.
                keyword = key;
                if(key.isEmpty()) {

                }

                // debounce: reload 500 ms after the last edit
                if(messageHandler.hasMessages(100)) {
                    messageHandler.removeMessages(100);
                }
                // Each edit cancels the pending message 100 and posts a new one. Example: keys
                // typed at 0, 200 and 400 ms cause a single reload at 900 ms.
                messageHandler.sendEmptyMessageDelayed(100, 500);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });

        ivLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, so the empty keyword reaches the list
                // through the same 500 ms debounced reload. Focus then moves to the search bar.
                etSearch.setText("");
                llSearchBar.requestFocus();
            }
        });

        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Options are "全部" followed by each catalog name, and the current index is
                // recomputed from catalogId. Example: catalogs with ids 7 and 9 and catalogId 9
                // give index 2. When no catalog matches, such as catalogId 0, the index keeps its
                // previous value.
                List<String> strings = new ArrayList<>();
                strings.add("全部");

                for(int i = 0; i < catalogs.size(); i++) {
                    GetArchiveCatalogResponse.ResdataBean.CataloglistBean catalogBean = catalogs.get(i);
                    if(catalogBean.getCatalogid() == catalogId) {
                        selectedCatalogIndex = i+1;
                    }
                    strings.add(catalogBean.getCatalogname());
                }

                Logger.logDebug("picker", "index: " + selectedCatalogIndex + " catalogid: " + catalogId);

                if(strings.size() > 0) {
                    OptionPicker picker = new OptionPicker(activity, strings);
                    picker.setCycleDisable(false);
                    picker.setCancelTextColor(Color.parseColor("#999999"));
                    picker.setSubmitTextColor(getResources().getColor(R.color.cyrato_red));
                    picker.setTopLineColor(Color.parseColor("#999999"));
                    picker.setSelectedIndex(selectedCatalogIndex);
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int position, String option) {
                            // The chosen option is matched back to a catalog by name, so with
                            // duplicate names the first catalog in the list is used.
                            selectedCatalogIndex = position;
                            for(GetArchiveCatalogResponse.ResdataBean.CataloglistBean bean : catalogs) {
                                if(option.equals(bean.getCatalogname())) {
                                    catalogId = bean.getCatalogid();
                                    catalogName = bean.getCatalogname();

                                    Drawable selectedDrawable = getResources().getDrawable(R.drawable.icon_shaixuan_select);
                                    selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
                                    tvFilter.setCompoundDrawables(null, null, selectedDrawable, null);

                                    // A new catalog resets PageRefresher, and refreshArchives then
                                    // replaces the list and toggles the content and empty views.
                                    listHelper.reset(true);
                                    refreshArchives();
                                    return;
                                }

                                else if(option.equals("全部")) {
                                    catalogId = 0;
                                    catalogName = "全部";
                                    Drawable selectedDrawable = getResources().getDrawable(R.drawable.icon_shaixuan);
                                    selectedDrawable.setBounds(0, 0, selectedDrawable.getMinimumWidth(), selectedDrawable.getMinimumHeight());
                                    tvFilter.setCompoundDrawables(null, null, selectedDrawable, null);

                                    listHelper.reset(true);
                                    refreshArchives();
                                    return;
                                }
                            }
                        }
                    });
                    picker.show();
                    picker.getWheelView().setTextColor(Color.parseColor("#666666"), getResources().getColor(R.color.cyrato_red));
                }


            }
        });
    }

    /**
     * Sends both requests without waiting for either. The archive list does not use the catalog
     * response, which only feeds the picker and the upload button.
     */
    void loadData() {
        loadCatalogs();
        refreshArchives();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshRecordListEvent event) {
        // Posted by other screens to reload. It is delivered on the main thread and refreshes with
        // a page size of 10.
        Logger.logMessage("event: " + event);
        listHelper.refreshWithPageSize(10);
    }

    /**
     * Fetches the company's catalogs and replaces the contents of the catalogs field in place. The
     * local variable of the same name shadows the field, hence the explicit
     * RecordSearchActivity.this.
     */
    void loadCatalogs() {

        GetArchiveCatalogList getArchiveCatalogList = new GetArchiveCatalogList();
        getArchiveCatalogList.reqdata.setCompanyid(SessionCache.company.getCompanyid());

        EsbClient.fillAppInfo(getArchiveCatalogList);
        ResponseHandler.sendRequest("pm_archive_getcataloglist",
                activity, new Gson().toJson(getArchiveCatalogList), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        GetArchiveCatalogResponse catalogResponse = EsbClient.parseResponse(response, GetArchiveCatalogResponse.class);

                        List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> catalogs = new ArrayList<>();
                        catalogs = catalogResponse.getResdata().getCataloglist();

                        RecordSearchActivity.this.catalogs.clear();
                        RecordSearchActivity.this.catalogs.addAll(catalogs);
                    }

                    @Override
                    public void onProgress(int p) {

                    }

                });
    }

    /**
     * Requests one page using the current catalogId, keyword, page and page size. isRefresh is
     * passed to the request helper and decides whether results go to onDataLoaded or to
     * onLoadedWithAllViews, which also receives the four containers it switches between. The only
     * caller here passes false.
     */
    void loadArchives(boolean isRefresh) {
        GetArchiveList getArchiveList = new GetArchiveList();
        getArchiveList.reqdata.setCatalogid(catalogId);
        getArchiveList.reqdata.setCompid(SessionCache.company.getCompanyid());
        getArchiveList.reqdata.setKeyword(keyword);
        getArchiveList.reqdata.setCurpageno(listHelper.page);
        getArchiveList.reqdata.setPagesize(listHelper.pageSize);

        EsbClient.fillAppInfo(getArchiveList);
        ResponseHandler.sendRequestWithDialog("pm_archive_getarchivelist",
                activity, isRefresh, false, new Gson().toJson(getArchiveList), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        GetArchiveListResponse archiveListResponse = EsbClient.parseResponse(response, GetArchiveListResponse.class);

                        List<ArchiveBean> archives = archiveListResponse.getResdata().getData();
                        if(isRefresh) {
                            listHelper.onDataLoaded(activity, RecordSearchActivity.this.archives, archives);
                        } else {
                            listHelper.onLoadedWithAllViews(activity, RecordSearchActivity.this.archives, archives, layoutContent, llEmpty, llSearch, llSearchNoData);
                        }
                    }

                    @Override
                    public void onProgress(int p) {
                        listHelper.onLoadFailed(archives);
                    }
                });
    }

    /**
     * Sends the same request as loadArchives with the refresh flag fixed to true. After
     * onDataLoaded it always shows llSearch, then picks the visible view from the shared list's
     * size: an empty list hides layoutContent and shows llEmpty.
     */
    void refreshArchives() {
        GetArchiveList getArchiveList = new GetArchiveList();
        getArchiveList.reqdata.setCatalogid(catalogId);
        getArchiveList.reqdata.setCompid(SessionCache.company.getCompanyid());
        getArchiveList.reqdata.setKeyword(keyword);
        getArchiveList.reqdata.setCurpageno(listHelper.page);
        getArchiveList.reqdata.setPagesize(listHelper.pageSize);

        EsbClient.fillAppInfo(getArchiveList);
        ResponseHandler.sendRequestWithDialog("pm_archive_getarchivelist",
                activity, true, false, new Gson().toJson(getArchiveList), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        GetArchiveListResponse archiveListResponse = EsbClient.parseResponse(response, GetArchiveListResponse.class);

                        List<ArchiveBean> archives = archiveListResponse.getResdata().getData();
                        listHelper.onDataLoaded(activity, RecordSearchActivity.this.archives, archives);
                        llSearch.setVisibility(View.VISIBLE);

                        if(RecordSearchActivity.this.archives.size() == 0) {
                            layoutContent.setVisibility(View.GONE);
                            llEmpty.setVisibility(View.VISIBLE);
                        } else {
                            layoutContent.setVisibility(View.VISIBLE);
                            llEmpty.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onProgress(int p) {
                        listHelper.onLoadFailed(archives);
                    }
                });
    }


    /**
     * Runs the debounced keyword reload: any message resets PageRefresher and reloads, and only
     * what 100 is ever posted.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            listHelper.reset(true);
            listHelper.reload();
        }
    };

    @Override
    protected void onDestroy() {
        // Drops a pending debounced reload so it cannot fire after the activity is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectCompanyEvent event) {
        Logger.logMessage("event: " + event);
        // Returns early when the event arrives before initData has created the adapter.
        if(archiveAdapter == null) return;

        // On a company switch, the list, filter, picker index and cached catalogs are cleared.
        // Then initData's user-right and archive checks run again for the new
        // SessionCache.company. Unlike initData, this does not show or hide the nav-bar add
        // button.
        archives.clear();
        archiveAdapter.notifyDataSetChanged();
        catalogId = 0;
        catalogName = "";
        selectedCatalogIndex = 0;
        catalogs.clear();
        Drawable filterDrawable = getResources().getDrawable(R.drawable.icon_shaixuan);
        filterDrawable.setBounds(0, 0, filterDrawable.getMinimumWidth(), filterDrawable.getMinimumHeight());
        tvFilter.setCompoundDrawables(null, null, filterDrawable, null);
        if(SessionCache.company.getUserright() == 5) {
            layoutContent.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            loadCatalogs();
            listHelper.refresh();
        }

        if(SessionCache.company.getIsarchive() == 1) {
            tvEmptyTips.setText("当前无文档\n点击添加上传档案");
        }
        else tvEmptyTips.setText("当前无文档");
    }
}
