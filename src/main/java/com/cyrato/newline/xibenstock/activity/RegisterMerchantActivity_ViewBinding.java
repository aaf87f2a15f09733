/*
 * Wires RegisterMerchantActivity's views and clicks after the base class binding runs first. The
 * image view is stored in a field and also forwards taps to click. The two text fields are looked
 * up by id and type-checked. The submit button has no field and only forwards taps to click. The
 * required-view lookups throw when an id is absent from source, and the debouncing listeners
 * ignore rapid repeated taps.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;

public class RegisterMerchantActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {

    public RegisterMerchantActivity_ViewBinding(final RegisterMerchantActivity target, View source) {
        super(target, source);
        View view;
        // The same view serves as the ivChoosePhoto field and as a click source, so the
        // description names both the field and the method.
        view = Utils.findRequiredView(source, R.id.iv_choose_photo, "field 'ivChoosePhoto' and method 'click'");
        target.ivChoosePhoto = Utils.castView(view, R.id.iv_choose_photo, "field 'ivChoosePhoto'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.etShortName = Utils.findRequiredViewAsType(source, R.id.et_shortname, "field 'etShortName'", EditText.class);
        target.etFullName = Utils.findRequiredViewAsType(source, R.id.et_fullname, "field 'etFullName'", EditText.class);
        // The submit button is never stored, so only its click is wired.
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }
}
