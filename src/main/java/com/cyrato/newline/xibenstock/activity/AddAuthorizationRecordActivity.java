/*
 * Screen for adding a user as an archive authorizer of the session's company. At start it copies
 * the current authorizers from the "list" intent extra and fetches the company's department
 * managers into the list. A user can be picked in two ways: by typing a phone number and pressing
 * submit, or by tapping the add button on a manager row. Both go through AddMemberDialog and, once
 * confirmed, through submitAuthorizer. That method posts the change and, on success, finishes the
 * screen with RESULT_OK. bindViews must run before initViews, because initViews uses the bound
 * list view.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.AddMemberDialog;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDeptmgrListForAroperatorRequest;
import com.cyrato.newline.xibenstock.net.request.base.ModifyAuthorizerRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetAuthorizerListResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetDeptmgrListForAroperatorResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class AddAuthorizationRecordActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.lv_content)
    NoScrollListView lvContent;

    /**
     * Authorizers passed in by the caller. They are used only to reject phone numbers that are
     * already authorizers.
     */
    private List<GetAuthorizerListResponse.ResdataBean.ResultArAuthorizersBean> authorizers;
    /**
     * Backing list of the adapter. It is refilled in place, so the adapter keeps the same
     * reference.
     */
    private List<GetDeptmgrListForAroperatorResponse.Reqdata> deptManagers;

    /**
     * Sends pm_archive_modifyauthorizer with the session company id, the chosen user id and type
     * 0. The success callback returns an empty result intent, so the caller only learns that
     * something was added.
     */
    private void submitAuthorizer(int userId) {
        ModifyAuthorizerRequest request = new ModifyAuthorizerRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setUserid(userId);
        request.getReqdata().setType(0);
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_archive_modifyauthorizer", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Shows a hint and returns true when the phone already belongs to an authorizer.
     */
    private boolean checkDuplicate(String phone) {
        // Linear scan with an exact string match. Callers trim the phone number before passing it,
        // but stored numbers are compared as they are.
        for (int i = 0; i < authorizers.size(); i++) {
            if (authorizers.get(i).getPhone().equals(phone)) {
                CommonUtils.showToast(activity, "该用户已在档案授权人列表中");
                return true;
            }
        }
        return false;
    }

    private void loadDeptManagers() {
        GetDeptmgrListForAroperatorRequest request = new GetDeptmgrListForAroperatorRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdeptmgrlistforaroperator", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                GetDeptmgrListForAroperatorResponse response = EsbClient.parseResponse(result, GetDeptmgrListForAroperatorResponse.class);
                // Clearing and then adding, instead of assigning a new list, keeps the adapter
                // bound to the same list object.
                deptManagers.clear();
                deptManagers.addAll(response.getResdata());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    private DeptManagerAdapter adapter;

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("添加档案授权人");

        authorizers = new ArrayList<>();
        deptManagers = new ArrayList<>();

        // Expects the caller to put the current authorizers under "list" as a Serializable
        // collection. The raw Collection cast skips the element type check.
        authorizers.addAll((Collection) getIntent().getSerializableExtra("list"));
        // The adapter is created over the still-empty deptManagers list; loadDeptManagers fills it
        // later.
        adapter = new DeptManagerAdapter(activity, R.layout.item_add_authorizer_member, deptManagers);
        lvContent.setAdapter(adapter);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_add_authorization_record);
        // Fills the @BindView fields. Until then etPhone and lvContent are null.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        loadDeptManagers();
    }

    /**
     * Only tv_submit is routed here, through the generated view binding. Row buttons get their
     * listeners in the adapter.
     */
    @OnClick
    void click(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请输入手机号");
                    return;
                }
                // The duplicate check runs on the typed number before the dialog opens. The row
                // path instead checks the confirmed user's phone.
                if (checkDuplicate(etPhone.getText().toString().trim())) {
                    return;
                }
                // The dialog is given a title, a message containing ${name} and the phone number.
                // Its listener receives the confirmed user, whose id is then submitted.
                new AddMemberDialog().show(activity, "添加档案授权人", "是否添加${name}为档案授权人？", etPhone.getText().toString().trim(), new AddMemberDialog.Listener() {
                    @Override
                    public void onConfirmed(UserInfoBean bean) {
                        submitAuthorizer(bean.getUserid());
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
        }
    }

    /**
     * Renders one department manager per row: avatar, name, phone, department in brackets, and an
     * add button whose state comes from isMgr and role.
     */
    class DeptManagerAdapter extends GenericListAdapter<GetDeptmgrListForAroperatorResponse.Reqdata> {

        public DeptManagerAdapter(Context context, int layoutRes, List<GetDeptmgrListForAroperatorResponse.Reqdata> data) {
            super(context, data, layoutRes);
        }

        @Override
        public void bindView(ViewHolder holder, final GetDeptmgrListForAroperatorResponse.Reqdata deptManager) {
            ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
            // Loads the avatar with a placeholder and a circular crop.
            Glide.with(activity).load(deptManager.getLogourl()).placeholder(R.drawable.pic_touxiang).circleCrop().into(ivLogo);
            holder.setText2(R.id.tv_name, deptManager.getDispname());
            holder.setText2(R.id.tv_phone, deptManager.getPhone());
            holder.setText2(R.id.tv_dept, "（" + deptManager.getDeptname() + "）");

            TextView tvAdd = (TextView) holder.findView(R.id.tv_add);
            // The button is shown only when isMgr is 0. For example, isMgr 0 with role 1 shows a
            // gray "already added" button, isMgr 0 with role 0 shows a red "add" button, and isMgr
            // 1 hides the button.
            if (deptManager.getIsMgr() == 0) {
                if (deptManager.getRole() == 1) {
                    tvAdd.setText("已添加");
                    tvAdd.setBackgroundResource(R.drawable.btn_gray_corner);
                } else {
                    tvAdd.setText("添加");
                    tvAdd.setBackgroundResource(R.drawable.btn_red_corner);
                }
                tvAdd.setVisibility(View.VISIBLE);
            } else {
                tvAdd.setVisibility(View.GONE);
            }
            // The listener is attached on every row. Only role 0 opens the dialog, so tapping a
            // gray button does nothing.
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deptManager.getRole() == 0) {
                        new AddMemberDialog().show(activity, "添加档案授权人", "是否添加${name}为档案授权人？", deptManager.getPhone(), new AddMemberDialog.Listener() {
                            @Override
                            public void onConfirmed(UserInfoBean bean) {
                                // Checks the confirmed user's phone against the existing
                                // authorizers before submitting.
                                if (checkDuplicate(bean.getPhone())) {
                                    return;
                                }
                                submitAuthorizer(bean.getUserid());
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                    }
                }
            });
        }
    }
}
