/*
 * Drives a paged ListView inside a SmartRefreshLayout in the same way as PageRefresher, with
 * optional overlay views. init adds the fail, loading and empty views to the RelativeLayout parent
 * only when enableFail, enableLoading and enableEmpty are set, and each later use of those views
 * checks for null. The gestures call SmartPageCallback.onRequest. The caller answers with
 * onDataLoaded, onLoaded, onLoadedWithViews or onLoadFailed, which merge rows, stop the
 * animations, advance page and switch the refresh layout, content and overlay views.
 */
package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrato.newline.oa.R;

import java.util.List;

public class SmartPageRefresher {


    private final static String TAG = "d0";

    /**
     * 加载起始页数
     */
    public int page = 1;
    /**
     * 单页大小
     */
    public int pageSize = 5;


    /**
     * 100 means a first-page load (refresh gesture, refresh(), refreshWith(), resetPaging()) and
     * 101 a load-more; only 100 makes appendData clear the list.
     */
    private int loadState = 100;

    /**
     * Set by reset so the next append starts from an empty list; resetPaging does not set it, but
     * its loadState of 100 clears the list anyway.
     */
    private boolean needClear = false;
    /**
     * 刷新状态
     */
    public boolean refreshing;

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
     * clear is stored in refreshing, which decides which visibility branch onLoaded and
     * onLoadedWithViews take.
     */
    public void reset(boolean clear) {
        this.refreshing = clear;
        this.needClear = true;
        page = 1;
        pageSize = 5;
    }

    /**
     * Returns null unless an empty view was inflated by setEmptyLayout or by init with enableEmpty
     * set.
     */
    public View getEmptyView() {
        return emptyView;
    }

