// Stand-in for SingleDateAndTimePicker (com.github.florent37:singledateandtimepicker, not served): a
// row of wheels (day, hour, minute and, in 12-hour mode, AM/PM) choosing one date and time. The day
// wheel spans a year either side of the default date, labelled with the day formatter. Every settled
// change tells the OnDateChangedListeners the displayed text and the date.
package com.github.florent37.singledateandtimepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.github.florent37.singledateandtimepicker.widget.WheelPicker;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class SingleDateAndTimePicker extends LinearLayout {

    /** Days offered before and after the default date. */
    private static final int DAYS_AROUND = 365;

    private final WheelPicker daysPicker;
    private final WheelPicker hoursPicker;
    private final WheelPicker minutesPicker;
    private final WheelPicker amPmPicker;
    private final List<OnDateChangedListener> listeners = new ArrayList<>();
    private SimpleDateFormat dayFormatter = new SimpleDateFormat("EEE d MMM", Locale.getDefault());
    private boolean isAmPm;
    private boolean displayDays = true;
    private boolean displayHours = true;
    private boolean displayMinutes = true;
    /** Midnight of the first day on the day wheel. */
    private Calendar firstDay;
    private Date defaultDate = new Date();

    public SingleDateAndTimePicker(Context context) {
        this(context, null);
    }

    /**
     * Here the AttributeSet only goes to LinearLayout, so XML picker attributes such as text
     * colours, curved or the display flags have no effect in this stub, unlike the library, which
     * reads them in its constructor.
     */
    public SingleDateAndTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        daysPicker = addWheel(context, 2);
        hoursPicker = addWheel(context, 1);
        minutesPicker = addWheel(context, 1);
        amPmPicker = addWheel(context, 1);
        WheelPicker.OnItemSelectedListener changed = new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, int position) {
                notifyDateChanged();
            }
        };
        daysPicker.setOnItemSelectedListener(changed);
        hoursPicker.setOnItemSelectedListener(changed);
        minutesPicker.setOnItemSelectedListener(changed);
        amPmPicker.setOnItemSelectedListener(changed);
        rebuild();
        select(defaultDate);
    }

    private WheelPicker addWheel(Context context, float weight) {
        WheelPicker wheel = new WheelPicker(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, weight));
        return wheel;
    }

    public void setDayFormatter(SimpleDateFormat dayFormatter) {
        this.dayFormatter = dayFormatter;
        Date date = getDate();
        rebuild();
        select(date);
    }

    /** 12-hour wheel plus AM/PM (true) or 24-hour wheel (false). */
    public void setIsAmPm(boolean isAmPm) {
        Date date = getDate();
        this.isAmPm = isAmPm;
        rebuild();
        select(date);
    }

    public void setCurved(boolean curved) {
        daysPicker.setCurved(curved);
        hoursPicker.setCurved(curved);
        minutesPicker.setCurved(curved);
        amPmPicker.setCurved(curved);
    }

    /** Colour of the rows around the selection. */
    public void setTextColor(int textColor) {
        daysPicker.setItemTextColor(textColor);
        hoursPicker.setItemTextColor(textColor);
        minutesPicker.setItemTextColor(textColor);
        amPmPicker.setItemTextColor(textColor);
    }

    public void setSelectedTextColor(int selectedTextColor) {
        daysPicker.setSelectedItemTextColor(selectedTextColor);
        hoursPicker.setSelectedItemTextColor(selectedTextColor);
        minutesPicker.setSelectedItemTextColor(selectedTextColor);
        amPmPicker.setSelectedItemTextColor(selectedTextColor);
    }

    /** Centres the day wheel on the date and selects it. */
    public void setDefaultDate(Date date) {
        if (date == null) {
            return;
        }
        defaultDate = date;
        rebuild();
        select(date);
    }

    public void setDisplayDays(boolean displayDays) {
        this.displayDays = displayDays;
        updateVisibility();
    }

    public void setDisplayHours(boolean displayHours) {
        this.displayHours = displayHours;
        updateVisibility();
    }

    public void setDisplayMinutes(boolean displayMinutes) {
        this.displayMinutes = displayMinutes;
        updateVisibility();
    }

    public void addOnDateChangedListener(OnDateChangedListener listener) {
        listeners.add(listener);
    }

    /** The selected date and time (seconds 0); hidden wheels keep the default date's part. */
    public Date getDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(defaultDate);
        if (displayDays && firstDay != null) {
            Calendar day = (Calendar) firstDay.clone();
            day.add(Calendar.DAY_OF_MONTH, daysPicker.getCurrentItemPosition());
            calendar.set(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        }
        if (displayHours) {
            int hour = hoursPicker.getCurrentItemPosition();
            if (isAmPm) {
                hour = hour + 12 * amPmPicker.getCurrentItemPosition();
            }
            calendar.set(Calendar.HOUR_OF_DAY, hour);
        }
        if (displayMinutes) {
            calendar.set(Calendar.MINUTE, minutesPicker.getCurrentItemPosition());
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    private void rebuild() {
        firstDay = Calendar.getInstance();
        firstDay.setTime(defaultDate);
        firstDay.set(Calendar.HOUR_OF_DAY, 0);
        firstDay.set(Calendar.MINUTE, 0);
        firstDay.set(Calendar.SECOND, 0);
        firstDay.set(Calendar.MILLISECOND, 0);
        firstDay.add(Calendar.DAY_OF_MONTH, -DAYS_AROUND);
        List<String> days = new ArrayList<>();
        Calendar day = (Calendar) firstDay.clone();
        for (int i = 0; i <= 2 * DAYS_AROUND; i++) {
            // In this stub every day, today included, is labelled with dayFormatter, unlike the
            // library, which shows a today label in place of the current day's date.
            days.add(dayFormatter.format(day.getTime()));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        daysPicker.setData(days);

        List<String> hours = new ArrayList<>();
        for (int i = 0; i < (isAmPm ? 12 : 24); i++) {
            hours.add(isAmPm ? String.valueOf(i == 0 ? 12 : i) : String.format(Locale.US, "%02d", i));
        }
        hoursPicker.setData(hours);

        List<String> minutes = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minutes.add(String.format(Locale.US, "%02d", i));
        }
        minutesPicker.setData(minutes);

        String[] amPm = DateFormatSymbols.getInstance().getAmPmStrings();
        List<String> amPmItems = new ArrayList<>();
        amPmItems.add(amPm[0]);
        amPmItems.add(amPm[1]);
        amPmPicker.setData(amPmItems);
        updateVisibility();
    }

    private void select(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        Calendar midnight = (Calendar) calendar.clone();
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        midnight.set(Calendar.SECOND, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        long days = Math.round((midnight.getTimeInMillis() - firstDay.getTimeInMillis()) / 86400000.0);
        daysPicker.setSelectedItemPosition((int) days);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        hoursPicker.setSelectedItemPosition(isAmPm ? hour % 12 : hour);
        amPmPicker.setSelectedItemPosition(hour < 12 ? 0 : 1);
        minutesPicker.setSelectedItemPosition(calendar.get(Calendar.MINUTE));
    }

    private void updateVisibility() {
        daysPicker.setVisibility(displayDays ? View.VISIBLE : View.GONE);
        hoursPicker.setVisibility(displayHours ? View.VISIBLE : View.GONE);
        minutesPicker.setVisibility(displayMinutes ? View.VISIBLE : View.GONE);
        amPmPicker.setVisibility(isAmPm && displayHours ? View.VISIBLE : View.GONE);
    }

    private void notifyDateChanged() {
        Date date = getDate();
        StringBuilder displayed = new StringBuilder();
        if (displayDays) {
            displayed.append(dayFormatter.format(date));
        }
        if (displayHours) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int hour = calendar.get(Calendar.HOUR_OF_DAY);
            if (displayed.length() > 0) {
                displayed.append(' ');
            }
            displayed.append(isAmPm ? String.valueOf(hour % 12 == 0 ? 12 : hour % 12) : String.format(Locale.US, "%02d", hour));
            if (displayMinutes) {
                displayed.append(':').append(String.format(Locale.US, "%02d", calendar.get(Calendar.MINUTE)));
            }
            if (isAmPm) {
                displayed.append(' ').append(amPmPicker.getCurrentItemPosition() == 0
                        ? DateFormatSymbols.getInstance().getAmPmStrings()[0] : DateFormatSymbols.getInstance().getAmPmStrings()[1]);
            }
        }
        for (OnDateChangedListener listener : listeners) {
            listener.onDateChanged(displayed.toString(), date);
        }
    }

    public interface OnDateChangedListener {
        void onDateChanged(String displayed, Date date);
    }
}
