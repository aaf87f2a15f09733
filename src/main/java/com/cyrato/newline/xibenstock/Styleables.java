package com.cyrato.newline.xibenstock;

import com.cyrato.newline.oa.R;

/**
 * Attribute sets that the app's own views read with obtainStyledAttributes.
 */
public final class Styleables {

    /**
     * MaxHeightView: index 0 is mhv_HeightDimen (dimension, the height cap), index 1 is
     * mhv_HeightRatio (float, the cap as a share of the screen height). MaxHeightView switches on
     * these indexes, so the attribute resources must keep this order.
     */
    public static final int[] MaxHeightView = R.styleable.MaxHeightView;

    private Styleables() {
    }
}
