/*
 * Holds one list of violations recorded under a single rule. Each DataBean has a title, remark,
 * score, creation time, a string of department names and its own list of AttachsBean attachments.
 * Everything is stored and returned as set, and nothing converts between this attachment type and
 * AttachsEntity.
 */
package com.cyrato.newline.xibenstock.net.response.rules;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

/**
 * Answer of pm_task_violaterulelist: the violations of one rule in a department and month.
 */
public class GetViolationRuleListResponse extends BaseResponse {
    private ResdataBean resdata;

    public ResdataBean getResdata() {
        return resdata;
    }

    public static class ResdataBean {
        /**
         * Null when the answer has no data key; the getter returns the list itself.
         */
        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        /**
         * One violation; score is negative, deptnames the departments it was recorded against.
         */
        public static class DataBean {
            private String title;
            private String remark;
            /**
             * A double, so a missing score reads as 0.0, and a sent -3 reads back as -3.0.
             */
            private double score;
            /**
             * createdt stays the server's string; nothing here parses it into a date.
             */
            private String createdt;
            /**
             * deptnames is a single String, not a list; if separate departments are needed, the
             * caller must split it.
             */
            private String deptnames;
            /**
             * Null when the violation has no attachs key.
             */
            private List<AttachsBean> attachs;

            public String getTitle() {
                return title;
            }

            public String getRemark() {
                return remark;
            }

            public double getScore() {
                return score;
            }

            public String getCreatedt() {
                return createdt;
            }

            public String getDeptnames() {
                return deptnames;
            }

            public List<AttachsBean> getAttachs() {
                return attachs;
            }

            /**
             * An attachment as this answer sends it; id is a number here, unlike AttachsEntity.
             */
            public static class AttachsBean {
                /**
                 * Every field is a string except id, and each is stored as given.
                 */
                private String fk;
                private String fn;
                private String fs;
                private String ft;
                /**
                 * An int, so a missing id reads as 0.
                 */
                private int id;
                /**
                 * url is kept as sent; nothing here builds it from the other fields.
                 */
                private String url;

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

                public int getId() {
                    return id;
                }

                public String getUrl() {
                    return url;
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

                public void setId(int id) {
                    this.id = id;
                }

                public void setUrl(String url) {
                    this.url = url;
                }
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setScore(double score) {
                this.score = score;
            }

            public void setCreatedt(String createdt) {
                this.createdt = createdt;
            }

            public void setDeptnames(String deptnames) {
                this.deptnames = deptnames;
            }

            /**
             * Replaces the attachment list reference; the old list is neither copied nor merged.
             */
            public void setAttachs(List<AttachsBean> attachs) {
                this.attachs = attachs;
            }
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }
    }

    /**
     * Replaces the payload; passing null makes getResdata return null.
     */
    public void setResdata(ResdataBean resdata) {
        this.resdata = resdata;
    }
}
