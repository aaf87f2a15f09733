/*
 * Binds VersionActivity's version text view and attaches debounced click listeners to both
 * agreement links. Each listener forwards to the same onClick, which tells the links apart by view
 * id.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class VersionActivity_ViewBinding implements Unbinder {
  public VersionActivity_ViewBinding(VersionActivity target, View source) {
    target.tvVersion = Utils.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The view variable is reused for the second link; the first listener is already attached, so
    // reassigning the variable loses nothing. A missing view for either id throws during
    // construction.
    view = Utils.findRequiredView(source, R.id.tv_agreement_sec, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {}
}
