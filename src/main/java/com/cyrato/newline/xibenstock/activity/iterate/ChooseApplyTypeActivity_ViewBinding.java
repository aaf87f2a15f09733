/*
 * Finds the list and empty-state views of ChooseApplyTypeActivity by id and assigns them to its
 * fields; a missing id fails, and unbind does nothing, so the fields keep their views.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class ChooseApplyTypeActivity_ViewBinding implements Unbinder {
    public ChooseApplyTypeActivity_ViewBinding(ChooseApplyTypeActivity target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.ll_no_data = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'll_no_data'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
