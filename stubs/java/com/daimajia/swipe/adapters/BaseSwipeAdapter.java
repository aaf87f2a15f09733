// Stand-in for AndroidSwipeLayout's BaseSwipeAdapter (com.daimajia.swipe:library, not served): a
// ListView adapter whose rows hold a SwipeLayout. Rows are made by generateView and filled by
// fillValues; opening one row's SwipeLayout closes the others, and a row reused for another
// position comes back closed.
package com.daimajia.swipe.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.daimajia.swipe.SwipeLayout;

import java.util.Map;
import java.util.WeakHashMap;

public abstract class BaseSwipeAdapter extends BaseAdapter {
    private final Map<SwipeLayout, Integer> shownLayouts = new WeakHashMap<>();

    public abstract int getSwipeLayoutResourceId(int position);

    public abstract View generateView(int position, ViewGroup parent);

    public abstract void fillValues(int position, View convertView);

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            v = generateView(position, parent);
        }
        View found = v.findViewById(getSwipeLayoutResourceId(position));
        if (found instanceof SwipeLayout) {
            final SwipeLayout swipeLayout = (SwipeLayout) found;
            Integer shownAt = shownLayouts.put(swipeLayout, position);
            if (shownAt == null) {
                swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                    @Override
                    public void onOpen(SwipeLayout layout) {
                        for (SwipeLayout other : shownLayouts.keySet()) {
                            if (other != layout) {
                                other.close();
                            }
                        }
                    }
                });
            } else if (shownAt != position) {
                swipeLayout.close();
            }
        }
        fillValues(position, v);
        return v;
    }

    /** Closes the row shown for position, if one is on screen. */
    public void closeItem(int position) {
        for (Map.Entry<SwipeLayout, Integer> e : shownLayouts.entrySet()) {
            if (e.getValue() == position) {
                e.getKey().close();
            }
        }
    }
}
