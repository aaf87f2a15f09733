/*
 * Shows one system message, identified by the noticeid intent extra. initData fetches the detail,
 * and on success fills the send time and the message text with its middle part highlighted. For
 * biztype 1 it also shows the request reason, plus either agree and refuse buttons or the approval
 * outcome. Agree and refuse post an approval for the loaded bizid and then reload the same notice,
 * so the screen switches from buttons to outcome. Tapping the text opens the record screen for the
 * attachment once the detail has loaded.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.record.RecordDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.request.base.GetMessageDetailRequest;
import com.cyrato.newline.xibenstock.net.request.document.ApproveArchiveReadRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetMessageDetailResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

/**
 * 详细页面
 */
public class MessageDetailActivity extends BaseActivity {

    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.ll_document)
    LinearLayout llDocument;
    @BindView(R.id.ll_dealt)
    LinearLayout llDealt;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    //审批时间
    @BindView(R.id.tv_approve_time)
    TextView tvApproveTime;
    //图标后面显示部分
    @BindView(R.id.tv_tip)
    TextView tvTip;

    //查看理由
    @BindView(R.id.tv_remark)
    TextView tvRemark;

    /**
     * Read from the intent with 0 as the default when the extra is missing; used both for the
     * first load and for the reload after an approval.
     */
    private int noticeId;
    //业务id
    private int bizId;
    /**
     * Stays null until the first detail load succeeds; the content click checks it before reading
     * the attachment id.
     */
    private GetMessageDetailResponse detailResponse;
    private String senderName;

    /**
     * Agree sends optype 1 and refuse optype 2, both for bizId from the last loaded detail, which
     * is still 0 if no load has finished.
     */
    @OnClick({R.id.tv_agree, R.id.tv_refuse, R.id.tv_content})
    void click(View v) {
        switch (v.getId()) {

            case R.id.tv_agree:
                submitApproval(bizId, 1);
                break;
            case R.id.tv_refuse:
                submitApproval(bizId, 2);
                break;
            case R.id.tv_content:
                //查看档案需要跳转到档案
                if (detailResponse == null) {
                    break;
                }
                // The attachment id is turned into a string by concatenating it with an empty
                // string.
                RecordDetailActivity.start(activity, "档案", "" + detailResponse.getResdata().getAttachid());
                break;

        }
    }

    @Override
    public void initViews() {
        setNavTitle("系统消息");
        showNavLeft();
        noticeId = getIntent().getIntExtra("noticeid", 0);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_message_detail);
        ButterKnife.bind(this);
    }

    /**
     * Serializes the request with Gson after EsbClient.fillAppInfo adds the app fields, and sends
     * it under the archive approval service name.
     */
    private void submitApproval(int appId, int optType) {
        CommonUtils.showCancelableProgress(activity, "", false);
        ApproveArchiveReadRequest request = new ApproveArchiveReadRequest();
        request.getReqdata().setAppid(appId);
        request.getReqdata().setOptype(optType);
        EsbClient.fillAppInfo(request);
        Gson gson = new Gson();
        String requestData = gson.toJson(request);
        ResponseHandler.sendRequest("pm_archive_approvearchiveread", this, requestData
                , new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onSuccess(String resultData) {
                        // Reloading instead of editing the view locally lets displaybtn, the
                        // approver and the approval time come from the server's updated record.
                        loadMessageDetail(noticeId);
                    }
                });
    }

    @Override
    public void initData() {
        loadMessageDetail(noticeId);
    }

    private void loadMessageDetail(int noticeId) {
        GetMessageDetailRequest request = new GetMessageDetailRequest();
        request.getReqdata().setNoticeid(noticeId);
        EsbClient.fillAppInfo(request);
        Gson gson = new Gson();
        String requestData = gson.toJson(request);
        ResponseHandler.sendRequest("pm_md_getmessagedetail", this, requestData
                , new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int percent) {
                    }

                    @Override
                    public void onSuccess(String resultData) {
                        // Everything below reads from resdata of this parsed response and
                        // overwrites bizId, which later approvals use.
                        detailResponse = EsbClient.parseResponse(resultData, GetMessageDetailResponse.class);
                        bizId = detailResponse.getResdata().getBizid();
                        tvTime.setText(detailResponse.getResdata().getSendtime());
                        senderName = detailResponse.getResdata().getSendusername();

                        //需要对消息加上下划线和红色文字
                        SpannableString spannableString = new SpannableString(detailResponse.getResdata().getMsgcontent1() + detailResponse.getResdata().getMsgcontent2() + detailResponse.getResdata().getMsgcontent3());
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#E43D39"));
                        // The span covers only the second content part: for parts "ab", "cde", "f"
                        // the string has length 6 and the span runs from 2 to 6 minus 1, i.e. [2,
                        // 5), which is "cde".
                        spannableString.setSpan(colorSpan, detailResponse.getResdata().getMsgcontent1().length(), spannableString.length() - detailResponse.getResdata().getMsgcontent3().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        // The underline uses the same range, so exactly the red middle part is
                        // underlined.
                        UnderlineSpan u = new UnderlineSpan();
                        spannableString.setSpan(u, detailResponse.getResdata().getMsgcontent1().length(), spannableString.length() - detailResponse.getResdata().getMsgcontent3().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.setText(spannableString);
                        //查看档案biztype为1的时候才有remak
                        if (detailResponse.getResdata().getBiztype() == 1) {
                            //需要显示查看理由
                            if (TextUtils.isEmpty(detailResponse.getResdata().getRemark())) {
                                tvRemark.setText("查看理由：无");
                            } else {
                                tvRemark.setText("查看理由：" + detailResponse.getResdata().getRemark());
                            }
                            tvRemark.setVisibility(View.VISIBLE);
                            // displaybtn 1 shows the agree and refuse buttons and hides the
                            // outcome; any other value hides the buttons and shows the approval
                            // time and outcome text.
                            if (detailResponse.getResdata().getDisplaybtn() == 1) {
                                llDocument.setVisibility(View.VISIBLE);
                                llDealt.setVisibility(View.GONE);
                                llTip.setVisibility(View.GONE);
                            } else {
                                llDocument.setVisibility(View.GONE);
                                llDealt.setVisibility(View.VISIBLE);
                                llTip.setVisibility(View.VISIBLE);
                                //审批人全称-已拒绝/同意 查看审批人xx等的
                                tvApproveTime.setText(DateUtils.formatTimeDisplay(detailResponse.getResdata().getApprovetime()));
                                // Only 2 reads as agreed; every other value besides 1 is shown as
                                // refused.
                                if (detailResponse.getResdata().getDisplaybtn() == 2) {
                                    //已经同意
                                    tvTip.setText(detailResponse.getResdata().getApproveusername() + "已同意" + detailResponse.getResdata().getSendusername() + "的查看请求");
                                } else {
                                    //已拒绝
                                    tvTip.setText(detailResponse.getResdata().getApproveusername() + "已拒绝" + detailResponse.getResdata().getSendusername() + "的查看请求");
                                }
                            }

                        } else if (detailResponse.getResdata().getBiztype() == 2) {
                            //不需要显示查看理由
                            tvRemark.setVisibility(View.GONE);
                        }
                    }
                });
    }
}
