/*
 * Binds EvaluateCollectActivity's list and empty-state panel by resource id into its
 * package-visible fields, each checked for presence and type. unbind is empty, so the fields keep
 * their views.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class EvaluateCollectActivity_ViewBinding implements Unbinder {
    public EvaluateCollectActivity_ViewBinding(EvaluateCollectActivity target, View source) {
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
        target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
