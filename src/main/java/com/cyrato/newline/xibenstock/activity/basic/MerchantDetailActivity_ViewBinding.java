/*
 * Connects the merchant detail layout to its activity. It finds the three tab indicators and the
 * pager by id and stores them in the activity's package-private fields. It then attaches debounced
 * click listeners so the four clickable ids all call target.click, which switches on the view id.
 * Utils.findRequiredView throws when an id is missing, so the layout must contain all eight ids
 * used here. The quoted descriptions only feed that error message.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.ViewPagerNoScroll;

public class MerchantDetailActivity_ViewBinding implements Unbinder {
    public MerchantDetailActivity_ViewBinding(final MerchantDetailActivity target, View source) {
        target.viewTask = Utils.findRequiredView(source, R.id.view_task, "field 'viewTask'");
        target.viewFlow = Utils.findRequiredView(source, R.id.view_flow, "field 'viewFlow'");
        target.viewRecord = Utils.findRequiredView(source, R.id.view_record, "field 'viewRecord'");
        // The pager is cast to ViewPagerNoScroll because the activity calls setNoScroll on it.
        target.vp = Utils.findRequiredViewAsType(source, R.id.viewpage, "field 'vp'", ViewPagerNoScroll.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_task, "method 'click'");
        // DebouncingOnClickListener drops a second tap that arrives while the first is still being
        // dispatched, so a quick double tap does not switch pages twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_flow, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_record, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.nav_right_iv, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Does nothing, so the activity keeps its view references after unbinding.
     */
    @Override
    public void unbind() {
    }
}
