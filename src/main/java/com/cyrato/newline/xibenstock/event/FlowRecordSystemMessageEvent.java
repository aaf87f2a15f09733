/*
 * Wraps a single ArchiveBean in a public field; toString embeds the bean's own string form.
 */
package com.cyrato.newline.xibenstock.event;

import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;

public class FlowRecordSystemMessageEvent {

    public ArchiveBean bean;

    public FlowRecordSystemMessageEvent() {

    }

    @Override
    public String toString() {
        return "FlowRecordSystemMessageEvent{" +
                "bean=" + bean +
                '}';
    }
}
