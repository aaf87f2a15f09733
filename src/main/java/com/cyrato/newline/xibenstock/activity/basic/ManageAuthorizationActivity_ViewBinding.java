/*
 * Wires the three row ids of ManageAuthorizationActivity to its click method through debouncing
 * listeners. No fields are bound, so unbind has no references to release.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class ManageAuthorizationActivity_ViewBinding implements Unbinder {
  public ManageAuthorizationActivity_ViewBinding(final ManageAuthorizationActivity target,
      View source) {
    // Each required lookup throws if its id is missing from the inflated layout; the three ids
    // must match the activity's @OnClick list and switch cases.
    Utils.findRequiredView(source, R.id.ll_manager_operator, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    Utils.findRequiredView(source, R.id.ll_doc_operator, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    Utils.findRequiredView(source, R.id.ll_suggest, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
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
