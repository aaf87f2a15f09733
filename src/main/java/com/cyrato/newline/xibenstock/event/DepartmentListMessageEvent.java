/*
 * Message object with public fields: two approve-method integers, a start-node remark and a
 * department list. The remark starts as an empty string and the list starts empty, never null.
 */
package com.cyrato.newline.xibenstock.event;

import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListMessageEvent {

    public int approvemethod1;
    public int approvemethod2;
    public String startnoderemark = "";
    public List<DeptlistBean> departmentList = new ArrayList<>();

    public DepartmentListMessageEvent() {
    }
}
