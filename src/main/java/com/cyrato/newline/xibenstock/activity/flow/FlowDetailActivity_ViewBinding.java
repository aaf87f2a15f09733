/*
 * Assigns FlowDetailActivity's fields the views with matching ids in its layout, and connects
 * tv_reject, tv_agree and tv_stop to its onViewClicked. Each lookup throws, naming the quoted
 * field, if the id is absent or the view has another type.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class FlowDetailActivity_ViewBinding implements Unbinder {
    public FlowDetailActivity_ViewBinding(final FlowDetailActivity target, View source) {
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        View drawable;
        // Each button is found once, cast into its field and given a debounced listener; all three
        // call the same onViewClicked, passing the clicked view so that its id tells them apart.
        drawable = Utils.findRequiredView(source, R.id.tv_reject, "field 'tvReject' and method 'onViewClicked'");
        target.tvReject = Utils.castView(drawable, R.id.tv_reject, "field 'tvReject'", TextView.class);
        drawable.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View drawable2;
        drawable2 = Utils.findRequiredView(source, R.id.tv_agree, "field 'tvAgree' and method 'onViewClicked'");
        target.tvAgree = Utils.castView(drawable2, R.id.tv_agree, "field 'tvAgree'", TextView.class);
        drawable2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View drawable3;
        drawable3 = Utils.findRequiredView(source, R.id.tv_stop, "field 'tvStop' and method 'onViewClicked'");
        target.tvStop = Utils.castView(drawable3, R.id.tv_stop, "field 'tvStop'", TextView.class);
        drawable3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // ll_content is only required to exist; unlike the other lookups it is found without a
        // type check.
        target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.llAction = Utils.findRequiredViewAsType(source, R.id.ll_action, "field 'llAction'", LinearLayout.class);
        target.llReject = Utils.findRequiredViewAsType(source, R.id.ll_reject, "field 'llReject'", LinearLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    }

    public void unbind() {
    }
}
