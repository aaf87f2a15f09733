// Stand-in for AndroidPicker's DoublePicker (cn.qqtheme.framework:WheelPicker, not served): two
// wheels side by side; 确定 hands both selected indexes to the OnPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Indexes passed to setSelectedIndex are kept only when in range, and they must be set before
 * show, because makeCenterView reads them once. onSubmit reads both wheels back, so the listener
 * gets the index each wheel settled on.
 */
public class DoublePicker extends WheelPicker {
    public interface OnPickListener {
        void onPicked(int selectedFirstIndex, int selectedSecondIndex);
    }

    private final List<String> firstData;
    private final List<String> secondData;
    private int selectedFirstIndex, selectedSecondIndex;
    private WheelView firstView, secondView;
    private OnPickListener onPickListener;

    public DoublePicker(Activity activity, List<String> firstData, List<String> secondData) {
        super(activity);
        this.firstData = firstData;
        this.secondData = secondData;
    }

    public void setSelectedIndex(int firstIndex, int secondIndex) {
        if (firstIndex >= 0 && firstIndex < firstData.size()) {
            selectedFirstIndex = firstIndex;
        }
        if (secondIndex >= 0 && secondIndex < secondData.size()) {
            selectedSecondIndex = secondIndex;
        }
    }

    public void setOnPickListener(OnPickListener onPickListener) {
        this.onPickListener = onPickListener;
    }

    @Override
    protected View makeCenterView() {
        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        firstView = new WheelView(activity);
        applyStyle(firstView);
        firstView.setItems(firstData, selectedFirstIndex);
        row.addView(firstView, new LinearLayout.LayoutParams(0, -2, 1));
        secondView = new WheelView(activity);
        applyStyle(secondView);
        secondView.setItems(secondData, selectedSecondIndex);
        row.addView(secondView, new LinearLayout.LayoutParams(0, -2, 1));
        return row;
    }

    @Override
    protected void onSubmit() {
        selectedFirstIndex = firstView.getSelectedIndex();
        selectedSecondIndex = secondView.getSelectedIndex();
        if (onPickListener != null) {
            onPickListener.onPicked(selectedFirstIndex, selectedSecondIndex);
        }
    }
}
