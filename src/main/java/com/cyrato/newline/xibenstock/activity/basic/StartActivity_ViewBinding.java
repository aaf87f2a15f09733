/*
 * Hands StartActivity its two @BindView views, looked up by id in the inflated layout.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class StartActivity_ViewBinding implements Unbinder {
    /**
     * findRequiredViewAsType fails if either id is missing or of the wrong type; unbind leaves
     * both fields set.
     */
    public StartActivity_ViewBinding(StartActivity target, View source) {
        target.adIv = Utils.findRequiredViewAsType(source, R.id.ad_iv, "field 'adIv'", ImageView.class);
        target.skipTv = Utils.findRequiredViewAsType(source, R.id.skip_tv, "field 'skipTv'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
