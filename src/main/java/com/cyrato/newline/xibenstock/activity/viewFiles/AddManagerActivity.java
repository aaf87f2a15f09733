/*
 * Lets the user pick a suggested authorizer for the current company, either from a list of
 * department members or by typing a phone number. initViews copies the existing managers passed in
 * by the caller and attaches the adapter to deptMembers. initData fetches the members and refills
 * that same list. Both the row button and the submit button open AddMemberDialog before addManager
 * is called, and a phone already in managers is refused on both paths. A successful add returns
 * RESULT_OK and closes the screen.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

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
import com.cyrato.newline.xibenstock.net.request.base.AddCompanyManagerRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetDeptmgrListForAroperatorRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyMgrListResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetDeptmgrListForAroperatorResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 添加权限管理人
 */
public class AddManagerActivity extends BaseActivity {
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.lv_content)
    NoScrollListView lvContent;

    /**
     * Managers already on the list, received from the starting activity; used only for the
     * duplicate-phone checks.
     */
    private List<GetCompanyMgrListResponse.Resdata.MgrlistBean> managers;
    /**
     * Backing list shared with the adapter, so it must be cleared and refilled in place rather
     * than replaced, or the list view would keep showing the old instance.
     */
    private List<GetDeptmgrListForAroperatorResponse.Reqdata> deptMembers;
    private AuthorizerAdapter adapter;

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("添加建议授权人");
        managers = new ArrayList<>();
        deptMembers = new ArrayList<>();
        // The caller must supply a serializable collection under the "list" extra; addAll on a
        // missing extra would throw before the screen is usable.
        managers.addAll((Collection<? extends GetCompanyMgrListResponse.Resdata.MgrlistBean>) getIntent().getSerializableExtra("list"));
        adapter = new AuthorizerAdapter(activity, R.layout.item_add_authorizer_member, deptMembers);
        lvContent.setAdapter(adapter);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_add_manager);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        GetDeptmgrListForAroperatorRequest request = new GetDeptmgrListForAroperatorRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        // Type 3 is the same value addManager sends, so the lookup and the add refer to one kind
        // of manager.
        request.getReqdata().setType(3);
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_md_getdeptmgrlistforaroperator", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseStr) {
                GetDeptmgrListForAroperatorResponse response = EsbClient.parseResponse(responseStr, GetDeptmgrListForAroperatorResponse.class);
                // Clearing before addAll makes a repeat call replace rows instead of appending
                // duplicates; notifyDataSetChanged then redraws from the shared list.
                deptMembers.clear();
                deptMembers.addAll(response.getResdata());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int bytesWritten) {

            }
        });
    }

    /**
     * Renders one department member per row and decides whether its add button appears and how it
     * looks.
     */
    class AuthorizerAdapter extends GenericListAdapter<GetDeptmgrListForAroperatorResponse.Reqdata> {

        public AuthorizerAdapter(Context context, int id, List<GetDeptmgrListForAroperatorResponse.Reqdata> list) {
            super(context, list, id);
        }

        @Override
        public void bindView(ViewHolder holder, final GetDeptmgrListForAroperatorResponse.Reqdata item) {
            ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
            Glide.with(AddManagerActivity.this.activity).load(item.getLogourl())
                    .placeholder(R.drawable.pic_touxiang).circleCrop().into(ivLogo);
            holder.setText2(R.id.tv_name, item.getDispname());
            holder.setText2(R.id.tv_phone, item.getPhone());
            holder.setText2(R.id.tv_dept, "（" + item.getDeptname() + "）");

            final TextView tvAdd = (TextView) holder.findView(R.id.tv_add);
            // Button states: isMgr 0 with role 1 shows a gray "已添加" (already added), isMgr 0 with
            // any other role shows a red "添加", and any non-zero isMgr hides the button entirely.
            if (item.getIsMgr() == 0) {
                if(item.getRole() == 1) {
                    tvAdd.setText("已添加");
                    tvAdd.setBackgroundResource(R.drawable.btn_gray_corner);
                }else{
                    tvAdd.setText("添加");
                    tvAdd.setBackgroundResource(R.drawable.btn_red_corner);
                }
                tvAdd.setVisibility(View.VISIBLE);
            } else {
                tvAdd.setVisibility(View.GONE);
            }
            // The listener is set on every bindView because row views are reused. Only role 0
            // reacts to a click, so a gray "已添加" button does nothing.
            tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(item.getRole() == 0) {
                        final AddMemberDialog dialog = new AddMemberDialog();
                        // The dialog gets the row's phone and a message template with a ${name}
                        // placeholder; the UserInfoBean it hands back supplies the phone that is
                        // checked and submitted below.
                        dialog.show(AddManagerActivity.this.activity, "添加建议授权人", "是否添加${name}为管理授权人？", item.getPhone(), new AddMemberDialog.Listener() {
                            @Override
                            public void onConfirmed(UserInfoBean info) {
                                // warnIfDuplicate only shows a toast, so the loop below keeps
                                // addManager from running for a listed phone.
                                warnIfDuplicate(info.getPhone());
                                for (int i = 0; i < managers.size(); i++) {
                                    if (managers.get(i).getPhone().equals(info.getPhone())) {
                                        return;
                                    }
                                }
                                addManager(info.getPhone());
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

    @OnClick({R.id.tv_submit})
    void click(View view) {
        if (view.getId() == R.id.tv_submit) {
            // Trimmed text is used throughout, so a phone typed with surrounding spaces still
            // matches an entry in managers.
            if (TextUtils.isEmpty(etPhone.getText().toString().trim())) {
                CommonUtils.showToast(this, "请输入手机号");
                return;
            }

            // Unlike the row path, this check runs before the dialog opens, so a listed phone
            // never reaches the dialog.
            for (int i = 0; i < managers.size(); i++) {
                if (managers.get(i).getPhone().equals(etPhone.getText().toString().trim())) {
                    CommonUtils.showToast(activity, "该用户已在建议授权人列表中");
                    return;
                }
            }

            final AddMemberDialog dialog = new AddMemberDialog();
            dialog.show(activity, "添加建议授权人", "是否添加${name}为管理授权人？", etPhone.getText().toString().trim(), new AddMemberDialog.Listener() {
                @Override
                public void onConfirmed(UserInfoBean info) {
                    // Submits the text field's trimmed value as it is at confirm time, not the
                    // phone in info.
                    addManager(etPhone.getText().toString().trim());
                }

                @Override
                public void cancel() {

                }
            });
        }
    }

    //判断是否重复添加
    private void warnIfDuplicate(String phone) {
        for (int i = 0; i < managers.size(); i++) {
            if (managers.get(i).getPhone().equals(phone)) {
                CommonUtils.showToast(activity, "该用户已在建议授权人列表中");
                return;
            }
        }
    }

    //添加管理授权人
    private void addManager(String phone) {
        // Type 3 matches initData's request; the company id comes from the session's current
        // company.
        AddCompanyManagerRequest request = new AddCompanyManagerRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setMgrphone(phone);
        request.getReqdata().setType(3);

        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_md_addcompanymanager", AddManagerActivity.this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseStr) {
                // The empty intent carries no data; the starting activity learns only through
                // RESULT_OK that a manager was added. Only onSuccess is overridden here, so the
                // screen stays open unless the add succeeds.
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onProgress(int bytesWritten) {

            }
        });
    }
}
