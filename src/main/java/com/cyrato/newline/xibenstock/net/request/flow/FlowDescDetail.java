/*
 * Request for the description detail of one flow node, given by an instance id and a node id.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class FlowDescDetail extends AppInfoRequest {

    /**
     * Public payload created eagerly; both ids are 0 until set.
     */
    public Reqdata reqdata = new Reqdata();


    public static class Reqdata {

        private int insid;
        private int insnodeid;

        public int getInsid() {
            return insid;
        }

        public int getInsnodeid() {
            return insnodeid;
        }

        public void setInsid(int insid) {
            this.insid = insid;
        }

        public void setInsnodeid(int insnodeid) {
            this.insnodeid = insnodeid;
        }
    }
}
