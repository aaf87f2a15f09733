/*
 * Binds six views of the journal management screen onto JournalManageActivity's package-visible
 * fields, the same fields its @BindView annotations name. The constructor needs the inflated
 * content view as source.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class JournalManageActivity_ViewBinding implements Unbinder {
    /**
     * Each lookup throws from ButterKnife when its id is missing under source, so the list, nav
     * views, refresh layout and title layout are all non-null once this returns.
     */
    public JournalManageActivity_ViewBinding(JournalManageActivity target, View source) {
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        target.navRight = Utils.findRequiredViewAsType(source, R.id.nav_right, "field 'navRight'", LinearLayout.class);
        target.navRightIv = Utils.findRequiredViewAsType(source, R.id.nav_right_iv, "field 'navRightIv'", ImageView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.nav_right_tv, "field 'mTvRight'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTitieLayout = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mTitieLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
