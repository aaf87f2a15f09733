// Stand-in for EasyPopup's XGravity (com.zyyoona7:EasyPopup, not served): where a popup sits
// horizontally against its anchor view.
package com.zyyoona7.popup;

public final class XGravity {
    public static final int CENTER = 0;
    public static final int LEFT = 1;
    public static final int RIGHT = 2;
    public static final int ALIGN_LEFT = 3;
    public static final int ALIGN_RIGHT = 4;

    private XGravity() {
    }
}
