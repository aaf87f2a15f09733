/*
 * Resizes an activity's content view when the soft keyboard opens or closes, so the layout ends
 * above the keyboard. attach creates an instance that stays alive through the global-layout
 * listener it registers. On each layout pass the listener records the content height once, then
 * compares the window's visible height with the last one seen. It sets the content view's layout
 * height either to the visible area or back to the recorded full height.
 */
package com.cyrato.newline.xibenstock.util;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class KeyboardAdjuster {
    // 当前可见高度
    private int lastVisibleHeight;
    /**
     * Layout params of contentView; its height field is rewritten directly and applied through
     * requestLayout.
     */
    private FrameLayout.LayoutParams contentParams;
    // 填充view
    private View contentView;

    // 状态栏高度
    private int statusBarHeight;

    // 内容视图初始高度
    private int fullHeight;

    // 是否第一次布局
    private boolean firstLayout = true;

    /**
     * 给指定的目标页面加自动键盘高度控制
     */
    public static void attach(Activity activity) {
        new KeyboardAdjuster(activity);
    }

    private KeyboardAdjuster(Activity activity) {
        // Looks up the system status_bar_height dimen by name; if it is missing the identifier is
        // 0 and getDimensionPixelSize throws.
        int i = activity.getResources().getIdentifier("status_bar_height", "dimen",
                "android");
        // 获取status_bar_height的值
        statusBarHeight = activity.getResources().getDimensionPixelSize(i);
        // 通过setContentView,找到此布局中唯一的FrameLayout
        FrameLayout content = activity.findViewById(android.R.id.content);
        // 得到设置的ContentView
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        if (firstLayout) {
                            // Recorded once, on the first layout, and restored whenever the
                            // keyboard is judged hidden.
                            fullHeight = contentView.getHeight();
                            firstLayout = false;
                        }

                        adjustContentHeight();
                    }
                }
        );

        contentParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();
    }

    // 重新调整高度
    private void adjustContentHeight() {
        // 如果可用高度和前一次可用高度不一致时，
        int visibleHeight = getVisibleHeight();

        // lastVisibleHeight starts at 0, so the first layout always runs this block; later passes
        // with an unchanged visible height do nothing, which keeps the requestLayout below from
        // re-triggering work.
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            // For example, rootHeight 1920 and visible 1100 give diff 820, which is above 480, so
            // the height becomes 1100, plus the status bar height on API 19 and later.
            int diff = rootHeight - visibleHeight;
            // 如果高度差超过根布局的1/4认为是输入法弹出了，否则是隐藏了，
            if (diff > rootHeight / 4) {
                if (Build.VERSION.SDK_INT >= 19) {
                    // rootHeight - diff equals visibleHeight; the status bar height is added back
                    // because the visible frame excludes the status bar area.
                    contentParams.height = rootHeight - diff + statusBarHeight;

                } else {
                    contentParams.height = rootHeight - diff;
                }
            } else {
                contentParams.height = fullHeight;
            }

            contentView.requestLayout();
            lastVisibleHeight = visibleHeight;
        }
    }

    // 得到可用高度
    private int getVisibleHeight() {

        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        // This is the height of the window area not covered by system bars or the keyboard.
        return (r.bottom - r.top);
    }

}
