/*
 * ButterKnife view binding for `MonthScoreActivity`. The constructor looks up each of the nine
 * annotated views in `source` by id and assigns it to the matching field, so those fields are
 * ready once `ButterKnife.bind` returns.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class MonthScoreActivity_ViewBinding implements Unbinder {
    @Override
    public void unbind() {

    }

    public MonthScoreActivity_ViewBinding(MonthScoreActivity target, View source) {
        // `findRequiredViewAsType` throws an exception naming the field when the id is absent or
        // the view has the wrong type, so layout mismatches surface at bind time rather than as
        // later nulls.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", android.widget.ImageView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", android.widget.TextView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", android.widget.ListView.class);
        target.navRightTv = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'navRightTv'", android.widget.TextView.class);
        target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", android.widget.ImageView.class);
        target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", android.widget.LinearLayout.class);
        target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmptyLayout'", android.widget.LinearLayout.class);
        target.mHeaderLayout = Utils.findRequiredViewAsType(source, R.id.rl_header, "field 'mHeaderLayout'", android.widget.RelativeLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", com.scwang.smartrefresh.layout.SmartRefreshLayout.class);
    }
}
