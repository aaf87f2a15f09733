/*
 * Request for one flow instance's detail: Reqdata carries the instance id and a type code, both
 * ints that default to 0 when not set.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class GetFlowInstanceDetail extends AppInfoRequest {
    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        private int insid;
        private int type;

        public int getInsid() {
            return insid;
        }

        public int getType() {
            return type;
        }

        public void setInsid(int insid) {
            this.insid = insid;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
