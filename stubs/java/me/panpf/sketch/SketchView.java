// Stand-in for Sketch's SketchView (me.panpf:sketch, not served): a view Sketch can display into.
package me.panpf.sketch;

import android.content.Context;
import android.graphics.drawable.Drawable;

import me.panpf.sketch.request.DisplayListener;
import me.panpf.sketch.request.DisplayOptions;
import me.panpf.sketch.request.DownloadProgressListener;

public interface SketchView {
    Context getContext();

    void setImageDrawable(Drawable drawable);

    DisplayOptions getOptions();

    DisplayListener getDisplayListener();

    DownloadProgressListener getDownloadProgressListener();
}
