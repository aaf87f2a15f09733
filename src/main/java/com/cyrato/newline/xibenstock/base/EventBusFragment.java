/*
 * Keeps a fragment subscribed to the default EventBus from attach to detach, registering after
 * super.onAttach and unregistering after super.onDetach; subclasses need at least one @Subscribe
 * method or registration throws.
 */
package com.cyrato.newline.xibenstock.base;

import android.content.Context;

import org.greenrobot.eventbus.EventBus;

public abstract class EventBusFragment extends BaseFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }
}
