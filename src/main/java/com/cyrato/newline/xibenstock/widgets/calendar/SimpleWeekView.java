/*
 * Draws the cells of a single week row for the haibin CalendarView library. onPreviewHook() sets
 * the circle radius, onDrawSelected() picks the ic_day_bg bitmap or a circle, onDrawScheme() draws
 * the scheme circle, and onDrawText() adds the day label and the "休" marker. bitmapDrawn and the
 * mSelectTextPaint colour carry the choice from onDrawSelected() to onDrawText(), so the two must
 * run in that order for each cell.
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
import com.haibin.calendarview.WeekView;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.Logger;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Week-row counterpart of SimpleMonthView. Cells share one row, so vertical positions use 0 and
 * mItemHeight instead of a y offset.
 */
public class SimpleWeekView extends WeekView {

    private Paint textPaint = new Paint();

    private int radius;
    private Paint restPaint = new Paint();
    /**
     * restOffset plus restPadding is the gap between the marker's start and the cell's right edge;
     * e.g. 14 + 6 = 20 pixels at density 2.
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

    /**
     * Rounds to the nearest pixel for positive input: 10 dp at density 1.5 gives 15.0 + 0.5, cast
     * to 15.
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
     * The bitmap is decoded once here, and bitmapRect covers all of it, so every drawBitmap() call
     * scales the whole image into the target cell.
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
        // Integer division before doubling: a 120x80 cell gives 80 / 5 = 16, times 2 = 32.
        radius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    private boolean viewType;

    /**
     * true makes onDrawSelected() always draw the circle instead of the bitmap.
     */
    public void setViewType(boolean viewType) {
        this.viewType = viewType;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        mSchemePaint.setColor(hasScheme ? getResources().getColor(R.color.calendar_selected_day) :
                calendar.hasScheme() ? calendar.getSchemeColor() : getResources().getColor(R.color.normal_calendar_day));
        canvas.drawCircle(cx, cy, radius, mSchemePaint);
    }

    private boolean bitmapDrawn;

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean q) {
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        // Both date strings come from DateUtils.formatDate(); they are compared by
        // DateUtils.isAfterWithFormat() with this pattern, or matched by DateUtils.isToday().
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date today = new Date(System.currentTimeMillis());
        String todayStr = DateUtils.formatDate(DateUtils.getYear(today),
                DateUtils.getMonth(today), DateUtils.getDayOfMonth(today));
        String calCommingDay = DateUtils.formatDate(calendar.getYear(), calendar.getMonth(), calendar.getDay());
        Logger.logMessage("view type:" + viewType);
        try {
            // The bitmap is drawn only when hasScheme() is false, viewType is false and the day is
            // today or later.
            if (!calendar.hasScheme() && !viewType &&
                    (DateUtils.isAfterWithFormat(calCommingDay, todayStr, format) || DateUtils.isToday(calCommingDay))) {

                // The target rectangle spans the full cell, from the top of the row down to
                // mItemHeight.
                Rect rect = new Rect(x, 0, mItemWidth + x, mItemHeight);
                canvas.drawBitmap(dayBackground, bitmapRect, rect, bitmapPaint);
                // onDrawText() reads the mSelectTextPaint colour and bitmapDrawn set here, so
                // onDrawSelected() must run before onDrawText() for the same cell.
                mSelectTextPaint.setColor(getResources().getColor(R.color.normal_calendar_day));
                bitmapDrawn = true;
            } else {
                canvas.drawCircle(cx, cy, radius, mSelectedPaint);
                mSelectTextPaint.setColor(getResources().getColor(R.color.white));
                bitmapDrawn = false;
            }
        } catch (ParseException ignore) {
        }
        // Returns false to WeekView, whereas SimpleMonthView returns true from the same hook.
        return false;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // mTextBaseLine alone serves as the baseline, since the single row starts at the top of
        // the view.
        float textY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        int cy = mItemHeight / 2;
        String day = "";


        Rect bounds = new Rect();
        restPaint.getTextBounds("休", 0, 1, bounds);
        float height = bounds.height();

        // Unlike the month view, isWorkHoliday() also shows the rest marker.
        if (calendar.isWeekend() || calendar.isWorkHoliday()) {
            restPaint.setColor(getContext().getResources().getColor(R.color.xiu));
            // With cy at mid-row, adding half the glyph height lowers the baseline so the
            // character sits about centred vertically.
            canvas.drawText("休", x + mItemWidth - restPadding - restOffset, cy + height / 2, restPaint);
        }


        if (isSelected) {
            // mSchemeTextPaint becomes normal_calendar_day only when this cell got the bitmap, has no
            // scheme and isCurrentDay() is true.
            mSchemeTextPaint.setColor(bitmapDrawn && !hasScheme && calendar.isCurrentDay() ? getResources().getColor(R.color.normal_calendar_day) : getResources().getColor(R.color.white));
            // The current day shows "今" in mSchemeTextPaint; other days in this branch use the
            // mSelectTextPaint colour chosen by onDrawSelected().
            day = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
            canvas.drawText(day, cx, textY, calendar.isCurrentDay() ? mSchemeTextPaint : mSelectTextPaint);
        } else if (hasScheme) {
            day = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
            // White scheme text is used only for current-month days; the current day uses
            // mCurDayTextPaint and other-month days use mOtherMonthTextPaint.
            mSchemeTextPaint.setColor(getResources().getColor(R.color.white));
            canvas.drawText(day, cx, textY, calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth()? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            day = calendar.isCurrentDay() ? "今" : String.valueOf(calendar.getDay());
            // Without either flag, the paint depends only on whether the day lies in the current
            // month.
            canvas.drawText(day, cx, textY, calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }
}
