package com.cyrato.newline.xibenstock.util;

import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup shown below a title bar that fills the rest of the screen. From Android 7.0 a
 * MATCH_PARENT popup shown as drop-down covers the anchor too, so its height is cut to the space
 * below the anchor before it is shown.
 */
public class CompanyPopupWindow extends PopupWindow {

    public CompanyPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    @Override
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect anchorRect = new Rect();
            anchor.getGlobalVisibleRect(anchorRect);
            int screenHeight = anchor.getResources().getDisplayMetrics().heightPixels;
            setHeight(screenHeight - anchorRect.bottom);
        }
        super.showAsDropDown(anchor);
    }
}
