// Stand-in for AndroidPicker's OptionPicker (cn.qqtheme.framework:WheelPicker, not served): a
// SinglePicker of texts whose choice goes to an OnOptionPickListener.
package cn.qqtheme.framework.picker;

import android.app.Activity;

import java.util.List;

public class OptionPicker extends SinglePicker<String> {

    public abstract static class OnOptionPickListener {
        public abstract void onOptionPicked(int index, String item);
    }

    public OptionPicker(Activity activity, List<String> items) {
        super(activity, items);
    }

    public void setOnOptionPickListener(final OnOptionPickListener listener) {
        setOnItemPickListener(listener == null ? null : new OnItemPickListener<String>() {
            @Override
            public void onItemPicked(int index, String item) {
                listener.onOptionPicked(index, item);
            }
        });
    }
}
