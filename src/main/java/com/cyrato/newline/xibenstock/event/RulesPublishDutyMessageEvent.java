/*
 * Carries one DutylistBean in a public field; toString embeds the bean's string form.
 */
package com.cyrato.newline.xibenstock.event;

import com.cyrato.newline.xibenstock.net.bean.DutylistBean;

public class RulesPublishDutyMessageEvent {

    public DutylistBean bean;

    @Override
    public String toString() {
        return "RulesPublishDutyMessageEvent{" +
                "bean=" + bean +
                '}';
    }
}
