// Stand-in for Sketch's DisplayHelper (me.panpf:sketch, not served): one display being set up;
// commit() starts it. Call on the main thread.
package me.panpf.sketch.request;

import android.net.Uri;
import android.text.TextUtils;

import me.panpf.sketch.Sketch;
import me.panpf.sketch.SketchView;

public class DisplayHelper {
    private final Sketch sketch;
    private final String uri;
    private final SketchView sketchView;
    private final DisplayOptions displayOptions;

    public DisplayHelper(Sketch sketch, String uri, SketchView sketchView) {
        this.sketch = sketch;
        this.uri = uri;
        this.sketchView = sketchView;
        this.displayOptions = new DisplayOptions(sketchView.getOptions());
    }

    public DisplayHelper decodeGifImage() {
        displayOptions.setDecodeGifImage(true);
        return this;
    }

    /**
     * Cancels the view's earlier display, clears the view, reports onStarted and loads the image
     * in the background. Returns null when the uri is unusable (onError was then called).
     */
    public DisplayRequest commit() {
        DisplayListener listener = sketchView.getDisplayListener();
        DisplayRequest.cancelRunning(sketchView, CancelCause.BE_REPLACED);
        sketchView.setImageDrawable(null);
        if (listener != null) {
            listener.onStarted();
        }
        ErrorCause error = null;
        if (TextUtils.isEmpty(uri)) {
            error = ErrorCause.URI_INVALID;
        } else if (!isSupported(uri)) {
            error = ErrorCause.URI_NO_SUPPORT;
        }
        if (error != null) {
            if (listener != null) {
                listener.onError(error);
            }
            return null;
        }
        DisplayRequest request = new DisplayRequest(sketch.getContext(), uri, sketchView,
                displayOptions, listener, sketchView.getDownloadProgressListener());
        request.submit();
        return request;
    }

    private static boolean isSupported(String uri) {
        if (uri.startsWith("/")) {
            return true;
        }
        String scheme = Uri.parse(uri).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)
                || "file".equalsIgnoreCase(scheme) || "content".equalsIgnoreCase(scheme)
                || "android.resource".equalsIgnoreCase(scheme);
    }
}
