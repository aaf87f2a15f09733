/*
 * Plays a video from the "url" intent extra in a VideoView, with the "title" extra as the screen
 * title; playback starts in initData on the view that ButterKnife bound in bindViews.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.net.Uri;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;

public class CommVideoViewActivity extends BaseActivity {

    @BindView(R.id.videoview)
    VideoView videoview;

    private String title = "";
    private String url = "";

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        setNavTitle(title);
        showNavLeft();
    }


    @Override
    public void bindViews() {
        setContentView(R.layout.activity_comm_video_view);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        videoview.setVideoURI(Uri.parse(url));
        videoview.start();
    }
}
