/*
 * Fills the whole view with a left-to-right gradient of nine color stops, rebuilt on each draw
 * from the measured width.
 */
package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class LinearGradientView extends View {

    private Paint paint;

    public LinearGradientView(Context context, AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(20);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int[] colors = {Color.parseColor("#000000"), Color.parseColor("#1D8335"),
                Color.parseColor("#27B048"), Color.parseColor("#27AD55"), Color.parseColor("#1E82EE"),
                Color.parseColor("#6765AE"), Color.parseColor("#FF2525"), Color.parseColor("#E01E5F"),
                Color.parseColor("#A412D2")};
        // Paired by index with colors, so both arrays must keep the same length; the fifth color
        // sits at 40% of the width, and CLAMP holds the end colors past either edge.
        float[] position = {0, 0.2f, 0.25f, 0.3f, 0.4f, 0.55f, 0.7f, 0.75f, 1f};
        // Built on each draw, so a width change is picked up without any other hook.
        Shader mShader = new LinearGradient(0, 0, getMeasuredWidth(), 0, colors, position, Shader.TileMode.CLAMP);
        paint.setShader(mShader);

        canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
    }
}
