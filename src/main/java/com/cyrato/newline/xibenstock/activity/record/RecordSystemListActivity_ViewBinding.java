/*
 * Fills the activity's view fields by looking up each id in source and casting it to the field's
 * type; findRequiredViewAsType throws when an id is missing from the layout or the view has
 * another type.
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

public class RecordSystemListActivity_ViewBinding implements Unbinder {
    public RecordSystemListActivity_ViewBinding(RecordSystemListActivity target, View source) {
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", DeView.class);
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.llSearchBar = Utils.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'llSearchBar'", LinearLayout.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListView.class);
        target.llSearchNoData = Utils.findRequiredViewAsType(source, R.id.ll_search_no_data, "field 'llSearchNoData'", LinearLayout.class);
        target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    }

    /**
     * Nothing is cleared here, so the activity's fields keep their views after unbinding.
     */
    @Override
    public void unbind() {
    }
}
