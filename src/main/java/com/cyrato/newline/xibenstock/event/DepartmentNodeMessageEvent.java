/*
 * Carries a Midnode with its index and name, plus the add-or-edit flag. toString prints every
 * field, which is useful in log output.
 */
package com.cyrato.newline.xibenstock.event;

import com.cyrato.newline.xibenstock.net.Midnode;

public class DepartmentNodeMessageEvent {

    /**
     * node stays null and index stays 0 until the sender assigns them.
     */
    public Midnode node;
    public int index;

    /**
     * true 代表是添加节点  false代表是编辑节点
     */
    public boolean bAdd;
    public String name = "";


    public DepartmentNodeMessageEvent() {
    }

    @Override
    public String toString() {
        return "DepartmentNodeMessageEvent{" +
                "node=" + node +
                ", index=" + index +
                ", bAdd=" + bAdd +
                ", name='" + name + '\'' +
                '}';
    }
}
