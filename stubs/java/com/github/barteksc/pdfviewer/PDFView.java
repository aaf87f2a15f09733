// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer, not served; its
// native pdfium is not rebuilt): fromFile(..).enableSwipe(..).load() shows the document's pages one
// under the other in a scrolling list, each page rendered to a bitmap with the platform's
// android.graphics.pdf.PdfRenderer on a background thread. Where the file cannot be opened or the
// host cannot render, the view stays empty.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * This stub has no zoom, by pinch or by double tap, while the library's PDFView zooms with a pinch
 * and, by default, with a double tap.
 */
public class PDFView extends RelativeLayout {
    private static final String TAG = "PDFView";
    private static final long MAX_PAGE_PIXELS = 8L * 1024 * 1024;

    /** PdfRenderer is used from this one thread only. */
    private final ThreadPoolExecutor renderThread = new ThreadPoolExecutor(1, 1, 10,
            TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
    private final ListView pageList;
    private final PageAdapter adapter = new PageAdapter();
    private final LruCache<Integer, Bitmap> pageCache;
    private final Set<Integer> pendingPages = new HashSet<>();

    private boolean swipeEnabled = true;
    /** Changes with every load() and recycle(), so results of an older document are dropped. */
    private volatile int generation;
    /** Page sizes in PDF points of the shown document; touched on the main thread only. */
    private int[][] pageSizes = new int[0][];

    /** Owned by renderThread. */
    private PdfRenderer renderer;
    private ParcelFileDescriptor descriptor;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        renderThread.allowCoreThreadTimeOut(true);
        int cacheKb = (int) (Runtime.getRuntime().maxMemory() / 1024 / 8);
        pageCache = new LruCache<Integer, Bitmap>(cacheKb) {
            @Override
            protected int sizeOf(Integer key, Bitmap value) {
                return value.getByteCount() / 1024;
            }
        };
        pageList = new ListView(context);
        pageList.setDivider(null);
        pageList.setAdapter(adapter);
        pageList.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without swipe the pages do not scroll.
                return !swipeEnabled && event.getActionMasked() == MotionEvent.ACTION_MOVE;
            }
        });
        addView(pageList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageSizes.length;
    }

    /** Closes the document and empties the view. */
    public void recycle() {
        generation++;
        pageSizes = new int[0][];
        pendingPages.clear();
        pageCache.evictAll();
        adapter.notifyDataSetChanged();
        renderThread.execute(new Runnable() {
            @Override
            public void run() {
                closeRenderer();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void load(final File file) {
        recycle();
        final int loadGeneration = generation;
        renderThread.execute(new Runnable() {
            @Override
            public void run() {
                final int[][] sizes;
                try {
                    descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                    renderer = new PdfRenderer(descriptor);
                    sizes = new int[renderer.getPageCount()][];
                    for (int i = 0; i < sizes.length; i++) {
                        PdfRenderer.Page page = renderer.openPage(i);
                        sizes[i] = new int[]{page.getWidth(), page.getHeight()};
                        page.close();
                    }
                } catch (Throwable e) {
                    // A missing or broken file, or a host without PDF rendering: nothing is shown.
                    Log.w(TAG, "cannot open " + file, e);
                    // A failure is only logged here; the library can also pass load errors to an
                    // onError listener set on its Configurator, which this stub does not offer.
                    closeRenderer();
                    return;
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (loadGeneration == generation) {
                            pageSizes = sizes;
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private void closeRenderer() {
        try {
            if (renderer != null) {
                renderer.close();
            }
            if (descriptor != null) {
                descriptor.close();
            }
        } catch (Throwable e) {
            Log.w(TAG, "close", e);
        }
        renderer = null;
        descriptor = null;
    }

    /** Renders page index at the given pixel size on renderThread and shows it when done. */
    private void requestPage(final int index, final int width, final int height) {
        if (!pendingPages.add(index)) {
            return;
        }
        final int requestGeneration = generation;
        renderThread.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (renderer != null && requestGeneration == generation) {
                    try {
                        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        PdfRenderer.Page page = renderer.openPage(index);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        page.close();
                    } catch (Throwable e) {
                        Log.w(TAG, "cannot render page " + index, e);
                        bitmap = null;
                    }
                }
                final Bitmap rendered = bitmap;
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestGeneration != generation) {
                            return;
                        }
                        pendingPages.remove(index);
                        if (rendered != null) {
                            pageCache.put(index, rendered);
                            adapter.notifyDataSetChanged();
                        }
                    }
                });
            }
        });
    }

    private class PageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return pageSizes.length;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView pageView = (ImageView) convertView;
            if (pageView == null) {
                pageView = new ImageView(getContext());
                pageView.setScaleType(ImageView.ScaleType.FIT_XY);
                pageView.setBackgroundColor(Color.WHITE);
            }
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            if (width <= 0) {
                width = getResources().getDisplayMetrics().widthPixels;
            }
            int[] size = pageSizes[position];
            int height = Math.max(1, (int) ((long) width * size[1] / Math.max(1, size[0])));
            pageView.setLayoutParams(new AbsListView.LayoutParams(width, height));
            // A very tall page is rendered smaller and stretched, so its bitmap stays drawable.
            double shrink = Math.min(1, Math.sqrt((double) MAX_PAGE_PIXELS / ((long) width * height)));
            int renderWidth = Math.max(1, (int) (width * shrink));
            int renderHeight = Math.max(1, (int) (height * shrink));
            Bitmap bitmap = pageCache.get(position);
            pageView.setImageBitmap(bitmap);
            if (bitmap == null || bitmap.getWidth() != renderWidth) {
                requestPage(position, renderWidth, renderHeight);
            }
            return pageView;
        }
    }

    /** Settings of one document; load() shows it. */
    public class Configurator {
        private final File file;
        /**
         * Swipe is the only setting this stub's Configurator takes; the library's Configurator
         * also sets the pages to show, the default page, double-tap zoom, and the load,
         * page-change and error listeners.
         */
        private boolean enableSwipe = true;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public void load() {
            swipeEnabled = enableSwipe;
            PDFView.this.load(file);
        }
    }
}
