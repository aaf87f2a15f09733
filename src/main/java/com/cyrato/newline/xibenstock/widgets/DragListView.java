/*
 * Lets the user drag a list row as a bitmap snapshot that follows the finger vertically, while a
 * DragItemListener decides what may move and applies each swap. A non-null dragBitmap marks a drag
 * in progress: a touch-down the listener accepts creates it, moves go through dragTo and
 * autoScroll, and lifting or cancelling the touch calls stopDrag. autoScroll reposts
 * autoScrollRunnable about every 15 ms, and each run replays dragTo with the last finger y, so
 * scrolling continues while the finger rests near an edge.
 */
package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;

public class DragListView extends ListView {

    private int downX;
    private int downY;
    private int touchX;
    private int touchY;
    private int touchOffsetY;

    private int topScrollBound; // 顶部滚动限制边界
    private int bottomScrollBound; // 底部滚动限制边界

    private int dragPosition; // 拖拽的位置
    private int lastDragPosition; // 上次拖拽的位置

    private View dragView; // 拖拽的布局
    private Bitmap dragBitmap; // 拖拽的图像

    private boolean dragItemHidden = false; // 拖拽项是否隐藏

    private DragItemListener dragItemListener; // 拖拽时项的各种动作监听器

    private Runnable autoScrollRunnable; // 自动滚动的 Runnable

    private long lastScrollTime; // 上次滚动时间

    private boolean scrollScheduled = false; // 是否已投递自动滚动

    private int touchSlop; // 认为是滑的最小距离

    private float lastRawY; // 最后触摸的 y 值，相对于本控件

    public DragListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // 如果是 API 11+，使用软件绘制层
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // Used by autoScroll: the finger must have moved this far from the down point toward an
        // edge before scrolling starts, so a drag begun inside an edge band does not scroll at
        // once.
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

