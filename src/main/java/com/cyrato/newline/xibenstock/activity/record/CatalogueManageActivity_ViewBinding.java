/*
 * Connects CatalogueManageActivity to its layout. The constructor looks up the list, the
 * empty-state layout and its text into the activity's package-visible fields, and routes clicks on
 * the nav_right_iv icon to target.click through a debouncing listener that drops quick repeat
 * taps. Each lookup throws if the id is missing from the layout. unbind does nothing, so the
 * fields keep their views.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.cyrato.newline.oa.R;

public class CatalogueManageActivity_ViewBinding implements Unbinder {
    public CatalogueManageActivity_ViewBinding(final CatalogueManageActivity target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'"
                        , SwipeMenuListView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'"
                , LinearLayout.class);
        target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'"
                , TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.nav_right_iv, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
