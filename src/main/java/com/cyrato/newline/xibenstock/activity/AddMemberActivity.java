/*
 * Adds a member to a department by phone number. The caller supplies "deptid" and the current
 * members as "list". A phone already in that list is rejected. Otherwise AddMemberDialog asks for
 * confirmation, and addDeptMember posts the request and closes the screen on success.
 */
package com.cyrato.newline.xibenstock.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.AddMemberDialog;
import com.cyrato.newline.xibenstock.net.bean.MemberBean;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.base.AddMemberRequest;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.CommonUtils;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class AddMemberActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;

    /**
     * Existing members, used only to reject a phone that is already present.
     */
    private List<MemberBean> memberList;
    /**
     * Defaults to 0 when the caller sends no "deptid".
     */
    private int deptId;

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle(getResources().getString(R.string.add_member));
        deptId = getIntent().getIntExtra("deptid", 0);
        memberList = new ArrayList<>();
        // The caller must supply "list", because addAll on a missing extra would throw.
        memberList.addAll((List<MemberBean>) getIntent().getSerializableExtra("list"));
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_add_member);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_confirm)
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_confirm:
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请输入手机号");
                    return;
                }

                // The trimmed input must equal a stored phone exactly, and each member's phone
                // must be non-null.
                for (int i=0; i<memberList.size(); i++) {
                    if (memberList.get(i).getPhone().equals(etPhone.getText().toString().trim())) {
                        CommonUtils.showToast(this, "该用户已在执行授权人列表中");
                        return;
                    }
                }

                AddMemberDialog addMemberDialog = new AddMemberDialog();
                addMemberDialog.show(activity, "添加部门执行授权人", "是否添加${name}为该部门执行授权人？",
                        etPhone.getText().toString().trim(), new AddMemberDialog.Listener() {
                            @Override
                            public void onConfirmed(UserInfoBean bean) {
                                // The phone is re-read from the field at confirm time, and the
                                // returned bean is ignored.
                                addDeptMember(deptId, etPhone.getText().toString().trim());
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
        }
    }

    /**
     * App info is filled in before serialization. On success the activity just finishes without
     * setting a result, so a caller waiting for a result gets RESULT_CANCELED.
     */
    private void addDeptMember(int deptId, String phone) {
        AddMemberRequest add = new AddMemberRequest();
        add.getReqdata().setDeptid(deptId);
        add.getReqdata().setPhone(phone);
        EsbClient.fillAppInfo(add);
        ApiRequester.sendRequest("pm_md_adddepartmentmember", this,
                new Gson().toJson(add), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String json) {
                        finish();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }
}
