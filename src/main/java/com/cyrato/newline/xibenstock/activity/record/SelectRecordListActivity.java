/*
 * Shows a paged, searchable list of archive files that the user can tick, then posts the ticked
 * rows on the event bus and closes. Launch extras seed the selected ids. Each page request fetches
 * archives for the current catalog, keyword and page, and also refreshes the catalog list that the
 * filter picker reads. Typing, searching or picking a catalog updates keyword or catalogId, resets
 * the pager and reloads. A selection is held both in each loaded row's bCheck flag and in
 * selectedIds, and selectedIds is reapplied to every freshly loaded page so ticks survive reloads.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.SelectRecordListMessageEvent;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.record.GetArchiveCatalogList;
import com.cyrato.newline.xibenstock.net.request.record.GetArchiveList;
import com.cyrato.newline.xibenstock.net.response.record.GetArchiveListResponse;
import com.cyrato.newline.xibenstock.net.response.record.GetArchiveCatalogResponse;
import com.cyrato.newline.xibenstock.util.PageRefresher;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeViewTextWatcher;

import cn.qqtheme.framework.picker.OptionPicker;

import app.http.EsbClient;
import app.http.ApiCallbackAdapter;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectRecordListActivity extends BaseActivity {
    /**
     * Puts the already chosen archive ids under the "selectArchiveId" extra, which initViews
     * copies into selectedIds.
     */
    public static void start(Context context, ArrayList<Integer> selectArchiveId) {
        Intent starter = new Intent(context, SelectRecordListActivity.class);
        starter.putIntegerArrayListExtra("selectArchiveId", selectArchiveId);
        context.startActivity(starter);
    }

    @BindView(R.id.et_search)
    DeView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_search_no_data)
    LinearLayout llSearchNoData;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.tv_filter)
    TextView tvFilter;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    /**
     * The single list shared by the adapter, the pager (which fills it on load) and
     * confirmSelection, so all three see the same rows.
     */
    private List<ArchiveBean> rows = new ArrayList<>();
    private PageRefresher pageRefresher = new PageRefresher();
    private ArchiveAdapter adapter;
    private int catalogId;
    private String keyword;
    /**
     * Archive ids ticked so far, across every page and filter. It is seeded from the launch extra
     * and kept free of duplicates by the row click handler.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> catalogs = new ArrayList<>();
    /**
     * Position last chosen in the catalog picker. 0 is the all option, and position i (i ≥ 1) is
     * catalogs.get(i - 1), because the picker's name list starts with the all label.
     */
    private int filterIndex = 0;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_select_record_list);
        ButterKnife.bind(this);
        showNavLeft();
        setNavTitle("选择档案文件");
    }

    @Override
    public void initViews() {
        // A missing extra gives 0, the same value the picker's all option sets, so no catalog
        // filter is sent.
        catalogId = getIntent().getIntExtra("catalogid", 0);
        ArrayList<Integer> selectArchiveId = getIntent().getIntegerArrayListExtra("selectArchiveId");
        // Without the extra, selectedIds stays empty and no row starts ticked.
        if (selectArchiveId != null) {
            selectedIds.clear();
            selectedIds.addAll(selectArchiveId);
        }

        adapter = new ArchiveAdapter(activity, R.layout.item_record_content_select, rows);
        pageRefresher.showLoading = false;
        // Every page request runs both loads, so the catalog list is fetched again each time the
        // pager asks for data.
        pageRefresher.init(activity, refreshLayout, lvContent, adapter, new PageRefresher.PageCallback() {
            @Override
            public void onRequest() {
                loadArchives();
                loadCatalogs();
            }
        });
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArchiveBean archive = (ArchiveBean) parent.getItemAtPosition(position);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key sets keyword here. Returning false leaves the IME's default
                // handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearch.getText().toString().trim();
                    pageRefresher.reset(true);
                    pageRefresher.reload();
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new DeViewTextWatcher(etSearch) {
            @Override
            public void afterTextChanged(Editable s) {
                // The superclass call is kept so the clear-text widget behaviour tied to etSearch
                // still runs.
                super.afterTextChanged(s);
                String str = s.toString().trim();
                // Every edit, including clearing, resets the pager and reloads with the new
                // keyword. The filter button is shown only while the box is empty and the cancel
                // button only while it has text.
                keyword = str;
                if (str.isEmpty()) {
                    tvFilter.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                } else {
                    tvFilter.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                }
                pageRefresher.reset(true);
                pageRefresher.reload();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged, which empties keyword, restores the
                // filter button and reloads. Focus then moves to the search bar container, off the
                // edit box.
                etSearch.setText("");
                llSearchBar.requestFocus();
            }
        });
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first option ("all") clears the catalog filter
                List<String> catalogNames = new ArrayList<>();
                catalogNames.add("全部");
                // Names are read from catalogs when the button is clicked, so they reflect the
                // last catalog response. Before any response arrives, only the all option is
                // listed.
                for (int i = 0; i < catalogs.size(); i++) {
                    catalogNames.add(catalogs.get(i).getCatalogname());
                }
                if (catalogNames.size() > 0) {
                    OptionPicker picker = new OptionPicker(activity, catalogNames);
                    picker.setCycleDisable(false);
                    picker.setCancelTextColor(Color.parseColor("#999999"));
                    picker.setSubmitTextColor(getResources().getColor(R.color.cyrato_red));
                    picker.setTopLineColor(Color.parseColor("#999999"));
                    // Reopening the picker starts on the last chosen position.
                    picker.setSelectedIndex(filterIndex);

                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                        @Override
                        public void onOptionPicked(int index, String item) {
                            // Matches by name rather than by index. Example: with catalogs [A, B]
                            // the names are [all, A, B]; picking index 2, "B", stores filterIndex
                            // 2 and sets catalogId to B's catalogid. The icon switches to the
                            // selected variant, the pager resets and page loading restarts.
                            filterIndex = index;
                            for (GetArchiveCatalogResponse.ResdataBean.CataloglistBean catalogsBean : catalogs) {
                                if (item.equals(catalogsBean.getCatalogname())) {
                                    catalogId = catalogsBean.getCatalogid();

                                    Drawable drawable = getResources().getDrawable(R.drawable.icon_shaixuan_select);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvFilter.setCompoundDrawables(null, null, drawable, null);
                                    pageRefresher.reset(true);
                                    loadArchives();
                                    break;
                                } else if (item.equals("全部")) {
                                    // The all option clears the filter and restores the plain
                                    // filter icon.
                                    catalogId = 0;

                                    Drawable drawable = getResources().getDrawable(R.drawable.icon_shaixuan);
                                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                                    tvFilter.setCompoundDrawables(null, null, drawable, null);
                                    pageRefresher.reset(true);
                                    loadArchives();
                                    break;
                                }
                            }
                        }
                    });
                    picker.show();
                    picker.getWheelView().setTextColor(Color.parseColor("#666666"), getResources().getColor(R.color.cyrato_red));
                }
            }
        });
        // Issues the first request only after all listeners are attached.
        pageRefresher.refresh();
    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_confirm})
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                // The event must be posted before finish() so listeners receive it while this
                // screen is closing.
                confirmSelection();
                finish();
                break;
        }
    }

    /**
     * Builds the event from the bCheck flags of the rows currently loaded, not from selectedIds.
     */
    void confirmSelection() {
        SelectRecordListMessageEvent messageEvent = new SelectRecordListMessageEvent();
        for (ArchiveBean v : rows) {
            if (v.bCheck) {
                messageEvent.listdata.add(v);
            }
        }
        EventBus.getDefault().post(messageEvent);
    }

    void loadCatalogs() {
        GetArchiveCatalogList req = new GetArchiveCatalogList();
        req.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(req);
        ResponseHandler.sendRequest("pm_archive_getcataloglist", activity, new Gson().toJson(req), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int code) {

            }

            @Override
            public void onSuccess(String json) {
                GetArchiveCatalogResponse resp = EsbClient.parseResponse(json, GetArchiveCatalogResponse.class);
                List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> catalogList = new ArrayList<>();
                // The response list replaces the contents of catalogs in place, so the filter
                // click handler sees it without any field being reassigned.
                catalogList = resp.getResdata().getCataloglist();
                catalogs.clear();
                catalogs.addAll(catalogList);
            }
        });
    }

    void loadArchives() {
        GetArchiveList req = new GetArchiveList();
        // A catalogId of 0 means no catalog filter. keyword is null until the user types or
        // searches.
        req.reqdata.setCatalogid(catalogId);
        req.reqdata.setCompid(SessionCache.company.getCompanyid());
        req.reqdata.setKeyword(keyword);
        // Page number and size come from the pager, which advances them between requests.
        req.reqdata.setCurpageno(pageRefresher.page);
        req.reqdata.setPagesize(pageRefresher.pageSize);
        EsbClient.fillAppInfo(req);
        ResponseHandler.sendRequestWithDialog("pm_archive_getarchivelist", activity, false, false, new Gson().toJson(req), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int code) {
                pageRefresher.onLoadFailed(rows);
            }

            @Override
            public void onSuccess(String json) {
                GetArchiveListResponse resp = EsbClient.parseResponse(json, GetArchiveListResponse.class);
                List<ArchiveBean> newItems = new ArrayList<>();
                newItems.addAll(resp.getResdata().getData());

                // Keep archives that were already selected checked
                for (ArchiveBean rData : newItems) {
                    for (Integer id : selectedIds) {
                        if (id == rData.getArchiveid())
                            rData.bCheck = true;
                    }
                }
                // The empty-state text is set before the pager decides which of the content, empty
                // and search-empty views to show.
                tvEmptyTips.setText("当前无文档");
                // The pager merges newItems into rows and picks the visible view.
                pageRefresher.onLoadedWithAllViews(activity, rows, newItems, layoutContent, llEmpty, llSearch, llSearchNoData);
            }
        });
    }

    /**
     * Binds each row to the shared rows list and toggles its selection on tap.
     */
    class ArchiveAdapter extends CommonAdapter<ArchiveBean> {
        public ArchiveAdapter(Context context, int layoutRsId, List<ArchiveBean> items) {
            super(context, layoutRsId, items);
        }

        @Override
        protected void convert(ViewHolder holder, final ArchiveBean item, int position) {

            // Hides the divider under the last row only. With 5 rows, position 4 has no bottom
            // line.
            if (rows.size() - 1 == position) {
                holder.setVisible(R.id.line_bottom, false);
            } else {
                holder.setVisible(R.id.line_bottom, true);
            }
            // Views are recycled, so the click listener and the check icon are set again on every
            // bind.
            ImageView iv_logo = (ImageView) holder.getView(R.id.iv_logo);
            final ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);

            AttachmentViewUtils.loadThumbnail(activity, iv_logo, item.getFt(), item.getArcname(), "");
            holder.setText(R.id.tv_file_name, item.getArcname());
            holder.setText(R.id.tv_file_id, item.getArcno());

            AttachmentViewUtils.setLevelDrawable(activity, (TextView) holder.getView(R.id.tv_file_name), item.getSecretgrade());

            holder.setOnClickListener(R.id.ll_content_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // XOR with true flips the flag.
                    item.bCheck^=true;
                    // Boxing makes the later remove call remove(Object), which removes by value.
                    // With a plain int it would remove by index.
                    Integer archiveId = Integer.valueOf(item.getArchiveid());
                    if (item.bCheck) {
                        if (!selectedIds.contains(archiveId)) {
                            selectedIds.add(archiveId);
                        }
                        // The icon is updated directly because the click does not rebind the row.
                        iv_check.setImageResource(R.drawable.icon_gouxuan_xuanding);
                    } else {
                        selectedIds.remove(archiveId);
                        iv_check.setImageResource(R.drawable.icon_gouxuan_weixuanding);
                    }
                }
            });
            // Restores the check icon from bCheck so a recycled view never shows a previous row's
            // state.
            if (item.bCheck) {
                iv_check.setImageResource(R.drawable.icon_gouxuan_xuanding);
            } else {
                iv_check.setImageResource(R.drawable.icon_gouxuan_weixuanding);
            }
        }
    }
}
