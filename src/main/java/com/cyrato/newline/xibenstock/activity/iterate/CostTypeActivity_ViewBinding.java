/*
 * Assigns CostTypeActivity's single list view from the layout by id, failing if the id is absent;
 * unbind leaves the field untouched.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class CostTypeActivity_ViewBinding implements Unbinder {
    public CostTypeActivity_ViewBinding(CostTypeActivity target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    }

    @Override
    public void unbind() {

    }
}
