/*
 * Fills SuggestDetailActivity's six bound view fields from a root view. Each field is looked up by
 * its layout id, cast to its declared type, and assigned straight onto the activity.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

public class SuggestDetailActivity_ViewBinding implements Unbinder {

    /**
     * findRequiredViewAsType fails if an id is missing from the layout or the view has a different
     * type. The quoted field name identifies the field in that failure message, so a layout change
     * that drops one of these ids breaks binding.
     */
    public SuggestDetailActivity_ViewBinding(SuggestDetailActivity activity, View view) {
        activity.lvContent = Utils.findRequiredViewAsType(view, R.id.lv_content, "field \'lvContent\'", ListViewForScrollView.class);
        activity.tvRemark = Utils.findRequiredViewAsType(view, R.id.tv_remark, "field \'tvRemark\'", TextView.class);
        activity.llMark = Utils.findRequiredViewAsType(view, R.id.ll_mark, "field \'llMark\'", LinearLayout.class);
        activity.lvContentRemark = Utils.findRequiredViewAsType(view, R.id.lv_content_remark, "field \'lvContentRemark\'", ListViewForScrollView.class);
        activity.llRemarkRoot = Utils.findRequiredViewAsType(view, R.id.ll_remark_root, "field \'llRemarkRoot\'", LinearLayout.class);
        activity.llRemark = Utils.findRequiredViewAsType(view, R.id.ll_remark, "field \'llRemark\'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
