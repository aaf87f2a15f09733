/*
 * Extends the list so that finger drags stretch a header above the first row and a footer below
 * the last, and a release can start a refresh or a load. onTouchEvent turns each move into a
 * change of the header's layout height or the footer's bottom margin, passes every event on to the
 * list, and on release decides whether to call a listener. One Scroller then animates whichever
 * part scrollBack names back to rest, frame by frame through computeScroll. The refreshing and
 * loadingMore flags block repeat listener calls until stopRefresh or stopLoadMore clears them.
 */
package com.cyrato.newline.xibenstock.widgets.XListView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh at the top and pull-up (or tap) to load more at the bottom.
 * The refresh header is list position 0, so item positions are one more than the adapter's; the
 * header and footer are not selectable and never reach item click listeners. After onRefresh or
 * onLoadMore the caller ends the state with stopRefresh or stopLoadMore.
 */
public class XListView extends ListView {

    /**
     * Each move's finger distance is divided by this, so a 90 px drag adds 50 px of header height
     * or footer margin.
     */
    private static final float OFFSET_RADIO = 1.8f;     // drag distance per pixel of stretch
    private static final int SCROLL_DURATION = 400;
    /**
     * Converted through dp(), so at density 2 the footer must rise past 100 px to become ready.
     */
    private static final int PULL_LOAD_MORE_DELTA = 50; // dp the footer must be pulled up
    /**
     * Values for scrollBack, which records which of the two parts the single shared scroller is
     * animating.
     */
    private static final int SCROLL_BACK_HEADER = 0;
    private static final int SCROLL_BACK_FOOTER = 1;

