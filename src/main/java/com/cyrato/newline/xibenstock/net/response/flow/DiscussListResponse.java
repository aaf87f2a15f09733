package com.cyrato.newline.xibenstock.net.response.flow;

import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.xibenstock.net.bean.DutyDiscussBean;

import java.util.List;

/**
 * Answer of pm_duty_discuss_unfinishedlist and pm_duty_discuss_finishedlist read as
 * DutyDiscussBean rows: the rows sit under resdata.data, as in NewDiscussListResponse.
 */
public class DiscussListResponse extends BaseResponse {
    private Resdata resdata;

    public Resdata getResdata() {
        return resdata;
    }

    public void setResdata(Resdata resdata) {
        this.resdata = resdata;
    }

    public static class Resdata {
        private List<DutyDiscussBean> data;

        public List<DutyDiscussBean> getData() {
            return data;
        }

        public void setData(List<DutyDiscussBean> data) {
            this.data = data;
        }
    }
}
