/*
 * Top level of a year, month and day picker hierarchy: holds a year label and its MonthBean list,
 * and shows the year as picker text.
 */
package com.cyrato.newline.xibenstock.bean;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class YearBean extends BaseResponse implements IPickerViewData {
    private String year;

    public YearBean(String year, List<MonthBean> month) {
        this.year = year;
        this.month = month;
    }

    private List<MonthBean> month;

    public List<MonthBean> getMonth() {
        return month;
    }

    @Override
    public String getPickerViewText() {
        // Appending "" yields "null" for an unset year rather than a null label.
        String pickerName = year + "";
        // 这里还可以判断文字和其他格式
        return pickerName;
    }

    public String getYear() {
        return year;
    }

    public void setMonth(List<MonthBean> month) {
        this.month = month;
    }

    public void setYear(String year) {
        this.year = year;
    }

    /**
     * Both fields stay null until they are set.
     */
    public YearBean() {
    }
}
