/*
 * Lets the user long-press a grid item, drag a translucent enlarged snapshot of it in an overlay
 * window, and drop it at a new slot. ACTION_DOWN records the touch point and installs the
 * long-click listener; the long click hides the item and creates the overlay; ACTION_MOVE moves
 * the overlay and, when the finger reaches a new cell, slides the cells in between one step toward
 * the drag origin. When the animation of the hovered cell ends, the adapter's reorder moves the
 * data. The adapter must be a ReorderAdapter whose items are FileBean; items of type "ADD" cannot
 * be dragged.
 */
package com.cyrato.newline.xibenstock.widgets.draggridviewscroll;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.cyrato.newline.xibenstock.bean.FileBean;

/**
 * 描述: 可拖动排序的gridview
 */

public class DragGridView extends GridView {

    /**
     * Overlay window showing the dragged item's snapshot. It is added in createDragView and
     * removed on ACTION_UP or ACTION_CANCEL.
     */
    private ImageView dragView;
    /**
     * Layout of the overlay window; its x and y are rewritten on every move and pushed through
     * updateViewLayout.
     */
    private WindowManager.LayoutParams dragParams;
    /**
     * touchOffset converts grid-local coordinates to screen coordinates; dragOffset is the
     * distance from the press point to the item's top-left corner, so the grab point stays under
     * the finger.
     */
    private int touchOffsetX, touchOffsetY, dragOffsetX, dragOffsetY;//偏移量
    private boolean dragging = false;// 是否拖动标识
    /**
     * dragPosition is the data index of the dragged item and follows it after each reorder; only
     * hoverPosition starts at -1.
     */
    private int dragPosition, hoverPosition = -1;// 拖动的position, 悬浮点的position
    /**
     * Set while a cell slide runs; moves then skip hover handling so a reorder is not started on
     * top of another.
     */
    private boolean animating = false;// 是否正在执行动画

