/*
 * Assigns the four view fields of CommPicViewActivity from the given root view by id, each checked
 * for presence and expected type by Utils.findRequiredViewAsType; unbind releases nothing.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

import me.panpf.sketch.SketchImageView;

public class CommPicViewActivity_ViewBinding implements Unbinder {
    public CommPicViewActivity_ViewBinding(CommPicViewActivity target, View source) {
        // The quoted string names the field in the error raised when the view is missing or of the
        // wrong type.
        target.photoView = Utils.findRequiredViewAsType(source, R.id.photo_view, "field 'photoView'", SketchImageView.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pb'", ProgressBar.class);
        target.common_title = Utils.findRequiredViewAsType(source, R.id.common_title, "field 'common_title'", LinearLayout.class);
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
    }

    @Override
    public void unbind() {
    }
}
