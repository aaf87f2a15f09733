/*
 * Lets the user add a company-level manager authorizer, either by typing a phone number or by
 * tapping a department manager in a list fetched from the server. The caller passes the current
 * managers in the "list" extra, and they are checked so that a phone already in that list is never
 * sent. loadDeptManagers fills deptManagerList in place, and AuthorizerAdapter holds that same
 * list, so a refill followed by a notify refreshes the rows. Both paths confirm through
 * AddMemberDialog and then call addCompanyManager, which on success returns RESULT_OK and
 * finishes.
 */
package com.cyrato.newline.xibenstock.activity;

import android.app.Activity;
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
import com.cyrato.ebs.esbsdk.esb.BaseResponse;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.AddMemberDialog;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.base.AddCompanyManagerRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetDeptmgrListForAroperatorRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyMgrListResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetDeptmgrListForAroperatorResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class AddCompanyManagerActivity extends BaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.lv_content)
    NoScrollListView lvContent;

    /**
     * Existing managers from the caller, used only for duplicate-phone checks and never displayed.
     */
    private List<GetCompanyMgrListResponse.Resdata.MgrlistBean> managerList;
    /**
     * The adapter holds this exact instance, so it must be cleared and refilled, never reassigned.
     */
    private List<GetDeptmgrListForAroperatorResponse.Reqdata> deptManagerList;
    private int companyId;
    private AuthorizerAdapter adapter;

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("添加管理授权人");
        managerList = new ArrayList<>();
        deptManagerList = new ArrayList<>();
        // The caller must put a serializable list under "list", because addAll on a missing extra
        // would throw.
        managerList.addAll((List<GetCompanyMgrListResponse.Resdata.MgrlistBean>) getIntent()
                .getSerializableExtra("list"));
        // lvContent must already be bound (see bindViews), and the list starts empty until
        // loadDeptManagers gets a response.
        adapter = new AuthorizerAdapter(activity, R.layout.item_add_authorizer_member, deptManagerList);
        lvContent.setAdapter(adapter);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_add_certigier);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        loadDeptManagers();
    }

    @OnClick(R.id.tv_submit)
    void click(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The text is trimmed first, so a field holding only spaces counts as empty.
                if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                    CommonUtils.showToast(this, "请输入手机号");
                    return;
                }
                // The trimmed input must match a stored phone exactly, so the same number written
                // in a different format is not caught here.
                for (int i = 0; i < managerList.size(); i++) {
                    if (managerList.get(i).getPhone().equals(etPhone.getText().toString().trim())) {
                        CommonUtils.showToast(activity, "该用户已在管理授权人列表中");
                        return;
                    }
                }

                AddMemberDialog addMemberDialog = new AddMemberDialog();
                // The dialog receives the phone and a template containing a ${name} placeholder,
                // and it hands back a UserInfoBean on confirm.
                addMemberDialog.show(activity, "添加管理授权人", "是否添加${name}为管理授权人？",
                        etPhone.getText().toString().trim(), new AddMemberDialog.Listener() {
                            @Override
                            public void onConfirmed(UserInfoBean bean) {
                                // The phone is read from the field again at confirm time, and the
                                // returned bean is ignored.
                                addCompanyManager(etPhone.getText().toString().trim());
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                break;
        }
    }

    /**
     * Renders department managers, and each row's button lets the user promote that person to
     * company manager.
     */
    class AuthorizerAdapter extends GenericListAdapter<GetDeptmgrListForAroperatorResponse.Reqdata> {

        public AuthorizerAdapter(Context context, int layoutId, List<GetDeptmgrListForAroperatorResponse.Reqdata> dataList) {
            super(context, dataList, layoutId);
        }

        @Override
        public void bindView(ViewHolder holder, GetDeptmgrListForAroperatorResponse.Reqdata item) {
            ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
            // Loads the avatar cropped to a circle and shows the default portrait while it loads.
            Glide.with(activity).load(item.getLogourl())
                    .placeholder(R.drawable.pic_touxiang).circleCrop().into(ivLogo);
            holder.setText2(R.id.tv_name, item.getDispname());
            holder.setText2(R.id.tv_phone, item.getPhone());
            // The department name is wrapped in full-width parentheses.
            holder.setText2(R.id.tv_dept, "（" + item.getDeptname() + "）");
            TextView tvAdd = (TextView) holder.findView(R.id.tv_add);

            // A row with isMgr 0 shows the button: role 1 gives the grey already-added state and
            // any other role gives the red add state. Any other isMgr hides the button.
            if (item.getIsMgr() == 0) {
                if (item.getRole() == 1) {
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

            // The listener is attached even when the button is hidden, but it acts only for role
            // 0, so grey already-added rows ignore taps.
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (item.getRole() == 0) {
                        AddMemberDialog addMemberDialog = new AddMemberDialog();
                        addMemberDialog.show(activity, "添加管理授权人", "是否添加${name}为管理授权人？",
                                item.getPhone(), new AddMemberDialog.Listener() {
                                    @Override
                                    public void onConfirmed(UserInfoBean bean) {
                                        // This call only shows a toast. The isExistingManager
                                        // check on the next line is what blocks the request, so a
                                        // duplicate gets a toast and no request.
                                        checkPhoneExists(bean.getPhone());
                                        if (!isExistingManager(bean.getPhone())) {
                                            addCompanyManager(bean.getPhone());
                                        }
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

    /**
     * Scans managerList and shows the already-listed toast on the first match, without reporting
     * the result to the caller.
     */
    private void checkPhoneExists(String phone) {
        for (int i = 0; i < managerList.size(); i++) {
            if (managerList.get(i).getPhone().equals(phone)) {
                CommonUtils.showToast(activity, "该用户已在管理授权人列表中");
                return;
            }
        }
    }

    /**
     * Linear scan with exact string equality, returning true on the first match.
     */
    private boolean isExistingManager(String phone) {
        for (int i = 0; i < managerList.size(); i++) {
            if (managerList.get(i).getPhone().equals(phone)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the add request for the company in SessionCache, so SessionCache.company must be set
     * before this runs.
     */
    private void addCompanyManager(String phone) {
        AddCompanyManagerRequest addCompanyManagerRequest = new AddCompanyManagerRequest();
        addCompanyManagerRequest.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        addCompanyManagerRequest.getReqdata().setMgrphone(phone);
        // Uses the same type value 2 that loadDeptManagers sends.
        addCompanyManagerRequest.getReqdata().setType(2);
        // App info is filled in before serialization so that it appears in the JSON body.
        EsbClient.fillAppInfo(addCompanyManagerRequest);
        ApiRequester.sendRequest("pm_md_addcompanymanager", this, new Gson().toJson(addCompanyManagerRequest)
                , new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String json) {
                        // The parsed response is not inspected, so any onSuccess call leads to
                        // returning RESULT_OK and finishing.
                        EsbClient.parseResponse(json, BaseResponse.class);
                        Intent intent = new Intent();
                        intent.putExtra("companyId", companyId);
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Requests the department managers for the session company and replaces the adapter's rows
     * with the result.
     */
    private void loadDeptManagers() {
        GetDeptmgrListForAroperatorRequest getDeptmgrListForAroperatorRequest = new GetDeptmgrListForAroperatorRequest();
        getDeptmgrListForAroperatorRequest.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        getDeptmgrListForAroperatorRequest.getReqdata().setType(2);
        EsbClient.fillAppInfo(getDeptmgrListForAroperatorRequest);
        ApiRequester.sendRequest("pm_md_getdeptmgrlistforaroperator", this, new Gson().toJson(getDeptmgrListForAroperatorRequest)
                , new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String json) {
                        GetDeptmgrListForAroperatorResponse response = EsbClient.parseResponse(json, GetDeptmgrListForAroperatorResponse.class);
                        deptManagerList.clear();
                        // The response must carry a non-null resdata list, because addAll of null
                        // would throw.
                        deptManagerList.addAll(response.getResdata());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

}
