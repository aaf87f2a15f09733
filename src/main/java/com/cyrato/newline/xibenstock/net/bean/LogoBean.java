/*
 * Holder for four String values, fk, fn, fs and ft, each starting null and exposed through a
 * getter that returns it and a setter that replaces it, with no checks.
 */
package com.cyrato.newline.xibenstock.net.bean;

public class LogoBean {
    private String fk;
    private String fn;
    private String fs;
    private String ft;

    public String getFk() {
        return fk;
    }

    public String getFn() {
        return fn;
    }

    public String getFs() {
        return fs;
    }

    public String getFt() {
        return ft;
    }

    public void setFk(String fk) {
        this.fk = fk;
    }

    public void setFn(String fn) {
        this.fn = fn;
    }

    public void setFs(String fs) {
        this.fs = fs;
    }

    public void setFt(String ft) {
        this.ft = ft;
    }
}
