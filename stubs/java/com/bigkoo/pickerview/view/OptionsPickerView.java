// Stand-in for Android-PickerView's OptionsPickerView (com.contrarywind:Android-PickerView, not
// served): up to three independent wheels of options (setNPicker); 确定 hands the three indexes to
// the OnOptionsSelectListener, and each turn of a wheel goes to the change listener.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initViews();
        OnItemSelectedListener changed = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                if (mPickerOptions.optionsSelectChangeListener != null) {
                    int[] options = currentItems();
                    mPickerOptions.optionsSelectChangeListener.onOptionsSelectChanged(options[0], options[1], options[2]);
                }
            }
        };
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = addWheel();
            wheels[i].setOnItemSelectedListener(changed);
            wheels[i].setVisibility(View.GONE);
        }
    }

    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < wheels.length; i++) {
            if (lists[i] != null) {
                wheels[i].setAdapter(new ArrayWheelAdapter<>(lists[i]));
                wheels[i].setVisibility(View.VISIBLE);
            } else {
                wheels[i].setVisibility(View.GONE);
            }
        }
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i].getAdapter() != null) {
                wheels[i].setCurrentItem(options[i]);
            }
        }
    }

    private int[] currentItems() {
        int[] items = new int[3];
        for (int i = 0; i < wheels.length; i++) {
            items[i] = wheels[i].getAdapter() == null ? 0 : wheels[i].getCurrentItem();
        }
        return items;
    }

    @Override
    protected void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            int[] options = currentItems();
            mPickerOptions.optionsSelectListener.onOptionsSelect(options[0], options[1], options[2], clickView);
        }
    }
}
