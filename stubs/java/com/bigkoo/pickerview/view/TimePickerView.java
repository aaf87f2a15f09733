// Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not
// served): wheels for year, month, day, hour, minute and second, shown as PickerOptions.type says;
// the day wheel follows the chosen month. 确定 hands the date to the OnTimeSelectListener, and each
// turn of a wheel goes to the change listener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final WheelView[] wheels = new WheelView[6];

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        OnItemSelectedListener changed = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
                if (mPickerOptions.timeSelectChangeListener != null) {
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(getTime());
                }
            }
        };
        int[] firsts = {mPickerOptions.startYear, 1, 1, 0, 0, 0};
        int[] lasts = {mPickerOptions.endYear, 12, 31, 23, 59, 59};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setLabel(LABELS[i]);
            wheels[i].setAdapter(new ArrayWheelAdapter<>(range(firsts[i], lasts[i])));
            wheels[i].setOnItemSelectedListener(changed);
            boolean shown = mPickerOptions.type == null || i >= mPickerOptions.type.length || mPickerOptions.type[i];
            wheels[i].setVisibility(shown ? View.VISIBLE : View.GONE);
        }
        setDate(mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance());
    }

    private static List<Integer> range(int first, int last) {
        List<Integer> values = new ArrayList<>();
        for (int v = first; v <= last; v++) {
            values.add(v);
        }
        return values;
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mPickerOptions.startYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(), 1);
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (wheels[2].getAdapter().getItemsCount() != days) {
            int day = Math.min(wheels[2].getCurrentItem(), days - 1);
            wheels[2].setAdapter(new ArrayWheelAdapter<>(range(1, days)));
            wheels[2].setCurrentItem(day);
        }
    }

    public void setDate(Calendar date) {
        int year = Math.max(mPickerOptions.startYear, Math.min(date.get(Calendar.YEAR), mPickerOptions.endYear));
        wheels[0].setCurrentItem(year - mPickerOptions.startYear);
        wheels[1].setCurrentItem(date.get(Calendar.MONTH));
        wheels[2].setCurrentItem(0);
        updateDays();
        wheels[2].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mPickerOptions.startYear + wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                wheels[2].getCurrentItem() + 1, wheels[3].getCurrentItem(), wheels[4].getCurrentItem(),
                wheels[5].getCurrentItem());
        return calendar.getTime();
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }
}
