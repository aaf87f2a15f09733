package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class MessageMsgFragment_ViewBinding implements Unbinder {
    public MessageMsgFragment_ViewBinding(MessageMsgFragment target, View source) {
        target.lvContent = c_2.d(source, R.id.lv_content, "field \'lvContent\'", ListView.class);
        target.refreshLayout = c_2.d(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
    }
}
