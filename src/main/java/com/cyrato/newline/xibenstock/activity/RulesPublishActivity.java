/*
 * Collects a rule's name, content, scope, optional duty, optional archive to replace and attached
 * files, then submits them as one request. initViews reads the intent extras and starts the
 * department list load. Picking a department loads that department's duties, which are stored as a
 * tag on rlUseDuty. The chosen duty and replacement archive come back as EventBus events that
 * write dutyId and tvReplaceFile's tag. submitRules validates the form and uploads the files, and
 * its callback calls publishRule, which sends a StartRule request for admins and a StartFlow
 * request otherwise.
 */
package com.cyrato.newline.xibenstock.activity;

import droidninja.filepicker.FilePickerConst;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.record.RecordSystemListActivity;
import com.cyrato.newline.xibenstock.activity.record.SelectRecordListActivity;
import com.cyrato.newline.xibenstock.adapter.FileAdapter;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.event.FlowAddActivityEvent;
import com.cyrato.newline.xibenstock.event.FlowRecordSystemMessageEvent;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.event.RulesPublishDutyMessageEvent;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.bean.ExtRuleBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentDetailRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.request.flow.StartFlow;
import com.cyrato.newline.xibenstock.net.request.flow.StartRule;
import com.cyrato.newline.xibenstock.net.response.WorkflowinfoBean;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentDetailResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import cn.qqtheme.framework.picker.OptionPicker;

