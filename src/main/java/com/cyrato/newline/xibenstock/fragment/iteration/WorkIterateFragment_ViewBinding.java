/*
 * Binds the views of WorkIterateFragment's layout to its fields and wires its click handling. The
 * constructor looks up each view by id in source, casts it to the field's declared type and
 * assigns it to target. Eight views, iv_right and seven ll_ containers, get a debouncing listener
 * that forwards to the same target.click(v), so click has to tell them apart by the view it
 * receives. All lookups happen in the constructor, so every field is set as soon as the binding
 * exists.
 */
package com.cyrato.newline.xibenstock.fragment.iteration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.TextViewWhithoutPadding;

public class WorkIterateFragment_ViewBinding implements Unbinder {
    /**
     * Each findRequired call throws an IllegalStateException if the id is absent from source, and
     * the quoted description names the field or method in that message. A layout change that drops
     * any of these ids therefore fails at bind time, not later at use.
     */
    public WorkIterateFragment_ViewBinding(final WorkIterateFragment target, View source) {
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
        target.tv_merchant_name = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tv_merchant_name'", TextView.class);
        // iv_right is fetched once as a plain View so that the same instance can both be cast into
        // the field and receive the click listener. That is why its description mentions both the
        // field and the method.
        View view = Utils.findRequiredView(source, R.id.iv_right, "field 'iv_right' and method 'click'");
        target.iv_right = Utils.castView(view, R.id.iv_right, "field 'iv_right'", ImageView.class);
        // The debouncing listener ignores further taps that arrive before the previous click has
        // been handled, so a quick double tap calls click once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.ll_title = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'll_title'", LinearLayout.class);
        target.iv_logo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        target.tv_no_padding = Utils.findRequiredViewAsType(source, R.id.tv_no_padding, "field 'tv_no_padding'", TextViewWhithoutPadding.class);
        target.tv_to_deal = Utils.findRequiredViewAsType(source, R.id.tv_to_deal, "field 'tv_to_deal'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
        target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
        // view_unreaded is stored as a plain View with no cast, so any view type with this id
        // binds.
        target.view_unreaded = Utils.findRequiredView(source, R.id.view_unreaded, "field 'view_unreaded'");
        target.ll_info_not_perfect = Utils.findRequiredViewAsType(source, R.id.ll_info_not_perfect, "field 'll_info_not_perfect'", LinearLayout.class);
        target.iv_qiehuan = Utils.findRequiredViewAsType(source, R.id.iv_qiehuan, "field 'iv_qiehuan'", ImageView.class);
        // ll_institution and the ll_ views below are not kept in fields. click sees them only
        // through its View argument.
        Utils.findRequiredView(source, R.id.ll_institution, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        Utils.findRequiredView(source, R.id.ll_record, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        Utils.findRequiredView(source, R.id.ll_vacation, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        Utils.findRequiredView(source, R.id.ll_to_choose, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        Utils.findRequiredView(source, R.id.ll_msg, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        Utils.findRequiredView(source, R.id.ll_apply, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        Utils.findRequiredView(source, R.id.ll_help, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
