/*
 * Binds the views of ManagerMerchantManageActivity. iv_head and ll_plugin_manage are each found
 * once, assigned to their fields and given a debounced click listener that calls the activity's
 * click method. list and tvShortName are only assigned. Every lookup is required, so a layout
 * missing any of these ids fails at bind time.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;

public class ManagerMerchantManageActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {

    public ManagerMerchantManageActivity_ViewBinding(ManagerMerchantManageActivity target, View source) {
        super(target, source);

        // The one found view serves as both the ivHead field and the click source, so the click
        // handler sees R.id.iv_head.
        View view2 = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'click'");
        target.ivHead = Utils.castView(view2, R.id.iv_head, "field 'ivHead'", ImageView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.tvShortName = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
        View view3 = Utils.findRequiredView(source, R.id.ll_plugin_manage, "field 'll_plugin_manage' and method 'click'");
        target.ll_plugin_manage = Utils.castView(view3, R.id.ll_plugin_manage, "field 'll_plugin_manage'",
                LinearLayout.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }
}
