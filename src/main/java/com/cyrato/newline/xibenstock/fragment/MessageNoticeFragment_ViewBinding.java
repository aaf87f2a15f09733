package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class MessageNoticeFragment_ViewBinding implements Unbinder {
    public MessageNoticeFragment_ViewBinding(MessageNoticeFragment target, View source) {
        target.lvContent = c_2.d(source, R.id.lv_content, "field \'lvContent\'", ListView.class);
        target.refreshLayout = c_2.d(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
        target.layoutContent = c_2.d(source, R.id.layout_content, "field \'layoutContent\'", RelativeLayout.class);
    }
}
