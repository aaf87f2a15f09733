// Stand-in for SmartRefreshLayout's RefreshInternal (com.scwang.smartrefresh, not served): what a
// header or footer gives the layout: its view, and a hook told each state change.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

public interface RefreshInternal {
    View getView();

    void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
