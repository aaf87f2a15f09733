/*
 * Looks up FeeDetailActivity's views in the source view and assigns them to its fields. It also
 * routes clicks on the category row and the OK button to onViewClicked, which tells them apart by
 * view id. A lookup fails if an id is missing from the layout or a view has a different type than
 * its field. target is final because the anonymous click listeners capture it.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class FeeDetailActivity_ViewBinding implements Unbinder
{
    public FeeDetailActivity_ViewBinding(final FeeDetailActivity target, View source)
    {
        target.tvFillStatusBar = Utils.findRequiredViewAsType(source, R.id.tv_fill_status_bar, "field 'tvFillStatusBar'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivNewMsg = Utils.findRequiredViewAsType(source, R.id.iv_new_msg, "field 'ivNewMsg'", ImageView.class);
        target.navLeft = Utils.findRequiredViewAsType(source, R.id.nav_left, "field 'navLeft'", RelativeLayout.class);
        target.navTitle = Utils.findRequiredViewAsType(source, R.id.nav_title, "field 'navTitle'", TextView.class);
        target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'", TextView.class);
        target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
        target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
        target.commonTitle = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'commonTitle'", LinearLayout.class);
        target.tvTagStartDepart = Utils.findRequiredViewAsType(source, R.id.tv_tag_start_depart, "field 'tvTagStartDepart'", TextView.class);
        target.tvFeeCategory = Utils.findRequiredViewAsType(source, R.id.tv_fee_category, "field 'tvFeeCategory'", TextView.class);
        // The row is fetched once as a plain View, cast for the field, and given the click
        // listener on that same instance.
        View feeCateView = Utils.findRequiredView(source, R.id.rl_fee_cate, "field 'rlFeeCate' and method 'onViewClicked'");
        target.rlFeeCate = Utils.castView(feeCateView, R.id.rl_fee_cate, "field 'rlFeeCate'", RelativeLayout.class);
        // DebouncingOnClickListener ignores a click that arrives before it has re-enabled itself,
        // so a quick double tap does not open two pickers.
        feeCateView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                // onViewClicked switches on the view id, so both listeners can share one handler.
                target.onViewClicked(v);
            }
        });
        target.tvTagMoney = Utils.findRequiredViewAsType(source, R.id.tv_tag_money, "field 'tvTagMoney'", TextView.class);
        target.tMoney = Utils.findRequiredViewAsType(source, R.id.t_money, "field 'tMoney'", EditText.class);
        target.rlMoney = Utils.findRequiredViewAsType(source, R.id.rl_money, "field 'rlMoney'", RelativeLayout.class);
        target.tvTagInvoice = Utils.findRequiredViewAsType(source, R.id.tv_tag_invoice, "field 'tvTagInvoice'", TextView.class);
        target.tInvoice = Utils.findRequiredViewAsType(source, R.id.t_invoice, "field 'tInvoice'", EditText.class);
        target.rlInvoice = Utils.findRequiredViewAsType(source, R.id.rl_invoice, "field 'rlInvoice'", RelativeLayout.class);
        // The OK button uses the same pattern, so a double tap does not post two FeeEvents.
        View okView = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
        target.tvOk = Utils.castView(okView, R.id.tv_ok, "field 'tvOk'", TextView.class);
        okView.setOnClickListener(new DebouncingOnClickListener()
        {
            @Override
            public void doClick(View v)
            {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
