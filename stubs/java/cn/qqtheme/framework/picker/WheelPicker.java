// Stand-in for AndroidPicker's WheelPicker (cn.qqtheme.framework:WheelPicker, not served; its
// BasicPopup and ConfirmPopup bases folded in): a dialog at the bottom of the screen with a bar
// 取消 / title / 确定, a line under it, and the subclass's wheels. 确定 calls onSubmit, then both
// buttons dismiss the dialog.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.qqtheme.framework.widget.WheelView;

/**
 * Each show builds a fresh view tree and Dialog and calls makeCenterView at that point, so the
 * setters only take effect if they are called before show. A second show while the dialog is
 * visible does nothing. 确定 dismisses the dialog before onSubmit runs. Tapping outside the dialog
 * closes it without calling onSubmit. The bar padding is 12dp and the line under it is a twelfth
 * of that, at least one pixel: at density 2, pad is 24 px and the line is 2 px.
 */
public abstract class WheelPicker {
    protected final Activity activity;
    protected boolean cycleDisable = true;
    protected int textColorNormal = 0xFF999999;
    protected int textColorFocus = 0xFF0288CE;
    protected int dividerColor = 0xFF83CDE6;
    private int cancelTextColor = Color.BLACK;
    private int submitTextColor = Color.BLACK;
    private int titleTextColor = Color.BLACK;
    private int topLineColor = 0xFFDDDDDD;
    private CharSequence titleText = "";
    private Dialog dialog;

    public WheelPicker(Activity activity) {
        this.activity = activity;
    }

    /** The wheels between the bar and the bottom of the dialog. */
    protected abstract View makeCenterView();

    /** 确定 was tapped: hand the selection to the listener. */
    protected abstract void onSubmit();

    protected void applyStyle(WheelView wheelView) {
        wheelView.setCycleDisable(cycleDisable);
        wheelView.setTextColor(textColorNormal, textColorFocus);
        wheelView.setDividerColor(dividerColor);
    }

    public void setCancelTextColor(int color) {
        cancelTextColor = color;
    }

    public void setSubmitTextColor(int color) {
        submitTextColor = color;
    }

    public void setTitleTextColor(int color) {
        titleTextColor = color;
    }

    public void setTopLineColor(int color) {
        topLineColor = color;
    }

    public void setTitleText(CharSequence text) {
        titleText = text;
    }

    public void setCycleDisable(boolean cycleDisable) {
        this.cycleDisable = cycleDisable;
    }

    /**
     * The focus colour comes first here, but WheelView.setTextColor takes the normal colour first,
     * and applyStyle passes them in that order.
     */
    public void setTextColor(int textColorFocus, int textColorNormal) {
        this.textColorFocus = textColorFocus;
        this.textColorNormal = textColorNormal;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void show() {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        RelativeLayout bar = new RelativeLayout(activity);
        TextView cancel = barText("取消", cancelTextColor, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RelativeLayout.LayoutParams left = new RelativeLayout.LayoutParams(-2, -2);
        left.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        bar.addView(cancel, left);
        RelativeLayout.LayoutParams middle = new RelativeLayout.LayoutParams(-2, -2);
        middle.addRule(RelativeLayout.CENTER_IN_PARENT);
        bar.addView(barText(titleText, titleTextColor, pad), middle);
        TextView submit = barText("确定", submitTextColor, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                onSubmit();
            }
        });
        RelativeLayout.LayoutParams right = new RelativeLayout.LayoutParams(-2, -2);
        right.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        bar.addView(submit, right);
        root.addView(bar, new LinearLayout.LayoutParams(-1, -2));

        View line = new View(activity);
        line.setBackgroundColor(topLineColor);
        root.addView(line, new LinearLayout.LayoutParams(-1, Math.max(1, pad / 12)));
        root.addView(makeCenterView(), new LinearLayout.LayoutParams(-1, -2));

        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(-1, -2);
        }
        dialog.show();
    }

    private TextView barText(CharSequence text, int color, int pad) {
        TextView view = new TextView(activity);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(16);
        view.setPadding(pad, pad, pad, pad);
        return view;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
