/*
 * Request for the detail of a single flow instance node, identified by insnodeid in a public,
 * eagerly created Reqdata; the id is 0 until set.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class GetFlowInstanceNodeDetail extends AppInfoRequest {

    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private int insnodeid;

        public int getInsnodeid() {
            return insnodeid;
        }

        public void setInsnodeid(int insnodeid) {
            this.insnodeid = insnodeid;
        }
    }
}