    /**
     * 初始化刷新视图
     */
    public void init(Context context,
                     SmartRefreshLayout refreshLayout,
                     ListView listView,
                     BaseAdapter adapter,
                     SmartPageCallback callback) {

        this.refreshLayout = refreshLayout;
        this.adapter = adapter;
        this.callback = callback;


        // A parent that is not a RelativeLayout throws at this cast; a null parent is only logged,
        // no overlay views are created, and the later null checks allow for that.
        container = (RelativeLayout) refreshLayout.getLayout().getParent();
        if (container == null) {
            Logger.logDebug(TAG, "扩展布局必须被相对布局包含");
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);


            if (enableFail) {
                failView = View.inflate(context, R.layout.layout_network_fail, null);
                failView.setVisibility(View.GONE);
                container.addView(failView, layoutParams);
            }

            if (enableLoading) {
                loadingView = View.inflate(context, R.layout.layout_loading, null);
                container.addView(loadingView, layoutParams);
            }

            // Call setEmptyLayout before init; otherwise the default layout is inflated here, and
            // a view set later is never added to the container.
            if (this.enableEmpty) {

                if (emptyView == null) {
                    emptyView = View.inflate(context, R.layout.layout_empty_view, null);
                }
                // Added last, so it is drawn above the fail and loading views.
                emptyView.setVisibility(View.GONE);
                container.addView(emptyView, layoutParams);
            }

        }



        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                SmartPageRefresher.this.page = 1;
                SmartPageRefresher.this.loadState = 100;
                SmartPageRefresher.this.callback.onRequest();
            }
        });


        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                SmartPageRefresher.this.loadState = 101;
                SmartPageRefresher.this.callback.onRequest();
            }
        });

        refreshLayout.setRefreshHeader(new ClassicsHeader(context));
        refreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // enableLoadMore is read here, so it must be set before init.
        refreshLayout.setEnableAutoLoadMore(enableLoadMore);
        refreshLayout.setEnableLoadMore(enableLoadMore);

        listView.setAdapter(adapter);

    }


    public <T> void onDataLoaded(Context context, List<T> allData, List<T> newData) {

        appendData(allData, newData);

        // Both animations are finished because the response may answer either gesture.
        refreshLayout.finishLoadMore();

        refreshLayout.finishRefresh();



        page = nextPage(page, newData);

        // Both flags must be true for this toggle, and the threshold is a fixed 5, not pageSize: 3
        // new rows disable load-more, while 5 or more enable it again.
        if (enableLoadMore && logData) {
            Logger.logMessage("list data size:" + newData.size());

            if (newData.size() < 5) {


                refreshLayout.setEnableLoadMore(false);

            } else {
                refreshLayout.setEnableLoadMore(true);
            }

        }


        if (loadState == 101 && newData.size() == 0 && showToast) {
            Toast.makeText(context, "没有更多数据~", Toast.LENGTH_SHORT).show();
        }
        if (loadState == 100 && newData.size() == 0 && showToast) {
            Toast.makeText(context, "没有数据~", Toast.LENGTH_SHORT).show();
        }
        // Turns refresh off after each load while enableRefresh is false; nothing in this class
        // turns it back on.
        if (!enableRefresh) {

            refreshLayout.setEnableRefresh(false);
        }


    }


    public <T> void onLoaded(Context context, List<T> allData, List<T> newData) {

        onDataLoaded(context, allData, newData);

        if (loadingView != null) {

            loadingView.setVisibility(View.GONE);
        }


        if (!refreshing) {

            // Hiding the whole refresh layout also removes pull-to-refresh while the merged list
            // is empty.
            if (allData.size() == 0) {
                refreshLayout.setVisibility(View.GONE);

                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
            }


        }

    }


    /**
     * content and noMoreDataView belong to the caller; noMoreDataView is hidden first and shown
     * again only on the refreshing path.
     */
    public <T> void onLoadedWithViews(Context context, List<T> allData, List<T> newData,
                                      View content,
                                      View noMoreDataView) {


        onDataLoaded(context, allData, newData);

        noMoreDataView.setVisibility(View.GONE);

        if (loadingView != null) {

            loadingView.setVisibility(View.GONE);
        }


        if (!refreshing) {
            if (allData.size() == 0) {
                refreshLayout.setVisibility(View.GONE);

                if (emptyView != null) {
                    emptyView.setVisibility(View.VISIBLE);
                }

                content.setVisibility(View.GONE);
            } else {
                refreshLayout.setVisibility(View.VISIBLE);
                if (emptyView != null) {
                    emptyView.setVisibility(View.GONE);
                }
                content.setVisibility(View.VISIBLE);
            }


        } else {


            // On the refreshing path the content view stays visible; for an empty list,
            // showEmptyOnNoData set to true shows noMoreDataView, otherwise the empty view is
            // shown.
            if (emptyView != null) {
                emptyView.setVisibility(View.GONE);
            }

            content.setVisibility(View.VISIBLE);

            if (allData.size() == 0) {
                if (this.showEmptyOnNoData) {

                    noMoreDataView.setVisibility(View.VISIBLE);
                } else {


                    if (emptyView != null) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

            }

        }

    }

    /**
     * There is no show flag here: the fail view shows whenever init created it and nothing has
     * been loaded.
     */
    public <T> void onLoadFailed(List<T> allData) {
        if (allData.size() == 0) {
            if (failView != null) {

                failView.setVisibility(View.VISIBLE);
            }
        }
        if (loadingView != null) {

            loadingView.setVisibility(View.GONE);
        }


        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();

    }


    private SmartPageCallback callback;

    private SmartRefreshLayout refreshLayout;


    private BaseAdapter adapter;

    private RelativeLayout container;

    private View loadingView;
    private View failView;

    private View emptyView;

    /**
     * 自动刷新，从第一页开始
     */
    public void refresh() {
        loadState = 100;
        reset(false);
        reload();
    }

    /**
     * Passing true sets refreshing, so the next onLoaded or onLoadedWithViews takes the refreshing
     * branch.
     */
    public void refreshWith(boolean clearAdapterData) {
        loadState = 100;
        reset(clearAdapterData);
        reload();
    }

    /**
     * Restarts paging without setting needClear or changing refreshing; the list is still replaced
     * because loadState is 100.
     */
    public void resetPaging() {
        loadState = 100;

        page = 1;
        pageSize = 5;

        reload();
    }


    /**
     * 重新加载
     */
    public void reload() {
        callback.onRequest();
    }

    /**
     * Inflated without a parent; it is attached to the container only if init runs afterwards with
     * enableEmpty set.
     */
    public void setEmptyLayout(Context context, int layoutId) {

        emptyView = View.inflate(context, layoutId, null);
    }

    /**
     * Public so a subclass can override it; this version always adds one, even for an empty
     * response.
     */
    public int nextPage(int currentPage, List<?> newData) {
        return currentPage + 1;
    }


    /**
     * 是否显示加载弹窗
     */
    public boolean enableLoading = false;
    /**
     * 是否显示加载失败视图
     */
    public boolean enableFail = false;

    public boolean enableEmpty = false;

    /**
     * 刷新回调
     */
    public abstract static class SmartPageCallback {
        public abstract void onRequest();

        public void onData(List<?> list) {
        }
    }

    public boolean showToast = false;


    public boolean enableLoadMore = true;

    public boolean enableRefresh = true;


    /**
     * Besides logging response sizes, this flag also gates the load-more toggle in onDataLoaded.
     */
    public boolean logData = true;

    public boolean showEmptyOnNoData = true;
}
