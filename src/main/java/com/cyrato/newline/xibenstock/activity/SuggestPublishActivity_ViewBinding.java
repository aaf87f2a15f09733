/*
 * Binds SuggestPublishActivity's annotated fields to views found under the source view, and routes
 * clicks on the attach-target row and the OK button to onViewClicked. The super constructor runs
 * first so the base class's bindings are set before these. Every lookup is required: a missing id
 * or a view of the wrong type fails at bind time with a message naming the field.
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

public class SuggestPublishActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {

    public SuggestPublishActivity_ViewBinding(final SuggestPublishActivity target, View source) {
        super(target, source);

        // Reused for the two views that need both a field assignment and a click listener.
        View view;
        // Each findRequiredViewAsType both finds the view by id and checks its class; the quoted
        // description is only used in the error message.
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
        target.navLeft = Utils.findRequiredViewAsType(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
        target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
        target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
        target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
        target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
        target.tvTagFlowName = Utils.findRequiredViewAsType(source, R.id.tv_tag_flow_name, "field 'tvTagFlowName'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
        target.rlFlowName = Utils.findRequiredViewAsType(source, R.id.rl_flow_name, "field 'rlFlowName'", RelativeLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditTextWithScrollView.class);
        target.tvTagReplace = Utils.findRequiredViewAsType(source, R.id.tv_tag_replace, "field 'tvTagReplace'", TextView.class);
        target.cbReplace = Utils.findRequiredViewAsType(source, R.id.cb_replace, "field 'cbReplace'", SwitchButton.class);
        target.tvTagReplaceFile = Utils.findRequiredViewAsType(source, R.id.tv_tag_replace_file, "field 'tvTagReplaceFile'", TextView.class);
        target.tvReplaceFile = Utils.findRequiredViewAsType(source, R.id.tv_replace_file, "field 'tvReplaceFile'", TextView.class);
        target.rlReplaceFile = Utils.findRequiredViewAsType(source, R.id.rl_replace_file, "field 'rlReplaceFile'", RelativeLayout.class);
        target.llReplace = Utils.findRequiredViewAsType(source, R.id.ll_replace, "field 'llReplace'", LinearLayout.class);
        // Looked up once as a plain View, then cast for the field, so the same instance can also
        // receive the listener. The description names both uses for the error text.
        view = Utils.findRequiredView(source, R.id.rl_attach_target, "field 'mAttachLayout' and method 'onViewClicked'");
        target.mAttachLayout = Utils.castView(view, R.id.rl_attach_target, "field 'mAttachLayout'", RelativeLayout.class);
        // ButterKnife's debouncing listener collapses rapid repeat taps into one call.
        // onViewClicked receives the clicked view and switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvAttachSymbol = Utils.findRequiredViewAsType(source, R.id.tv_attach_target_symbol, "field 'mTvAttachSymbol'", TextView.class);
        target.mTvAttachTarget = Utils.findRequiredViewAsType(source, R.id.tv_attach_target, "field 'mTvAttachTarget'", TextView.class);
        // Same pattern for the OK button, whose click leads to submitSuggest through the same
        // onViewClicked switch.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }
}
