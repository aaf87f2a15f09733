// Stand-in for EasyPopup (com.zyyoona7:EasyPopup, not served): a PopupWindow built from a layout,
// shown next to an anchor view at the given YGravity/XGravity.
package com.zyyoona7.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EasyPopup {
    private final Context mContext;
    private int mLayoutId;
    private View mContentView;
    private boolean mFocusAndOutsideEnable = true;
    private PopupWindow mPopupWindow;

    public EasyPopup(Context context) {
        mContext = context;
    }

    public EasyPopup setContentView(int layoutId) {
        mLayoutId = layoutId;
        mContentView = null;
        return this;
    }

    public EasyPopup setFocusAndOutsideEnable(boolean focusAndOutsideEnable) {
        mFocusAndOutsideEnable = focusAndOutsideEnable;
        return this;
    }

    /** Inflates the content and makes the window; call before findViewById and show. */
    public EasyPopup apply() {
        if (mContentView == null) {
            mContentView = LayoutInflater.from(mContext).inflate(mLayoutId, null);
        }
        // The window is always sized to wrap its content and has a transparent background. The
        // library's EasyPopup also accepts a width, a height, a dimmed background and an animation
        // style, and this stub applies none of them.
        mPopupWindow = new PopupWindow(mContentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(mFocusAndOutsideEnable);
        mPopupWindow.setOutsideTouchable(mFocusAndOutsideEnable);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int viewId) {
        return mContentView == null ? null : (T) mContentView.findViewById(viewId);
    }

    public void dismiss() {
        if (mPopupWindow != null) {
            mPopupWindow.dismiss();
        }
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity) {
        showAtAnchorView(anchor, yGravity, xGravity, 0, 0);
    }

    public void showAtAnchorView(View anchor, int yGravity, int xGravity, int x, int y) {
        if (mPopupWindow == null) {
            apply();
        }
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int width = mContentView.getMeasuredWidth();
        int height = mContentView.getMeasuredHeight();
        switch (yGravity) {
            case YGravity.ABOVE:
                y -= anchor.getHeight() + height;
                break;
            case YGravity.ALIGN_BOTTOM:
                y -= height;
                break;
            case YGravity.CENTER:
                y -= anchor.getHeight() / 2 + height / 2;
                break;
            case YGravity.ALIGN_TOP:
                y -= anchor.getHeight();
                break;
            default: // BELOW
                break;
        }
        switch (xGravity) {
            case XGravity.LEFT:
                x -= width;
                break;
            case XGravity.ALIGN_RIGHT:
                x += anchor.getWidth() - width;
                break;
            case XGravity.CENTER:
                x += anchor.getWidth() / 2 - width / 2;
                break;
            case XGravity.RIGHT:
                x += anchor.getWidth();
                break;
            default: // ALIGN_LEFT
                break;
        }
        mPopupWindow.showAsDropDown(anchor, x, y);
    }
}
