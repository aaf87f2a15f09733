package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A gallery on a RecyclerView: items snap to the centre, the first and last can reach the centre,
 * each item is handed to an ItemTransformer with its distance from the centre, and the listener
 * hears which item is centred.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private RecyclerView recyclerView;
    private ItemTransformer itemTransformer;
    private OnPageChangeListener onPageChangeListener;
    private boolean callbackInFling;
    /**
     * The adapter position last reported through onItemSelected.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public GalleryLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Becomes recyclerView's layout manager and starts at selectedPosition.
     */
    public void attachToRecyclerView(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        recyclerView.addItemDecoration(new CenterEndsDecoration());
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = dispatchSelectionIfChanged();
                    if (onPageChangeListener != null && position != RecyclerView.NO_POSITION) {
                        onPageChangeListener.onPageSelected(position);
                    }
                }
            }
        });
        scrollToPosition(selectedPosition);
    }

    public void setItemTransformer(ItemTransformer itemTransformer) {
        this.itemTransformer = itemTransformer;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    /**
     * When true, onItemSelected is also called while a fling passes over items, not only when the
     * scroll comes to rest.
     */
    public void setCallbackInFling(boolean callbackInFling) {
        this.callbackInFling = callbackInFling;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
        transformItems();
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        if (getChildCount() > 0 && recyclerView != null
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            dispatchSelectionIfChanged();
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollHorizontallyBy(dx, recycler, state);
        onScrolled();
        return scrolled;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int scrolled = super.scrollVerticallyBy(dy, recycler, state);
        onScrolled();
        return scrolled;
    }

    private void onScrolled() {
        transformItems();
        if (callbackInFling && recyclerView != null
                && recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_SETTLING) {
            dispatchSelectionIfChanged();
        }
    }

    /**
     * Reports the centred item when it differs from the last one reported, and returns its
     * position (NO_POSITION when there is none).
     */
    private int dispatchSelectionIfChanged() {
        View centerView = snapHelper.findSnapView(this);
        if (centerView == null) {
            return RecyclerView.NO_POSITION;
        }
        int position = getPosition(centerView);
        if (position != selectedPosition) {
            selectedPosition = position;
            if (onPageChangeListener != null) {
                onPageChangeListener.onItemSelected(recyclerView, centerView, position);
            }
        }
        return position;
    }

    /**
     * Fraction is the item centre's distance from the parent centre in item sizes: 0 in the
     * centre, -1 one item before it, 1 one item after it (clamped to that range).
     */
    private void transformItems() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float parentCenter = horizontal
                ? getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2.0f
                : getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2.0f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float size = horizontal ? child.getWidth() : child.getHeight();
            float childCenter = horizontal
                    ? (child.getLeft() + child.getRight()) / 2.0f
                    : (child.getTop() + child.getBottom()) / 2.0f;
            float fraction = size == 0 ? 0 : (childCenter - parentCenter) / size;
            fraction = Math.max(-1f, Math.min(1f, fraction));
            itemTransformer.transformItem(this, child, fraction);
        }
    }

    /**
     * Puts space before the first and after the last item, so both can be scrolled to the centre.
     */
    private class CenterEndsDecoration extends RecyclerView.ItemDecoration {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            boolean horizontal = getOrientation() == HORIZONTAL;
            int parentSize = horizontal ? parent.getWidth() : parent.getHeight();
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            int itemSize = horizontal ? lp.width : lp.height;
            if (itemSize <= 0) {
                // Wrap-content items: measure to learn their size.
                view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                itemSize = horizontal ? view.getMeasuredWidth() : view.getMeasuredHeight();
            }
            int space = Math.max(0, (parentSize - itemSize) / 2);
            if (position == 0) {
                if (horizontal) outRect.left = space; else outRect.top = space;
            }
            if (position == count - 1) {
                if (horizontal) outRect.right = space; else outRect.bottom = space;
            }
        }
    }

    /**
     * Gets each laid-out item with its distance from the centre (see transformItems).
     */
    public interface ItemTransformer {
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }

    public interface OnPageChangeListener {
        /**
         * The scroll came to rest with this item in the centre.
         */
        void onPageSelected(int position);

        /**
         * Another item moved into the centre.
         */
        void onItemSelected(RecyclerView recyclerView, View item, int position);
    }
}
