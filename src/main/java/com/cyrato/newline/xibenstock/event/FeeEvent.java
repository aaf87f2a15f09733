/*
 * Public-field carrier for a FeeBean together with integer type and pos values.
 */
package com.cyrato.newline.xibenstock.event;

import com.cyrato.newline.xibenstock.net.response.FeeBean;

public class FeeEvent {
    public FeeBean bean;
    public int type;

    public int pos;

}
