/*
 * Tracks the single open SwipeLayout for the process, so opening one can be refused while another
 * is open. The instance is created on first getInstance through class initialization of the holder
 * class.
 */
package com.cyrato.newline.xibenstock.widgets.swipe_lib;

public class SwipeLayoutManager {
    private SwipeLayout swipeLayout;

    private static class SingletonHolder {
        private static final SwipeLayoutManager INSTANCE = new SwipeLayoutManager();
    }

    public static SwipeLayoutManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private SwipeLayoutManager() {

    }

    /**
     * Closes the tracked layout and forgets it, after which canOpen is true for any layout.
     */
    public void close() {
        if (swipeLayout != null) {
            swipeLayout.close();
            swipeLayout = null;
        }
    }

    /**
     * True when nothing is tracked or the given layout is the tracked one; false when a different
     * layout is open.
     */
    public boolean canOpen(SwipeLayout swipeLayout) {
        if (isCurrent(swipeLayout)) {
            return true;
        } else if (this.swipeLayout != null) {
            return false;
        }
        return true;
    }

    public boolean isCurrent(SwipeLayout swipeLayout) {
        return swipeLayout == this.swipeLayout;
    }

    public void setCurrent(SwipeLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }
}
