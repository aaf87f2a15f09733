/*
 * Pairs a month label with its list of day labels and gives the month as the text a picker wheel
 * shows, forming the level beneath YearBean.
 */
package com.cyrato.newline.xibenstock.bean;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class MonthBean extends BaseResponse implements IPickerViewData {
    private String month;

    public MonthBean(String month, List<String> day) {
        this.month = month;
        this.day = day;
    }

    private List<String> day;


    public List<String> getDay() {
        return day;
    }

    public String getMonth() {
        return month;
    }


    @Override
    public String getPickerViewText() {
        // Appending "" turns a null month into the text "null" instead of returning null.
        String pickerName = month + "";
        // 这里还可以判断文字和其他格式
        return pickerName;
    }

    public void setDay(List<String> day) {
        this.day = day;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    /**
     * Leaves month and day null until the setters are called.
     */
    public MonthBean() {
    }
}
