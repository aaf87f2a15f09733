/*
 * Wires UploadRecordActivity's fields and click handling to the inflated layout, after the base
 * binding has bound its own views. Each required view is looked up by id and cast to its field's
 * type, and the label string names the field or method in the error raised when the view is
 * missing. Four views send their clicks to the activity's click(View), which switches on the view
 * id.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.WiperSwitch;

public class UploadRecordActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding{
    public UploadRecordActivity_ViewBinding(UploadRecordActivity target, View source) {
        super(target, source);

        target.tvDept= Utils.findRequiredViewAsType(source, R.id.tv_dept, "field 'tvDept'",
                TextView.class);
        target.tvCatalog = Utils.findRequiredViewAsType(source, R.id.tv_catalog, "field 'tvCatalog'",
                TextView.class);
        target.rgPowerTitle = Utils.findRequiredViewAsType(source, R.id.rg_power_title, "field 'rgPowerTitle'",
                RadioGroup.class);
        target.wiper = Utils.findRequiredViewAsType(source, R.id.wiper, "field 'wiper'",
                WiperSwitch.class);
        target.wiperNotice = Utils.findRequiredViewAsType(source, R.id.wiper_notice, "field 'wiperNotice'",
                WiperSwitch.class);
        target.tvDocument = Utils.findRequiredViewAsType(source, R.id.tv_document, "field 'tvDocument'",
                TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'",
                EditText.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'",
                EditText.class);
        target.rbLeft = Utils.findRequiredViewAsType(source, R.id.rb_power_left, "field 'rbLeft'",
                RadioButton.class);

        // The replace row is both a bound field and a click target, so one lookup serves both and
        // the label names both.
        View view = Utils.findRequiredView(source, R.id.ll_document_replace, "field 'llDocumentReplace' and method 'click'");
        target.llDocumentReplace = Utils.castView(view, R.id.ll_document_replace, "field 'llDocumentReplace'",
                LinearLayout.class);
        // The debouncing listener drops a repeated click that arrives right after the first, so a
        // quick double tap reaches click(View) once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });

        // The other three views are looked up only for their clicks and are not stored in fields.
        view =Utils.findRequiredView(source, R.id.ll_catalogue, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });

        view=Utils.findRequiredView(source, R.id.tv_commit, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });

        view=Utils.findRequiredView(source, R.id.ll_dept, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View v) {
                target.click(v);
            }
        });

    }
}
