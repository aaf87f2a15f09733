/*
 * Binds fourteen view fields of a RecordInterateFragment to views found in an inflated layout, and
 * clears them again on unbind. The constructor looks up each id under the source view and assigns
 * it to the matching target field. unbind nulls the same fields and drops its own target
 * reference, so it can run only once per binding.
 */
package com.cyrato.newline.xibenstock.fragment.iteration;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class RecordInterateFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are bound; it becomes null in unbind, and that null is what marks
   * the binding as already cleared.
   */
  private RecordInterateFragment target;

  /**
   * Must get the root of the inflated layout: each findRequiredViewAsType call fails if the id is
   * absent or the view has the wrong type.
   */
  public RecordInterateFragment_ViewBinding(RecordInterateFragment target, View source) {
    this.target = target;

    // The quoted field description is used in the error message when this view cannot be found.
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvEmptyTips = Utils.findRequiredViewAsType(source, R.id.tv_empty_tips, "field 'tvEmptyTips'", TextView.class);
    // et_search is looked up as a plain TextView, so the fragment's etSearch field must accept a
    // TextView.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
    target.lvContentCatelogue = Utils.findRequiredViewAsType(source, R.id.lv_content_catelogue, "field 'lvContentCatelogue'", ListView.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
    target.layoutContent = Utils.findRequiredViewAsType(source, R.id.layout_content, "field 'layoutContent'", RelativeLayout.class);
    target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
    target.rlContentCatelogue = Utils.findRequiredViewAsType(source, R.id.rl_content_catelogue, "field 'rlContentCatelogue'", RelativeLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  /**
   * Clears the target's view references; a second unbind is rejected.
   */
  @Override
  public void unbind() {
    // Read into a local so the fields can still be nulled after this.target is cleared.
    RecordInterateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later unbind call fails the check above.
    this.target = null;

    // After this the fragment no longer holds views through these fields, so code that runs after
    // unbind must not use them.
    target.llSearch = null;
    target.llEmpty = null;
    target.ivLogo = null;
    target.tvEmptyTips = null;
    target.etSearch = null;
    target.tvCancel = null;
    target.llSearchBar = null;
    target.lvContentCatelogue = null;
    target.lvContent = null;
    target.layoutContent = null;
    target.navRightIv = null;
    target.rlContentCatelogue = null;
    target.rlContent = null;
    target.refreshLayout = null;
  }
}
