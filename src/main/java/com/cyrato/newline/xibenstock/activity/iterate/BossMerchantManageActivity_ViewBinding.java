/*
 * Attaches BossMerchantManageActivity's fields to the views in its layout and routes taps on five
 * rows to its click method. Every lookup is required, so a missing id fails with a message naming
 * the field or method. Taps go through DebouncingOnClickListener, which drops repeat taps arriving
 * in quick succession.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

public class BossMerchantManageActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
    public BossMerchantManageActivity_ViewBinding(final BossMerchantManageActivity target, View source) {
        // Binds the base class's views before this screen's own views.
        super(target, source);
        target.tvShortName = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListViewForScrollView.class);
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        // Rows that are both a field and a click target are looked up once as a plain View, cast
        // for the field and given the listener.
        View viewLLauthorizationManage = Utils.findRequiredView(source, R.id.ll_authorization_manage, "field 'llAuthorizationManage' and method 'click'");
        target.llAuthorizationManage = Utils.castView(viewLLauthorizationManage, R.id.ll_authorization_manage, "field 'llAuthorizationManage'", LinearLayout.class);
        viewLLauthorizationManage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        View  viewIvHead= Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'click'");
        target.ivHead=Utils.castView(viewIvHead, R.id.iv_head, "field 'ivHead'", ImageView.class);
        viewIvHead.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

        View  viewLinearLayoutpluginManage= Utils.findRequiredView(source, R.id.ll_plugin_manage, "field 'll_plugin_manage' and method 'click'");
        target.ll_plugin_manage=Utils.castView(viewLinearLayoutpluginManage, R.id.ll_plugin_manage, "field 'll_plugin_manage'", LinearLayout.class);
        viewLinearLayoutpluginManage.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });


        // The department and flow rows have no field, so they only get a listener.
        Utils.findRequiredView(source, R.id.ll_department_manage, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        Utils.findRequiredView(source, R.id.ll_flow_manage, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });

    }
}
