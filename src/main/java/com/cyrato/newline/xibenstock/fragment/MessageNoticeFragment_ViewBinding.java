package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class MessageNoticeFragment_ViewBinding implements Unbinder {
    private MessageNoticeFragment target;

    public MessageNoticeFragment_ViewBinding(MessageNoticeFragment target, View source) {
        this.target = target;
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field \'lvContent\'", ListView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field \'refreshLayout\'", SmartRefreshLayout.class);
        target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field \'layoutContent\'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        MessageNoticeFragment target = this.target;
        if (target == null) return;
        this.target = null;

        target.lvContent = null;
        target.refreshLayout = null;
        target.layoutContent = null;
    }
}
