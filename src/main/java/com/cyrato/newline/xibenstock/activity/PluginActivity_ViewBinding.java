/*
 * Wires PluginActivity to its layout with ButterKnife. Each view is looked up by id in source;
 * where a field exists, the view is cast to LinearLayout and stored on target. Clickable rows get
 * a DebouncingOnClickListener that forwards to target.onViewClicked. Seven rows send clicks to
 * that one method, so it has to tell them apart by the view it receives. Two rows are stored but
 * get no listener, and two have a listener but are never stored.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class PluginActivity_ViewBinding implements Unbinder {
  public PluginActivity_ViewBinding(final PluginActivity target, View source) {
    View view;
    // findRequiredView throws when the id is absent, and the description string names the field
    // and method in that error, so every id used here must exist in the layout passed as source.
    view = Utils.findRequiredView(source, R.id.ll_leave_setting, "field 'llLeaveSetting' and method 'onViewClicked'");
    target.llLeaveSetting = Utils.castView(view, R.id.ll_leave_setting, "field 'llLeaveSetting'", LinearLayout.class);
    // The listener ignores a second click that arrives before clicks are enabled again after the
    // first. It passes the clicked view itself, so reusing the local view variable for later rows
    // does not change which view onViewClicked receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llRulesSetting = Utils.findRequiredViewAsType(source, R.id.ll_rules_setting, "field 'llRulesSetting'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_company_rules, "field 'llCompanyRules' and method 'onViewClicked'");
    target.llCompanyRules = Utils.castView(view, R.id.ll_company_rules, "field 'llCompanyRules'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_dep_rules, "field 'llDepRules' and method 'onViewClicked'");
    target.llDepRules = Utils.castView(view, R.id.ll_dep_rules, "field 'llDepRules'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_record_setting, "field 'llRecordSetting' and method 'onViewClicked'");
    target.llRecordSetting = Utils.castView(view, R.id.ll_record_setting, "field 'llRecordSetting'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The field name differs from the id here: PluginActivity refers to this row as
    // mWorkLogLayout.
    view = Utils.findRequiredView(source, R.id.ll_work_log_setting, "field 'mWorkLogLayout' and method 'onViewClicked'");
    target.mWorkLogLayout = Utils.castView(view, R.id.ll_work_log_setting, "field 'mWorkLogLayout'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llApplySetting = Utils.findRequiredViewAsType(source, R.id.ll_apply_setting, "field 'llApplySetting'", LinearLayout.class);
    // This row and the next only forward clicks. PluginActivity keeps no field for them, so its
    // code can reach them only through the view passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.ll_apply_template, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cost_type, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
