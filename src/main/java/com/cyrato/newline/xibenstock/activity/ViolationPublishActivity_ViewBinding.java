/*
 * Assigns each required view of ViolationPublishActivity from the source view by its id, after the
 * base class binding has filled in the inherited fields. Utils.findRequiredViewAsType fails with
 * an error that uses the quoted field description when a view is missing or has the wrong type, so
 * the layout must contain every id listed here. Each result is written straight into the
 * activity's package-visible fields.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.borjabravo.simpleratingbar.SimpleRatingBar;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.draggridviewscroll.DragGridView;

public class ViolationPublishActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
  public ViolationPublishActivity_ViewBinding(ViolationPublishActivity target, View source) {
    // The superclass binding runs first, so the base activity's views are bound before this
    // class's fields.
    super(target, source);

    // The "field 'ivLeft'" text is used only in the error message when the id is absent or has the
    // wrong type.
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'",
            ImageView.class);
    target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'",
            ImageView.class);
    target.navLeft = Utils.findRequiredViewAsType(source, R.id.nav_left, "field 'navLeft'",
            RelativeLayout.class);
    target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'",
            TextView.class);
    target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'",
            TextView.class);
    target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'",
            ImageView.class);
    target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'",
            LinearLayout.class);
    target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'",
            RelativeLayout.class);
    target.layoutTitle = Utils.findRequiredViewAsType(source, R.id.layout_title, "field 'layoutTitle'",
            LinearLayout.class);
    // Cast to SimpleRatingBar, so the view with id rb_evaluate in the layout must be of that type.
    target.rbEvaluate = Utils.findRequiredViewAsType(source, R.id.rb_evaluate, "field 'rbEvaluate'",
            SimpleRatingBar.class);
    target.tvViolationDepartment = Utils.findRequiredViewAsType(source, R.id.tv_violation_department, "field 'tvViolationDepartment'",
            TextView.class);
    target.llViolationDepartment = Utils.findRequiredViewAsType(source, R.id.ll_violation_department, "field 'llViolationDepartment'",
            LinearLayout.class);
    target.tvViolationRules = Utils.findRequiredViewAsType(source, R.id.tv_violation_rules, "field 'tvViolationRules'",
            TextView.class);
    target.llViolationRules = Utils.findRequiredViewAsType(source, R.id.ll_violation_rules, "field 'llViolationRules'",
            LinearLayout.class);
    // Must be an EditTextWithScrollView to satisfy the type check.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'",
            EditTextWithScrollView.class);
    target.tvEditCount = Utils.findRequiredViewAsType(source, R.id.tv_edit_count, "field 'tvEditCount'",
            TextView.class);
    // Must be a DragGridView, the grid that the activity's initData attaches the photo adapter to.
    target.gvDesc = Utils.findRequiredViewAsType(source, R.id.gv_desc, "field 'gvDesc'",
            DragGridView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'",
            TextView.class);
  }
}
