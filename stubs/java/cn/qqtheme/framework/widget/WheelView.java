// Stand-in for AndroidPicker's WheelView (cn.qqtheme.framework:WheelPicker, not served): a vertical
// wheel of texts with the selected one in the middle between two divider lines, drawn in the focus
// colour, the others in the normal colour. Dragging, flinging or tapping turns it; when it settles
// on another item the OnItemSelectListener is told. It loops unless cycling is disabled.
package cn.qqtheme.framework.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * position is a fractional item index shared by drawing, gestures and the animator. Scrolling
 * moves it freely. A fling or tap animates it to a whole index through scrollTo. Lifting a finger
 * while no animation is running snaps it to the nearest index. The listener is told only when an
 * animation ends without being cancelled, and only if the index differs from reported, so
 * setSelectedIndex never fires it. Looping needs cycling enabled and more than five items;
 * otherwise position is clamped to the list.
 */
public class WheelView extends View {
    public interface OnItemSelectListener {
        void onSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 5;
    private final List<String> items = new ArrayList<>();
    private OnItemSelectListener onItemSelectListener;
    private boolean cycleDisable = true;
    private int textColorNormal = 0xFF999999;
    private int textColorFocus = 0xFF0288CE;
    private int dividerColor = 0xFF83CDE6;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float position;
    private int reported;
    private ValueAnimator animator;
    private final GestureDetector gestureDetector;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics()));
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                if (animator != null) {
                    animator.cancel();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                setPosition(position + distanceY / itemHeight());
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                scrollTo(Math.round(position - velocityY * 0.25f / itemHeight()));
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                scrollTo(Math.round(position + (e.getY() - getHeight() / 2f) / itemHeight()));
                return true;
            }
        });
    }

    public void setItems(List<String> list, int index) {
        items.clear();
        items.addAll(list);
        setSelectedIndex(index);
        requestLayout();
    }

    public void setSelectedIndex(int index) {
        if (animator != null) {
            animator.cancel();
        }
        position = items.isEmpty() ? 0 : Math.max(0, Math.min(index, items.size() - 1));
        reported = (int) position;
        invalidate();
    }

    public int getSelectedIndex() {
        if (items.isEmpty()) {
            return 0;
        }
        // This maps a looped position back into range: with 7 items, a position of -2 rounds to
        // -2, -2 % 7 is -2, and adding 7 gives 5.
        int index = Math.round(position) % items.size();
        return index < 0 ? index + items.size() : index;
    }

    public void setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
        invalidate();
    }

    public void setTextColor(int colorNormal, int colorFocus) {
        textColorNormal = colorNormal;
        textColorFocus = colorFocus;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    private boolean loops() {
        return !cycleDisable && items.size() > VISIBLE_ITEMS;
    }

    private float itemHeight() {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        return (fm.descent - fm.ascent) * 2.2f;
    }

    private void setPosition(float newPosition) {
        position = loops() || items.isEmpty() ? newPosition : Math.max(0, Math.min(newPosition, items.size() - 1));
        invalidate();
    }

    private void scrollTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        if (!loops() && !items.isEmpty()) {
            target = Math.max(0, Math.min(target, items.size() - 1));
        }
        final int settled = target;
        animator = ValueAnimator.ofFloat(position, target);
        // The duration starts at 150 ms and grows by 40 ms per item travelled, capped at 600 ms: a
        // jump of 5 items takes 350 ms.
        animator.setDuration(Math.min(600, 150 + (long) (Math.abs(target - position) * 40)));
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPosition((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) {
                    return;
                }
                setPosition(settled);
                int selected = getSelectedIndex();
                if (selected != reported) {
                    reported = selected;
                    if (onItemSelectListener != null) {
                        onItemSelectListener.onSelected(selected);
                    }
                }
            }
        });
        animator.start();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)
                && (animator == null || !animator.isStarted())) {
            scrollTo(Math.round(position));
        }
        if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return handled || super.onTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) Math.ceil(itemHeight() * VISIBLE_ITEMS), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        dividerPaint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, dividerPaint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, dividerPaint);
        int count = items.size();
        if (count == 0) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float baseline = -(fm.ascent + fm.descent) / 2;
        int half = VISIBLE_ITEMS / 2 + 1;
        int first = (int) Math.floor(position) - half;
        for (int k = first; k <= first + 2 * half + 1; k++) {
            int index = k;
            if (loops()) {
                index = ((k % count) + count) % count;
            } else if (k < 0 || k >= count) {
                continue;
            }
            float distance = k - position;
            textPaint.setColor(Math.abs(distance) < 0.5f ? textColorFocus : textColorNormal);
            canvas.drawText(items.get(index), getWidth() / 2f, centerY + distance * itemHeight + baseline, textPaint);
        }
    }
}
