/*
 * Converts between a 0 to 100 seek bar progress, integer rating levels and decimal scores, and
 * styles five level labels for a rating. Two scales are used: progressToRating,
 * highlightLevelLabels, setProgressForLevel and showLevelLabel work on -5, 1, 2, 3, 5, while the
 * Alt methods, progressToRatingDefaultZero and ratingFromDecimal work on -5, 0, 1, 3, 5. Each
 * progress value written by a setProgressForLevel method lies in the band that its matching
 * progress-to-rating method turns back into the same rating, so setting and then reading a level
 * gives the rating back.
 */
package com.cyrato.newline.xibenstock.util;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.math.BigDecimal;

public class SeekbarUtil {
    /**
     * Splits progress into bands of twenty with upper ends inclusive: 0 to 20 gives -5, 21 to 40
     * gives 1, 41 to 60 gives 2, 61 to 80 gives 3, and 81 to 100 gives 5. For example 40 gives 1
     * and 41 gives 2; a negative value or one above 100 keeps the default 1.
     */
    public static int progressToRating(int progress) {
        Logger.logMessage("SeekbarUtil:progress:" + progress);
        int progressToRating = 1;
        if (progress >= 0 && progress <= 20) {
            progressToRating = -5;
        } else if (progress > 20 && progress <= 40) {
            progressToRating = 1;
        } else if (progress > 40 && progress <= 60) {
            progressToRating = 2;
        } else if (progress > 60 && progress <= 80) {
            progressToRating = 3;
        } else if (progress > 80 && progress <= 100) {
            progressToRating = 5;
        }
        return progressToRating;
    }

    /**
     * Same bands on the Alt scale, where 21 to 40 gives 0, 41 to 60 gives 1, and 61 to 80 gives 3.
     * Out-of-range progress also returns 0, so a result of 0 cannot tell the two cases apart.
     */
    public static int progressToRatingDefaultZero(int progress) {
        Logger.logMessage("SeekbarUtil:progress:" + progress);
        int progressToRating = 0;
        if (progress >= 0 && progress <= 20) {
            progressToRating = -5;
        } else if (progress > 20 && progress <= 40) {
            progressToRating = 0;
        } else if (progress > 40 && progress <= 60) {
            progressToRating = 1;
        } else if (progress > 60 && progress <= 80) {
            progressToRating = 3;
        } else if (progress > 80 && progress <= 100) {
            progressToRating = 5;
        }
        return progressToRating;
    }

    /**
     * Every threshold uses strict less-than, so a value exactly on a boundary goes to the higher
     * level: -2.5 gives 0, 0.5 gives 1, 2 gives 3, and 4 gives 5, while -3 gives -5. compareTo
     * ignores scale, so 4.00 behaves like 4; null returns 0.
     */
    public static Integer ratingFromDecimal(BigDecimal score) {
        Integer selectedRating = 0;
        if (score == null) return selectedRating;
        if (score.compareTo(BigDecimal.valueOf(-2.5))< 0) {
            selectedRating = -5;
        } else if (score.compareTo(BigDecimal.valueOf(0.5))<0) {
            selectedRating = 0;
        } else if (score.compareTo(BigDecimal.valueOf(2))<0) {
            selectedRating = 1;
        } else if (score.compareTo(BigDecimal.valueOf(4))<0) {
            selectedRating = 3;
        } else {
            selectedRating = 5;
        }
        return selectedRating;
    }