    /**
     * Raw Y of the previous touch event; -1 means no gesture is being tracked.
     */
    private float lastY = -1;
    private Scroller scroller;
    private int scrollBack;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    private Header header;
    private Footer footer;
    /**
     * Lets setAdapter add the footer only once, however many adapters are set.
     */
    private boolean footerAdded = false;
    /**
     * These two flags are set just before the listener is called and cleared only by stopRefresh
     * and stopLoadMore; while set, no second call is made and the header or footer keeps its busy
     * state.
     */
    private boolean refreshing = false;
    private boolean loadingMore = false;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context, new DecelerateInterpolator());
        header = new Header(context);
        // Added here, before any adapter is set, so it comes before any header the caller adds.
        addHeaderView(header, null, false);
        footer = new Footer(context);
        // A tap on the footer also loads more, behind the same guard as a pull.
        footer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    private int dp(float value) {
        // Rounds to the nearest pixel: 50 dp at density 1.5 gives 75.5, cut to 75.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, after any footers the caller added, so it stays last.
        if (!footerAdded) {
            footerAdded = true;
            // Added before super.setAdapter, so the list wraps the new adapter together with the
            // footer.
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setPullRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setPullLoadListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /**
     * Ends a refresh: the header scrolls away.
     */
    public void stopRefresh() {
        // Does nothing unless a refresh is running, so a repeated call changes nothing.
        if (refreshing) {
            refreshing = false;
            header.setState(Header.STATE_NORMAL);
            // With refreshing now false, the header animates from its current height down to 0.
            resetHeaderHeight();
        }
    }

    /**
     * Ends a load-more: the footer shows its normal hint again.
     */
    public void stopLoadMore() {
        if (loadingMore) {
            loadingMore = false;
            // The footer's margin is not touched here; a release at the bottom has already started
            // it springing back.
            footer.setState(Footer.STATE_NORMAL);
        }
    }

    private void startLoadMore() {
        // Reached from a footer tap or a release; with no listener nothing happens, and while
        // loading a second trigger is dropped.
        if (loadingMore || loadMoreListener == null) {
            return;
        }
        loadingMore = true;
        footer.setState(Footer.STATE_LOADING);
        loadMoreListener.onLoadMore();
    }

    private void updateHeaderHeight(float delta) {
        // delta is negative when the header is pushed back up; setVisibleHeight clamps the result
        // at 0.
        header.setVisibleHeight((int) delta + header.getVisibleHeight());
        if (refreshListener != null && !refreshing) {
            // Past the full content height the hint turns to ready; while refreshing the state is
            // left alone so the busy hint stays.
            header.setState(header.getVisibleHeight() > header.contentHeight
                    ? Header.STATE_READY : Header.STATE_NORMAL);
        }
        // Keeps the list at its first position, so the header is seen growing instead of the rows
        // scrolling.
        setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = header.getVisibleHeight();
        // Nothing to animate when the header is already hidden.
        if (height == 0) {
            return;
        }
        // While refreshing and pulled further, it springs back to the full header only.
        if (refreshing && height <= header.contentHeight) {
            return;
        }
        // Example: not refreshing at 200 px scrolls by -200 to 0; refreshing with a 120 px content
        // height scrolls by -80 to 120.
        int finalHeight = refreshing ? header.contentHeight : 0;
        // Set before the scroll starts so that computeScroll applies each frame to the header
        // height.
        scrollBack = SCROLL_BACK_HEADER;
        scroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        // invalidate leads to computeScroll, which reads the scroller and keeps asking for frames
        // until it finishes.
        invalidate();
    }

    private void updateFooterHeight(float delta) {
        // delta is positive when pulling up, because the touch handler negates the finger move;
        // setBottomMargin clamps values below 0.
        int margin = footer.getBottomMargin() + (int) delta;
        if (loadMoreListener != null && !loadingMore) {
            // Example: at density 2 a margin of 101 px is ready and 100 px is not.
            footer.setState(margin > dp(PULL_LOAD_MORE_DELTA) ? Footer.STATE_READY : Footer.STATE_NORMAL);
        }
        footer.setBottomMargin(margin);
    }

    private void resetFooterHeight() {
        int margin = footer.getBottomMargin();
        // Only a raised footer animates, from its margin back to 0.
        if (margin > 0) {
            scrollBack = SCROLL_BACK_FOOTER;
            scroller.startScroll(0, margin, 0, -margin, SCROLL_DURATION);
            invalidate();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // If no DOWN reached this view, the first event seeds lastY so its delta is 0.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        // getAction is not masked, so any action other than DOWN and MOVE, including up, cancel
        // and pointer actions, goes to the release branch.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down.
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header is checked first, so in a list that shows both ends a pull goes to
                // the footer only while the header is hidden and the finger moves up.
                if (getFirstVisiblePosition() == 0 && (header.getVisibleHeight() > 0 || deltaY > 0)) {
                    // At the top and pulling down, or pulling the header back in.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                } else if (getLastVisiblePosition() == getCount() - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // At the bottom and pulling up.
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                }
                break;
            default:
                // Ends the drag so that the next gesture measures from its own first event.
                lastY = -1;
                if (getFirstVisiblePosition() == 0 && header.getVisibleHeight() > 0) {
                    // A refresh needs a listener, no refresh already running and a pull past the
                    // full content height; otherwise the header only springs back.
                    if (refreshListener != null && !refreshing
                            && header.getVisibleHeight() > header.contentHeight) {
                        refreshing = true;
                        header.setState(Header.STATE_REFRESHING);
                        refreshListener.onRefresh();
                    }
                    // Runs after refreshing is set, so a triggered refresh settles at the content
                    // height instead of 0.
                    resetHeaderHeight();
                } else if (getLastVisiblePosition() == getCount() - 1) {
                    // Loading on release needs the same margin that showed the ready hint.
                    if (footer.getBottomMargin() > dp(PULL_LOAD_MORE_DELTA)) {
                        startLoadMore();
                    }
                    // Runs whether or not loading started, so the footer returns to margin 0 after
                    // each release at the bottom.
                    resetFooterHeight();
                }
                break;
        }
        // The list still handles every event, so ordinary scrolling and item clicks go on
        // alongside the stretching.
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // True while the animation runs; each frame's value goes to the part scrollBack names, and
        // postInvalidate asks for the next frame.
        if (scroller.computeScrollOffset()) {
            if (scrollBack == SCROLL_BACK_HEADER) {
                header.setVisibleHeight(scroller.getCurrY());
            } else {
                footer.setBottomMargin(scroller.getCurrY());
            }
            postInvalidate();
        }
        super.computeScroll();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * The refresh header: a strip whose height follows the pull, with the hint text and a spinner
     * at its bottom edge.
     */
    private static class Header extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_REFRESHING = 2;

        /**
         * Height of the hint row, 60 dp truncated; a pull must exceed it to be ready, and a
         * running refresh rests at it.
         */
        final int contentHeight;
        private LinearLayout content;
        private TextView hint;
        private ProgressBar progress;

        Header(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            contentHeight = (int) (60 * density);
            // Bottom gravity keeps the fixed-height content at the lower edge, so a short pull
            // uncovers the hint's lower part first.
            setGravity(Gravity.BOTTOM);
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            progress = new ProgressBar(context);
            progress.setVisibility(GONE);
            int spinner = (int) (20 * density);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(spinner, spinner);
            progressParams.rightMargin = (int) (8 * density);
            content.addView(progress, progressParams);
            hint = new TextView(context);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            hint.setTextColor(Color.parseColor("#999999"));
            content.addView(hint);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, contentHeight));
            // Starts at height 0, so the header stays hidden until pulled; this layout height is
            // the visible height the list reads and writes.
            setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            progress.setVisibility(state == STATE_REFRESHING ? VISIBLE : GONE);
            if (state == STATE_READY) {
                hint.setText("松开刷新数据");
            } else if (state == STATE_REFRESHING) {
                hint.setText("正在加载...");
            } else {
                hint.setText("下拉刷新");
            }
        }

        void setVisibleHeight(int height) {
            ViewGroup.LayoutParams params = getLayoutParams();
            // Negative heights are clamped to 0.
            params.height = Math.max(0, height);
            setLayoutParams(params);
        }

        int getVisibleHeight() {
            return getLayoutParams().height;
        }
    }

    /**
     * The load-more footer: a hint row that is pulled up by raising its bottom margin.
     */
    private static class Footer extends LinearLayout {
        static final int STATE_NORMAL = 0;
        static final int STATE_READY = 1;
        static final int STATE_LOADING = 2;

        private LinearLayout content;
        private TextView hint;
        private ProgressBar progress;

        Footer(Context context) {
            super(context);
            float density = context.getResources().getDisplayMetrics().density;
            content = new LinearLayout(context);
            content.setGravity(Gravity.CENTER);
            int padding = (int) (10 * density);
            content.setPadding(padding, padding, padding, padding);
            progress = new ProgressBar(context);
            progress.setVisibility(GONE);
            int spinner = (int) (20 * density);
            LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(spinner, spinner);
            progressParams.rightMargin = (int) (8 * density);
            content.addView(progress, progressParams);
            hint = new TextView(context);
            hint.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            hint.setTextColor(Color.parseColor("#999999"));
            content.addView(hint);
            addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            setState(STATE_NORMAL);
        }

        void setState(int state) {
            progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
            if (state == STATE_READY) {
                hint.setText("松开载入更多");
            } else if (state == STATE_LOADING) {
                hint.setText("正在加载...");
            } else {
                hint.setText("查看更多");
            }
        }

        void setBottomMargin(int margin) {
            // The margin sits on the inner content, so the footer row grows below its hint as the
            // margin rises.
            LayoutParams params = (LayoutParams) content.getLayoutParams();
            params.bottomMargin = Math.max(0, margin);
            content.setLayoutParams(params);
        }

        int getBottomMargin() {
            return ((LayoutParams) content.getLayoutParams()).bottomMargin;
        }
    }
}
