/*
 * Holds a reply whose payload is a top-level list of entries rather than a single object, plus one
 * untyped extra field. Each ResdataBean entry carries a user, a department, a score, a remark and
 * a list of attachments. Gson's SerializedName annotation is imported and used here, and under
 * Gson's default naming the other fields bind by their exact names.
 */
package com.cyrato.newline.xibenstock.net.response.task;

import com.google.gson.annotations.SerializedName;
import com.cyrato.ebs.esbsdk.esb.BaseResponse;

import java.util.List;

public class GetJudgeListResponse extends BaseResponse{

    /**
     * The annotation maps the JSON key privatefield onto privatefieldX. Renaming the Java field
     * therefore leaves binding intact, while changing the annotation text changes which key is
     * read.
     */
    @SerializedName("privatefield")
    private Object privatefieldX;
    /**
     * resdata is a list here, not a nested object as in the other replies of this package, so
     * callers iterate it directly; it is null when the key is missing.
     */
    private List<ResdataBean> resdata;

    public Object getPrivatefieldX() {
        return privatefieldX;
    }

    public void setPrivatefieldX(Object privatefieldX) {
        this.privatefieldX = privatefieldX;
    }

    public List<ResdataBean> getResdata() {
        return resdata;
    }

    public void setResdata(List<ResdataBean> resdata) {
        this.resdata = resdata;
    }

    public static class ResdataBean {

        private String checkdt;
        private int count;
        private String dispname;
        private int evaldeptid;
        private String evaldeptname;
        /**
         * Typed as Object, so under Gson's default handling a JSON object becomes a map, an array
         * becomes a list and a number becomes a Double. Callers must check the runtime type before
         * casting.
         */
        private Object finishInfo;
        private String logo;
        private String phone;
        private String remark;
        /**
         * score and count are plain ints, and neither is derived from attachs, so count need not
         * equal attachs.size().
         */
        private int score;
        private int userid;
        /**
         * attachs uses the local AttachsBean, not the SDK AttachsEntity used in
         * GetIndexTaskListResponse, so the two cannot be mixed in one list without conversion.
         */
        private List<AttachsBean> attachs;

        public String getCheckdt() {
            return checkdt;
        }

        public void setCheckdt(String checkdt) {
            this.checkdt = checkdt;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getDispname() {
            return dispname;
        }

        public void setDispname(String dispname) {
            this.dispname = dispname;
        }

        public int getEvaldeptid() {
            return evaldeptid;
        }

        public void setEvaldeptid(int evaldeptid) {
            this.evaldeptid = evaldeptid;
        }

        public String getEvaldeptname() {
            return evaldeptname;
        }

        public void setEvaldeptname(String evaldeptname) {
            this.evaldeptname = evaldeptname;
        }

        public Object getFinishInfo() {
            return finishInfo;
        }

        public void setFinishInfo(Object finishInfo) {
            this.finishInfo = finishInfo;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public int getUserid() {
            return userid;
        }

        public void setUserid(int userid) {
            this.userid = userid;
        }

        public List<AttachsBean> getAttachs() {
            return attachs;
        }

        public void setAttachs(List<AttachsBean> attachs) {
            this.attachs = attachs;
        }

        public static class AttachsBean {

            private int bizid;
            private int ext1;
            /**
             * fileSize is an Object, so a numeric size read by Gson comes back as a Double. For
             * example, 1024 arrives as 1024.0 and needs a cast to Number followed by intValue or
             * longValue.
             */
            private Object fileSize;
            /**
             * fk, fn, fs and ft are short strings kept exactly as received; nothing here splits or
             * checks them.
             */
            private String fk;
            private String fn;
            private String fs;
            private String ft;
            private int id;
            private String url;

            public int getBizid() {
                return bizid;
            }

            public void setBizid(int bizid) {
                this.bizid = bizid;
            }

            public int getExt1() {
                return ext1;
            }

            public void setExt1(int ext1) {
                this.ext1 = ext1;
            }

            public Object getFileSize() {
                return fileSize;
            }

            public void setFileSize(Object fileSize) {
                this.fileSize = fileSize;
            }

            public String getFk() {
                return fk;
            }

            public void setFk(String fk) {
                this.fk = fk;
            }

            public String getFn() {
                return fn;
            }

            public void setFn(String fn) {
                this.fn = fn;
            }

            public String getFs() {
                return fs;
            }

            public void setFs(String fs) {
                this.fs = fs;
            }

            public String getFt() {
                return ft;
            }

            public void setFt(String ft) {
                this.ft = ft;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
