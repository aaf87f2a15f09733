/*
 * Connects each @BindView field of DutyStopActivity to its view in the inflated activity_duty_stop
 * layout. Each view is found by id and cast to the field's declared type, including the three
 * NoScrollListView lists. A view that is missing or has the wrong type makes the lookup fail, and
 * the quoted field description is used in the error. All fourteen fields are set before
 * showStopInfo can use them, which matters because showStopInfo touches the section headers,
 * lists, empty layout, scroll view and stop button without null checks.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class DutyStopActivity_ViewBinding implements Unbinder {
    public DutyStopActivity_ViewBinding(DutyStopActivity target, View source) {
        // The field is assigned directly, so it must stay non-private in DutyStopActivity.
        target.tvMark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tvMark'", TextView.class);
        target.llTopTips = Utils.findRequiredViewAsType(source, R.id.ll_top_tips, "field 'llTopTips'", LinearLayout.class);
        target.llNotDoneFlow = Utils.findRequiredViewAsType(source, R.id.ll_not_done_flow, "field 'llNotDoneFlow'", LinearLayout.class);
        target.tvNotDoneFlow = Utils.findRequiredViewAsType(source, R.id.tv_not_done_flow, "field 'tvNotDoneFlow'", TextView.class);
        // The three section lists are bound as NoScrollListView, so the layout must declare that
        // widget type for these ids.
        target.lvNotDoneFlow = Utils.findRequiredViewAsType(source, R.id.lv_not_done_flow, "field 'lvNotDoneFlow'", NoScrollListView.class);
        target.tvResetFlowSet = Utils.findRequiredViewAsType(source, R.id.tv_reset_flow_set, "field 'tvResetFlowSet'", TextView.class);
        target.lvFlowReset = Utils.findRequiredViewAsType(source, R.id.lv_flow_reset, "field 'lvFlowReset'", NoScrollListView.class);
        target.tvNotDoneTask = Utils.findRequiredViewAsType(source, R.id.tv_not_done_task, "field 'tvNotDoneTask'", TextView.class);
        target.lvNotDoneTask = Utils.findRequiredViewAsType(source, R.id.lv_not_done_task, "field 'lvNotDoneTask'", NoScrollListView.class);
        // tvStop is both the stop button and the holder of the label that decides which operType
        // gets sent.
        target.tvStop = Utils.findRequiredViewAsType(source, R.id.tv_stop, "field 'tvStop'", TextView.class);
        target.llResetFlowSet = Utils.findRequiredViewAsType(source, R.id.ll_reset_flow_set, "field 'llResetFlowSet'", LinearLayout.class);
        target.llNotDoneTask = Utils.findRequiredViewAsType(source, R.id.ll_not_done_task, "field 'llNotDoneTask'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
    }

    @Override
    public void unbind() {
    }
}
