// Stand-in for CalendarView's BaseView (com.haibin:calendarview, the app's modified copy, not served):
// the day-cell view under MonthView and WeekView. It holds the paints and cell metrics the app's
// subclasses draw with (declared in the library's order) and turns a tap into a day selection.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseView extends View {

    CalendarViewDelegate mDelegate;

    /** Day text of the shown month. */
    protected Paint mCurMonthTextPaint = new Paint();
    /** Day text of the neighbour months' days. */
    protected Paint mOtherMonthTextPaint = new Paint();
    /** Fill of a day's scheme mark; set to the scheme colour before onDrawScheme. */
    protected Paint mSchemePaint = new Paint();
    /** Fill of the selected day. */
    protected Paint mSelectedPaint = new Paint();
    /** Day text of a day with a scheme. */
    protected Paint mSchemeTextPaint = new Paint();
    /** Day text of the selected day. */
    protected Paint mSelectTextPaint = new Paint();
    /** Day text of today. */
    protected Paint mCurDayTextPaint = new Paint();

    /** The cells drawn, row by row. */
    List<Calendar> mItems = new ArrayList<>();

    protected int mItemHeight;
    protected int mItemWidth;
    /** Baseline of the day text, from the top of a cell. */
    protected float mTextBaseLine;

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private boolean mClickable;

    public BaseView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    final void setup(CalendarViewDelegate delegate) {
        mDelegate = delegate;
        initTextPaint(mCurMonthTextPaint, delegate.curMonthTextColor);
        initTextPaint(mOtherMonthTextPaint, delegate.otherMonthTextColor);
        initTextPaint(mSchemeTextPaint, delegate.schemeTextColor);
        initTextPaint(mSelectTextPaint, delegate.selectedTextColor);
        initTextPaint(mCurDayTextPaint, delegate.curDayTextColor);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setStrokeWidth(2);
        mSchemePaint.setColor(delegate.schemeThemeColor);
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setStrokeWidth(2);
        mSelectedPaint.setColor(delegate.selectedThemeColor);
        mItemHeight = delegate.calendarItemHeight;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    private void initTextPaint(Paint paint, int color) {
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        paint.setFakeBoldText(true);
        paint.setTextSize(mDelegate.dayTextSize);
    }

    final void setItems(List<Calendar> items) {
        mItems = items;
        invalidate();
    }

    /** Hook called once at the start of every draw, before the cells. */
    protected void onPreviewHook() {
    }

    final boolean isSelected(Calendar calendar) {
        return mDelegate != null && calendar.equals(mDelegate.selected);
    }

    /** Fills mSchemePaint with the day's scheme colour, or the theme's when the day has none. */
    final void prepareSchemePaint(Calendar calendar) {
        mSchemePaint.setColor(calendar.getSchemeColor() != 0 ? calendar.getSchemeColor() : mDelegate.schemeThemeColor);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = (w - getPaddingLeft() - getPaddingRight()) / 7;
    }

    /** The cell under the point, or null. */
    abstract Calendar calendarAt(float x, float y);

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mClickable = true;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mClickable = false;
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mClickable) {
                    Calendar calendar = calendarAt(event.getX(), event.getY());
                    if (calendar != null && mDelegate != null) {
                        performClick();
                        mDelegate.calendarView.onCalendarClicked(calendar);
                    }
                }
                mClickable = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                mClickable = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
