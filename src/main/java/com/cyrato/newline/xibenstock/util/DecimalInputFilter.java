package com.cyrato.newline.xibenstock.util;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DecimalInputFilter implements InputFilter {
    Pattern pattern;//正则表达式
    public DecimalInputFilter(int digits, int dec_num) {
        // With digits 5 and dec_num 3 this allows up to 5 integer digits and up to 3 after the
        // point, e.g. "12345.678".
        pattern = Pattern.compile("[0-9]{0," + digits + "}+((\\.[0-9]{0," + dec_num + "})?)||(\\.)?");
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        Matcher matcher = pattern.matcher(result);
        // This checks the text the field would hold after this edit. Returning "" drops the
        // typed characters, and returning null keeps them.
        if (!matcher.matches()) {
            return "";
        }
        return null;
    }
}
