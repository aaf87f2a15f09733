/*
 * Connects MainIterateActivity to its layout. After the base binding runs, it finds the three tab
 * labels and three tab icons by id and assigns them to the activity's fields. It then gives the
 * three tab containers click listeners that forward to MainIterateActivity.click. Each lookup is
 * required, so a missing id makes binding fail rather than leaving a null field. The listeners
 * debounce, dropping rapid repeat taps.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;

public class MainIterateActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {

    public MainIterateActivity_ViewBinding(MainIterateActivity target, View view) {
        super(target, view);

        target.tv_work = Utils.findRequiredViewAsType(view, R.id.tv_work, "field 'tv_work'", TextView.class);
        target.tv_task = Utils.findRequiredViewAsType(view, R.id.tv_task, "field 'tv_task'", TextView.class);
        target.tv_flow = Utils.findRequiredViewAsType(view, R.id.tv_flow, "field 'tv_flow'", TextView.class);

        target.iv_work = Utils.findRequiredViewAsType(view, R.id.iv_work, "field 'iv_work'", ImageView.class);
        target.iv_task = Utils.findRequiredViewAsType(view, R.id.iv_task, "field 'iv_task'", ImageView.class);
        target.iv_flow = Utils.findRequiredViewAsType(view, R.id.iv_flow, "field 'iv_flow'", ImageView.class);

        // All three containers share one click method, which tells them apart by view id.
        View view3 = Utils.findRequiredView(view, R.id.ll_work, "method 'click'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        View view4 = Utils.findRequiredView(view, R.id.ll_task, "method 'click'");
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
        View view5 = Utils.findRequiredView(view, R.id.ll_flow, "method 'click'");
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.click(view);
            }
        });
    }
}
