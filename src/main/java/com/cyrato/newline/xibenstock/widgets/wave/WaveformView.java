package com.cyrato.newline.xibenstock.widgets.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Shows the loudness of a recording as a set of sine waves across the view. Each amplitude passed
 * to updateAmplitude (0 for silence, 1 for full scale) sets the wave height and moves the waves
 * on by one phase step, so regular updates make them flow.
 */
public class WaveformView extends View {

    private static final int WAVE_COUNT = 5;
    private static final float FREQUENCY = 1.5f;
    private static final float PHASE_STEP = -0.15f;
    private static final float IDLE_AMPLITUDE = 0.01f;
    private static final float DENSITY = 2f;   // x step in pixels between path points

    private float amplitude = IDLE_AMPLITUDE;
    private float phase = 0f;

    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#2F6BE0"));
    }

    /**
     * Takes the latest amplitude, clamped to 0..1, and redraws.
     */
    public void updateAmplitude(float amplitude) {
        this.amplitude = Math.max(Math.min(amplitude, 1f), IDLE_AMPLITUDE);
        phase += PHASE_STEP;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            return;
        }
        float midY = height / 2f;
        float maxAmplitude = midY - 4f;
        float density = getResources().getDisplayMetrics().density;

        for (int wave = 0; wave < WAVE_COUNT; wave++) {
            // The first wave is the main one: thickest and opaque; the others fade and flatten.
            float progress = 1f - (float) wave / WAVE_COUNT;
            float normedAmplitude = (1.5f * progress - 0.5f) * amplitude;
            paint.setStrokeWidth((wave == 0 ? 2f : 1f) * density);
            paint.setAlpha((int) (255 * Math.min(1f, progress / 3f * 2f + 1f / 3f)));

            path.reset();
            for (float x = 0; x < width + DENSITY; x += DENSITY) {
                // The envelope pins both ends of the wave to the middle line.
                float scaling = (float) (-Math.pow(1 / (width / 2f) * (x - width / 2f), 2) + 1);
                float y = (float) (scaling * maxAmplitude * normedAmplitude
                        * Math.sin(2 * Math.PI * (x / width) * FREQUENCY + phase) + midY);
                if (x == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