import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RulesPublishActivity extends BaseTakePhotoActivity {
    @BindView(R.id.tv_fill_status_bar)
    TextView tvFillStatusBar;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.nav_title)
    TextView navTitle;
    @BindView(R.id.nav_right_tv)
    TextView navRightTv;
    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;
    @BindView(R.id.common_title)
    LinearLayout commonTitle;
    @BindView(R.id.t_rules_name)
    EditText tRulesName;
    @BindView(R.id.rl_rules_name)
    LinearLayout rlRulesName;
    @BindView(R.id.et_content)
    EditTextWithScrollView etContent;
    @BindView(R.id.tv_use_range)
    TextView tvUseRange;
    @BindView(R.id.rl_use_range_content)
    RelativeLayout rlUseRangeContent;
    @BindView(R.id.rl_use_range)
    RelativeLayout rlUseRange;
    @BindView(R.id.tv_use_duty)
    TextView tvUseDuty;
    @BindView(R.id.rl_use_duty_content)
    RelativeLayout rlUseDutyContent;
    @BindView(R.id.rl_use_duty)
    RelativeLayout rlUseDuty;
    @BindView(R.id.nav_left)
    RelativeLayout navLeft;
    @BindView(R.id.nav_right)
    LinearLayout navRight;
    @BindView(R.id.tv_tag_replace)
    TextView tvTagReplace;
    @BindView(R.id.cb_replace)
    SwitchButton cbReplace;
    @BindView(R.id.tv_tag_replace_file)
    TextView tvTagReplaceFile;
    @BindView(R.id.tv_replace_file)
    TextView tvReplaceFile;
    @BindView(R.id.rl_replace_file)
    RelativeLayout rlReplaceFile;
    @BindView(R.id.ll_replace)
    LinearLayout llReplace;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_who)
    TextView tvWho;
    /**
     * The same list object is handed to SelectRecordListActivity.start and sent as the arvhivelist
     * of the non-admin StartFlow request.
     */
    private ArrayList<Integer> archiveIds = new ArrayList<>();
    private List<DeptlistBean> deptList = new ArrayList<>();
    /**
     * deptId 0 means all departments. It starts from the intent extra and is overwritten by each
     * range pick. templateId is read from SessionCache.workflowInfo and is sent only in the
     * non-admin request.
     */
    private int deptId, templateId;
    /**
     * Set by RulesPublishDutyMessageEvent and reset to 0 when the range changes. It stays 0, and
     * 0 is sent, when no duty was picked.
     */
    private int dutyId;
    /**
     * Chooses the request publishRule builds: StartRule to pm_archive_manageraddrule when true,
     * StartFlow to pm_workflow_startworkflow when false.
     */
    private boolean isAdmin;
    /**
     * A value above 0 puts the screen in replace mode. In that mode the range picker and the
     * replaced-file row ignore taps, and the switch is forced on.
     */
    private int ruleId;
    /**
     * deptName and ruleName are used only for the labels shown in replace mode.
     */
    private String deptName;
    private String ruleName;

    /**
     * Runs before document-picker results are added, so a new document pick replaces earlier
     * entries that are not Image or Video while photos and videos stay. Removing through the
     * iterator avoids a ConcurrentModificationException during the loop.
     */
    private void removeNonMediaFiles() {
        for (final Iterator<FileBean> it = fileList.iterator(); it.hasNext(); ) {
            final FileBean f = it.next();
            if (!f.type.equals("Image") && !f.type.equals("Video")) {
                it.remove();
            }
        }
    }

    /**
     * The inverse of removeNonMediaFiles, run before photo-picker results are added. A
     * document-picker file that was typed Image or Video is also dropped here.
     */
    private void removeMediaFiles() {
        for (final Iterator<FileBean> it = fileList.iterator(); it.hasNext(); ) {
            final FileBean f = it.next();
            if (f.type.equals("Image") || f.type.equals("Video")) {
                it.remove();
            }
        }
    }

    /**
     * Sends pm_md_getdepartmentdetail for one department. The response is consumed only on
     * success.
     */
    private void loadDepartmentDetail(final int deptid) {
        final GetDepartmentDetailRequest request = new GetDepartmentDetailRequest();
        request.getReqdata().setDeptid(deptid);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentdetail", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(final int progress) {
            }

            @Override
            public void onSuccess(final String json) {
                final GetDepartmentDetailResponse response = EsbClient.parseResponse(json, GetDepartmentDetailResponse.class);
                // the department's duties are what the duty row offers (rl_use_duty_content)
                rlUseDuty.setTag(response.getResdata().getDutylist());
                rlUseDuty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadDepartmentList(final int companyId) {
        // Example: userright 1 requests type 1, and any other value, such as 0 or 2, requests type
        // 2.
        final int itype = SessionCache.company.getUserright() != 1 ? 2 : 1;
        final GetDepartmentListRequest request = new GetDepartmentListRequest();
        request.getReqdata().setCompid(companyId);
        request.getReqdata().setType(itype);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentlist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(final int progress) {
            }

            @Override
            public void onSuccess(final String json) {
                final GetDepartmentListResponse response = EsbClient.parseResponse(json, GetDepartmentListResponse.class);
                // Clearing first keeps a repeated response from duplicating picker entries.
                deptList.clear();
                if (request.getReqdata().getType() == 1) {
                    deptList.addAll(response.getResdata().getDeptlist());
                } else {
                    deptList.addAll(response.getResdata().getDeptlist());
                }
            }
        });
    }

    /**
     * The workflowinfo is carried as a JSON string under "data". Passing ruleid > 0 opens replace
     * mode. The caller gets request code 211 back, with RESULT_OK after a successful publish.
     */
    public static void launch(final Activity activity, final WorkflowinfoBean workflowinfo, final boolean bAdmin, final int deptid, final String deptName, final int ruleid, final String rulename) {
        final Intent intent = new Intent(activity, RulesPublishActivity.class);
        intent.putExtra("data", GsonUtil.toJson(workflowinfo));
        intent.putExtra("bAdmin", bAdmin);
        intent.putExtra("bAdmin", bAdmin);
        intent.putExtra("deptid", deptid);
        intent.putExtra("ruleid", ruleid);
        intent.putExtra("rulename", rulename);
        intent.putExtra("deptname", deptName);

        activity.startActivityForResult(intent, 211);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_rules_publish);
        ButterKnife.bind(this);
        // Registration is what delivers the two @Subscribe handlers below on the main thread.
        EventBus.getDefault().register(this);
        tvWho.setText("@关联谁");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        setNavTitle("制度");
        showNavLeft();
        deptId = getIntent().getIntExtra("deptid", 0);
        ruleId = getIntent().getIntExtra("ruleid", 0);
        ruleName = getIntent().getStringExtra("rulename");
        deptName = getIntent().getStringExtra("deptname");
        final WorkflowinfoBean workflowinfo = (WorkflowinfoBean) GsonUtil.fromJson(getIntent().getStringExtra("data"), WorkflowinfoBean.class);
        isAdmin = getIntent().getBooleanExtra("bAdmin", false);
        filesAdapter = new FileAdapter(this, fileList, R.layout.item_grid);
        mFilesGridView.setAdapter(filesAdapter);
        mFilesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // A tap opens the attachment according to its stored type and path.
                final FileBean item = (FileBean) parent.getItemAtPosition(position);
                AttachmentViewUtils.openFileByType(activity, fileList, item.type, item.path);
            }
        });
        mFilesGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                // A long press shows a popup above the item, and tapping its content removes that
                // entry. The position comes from when the popup was opened, and removal uses that
                // index.
                final EasyPopup popupMenu = new EasyPopup(activity);
                popupMenu.setContentView(R.layout.layout_popup_view);
                popupMenu.setFocusAndOutsideEnable(true);
                popupMenu.apply();
                ((LinearLayout) popupMenu.findViewById(R.id.ll_content)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        popupMenu.dismiss();
                        fileList.remove(position);
                        filesAdapter.notifyDataSetChanged();
                    }
                });
                popupMenu.showAtAnchorView(view, YGravity.ABOVE, XGravity.CENTER);
                return true;
            }
        });
        // The listener is attached only for a new rule. In replace mode the switch is set and
        // disabled below, so no listener is needed.
        if (ruleId == 0) {
            cbReplace.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final SwitchButton view, final boolean isChecked) {
                    if (ruleId > 0) {
                        return;
                    }
                    if (isChecked) {
                        rlReplaceFile.setVisibility(View.VISIBLE);
                    } else {
                        rlReplaceFile.setVisibility(View.GONE);
                        tvReplaceFile.setText("");
                        tvReplaceFile.setTag(null);
                    }
                }
            });
        }
        templateId = SessionCache.workflowInfo.getRuletemplateid();

        loadDepartmentList(SessionCache.company.getCompanyid());

        if (ruleId > 0) {
            // Example: deptId 0 shows "@所有部门", and deptId 5 with deptName "X" shows "@X".
            if (deptId == 0) {
                tvUseRange.setText("@所有部门");
            } else {
                tvUseRange.setText("@" + deptName);
            }
            llReplace.setVisibility(View.VISIBLE);
            cbReplace.setChecked(true);
            cbReplace.setEnabled(false);
            cbReplace.setClickable(false);
            // The rule being edited becomes the replacement archive id that publishRule reads from
            // this tag.
            tvReplaceFile.setTag(ruleId);
            tvReplaceFile.setText(ruleName);
            rlReplaceFile.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
                if (data != null) {
                    removeMediaFiles();
                    final ArrayList<String> selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    for (final String f : selectedPhotos) {
                        final FileBean item = new FileBean();
                        if (MediaTypeUtils.isImage(f)) {
                            item.type = "Image";
                        } else if (MediaTypeUtils.isVideo(f)) {
                            item.type = "Video";
                        }
                        item.path = f;
                        fileList.add(item);
                    }
                    filesAdapter.notifyDataSetChanged();
                }
            } else if (requestCode == FilePickerConst.REQUEST_CODE_DOC) {
                if (data != null) {
                    removeNonMediaFiles();
                    final ArrayList<String> selectedDocs = data.getStringArrayListExtra("SELECTED_DOCS");
                    for (final String docPath : selectedDocs) {
                        final FileBean docItem = new FileBean();
                        docItem.type = "File";
                        if (MediaTypeUtils.isImage(docPath)) {
                            docItem.type = "Image";
                        } else if (MediaTypeUtils.isAudio(docPath)) {
                            docItem.type = "Audio";
                        } else if (MediaTypeUtils.isVideo(docPath)) {
                            docItem.type = "Video";
                        }
                        docItem.path = docPath;
                        fileList.add(docItem);
                        filesAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final FlowRecordSystemMessageEvent event) {
        Logger.logMessage("FlowRecordSystemMessageEvent: " + event);
        tvReplaceFile.setText(event.bean.getArcname());
        tvReplaceFile.setTag(event.bean.getArchiveid());
    }

    @OnClick({R.id.rl_use_range_content, R.id.rl_use_duty_content, R.id.tv_ok,
            R.id.rl_replace_file})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.rl_manage_record:
                SelectRecordListActivity.start(activity, archiveIds);
                break;
            case R.id.rl_use_range_content:
                if (ruleId > 0) {
                    return;
                }
                // The entries are "@所有部门" followed by "@" plus each department name. The current
                // label is preselected.
                ArrayList<String> items = new ArrayList<>();
                items.add("@所有部门");

                if (deptList != null && deptList.size() > 0) {
                    for (DeptlistBean bean : deptList) {
                        items.add("@" + bean.getDeptname());
                    }
                }

                final OptionPicker picker = new OptionPicker(activity, items);
                picker.setCycleDisable(false);
                picker.setSelectedItem(tvUseRange.getText().toString());
                picker.setCancelTextColor(Color.parseColor("#999999"));
                picker.setSubmitTextColor(getResources().getColor(R.color.cyrato_red));
                picker.setTopLineColor(Color.parseColor("#999999"));
                picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener() {
                    @Override
                    public void onOptionPicked(final int index, final String item) {
                        // Any pick discards the previous duty state and deptId before resolving
                        // the new one. A duty from another department therefore can't be submitted
                        // with the new scope.
                        llReplace.setVisibility(View.VISIBLE);
                        rlUseDuty.setVisibility(View.GONE);
                        rlUseDuty.setTag(null);
                        dutyId = 0;
                        tvUseDuty.setText("");
                        deptId = 0;
                        if (!item.equals("@所有部门")) {
                            // The department is matched by its display text, and break keeps the
                            // first match. Example: with depts {id 7, "A"} and {id 9, "A"},
                            // picking "@A" sets deptId 7 and loads the detail for 7.
                            for (DeptlistBean deptlistBean : deptList) {
                                if (item.equals("@" + deptlistBean.getDeptname())) {
                                    deptId = deptlistBean.getDeptid();
                                    loadDepartmentDetail(deptId);
                                    break;
                                }
                            }
                        }
                        tvUseRange.setText(item);
                    }
                });
                picker.show();
                // Styling is applied after show(), on the object that getWheelView() returns.
                picker.getWheelView().setTextColor(Color.parseColor("#666666"), getResources().getColor(R.color.cyrato_red));
                break;
            case R.id.rl_replace_file:
                if (ruleId > 0) {
                    return;
                }
                // Example: range "@所有部门" gives scope 1 with deptId 0, and "@A" gives scope 2 with
                // A's id.
                int scope = 1;
                if (!tvUseRange.getText().toString().equals("@所有部门")) {
                    scope = 2;
                }
                RecordSystemListActivity.start(activity, scope, deptId, true);
                break;
            case R.id.rl_use_duty_content:
                // The tag is null until loadDepartmentDetail succeeds and is reset on each range
                // pick, so tapping in between does nothing.
                Object tag = rlUseDuty.getTag();
                if (tag != null) {
                    List bean = (List) tag;
                    DutyChooseActivity.start(activity, bean);
                }
                break;
            case R.id.tv_ok:
                submitRules();
                break;
            default:
                break;
        }
    }

    void submitRules() {
        // Checks run in a fixed order and stop at the first failure: name, content, range label,
        // then the replaced file and at least one new file when the switch is on. Sending also
        // requires at least one file. Only after the upload succeeds does publishRule run.
        final String content = etContent.getText().toString().trim();
        final String name = tRulesName.getText().toString().trim();
        final List<AttachsEntity> attachments = new ArrayList<AttachsEntity>();
        if (TextUtils.isEmpty(name)) {
            CommonUtils.showToast(activity, "请输入制度名称");
            return;
        }
        if (TextUtils.isEmpty(content)) {
            CommonUtils.showToast(activity, "请输入内容");
            return;
        }
        if (TextUtils.isEmpty(tvUseRange.getText().toString())) {
            CommonUtils.showToast(activity, "请选择关联谁");
            return;
        }
        if (cbReplace.isChecked()) {
            if (TextUtils.isEmpty(tvReplaceFile.getText().toString())) {
                CommonUtils.showToast(activity, "请选择被替换文件");
                return;
            }
            if (fileList.size() == 0) {
                CommonUtils.showToast(activity, "请添加新文件");
                return;
            }
        }
        if (fileList.size() > 0) {
            CommonUtils.showCancelableProgress(activity, "发起中", false);
            final List<File> files = new ArrayList<File>();
            // Each entry is uploaded from its local path, in the list's order.
            for (final FileBean f : fileList) {
                files.add(new File(f.path));
            }
            EsbClient.uploadFiles(files, 1, this, new AttachsCallback() {
                @Override
                public void onError(final Exception e) {
                    CommonUtils.dismissProgress();
                }

                @Override
                public void onSuccess(final List<AttachsEntity> responses) {
                    // Filled only from the upload callback, so publishRule receives exactly the
                    // uploaded attachments.
                    attachments.clear();
                    attachments.addAll(responses);
                    publishRule(content, name, attachments);
                }
            });
        } else {
            CommonUtils.showToast(activity, "制度必须选择一个附件");
        }
    }

    void publishRule(final String content, final String name, final List<AttachsEntity> attachments) {
        // Scope is 1 when the range label is "@所有部门" and 2 otherwise. isreplacearchive is 2 with
        // the switch on and 1 with it off. Example: an admin with "@所有部门" and the switch off sends
        // scope 1, deptid 0, isreplacearchive 1, and no replacearchiveid.
        final String uri;
        String json = "";
        int scope = 1;
        boolean isall = tvUseRange.getText().toString().equals("@所有部门");
        if (isall) {
            scope = 1;
        } else {
            scope = 2;
        }

        if (isAdmin) {
            final StartRule params = new StartRule();
            params.getReqdata().setArcname(name);
            params.getReqdata().setRemark(content);
            params.getReqdata().setAttachs(attachments);
            params.getReqdata().setDeptid(deptId);
            params.getReqdata().setScope(scope);
            params.getReqdata().setIsreplacearchive(cbReplace.isChecked() ? 2 : 1); //1 否 2 是
            params.getReqdata().setDutyid(dutyId);
            params.getReqdata().setCompid(SessionCache.company.getCompanyid());
            // The tag is set in replace mode from ruleId, or by FlowRecordSystemMessageEvent, and
            // is cleared when the switch is turned off.
            if (tvReplaceFile.getTag() != null) {
                params.getReqdata().setReplacearchiveid((Integer) tvReplaceFile.getTag());
            }

            EsbClient.fillAppInfo(params);
            uri = "pm_archive_manageraddrule";
            json = GsonUtil.toJson(params);
        } else {
            final StartFlow params = new StartFlow();
            params.getReqdata().setTemplateid(templateId);
            params.getReqdata().setRemark(content);
            params.getReqdata().setAttachs(attachments);
            params.getReqdata().setDeptid(deptId);
            params.getReqdata().setScope(scope);
            params.getReqdata().setIsreplacearchive(cbReplace.isChecked() ? 2 : 1); //1 否 2 是

            // For non-admins the rule name and duty travel inside ExtRuleBean rather than as
            // top-level fields.
            params.getReqdata().setArvhivelist(archiveIds);

            ExtRuleBean ruleBean = new ExtRuleBean();
            ruleBean.setRulename(name);
            ruleBean.setDutyid(dutyId);
            params.getReqdata().setExt_rule(ruleBean);

            if (tvReplaceFile.getTag() != null) {
                params.getReqdata().setArchiveid((Integer) tvReplaceFile.getTag());
            }

            EsbClient.fillAppInfo(params);
            uri = "pm_workflow_startworkflow";
            json = GsonUtil.toJson(params);
        }

        // Both branches share this send. On success two EventBus events are posted, RESULT_OK is
        // set for the launcher's request 211, and the screen closes.
        ResponseHandler.sendRequest(uri, activity, json, new ApiCallbackAdapter() {
            @Override
            public void onProgress(final int progress) {
            }

            @Override
            public void onSuccess(final String response) {
                EventBus.getDefault().post(new FlowAddActivityEvent());
                EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                CommonUtils.showToast(activity, "发起成功");
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(final RulesPublishDutyMessageEvent event) {
        Logger.logMessage("RulesPublishDutyMessageEvent: " + event);
        dutyId = event.bean.getDutyid();
        tvUseDuty.setText(event.bean.getDutyname());
        tvUseDuty.setTag(event.bean.getDutyid());
    }
}
