/*
 * Drives a paged ListView inside a refresh layout. init wires the pull-to-refresh and load-more
 * gestures; each gesture records whether the first page or the next page is wanted, then calls
 * PageCallback.onRequest. The caller fetches page number page with pageSize rows and reports back
 * through onDataLoaded, one of its two view-toggling variants, or onLoadFailed. These merge the
 * rows into the caller's list, stop the animations and advance page. Loading and failure views are
 * laid over the list in its RelativeLayout parent, and showLoading and showFail must be set before
 * init because init reads them.
 */
package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrato.newline.oa.R;

import java.util.List;

public class PageRefresher {

    /**
     * 加载起始页数
     */
    public int page = 1;
    /**
     * 单页大小
     */
    public int pageSize = 5;


    /**
     * 100 marks a first-page load (pull-to-refresh and refresh()), 101 a load-more; appendData
     * clears the list only for 100.
     */
    private int loadState = 100;

    /**
     * Set by the reset methods so the next appendData empties the list even during a load-more,
     * then cleared again.
     */
    private boolean needClear = false;
    /**
     * 刷新状态
     */
    public boolean refreshing;

    /**
     * For example, with 5 rows shown, a load-more returning 5 rows leaves 10, while a refresh
     * returning 5 leaves 5; callback.onData and the adapter are notified after every append, even
     * when newData is empty.
     */
    private <T> void appendData(List<T> allData, List<T> newData) {
        if (loadState == 100) {//加载首页
            allData.clear();
        }
        if (needClear) {//重置列表
            allData.clear();
            needClear = false;
        }
        allData.addAll(newData);
        callback.onData(allData);
        adapter.notifyDataSetChanged();
    }

    /**
     * clear becomes refreshing, which stops the onLoaded variants from switching the content and
     * empty views; pageSize returns to 5.
     */
    public void reset(boolean clear) {
        this.refreshing = clear;
        this.needClear = true;
        page = 1;
        pageSize = 5;
    }

    public void resetWithPageSize(boolean clear, int pageSize) {
        this.refreshing = clear;
        this.needClear = true;
        page = 1;
        this.pageSize = pageSize;
    }

    /**
     * 初始化刷新视图
     */
    public void init(Context context,
                     RefreshLayout refreshLayout,
                     ListView listView,
                     BaseAdapter adapter,
                     PageCallback callback) {

        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.callback = callback;


        // The refresh layout's parent must be a RelativeLayout, or this cast throws; a null parent
        // fails at addView.
        container = (RelativeLayout) refreshLayout.getLayout().getParent();
        // -1 is MATCH_PARENT, so both overlay views cover the whole container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);


        loadingView = View.inflate(context, R.layout.layout_loading, null);
        container.addView(loadingView, layoutParams);


        // Added after the loading view, so it is drawn above it.
        failView = View.inflate(context, R.layout.layout_network_fail, null);
        failView.setVisibility(View.GONE);
        container.addView(failView, layoutParams);


        if (showLoading) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }


        if (showFail) {
            failView.setVisibility(View.VISIBLE);
        } else {
            failView.setVisibility(View.GONE);
        }


        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Refresh restarts at page 1 but keeps the current pageSize, unlike reset.
                PageRefresher.this.page = 1;
                PageRefresher.this.loadState = 100;
                PageRefresher.this.callback.onRequest();
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // page is not changed here; the previous onDataLoaded already advanced it.
                PageRefresher.this.loadState = 101;
                PageRefresher.this.callback.onRequest();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        refreshLayout.setEnableRefresh(true);

