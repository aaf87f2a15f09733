/*
 * ButterKnife binding for `PerfectInfoActivity`. After the base class binds its own views, the
 * constructor assigns the seven view fields and routes clicks on `ivAver`, `llMan`, `llWoman` and
 * `llSubmit` to `onClick`.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;

public class PerfectInfoActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
    public PerfectInfoActivity_ViewBinding(PerfectInfoActivity target, View source) {
        // Base bindings come first, so inherited fields are set before these.
        super(target, source);
        View view;
        // For views that are both fields and click targets, one lookup serves both:
        // `findRequiredView` finds the view, `castView` checks its type, then the listener is
        // attached.
        view = Utils.findRequiredView(source, R.id.ivAver, "field 'ivAver' and method 'onClick'");
        target.ivAver = Utils.castView(view, R.id.ivAver, "field 'ivAver'", android.widget.ImageView.class);
        // `DebouncingOnClickListener` drops clicks that arrive while a previous click is still
        // pending before forwarding to `onClick`.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // `etName` and the two icons are plain fields with no click binding; the icons are
        // restyled from `onClick`.
        target.etName = Utils.findRequiredViewAsType(source, R.id.etName, "field 'etName'", android.widget.EditText.class);
        target.ivMan = Utils.findRequiredViewAsType(source, R.id.ivMan, "field 'ivMan'", android.widget.ImageView.class);
        view = Utils.findRequiredView(source, R.id.llMan, "field 'llMan' and method 'onClick'");
        target.llMan = Utils.castView(view, R.id.llMan, "field 'llMan'", android.widget.LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ivWoman = Utils.findRequiredViewAsType(source, R.id.ivWoman, "field 'ivWoman'", android.widget.ImageView.class);
        view = Utils.findRequiredView(source, R.id.llWoman, "field 'llWoman' and method 'onClick'");
        target.llWoman = Utils.castView(view, R.id.llWoman, "field 'llWoman'", android.widget.LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llSubmit, "field 'llSubmit' and method 'onClick'");
        target.llSubmit = Utils.castView(view, R.id.llSubmit, "field 'llSubmit'", android.widget.LinearLayout.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }
}
