// Stand-in for AndroidPicker's SinglePicker (cn.qqtheme.framework:WheelPicker, not served): one
// wheel of items; 确定 hands the selected index and item to the OnItemPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Items are copied into the picker's own list, and one WheelView is reused on each show after it
 * is detached from any old parent. onSubmit skips the listener when the wheel's index is past the
 * list, as it is for an empty list.
 */
public class SinglePicker<T> extends WheelPicker {
    public interface OnItemPickListener<T> {
        void onItemPicked(int index, T item);
    }

    private final List<T> items = new ArrayList<>();
    private final WheelView wheelView;
    private int selectedItemIndex = 0;
    private OnItemPickListener<T> onItemPickListener;

    public SinglePicker(Activity activity, List<T> items) {
        super(activity);
        this.items.addAll(items);
        wheelView = new WheelView(activity);
    }

    public void setSelectedIndex(int index) {
        if (index >= 0 && index < items.size()) {
            selectedItemIndex = index;
        }
    }

    public void setSelectedItem(T item) {
        setSelectedIndex(items.indexOf(item));
    }

    public WheelView getWheelView() {
        return wheelView;
    }

    public void setOnItemPickListener(OnItemPickListener<T> listener) {
        onItemPickListener = listener;
    }

    @Override
    protected View makeCenterView() {
        List<String> texts = new ArrayList<>();
        for (T item : items) {
            texts.add(String.valueOf(item));
        }
        if (wheelView.getParent() != null) {
            ((ViewGroup) wheelView.getParent()).removeView(wheelView);
        }
        applyStyle(wheelView);
        wheelView.setItems(texts, selectedItemIndex);
        wheelView.setOnItemSelectListener(new WheelView.OnItemSelectListener() {
            @Override
            public void onSelected(int index) {
                selectedItemIndex = index;
            }
        });
        return wheelView;
    }

    @Override
    protected void onSubmit() {
        selectedItemIndex = wheelView.getSelectedIndex();
        if (onItemPickListener != null && selectedItemIndex < items.size()) {
            onItemPickListener.onItemPicked(selectedItemIndex, items.get(selectedItemIndex));
        }
    }
}
