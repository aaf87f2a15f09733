/*
 * Connects DepartRuleSelectActivity to its layout. The constructor looks up the search field,
 * cancel text, search bar, list, empty layout and confirm text into the activity's package-visible
 * fields. Each lookup throws if its id is missing. No click handlers are set here, because the
 * activity attaches its own listeners in initViews. unbind does nothing, so the fields keep their
 * views.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;

public class DepartRuleSelectActivity_ViewBinding implements Unbinder {
    public DepartRuleSelectActivity_ViewBinding(final DepartRuleSelectActivity target, View source) {
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'"
                        , DeView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'"
                , TextView.class);
        target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'"
                , LinearLayout.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'"
                , ListView.class);
        target.llSearchNoData = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llSearchNoData'"
                , LinearLayout.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
