/*
 * Carries no data; only its no-argument constructor is declared.
 */
package com.cyrato.newline.xibenstock.event;

public class RefreshCompanyListEvent {

    // 刷新 公司列表
    public RefreshCompanyListEvent() {
    }
}
