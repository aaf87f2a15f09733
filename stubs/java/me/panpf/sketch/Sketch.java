// Stand-in for Sketch (me.panpf:sketch, not served): Sketch.with(context).display(uri, view)
// .commit() loads an image from http(s), a file path, file://, content:// or android.resource://
// into the view, decoding it with BitmapFactory on a background thread.
package me.panpf.sketch;

import android.content.Context;

import me.panpf.sketch.request.DisplayHelper;

public class Sketch {
    private static volatile Sketch instance;

    private final Context context;

    private Sketch(Context context) {
        this.context = context.getApplicationContext();
    }

    public static Sketch with(Context context) {
        if (instance == null) {
            synchronized (Sketch.class) {
                if (instance == null) {
                    instance = new Sketch(context);
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /** A display of uri into sketchView; it starts with commit(). */
    public DisplayHelper display(String uri, SketchView sketchView) {
        return new DisplayHelper(this, uri, sketchView);
    }
}
