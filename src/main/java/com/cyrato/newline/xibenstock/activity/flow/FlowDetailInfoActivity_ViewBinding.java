/*
 * Binds each view field of FlowDetailInfoActivity to the view with the matching id in the given
 * root, as ButterKnife.bind does. Every lookup is required, so a missing id or a view of the wrong
 * type makes construction fail with the field name in the message.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class FlowDetailInfoActivity_ViewBinding implements Unbinder {
    /**
     * Nothing is released here, so the target's fields keep their views after unbind.
     */
    @Override public void unbind() {

    }

    public FlowDetailInfoActivity_ViewBinding(FlowDetailInfoActivity target, View source) {
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.llReject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'llReject'", LinearLayout.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.llMark = Utils.findRequiredViewAsType(source, R.id.ll_mark, "field 'llMark'", LinearLayout.class);
        target.lvContentRemark = Utils.findRequiredViewAsType(source, R.id.lv_content_remark, "field 'lvContentRemark'", NoScrollListView.class);
        target.llRemarkRoot = Utils.findRequiredViewAsType(source, R.id.ll_remark_root, "field 'llRemarkRoot'", LinearLayout.class);
        // layoutRemark is declared as a plain View, so this lookup checks presence only and
        // applies no type cast.
        target.layoutRemark = Utils.findRequiredView(source, R.id.layout_remark, "field 'layoutRemark'");
    }

}
