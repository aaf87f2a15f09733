package com.cyrato.newline.xibenstock.widgets.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.haibin.calendarview.e_2;
import com.haibin.calendarview.w;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Week-row counterpart of SimpleMonthView. Cells share one row, so vertical positions use 0 and p
 * instead of a y offset.
 */
public class SimpleWeekView extends w {

    private Paint textPaint = new Paint();

    private int radius;
    private Paint restPaint = new Paint();
    /**
     * Field initialisers run after super(context) returns, so getContext() is already set here.
     */
    private float restOffset = dpToPx(getContext(), 7);
    private int restPadding = dpToPx(getContext(), 3);

    public SimpleWeekView(Context context) {
        super(context);

        restPaint.setTextSize(dpToPx(context, 10));
        restPaint.setColor(Color.WHITE);
        restPaint.setAntiAlias(true);
        restPaint.setFakeBoldText(false);


        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(false);
        textPaint.setColor(Color.WHITE);

        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        float descent = metrics.descent;
        float bottom = metrics.bottom;
        float top = metrics.top;
        dpToPx(getContext(), 1);
        initBitmap();
    }

    private static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: 10dp at density 2.75 gives (int)(27.5 + 0.5) = 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private Bitmap dayBackground;
    private int bitmapWidth;
    private int bitmapHeight;
    private Paint bitmapPaint;
    private Rect bitmapRect;

    private void initBitmap() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // ic_day_bg must decode to a bitmap; a null result makes the next line throw.
        dayBackground = BitmapFactory.decodeResource(getResources(), R.drawable.ic_day_bg);
        bitmapWidth = dayBackground.getWidth();
        bitmapHeight = dayBackground.getHeight();
        Logger.logMessage("bitmap width:" + bitmapWidth + ",height:" + bitmapHeight);
        bitmapRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
    }

    @Override
    protected void p() {
        // Integer division comes first: a minimum of 100 gives 40, and 72 gives 28.
        radius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.FILL);
    }

    private boolean viewType;

    public void setViewType(boolean viewType) {
        this.viewType = viewType;
    }

    @Override
    protected void u(Canvas canvas, e_2 calendar, int x, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = p / 2;
        h.setColor(hasScheme ? getResources().getColor(R.color.calendar_selected_day) :
                calendar.m() ? calendar.h() : getResources().getColor(R.color.normal_calendar_day));
        canvas.drawCircle(cx, cy, radius, this.h);
    }

    private boolean bitmapDrawn;

    @Override
    protected boolean v(Canvas canvas, e_2 calendar, int x, boolean q) {
        // The parameter q shadows the field, so the field must be read as this.q in this method.
        int cx = x + this.q / 2;
        int cy = p / 2;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date(System.currentTimeMillis());
        String todayStr = DateUtils.formatDate(DateUtils.getYear(today),
                DateUtils.getMonth(today), DateUtils.getDayOfMonth(today));
        String calCommingDay = DateUtils.formatDate(calendar.l(), calendar.f(), calendar.d());
        // Logs once per cell on every draw.
        Logger.logMessage("view type:" + viewType);
        try {
            // The bitmap is drawn only when m() is false, viewType is false and the day is today
            // or later.
            if (!calendar.m() && !viewType &&
                    (DateUtils.isAfterWithFormat(calCommingDay, todayStr, format) || DateUtils.isToday(calCommingDay))) {

                Rect rect = new Rect(x, 0, this.q + x, p);
                canvas.drawBitmap(dayBackground, bitmapRect, rect, bitmapPaint);
                // w() reads the k colour and bitmapDrawn set here, so v() must run before w() for
                // the same cell.
                k.setColor(getResources().getColor(R.color.normal_calendar_day));
                bitmapDrawn = true;
            } else {
                canvas.drawCircle(cx, cy, radius, this.i);
                k.setColor(getResources().getColor(R.color.white));
                bitmapDrawn = false;
            }
        } catch (ParseException ignore) {
        }
        return false;
    }

    @Override
    protected void w(Canvas canvas, e_2 calendar, int x, boolean hasScheme, boolean isSelected) {
        float textY = this.r;
        int cx = x + q / 2;
        int cy = p / 2;
        String day = "";


        Rect bounds = new Rect();
        restPaint.getTextBounds("休", 0, 1, bounds);
        float height = bounds.height();

        // Unlike the month view, s() also shows the rest marker.
        if (calendar.r() || calendar.s()) {
            restPaint.setColor(getContext().getResources().getColor(R.color.xiu));
            canvas.drawText("休", x + q - restPadding - restOffset, cy + height / 2, restPaint);
        }


        if (isSelected) {
            // j becomes normal_calendar_day only when this cell got the bitmap, has no scheme and
            // o() is true.
            j.setColor(bitmapDrawn && !hasScheme && calendar.o() ? getResources().getColor(R.color.normal_calendar_day) : getResources().getColor(R.color.white));
            day = calendar.o() ? "今" : String.valueOf(calendar.d());
            canvas.drawText(day, cx, textY, calendar.o() ? j : k);
        } else if (hasScheme) {
            day = calendar.o() ? "今" : String.valueOf(calendar.d());
            j.setColor(getResources().getColor(R.color.white));
            canvas.drawText(day, cx, textY, calendar.o() ? l : calendar.p()? j : c);
        } else {
            day = calendar.o() ? "今" : String.valueOf(calendar.d());
            canvas.drawText(day, cx, textY, calendar.p() ? b : c);
        }
    }
}
