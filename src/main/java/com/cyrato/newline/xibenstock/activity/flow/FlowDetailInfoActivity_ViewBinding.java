package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.c_2;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class FlowDetailInfoActivity_ViewBinding implements Unbinder {
    /**
     * Does nothing, so the activity's bound fields keep their views after unbinding.
     */
    @Override public void unbind() {

    }

    public FlowDetailInfoActivity_ViewBinding(FlowDetailInfoActivity target, View source) {
        target.lvContent = c_2.d(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        target.tvStatus = c_2.d(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.llReject = c_2.d(source, R.id.ll_reject, "field 'llReject'", LinearLayout.class);
        target.tvRemark = c_2.d(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.llMark = c_2.d(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
        target.lvContentRemark = c_2.d(source, R.id.lv_content_remark, "field 'lvContentRemark'", NoScrollListView.class);
        target.llRemarkRoot = c_2.d(source, R.id.ll_remark_root, "field 'llRemarkRoot'", LinearLayout.class);
        target.layoutRemark = c_2.c(source, R.id.layout_remark, "field 'layoutRemark'");
    }

}
