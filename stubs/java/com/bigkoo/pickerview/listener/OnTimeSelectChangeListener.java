// Stand-in for Android-PickerView's OnTimeSelectChangeListener (not served): told the time each
// time the user turns a wheel of a TimePickerView.
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
