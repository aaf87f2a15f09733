/*
 * Connects the message detail layout to its activity. It finds the seven display views by id and
 * stores them in the activity's fields. It attaches debounced click listeners that send the text
 * view and both approval buttons to target.click, which switches on the view id.
 * Utils.findRequiredView throws when an id is missing, so all nine ids must exist in the layout.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class MessageDetailActivity_ViewBinding implements Unbinder {
    public MessageDetailActivity_ViewBinding(final MessageDetailActivity target, View source) {
        View view;
        // The content view is both a field and a click target: it is cast to TextView for the
        // field and also receives the listener that opens the attachment's record.
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'click'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.llDocument = Utils.findRequiredViewAsType(source, R.id.ll_document, "field 'llDocument'", LinearLayout.class);
        target.llDealt = Utils.findRequiredViewAsType(source, R.id.ll_dealt, "field 'llDealt'", LinearLayout.class);
        target.llTip = Utils.findRequiredViewAsType(source, R.id.ll_tip, "field 'llTip'", LinearLayout.class);
        target.tvApproveTime = Utils.findRequiredViewAsType(source, R.id.tv_approve_time, "field 'tvApproveTime'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        // Refuse and agree are found only as click targets; no field keeps them, because click
        // tells them apart by id.
        view = Utils.findRequiredView(source, R.id.tv_refuse, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_agree, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    /**
     * Does nothing, so the activity keeps every view reference after unbinding.
     */
    @Override
    public void unbind() {
    }
}
