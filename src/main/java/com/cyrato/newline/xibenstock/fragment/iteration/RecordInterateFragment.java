/*
 * Archive screen with two panels: a catalogue list loaded for the session company, and an archive
 * list paged by a SmartPageRefresher. showingArchives records which panel is up, and the nav back
 * button either returns from archives to catalogues or asks the host activity, through
 * FragmentInteraction, to go back. Tapping a catalogue stores its id and opens
 * RecordSearchActivity for it, while pager-driven loads call loadArchives with that id and switch
 * to the archive panel on success. Company switches and refresh events reload catalogues, and the
 * company's userright and isarchive decide what is visible and whether upload is offered.
 */
package com.cyrato.newline.xibenstock.fragment.iteration;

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
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.Logger;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import adapter.ListItemAdapter;
import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RecordInterateFragment extends EventBusFragment {
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty_tips)
    TextView tvEmptyTips;
    @BindView(R.id.et_search)
    TextView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;
    @BindView(R.id.lv_content_catelogue)
    ListView lvContentCatelogue;
    @BindView(R.id.rl_content_catelogue)
    RelativeLayout rlContentCatelogue;

    /**
     * Archive rows shared by archiveAdapter, its swipe delegate and the pager; the list is changed
     * in place.
     */
    private List<ArchiveBean> archives = new ArrayList<>();
    private ListItemAdapter archiveAdapter;
    private CatalogueAdapter catalogueAdapter;

    private String keyword = "";
    /**
     * Created with the fragment, but only usable after init is called in initData.
     */
    private SmartPageRefresher pager = new SmartPageRefresher();

    /**
     * Last catalogue tapped, sent as catalogid by loadArchives; it is reset to 0 on a company
     * switch.
     */
    private int catalogueId;
    /**
     * Catalogue rows backing catalogueAdapter; loadCatalogues replaces the contents in place.
     */
    private List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> catalogues = new ArrayList<>();
    /**
     * Host activity, set in onAttach, which throws if the host does not implement
     * FragmentInteraction, so the field is non-null once the fragment is attached.
     */
    private FragmentInteraction listener;
    /**
     * True while the archive panel is shown; a successful loadArchives sets it, and back
     * navigation and company switches clear it.
     */
    private boolean showingArchives;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_record_interate, container, false);
        ButterKnife.bind(this, root);
        return root;
    }

    @Override
    public void initView(View root) {
        setNavTitle(root, "档案");
        setNavLeftListener(root, new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 根据显示板块 调整后退逻辑
                // Going back from archives swaps the panels without reloading, so the archive and
                // catalogue lists stay as they are.
                if (showingArchives) {
                    showingArchives = false;
                    rlContentCatelogue.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                } else {
                    listener.onBackRequested();
                }
            }
        });
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search box only opens RecordSearchActivity; no text is entered on this
                // screen.
                RecordSearchActivity.start(getContext());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing at attach time means listener is already set by the time the back button uses
        // it.
        if (context instanceof FragmentInteraction) {
            listener = (FragmentInteraction) context;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) { // 被切换走
            return;
        }
        // Upload is offered only when isarchive is 1; the click listener is set again on each
        // show, replacing the earlier one.
        if (SessionCache.company.getIsarchive() == 1) {
            navRightIv.setVisibility(View.VISIBLE);
            navRightIv.setImageResource(R.drawable.icon_add);
            navRightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UploadRecordActivity.start(getActivity());
                }
            });
            // Catalogues reload on show only when no archives are loaded, keyword is empty and
            // userright is not 5, the value for which initData hides the content.
            if (archives.size() == 0
                    && keyword.isEmpty()
                    && SessionCache.company.getUserright() != 5) {
                showCatalogues(); //显示档案目录
            }
        } else {
            navRightIv.setVisibility(View.GONE);
        }
    }

    @Override
    public void initData(View root) {
        // The catalogue adapter is set up before showCatalogues runs, because loadCatalogues
        // notifies it on success.
        catalogueAdapter = new CatalogueAdapter(getActivity(), R.layout.item_record_catalogue, catalogues);
        lvContentCatelogue.setAdapter(catalogueAdapter);

        // Two item delegates work over the same archives list, and the swipe delegate also
        // receives the adapter and the list.
        archiveAdapter = new ListItemAdapter<>(getActivity(), archives);
        archiveAdapter.addItemType(new ArchiveContentDelegate(getActivity()));
        archiveAdapter.addItemType(new ArchiveSwipeDelegate(getActivity(), archiveAdapter, archives));
        lvContent.setAdapter(archiveAdapter);

        pager.logData = false;
        pager.enableEmpty = true;

        pager.init(getActivity(), refreshLayout, lvContent, archiveAdapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadArchives();
            }
        });
        // With userright 5 the content layout is hidden and the empty layout shown, and no
        // catalogues are requested.
        if (SessionCache.company.getUserright() == 5) {
            layoutContent.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            showCatalogues(); //否则显示目录
        }
        // With isarchive 1 the empty tip gets a second line inviting an upload, matching the add
        // icon that onHiddenChanged shows.
        if (SessionCache.company.getIsarchive() == 1) {
            tvEmptyTips.setText("当前无文档\n点击添加上传档案");
        } else {
            tvEmptyTips.setText("当前无文档");
        }
    }

    /**
     * Sends catalogueId, the company id, keyword and the pager's page and size; true and false go
     * as the third and fourth arguments to sendRequestWithDialog.
     */
    void loadArchives() { // 按目录搜索档案/关键字搜索档案
        GetArchiveList getArchiveList = new GetArchiveList();
        getArchiveList.reqdata.setCatalogid(catalogueId);
        getArchiveList.reqdata.setCompid(SessionCache.company.getCompanyid());
        getArchiveList.reqdata.setKeyword(keyword);
        getArchiveList.reqdata.setCurpageno(pager.page);
        getArchiveList.reqdata.setPagesize(pager.pageSize);
        EsbClient.fillAppInfo(getArchiveList);
        ResponseHandler.sendRequestWithDialog("pm_archive_getarchivelist",
                getActivity(), true, false, new Gson().toJson(getArchiveList),
                new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {
                        // The onProgress callback hands the current rows to pager.onLoadFailed.
                        pager.onLoadFailed(archives);
                    }

                    @Override
                    public void onSuccess(String response) {
                        GetArchiveListResponse getArchiveListResponse = EsbClient.parseResponse(response, GetArchiveListResponse.class);
                        List<ArchiveBean> data = getArchiveListResponse.getResdata().getData();
                        pager.onLoaded(getActivity(), archives, data);
                        // Only a successful load switches to the archive panel and sets the flag;
                        // a failed load changes neither.
                        showingArchives = true;
                        rlContentCatelogue.setVisibility(View.GONE);
                        rlContent.setVisibility(View.VISIBLE);
                    }
                });
    }


    class CatalogueAdapter extends SingleLayoutAdapter<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> {
        public CatalogueAdapter(Context context, int layoutResId, List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> items) {
            super(context, layoutResId, items);
        }

        @Override
        protected void convert(ViewHolder holder, GetArchiveCatalogResponse.ResdataBean.CataloglistBean item, int position) {
            TextView tvNum = (TextView) holder.findView(R.id.tv_num);
            holder.setText3(R.id.tv_name, item.getCatalogname());
            // A count of 0 shows fixed text instead of the number, and any other count is shown as
            // is, e.g. 3 becomes "3".
            if (item.getArchivecnt() == 0) {
                tvNum.setText("暂无文档");
            } else {
                tvNum.setText(item.getArchivecnt() + "");
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshRecordListEvent event) {
        Logger.logMessage("event: " + event);
        // A refresh event reloads the catalogues without switching panels, even while the archive
        // panel is up.
        showCatalogues(); //显示档案目录
    }

    void showCatalogues() {
        loadCatalogues();
        // The listener is set again on every call, replacing the previous one; the tapped
        // catalogue's id is kept in catalogueId and passed with its name to RecordSearchActivity.
        lvContentCatelogue.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {// 搜索
                GetArchiveCatalogResponse.ResdataBean.CataloglistBean item = (GetArchiveCatalogResponse.ResdataBean.CataloglistBean) parent.getItemAtPosition(position);
                catalogueId = item.getCatalogid();
                RecordSearchActivity.startWithCatalog(getContext(), item.getCatalogname(), catalogueId);
            }
        });
    }

    void loadCatalogues() { // 搜索目录分类
        GetArchiveCatalogList getArchiveCatalogList = new GetArchiveCatalogList();
        getArchiveCatalogList.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(getArchiveCatalogList);
        // This request goes through sendRequest rather than sendRequestWithDialog, and its
        // onProgress does nothing.
        ResponseHandler.sendRequest("pm_archive_getcataloglist", getActivity(), new Gson().toJson(getArchiveCatalogList),
                new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {
                    }

                    @Override
                    public void onSuccess(String response) {
                        GetArchiveCatalogResponse getArchiveCatalogResponse = EsbClient.parseResponse(response, GetArchiveCatalogResponse.class);
                        List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> objects = new ArrayList<>();
                        objects = getArchiveCatalogResponse.getResdata().getCataloglist();
                        // catalogues is cleared and refilled rather than reassigned, since it is
                        // the list handed to catalogueAdapter in initData.
                        catalogues.clear();
                        catalogues.addAll(objects);
                        catalogueAdapter.notifyDataSetChanged();
                        // An empty result hides the search row and the list and shows llEmpty; a
                        // non-empty result reverses all three.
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
                });
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectCompanyEvent event) {
        Logger.logMessage("event: " + event);
        // archiveAdapter is null until initData runs, so events that arrive earlier are ignored.
        if (archiveAdapter == null) {
            return;
        }
        // Catalogues and archives are emptied before the userright and isarchive rules from
        // initData are applied to the new company.
        catalogues.clear();
        catalogueAdapter.notifyDataSetChanged();
        archives.clear();
        archiveAdapter.notifyDataSetChanged();
        // Forgets the previous company's catalogue and returns to the catalogue panel.
        catalogueId = 0;
        showingArchives = false;
        rlContentCatelogue.setVisibility(View.VISIBLE);
        rlContent.setVisibility(View.GONE);
        // Unlike initData, userright 5 hides only the catalogue list here and shows llEmpty.
        if (SessionCache.company.getUserright() == 5) {
            lvContentCatelogue.setVisibility(View.GONE);
            llEmpty.setVisibility(View.VISIBLE);
        } else {
            // initData may have hidden layoutContent for an earlier company with userright 5, so
            // it is shown again here.
            layoutContent.setVisibility(View.VISIBLE);
            showCatalogues(); //否则显示目录
        }
        if (SessionCache.company.getIsarchive() == 1) {
            tvEmptyTips.setText("当前无文档\n" +
                    "点击添加上传档案");
        } else {
            tvEmptyTips.setText("当前无文档");
        }
    }

    /**
     * Implemented by the host activity; onBackRequested is called when back is pressed while the
     * catalogue panel is shown.
     */
    public interface FragmentInteraction {
        void onBackRequested();
    }
}
