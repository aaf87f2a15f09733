/*
 * Collects a suggestion's title, body, target departments and attached files, then posts it to the
 * "pm_duty_discuss_create" service and returns RESULT_OK to the caller. The department list is
 * fetched on startup with a synthetic "all departments" row (id -1) put first. The bottom-sheet
 * picker edits the checked state held in deptAdapter, and submitSuggest later reads that state
 * back. Submission first uploads any files that have no attachment entity yet, merges the returned
 * entities into postBean, and only then calls submitDiscuss; with no new files it submits
 * directly. Callers launch it through start so that a result is delivered.
 */
package com.cyrato.newline.xibenstock.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.suke.widget.SwitchButton;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.DeptSelectAdapter;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.widget.WidgetHolder;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.bean.PostBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.request.discuss.DiscussCreate;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.net.response.flow.WorkFlowGotoNextResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SuggestPublishActivity extends BaseTakePhotoActivity {

    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.nav_left)
    RelativeLayout navLeft;
    @BindView(R.id.nav_title)
    TextView navTitle;
    @BindView(R.id.nav_right_tv)
    TextView navRightTv;
    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;
    @BindView(R.id.nav_right)
    LinearLayout navRight;
    @BindView(R.id.common_title)
    LinearLayout commonTitle;
    @BindView(R.id.tv_tag_flow_name)
    TextView tvTagFlowName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.rl_flow_name)
    RelativeLayout rlFlowName;
    @BindView(R.id.et_content)
    EditTextWithScrollView etContent;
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
    @BindView(R.id.rl_attach_target)
    RelativeLayout mAttachLayout;
    @BindView(R.id.tv_attach_target_symbol)
    TextView mTvAttachSymbol;
    @BindView(R.id.tv_attach_target)
    TextView mTvAttachTarget;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * Built over the inherited departments list. Its checked map is what the picker dialog edits
     * and what submitSuggest and updateTargetText read back.
     */
    private DeptSelectAdapter deptAdapter;
    /**
     * Request body for the current submission. It is rebuilt on each OK tap and read by
     * submitDiscuss, which may run later from the upload callback.
     */
    private PostBean postBean;


    /**
     * Uses startActivityForResult so the caller receives RESULT_OK from submitDiscuss after a
     * successful post; requestCode is passed through unchanged.
     */
    public static void start(Activity activity, int requestCode) {
        Intent starter = new Intent(activity, SuggestPublishActivity.class);
        activity.startActivityForResult(starter, requestCode);
    }

    @Override
    public void initViews() {
        setNavTitle("建议");
        showNavLeft();
        // Created here so the submit path and the department dialog share one adapter and
        // therefore one selection state.
        deptAdapter = new DeptSelectAdapter(SuggestPublishActivity.this, departments);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_suggest_publish);
        super.bindViews();
    }

    @Override
    public void initData() {
        // Loads departments without opening the picker; the picker opens later, on a tap of the
        // attach-target row.
        loadDepartments(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.tv_ok, R.id.rl_attach_target})
    public void onViewClicked(View view) {
        super.OnClick(view);
        switch (view.getId()) {
            case R.id.tv_ok:
                submitSuggest();
                break;
            case R.id.rl_attach_target:
                // If the list is still empty (the startup load has not arrived or did not fill
                // it), a tap refetches with showDialog true so the picker opens once data arrives;
                // otherwise the loaded list is reused.
                if (departments.size() < 1) {
                    loadDepartments(true);
                } else {
                    showDepartmentDialog();
                }
                break;
        }
    }

    /**
     * Checks run in order: title, content, then at least one checked department. The first failure
     * shows a toast and returns before postBean is built, so no request is sent.
     */
    void submitSuggest() {
        String suggestName = etName.getText().toString().trim();
        String suggestContent = etContent.getText().toString().trim();
        List<Integer> deptIds = deptAdapter.getCheckedDeptIds();
        if (TextUtils.isEmpty(suggestName)) {
            CommonUtils.showToast(this, "请输入建议标题");
            return;
        }
        if (TextUtils.isEmpty(suggestContent)) {
            CommonUtils.showToast(this, "请输入建议内容");
            return;
        }
        if (deptIds.size() < 1) {
            CommonUtils.showToast(this, "请选择关联部门");
            return;
        }
        postBean = new PostBean();
        // deptid is fixed at -1, and the real selection travels in deptids as a comma-joined
        // string, e.g. ids [3, 7] become "3,7".
        postBean.setDeptid(-1);
        postBean.setTitle(suggestName);
        postBean.setRemark(suggestContent);
        postBean.setDeptids(joinIds(deptIds));
        postBean.setCompanyid(SessionCache.company.getCompanyid());
        List<AttachsEntity> attachs = new ArrayList<>();
        postBean.setAttachs(attachs);
        List<File> fs = new ArrayList<>();
        // Splits fileList. Entries that already carry an attachment entity (ae) are reused as they
        // are; entries without one are uploaded from their local path.
        for (FileBean fb : fileList) {
            if (fb.ae == null) {
                fs.add(new File(fb.path));
            } else {
                attachs.add(fb.ae);
            }
        }
        if (fs.size() > 0) {
            // The progress dialog is shown only for uploads. On upload error it closes, the user is
            // told, and nothing is submitted, so the user can tap again.
            CommonUtils.showProgressWithOptions(activity, false);
            EsbClient.uploadFiles(fs, 1, SuggestPublishActivity.this, new AttachsCallback() {
                @Override
                public void onError(Exception e) {
                    CommonUtils.dismissProgress();
                    CommonUtils.showToast(activity, "附件上传失败");
                }

                @Override
                public void onSuccess(List<AttachsEntity> list) {
                    CommonUtils.dismissProgress();
                    // attachs is the same list already set on postBean, so adding the uploaded
                    // entities here updates the request body before submitDiscuss serializes it.
                    attachs.addAll(list);
                    submitDiscuss();
                }

            });
        } else {
            submitDiscuss();
        }
    }


    /**
     * Requests the type-1 department list for the session company. Only onSuccess and onProgress
     * are overridden, and only onSuccess changes departments. After a successful load the list
     * holds one more row than the server returned, because the id -1 entry is inserted at index 0.
     * showDialog opens the picker once the list is filled.
     */
    private void loadDepartments(final boolean showDialog) {
        GetDepartmentListRequest request = new GetDepartmentListRequest();
        request.getReqdata().setCompid(SessionCache.company.getCompanyid());
        request.getReqdata().setType(1);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentlist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String s) {
                GetDepartmentListResponse response = EsbClient.parseResponse(s, GetDepartmentListResponse.class);
                // Clearing first makes a repeated load replace the list instead of appending to
                // it.
                departments.clear();
                List<DeptlistBean> deptlist = response.getResdata().getDeptlist();
                DeptlistBean deptlistBean = new DeptlistBean();
                deptlistBean.setDeptid(-1);
                deptlistBean.setDeptname("所有部门");
                // Index 0 is reserved for the "all departments" row. The item-click logic in
                // showDepartmentDialog and the count in updateTargetText both rely on that
                // position and on the extra row.
                deptlist.add(0, deptlistBean);
                departments.addAll(deptlist);
                if (showDialog) {
                    showDepartmentDialog();
                }
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }


    /**
     * Puts commas only between ids, with none at the end: [5] gives "5", [1, 2, 3] gives "1,2,3",
     * and an empty list gives an empty string.
     */
    private String joinIds(List<Integer> deptIds) {
        StringBuilder deptsName = new StringBuilder();
        for (int i = 0; i < deptIds.size(); i++) {
            deptsName.append(deptIds.get(i));
            if (i < deptIds.size() - 1) {
                deptsName.append(",");
            }
        }
        return deptsName.toString();
    }

    /**
     * Wraps postBean in a DiscussCreate envelope. On success it dismisses the progress dialog,
     * toasts the server's message, sets RESULT_OK and finishes.
     */
    private void submitDiscuss() {
        DiscussCreate discussCreate = new DiscussCreate();
        discussCreate.setReqdata(postBean);
        EsbClient.fillAppInfo(discussCreate);
        ResponseHandler.sendRequest("pm_duty_discuss_create", activity, new Gson().toJson(discussCreate), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                CommonUtils.dismissProgress();
            }

            @Override
            public void onSuccess(String jsonStr) {
                CommonUtils.dismissProgress();
                WorkFlowGotoNextResponse response = EsbClient.parseResponse(jsonStr,
                        WorkFlowGotoNextResponse.class);
                CommonUtils.showToast(activity, response.getMsg());
                setResult(RESULT_OK);
                finish();

            }
        });
    }

    /**
     * Builds a new bottom sheet on each call and resets the adapter's checked state before
     * attaching it. Cancel only dismisses. Confirm also rewrites the summary label from the
     * adapter's checked state.
     */
    private void showDepartmentDialog() {
        final com.google.android.material.bottomsheet.BottomSheetDialog dialog = new BottomSheetDialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_depart, null);
        dialog.setContentView(dialogView);
        TextView tvCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView tvConfirm = dialogView.findViewById(R.id.tv_confirm);
        ListView departList = dialogView.findViewById(R.id.depart_list_view);
        tvCancel.setOnClickListener(view -> {
            dialog.dismiss();
        });
        tvConfirm.setOnClickListener(view -> {
            dialog.dismiss();
            updateTargetText();
        });
        deptAdapter.initCheckedState();
        departList.setAdapter(deptAdapter);
        departList.setOnItemClickListener((adapterView, view, i, l) -> {
            // A tap on row 0 (when it is the id -1 entry) marks every row as checked rather than
            // toggling. For example, with 4 departments plus the pseudo-row, keys 0 through 4 are
            // all set to true.
            if (i == 0) {
                if (deptAdapter.getItem(0).getDeptid() == -1) {
                    for (int j = 0; j < departments.size(); j++) {
                        DeptlistBean d = new DeptlistBean();
                        d.setChecked(true);
                        deptAdapter.getCheckedMap().put(j, true);
                    }
                }
            } else {
                // A tap on any other row first unchecks row 0. It then toggles that row's checkbox
                // through its view holder and stores the new state under the row's position.
                if (deptAdapter.getCheckedMap().get(0)) {
                    deptAdapter.getCheckedMap().put(0, false);
                }
                WidgetHolder holder = (WidgetHolder) view.getTag();
                holder.getCheckBox().toggle();
                deptAdapter.getCheckedMap().put(i, holder.getCheckBox().isChecked());
            }
            // Redraws the rows so each checkbox reflects the updated checked map.
            deptAdapter.notifyDataSetChanged();
        });
        dialog.show();
    }

    /**
     * Shows at most two names followed by a total. For example, names [A, B, C] out of 6 rows
     * gives "A,B,...共3部门". When the number of checked names equals the number of rows, the count
     * is reduced by one, so 6 of 6 gives 5. A single name is shown alone, and no names clears the
     * label.
     */
    private void updateTargetText() {
        List<String> deptNames = deptAdapter.getCheckedDeptNames();
        StringBuilder sb = new StringBuilder();
        if (deptNames.size() > 0) {
            if (deptNames.size() >= 2) {
                for (int i = 0; i < 2; i++) {
                    sb.append(deptNames.get(i));
                    sb.append(",");
                }
                sb.append("...共");
                sb.append(deptNames.size() == departments.size() ? deptNames.size() - 1 : deptNames.size());
                sb.append("部门");
            } else {
                sb.append(deptNames.get(0));
            }
            mTvAttachTarget.setText(sb.toString());
        } else {
            mTvAttachTarget.setText("");
        }
    }
}
