/*
 * Attaches BossMerchantManageFragment's annotated view fields and click handler to a given view
 * tree. The constructor looks up each id in source, assigns the fields with a cast to the declared
 * type, and fails with a message naming the field or method if an id is missing. Every one of the
 * seven clickable views gets a DebouncingOnClickListener that forwards to target.click, so rapid
 * repeat taps are collapsed before they reach the fragment.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

public class BossMerchantManageFragment_ViewBinding implements Unbinder {
  public BossMerchantManageFragment_ViewBinding(final BossMerchantManageFragment target,
      View source) {
    // These three views are fields only, with no click handling, so they are looked up and cast in
    // one step.
    target.tvShortName = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListViewForScrollView.class);
    target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    View view;
    // The view is looked up once and then serves two purposes: it is cast into the field and it
    // receives the click listener.
    view = Utils.findRequiredView(source, R.id.ll_authorization_manage, "field 'llAuthorizationManage' and method 'click'");
    target.llAuthorizationManage = Utils.castView(view, R.id.ll_authorization_manage, "field 'llAuthorizationManage'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'click'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_plugin_manage, "field 'll_plugin_manage' and method 'click'");
    target.ll_plugin_manage = Utils.castView(view, R.id.ll_plugin_manage, "field 'll_plugin_manage'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The remaining four ids have no field, so they are only looked up to attach the click
    // forwarding.
    view = Utils.findRequiredView(source, R.id.ll_department_manage, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_flow_manage, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'click'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
