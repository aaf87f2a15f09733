/*
 * ButterKnife-style binding for the review screen. It first lets the base-class binding bind its
 * own fields, then finds each required view by id in source and assigns it to the matching
 * activity field. A lookup fails if a view is missing or has the wrong type. The confirm button is
 * also given a debounced click listener that forwards to the activity's OnClick.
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
import com.cyrato.newline.xibenstock.widgets.RatingBar;
import com.cyrato.newline.xibenstock.widgets.WarpLinearLayout;

public class RulesReviewActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {

    public RulesReviewActivity_ViewBinding(RulesReviewActivity target, View source) {
        // Binds the base class's views before this screen's own.
        super(target, source);

        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
        target.navLeft = Utils.findRequiredViewAsType(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
        target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
        target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
        target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
        target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        // Fetched as a plain View first because the same view is both stored in a field and given
        // the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'OnClick'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        // ButterKnife's debouncing listener drops clicks that arrive in quick succession, which
        // keeps a double tap from calling OnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // These four views back the rating switch, labels, bar and evaluation panel that initViews
        // wires up.
        target.cbEnableRating = Utils.findRequiredViewAsType(source, R.id.cb_enable_rating, "field 'cbEnableRating'", SwitchButton.class);
        target.wrapLl = Utils.findRequiredViewAsType(source, R.id.wrap_ll, "field 'wrapLl'", WarpLinearLayout.class);
        target.ratingScore = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'ratingScore'", RatingBar.class);
        target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
    }
}
