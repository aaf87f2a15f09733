package com.cyrato.newline.xibenstock.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    Pattern pattern;//正则表达式
    public DecimalInputFilter(int digits, int dec_num) {
        // With digits 5 and dec_num 3 this allows up to 4 integer digits and up to 2 after the
        // point, e.g. "1234.56".
        pattern = Pattern.compile("[0-9]{0," + (digits - 1) + "}+((\\.[0-9]{0," + (dec_num - 1) + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        Matcher matcher = pattern.matcher(dest);
        // This checks the text already in the field, before this edit. Returning "" drops the
        // typed characters, and returning null keeps them.
        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}
