/*
 * Connects ManagerMerchantManageFragment's views and clicks. The constructor stores the head
 * image, list, short-name text and plugin row in the fragment's fields. Clicks on the head image,
 * plugin row, back button and version row go to the fragment's click method, which branches on the
 * view id. The back button and version row get only a listener and no field. unbind nulls the four
 * fields and removes all four listeners, and a repeat call does nothing.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class ManagerMerchantManageFragment_ViewBinding implements Unbinder {
  private ManagerMerchantManageFragment target;

  /**
   * The four saved views exist so that unbind can remove their listeners.
   */
  private View viewIvHead;

  private View viewPluginManage;

  private View viewNavLeft;

  private View viewVersion;

  public ManagerMerchantManageFragment_ViewBinding(final ManagerMerchantManageFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with the quoted field and method description if iv_head is missing from source.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'click'");
    viewIvHead = view;
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    // The debouncing listener drops repeat taps that come in quick succession, before they reach
    // click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The list and short-name text are bound as fields only and get no listener.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.tvShortName = Utils.findRequiredViewAsType(source, R.id.tv_short_name, "field 'tvShortName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_plugin_manage, "field 'll_plugin_manage' and method 'click'");
    viewPluginManage = view;
    target.ll_plugin_manage = Utils.castView(view, R.id.ll_plugin_manage, "field 'll_plugin_manage'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nav_left, "method 'click'");
    viewNavLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_version, "method 'click'");
    viewVersion = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ManagerMerchantManageFragment target = this.target;
    // A second call finds target null and returns, so repeating unbind has no effect.
    if (target == null) return;
    this.target = null;

    target.ivHead = null;
    target.list = null;
    target.tvShortName = null;
    target.ll_plugin_manage = null;

    // Uses the saved views, because the target's fields are already null at this point.
    viewIvHead.setOnClickListener(null);
    viewIvHead = null;
    viewPluginManage.setOnClickListener(null);
    viewPluginManage = null;
    viewNavLeft.setOnClickListener(null);
    viewNavLeft = null;
    viewVersion.setOnClickListener(null);
    viewVersion = null;
  }
}
