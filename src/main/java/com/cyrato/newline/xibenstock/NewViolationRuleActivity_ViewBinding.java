/*
 * Connects NewViolationRuleActivity's fields to views in the inflated layout, after the base
 * binding handles the parent class's fields. Every lookup is required: findRequiredView fails with
 * the quoted field description if the id is missing, and castView or findRequiredViewAsType also
 * fail when the view has another type. The department row, the rule row and the publish button
 * each get a debouncing listener that forwards to target.OnClick, where the view id picks the
 * action.
 */
package com.cyrato.newline.xibenstock;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;

public class NewViolationRuleActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
    public NewViolationRuleActivity_ViewBinding(final NewViolationRuleActivity target, View source) {
        // Base fields and click handlers are bound first.
        super(target, source);
        View view;
        view = Utils.findRequiredView(source, R.id.rl_violate_depts, "field 'mViolateDeptsLayout' and method 'OnClick'");
        target.mViolateDeptsLayout = Utils.castView(view, R.id.rl_violate_depts, "field 'mViolateDeptsLayout'", RelativeLayout.class);
        // Debouncing drops a second click that arrives before the first one has been handled, so a
        // quick double tap is delivered once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.mTvDeptNames = Utils.findRequiredViewAsType(source, R.id.tv_dept_names, "field 'mTvDeptNames'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_violate_rules, "field 'mViolateRulesLayout' and method 'OnClick'");
        // Kept as a plain View, so no cast is needed.
        target.mViolateRulesLayout = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.mTvRuleNames = Utils.findRequiredViewAsType(source, R.id.tv_violate_rule_names, "field 'mTvRuleNames'", TextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_task_remark, "field 'mEtRemark'", EditTextWithScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_publish, "field 'mTvPublish' and method 'OnClick'");
        target.mTvPublish = Utils.castView(view, R.id.tv_publish, "field 'mTvPublish'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.OnClick(clicked);
            }
        });
        target.mIvVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'mIvVoice'", ImageView.class);
        // mRightArrow is only shown or hidden, so it stays a plain View.
        target.mRightArrow = Utils.findRequiredView(source, R.id.iv_right_violate_arrow, "field 'mRightArrow'");
        target.mRatingBar = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'mRatingBar'", RatingBar.class);
        target.mTvRightArrow = Utils.findRequiredViewAsType(source, R.id.tv_right_dept_arrow, "field 'mTvRightArrow'", TextView.class);
    }
}
