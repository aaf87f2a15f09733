/*
 * Connects ModifyDepartmentActivity's @BindView fields and its @OnClick handler to views found
 * under the given root. Each required view is looked up by id and cast to its field's type. The
 * four clickable views (certifier label, member row, add-duty row and finish button) each get a
 * DebouncingOnClickListener that forwards to target.click, which then switches on the view id.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class ModifyDepartmentActivity_ViewBinding implements Unbinder {

    /**
     * The layout must already be inflated, because each lookup is required and fails with the
     * given description string if the id is not found under source.
     */
    public ModifyDepartmentActivity_ViewBinding(final ModifyDepartmentActivity target, View source) {


        target.swipe = (NoScrollListView) Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", NoScrollListView.class);

        target.scrollView = (ScrollView) Utils.findRequiredViewAsType(source, com.jph.takephoto.R.id.scrollView, "field 'scrollView'", ScrollView.class);

        View view;
        // This view is both a bound field and a click source, so it is looked up once and then
        // cast with castView.
        view = Utils.findRequiredView(source, R.id.tv_certigier, "field 'tvCertigier' and method 'click'");

        target.tvCertigier = (TextView) Utils.castView(view, R.id.tv_certigier, "field 'tvCertigier'", TextView.class);


        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.click(v);
            }
        });

        target.etDeptname = (EditText) Utils.findRequiredViewAsType(source, R.id.et_deptname, "field 'etDeptname'", EditText.class);

        View view1;
        view1 = Utils.findRequiredView(source, R.id.ll_member, "field 'llMember' and method 'click'");

        target.llMember = (LinearLayout) Utils.castView(view1, R.id.ll_member, "field 'llMember'", LinearLayout.class);


        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.click(v);
            }
        });

        target.ivMember = (ImageView) Utils.findRequiredViewAsType(source, R.id.iv_member, "field 'ivMember'", ImageView.class);

        target.tvMember = (TextView) Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);

        target.mCB = (CheckBox) Utils.findRequiredViewAsType(source, R.id.cb, "field 'mCB'", CheckBox.class);

        View view2;
        // The add-duty row and the finish button are only click sources with no field, so they are
        // looked up but never cast.
        view2 = Utils.findRequiredView(source, R.id.ll_add_department_duty, "method 'click'");


        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.click(v);
            }
        });

        View view3;
        view3 = Utils.findRequiredView(source, R.id.tv_finish, "method 'click'");


        // Debouncing drops a second click posted before the first is handled, which limits
        // duplicate submissions from a quick double tap on finish.
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {

                target.click(v);
            }
        });
    }

    @Override
    public void unbind() {
    }


}
