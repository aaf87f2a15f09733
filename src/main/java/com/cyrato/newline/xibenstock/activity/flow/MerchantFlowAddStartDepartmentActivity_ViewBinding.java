/*
 * Connects the activity's annotated fields to views found under the given root by ID, and makes
 * clicks on the confirm layout call onViewClicked. Every lookup is required, so a layout missing
 * one of these IDs fails during binding.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class MerchantFlowAddStartDepartmentActivity_ViewBinding implements Unbinder {
  public MerchantFlowAddStartDepartmentActivity_ViewBinding(final MerchantFlowAddStartDepartmentActivity target,
      View source) {
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", NoScrollListView.class);
    View view;
    // One lookup serves both the layoutConfirm field and the click listener set just below.
    view = Utils.findRequiredView(source, R.id.layout_confirm, "field 'layoutConfirm' and method 'onViewClicked'");
    target.layoutConfirm = Utils.castView(view, R.id.layout_confirm, "field 'layoutConfirm'", LinearLayout.class);
    // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap does not post
    // the event twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.cbHuiqianLeader = Utils.findRequiredViewAsType(source, R.id.cb_huiqian_leader, "field 'cbHuiqianLeader'", CheckBox.class);
    target.cbManagerAgree = Utils.findRequiredViewAsType(source, R.id.cb_manager_agree, "field 'cbManagerAgree'", CheckBox.class);
  }

  @Override
  public void unbind() {
  }
}
