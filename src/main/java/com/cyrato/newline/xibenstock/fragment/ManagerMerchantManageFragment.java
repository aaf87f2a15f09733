/*
 * Shows the current company's details to a manager. On first load, and each time the fragment is
 * unhidden, it requests company details for SessionCache.company's id. From the reply it shows the
 * full name, a circular logo, the plugin row's visibility and the list of managed departments.
 * Hiding the fragment clears the name, logo and department list. A head-image tap asks for storage
 * and camera permissions when userRight is 1 or 2. onPermissionGranted then opens a bottom dialog,
 * and its choices go to the host activity through FragmentInteraction, which onAttach requires the
 * host to implement.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.DepartmentMemberActivity;
import com.cyrato.newline.xibenstock.activity.PluginActivity;
import com.cyrato.newline.xibenstock.activity.basic.VersionActivity;
import com.cyrato.newline.xibenstock.activity.flow.DepartmentControlManagerActivity;
import com.cyrato.newline.xibenstock.adapter.DeptAdapter3;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.request.base.GetCompanyDetailRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyDetailResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class ManagerMerchantManageFragment extends BaseFragment {

    /**
     * Holds the latest parsed reply. bindCompanyDetail reads it, so it has to be set before that
     * method runs.
     */
    private GetCompanyDetailResponse companyDetailResponse;
    private GetCompanyDetailResponse.Resdata companyDetail;
    /**
     * Backing list shared with departmentAdapter. It is cleared and refilled in place, so the
     * adapter, which is created once, always points at the same list.
     */
    private List<GetCompanyDetailResponse.Resdata.MgrdeptlistBean> departments;
    private DeptAdapter3 departmentAdapter;
    /**
     * Comes from the last company detail reply. It stays 0 until a reply arrives, so a head-image
     * tap before then only shows the toast.
     */
    private int userRight;
    private String logoUrl;
    /**
     * Host activity, set in onAttach. Back navigation and both photo choices go through it.
     */
    private FragmentInteraction fragmentInteraction;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.ll_plugin_manage)
    LinearLayout ll_plugin_manage;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_manager_merchant_manage, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initView(View view) {
        setNavTitle(view, getResources().getString(R.string.merchant_manage));
        // Must exist before any reply, because bindCompanyDetail clears and fills it and the
        // adapter wraps it.
        departments = new ArrayList<>();
    }

    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        // Second half of the head-image click: requestStorageAndCameraPermissions leads here, and only then is the
        // chooser shown.
        showPhotoDialog();
    }

    @Override
    public void initData(View view) {
        // 请求公司详细
        loadCompanyDetail(SessionCache.company.getCompanyid());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Failing here means the click and dialog handlers can use fragmentInteraction without a
        // null check.
        if(context instanceof FragmentInteraction) {
            fragmentInteraction = (FragmentInteraction)context;
        } else {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each reveal sends a new request, and each hide wipes the name, logo and list. After a
        // hide/show pair, those views show only data fetched since the fragment became visible
        // again.
        if (!hidden) {
            loadCompanyDetail(SessionCache.company.getCompanyid());
        } else {
            // 隐藏时需要重置
            resetViews();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @OnClick({R.id.nav_left, R.id.iv_head, R.id.ll_version, R.id.ll_plugin_manage})
    void click(View view) {
        switch (view.getId()) {
            case R.id.nav_left:
                fragmentInteraction.goBack();
                break;
            case R.id.iv_head:
                // Only rights 1 and 2 may change the logo. Any other value, including the default
                // 0, gets a toast instead.
                if (userRight==1||userRight==2){
                    // the photo dialog is shown once the permission is granted
                    requestStorageAndCameraPermissions();
                }else{
                    CommonUtils.showToast(getActivity(),"你不是公司管理员，不能修改头像");
                }
                break;
            case R.id.ll_version:
                openActivity(VersionActivity.class);

                break;
            case R.id.ll_plugin_manage:
                PluginActivity.launch(getContext());
                break;

        }

    }

    /**
     * Sends the company-detail request through ResponseHandler. This callback acts only on
     * success, where the reply is parsed and bound right away.
     */
    private void loadCompanyDetail(int companyId) {
        GetCompanyDetailRequest request = new GetCompanyDetailRequest();
        request.getReqdata().setCompanyid(companyId);

        // Called before serialization on the next line, so whatever it fills in goes into the
        // JSON.
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getcompanydetail", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {

            @Override
            public void onProgress(int percentage) {
            }

            @Override
            public void onSuccess(String response) {
                companyDetailResponse = EsbClient.parseResponse(response, GetCompanyDetailResponse.class);
                bindCompanyDetail();
            }
        });
    }

    private void bindCompanyDetail() {
        companyDetail = companyDetailResponse.getResdata();
        int companyId = companyDetail.getCompanyid();
        userRight = companyDetail.getUserright();
        logoUrl = companyDetail.getLogo();
        // The plugin row depends on the cached session company's archive flag, not on this reply:
        // 1 shows the row and any other value hides it.
        if (SessionCache.company.getIsarchive() == 1) {
            ll_plugin_manage.setVisibility(View.VISIBLE);
        } else {
            ll_plugin_manage.setVisibility(View.GONE);
        }

        // Refilled in place rather than replaced, so the adapter's reference to the list stays
        // valid.
        departments.clear();
        departments.addAll(companyDetail.getMgrdeptlist());
        setupDepartmentList();

        String fullName = companyDetail.getFullname();
        tvShortName.setText(fullName);
        // A null or empty logo URL falls back to the default avatar resource. Otherwise the URL is
        // loaded with that avatar as the placeholder.
        if (TextUtils.isEmpty(logoUrl)) {
            ImageLoader.loadResWithPlaceholderCircle(getActivity(), R.drawable.pic_touxiang, ivHead, R.drawable.pic_touxiang);
        } else {
            ImageLoader.loadUrlCircle(getActivity(), logoUrl, ivHead, R.drawable.pic_touxiang);
        }
    }

    private void setupDepartmentList() {
        // The adapter and its listener are built on the first bind only. Later binds just notify
        // it, since departments is still the same list object.
        if (departmentAdapter == null) {
            departmentAdapter = new DeptAdapter3(getActivity(), departments, R.layout.item_manager_departments);
            list.setAdapter(departmentAdapter);
            departmentAdapter.setListener(new DeptAdapter3.OnDeptActionListener() {
                @Override
                public void onMemberClick(int deptId) {
                    Bundle extras = new Bundle();
                    extras.putInt("deptid", deptId);
                    openActivityWithExtras(DepartmentMemberActivity.class, extras);
                }

                @Override
                public void onFlowClick(int deptId, GetCompanyDetailResponse.Resdata.MgrdeptlistBean data) {
                    // Passes the clicked row's workflow list straight to the next screen.
                    DepartmentControlManagerActivity.start(getActivity(),deptId,data.getWorkflowlist());
                }
            });
        }
        departmentAdapter.notifyDataSetChanged();
    }

    private void resetViews() {
        // The views and the adapter may not exist yet when the fragment is hidden, so each one is
        // checked first.
        if (tvShortName!= null) tvShortName.setText("");
        if (ivHead!= null)ImageLoader.loadResWithPlaceholderCircle(getActivity(), R.drawable.pic_touxiang, ivHead, R.drawable.pic_touxiang);
        // The next bindCompanyDetail refills departments before notifying the adapter.
        if (departmentAdapter != null) departmentAdapter.clearData();
    }

    private void showPhotoDialog() {

        // A new dialog is built on every call. Each choice hands off to the host and then
        // dismisses the dialog.
        final Dialog dialog = new Dialog(getActivity(), R.style.photoDialog);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_photos, null);
        TextView photo = (TextView) view.findViewById(R.id.photo_tv);
        TextView shoot = (TextView) view.findViewById(R.id.shoot_tv);

        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // With bottom gravity, y = 20 lifts the full-width dialog 20 pixels above the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.y = 20;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
        dialog.show();

        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentInteraction.selectPhotoFromAlbum();
                dialog.dismiss();
            }
        });

        shoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentInteraction.takePhotoWithCamera();
                dialog.dismiss();
            }
        });
    }
    /**
     * Implemented by the host activity. Album picking, camera capture and going back are left to
     * the host, so nothing in this fragment receives the chosen image.
     */
    public interface FragmentInteraction {

        void selectPhotoFromAlbum();

        void takePhotoWithCamera();

        void goBack();
    }
}
