package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class MessageMsgFragment_ViewBinding implements Unbinder {
    public MessageMsgFragment_ViewBinding(MessageMsgFragment target, View source) {
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field \'lvContent\'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
    }
}
