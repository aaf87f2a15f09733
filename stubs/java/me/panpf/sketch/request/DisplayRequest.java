// Stand-in for Sketch's DisplayRequest (me.panpf:sketch, not served): a running display. It fetches
// the image's bytes (over OkHttp 3 for http(s), else from the file or content resolver), decodes
// them with BitmapFactory (scaled down to at most twice the screen, turned by the EXIF orientation;
// an animated GIF through ImageDecoder where the platform has it and the options ask for GIFs) and
// shows the result in the view; the listeners hear of it on the main thread.
package me.panpf.sketch.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.Matrix;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import me.panpf.sketch.SketchView;
import me.panpf.sketch.decode.ImageAttrs;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DisplayRequest implements Runnable {
    private static final int THREADS = 3;
    private static final int MAX_TEXTURE_SIZE = 4096;
    private static final long PROGRESS_INTERVAL_MS = 100;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final OkHttpClient HTTP_CLIENT = new OkHttpClient();
    private static final ThreadPoolExecutor EXECUTOR = new ThreadPoolExecutor(THREADS, THREADS, 60,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    /** The display running for each view; used on the main thread only. */
    private static final Map<SketchView, DisplayRequest> RUNNING = new WeakHashMap<>();

    static {
        EXECUTOR.allowCoreThreadTimeOut(true);
    }

    private final Context context;
    private final String uri;
    private final SketchView sketchView;
    private final DisplayOptions options;
    private final DisplayListener displayListener;
    private final DownloadProgressListener progressListener;
    private volatile boolean canceled;
    private boolean finished;
    private Call call;

    DisplayRequest(Context context, String uri, SketchView sketchView, DisplayOptions options,
            DisplayListener displayListener, DownloadProgressListener progressListener) {
        this.context = context;
        this.uri = uri;
        this.sketchView = sketchView;
        this.options = options;
        this.displayListener = displayListener;
        this.progressListener = progressListener;
    }

    static void cancelRunning(SketchView sketchView, CancelCause cause) {
        DisplayRequest running = RUNNING.get(sketchView);
        if (running != null) {
            running.cancel(cause);
        }
    }

    public String getUri() {
        return uri;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Stops the display (main thread); the listener gets onCanceled. */
    public void cancel(CancelCause cause) {
        if (canceled || finished) {
            return;
        }
        Call running;
        synchronized (this) {
            canceled = true;
            running = call;
        }
        if (running != null) {
            running.cancel();
        }
        release();
        if (displayListener != null) {
            displayListener.onCanceled(cause);
        }
    }

    void submit() {
        RUNNING.put(sketchView, this);
        EXECUTOR.execute(this);
    }

    @Override
    public void run() {
        if (canceled) {
            return;
        }
        byte[] data;
        ImageFrom from;
        String scheme = Uri.parse(uri).getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            from = ImageFrom.NETWORK;
            try {
                data = download();
            } catch (IOException | RuntimeException e) {
                fail(ErrorCause.DOWNLOAD_EXCEPTION);
                return;
            }
        } else {
            from = ImageFrom.LOCAL;
            try {
                data = readLocal();
            } catch (IOException | RuntimeException e) {
                fail(ErrorCause.DECODE_FILE_IO_EXCEPTION);
                return;
            }
        }
        if (canceled) {
            return;
        }

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            fail(ErrorCause.DECODE_RESULT_BITMAP_INVALID);
            return;
        }
        int orientation = readExifOrientation(data);
        ImageAttrs attrs = new ImageAttrs(bounds.outMimeType, bounds.outWidth, bounds.outHeight,
                orientation);

        Drawable drawable = null;
        if (options.isDecodeGifImage() && "image/gif".equals(bounds.outMimeType)) {
            drawable = decodeAnimated(data);
        }
        if (drawable == null) {
            Bitmap bitmap = decodeBitmap(data, bounds.outWidth, bounds.outHeight, orientation);
            if (bitmap == null) {
                fail(ErrorCause.DECODE_RESULT_BITMAP_INVALID);
                return;
            }
            drawable = new BitmapDrawable(context.getResources(), bitmap);
        }
        complete(drawable, from, attrs);
    }

    private byte[] download() throws IOException {
        Call newCall = HTTP_CLIENT.newCall(new Request.Builder().url(uri).get().build());
        synchronized (this) {
            if (canceled) {
                throw new IOException("Canceled");
            }
            call = newCall;
        }
        Response response = newCall.execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            ResponseBody body = response.body();
            long total = body.contentLength();
            ByteArrayOutputStream out = new ByteArrayOutputStream(total > 0 ? (int) total : 32 * 1024);
            InputStream in = body.byteStream();
            byte[] buffer = new byte[8192];
            long lastReport = 0;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                long now = SystemClock.uptimeMillis();
                if (now - lastReport >= PROGRESS_INTERVAL_MS) {
                    lastReport = now;
                    reportProgress((int) total, out.size());
                }
            }
            reportProgress((int) total, out.size());
            return out.toByteArray();
        } finally {
            response.close();
        }
    }

    private byte[] readLocal() throws IOException {
        InputStream in;
        if (uri.startsWith("/")) {
            in = new FileInputStream(uri);
        } else if ("file".equalsIgnoreCase(Uri.parse(uri).getScheme())) {
            in = new FileInputStream(new File(Uri.parse(uri).getPath()));
        } else {
            in = context.getContentResolver().openInputStream(Uri.parse(uri));
            if (in == null) {
                throw new IOException("no content for " + uri);
            }
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static int readExifOrientation(byte[] data) {
        if (Build.VERSION.SDK_INT < 24) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
        try {
            return new ExifInterface(new ByteArrayInputStream(data)).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException | RuntimeException e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    private static Drawable decodeAnimated(byte[] data) {
        if (Build.VERSION.SDK_INT < 28) {
            return null;
        }
        try {
            return ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(data)));
        } catch (Throwable e) {
            // Falls back to the first frame through BitmapFactory.
            return null;
        }
    }

    private Bitmap decodeBitmap(byte[] data, int width, int height, int orientation) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int maxSide = Math.min(MAX_TEXTURE_SIZE,
                2 * Math.max(Math.max(metrics.widthPixels, metrics.heightPixels), 1));
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (width / decode.inSampleSize > maxSide || height / decode.inSampleSize > maxSide) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, decode);
        if (bitmap == null) {
            return null;
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                matrix, true);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    private void reportProgress(final int total, final int completed) {
        if (progressListener == null || canceled) {
            return;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (!canceled && !finished) {
                    progressListener.onUpdateDownloadProgress(total, completed);
                }
            }
        });
    }

    private void fail(final ErrorCause cause) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (canceled || finished) {
                    return;
                }
                release();
                if (displayListener != null) {
                    displayListener.onError(cause);
                }
            }
        });
    }

    private void complete(final Drawable drawable, final ImageFrom from, final ImageAttrs attrs) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (canceled || finished) {
                    return;
                }
                release();
                sketchView.setImageDrawable(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                if (displayListener != null) {
                    displayListener.onCompleted(drawable, from, attrs);
                }
            }
        });
    }

    /** Marks the display as over and forgets it as the view's running one (main thread). */
    private void release() {
        finished = true;
        if (RUNNING.get(sketchView) == this) {
            RUNNING.remove(sketchView);
        }
    }
}
