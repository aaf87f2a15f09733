/*
 * Binds SettingActivity's views under source after the superclass constructor has done its own
 * binding. tvLogout and ivAver are stored in fields and also get click listeners. Nine display
 * views are stored by id and type only. The password and message rows get listeners but no fields.
 * Each of the four listeners forwards to target.onClick, where the view id picks the action.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;

public class SettingActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        // Runs first, so the base binding's views are bound before this class adds its own.
        super(target, source);
        View view;
        // The view is found once, cast into the field, and the same instance gets the click
        // listener.
        view = Utils.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClick'");
        target.tvLogout = Utils.castView(view, R.id.tvLogout, "field 'tvLogout'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ivAver, "field 'ivAver' and method 'onClick'");
        target.ivAver = Utils.castView(view, R.id.ivAver, "field 'ivAver'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These lookups throw if an id is missing or has another type, so the layout must contain
        // all of them.
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.rlBackground = Utils.findRequiredViewAsType(source, R.id.rlBackground, "field 'rlBackground'", RelativeLayout.class);
        target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
        target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
        target.llUnnoticed = Utils.findRequiredViewAsType(source, R.id.ll_unnoticed, "field 'llUnnoticed'", LinearLayout.class);
        target.tvUnnoticed = Utils.findRequiredViewAsType(source, R.id.tv_unnoticed, "field 'tvUnnoticed'", TextView.class);
        target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // These two rows are only clickable; the activity keeps no field for them.
        view = Utils.findRequiredView(source, R.id.ll_pwd_manage, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_message, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