        // 拖拽期间由 autoScroll 反复投递，每次执行时继续拖拽并滚动
        autoScrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Cleared first so that the autoScroll reached through dragTo can post the next
                // run.
                scrollScheduled = false;
                if (dragBitmap != null) {
                    lastScrollTime = System.currentTimeMillis();
                    dragTo((int) lastRawY);
                    invalidate();
                }
            }
        };
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // 顶部和底部 80dp 内为自动滚动区域
        topScrollBound = dpToPx(getContext(), 80);
        // At density 2 each band is 160 px, so in a 1000 px tall list the lower band starts at
        // 840.
        bottomScrollBound = h - topScrollBound;
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                downX = x;
                downY = y;
                // Ends any drag left from an earlier gesture; with none active it only cancels
                // pending scroll runs.
                stopDrag();
                int position = pointToPosition(x, y);
                if (position == INVALID_POSITION) {
                    return super.dispatchTouchEvent(ev);
                }
                dragPosition = position;
                lastDragPosition = position;
                ViewGroup dragItem = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
                if (dragItem != null && dragItemListener != null && dragItemListener.canStartDrag(dragItem, x, y)) {
                    // Keeps the grabbed point fixed on the snapshot: touching y 130 on a row whose
                    // top is 100 gives 30, and the bitmap is then drawn at touchY - 30.
                    touchOffsetY = y - dragItem.getTop();
                    dragItemListener.onPrepareDrag(dragItem); // 进行拖拽前的准备工作
                    dragItem.setDrawingCacheEnabled(true);
                    // Copied before the drawing cache is disabled again, so the snapshot outlives
                    // the cache.
                    dragBitmap = Bitmap.createBitmap(dragItem.getDrawingCache());
                    dragItem.setDrawingCacheEnabled(false);
                    Bitmap bitmap = dragBitmap;
                    // The listener may change the snapshot in place or return a replacement.
                    bitmap = dragItemListener.processDragBitmap(dragItem, bitmap);
                    dragBitmap = (bitmap != null) ? bitmap : dragBitmap;
                    dragItemHidden = false;
                    touchX = downX;
                    touchY = downY;
                    dragView = dragItem; // 记录下拖动布局对象
                    invalidate();
                    // Consuming the down without calling super keeps the list and the row from
                    // starting their own scroll or click for this gesture.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (dragBitmap != null) {
                    touchX = (int) ev.getX();
                    touchY = (int) ev.getY();
                    stopDrag();
                    invalidate();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragBitmap != null) {
                    // 隐藏指定 position 的项
                    if (!dragItemHidden) {
                        // Hidden on the first move rather than on the down, so a tap without
                        // movement leaves the row visible.
                        dragItemListener.onHideItem(dragPosition, dragView);
                        dragItemHidden = true;
                    }
                    // 处理拖拽
                    y = (int) ev.getY();
                    // A finger at -40 counts as 0, which lies in the top band and can start
                    // scrolling upward.
                    if (y < 0) {
                        y = 0;
                    } else if (y > getHeight()) {
                        y = getHeight();
                    }
                    lastRawY = y;
                    dragTo(y);
                    touchY = y;
                    touchX = (int) ev.getX();
                    invalidate();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn over the children and always at x 0, so the snapshot tracks only vertical
        // movement.
        if (dragBitmap != null && !dragBitmap.isRecycled()) {
            canvas.drawBitmap(dragBitmap, 0, touchY - touchOffsetY, null);
        }
    }

    /**
     * Steps one position at a time from lastDragPosition to the row under the horizontal centre at
     * y, so a quick jump becomes single swaps: from 3 to 5 it visits 3 (no change), 4 (swap 3 and
     * 4) and 5 (swap 4 and 5), if the listener allows each. A point on no row skips reordering and
     * only scrolls.
     */
    public void dragTo(int y) {
        int targetPosition = pointToPosition(getWidth() / 2, y);

        if (targetPosition == INVALID_POSITION) {
            autoScroll(y);
            return;
        }

        int delta = (lastDragPosition > targetPosition) ? -1 : 1; // 确定变换的增量
        for (int i = lastDragPosition; (delta > 0) ? i <= targetPosition : i >= targetPosition; i += delta) {
            if (i - getFirstVisiblePosition() >= getChildCount() || i - getFirstVisiblePosition() < 0) {
                continue;
            }

            int top = getChildAt(i - getFirstVisiblePosition()).getTop();
            int secondPosition = pointToPosition(0, top);
            if (secondPosition != INVALID_POSITION) {
                dragPosition = secondPosition;
            }
            // Clamps to the first item when the top lies above the first visible child, or to the
            // last adapter item when it lies below the last visible one.
            if (top < getChildAt(0).getTop()) {
                dragPosition = 0;
            } else if (top > getChildAt(getChildCount() - 1).getBottom()) {
                dragPosition = getAdapter().getCount() - 1;
            }
            reorderItem(top);
        }
        autoScroll(y);
    }

    /**
     * Swaps only when the position changed and the listener agrees; lastDragPosition then advances
     * so the next step compares from there, while a refused swap leaves it in place. The adapter
     * itself is never changed here.
     */
    private void reorderItem(int y) {
        if (dragPosition != lastDragPosition && dragItemListener != null && dragItemListener.canSwap(lastDragPosition, dragPosition)) {
            View prevDragView = dragView;
            dragView = getChildAt(dragPosition - getFirstVisiblePosition());
            dragItemListener.onItemSwapped(lastDragPosition, dragPosition, prevDragView, dragView);
            lastDragPosition = dragPosition;
        }
    }

    /**
     * The speed is 6 dp per run; setSelectionFromTop shifts the dragged row's top by it, down in
     * the top band to reveal earlier rows and up in the bottom band. At density 2 a row top of 50
     * becomes 62.
     */
    public void autoScroll(int y) {
        int dragSpeed = 0;

        if (y < topScrollBound) {
            if (y <= downY - touchSlop) {
                dragSpeed = dpToPx(getContext(), 6);
            }
        } else if (y > bottomScrollBound) {
            if (y >= downY + touchSlop) {
                dragSpeed = -dpToPx(getContext(), 6);
            }
        }

        if (dragSpeed != 0) {
            View dragChildAtScreen = getChildAt(dragPosition - getFirstVisiblePosition());
            if (dragChildAtScreen != null) {
                int top = dragChildAtScreen.getTop() + dragSpeed;
                setSelectionFromTop(dragPosition, top);

                if (!scrollScheduled) {
                    scrollScheduled = true;
                    long curTime = System.currentTimeMillis();
                    long timeSinceLastScroll = curTime - lastScrollTime;
                    // Aims for about 15 ms between runs: 4 ms after the last run gives 11 ms, and
                    // more than 15 ms gives 15.
                    long delay = (timeSinceLastScroll > 15) ? 15 : 15 - timeSinceLastScroll;
                    postDelayed(autoScrollRunnable, delay);
                }
            }
        }
    }

    /**
     * Rounds half up: 6 dp at density 1.75 is 10.5 + 0.5, so 11 px.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * The bitmap is nulled right after recycling because dispatchDraw and the runnable test it.
     * onDrop gets the row now at dragPosition, the snapshot's top edge and the last touch point.
     */
    public void stopDrag() {
        if (dragBitmap != null) {
            dragBitmap.recycle();
            dragBitmap = null;
            if (dragItemListener != null) {
                dragItemListener.onDrop(dragPosition, dragView, touchY - touchOffsetY, touchX, touchY);
            }
        }
        if (dragView != null) {
            dragView = null;
        }
        scrollScheduled = false;
        removeCallbacks(autoScrollRunnable);
    }

    public void setDragItemListener(DragItemListener listener) {
        this.dragItemListener = listener;
    }

    public DragItemListener getDragListener() {
        return dragItemListener;
    }

    /**
     * The view never touches the adapter; reordering happens only through these callbacks. In
     * canSwap and onItemSwapped, one is the position the row left and two is where it went.
     */
    public interface DragItemListener {
        boolean canSwap(int one, int two);
        boolean canStartDrag(View dragItem, int x, int y);
        void onPrepareDrag(View dragItem);
        Bitmap processDragBitmap(View dragItem, Bitmap bitmap);
        void onItemSwapped(int one, int two, View oneView, View twoView);
        void onHideItem(final int position, final View dragItem);
        void onDrop(int position, View dragItem, int top, int touchX, int touchY);
    }

    /**
     * Shows the row left behind and hides the row under the finger, which the floating snapshot
     * stands in for; the permission and bitmap callbacks stay abstract.
     */
    public static abstract class DragItemListener2 implements DragItemListener {
        @Override
        public void onItemSwapped(int one, int two, View oneView, View twoView) {
            if (oneView != null) {
                // For one 5 and two 4, yOffset is minus the row height, so row 5 slides down into
                // place from one row higher over 200 ms.
                int yOffset = (one > two) ? -oneView.getHeight() : oneView.getHeight();
                TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, yOffset, 0);
                translateAnimation.setDuration(200);
                oneView.clearAnimation();
                oneView.startAnimation(translateAnimation);
                oneView.setVisibility(View.VISIBLE);
            }
            if (twoView != null) {
                twoView.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onHideItem(int position, View dragItem) {
            if (dragItem != null) {
                dragItem.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onDrop(int position, View dragItem, int top, int touchX, int touchY) {
            if (dragItem != null) {
                dragItem.setVisibility(View.VISIBLE);
            }
            // Fades in only when released more than a fifth of the row height away: for a 100 px
            // row the threshold is 20, so a drop 25 px off fades from half opacity.
            if (dragItem != null && Math.abs(top - dragItem.getTop()) > dragItem.getHeight() / 5) {
                AlphaAnimation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);
                alphaAnimation.setDuration(150);
                dragItem.clearAnimation();
                dragItem.startAnimation(alphaAnimation);
            }
        }
    }
}
