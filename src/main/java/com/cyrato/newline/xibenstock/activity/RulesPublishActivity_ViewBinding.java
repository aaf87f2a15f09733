/*
 * Binds RulesPublishActivity's views after the base class binding has run. Each field is looked up
 * by id in the source view and cast to the field's type. In ButterKnife's Utils, a view that is
 * missing or of the wrong type throws with the quoted field description. Four rows
 * (rl_use_range_content, rl_use_duty_content, rl_replace_file and tv_ok) also get a
 * DebouncingOnClickListener that forwards to onViewClicked, so quick repeat taps are dropped.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.suke.widget.SwitchButton;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

/**
 * The target's fields are assigned directly, so the bound fields in RulesPublishActivity can't be
 * private.
 */
public class RulesPublishActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
    public RulesPublishActivity_ViewBinding(final RulesPublishActivity target, final View source) {
        // The base binding runs first, so views declared in BaseTakePhotoActivity, such as the
        // file grid, are bound before these.
        super(target, source);
        // Reused for each clickable row, which is fetched as a plain View first so the same
        // instance can get both the cast field and the listener.
        View view;
        target.tvFillStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_fill_status_bar, "field 'tvFillStatusBar'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
        target.navLeft = Utils.findRequiredViewAsType(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
        target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
        target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
        target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
        target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
        target.tRulesName = Utils.findRequiredViewAsType(source, R.id.t_rules_name, "field 'tRulesName'", EditText.class);
        target.rlRulesName = Utils.findRequiredViewAsType(source, R.id.rl_rules_name, "field 'rlRulesName'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditTextWithScrollView.class);
        target.tvUseRange = Utils.findRequiredViewAsType(source, R.id.tv_use_range, "field 'tvUseRange'", TextView.class);
        // The description names both the field and onViewClicked, so a missing row fails with a
        // message covering both uses.
        view = Utils.findRequiredView(source, R.id.rl_use_range_content, "field 'rlUseRangeContent' and method 'onViewClicked'");
        target.rlUseRangeContent = Utils.castView(view, R.id.rl_use_range_content, "field 'rlUseRangeContent'", RelativeLayout.class);
        // The view passed to onViewClicked is the tapped row, whose id selects the case in its
        // switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onViewClicked(v);
            }
        });
        target.rlUseRange = Utils.findRequiredViewAsType(source, R.id.rl_use_range, "field 'rlUseRange'", RelativeLayout.class);
        target.tvUseDuty = Utils.findRequiredViewAsType(source, R.id.tv_use_duty, "field 'tvUseDuty'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_use_duty_content, "field 'rlUseDutyContent' and method 'onViewClicked'");
        target.rlUseDutyContent = Utils.castView(view, R.id.rl_use_duty_content, "field 'rlUseDutyContent'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onViewClicked(v);
            }
        });
        target.rlUseDuty = Utils.findRequiredViewAsType(source, R.id.rl_use_duty, "field 'rlUseDuty'", RelativeLayout.class);
        target.tvTagReplace = Utils.findRequiredViewAsType(source, R.id.tv_tag_replace, "field 'tvTagReplace'", TextView.class);
        target.cbReplace = Utils.findRequiredViewAsType(source, R.id.cb_replace, "field 'cbReplace'", SwitchButton.class);
        target.tvTagReplaceFile = Utils.findRequiredViewAsType(source, R.id.tv_tag_replace_file, "field 'tvTagReplaceFile'", TextView.class);
        target.tvReplaceFile = Utils.findRequiredViewAsType(source, R.id.tv_replace_file, "field 'tvReplaceFile'", TextView.class);
        // Clicks here reach onViewClicked even in replace mode, where the handler returns early
        // for this id.
        view = Utils.findRequiredView(source, R.id.rl_replace_file, "field 'rlReplaceFile' and method 'onViewClicked'");
        target.rlReplaceFile = Utils.castView(view, R.id.rl_replace_file, "field 'rlReplaceFile'", RelativeLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onViewClicked(v);
            }
        });
        target.llReplace = Utils.findRequiredViewAsType(source, R.id.ll_replace, "field 'llReplace'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        // The submit button shares the debounced path, so a rapid double tap produces one
        // submitRules call from this listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(final View v) {
                target.onViewClicked(v);
            }
        });
        target.tvWho = Utils.findRequiredViewAsType(source, R.id.tv_who, "field 'tvWho'", TextView.class);
    }
}
