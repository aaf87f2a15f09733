/*
 * Looks up the tab layout, tab-action container and pager of `MessageListActivity1` by id and
 * assigns them to its fields. Each lookup fails if the view is missing from the layout or has
 * another type.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyrato.newline.oa.R;

public class MessageListActivity1_ViewBinding implements Unbinder {
    public MessageListActivity1_ViewBinding(MessageListActivity1 target, View source) {
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        target.llTabAction = Utils.findRequiredViewAsType(source, R.id.ll_tab_action, "field 'llTabAction'", LinearLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
