/*
 * Connects RemarkDialog's annotated fields and its click handler to the views found under a given
 * root view. The constructor looks up each id as a required view, casts it to the field's type and
 * stores it on the target. The send, attachment, cancel and close buttons also get a
 * DebouncingOnClickListener that forwards to onViewClicked, so one method tells them apart by id.
 * iv_close is given only a listener and no field, and unbind does nothing.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

public class RemarkDialog_ViewBinding implements Unbinder {
    /**
     * Each lookup is required: ButterKnife's Utils throws if an id is missing from source or the
     * view has the wrong type, and the description string names the field in that error. The
     * constructor must therefore run once the layout is in place.
     */
    public RemarkDialog_ViewBinding(RemarkDialog target, View source) {
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
        View view;
        // The same View is stored in the field and also given the listener, so a click on tvSend
        // reaches onViewClicked with its id.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
        // The debouncing listener ignores further clicks until the current one has been handled,
        // which limits repeated sends from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_task_check_send, "field 'tvTaskCheckSend' and method 'onViewClicked'");
        target.tvTaskCheckSend = Utils.castView(view, R.id.tv_task_check_send, "field 'tvTaskCheckSend'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_photo, "field 'ivPhoto' and method 'onViewClicked'");
        target.ivPhoto = Utils.castView(view, R.id.iv_photo, "field 'ivPhoto'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_camera, "field 'ivCamera' and method 'onViewClicked'");
        target.ivCamera = Utils.castView(view, R.id.iv_camera, "field 'ivCamera'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_file, "field 'ivFile' and method 'onViewClicked'");
        target.ivFile = Utils.castView(view, R.id.iv_file, "field 'ivFile'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_voice, "field 'iv_voice' and method 'onViewClicked'");
        target.iv_voice = Utils.castView(view, R.id.iv_voice, "field 'iv_voice'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.gvContentSubFile = Utils.findRequiredViewAsType(source, R.id.gv_content_sub_file, "field 'gvContentSubFile'", GridViewInScrollView.class);
        target.mJudgeLayout = Utils.findRequiredViewAsType(source, R.id.ll_judge, "field 'mJudgeLayout'", LinearLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", AppCompatSeekBar.class);
        target.mTv1 = Utils.findRequiredViewAsType(source, R.id.tv_level_1, "field 'mTv1'", TextView.class);
        target.mTv2 = Utils.findRequiredViewAsType(source, R.id.tv_level_2, "field 'mTv2'", TextView.class);
        target.mTv3 = Utils.findRequiredViewAsType(source, R.id.tv_level_3, "field 'mTv3'", TextView.class);
        target.mTv4 = Utils.findRequiredViewAsType(source, R.id.tv_level_4, "field 'mTv4'", TextView.class);
        target.mTv5 = Utils.findRequiredViewAsType(source, R.id.tv_level_5, "field 'mTv5'", TextView.class);
        // tvCancel is declared as a plain View, so it is assigned without a cast.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
        target.tvCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_close has no field, so it is looked up only to attach the click listener.
        view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * Empty: the target's fields and listeners stay set after unbind.
     */
    @Override
    public void unbind() {
    }
}
