/*
 * Binds the views of a photo-taking screen onto a BaseTakePhotoActivity and routes their clicks to
 * its OnClick method. The constructor looks each id up in the source view once. The grid and
 * rating bar are only assigned to fields, and the five score labels are assigned and made
 * clickable. The photo, camera, file and voice views get a click listener but no field. Every
 * lookup tolerates an absent view, so one binding serves layouts that contain only some of these
 * ids.
 */
package com.cyrato.newline.xibenstock.base;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;

public class BaseTakePhotoActivity_ViewBinding implements Unbinder {

    /**
     * Must run after the layout is in source, since every lookup happens here once and later
     * layout changes are not seen.
     */
    public BaseTakePhotoActivity_ViewBinding(final BaseTakePhotoActivity target, View source) {
        target.mFilesGridView = Utils.findOptionalViewAsType(source, R.id.gv_files, "field 'mFilesGridView'", GridViewInScrollView.class);
        // The same View reference feeds both the typed field and the listener, so the field and
        // the clickable view are the same object.
        View score1 = source.findViewById(R.id.tv_score_1);
        target.mTvScore1 = Utils.castView(score1, R.id.tv_score_1, "field 'mTvScore1'", TextView.class);
        if (score1 != null) {
            // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap yields a
            // single OnClick call.
            score1.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // Each listener passes on the clicked view itself, so the shared OnClick can
                    // tell the nine sources apart by that view's id.
                    target.OnClick(v);
                }
            });
        }
        View score2 = source.findViewById(R.id.tv_score_2);
        target.mTvScore2 = Utils.castView(score2, R.id.tv_score_2, "field 'mTvScore2'", TextView.class);
        if (score2 != null) {
            score2.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        View score3 = source.findViewById(R.id.tv_score_3);
        target.mTvScore3 = Utils.castView(score3, R.id.tv_score_3, "field 'mTvScore3'", TextView.class);
        if (score3 != null) {
            score3.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        View score4 = source.findViewById(R.id.tv_score_4);
        target.mTvScore4 = Utils.castView(score4, R.id.tv_score_4, "field 'mTvScore4'", TextView.class);
        if (score4 != null) {
            score4.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        View score5 = source.findViewById(R.id.tv_score_5);
        target.mTvScore5 = Utils.castView(score5, R.id.tv_score_5, "field 'mTvScore5'", TextView.class);
        if (score5 != null) {
            score5.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        target.mRatingBar = Utils.findOptionalViewAsType(source, R.id.rating_score, "field 'mRatingBar'", RatingBar.class);
        // These four views get no field; they appear here only as click sources.
        View tv_photo = source.findViewById(R.id.iv_photo);
        if (tv_photo != null) {
            tv_photo.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        View tv_camera = source.findViewById(R.id.iv_camera);
        if (tv_camera != null) {
            tv_camera.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        View tv_file = source.findViewById(R.id.iv_file);
        if (tv_file != null) {
            tv_file.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
        View tv_voice = source.findViewById(R.id.iv_voice);
        if (tv_voice != null) {
            tv_voice.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.OnClick(v);
                }
            });
        }
    }

    /**
     * The body is empty, so the fields and listeners set in the constructor stay in place after
     * unbinding.
     */
    public void unbind() {
    }
}