        listView.setAdapter(adapter);

    }


    /**
     * The order is append, stop both animations, advance page, then adjust load-more and show
     * toasts; loadState must still reflect the gesture or call that started this request.
     */
    public <T> void onDataLoaded(Context context, List<T> allData, List<T> newData) {

        appendData(allData, newData);

        // Both animations are finished because the response may answer either the refresh or the
        // load-more gesture.
        refreshLayout.finishLoadMore();

        refreshLayout.finishRefresh();



        // nextPage ignores the data, so page grows by one even when the response was empty.
        page = nextPage(page, newData);

        // Compares against pageSize.
        if (autoLoadMore && enableRefresh && newData.size() < pageSize) {
            // With pageSize 5, a response of 3 rows turns auto load-more off, and nothing in this
            // class turns it back on.
            refreshLayout.setEnableAutoLoadMore(false);

        }


        if (loadState == 101 && newData.size() == 0 && PageRefresher.this.showToast) {
            Toast.makeText(context, "没有更多数据~", Toast.LENGTH_SHORT).show();
        }
        if (loadState == 100 && newData.size() == 0 && PageRefresher.this.showToast) {
            Toast.makeText(context, "没有数据~", Toast.LENGTH_SHORT).show();
        }
        // Applied after every load, so clearing enableLoadMore after init still switches load-more
        // off at the next response.
        if (!enableLoadMore) {

            refreshLayout.setEnableLoadMore(false);
        }


    }


    /**
     * Visibility is decided from allData after merging, so a load-more that returns nothing keeps
     * the content shown.
     */
    public <T> void onLoadedWithViews(Context context, List<T> allData, List<T> newData, View content, View empty) {


        onDataLoaded(context, allData, newData);

        loadingView.setVisibility(View.GONE);

        // When refreshing was set through reset(true), the content and empty views stay as they
        // are.
        if (!refreshing) {

            if (allData.size() == 0) {
                content.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
            } else {
                content.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
            }


        }

    }


    public <T> void onLoadedWithAllViews(Context context, List<T> allData, List<T> newData,
                                         View content,
                                         View empty,
                                         View footer,
                                         View noMoreDataView) {


        onDataLoaded(context, allData, newData);

        // Hidden first, and shown again below only when refreshing and the list is empty.
        noMoreDataView.setVisibility(View.GONE);

        loadingView.setVisibility(View.GONE);

        if (!refreshing) {
            if (allData.size() == 0) {
                content.setVisibility(View.GONE);
                empty.setVisibility(View.VISIBLE);
                footer.setVisibility(View.GONE);
            } else {
                content.setVisibility(View.VISIBLE);
                empty.setVisibility(View.GONE);
                footer.setVisibility(View.VISIBLE);
            }


        } else {

            footer.setVisibility(View.VISIBLE);

            if (allData.size() == 0) {
                noMoreDataView.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * The fail view appears only if nothing has been loaded yet and showFail is set; both
     * animations stop in every case.
     */
    public <T> void onLoadFailed(List<T> allData) {
        if (allData.size() == 0 && showFail) {
            failView.setVisibility(View.VISIBLE);
        }
        loadingView.setVisibility(View.GONE);
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

    }


    private PageCallback callback;

    private RefreshLayout refreshLayout;


    private BaseAdapter adapter;

    private RelativeLayout container;

    private View loadingView;
    private View failView;


    /**
     * 自动刷新，从第一页开始
     */
    public void refresh() {
        // loadState is set to 100 first so the reply replaces the list; reset(false) also resets
        // pageSize to 5 and turns refreshing off.
        loadState = 100;
        reset(false);
        reload();
    }

    public void refreshWithPageSize(int pageSize) {
        loadState = 100;
        resetWithPageSize(false, pageSize);
        reload();
    }

    /**
     * 重新加载
     */
    public void reload() {
        callback.onRequest();
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Public and non-final, so a subclass can derive the next page from the data; this version
     * always adds one.
     */
    public int nextPage(int currentPage, List<?> newData) {
        return currentPage + 1;
    }


    /**
     * 是否显示加载弹窗
     */
    public boolean showLoading = false;
    /**
     * 是否显示加载失败视图
     */
    public boolean showFail = false;


    public boolean showEmpty;

    /**
     * 刷新回调
     */
    public abstract static class PageCallback {
        public abstract void onRequest();

        public void onData(List<?> list) {

        }
    }

    public boolean showToast = false;

    public boolean autoLoadMore = true;

    public boolean enableLoadMore = true;

    public boolean enableRefresh = true;
}
