/*
 * Request for a template list; Reqdata holds compid, templateid and type as Strings plus an int
 * workflowtype.
 */
package com.cyrato.newline.xibenstock.net.request.flow;

import app.http.AppInfoRequest;

public class GetTemplateList extends AppInfoRequest {

    public Reqdata reqdata = new Reqdata();

    public static class Reqdata {

        /**
         * These three ids are Strings, unlike the int ids in the other requests, so callers pass
         * text such as String.valueOf(id), and an unset one stays null.
         */
        private String compid;
        private String templateid;
        private String type;

        public int getWorkflowtype() {
            return workflowtype;
        }

        public void setWorkflowtype(int workflowtype) {
            this.workflowtype = workflowtype;
        }

        /**
         * workflowtype is declared after its accessors and defaults to 0.
         */
        private int workflowtype;


        public String getCompid() {
            return compid;
        }

        public String getTemplateid() {
            return templateid;
        }

        public String getType() {
            return type;
        }

        public void setCompid(String compid) {
            this.compid = compid;
        }

        public void setTemplateid(String templateid) {
            this.templateid = templateid;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
