/*
 * Shows the company's archive catalogue and can switch, within the same screen, to a paged archive
 * list in rlContent. The back button uses showingArchives to decide between going back to the
 * catalogue and closing the activity. Catalogues are loaded from "pm_archive_getcataloglist" into
 * a list that catalogueAdapter wraps, and archive pages come from "pm_archive_getarchivelist"
 * through SmartPageRefresher. Flags on SessionCache.company control three things: whether content
 * is shown at all, whether the add button appears, and which empty tip is shown. EventBus events
 * on the main thread either reload the catalogues or reset all state for a newly selected company.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.content.Context;
import android.os.Bundle;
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

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.RecordSearchActivity;
import com.cyrato.newline.xibenstock.activity.record.ArchiveContentDelegate;
import com.cyrato.newline.xibenstock.activity.record.ArchiveSwipeDelegate;
import com.cyrato.newline.xibenstock.activity.record.UploadRecordActivity;
import com.cyrato.newline.xibenstock.base.EventBusFragment;
import com.cyrato.newline.xibenstock.event.RefreshRecordListEvent;
import com.cyrato.newline.xibenstock.event.SelectCompanyEvent;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.record.GetArchiveCatalogList;
import com.cyrato.newline.xibenstock.net.request.record.GetArchiveList;
import com.cyrato.newline.xibenstock.net.response.record.GetArchiveCatalogResponse;
import com.cyrato.newline.xibenstock.net.response.record.GetArchiveListResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;

import adapter.ListItemAdapter;
import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;
import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 档案
 */
