/*
 * Assigns the video view field of CommVideoViewActivity from the root view, failing if the id is
 * missing or of another type; unbind releases nothing.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.view.View;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class CommVideoViewActivity_ViewBinding implements Unbinder {
    public CommVideoViewActivity_ViewBinding(CommVideoViewActivity target, View source) {
        target.videoview = Utils.findRequiredViewAsType(source, R.id.videoview, "field 'videoview'", VideoView.class);
    }

    @Override
    public void unbind() {
    }
}
