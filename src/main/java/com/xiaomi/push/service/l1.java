/*
 * Subclass of s4. Its g() builds a new t2, passes it r0.f().a() through j(), and returns the bytes
 * from h(). Any exception is logged with its text, and g() then returns null.
 */
package com.xiaomi.push.service;

import e.i.c.s4;
import e.i.c.t2;
import e.i.c.w4;

import java.util.Map;

class l1 extends s4 {
    l1(XMPushService service, Map map, int i, String str, w4 w) {
        super(map, i, str, w);
    }

    @Override // e.i.c.s4
    public byte[] g() {
        try {
            t2 message = new t2();
            message.j(r0.f().a());
            return message.h();
        } catch (Exception ex) {
            e.i.a.a.a.c_2.m("getOBBString err: " + ex.toString());
            return null;
        }
    }
}
