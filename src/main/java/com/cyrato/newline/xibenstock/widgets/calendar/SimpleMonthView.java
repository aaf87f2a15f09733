/*
 * Custom month-grid cell renderer for the haibin CalendarView library. onPreviewHook() sizes the
 * circle radius from the cell size. Then, per cell, onDrawSelected() or onDrawScheme() paints a
 * background, and onDrawText() draws the day number, or "今" for the current day, plus a "休" marker
 * on weekends. onDrawSelected() chooses between the ic_day_bg bitmap and a circle and records that
 * choice in bitmapDrawn and the mSelectTextPaint colour, which onDrawText() then reads.
 */
package com.cyrato.newline.xibenstock.widgets.calendar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Draws each month-grid day cell. onDrawScheme() or onDrawSelected() paints the background or circle
 * first, and onDrawText() then draws the day label and the rest marker.
 */
public class SimpleMonthView extends MonthView {
    private Paint textPaint = new Paint();

    private int radius;
    private Paint restPaint = new Paint();
    /**
     * Horizontal inset of the "休" marker, added to restPadding; both are converted from dp once,
     * when the view is built.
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
     * Adds 0.5 before the int cast so positive values round to the nearest pixel; e.g. 7 dp at
     * density 2.75 gives 19.25 + 0.5 = 19.75, cast to 19.
     */
    private static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    private Bitmap dayBackground;
    private int bitmapWidth;
    private int bitmapHeight;
    private Paint bitmapPaint;
    private Rect bitmapRect;
    /**
     * Holds the choice made for the last selected cell drawn, not one value per cell.
     */
    boolean bitmapDrawn;

    /**
     * bitmapRect spans the whole source image, so each drawBitmap() call scales the full bitmap
     * into the target cell rectangle.
     */
    private void initBitmap() {
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        dayBackground = BitmapFactory.decodeResource(getResources(), R.drawable.ic_day_bg);
        bitmapWidth = dayBackground.getWidth();
        bitmapHeight = dayBackground.getHeight();
        Logger.logMessage("bitmap width:" + bitmapWidth + ",height:" + bitmapHeight);

        bitmapRect = new Rect(0, 0, bitmapWidth, bitmapHeight);
    }

    @Override
    protected void onPreviewHook() {
        // Divides before doubling, so the radius is always even; e.g. a 100x94 cell gives min 94,
        // 94 / 5 = 18, times 2 = 36 pixels.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    private boolean viewType;

    /**
     * true makes onDrawSelected() draw the circle for every selected day, whatever its date.
     */
    public void setViewType(boolean viewType) {
        this.viewType = viewType;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        // The flag takes priority over hasScheme(); otherwise hasScheme() picks the day's own
        // getSchemeColor() colour.
        mSchemePaint.setColor(hasScheme ? getResources().getColor(R.color.calendar_selected_day) :
                calendar.hasScheme() ? calendar.getSchemeColor() : getResources().getColor(R.color.normal_calendar_day));
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date(System.currentTimeMillis());
        String todayStr = DateUtils.formatDate(DateUtils.getYear(today),
                DateUtils.getMonth(today), DateUtils.getDayOfMonth(today));
        String calCommingDay = DateUtils.formatDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        try {
            // The bitmap is drawn only when hasScheme() is false, viewType is false and the day is
            // today or later. Every other case gets the circle in mSelectedPaint.
            if (!calendar.hasScheme() && !viewType &&
                    (DateUtils.isAfterWithFormat(calCommingDay, todayStr, format) || DateUtils.isToday(calCommingDay))) {
                Rect rect = new Rect(x, y, x + mItemWidth, y + mItemHeight);
                canvas.drawBitmap(dayBackground, bitmapRect, rect, bitmapPaint);
                // onDrawText() reads the mSelectTextPaint colour and bitmapDrawn set here, so they
                // only match this cell if onDrawSelected() runs before onDrawText() for it.
                mSelectTextPaint.setColor(getResources().getColor(R.color.normal_calendar_day));
                bitmapDrawn = true;
            } else {
                canvas.drawCircle(cx, cy, radius, mSelectedPaint);
                mSelectTextPaint.setColor(getResources().getColor(R.color.white));
                bitmapDrawn = false;
            }
        } catch (ParseException ignore) {
        }
        return true;
    }

    @Override
    protected void onLoopStart(int i, int i1) {

    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isScheme) {
        float textY = y + mTextBaseLine;
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;


        if (calendar.isWeekend()) {
            restPaint.setColor(getContext().getResources().getColor(R.color.xiu));
            Rect bounds = new Rect();

            // Adding half the glyph height to cy lowers the baseline so the character sits roughly
            // centred vertically.
            restPaint.getTextBounds("休", 0, 1, bounds);
            float height = bounds.height();
            // With density 2, restPadding 6 and restOffset 14, a 100-wide cell at x = 0 starts the
            // left-aligned marker at 80, 20 pixels from its right edge.
            canvas.drawText("休", x + mItemWidth - restPadding - restOffset, cy + height / 2, restPaint);
        }


        if (isScheme) {
            // In this branch the current day uses mSchemeTextPaint, coloured below, and any other
            // day uses mSelectTextPaint, whose colour onDrawSelected() just set.
            String day = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
            // mSchemeTextPaint becomes normal_calendar_day only when this cell got the bitmap, has no
            // scheme and isCurrentDay() is true; otherwise it is white.
            mSchemeTextPaint.setColor(bitmapDrawn && !hasScheme && calendar.isCurrentDay() ? getResources().getColor(R.color.normal_calendar_day) : getResources().getColor(R.color.white));
            canvas.drawText(day, cx, textY, calendar.isCurrentDay() ? mSchemeTextPaint : mSelectTextPaint);
        } else if (hasScheme) {
            String day = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
            // Scheme days in the current month get white mSchemeTextPaint, while the current day
            // uses mCurDayTextPaint and other-month days use mOtherMonthTextPaint.
            mSchemeTextPaint.setColor(getResources().getColor(R.color.white));
            canvas.drawText(day, cx, textY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth()? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            String day = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
            canvas.drawText(day, cx, textY, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }

    }
}
