// Stand-in for SwipeMenuListView's SwipeMenuLayout (com.baoyz.swipemenulistview, not served): one
// list row, the adapter's row view with the menu buttons lying just past its right edge; moving
// both left by up to the menu's width reveals the menu.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class SwipeMenuLayout extends FrameLayout {
    private View mContentView;
    private final LinearLayout mMenuView;

    public SwipeMenuLayout(Context context) {
        super(context);
        mMenuView = new LinearLayout(context);
        mMenuView.setOrientation(LinearLayout.HORIZONTAL);
        addView(mMenuView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public View getContentView() {
        return mContentView;
    }

    void setContentView(View contentView) {
        if (mContentView == contentView) {
            return;
        }
        if (mContentView != null) {
            removeView(mContentView);
        }
        mContentView = contentView;
        if (contentView.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addView(contentView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Shows the buttons of menu; a tap on button i calls listener with i. */
    void setMenu(SwipeMenu menu, final OnMenuButtonClickListener listener) {
        mMenuView.removeAllViews();
        for (int i = 0; i < menu.getMenuItems().size(); i++) {
            SwipeMenuItem item = menu.getMenuItem(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setText(item.getTitle());
            button.setTextColor(item.getTitleColor());
            if (item.getTitleSize() > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.getTitleSize());
            }
            button.setBackground(item.getBackground());
            final int index = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(index);
                }
            });
            mMenuView.addView(button, new LinearLayout.LayoutParams(item.getWidth(), LinearLayout.LayoutParams.MATCH_PARENT));
        }
        closeMenu();
    }

    interface OnMenuButtonClickListener {
        void onClick(int index);
    }

    int getMenuWidth() {
        return mMenuView.getWidth();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContentView == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        if (mContentView != null) {
            mContentView.layout(0, 0, width, mContentView.getMeasuredHeight());
        }
        // The menu sits only past the right edge here, while the library can also place it on the
        // left through a swipe direction.
        mMenuView.layout(width, 0, width + mMenuView.getMeasuredWidth(), mMenuView.getMeasuredHeight());
    }

    /** Moves content and menu to the left by offset pixels (0 = closed, menu width = open). */
    void swipe(float offset) {
        float clamped = Math.max(0, Math.min(offset, getMenuWidth()));
        if (mContentView != null) {
            mContentView.setTranslationX(-clamped);
        }
        mMenuView.setTranslationX(-clamped);
    }

    float getSwipeOffset() {
        return -mMenuView.getTranslationX();
    }

    public boolean isOpen() {
        return getMenuWidth() > 0 && getSwipeOffset() >= getMenuWidth();
    }

    public void openMenu() {
        swipe(getMenuWidth());
    }

    public void closeMenu() {
        swipe(0);
    }
}
