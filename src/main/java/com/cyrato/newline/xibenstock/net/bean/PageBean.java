/*
 * Serializable holder for four int values, curpageno, pagenum, pagesize and totalsize, each
 * starting at 0 and set or read through plain accessors.
 */
package com.cyrato.newline.xibenstock.net.bean;

import java.io.Serializable;

public class PageBean implements Serializable {
    /**
     * No relation among the four values is enforced. Each setter writes only its own field, so
     * callers must keep them consistent themselves.
     */
    private int curpageno;
    private int pagenum;
    private int pagesize;
    private int totalsize;

    public int getCurpageno() {
        return curpageno;
    }

    public int getPagenum() {
        return pagenum;
    }

    public int getPagesize() {
        return pagesize;
    }

    public int getTotalsize() {
        return totalsize;
    }

    public void setCurpageno(int curpageno) {
        this.curpageno = curpageno;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setPagesize(int pagesize) {
        this.pagesize = pagesize;
    }

    public void setTotalsize(int totalsize) {
        this.totalsize = totalsize;
    }
}
