// Stand-in for Android-PickerView's BasePickerView (com.contrarywind:Android-PickerView, not
// served): the panel every picker shows: a bar with 取消 / title / 确定 over a row of wheels.
// With isDialog it shows in a Dialog; otherwise it is laid over the activity's content at the
// bottom, and a tap on the dimmed rest dismisses it.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

public class BasePickerView {
    protected final Context context;
    protected PickerOptions mPickerOptions;
    protected ViewGroup contentContainer;
    protected LinearLayout wheelRow;
    private FrameLayout rootView;
    private Dialog mDialog;
    private boolean showing;

    public BasePickerView(Context context) {
        this.context = context;
    }

    /** Builds the panel from mPickerOptions; subclasses add their wheels to wheelRow afterwards. */
    protected void initViews() {
        float density = context.getResources().getDisplayMetrics().density;
        int pad = Math.round(12 * density);
        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        panel.setClickable(true);
        contentContainer = panel;

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = barButton(mPickerOptions.textContentCancel, mPickerOptions.textColorCancel, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPickerOptions.cancelListener != null) {
                    mPickerOptions.cancelListener.onClick(v);
                }
                dismiss();
            }
        });
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(-2, -2);
        left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, left);
        TextView title = barButton(mPickerOptions.textContentTitle, Color.BLACK, pad);
        RelativeLayout.LayoutParams middle = new RelativeLayout.LayoutParams(-2, -2);
        middle.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(title, middle);
        TextView submit = barButton(mPickerOptions.textContentConfirm, mPickerOptions.textColorConfirm, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData(v);
                dismiss();
            }
        });
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(-2, -2);
        right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, right);
        panel.addView(bar, new LinearLayout.LayoutParams(-1, -2));

        wheelRow = new LinearLayout(context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        panel.addView(wheelRow, new LinearLayout.LayoutParams(-1, -2));

        rootView = new FrameLayout(context);
        if (mPickerOptions.isDialog) {
            int margin = Math.round(30 * density);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -2, Gravity.CENTER);
            params.leftMargin = margin;
            params.rightMargin = margin;
            rootView.addView(panel, params);
            mDialog = new Dialog(context);
            mDialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
            mDialog.setContentView(rootView);
            mDialog.setCancelable(mPickerOptions.cancelable);
            if (mDialog.getWindow() != null) {
                mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                mDialog.getWindow().setLayout(-1, -2);
            }
            mDialog.setOnDismissListener(new android.content.DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(android.content.DialogInterface dialog) {
                    showing = false;
                }
            });
        } else {
            rootView.setBackgroundColor(0x60000000);
            rootView.addView(panel, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPickerOptions.cancelable) {
                        dismiss();
                    }
                }
            });
        }
    }

    private TextView barButton(String text, int color, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    protected WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        wheel.setItemsVisibleCount(mPickerOptions.itemsVisibleCount);
        wheel.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheel.setAlphaGradient(mPickerOptions.isAlphaGradient);
        wheel.setTextColorOut(mPickerOptions.textColorOut);
        wheel.setTextColorCenter(mPickerOptions.textColorCenter);
        wheel.setDividerColor(mPickerOptions.dividerColor);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, -2, 1));
        return wheel;
    }

    /** Called when 确定 is tapped; the subclass hands the choice to its listener. */
    protected void returnData(View clickView) {
    }

    /**
     * Outside dialog mode the panel is added at once, with no enter animation; the library
     * animates it in.
     */
    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (mDialog != null) {
            mDialog.show();
        } else {
            ViewGroup decor = ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            decor.addView(rootView, new FrameLayout.LayoutParams(-1, -1));
        }
    }

    /**
     * Outside dialog mode the panel is removed at once; the library first plays its exit animation
     * and removes it when that ends.
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        showing = false;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }
}
