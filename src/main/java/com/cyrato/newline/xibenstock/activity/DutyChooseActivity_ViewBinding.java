/*
 * Connects DutyChooseActivity's @BindView fields to their views in the inflated layout. Each field
 * is looked up by id and cast to its declared type.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class DutyChooseActivity_ViewBinding implements Unbinder {
    public DutyChooseActivity_ViewBinding(DutyChooseActivity target, View source) {
        // A missing view or a wrong type fails here, and the quoted field description is used in
        // the error.
        target.lv_content = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lv_content'", ListView.class);
        target.layoutEmptyContent = Utils.findRequiredViewAsType(source, R.id.layout_empty_content, "field 'layoutEmptyContent'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
