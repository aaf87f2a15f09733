/*
 * Builds five clickable rating labels inside a wrap layout and keeps them in step with a RatingBar
 * and a caller's listener, turns a rating value back into its label text, and formats score text.
 * Each click handler sets the bar's star value, restyles the labels through one of two highlight
 * helpers, then reports the same value to the listener. The values used are -5, 1, 2, 3 and 5, the
 * same set ratingToLabel accepts. The label list is local to each bind call and captured by its
 * handlers, so separate calls never share labels.
 */
package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.RatingBar;
import com.cyrato.newline.xibenstock.widgets.WarpLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class RatingLabelUtil {

    /**
     * Restyles every label: the one at index gets the pink selected background and the darker text
     * colour, and all others get the unselected background and lighter colour, so one label is
     * marked after each click; an index outside the list leaves all of them unselected.
     */
    private static void highlightLabel(List<TextView> labelList, int index) {
        for (int i = 0; i < labelList.size(); i++) {
            if (i == index) {
                labelList.get(i).setBackgroundResource(R.drawable.bg_star_selected_pink);
                labelList.get(i).setTextColor(Color.parseColor("#e6000000"));
            } else {
                labelList.get(i).setBackgroundResource(R.drawable.bg_star_unselected);
                labelList.get(i).setTextColor(Color.parseColor("#b3000000"));
            }
        }
    }

    /**
     * Works like highlightLabel but touches only the first three entries, so the fourth and fifth
     * keep their current style; the list must hold at least three labels or get throws
     * IndexOutOfBoundsException.
     */
    private static void highlightThreeLabels(List<TextView> labelList, int index) {
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                labelList.get(i).setBackgroundResource(R.drawable.bg_star_selected_pink);
                labelList.get(i).setTextColor(Color.parseColor("#e6000000"));
            } else {
                labelList.get(i).setBackgroundResource(R.drawable.bg_star_unselected);
                labelList.get(i).setTextColor(Color.parseColor("#b3000000"));
            }
        }
    }

    /**
     * Each call appends five new views to tagContainer, so calling it twice on one container shows
     * ten labels. No label starts selected, and ratingBar and onSelectListener must be non-null or
     * the first click throws.
     */
    public static void bindRatingLabels(Context context, WarpLinearLayout tagContainer, RatingBar ratingBar, OnSelectListener onSelectListener) {
        List<String> labelStrings = new ArrayList<>();
        final List<TextView> labelList = new ArrayList<>();
        labelStrings.add("极差");
        labelStrings.add("一般");
        labelStrings.add("较好");
        labelStrings.add("好");
        labelStrings.add("棒极了");
        for (int i = 0; i < labelStrings.size(); i++) {
            TextView tagView = new TextView(context);
            tagView.setText(labelStrings.get(i));
            // The single-argument setTextSize uses sp units.
            tagView.setTextSize(12);
            tagView.setBackgroundResource(R.drawable.bg_star_unselected);
            tagView.setPadding(DensityUtil.dpToPx(context, 12),
                    DensityUtil.dpToPx(context, 3),
                    DensityUtil.dpToPx(context, 12),
                    DensityUtil.dpToPx(context, 3));
            tagContainer.addView(tagView);
            labelList.add(tagView);
        }
        // Index-to-value mapping for the handlers below: 0 to -5, 1 to 1, 2 to 2, 3 to 3, 4 to 5,
        // so index 4 skips 4 and reports 5.
        labelList.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingBar.setStar(-5);
                highlightLabel(labelList, 0);
                onSelectListener.onSelect(-5);
            }
        });
        labelList.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingBar.setStar(1);
                highlightLabel(labelList, 1);
                onSelectListener.onSelect(1);
            }
        });
        labelList.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingBar.setStar(2);
                highlightLabel(labelList, 2);
                onSelectListener.onSelect(2);
            }
        });
        labelList.get(3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingBar.setStar(3);
                highlightLabel(labelList, 3);
                onSelectListener.onSelect(3);
            }
        });
        labelList.get(4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingBar.setStar(5);
                highlightLabel(labelList, 4);
                onSelectListener.onSelect(5);
            }
        });

    }

    /**
     * Compact variant: the five labels start with three different text colours, and only the first
     * three get click handlers, which restyle through highlightThreeLabels so the last two keep
     * their faint colour.
     */
    public static void bindCompactRatingLabels(Context context, WarpLinearLayout ratingLabelContainer,
                                               RatingBar ratingBar, OnSelectListener onSelectListener) {
        List<String> labelStrings = new ArrayList<>();
        final List<TextView> labelList = new ArrayList<>();
        labelStrings.add("极差");
        labelStrings.add("一般");
        labelStrings.add("较好");
        labelStrings.add("好");
        labelStrings.add("棒极了");

        // The first label starts with the same darker colour that marks a selection, but keeps the
        // unselected background.
        TextView labelView = new TextView(context);
        labelView.setText(labelStrings.get(0));
        labelView.setTextColor(Color.parseColor("#e6000000"));
        labelView.setTextSize(12);
        labelView.setBackgroundResource(R.drawable.bg_star_unselected);
        labelView.setPadding(DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 3),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 3));
        ratingLabelContainer.addView(labelView);
        labelList.add(labelView);

        labelView = new TextView(context);
        labelView.setText(labelStrings.get(1));
        labelView.setTextColor(Color.parseColor("#b3000000"));
        labelView.setTextSize(12);
        labelView.setBackgroundResource(R.drawable.bg_star_unselected);
        labelView.setPadding(DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 3),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 3));
        ratingLabelContainer.addView(labelView);
        labelList.add(labelView);

        labelView = new TextView(context);
        labelView.setText(labelStrings.get(2));
        labelView.setTextColor(Color.parseColor("#b3000000"));
        labelView.setTextSize(12);
        labelView.setBackgroundResource(R.drawable.bg_star_unselected);
        labelView.setPadding(DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 3),
                DensityUtil.dpToPx(context, 12),
                DensityUtil.dpToPx(context, 3));
        ratingLabelContainer.addView(labelView);
        labelList.add(labelView);

        // The fourth and fifth labels get a fainter third colour and no click handler, so tapping
        // them does nothing.
        for (int i = 3; i < labelStrings.size(); i++) {
            labelView = new TextView(context);
            labelView.setTextColor(Color.parseColor("#4d000000"));
            labelView.setText(labelStrings.get(i));
            labelView.setTextSize(12);
            labelView.setBackgroundResource(R.drawable.bg_star_unselected);
            labelView.setPadding(DensityUtil.dpToPx(context, 12),
                    DensityUtil.dpToPx(context, 3),
                    DensityUtil.dpToPx(context, 12),
                    DensityUtil.dpToPx(context, 3));
            ratingLabelContainer.addView(labelView);
            labelList.add(labelView);
        }
        labelList.get(0).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingBar.setStar(-5);
                highlightThreeLabels(labelList, 0);
                onSelectListener.onSelect(-5);

            }
        });
        labelList.get(1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingBar.setStar(1);
                highlightThreeLabels(labelList, 1);
                onSelectListener.onSelect(1);

            }
        });
        labelList.get(2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingBar.setStar(2);
                highlightThreeLabels(labelList, 2);
                onSelectListener.onSelect(2);
            }
        });
    }

    /**
     * Reverses the click mapping, for example 2 gives "较好" and 5 gives "棒极了"; any other value,
     * such as 0 or 4, falls through the switch and returns the empty string.
     */
    public static String ratingToLabel(int rating) {
        String result = "";
        switch (rating){
            case -5:
                result = "极差";
                break;
            case 1:
                result = "一般";
                break;
            case 2:
                result = "较好";
                break;
            case 3:
                result = "好";
                break;
            case 5:
                result = "棒极了";
                break;
        }
        return result;
    }

    /**
     * A parsable score is shown in largeSize, in the red accent when large is 1 and grey
     * otherwise. A null score (NullPointerException) or a non-numeric one (NumberFormatException)
     * lands in the catch, which shows the raw text in grey at smallSize.
     */
    public static void setScoreText(TextView view, String score, int largeSize, int smallSize, int large) {
        try {
            // Text is re-rendered from the parsed double, so "4" shows as "4.0" and "4.50" as
            // "4.5"; the Double.valueOf wrapper does not change the output.
            view.setText(String.valueOf(Double.valueOf(Double.parseDouble(score))));
            view.setTextSize(largeSize);
            if(large == 1){
                view.setTextColor(Color.parseColor("#E43D39"));
            }else {
                view.setTextColor(Color.parseColor("#80000000"));
            }

        } catch (Exception e) {
            view.setText(score);
            view.setTextColor(Color.parseColor("#80000000"));
            view.setTextSize(smallSize);
        }
    }

    /**
     * Same as setScoreText, but the accent colour comes from the caller. Color.parseColor throws
     * IllegalArgumentException for an unparsable colour; that happens inside the try, so the catch
     * then replaces the number already set with the raw score in grey at smallSize.
     */
    public static void setScoreTextWithColor(TextView view, String score, int largeSize, int smallSize, int large,String color) {
        try {
            view.setText(String.valueOf(Double.valueOf(Double.parseDouble(score))));
            view.setTextSize(largeSize);
            if(large == 1){
                view.setTextColor(Color.parseColor(color));
            }else {
                view.setTextColor(Color.parseColor("#80000000"));
            }

        } catch (Exception e) {
            view.setText(score);
            view.setTextColor(Color.parseColor("#80000000"));
            view.setTextSize(smallSize);
        }
    }
}
