/*
 * Looks up the four views of DepartmentFlowManagerAddAuthorizerActivity in the source view and
 * assigns them to its fields. Each lookup fails if the layout lacks the id or the view has a
 * different type, so the layout must contain all four ids.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class DepartmentFlowManagerAddAuthorizerActivity_ViewBinding implements Unbinder
{
    public DepartmentFlowManagerAddAuthorizerActivity_ViewBinding(DepartmentFlowManagerAddAuthorizerActivity target, View source)
    {
        // Each lookup names its field so that a failure identifies which view is missing.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", NoScrollListView.class);
        target.llMember = Utils.findRequiredViewAsType(source, R.id.ll_member, "field 'llMember'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
