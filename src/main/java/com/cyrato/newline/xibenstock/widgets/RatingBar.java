package com.cyrato.newline.xibenstock.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.cyrato.newline.oa.R;

/**
 * A row of stars showing a rating set with setStar. Whole stars are drawn filled and a fraction
 * fills that part of the next star from the left; values below 0 show no filled star and values
 * above the star count show all of them. The star images come from the starEmpty and starFill
 * attributes (or setStarFillDrawable); without them a plain grey and gold star is drawn.
 */
public class RatingBar extends View {

    private int starCount;
    private int starSize;
    private int starPadding;
    private Drawable starEmptyDrawable;
    private Drawable starFillDrawable;
    private float star = 0f;

    private Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path starPath = new Path();

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RatingBar);
        starCount = ta.getInteger(R.styleable.RatingBar_starCount, 5);
        starSize = ta.getDimensionPixelSize(R.styleable.RatingBar_starImageSize, (int) (16 * density));
        starPadding = ta.getDimensionPixelSize(R.styleable.RatingBar_starPadding, (int) (4 * density));
        starEmptyDrawable = ta.getDrawable(R.styleable.RatingBar_starEmpty);
        starFillDrawable = ta.getDrawable(R.styleable.RatingBar_starFill);
        ta.recycle();

        emptyPaint.setColor(Color.parseColor("#E0E0E0"));
        fillPaint.setColor(Color.parseColor("#FFC107"));
    }

    /**
     * Shows the rating, for example 3 or 3.5, and redraws.
     */
    public void setStar(float star) {
        this.star = Math.max(0f, Math.min(star, starCount));
        invalidate();
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getPaddingLeft() + getPaddingRight() + starCount * starSize
                + Math.max(0, starCount - 1) * starPadding;
        int height = getPaddingTop() + getPaddingBottom() + starSize;
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int top = getPaddingTop() + Math.max(0, (getHeight() - getPaddingTop() - getPaddingBottom() - starSize) / 2);
        for (int i = 0; i < starCount; i++) {
            int left = getPaddingLeft() + i * (starSize + starPadding);
            drawStar(canvas, left, top, false);
            // The filled part of this star: 1 for a whole star, 0..1 for the partly filled one.
            float filled = Math.max(0f, Math.min(1f, star - i));
            if (filled > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * filled, top + starSize);
                drawStar(canvas, left, top, true);
                canvas.restore();
            }
        }
    }

    private void drawStar(Canvas canvas, int left, int top, boolean fill) {
        Drawable drawable = fill ? starFillDrawable : starEmptyDrawable;
        if (drawable != null) {
            drawable.setBounds(left, top, left + starSize, top + starSize);
            drawable.draw(canvas);
            return;
        }
        // Five-pointed star inscribed in the cell.
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int p = 0; p < 10; p++) {
            double angle = Math.PI / 5 * p - Math.PI / 2;
            float r = p % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (p == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
        canvas.drawPath(starPath, fill ? fillPaint : emptyPaint);
    }
}
