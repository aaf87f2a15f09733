/*
 * Carries a list of ArchiveBean in a public field that starts empty rather than null. toString
 * prints the whole list.
 */
package com.cyrato.newline.xibenstock.event;

import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;

import java.util.ArrayList;
import java.util.List;

public class SelectRecordListMessageEvent {

    public List<ArchiveBean> listdata = new ArrayList<>();

    public SelectRecordListMessageEvent() {

    }

    @Override
    public String toString() {
        return "SelectRecordListMessageEvent{" +
                "listdata=" + listdata +
                '}';
    }
}
