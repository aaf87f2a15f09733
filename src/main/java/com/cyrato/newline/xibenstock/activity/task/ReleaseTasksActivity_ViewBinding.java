/*
 * Binds the ReleaseTasksActivity layout's views to the activity's fields and sends taps on eight
 * views to its single click(View) method. The superclass constructor runs first, so the base
 * photo-activity bindings are in place before these. Each lookup is required: a missing id or a
 * view of another type makes the lookup throw, with the quoted description naming the field or
 * method involved. This means the layout and the field types must change together. Every listener
 * is a DebouncingOnClickListener, so a quick burst of taps reaches click only once.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;
import com.cyrato.newline.xibenstock.widgets.WarpLinearLayout;
import com.cyrato.newline.xibenstock.widgets.WiperSwitch;

public class ReleaseTasksActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {

    public ReleaseTasksActivity_ViewBinding(ReleaseTasksActivity target, View source) {
        super(target, source);

        target.wiper = Utils.findRequiredViewAsType(source, R.id.wiper, "field 'wiper'", WiperSwitch.class);
        target.gvFiles = Utils.findRequiredViewAsType(source, R.id.gv_files, "field 'gvFiles'", GridViewInScrollView.class);
        target.llEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_evaluate, "field 'llEvaluate'", LinearLayout.class);
        target.llIsBoss = Utils.findRequiredViewAsType(source, R.id.ll_is_boss, "field 'llIsBoss'", LinearLayout.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
        target.ratingScore = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'ratingScore'", RatingBar.class);
        target.tvDutyName = Utils.findRequiredViewAsType(source, R.id.tv_duty_name, "field 'tvDutyName'", TextView.class);
        target.wrap_ll = Utils.findRequiredViewAsType(source, R.id.wrap_ll, "field 'wrap_ll'", WarpLinearLayout.class);
        target.llEndTime = Utils.findRequiredViewAsType(source, R.id.ll_end_time, "field 'llEndTime'", LinearLayout.class);
        // One local variable is reused for each view that needs a listener, with or without a
        // field.
        View view;
        // The description names both the field and the method, so a lookup error points at both
        // uses of tv_left.
        view = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'click'");
        target.tvLeft = Utils.castView(view, R.id.tv_left, "field 'tvLeft'", TextView.class);
        // Each of the eight listeners hands the tapped view to the same target.click, so that
        // method gets the view and can tell the sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
        target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_sync_task, "field 'llSyncTask' and method 'click'");
        target.llSyncTask = Utils.castView(view, R.id.ll_sync_task, "field 'llSyncTask'", LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tvSync = Utils.findRequiredViewAsType(source, R.id.tv_sync, "field 'tvSync'", TextView.class);
        target.llDirectEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_direct_evaluate, "field 'llDirectEvaluate'", LinearLayout.class);
        // The divider is taken as a plain View with no cast, so any view type under that id is
        // accepted.
        target.line = Utils.findRequiredView(source, R.id.line, "field 'line'");
        // From here on the views get a listener but no field, so the activity keeps no reference
        // to iv_photo, iv_camera, iv_file, iv_voice or ll_time.
        view = Utils.findRequiredView(source, R.id.iv_photo, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_file, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // ll_time is the last click source. A new tappable view needs another block like this,
        // plus a matching view in the layout, or the required lookup throws.
        view = Utils.findRequiredView(source, R.id.ll_time, "method 'click'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }
}