    /**
     * The matched label gets the blue accent and is made VISIBLE, and the other four get the dark
     * colour, but their visibility is left as it was, so a label hidden earlier stays hidden. A
     * rating outside -5, 1, 2, 3, 5 changes nothing.
     */
    public static void highlightLevelLabels(int rating, TextView tv_level1, TextView tv_level2, TextView tv_level3, TextView tv_level4, TextView tv_level5) {
        if (rating == -5) {
            tv_level1.setTextColor(Color.parseColor("#1E82EE"));
            tv_level1.setVisibility(View.VISIBLE);
            tv_level2.setTextColor(Color.parseColor("#191919"));
            tv_level3.setTextColor(Color.parseColor("#191919"));
            tv_level4.setTextColor(Color.parseColor("#191919"));
            tv_level5.setTextColor(Color.parseColor("#191919"));
        } else if (rating == 1) {
            tv_level1.setTextColor(Color.parseColor("#191919"));
            tv_level2.setTextColor(Color.parseColor("#1E82EE"));
            tv_level2.setVisibility(View.VISIBLE);
            tv_level3.setTextColor(Color.parseColor("#191919"));
            tv_level4.setTextColor(Color.parseColor("#191919"));
            tv_level5.setTextColor(Color.parseColor("#191919"));
        } else if (rating == 2) {
            tv_level1.setTextColor(Color.parseColor("#191919"));
            tv_level2.setTextColor(Color.parseColor("#191919"));
            tv_level3.setTextColor(Color.parseColor("#1E82EE"));
            tv_level3.setVisibility(View.VISIBLE);
            tv_level4.setTextColor(Color.parseColor("#191919"));
            tv_level5.setTextColor(Color.parseColor("#191919"));
        } else if (rating == 3) {
            tv_level1.setTextColor(Color.parseColor("#191919"));
            tv_level2.setTextColor(Color.parseColor("#191919"));
            tv_level3.setTextColor(Color.parseColor("#191919"));
            tv_level4.setTextColor(Color.parseColor("#1E82EE"));
            tv_level4.setVisibility(View.VISIBLE);
            tv_level5.setTextColor(Color.parseColor("#191919"));
        } else if (rating == 5) {
            tv_level1.setTextColor(Color.parseColor("#191919"));
            tv_level2.setTextColor(Color.parseColor("#191919"));
            tv_level3.setTextColor(Color.parseColor("#191919"));
            tv_level4.setTextColor(Color.parseColor("#191919"));
            tv_level5.setTextColor(Color.parseColor("#1E82EE"));
            tv_level5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Alt-scale version: 0 marks the second label and 1 the third, while 2 matches no branch and
     * leaves all labels unchanged.
     */
    public static void highlightLevelLabelsAlt(int rating, TextView tv_level1, TextView tv_level2, TextView tv_level3, TextView tv_level4, TextView tv_level5) {
        if (rating == -5) {
            tv_level1.setTextColor(Color.parseColor("#1E82EE"));
            tv_level1.setVisibility(View.VISIBLE);
            tv_level2.setTextColor(Color.parseColor("#191919"));
            tv_level3.setTextColor(Color.parseColor("#191919"));
            tv_level4.setTextColor(Color.parseColor("#191919"));
            tv_level5.setTextColor(Color.parseColor("#191919"));
        } else if (rating == 0) {
            tv_level1.setTextColor(Color.parseColor("#191919"));
            tv_level2.setTextColor(Color.parseColor("#1E82EE"));
            tv_level2.setVisibility(View.VISIBLE);
            tv_level3.setTextColor(Color.parseColor("#191919"));
            tv_level4.setTextColor(Color.parseColor("#191919"));
            tv_level5.setTextColor(Color.parseColor("#191919"));
        } else if (rating == 1) {
            tv_level1.setTextColor(Color.parseColor("#191919"));
            tv_level2.setTextColor(Color.parseColor("#191919"));
            tv_level3.setTextColor(Color.parseColor("#1E82EE"));
            tv_level3.setVisibility(View.VISIBLE);
            tv_level4.setTextColor(Color.parseColor("#191919"));
            tv_level5.setTextColor(Color.parseColor("#191919"));
        } else if (rating == 3) {
            tv_level1.setTextColor(Color.parseColor("#191919"));
            tv_level2.setTextColor(Color.parseColor("#191919"));
            tv_level3.setTextColor(Color.parseColor("#191919"));
            tv_level4.setTextColor(Color.parseColor("#1E82EE"));
            tv_level4.setVisibility(View.VISIBLE);
            tv_level5.setTextColor(Color.parseColor("#191919"));
        } else if (rating == 5) {
            tv_level1.setTextColor(Color.parseColor("#191919"));
            tv_level2.setTextColor(Color.parseColor("#191919"));
            tv_level3.setTextColor(Color.parseColor("#191919"));
            tv_level4.setTextColor(Color.parseColor("#191919"));
            tv_level5.setTextColor(Color.parseColor("#1E82EE"));
            tv_level5.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Positions per rating: -5 to 8, 1 to 28, 2 to 48, 3 to 66, 5 to 92. Each lies inside its
     * progressToRating band; for example, 48 maps back to 2. Any other rating leaves the progress
     * unchanged.
     */
    public static void setProgressForLevel(int rating, AppCompatSeekBar seekBar) {
        if (rating == -5) {
            seekBar.setProgress(8);
        } else if (rating == 1) {
            seekBar.setProgress(28);
        } else if (rating == 2) {
            seekBar.setProgress(48);
        } else if (rating == 3) {
            seekBar.setProgress(66);
        } else if (rating == 5) {
            seekBar.setProgress(92);
        }
    }

    /**
     * Alt-scale positions, matched to progressToRatingDefaultZero: 0 goes to 28, which maps back
     * to 0, and 1 goes to 48, which maps back to 1.
     */
    public static void setProgressForLevelAlt(int rating, AppCompatSeekBar seekBar) {
        if (rating == -5) {
            seekBar.setProgress(8);
        } else if (rating == 0) {
            seekBar.setProgress(28);
        } else if (rating == 1) {
            seekBar.setProgress(48);
        } else if (rating == 3) {
            seekBar.setProgress(66);
        } else if (rating == 5) {
            seekBar.setProgress(92);
        }
    }

    /**
     * Shows only the label for the rating and makes the other four INVISIBLE, which keeps their
     * layout space. It works on the -5, 1, 2, 3, 5 scale only; any other value leaves visibility
     * as it was.
     */
    public static void showLevelLabel(int rating, TextView tv_level1, TextView tv_level2, TextView tv_level3, TextView tv_level4, TextView tv_level5) {
        if (rating == -5) {
            tv_level1.setVisibility(View.VISIBLE);
            tv_level2.setVisibility(View.INVISIBLE);
            tv_level3.setVisibility(View.INVISIBLE);
            tv_level4.setVisibility(View.INVISIBLE);
            tv_level5.setVisibility(View.INVISIBLE);
        } else if (rating == 1) {
            tv_level1.setVisibility(View.INVISIBLE);
            tv_level2.setVisibility(View.VISIBLE);
            tv_level3.setVisibility(View.INVISIBLE);
            tv_level4.setVisibility(View.INVISIBLE);
            tv_level5.setVisibility(View.INVISIBLE);
        } else if (rating == 2) {
            tv_level1.setVisibility(View.INVISIBLE);
            tv_level2.setVisibility(View.INVISIBLE);
            tv_level3.setVisibility(View.VISIBLE);
            tv_level4.setVisibility(View.INVISIBLE);
            tv_level5.setVisibility(View.INVISIBLE);
        } else if (rating == 3) {
            tv_level1.setVisibility(View.INVISIBLE);
            tv_level2.setVisibility(View.INVISIBLE);
            tv_level3.setVisibility(View.INVISIBLE);
            tv_level4.setVisibility(View.VISIBLE);
            tv_level5.setVisibility(View.INVISIBLE);
        } else if (rating == 5) {
            tv_level1.setVisibility(View.INVISIBLE);
            tv_level2.setVisibility(View.INVISIBLE);
            tv_level3.setVisibility(View.INVISIBLE);
            tv_level4.setVisibility(View.INVISIBLE);
            tv_level5.setVisibility(View.VISIBLE);
        }
    }
}
