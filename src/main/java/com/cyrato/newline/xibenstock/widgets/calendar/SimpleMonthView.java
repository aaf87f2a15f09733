package com.cyrato.newline.xibenstock.widgets.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.haibin.calendarview.e_2;
import com.haibin.calendarview.o;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Draws each month-grid day cell. u() or v() paints the background or circle first, and w() then
 * draws the day label and the rest marker.
 */
public class SimpleMonthView extends o {
    private Paint textPaint = new Paint();

    private int radius;
    private Paint restPaint = new Paint();
    /**
     * Field initialisers run after super(context) returns, so getContext() is already set here.
     */
    private float restOffset = dpToPx(getContext(), 7);
    private int restPadding = dpToPx(getContext(), 3);

    public SimpleMonthView(Context context) {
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

    /**
     * Rounds to the nearest pixel: 7dp at density 1.5 gives (int)(10.5 + 0.5) = 11.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private Bitmap dayBackground;
    private int bitmapWidth;
    private int bitmapHeight;
    private Paint bitmapPaint;
    private Rect bitmapRect;
    boolean bitmapDrawn;

    private void initBitmap() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // ic_day_bg must decode to a bitmap; a null result makes the next line throw.
        dayBackground = BitmapFactory.decodeResource(getResources(), R.drawable.ic_day_bg);
        bitmapWidth = dayBackground.getWidth();
        bitmapHeight = dayBackground.getHeight();
        Logger.logMessage("bitmap width:" + bitmapWidth + ",height:" + bitmapHeight);

        // The source rect covers the whole image, so drawBitmap stretches it to whatever cell rect
        // it is given.
        bitmapRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
    }

    @Override
    protected void q() {
        // Integer division comes first: a minimum of 72 gives 72 / 5 * 2 = 28, not 28.8.
        radius = Math.min(q, p) / 5 * 2;
        h.setStyle(Paint.Style.FILL);
    }

    private boolean viewType;

    public void setViewType(boolean viewType) {
        this.viewType = viewType;
    }

    @Override
    protected void u(Canvas canvas, e_2 calendar, int x, int y, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        // A scheme takes priority over m(); otherwise m() picks the day's own h() colour.
        h.setColor(hasScheme ? getResources().getColor(R.color.calendar_selected_day) :
                calendar.m() ? calendar.h() : getResources().getColor(R.color.normal_calendar_day));
        canvas.drawCircle(cx, cy, radius, this.h);
    }

    @Override
    protected boolean v(Canvas canvas, e_2 calendar, int x, int y, boolean hasScheme) {
        int cx = x + q / 2;
        int cy = y + p / 2;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date(System.currentTimeMillis());
        String todayStr = DateUtils.formatDate(DateUtils.getYear(today),
                DateUtils.getMonth(today), DateUtils.getDayOfMonth(today));
        String calCommingDay = DateUtils.formatDate(calendar.l(), calendar.f(), calendar.d());
        try {
            // The bitmap is drawn only when m() is false, viewType is false and the day is today
            // or later. Every other case gets the circle in paint i.
            if (!calendar.m() && !viewType &&
                    (DateUtils.isAfterWithFormat(calCommingDay, todayStr, format) || DateUtils.isToday(calCommingDay))) {
                Rect rect = new Rect(x, y, x + q, y + p);
                canvas.drawBitmap(dayBackground, bitmapRect, rect, bitmapPaint);
                // w() reads the k colour and bitmapDrawn set here, so they only match this cell if
                // v() runs before w() for it.
                k.setColor(getResources().getColor(R.color.normal_calendar_day));
                bitmapDrawn = true;
            } else {
                canvas.drawCircle(cx, cy, radius, this.i);
                k.setColor(getResources().getColor(R.color.white));
                bitmapDrawn = false;
            }
        } catch (ParseException ignore) {
        }
        return true;
    }

    @Override
    protected void p(int i, int i1) {

    }

    @Override
    protected void w(Canvas canvas, e_2 calendar, int x, int y, boolean hasScheme, boolean isScheme) {
        float textY = y + r;
        int cx = x + q / 2;
        int cy = y + p / 2;


        if (calendar.r()) {
            restPaint.setColor(getContext().getResources().getColor(R.color.xiu));
            Rect bounds = new Rect();

            restPaint.getTextBounds("休", 0, 1, bounds);
            float height = bounds.height();
            // restPaint is left aligned, so the glyph starts restPadding + restOffset left of the
            // cell's right edge (6 + 14 = 20px at density 2). Adding half the glyph height to cy
            // centres it vertically.
            canvas.drawText("休", x + q - restPadding - restOffset, cy + height / 2, restPaint);
        }


        if (isScheme) {
            String day = calendar.o() ? "今" : String.valueOf(calendar.d());
            // j becomes normal_calendar_day only when this cell got the bitmap, has no scheme and
            // o() is true; otherwise it is white.
            j.setColor(bitmapDrawn && !hasScheme && calendar.o() ? getResources().getColor(R.color.normal_calendar_day) : getResources().getColor(R.color.white));
            canvas.drawText(day, cx, textY, calendar.o() ? j : k);
        } else if (hasScheme) {
            String day = calendar.o() ? "今" : String.valueOf(calendar.d());
            j.setColor(getResources().getColor(R.color.white));
            canvas.drawText(day, cx, textY, calendar.o() ? l : calendar.p()? j : c);
        } else {
            String day = calendar.o() ? "今" : String.valueOf(calendar.d());
            canvas.drawText(day, cx, textY, calendar.p() ? b : c);
        }

    }
}
