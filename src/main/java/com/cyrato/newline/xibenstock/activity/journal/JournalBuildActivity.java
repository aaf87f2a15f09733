/*
 * Lets the user add or edit one work-log node on a fixed day, then posts the result as a
 * SaveWorkEvent on EventBus and closes. The user picks a start and end time, or marks the node
 * all-day, and chooses content labels; attached files are uploaded first if needed. The
 * JournalDetailParamBean passed through the "params" extra by start() supplies the day, the node
 * position, the add/edit flag and any existing node. Each label load, whether on startup,
 * pull-to-refresh or an all-day toggle, refills the shared labels list and then calls
 * restoreNodeState to re-apply the node's saved labels and times. The picker callback, tag clicks
 * and save() share the startDate, endDate, pickTarget and mIsHoliday fields.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.event.ContentLabelIdsBean;
import com.cyrato.newline.xibenstock.event.SaveWorkEvent;
import com.cyrato.newline.xibenstock.net.request.journal.GetWorkLablesRequest;
import com.cyrato.newline.xibenstock.net.response.journal.GetWorkLablesResponse;
import com.cyrato.newline.xibenstock.net.response.journal.JournalDetailParamBean;
import com.cyrato.newline.xibenstock.net.response.journal.WorkLogNode;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.zhy.view.flowlayout.TagFlowLayout;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectChangeListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Vector;

import org.greenrobot.eventbus.EventBus;

public class JournalBuildActivity extends BaseTakePhotoActivity {

    /**
     * Its checked state decides which labels loadLabels keeps and whether save() requires start
     * and end times.
     */
    @BindView(R.id.sc_all_day)
    SwitchCompat mSwitchCompat;
    @BindView(R.id.tv_range_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_range_end_time)
    TextView mTvEndTime;
    /**
     * Selected tag positions are indexes into labels, so they are only valid against the list that
     * is currently loaded.
     */
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout; //标签容器
    @BindView(R.id.rl_all_day)
    RelativeLayout mAllDayLayout; //全天
    @BindView(R.id.ll_range_date)
    LinearLayout mDateRangeLayout; //时间段

    /**
     * Pull-to-refresh reloads labels; load-more is disabled in initRefresh.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Wraps the same labels instance, so loads mutate that list in place and then call
     * notifyDataChanged instead of replacing it.
     */
    private LabelAdapter labelAdapter; //标签adapter

    private Intent intent;
    /**
     * Read in initViews; afterCreate and the picker callback use it without a null check, so
     * start() must supply it.
     */
    private JournalDetailParamBean detailParam; //启动参数

    /**
     * Holds only the filtered subset of the server's labels: all-day labels when the switch is on,
     * changeable labels when it is off.
     */
    private List<GetWorkLablesResponse.ResdataBean> labels = new ArrayList<>(); //标签list

    /**
     * The two picker columns: hours "0时" to "23时" and minutes "0分" or "30分", so times move in
     * half-hour steps.
     */
    private ArrayList<String> hours = new ArrayList<>();
    private ArrayList<String> minutes = new ArrayList<>();
    private OptionsPickerView<String> timePicker; //时间选择器
    /**
     * OnClick sets this before showing the single shared picker, so the callback knows which field
     * it is writing.
     */
    private int pickTarget = 0; //0.开始时间  1.结束时间
    /**
     * Full date-time strings built with DateUtils.combineDateTime from the node's day and the
     * chosen HH:mm; the text views show only HH:mm.
     */
    private String startDate;
    private String endDate;

    /**
     * Set by tag clicks: true after a non-changeable label is tapped, false after a changeable
     * one; save() copies it into the event.
     */
    private boolean mIsHoliday; //当前选中的节点是否是节假日

    /**
     * Appends to the lists, so it must run exactly once, before initTimePicker hands the lists to
     * the picker; bindViews keeps that order.
     */
    private void initHoursAndMinutes() {
        for (int i = 0; i < 24; i++) {
            hours.add(i + "时");

        }
        minutes.add("0分");
        minutes.add("30分");
    }

    /**
     * 将选择器的小时、分钟转换为 HH:mm
     */
    private String formatTime(int hourIndex, int minuteIndex) {
        // Example: formatTime(9, 1) reads "30分" and gives "30", reads "9时" and gives 9, then pads
        // the hour to "09:30"; minute index 0 gives "00".
        String minute = "0分".equals(minutes.get(minuteIndex)) ? "00" : minutes.get(minuteIndex).replace("分", "");
        int hour = Integer.parseInt(hours.get(hourIndex).replace("时", ""));
        return (hour < 10 ? "0" + hour : "" + hour) + ":" + minute;
    }

    private void initTimePicker() {
        OptionsPickerBuilder timePickerBuilder = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // Both ends take the node's own year, month and day, so a node never spans two
                // days and only the time of day is compared.
                int Year = detailParam.getYear();
                int Month = detailParam.getMonth();
                int day = detailParam.getDay();
                String HourMinute = formatTime(options1, options2);
                if (pickTarget == 0) {

                    // The start must fall strictly before an end that is already set; for example,
                    // a start of 10:00 against an end of 10:00 is rejected.
                    if (!TextUtils.isEmpty(endDate)) {
                        String tempStart = DateUtils.combineDateTime(Year, Month, day, HourMinute);

                        if (DateUtils.isAfterMinute(tempStart, endDate)
                                || DateUtils.isSameMinute(tempStart, endDate)) {
                            CommonUtils.showToast(JournalBuildActivity.this.activity, "开始时间必须小于结束时间");

                            return;
                        }
                    }
                    // For a node after the first, the start may equal the previous node's end but
                    // not fall before it, because only isAfterMinute is checked.
                    int pos = detailParam.getPosition();
                    if (pos > 0) {
                        WorkLogNode workLogNode = detailParam.getWorkLogNode();
                        if (workLogNode != null) {
                            String prevEndDate = workLogNode.getPrevEndDate();
                            if (!TextUtils.isEmpty(prevEndDate)
                                    && DateUtils.isAfterMinute(prevEndDate, DateUtils.combineDateTime(Year, Month, day, HourMinute))) {
                                CommonUtils.showToast(JournalBuildActivity.this.activity, "开始时间必须大于上个节点的结束时间");
                                return;
                            }
                        }
                    } else { //第一个节点
                        // The baseline is the last node's finished date from the params, which
                        // start picks do not overwrite.
                        String lastFinishedDate = detailParam.getLastNodeFinshedDate();
                        // This check applies only when a node is added; when a first node is
                        // edited, its start is only checked against its own end.
                        if (detailParam.isAdd() && !TextUtils.isEmpty(lastFinishedDate)) {
                            if (DateUtils.isAfterMinute(lastFinishedDate, DateUtils.combineDateTime(Year, Month, day, HourMinute))) {
                                CommonUtils.showToast(JournalBuildActivity.this.activity, "开始时间必须大于上个节点的结束时间");
                                return;
                            }
                        }
                    }
                    //校验通过
                    mTvStartTime.setText(HourMinute);
                    // Written only after every check passes, so a rejected pick leaves the earlier
                    // start value and label unchanged.
                    startDate =  DateUtils.combineDateTime(Year, Month, day, HourMinute);
                } else if (pickTarget == 1) {
                    // The end is checked only against the current start, not against any
                    // neighbouring node.
                    String tempEnd =  DateUtils.combineDateTime(Year, Month, day, HourMinute);
                    if (!TextUtils.isEmpty(startDate)) {
                        if (DateUtils.isAfterMinute(startDate, tempEnd)
                                || DateUtils.isSameMinute(startDate, tempEnd)) {
                            CommonUtils.showToast(JournalBuildActivity.this.activity, "结束时间必须大于开始时间");
                            return;
                        }
                    }
                    mTvEndTime.setText(HourMinute);
                    endDate = DateUtils.combineDateTime(Year, Month, day, HourMinute);
                }

            }
        });
        timePickerBuilder.setOptionsSelectChangeListener(new OnOptionsSelectChangeListener() {
            @Override
            public void onOptionsSelectChanged(int options1, int options2, int options3) {
            }
        });
        // The picker is built once with two columns (the third is null) and opens on 00:00.
        timePickerBuilder.setItemVisibleCount(5);
        timePicker = timePickerBuilder.build();
        timePicker.setNPicker(hours, minutes, null);
        timePicker.setSelectOptions(0, 0, 0);
    }


    /**
     * Posts the company id to "pm_work_log_label_detail" and filters the reply by the switch. For
     * example, a reply of [A all-day, B changeable] keeps [A] with the switch on and [B] with it
     * off.
     */
    private void loadLabels() {
        final GetWorkLablesRequest request = new GetWorkLablesRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_work_log_label_detail", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                // Stops the refresh spinner as soon as progress is reported.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String response) {
                GetWorkLablesResponse labelsResponse = EsbClient.parseResponse(response, GetWorkLablesResponse.class);
                mRefreshLayout.finishRefresh();
                labels.clear();
                if (mSwitchCompat.isChecked()) {
                    labels.addAll(labelsResponse.getResdata());
                    List<GetWorkLablesResponse.ResdataBean> resData = filterAllDay(labels);
                    labels.clear();
                    labels.addAll(resData);
                    labelAdapter.notifyDataChanged();

                } else {
                    labels.addAll(filterChanged(labelsResponse.getResdata()));

                    finishRefresh();
                }
                // Runs after every load, so a refresh or an all-day toggle resets the label
                // selection and times to the node's saved values, discarding unsaved picks.
                restoreNodeState(); //恢复之前保存的节点状态
            }
        });
    }

    /**
     * Keeps the server's order and returns a new list, so the caller can clear labels before
     * copying the result back in.
     */
    private List<GetWorkLablesResponse.ResdataBean> filterAllDay(List<GetWorkLablesResponse.ResdataBean> data) {
        List<GetWorkLablesResponse.ResdataBean> temp = new ArrayList<>();
        for (GetWorkLablesResponse.ResdataBean bean : data) {
            if (bean.isIsAllDay()) {
               temp.add(bean);
            }
        }
        return temp;
    }

    /**
     * Like filterAllDay but keeps labels marked changeable; a label with both flags appears in
     * either mode.
     */
    private Vector<GetWorkLablesResponse.ResdataBean> filterChanged(List<GetWorkLablesResponse.ResdataBean> data) {
        Vector<GetWorkLablesResponse.ResdataBean> temp = new Vector<>();
        for (GetWorkLablesResponse.ResdataBean bean : data) {
            if (bean.isIsChange()) {
                temp.add(bean);
            }
        }
        return temp;
    }

    /**
     * Turns each selected tag position into an id-and-name pair; the order follows the flow
     * layout's selected set, not the label order.
     */
    private List<ContentLabelIdsBean> buildContentLabelIds() {
        List<ContentLabelIdsBean> list = new ArrayList<>();
        Set<Integer> selected = mFlowLayout.getSelectedList();
        for (Integer pos : selected) {
            GetWorkLablesResponse.ResdataBean bean = labels.get(pos);
            ContentLabelIdsBean idsBean = new ContentLabelIdsBean();
            idsBean.setContentLabelId(bean.getContentLabelId());
            idsBean.setContentLabelName(bean.getContentLabelName());
            list.add(idsBean);
        }
        return list;
    }

    /**
     * 排除掉选中的不可变更标签
     * @return
     */
    private Set<Integer> getChangedSelectedPositions() {
        // Drops selected positions whose label is not changeable. For example, a selection of {0
        // fixed, 2 changeable} becomes {2}, which is how tapping a changeable tag clears a fixed
        // one.
        Set<Integer> selected = mFlowLayout.getSelectedList();
        Vector<Integer> positions = new Vector<>();
                for (Integer pos : selected) {
                    positions.add(pos);
                    boolean isChange = labels.get(pos).isIsChange();
                    if (!isChange) {
                        // pos is an Integer, so this calls Vector.remove(Object) and removes the
                        // value instead of the element at that index.
                        positions.remove(pos);
                    }
                }
        return  new HashSet<>(positions);
    }

    /**
     * Checks the input, then builds and posts a SaveWorkEvent. With files attached, the post waits
     * for the upload callback; with none, it posts at once. Either way the activity finishes after
     * posting.
     */
    private void save() {
        final String startTime = mTvStartTime.getText().toString();
        String endTime = mTvEndTime.getText().toString();
        // An all-day node skips the time checks, but it still needs at least one label.
        final int labelSize = mFlowLayout.getSelectedList().size();
        // An all-day node hides the time range; its times are set by the journal screen.
        if (TextUtils.isEmpty(startTime) && !mSwitchCompat.isChecked()) {
            CommonUtils.showToast(JournalBuildActivity.this, "请选择开始时间");
            return;
        }
        if (TextUtils.isEmpty(endTime) && !mSwitchCompat.isChecked()) {
            CommonUtils.showToast(JournalBuildActivity.this, "请选择结束时间");
            return;
        }
        if (labelSize < 1) {
            CommonUtils.showToast(JournalBuildActivity.this, "请选择至少一个标签");
            return;
        }
        final List<AttachsEntity> attachs = new ArrayList<>();
        final SaveWorkEvent event = new SaveWorkEvent();
        // When editing, the node's saved start and end are compared with the current fields to set
        // the change flags; the locals shadow the fields, so this.startDate refers to the current
        // pick.
        WorkLogNode workLogNode = detailParam.getWorkLogNode(); //节点信息
        if (workLogNode != null) {
            String startDate = workLogNode.getStartDate();
            String endDate = workLogNode.getEndDate();
            if (DateUtils.isSameMinute(startDate, this.startDate)) { //开始时间未修改
                event.setStartDateChange(false);
            } else {
                event.setStartDateChange(true);
            }
            if (DateUtils.isSameMinute(endDate, this.endDate)) { //结束时间未修改
                event.setEndDateChange(false);
            } else {
                event.setEndDateChange(true);
            }
        }
        // fileList is not declared in this class; each entry either has an uploaded AttachsEntity
        // in ae or still needs uploading.
        final List<FileBean> fileBeans = fileList;
        if (fileBeans.size() > 0) {
            CommonUtils.showProgress(JournalBuildActivity.this.activity, "发起中");

            List<File> attachsPath = new ArrayList<>();
            for (final FileBean bean : fileBeans) {

                File file = new File(bean.path);
                Logger.logMessage("file upload:upload file name prev:" + file.getName());

                // Only files without an AttachsEntity go into the upload; entries that already
                // have one are reused in the callback.
                if (bean.ae == null) { //附件还未上传
                    attachsPath.add(file);
                }
                Logger.logDebug("journal", "save path:" + bean.path + " desc:" + bean.desc + " desc:" + bean.type + " ae:" + bean.ae);
                if (bean.ae != null) {
                    Logger.logDebug("journal", "save url:" + bean.ae.getUrl() + " fn:" + bean.ae.getFn());

                }
            }
            //上传附件
            EsbClient.uploadFiles(attachsPath, 1, this, new AttachsCallback() {
                @Override
                public void onError(Exception e) {
                    // A failed upload only hides the progress dialog; no event is posted and the
                    // screen stays open so the user can retry.
                    CommonUtils.dismissProgress();
                }

                @Override
                public void onSuccess(List<AttachsEntity> files) {

                    // The attachment list holds the new uploads first, then the entries that had
                    // already been uploaded.
                    attachs.clear();
                    attachs.addAll(files);
                    for (AttachsEntity file : files) {
                        Logger.logDebug("journal", "save path:" + file.getPath() + " fs:" + file.getFs());

                    }

                    for(FileBean bean : fileBeans) {
                        AttachsEntity ae = bean.ae;
                        if (ae != null) {
                            attachs.add(ae);
                        }
                    }
                    event.setFiles(attachs);
                    for (AttachsEntity file : files) {
                        Logger.logMessage("file upload:upload file name after:" + file.getFn());
                    }
                    event.setAllDay(mSwitchCompat.isChecked()); //是否全天
                    event.setHoliday(mIsHoliday);
                    event.setAdd(detailParam.isAdd()); //添加/ 更改
                    event.setStartDate(startDate);
                    event.setEndDate(endDate);
                    // The position is set only when it is 0 or more; otherwise the event keeps its
                    // own default.
                    int position = detailParam.getPosition();
                    if (position >= 0) {
                        event.setPosition(position); //位置
                    }
                    List<ContentLabelIdsBean> contentLabelIds = buildContentLabelIds();
                    event.setContentLabelIds(contentLabelIds);
                    EventBus.getDefault().post(event);
                    JournalBuildActivity.this.finish();
                }
            });
        } else {
            // Same event as the upload branch but without files, because nothing is attached.
            event.setAllDay(mSwitchCompat.isChecked()); //是否全天
            event.setHoliday(mIsHoliday);
            event.setAdd(detailParam.isAdd()); //添加/ 更改
            event.setPosition(detailParam.getPosition());
            event.setStartDate(startDate);
            event.setEndDate(endDate);
            int position = detailParam.getPosition();
            if (position >= 0) {
                event.setPosition(position); //位置
            }
            List<ContentLabelIdsBean> contentLabelIds = buildContentLabelIds();
            event.setContentLabelIds(contentLabelIds);
            EventBus.getDefault().post(event);
            finish();
        }
    }


    @Override
    public void initViews() {
        // Reads the launch parameters and sets up the all-day switch, the title and whether the
        // all-day row is shown; the attachment paths are only logged.
        intent = getIntent();
        detailParam = intent.getParcelableExtra("params");
        if (detailParam != null && detailParam.getWorkLogNode() != null
                && detailParam.getWorkLogNode().getAttachs() !=null) {
            for (AttachsEntity file : detailParam.getWorkLogNode().getAttachs()) {
                Logger.logDebug("journal", "initData path:" + file.getPath());
            }
        }

        if (detailParam != null) {
            boolean allDay = detailParam.isAllDay();
            boolean add = detailParam.isAdd();
            boolean showAllDay = detailParam.isShowAllDay();
            mSwitchCompat.setChecked(allDay);
            setNavTitle(add ? "添加日志" : "编辑日志");
            mAllDayLayout.setVisibility(showAllDay ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    @OnClick
    public void OnClick(View view) {
        // The base class gets the click first; this method then routes save and the two time
        // fields.
        super.OnClick(view);
        int id = view.getId();
        if (id == R.id.tv_save) {
            save();
        } else if (id == R.id.tv_range_start_time) {
            // pickTarget must be set before show() so the picker callback validates and writes the
            // right end of the range.
            pickTarget = 0;
            timePicker.show();
        } else if (id == R.id.tv_range_end_time) {
            pickTarget = 1;
            timePicker.show();
        }
    }

    /**
     * The request code comes from the bean, but this class never calls setResult; the outcome goes
     * back through the SaveWorkEvent instead.
     */
    public static void start(Activity activity, JournalDetailParamBean detailParamBean) {
        Intent intent = new Intent(activity, JournalBuildActivity.class);
        intent.putExtra("params", detailParamBean);
        activity.startActivityForResult(intent, detailParamBean.getReqCode());
    }

    /**
     * 回显节点
     */
    private void restoreNodeState() {
        // When editing, each saved label id is matched to its position in the current filtered
        // labels. For example, saved ids [7] against labels [5, 7] select {1}; ids missing from
        // the current mode are skipped.
        if (detailParam != null) {

            WorkLogNode workLogNode = detailParam.getWorkLogNode();
            if (workLogNode != null) { //节点信息 (编辑)
                List<ContentLabelIdsBean> contentLabelIds = detailParam.getWorkLogNode().getContentLabelIds();
                Set<Integer> defaultSelected = new HashSet<>();
                int idsSize = contentLabelIds.size();
                // With no saved ids the adapter's current selection is left as it is.
                if (idsSize > 0) {
                    for (int i = 0; i < idsSize; i++) {
                        int contentLabelId = contentLabelIds.get(i).getContentLabelId();
                        for (int j = 0; j < labels.size(); j++) {
                            if (contentLabelId == labels.get(j).getContentLabelId()) {
                                defaultSelected.add(j);
                            }
                        }
                    }
                    labelAdapter.setSelectedList(defaultSelected);

                }
                // Replaces any picked times with the node's saved ones.
                startDate = workLogNode.getStartDate();
                endDate = workLogNode.getEndDate();
                mTvStartTime.setText(DateUtils.formatHourMinute(startDate));
                mTvEndTime.setText(DateUtils.formatHourMinute(endDate));
            } else {
                // When adding, the start defaults to the previous node's finish time and the end
                // stays empty until the user picks one.
                startDate = detailParam.getLastNodeFinshedDate();
                mTvStartTime.setText(DateUtils.formatHourMinute(startDate));
            }
        }
    }

    private void initRefresh() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(this));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
                loadLabels();
            }
        });
    }

    /**
     * Used by the changeable-label branch of loadLabels to stop the spinner and redraw the tags in
     * one call.
     */
    private void finishRefresh() {
        mRefreshLayout.finishRefresh();
        labelAdapter.notifyDataChanged();
    }

    @Override
    public void bindViews() {
        // Views are bound before any setup, and initHoursAndMinutes runs before initTimePicker so
        // the picker receives filled lists.
        setContentView(R.layout.activity_journal_edit);
        ButterKnife.bind(this);
        showNavLeft();
        initHoursAndMinutes();
        labelAdapter = new LabelAdapter(this, labels);
        mFlowLayout.setAdapter(labelAdapter);
        // Tapping a changeable tag keeps the changeable selection (multi-select); tapping a fixed
        // tag makes it the only selection and sets mIsHoliday.
        mFlowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, com.zhy.view.flowlayout.FlowLayout parent) {
                Logger.logMessage("setView,click position is changed:" + labels.get(position).isIsChange());
                if (labels.get(position).isIsChange()) { //可变更标签支持多选
                    mIsHoliday = false;
                    labelAdapter.setSelectedList(getChangedSelectedPositions());

                } else { //不可变更标签只能单选
                    mIsHoliday = true;
                    Set<Integer> positions = new HashSet<>();
                    positions.add(position);
                    labelAdapter.setSelectedList(positions);
                }
                Logger.logMessage("setView,click mIsHoliday:" + mIsHoliday);

                return false;
            }
        });
        initRefresh();
        // Toggling reloads labels under the other filter and hides the time range in all-day mode,
        // where save() does not require times.
        mSwitchCompat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                loadLabels();
                mDateRangeLayout.setVisibility(b ? View.GONE : View.VISIBLE);
            }
        });
        initTimePicker();

        // Hides the iv_file view in this screen.
        findViewById(R.id.iv_file).setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        loadLabels();
    }

    @Override
    protected void afterCreate() {
        super.afterCreate();
        // Shows the node's existing attachments through the base class so they appear in fileList
        // with ae already set.
        if (detailParam.getWorkLogNode() != null) {
            ArrayList<AttachsEntity> attachs = detailParam.getWorkLogNode().getAttachs();
            if (attachs != null && attachs.size() > 0) {
                showAttachments(attachs);

            }
        }
    }

    /**
     * Renders each label as a TextView showing its name, inflated without a parent view.
     */
    class LabelAdapter extends com.zhy.view.flowlayout.TagAdapter<GetWorkLablesResponse.ResdataBean> {

        private Activity activity;

        public LabelAdapter(Activity activity, List<GetWorkLablesResponse.ResdataBean> datas) {
            super(datas);
            this.activity = activity;
        }

        @Override
        public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, GetWorkLablesResponse.ResdataBean bean) {
            TextView tv = (TextView) activity.getLayoutInflater().inflate(R.layout.item_work_log_lable, null);
            tv.setText(bean.getContentLabelName());
            return tv;
        }


    }

}
