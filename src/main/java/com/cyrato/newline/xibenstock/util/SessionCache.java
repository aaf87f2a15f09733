/*
 * Process-wide static holders for the current workflow info and company; nothing clears or
 * synchronizes them.
 */
package com.cyrato.newline.xibenstock.util;

import com.cyrato.newline.xibenstock.net.bean.CompanyBean;
import com.cyrato.newline.xibenstock.net.response.WorkflowinfoBean;

// 临时会话级缓存
public class SessionCache {
    public static WorkflowinfoBean workflowInfo;
    public static CompanyBean company;
}
