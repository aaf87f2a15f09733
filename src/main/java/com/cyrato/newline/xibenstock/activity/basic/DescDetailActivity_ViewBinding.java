/*
 * Assigns DescDetailActivity's nine layout views to its fields by id in one pass; it registers no
 * listeners and unbind releases nothing.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

public class DescDetailActivity_ViewBinding implements Unbinder {
    public DescDetailActivity_ViewBinding(DescDetailActivity target, View source) {
        // Every lookup is required: a missing id or a view of the wrong type throws an exception
        // naming the field, so source must contain all nine.
        target.llDescTips = Utils.findRequiredViewAsType(source, R.id.ll_desc_tips, "field 'llDescTips'",
                LinearLayout.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'",
                TextView.class);
        target.tvDescTips = Utils.findRequiredViewAsType(source, R.id.tv_desc_tips, "field 'tvDescTips'",
                TextView.class);

        target.llSubFileTips = Utils.findRequiredViewAsType(source, R.id.ll_sub_file_tips, "field 'llSubFileTips'",
                LinearLayout.class);
        // initData sets an adapter on this grid, so it has to be bound before that runs.
        target.gvContentSubFile = Utils.findRequiredViewAsType(source, R.id.gv_content_sub_file, "field 'gvContentSubFile'",
                GridViewInScrollView.class);

        target.llSubFileContent = Utils.findRequiredViewAsType(source, R.id.ll_sub_file_content, "field 'llSubFileContent'",
                LinearLayout.class);

        target.llVideoTips = Utils.findRequiredViewAsType(source, R.id.ll_video_tips, "field 'llVideoTips'",
                LinearLayout.class);
        // Same requirement for the video grid, which gets videoAdapter in initData.
        target.gvContentSubFileVideo = Utils.findRequiredViewAsType(source, R.id.gv_content_sub_file_video, "field 'gvContentSubFileVideo'",
                GridViewInScrollView.class);
        target.llVideoContent = Utils.findRequiredViewAsType(source, R.id.ll_video_content, "field 'llVideoContent'",
                LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Nothing is held by this binding.
    }

}