public class RecordFragment extends EventBusFragment {


    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.lv_content_catelogue)
    ListView lvContentCatelogue;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.rl_content_catelogue)
    RelativeLayout rlContentCatelogue;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;

    private ListItemAdapter archiveAdapter;
    private CatalogueAdapter catalogueAdapter;

    /**
     * The archiveAdapter, the swipe delegate and pager.onLoaded are all given this same instance,
     * so it is cleared and filled in place rather than replaced.
     */
    private List<ArchiveBean> archives = new ArrayList<>();
    /**
     * This class never reassigns it, so loadArchives always sends the initial value.
     */
    private String keyword = "";
    /**
     * A catalogue tap sets it, a company switch resets it to 0, and loadArchives sends it.
     */
    private int catalogId;//目录ID

    private SmartPageRefresher pager = new SmartPageRefresher();
    private List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> catalogues = new ArrayList<>();
    /**
     * Becomes true after an archive page loads and false again on back or on a company switch.
     */
    private boolean showingArchives;

    @Override
    public void initView(View contentView) {
        setNavTitle(contentView, "档案");
        setNavLeftListener(contentView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // While archives are shown, back returns to the catalogue pane instead of
                // finishing the activity.
                if (showingArchives) {
                    showingArchives = false;
                    rlContentCatelogue.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                } else {
                    getActivity().finish();
                }
            }
        });

        // The search field acts only as a button that opens the search screen.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RecordSearchActivity.start(getContext());
            }
        });
        setupAddButton();
    }

    /**
     * The add button is shown only when getIsarchive() returns 1, and it is read from
     * SessionCache.company at call time.
     */
    private void setupAddButton() {
        if (SessionCache.company.getIsarchive() == 1) {
            navRightIv.setVisibility(View.VISIBLE);
            navRightIv.setImageResource(R.drawable.icon_add);
            navRightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UploadRecordActivity.start(getActivity());
                }
            });
        } else {
            navRightIv.setVisibility(View.GONE);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // The view is inflated without attaching it to container, and it is bound right away so
        // every @BindView field points into this view.
        View fragmentView = inflater.inflate(R.layout.fragment_record_interate, container, false);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void initData(View contentView) {
        catalogueAdapter = new CatalogueAdapter(getActivity(), R.layout.item_record_catalogue, catalogues);
        lvContentCatelogue.setAdapter(catalogueAdapter);

        archiveAdapter = new ListItemAdapter(getActivity(), archives);
        archiveAdapter.addItemType(new ArchiveContentDelegate(getActivity()));
        archiveAdapter.addItemType(new ArchiveSwipeDelegate(getActivity(), archiveAdapter, archives));
        lvContent.setAdapter(archiveAdapter);

        // enableEmpty lets the pager show its empty state when no archives come back.
        pager.logData = false;
        pager.enableEmpty = true;
        // The pager calls onRequest for refreshes and page loads, and loadArchives reads
        // pager.page and pager.pageSize from it.
        pager.init(getActivity(), refreshLayout, lvContent, archiveAdapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadArchives();
            }
        });


        // When userright is 5, the whole content area is replaced by the empty view and no
        // catalogue request is sent.
        if (SessionCache.company.getUserright() == 5) {
            layoutContent.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            initCatalogueList();
        }


        // The tip follows the same isarchive flag as the add button, so the upload hint appears
        // only when that button is visible.
        if (SessionCache.company.getIsarchive() == 1) {
            tvEmptyTips.setText("当前无文档\n点击添加上传档案");
        } else {
            tvEmptyTips.setText("当前无文档");
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        // Only logs the change before passing it to the superclass.
        Logger.logDebug("archive", "onHiddenChanged is invoked");
        super.onHiddenChanged(hidden);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshRecordListEvent event) {
        Logger.logMessage("event: " + event);
        // Sends the catalogue request again, for example after an upload, without touching the
        // archive pane.
        initCatalogueList();
    }

    /**
     * Each call sends a new catalogue request and replaces the item click listener set by the
     * previous call.
     */
    void initCatalogueList() {
        loadCatalogues();
        lvContentCatelogue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap records the catalogue id and opens the search screen for that catalogue;
                // it does not load archives into this fragment.
                GetArchiveCatalogResponse.ResdataBean.CataloglistBean catalogue =
                        (GetArchiveCatalogResponse.ResdataBean.CataloglistBean) parent.getItemAtPosition(position);
                catalogId = catalogue.getCatalogid();
                RecordSearchActivity.startWithCatalog(getContext(),catalogue.getCatalogname(),catalogId);
            }
        });
    }

    void loadCatalogues() {
        GetArchiveCatalogList request = new GetArchiveCatalogList();
        // Catalogues are requested for the company that SessionCache holds at the moment of the
        // call.
        request.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_archive_getcataloglist", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String json) {
                GetArchiveCatalogResponse response = EsbClient.parseResponse(json, GetArchiveCatalogResponse.class);
                List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> catalogueList = new ArrayList();
                catalogueList = response.getResdata().getCataloglist();
                // Clearing and refilling the adapter's own list keeps catalogueAdapter tied to the
                // current data.
                catalogues.clear();
                catalogues.addAll(catalogueList);
                catalogueAdapter.notifyDataSetChanged();

                // An empty result hides both the search bar and the list and shows the empty view;
                // a non-empty result reverses all three.
                if (catalogues.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    llSearch.setVisibility(View.GONE);
                    lvContentCatelogue.setVisibility(View.GONE);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    llSearch.setVisibility(View.VISIBLE);
                    lvContentCatelogue.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onProgress(int status) {

            }
        });
    }

    void loadArchives() {
        GetArchiveList request = new GetArchiveList();
        // Request fields come from the current catalogue, the company, the keyword and the pager's
        // page position.
        request.reqdata.setCatalogid(catalogId);
        request.reqdata.setCompid(SessionCache.company.getCompanyid());
        request.reqdata.setKeyword(keyword);
        request.reqdata.setCurpageno(pager.page);
        request.reqdata.setPagesize(pager.pageSize);
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequestWithDialog("pm_archive_getarchivelist", getActivity(), true, false, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String json) {
                GetArchiveListResponse response = EsbClient.parseResponse(json, GetArchiveListResponse.class);
                List<ArchiveBean> archiveList = response.getResdata().getData();
                // The pager merges the page into archives according to its current page; only
                // after that are the panes switched.
                pager.onLoaded(getActivity(), archives, archiveList);
                showingArchives = true;
                rlContentCatelogue.setVisibility(View.GONE);
                rlContent.setVisibility(View.VISIBLE);
                //隐藏目录列表，显示档案列表
            }

            @Override
            public void onProgress(int status) {
                pager.onLoadFailed(archives);
            }
        });
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectCompanyEvent event) {
        Logger.logMessage("event: " + event);
        // Events can arrive before initData has created the adapters, and in that case there is
        // nothing to reset yet.
        if (archiveAdapter == null) {
            return;
        }
        // Catalogues and archives from the previous company are cleared at once, so they do not
        // show while the new request runs.
        catalogues.clear();
        catalogueAdapter.notifyDataSetChanged();
        archives.clear();
        archiveAdapter.notifyDataSetChanged();
        catalogId = 0;
        showingArchives = false;
        rlContentCatelogue.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);

        // Unlike initData, this hides only the catalogue list. layoutContent is shown again for
        // other rights.
        if (SessionCache.company.getUserright() == 5) {
            lvContentCatelogue.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            layoutContent.setVisibility(View.VISIBLE);
            initCatalogueList();
        }
        // The add button and the empty tip are evaluated again because the new company may have a
        // different isarchive flag.
        setupAddButton();
        if (SessionCache.company.getIsarchive() == 1) {
            tvEmptyTips.setText("当前无文档\n点击添加上传档案");
        } else {
            tvEmptyTips.setText("当前无文档");
        }
    }


    /**
     * Shows each catalogue's name together with its archive count.
     */
    class CatalogueAdapter extends SingleLayoutAdapter<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> {

        public CatalogueAdapter(Context context, int layoutResId, List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> list) {
            super(context, layoutResId, list);
        }

        @Override
        protected void convert(ViewHolder viewHolder, GetArchiveCatalogResponse.ResdataBean.CataloglistBean catalogue, int position) {
            TextView tvNum = (TextView) viewHolder.findView(R.id.tv_num);
            viewHolder.setText3(R.id.tv_name, catalogue.getCatalogname());
            // A count of zero is shown as a text label rather than the number 0.
            if (catalogue.getArchivecnt() == 0) {
                tvNum.setText("暂无文档");
            } else {
                tvNum.setText("" + catalogue.getArchivecnt());
            }
        }
    }
}
