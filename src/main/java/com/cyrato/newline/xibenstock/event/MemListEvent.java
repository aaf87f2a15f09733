package com.cyrato.newline.xibenstock.event;

import com.cyrato.newline.xibenstock.net.bean.MemberBean;

import java.util.List;

/**
 * Carries a department's member list; the list is handed on as given, not copied.
 */
public class MemListEvent {
    private List<MemberBean> list;

    public List<MemberBean> getList() {
        return list;
    }

    public void setList(List<MemberBean> list) {
        this.list = list;
    }
}