    /**
     * Last cell that triggered slides; a new slide batch starts only when the hovered cell differs
     * from it. Reset to -1 on release.
     */
    private int lastHoverPosition = -1;
    /**
     * 按下的位置
     */
    private int downX, downY;
    /**
     * WindowManager管理器.
     */
    private WindowManager windowManager;

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWindowManager();
    }

    /**
     * 获得拖动View的快照Bitmap
     *
     * @param position
     * @return
     */
    private Bitmap getItemBitmap(int position) {
        // Converts an adapter position to a child index, since children exist only for visible
        // rows.
        ViewGroup itemGroup = (ViewGroup) getChildAt(position - getFirstVisiblePosition());
        // Drops any stale cache so the snapshot shows the item's current content.
        itemGroup.destroyDrawingCache();
        itemGroup.setDrawingCacheEnabled(true);
        // Copies the cache into a separate bitmap.
        Bitmap drawingCache = Bitmap.createBitmap(itemGroup.getDrawingCache());
        return drawingCache;
    }

    /**
     * 实例化WindowManager.
     */
    private void initWindowManager() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /**
     * 根据bitmap来创建ImageView
     *
     * @param bmp
     * @param x
     * @param y
     */
    private ImageView createDragView(Bitmap bmp, float x, float y) {
        // dragView的驱动布局
        dragParams = new WindowManager.LayoutParams();
        // With top-start gravity, x and y are offsets from the screen's top-left corner, which is
        // why the callers pass raw screen coordinates.
        dragParams.gravity = Gravity.TOP | Gravity.START;// 引导Gravity在上面， 左边是起点Gravity
        dragParams.x = (int) x;// 为坐标系统分配x,y
        dragParams.y = (int) y;
        dragParams.alpha = 0.5f; // 透明度
        // The overlay is 20% larger than the item, e.g. a 100 by 80 px cell gives a 120 by 96 px
        // window.
        dragParams.width = (int) (bmp.getWidth() * 1.2f);// 为dragView分配
        dragParams.height = (int) (bmp.getHeight() * 1.2f);



        // The overlay takes no touches or focus, so the move events keep reaching this grid.
        dragParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE// 不需被点击， 不需触碰焦点
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

        dragParams.format = PixelFormat.TRANSLUCENT;// 透明样式
        dragParams.windowAnimations = 0;// 窗口出现或消失时显示的动画，设置为0,不显示动画

        // The returned view is kept in dragView and must be removed from the WindowManager on
        // release.
        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bmp);
        // 创建dragView并显示
        windowManager.addView(iv, dragParams);
        return iv;
    }

    /**
     * 对GridView的每行每列中个item进行动画
     *
     * @param itemView
     * @param startPosition
     * @param endPosition
     * @param reorder
     */
    private void animateItemMove(final View itemView, int startPosition,
                                 int endPosition, final boolean reorder) {

        // Converts positions to row and column, e.g. with 4 columns position 5 is row 1, column 1
        // and position 4 is row 1, column 0, so the X shift is -1 times (width + horizontal
        // spacing) and the Y shift is 0.
        int itemHeight = itemView.getHeight();
        int itemWidth = itemView.getWidth();
        // 获得每行有几个子View
        int numColumns = getNumColumns();
        // 动画起始点是目标View的Top, Left
        int moveFromY = startPosition / numColumns;
        int moveFromX = startPosition % numColumns;

        int moveToY = endPosition / numColumns;
        int moveToX = endPosition % numColumns;

        // 由一个XY坐标到另一个XY坐标的动画
        TranslateAnimation animation = new TranslateAnimation(
                0, (moveToX - moveFromX)
                * (itemWidth + getHorizontalSpacing()),
                0, (moveToY - moveFromY)
                * (itemHeight + getVerticalSpacing()));
        // The translation is not kept after the animation ends; the reorder and data refresh then
        // rebind the cells to their new content.
        animation.setDuration(300);
        itemView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            public void onAnimationRepeat(Animation animation) {
            }

            // Only the hovered cell's animation carries reorder=true, so the data is moved once
            // per batch and animating is cleared only there.
            public void onAnimationEnd(Animation animation) {
                if (reorder) {
                    getChildAt(dragPosition).setVisibility(View.VISIBLE);
                    ((ReorderAdapter) getAdapter()).reorder(dragPosition, hoverPosition);
                    // The dragged item now sits at the hovered index, so later hovers are measured
                    // from there.
                    dragPosition = hoverPosition;
                    animating = false;
                }
            }
        });
    }

    private void setLongItemClick(MotionEvent event) {
        // Raw minus local coordinates gives the grid's on-screen origin.
        touchOffsetX = (int) (event.getRawX() - event.getX());
        touchOffsetY = (int) (event.getRawY() - event.getY());

        setOnItemLongClickListener(new OnItemLongClickListener() {
            // 处理长按事件
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                // 得到FileBean, 执行长按动作, type为ADD无法执行拖动动作
                FileBean fb = (FileBean) parent.getItemAtPosition(position);
                // Returning true consumes the long press without starting a drag.
                if (fb.type.equals("ADD")) {
                    return true;
                }
                // 标识符
                dragging = true;
                dragPosition = position;
                // The original cell is hidden so only the floating copy is seen.
                getChildAt(position).setVisibility(View.INVISIBLE);


                // 实例获取该item的scrshot
                Bitmap bitmap = getItemBitmap(position);
                // 创建dragView
                View itemView = DragGridView.this.getChildAt(position);

                // 偏移量由原始值减掉按下点得到
                dragOffsetX = itemView.getLeft() - downX;
                dragOffsetY = itemView.getTop() - downY;
                // Places the overlay exactly over the item by adding the screen origin to its
                // local position.
                dragView = createDragView(bitmap, itemView.getX() + touchOffsetX, itemView.getY() + touchOffsetY);

                // Keeps parents, such as a scrolling container, from taking the gesture while
                // dragging.
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });

    }


    /**
     * AT_MOST with the largest size a MeasureSpec can hold (30 bits) makes the grid tall enough
     * for every row, so an enclosing scrolling parent can scroll it.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                downX = (int) ev.getX();// 按下的点的x值
                downY = (int) ev.getY();// 按下的点的y值
                // The long-click listener depends on the touch offsets and press point captured
                // here, so it is reinstalled on every press.
                setLongItemClick(ev);
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                int x = (int) ev.getRawX();
                int y = (int) ev.getRawY();
                // Raw coordinates plus the grab offset keep the overlay under the finger.
                if (dragging) {
                    // 改变正在拖动View的位置
                    dragParams.x = x + dragOffsetX;
                    dragParams.y = y + dragOffsetY;
                    // 更新View的布局
                    windowManager.updateViewLayout(dragView, dragParams);
                }
                if (!animating && dragging) {
                    // 当前指头触摸点的position
                    hoverPosition = pointToPosition((int) ev.getX(), (int) ev.getY());
                    // pointToPosition returns -1 when the finger is over no item, e.g. in spacing,
                    // and such moves are ignored.
                    if (hoverPosition != lastHoverPosition && hoverPosition != -1) {

                        getChildAt(hoverPosition).setVisibility(View.INVISIBLE);

                        // Dragging forward from 2 to 5 slides cells 3, 4 and 5 back one slot;
                        // dragging backward slides the cells in between forward one slot.
                        if (hoverPosition > dragPosition) {
                            for (int i = dragPosition + 1; i <= hoverPosition; i++) {
                                View view = getChildAt(i);
                                animateItemMove(view, i, i - 1, i == hoverPosition);
                            }
                        } else {
                            for (int i = dragPosition - 1; i >= hoverPosition; i--) {
                                View view = getChildAt(i);
                                animateItemMove(view, i, i + 1,
                                        i == hoverPosition);
                            }
                        }

                        lastHoverPosition = hoverPosition;
                    }
                }
                break;
            }

            case MotionEvent.ACTION_CANCEL:
            // Cancel is handled like a release so the overlay window is removed either way.
            case MotionEvent.ACTION_UP: {
                removeDraggedImage();
                break;
            }
        }
        // Passing every event to GridView keeps its long-press detection, which starts the drag.
        return super.onTouchEvent(ev);
    }

    private void removeDraggedImage() {
        dragging = false;
        // 移除ImageView
        if (dragView != null) {
            try{
                windowManager.removeView(dragView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
        // 设置未拖动前的状态
        if (animating){
            // Restores whichever cell is hidden at this point: the hovered one if a slide is still
            // running, otherwise the dragged one.
            getChildAt(hoverPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
        }else{
            getChildAt(dragPosition - getFirstVisiblePosition()).setVisibility(View.VISIBLE);
        }
        lastHoverPosition = -1;
        // Lets parents intercept touches again once the drag ends.
        requestDisallowInterceptTouchEvent(false);
    }


}
