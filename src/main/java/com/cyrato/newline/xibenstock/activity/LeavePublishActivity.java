/*
 * Collects a leave request (type, start and end time, derived day and hour counts, reason,
 * department and optional attachments) and starts a leave workflow on the server. initViews reads
 * the WorkflowinfoBean passed as JSON under "data" and loads its leave template, which fills the
 * approval-node list and the default department. Clicks then fill the form, and an accepted end
 * time recomputes the duration through updateLeaveDuration. submitLeave validates the form into an
 * ExtLeaveBean and uploads any attached files first; startWorkflow then sends the request, posts
 * refresh events and finishes with RESULT_OK. The template, deptId and leaveBean fields carry
 * state between these steps, so a submit is refused until the template has loaded.
 */
package com.cyrato.newline.xibenstock.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.TimeUtils;
import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.activity.record.SelectRecordListActivity;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.StartDepartDialog;
import com.cyrato.newline.xibenstock.dialog.TimePickerDialog;
import com.cyrato.newline.xibenstock.event.FlowAddActivityEvent;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.Midnode;
import com.cyrato.newline.xibenstock.net.bean.ExtLeaveBean;
import com.cyrato.newline.xibenstock.net.request.flow.GetTemplateList;
import com.cyrato.newline.xibenstock.net.request.flow.StartFlow;
import com.cyrato.newline.xibenstock.net.response.WorkflowinfoBean;
import com.cyrato.newline.xibenstock.net.response.flow.GetTemplateListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import cn.qqtheme.framework.picker.OptionPicker;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LeavePublishActivity extends BaseTakePhotoActivity {

    @BindView(R.id.rl_leave_type_content)
    RelativeLayout rlLeaveTypeContent;
    @BindView(R.id.rl_start_time_content)
    RelativeLayout rlStartTimeContent;
    @BindView(R.id.rl_end_time_content)
    RelativeLayout rlEndTimeContent;
    @BindView(R.id.ll_flow_node_content)
    LinearLayout llFlowNodeContent;
    @BindView(R.id.tv_leave_type)
    TextView tvLeaveType;
    @BindView(R.id.tv_leave_start_time)
    TextView tvLeaveStartTime;
    @BindView(R.id.tv_leave_end_time)
    TextView tvLeaveEndTime;
    @BindView(R.id.tv_leave_time_counter)
    TextView tvLeaveTimeCounter;
    @BindView(R.id.tv_leave_hour_counter)
    TextView tvLeaveHourCounter;
    @BindView(R.id.rl_leave_time_counter)
    RelativeLayout rlLeaveTimeCounter;
    @BindView(R.id.rl_leave_hour_counter)
    RelativeLayout rlLeaveHourCounter;
    @BindView(R.id.et_content)
    EditTextWithScrollView etContent;

    @BindView(R.id.rl_start_depart)
    RelativeLayout rlStartDepart;
    @BindView(R.id.tv_depart_name)
    TextView tvDepartName;
    @BindView(R.id.ll_leave)
    LinearLayout llLeave;
    @BindView(R.id.ll_flow_node)
    LinearLayout llFlowNode;
    @BindView(R.id.tv_mark)
    TextView tvMark;

    /**
     * Template returned by loadTemplate. It stays null until that request succeeds with at least
     * one entry, and submitLeave refuses to start a workflow while it is null.
     */
    private FlowTemplate template;
    /**
     * Department the workflow is started under. It is set to the template's first allowed
     * department on load and changes only through the department dialog.
     */
    private int deptId;
    private int insGrade;
    private WorkflowinfoBean workflowInfo;
    /**
     * Built by submitLeave from the form texts and read by startWorkflow, which may run later from
     * an upload callback.
     */
    private ExtLeaveBean leaveBean;
    private boolean needLeaveDetail = true;

    /**
     * Archive ids sent as the workflow's archive list; the same list object is passed to
     * SelectRecordListActivity.start.
     */
    private ArrayList<Integer> archiveIds = new ArrayList<>();

    /**
     * Both entry points put the bean as JSON under the "data" extra that initViews parses. This
     * one lets the caller learn of a successful start through RESULT_OK.
     */
    public static void startForResult(Activity activity, int requestCode, WorkflowinfoBean workflowinfo) {
        Intent intent = new Intent(activity, LeavePublishActivity.class);
        intent.putExtra("data", GsonUtil.toJson(workflowinfo));
        activity.startActivityForResult(intent, requestCode);
    }

    public static void start(Context context, WorkflowinfoBean workflowinfo) {
        Intent intent = new Intent(context, LeavePublishActivity.class);
        intent.putExtra("data", GsonUtil.toJson(workflowinfo));
        context.startActivity(intent);
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews() {
        setNavTitle("请假");
        showNavLeft();
        // The template to load comes from this bean, so the activity must be opened through start
        // or startForResult.
        workflowInfo = GsonUtil.fromJson(getIntent().getStringExtra("data"), WorkflowinfoBean.class);

        loadTemplate(workflowInfo.getLeavetemplateid());
    }

    @Override
    @OnClick({
            R.id.rl_leave_type_content,
            R.id.rl_start_time_content,
            R.id.rl_end_time_content,
            R.id.iv_photo,
            R.id.iv_camera,
            R.id.iv_file,
            R.id.iv_voice,
            R.id.tv_ok,
            R.id.rl_start_depart_content,
            R.id.ll_top_tips
    })
    public void OnClick(View view) {
        // The base class sees every click first. The photo, camera, file and voice ids have no
        // case here, so what they do rests with the base-class OnClick.
        super.OnClick(view);
        switch (view.getId()) {
            case R.id.rl_manage_record:
                SelectRecordListActivity.start(activity, archiveIds);
                break;
            case R.id.ll_top_tips:
                DescDetailActivity.startWithInstance(activity, "流程描述", template.getTemplateid(), false);
                break;
            case R.id.rl_leave_type_content:
                // submitLeave sends the chosen label itself as the leave type, so these strings
                // are exactly the values the server receives.
                List<String> list = new ArrayList<>();
                list.add("外出");
                list.add("病假");
                list.add("事假");
                list.add("婚假");
                list.add("产假");
                list.add("年休假");
                list.add("其他");

                OptionPicker optionPicker = new OptionPicker(activity, list);
                optionPicker.setCycleDisable(true);
                optionPicker.setCancelTextColor(Color.parseColor("#999999"));
                optionPicker.setSubmitTextColor(getResources().getColor(R.color.cyrato_red));
                optionPicker.setTopLineColor(Color.parseColor("#999999"));
                optionPicker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(int position, String name) {
                        tvLeaveType.setText(name);
                    }
                });
                optionPicker.show();
                optionPicker.getWheelView().setTextColor(Color.parseColor("#666666"), getResources().getColor(R.color.cyrato_red));
                break;
            case R.id.rl_start_time_content:
                // The picked Date is kept in the view's tag, while the text holds only its
                // minute-level string. An unset tag opens the picker at the current time.
                Date startDate = (Date)tvLeaveStartTime.getTag();
                if (startDate==null) {
                    startDate = TimeUtils.getNowDate();
                }
                TimePickerDialog startTimePickerDialog = new TimePickerDialog();
                startTimePickerDialog.showTimePicker(activity, "开始时间", startDate, new TimePickerDialog.OnDateConfirmListener() {
                    @Override
                    public void onConfirm(Date startDate) {
                        tvLeaveStartTime.setTag(startDate);
                        tvLeaveStartTime.setText(TimeUtils.date2String(startDate, new SimpleDateFormat("yyyy-MM-dd HH:mm")));

                        // Only the end text is cleared, so a new end pick is needed before submit:
                        // submitLeave checks that text, and the duration is recomputed only on an
                        // end pick. The end tag is kept, so the end picker reopens at the old
                        // value.
                        tvLeaveEndTime.setText("");
                    }
                });

                break;
            case R.id.rl_end_time_content:
                Date endDate = (Date)tvLeaveEndTime.getTag();
                if (endDate==null) {
                    endDate = TimeUtils.getNowDate();
                }

                TimePickerDialog endTimePickerDialog = new TimePickerDialog();
                endTimePickerDialog.showTimePicker(activity, "结束时间", endDate, new TimePickerDialog.OnDateConfirmListener() {
                    @Override
                    public void onConfirm(Date endDate) {
                        Date startDate = (Date)tvLeaveStartTime.getTag();
                        if (startDate!=null){
                            // The end must be more than one second after the start. For example, a
                            // start and end both at 09:00 are refused with a toast, and the end
                            // fields stay unchanged.
                            if ((endDate.getTime()-startDate.getTime())>1000) {
                                tvLeaveEndTime.setTag(endDate);
                                tvLeaveEndTime.setText(TimeUtils.date2String(endDate, new SimpleDateFormat("yyyy-MM-dd HH:mm")));

                                updateLeaveDuration(startDate, endDate);
                            } else {
                                CommonUtils.showToast(activity, "开始时间不能小于结束时间");
                            }
                        } else {
                            CommonUtils.showToast(activity, "先选择开始时间");
                        }
                    }
                });
                break;
            case R.id.rl_start_depart_content:
                // With only one allowed department there is nothing to choose, so the dialog opens
                // only when the template offers two or more.
                if (template.getStartrightdeptlist().size() > 1) {
                    StartDepartDialog dialog = new StartDepartDialog();
                    dialog.show(activity, deptId, template.getStartrightdeptlist(), new StartDepartDialog.OnDeptSelectedListener() {
                        @Override
                        public void onSelected(FlowTemplate.StartRightDeptListBean dept) {
                            // Choosing the current department again changes nothing.
                            if (deptId != dept.getDeptid()) {
                                deptId = dept.getDeptid();
                                tvDepartName.setText(dept.getDeptname());

                            }
                        }
                    });
                }
                break;
            case R.id.tv_ok:
                submitLeave();
                // 提交
                break;
        }
    }

    @Override
    public void bindViews() {
        // ButterKnife.bind must follow setContentView, because it looks up the annotated views in
        // the inflated layout.
        setContentView(R.layout.activity_leave_publish);
        ButterKnife.bind(this);
        immersiveStatusBar = false;
        fitsSystemWindowsEnabled = true;
    }

    /**
     * Fills the day and hour counters from the span between two dates. Under 8 hours, the hours
     * are rounded up and a day counts as 8 hours. From 8 up to 24 hours, the result is exactly one
     * day of 8 hours. Beyond that, each full 24 hours counts as 8 hours and the remainder as at
     * most 8, with the total hours rounded up.
     */
    void updateLeaveDuration(Date startDate, Date endDate) {
        // 换算
        NumberFormat.getNumberInstance().setMaximumFractionDigits(1); //默认是3

        // Days are shown with at most two decimals.
        NumberFormat decimalFormat4 = NumberFormat.getNumberInstance();
        decimalFormat4.setMaximumFractionDigits(2);

        // Both instants go through CommonUtils.truncateToMinute before the difference is taken, in
        // line with the minute-level times shown in the form.
        long start = CommonUtils.truncateToMinute(startDate.getTime());
        long end = CommonUtils.truncateToMinute(endDate.getTime());
        long offset = (end - start);

        int maxCounter = 8; // 一天8小时
        // Converts milliseconds to fractional hours; 3 h 30 min gives 3.5.
        double hour = offset / 1000.0 / 3600.0;

        if (hour < maxCounter) {
            // Example: 3.5 hours rounds up to 4, so roundDay is 4 / 8 + 0.005, just under 0.505.
            // It is shown as 0.5 days and 4 hours.
            double roundHour = Math.ceil(hour);
            double roundDay = roundHour / 8 + 0.005f;
            String dayWithFormat = decimalFormat4.format(roundDay);
            tvLeaveTimeCounter.setText(dayWithFormat + "天");
            tvLeaveHourCounter.setText((int) roundHour + "小时");
        } else {
            // A span from 8 to under 24 hours, such as 10 hours, is shown as exactly 1 day and 8
            // hours.
            if (hour < 24) {
                tvLeaveTimeCounter.setText(decimalFormat4.format(1.0) + "天");
                tvLeaveHourCounter.setText(maxCounter + "小时");
                return;
            }

            // 每满24小时按8小时计, 不足24小时的部分最多按8小时计
            int dayAfterIntPart = (int) (hour / 24);
            // The hours past the last full 24, capped at 8 below.
            double floatDays = hour % 24;
            if (floatDays > 8) {
                floatDays = 8;
            }
            // Example: 30 hours gives 1 full day and 6 remaining hours, so ceil(8 + 6) = 14 hours,
            // and 14 / 8 + 0.005 (just under 1.755) is shown as 1.75 days. For 60 hours, the
            // 12-hour remainder is capped at 8, giving 24 hours and 3 days.
            floatDays = Math.ceil(dayAfterIntPart * 8 + floatDays);
            double dayDay = floatDays / 8 + 0.005f;
            String decimalFormat2 = decimalFormat4.format(dayDay);
            tvLeaveTimeCounter.setText(decimalFormat2 + "天");
            tvLeaveHourCounter.setText((int) floatDays + "小时");
        }
    }

    void loadTemplate(int templateId) {
        GetTemplateList request = new GetTemplateList();
        // Requests the template by id for the company held in SessionCache.
        request.reqdata.setCompid(SessionCache.company.getCompanyid()+"");
        request.reqdata.setType("2");
        request.reqdata.setTemplateid("" + templateId);
        EsbClient.fillAppInfo(request);
        String jsonStr = new Gson().toJson(request);
        ResponseHandler.sendRequest("pm_workflow_gettemplatelist", this, jsonStr, new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String jsonStr) {
                GetTemplateListResponse response = EsbClient.parseResponse(jsonStr, GetTemplateListResponse.class);
                // An empty result leaves template null, so later submits are refused with a toast.
                if (response.getResdata().size() > 0) {
                    template = response.getResdata().get(0);

                    // The first allowed department is the default. This call and the later get(0)
                    // calls need the list to be non-empty.
                    deptId = template.getStartrightdeptlist().get(0).getDeptid();
                    tvMark.setText(template.getTemplateremark());

                    // Cleared first so that a repeated load doesn't append a second copy of the
                    // node rows.
                    llFlowNodeContent.removeAllViews();
                    for (int i = 0; i < template.getMidnodelist().size(); i++) {
                        Midnode middleNode = template.getMidnodelist().get(i);
                        View view = getLayoutInflater().inflate(R.layout.layout_flow_node_publish, null);
                        TextView tvCounter = view.findViewById(R.id.tv_counter);
                        TextView tvInfo = view.findViewById(R.id.tv_info);

                        // Nodes are numbered from 1 in list order.
                        tvCounter.setText((i + 1) + "");
                        tvInfo.setText(middleNode.getNodename());
                        llFlowNodeContent.addView(view);
                    }

                    // Both branches mark and show the first department. With a single department
                    // its drawables are removed, matching the click handler, which opens the
                    // dialog only for two or more.
                    if (template.getStartrightdeptlist().size() < 2) {
                        template.getStartrightdeptlist().get(0).bCheck = true;
                        tvDepartName.setText(template.getStartrightdeptlist().get(0).getDeptname());
                        tvDepartName.setCompoundDrawables(null, null, null, null);
                    } else {
                        template.getStartrightdeptlist().get(0).bCheck = true;
                        tvDepartName.setText(template.getStartrightdeptlist().get(0).getDeptname());
                    }
                }


            }
        });

    }

    /**
     * Validates the form and starts the workflow, either at once or after the attached files
     * finish uploading.
     */
    void submitLeave() {

        if (template == null) {
            CommonUtils.showToast(activity, "流程模板未加载");
            return;
        }

        // The text is trimmed, so a reason made only of spaces counts as empty.
        final String content = etContent.getText().toString().trim();
        final List<AttachsEntity> attachList = new ArrayList<>();

        // Each leave field is checked in turn, and the first empty one stops the submit with a
        // toast. The duration texts aren't checked, because they are filled whenever an end time
        // is accepted.
        if (needLeaveDetail) {
            String leaveTypeStr = tvLeaveType.getText().toString();
            String leaveStartTimeStr = tvLeaveStartTime.getText().toString();
            String leaveEndTimeStr = tvLeaveEndTime.getText().toString();
            String leaveDayCounter = tvLeaveTimeCounter.getText().toString();
            String leaveHourCounter = tvLeaveHourCounter.getText().toString();

            if (TextUtils.isEmpty(leaveTypeStr)) {
                CommonUtils.showToast(activity, "请选择请假类型");
                return;
            }

            if (TextUtils.isEmpty(leaveStartTimeStr)) {
                CommonUtils.showToast(activity, "请选择开始时间");
                return;
            }
            if (TextUtils.isEmpty(leaveEndTimeStr)) {
                CommonUtils.showToast(activity, "请选择结束时间");
                return;
            }

            if (TextUtils.isEmpty(content)) {
                CommonUtils.showToast(activity, "请输入请假原因");
                return;
            }

            leaveBean = new ExtLeaveBean();
            leaveBean.setType(leaveTypeStr);
            // The pickers show yyyy-MM-dd HH:mm, so ":00" adds the seconds field to form a full
            // time.
            leaveBean.setStartdt(leaveStartTimeStr + ":00");
            leaveBean.setEnddt(leaveEndTimeStr + ":00");
            // Strips the unit suffixes written by updateLeaveDuration, leaving plain numbers such
            // as 1.75 and 14.
            leaveBean.setDays(leaveDayCounter.replace("天", ""));
            leaveBean.setHours(leaveHourCounter.replace("小时", ""));
            leaveBean.setRemarkX(content);
        }

        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(activity, "请输入内容");
            return;
        }

        // fileList comes from BaseTakePhotoActivity; each entry's path becomes a File to upload.
        if (fileList.size() > 0) {
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            List<File> fileArray = new ArrayList<>();
            for (FileBean f : fileList) {
                fileArray.add(new File(f.path));
            }

            // The workflow starts only after the upload returns its attachment entities, which
            // replace whatever attachList held.
            EsbClient.uploadFiles(fileArray, 1, this, new AttachsCallback() {
                @Override
                public void onSuccess(List<AttachsEntity> attachsEntities) {
                    attachList.clear();
                    attachList.addAll(attachsEntities);
                    startWorkflow(content, attachList);
                }

                @Override
                public void onError(Exception error) {
                    // A failed upload dismisses the progress and tells the user, and no workflow is started.
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(activity, "附件上传失败");
                }
            });
        } else {
            // With no files, the workflow starts at once with an empty attachment list.
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            startWorkflow(content, attachList);
        }
    }

    /**
     * Builds the start request from the loaded template, the chosen department, the archive ids
     * and the leave details; scope is sent as 0.
     */
    void startWorkflow(String remark, List<AttachsEntity> attachList) {
        StartFlow startFlow = new StartFlow();
        startFlow.getReqdata().setTemplateid(template.getTemplateid());
        startFlow.getReqdata().setRemark(remark);
        startFlow.getReqdata().setAttachs(attachList);
        startFlow.getReqdata().setDeptid(deptId);
        startFlow.getReqdata().setInsgrade(insGrade);
        startFlow.getReqdata().setScope(0);
        startFlow.getReqdata().setArvhivelist(archiveIds);

        if (needLeaveDetail) {
            startFlow.getReqdata().setExt_leave(leaveBean);
        }

        EsbClient.fillAppInfo(startFlow);
        String jsonStr = GsonUtil.toJson(startFlow);
        ResponseHandler.sendRequest("pm_workflow_startworkflow", activity, jsonStr, new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String ret) {
                // Both events go to the default EventBus for subscribers elsewhere. RESULT_OK
                // reaches a caller that opened this screen through startForResult.
                EventBus.getDefault().post(new FlowAddActivityEvent());
                EventBus.getDefault().post(new RefreshFlowInstanceListEvent());

                CommonUtils.showToast(activity, "发起成功");
                LeavePublishActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
    }
}
