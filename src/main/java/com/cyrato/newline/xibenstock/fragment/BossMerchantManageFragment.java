/*
 * Shows the current company's full name, logo and managed departments, and sends taps on its rows
 * to the management screens. Data comes in through loadCompanyDetail, called from initData and
 * each time the fragment is shown again; the success callback stores the response in companyDetail
 * and calls refreshViews, which also writes SessionCache.workflowInfo. The host activity must
 * implement FragmentInteraction, and onAttach throws if it does not. Changing the logo runs a
 * chain: click checks the user's rights, requestStorageAndCameraPermissions asks for permissions,
 * onPermissionGranted opens showPhotoDialog, and the chosen option goes to the host's callbacks.
 * Department and logo taps do nothing until a detail response has arrived.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.DepartmentMemberActivity;
import com.cyrato.newline.xibenstock.activity.PluginActivity;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentManageActivity;
import com.cyrato.newline.xibenstock.activity.basic.ManageAuthorizationActivity;
import com.cyrato.newline.xibenstock.activity.basic.VersionActivity;
import com.cyrato.newline.xibenstock.activity.flow.DepartmentControlManagerActivity;
import com.cyrato.newline.xibenstock.activity.flow.MerchantFlowManagerActivity;
import com.cyrato.newline.xibenstock.adapter.DepartmentAdapter;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.request.base.GetCompanyDetailRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyDetailResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 老板-公司管理
 */

public class BossMerchantManageFragment extends BaseFragment {


    /**
     * View fields are filled by ButterKnife.bind in createContentView and stay null until then,
     * which is why resetViews checks them.
     */
    @BindView(R.id.tv_short_name)
    TextView tvShortName;
    @BindView(R.id.list)
    ListViewForScrollView list;
    @BindView(R.id.scroll)
    ScrollView scroll;
    @BindView(R.id.ll_authorization_manage)
    LinearLayout llAuthorizationManage;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.ll_plugin_manage)
    LinearLayout ll_plugin_manage;

    /**
     * Latest parsed detail response; it is null until the first onSuccess, and the click cases
     * that need it return early while it is null.
     */
    private GetCompanyDetailResponse companyDetail;

    private DepartmentAdapter departmentAdapter;
    /**
     * The same list instance is handed to DepartmentAdapter, so refreshViews refills it in place
     * rather than replacing it.
     */
    private List<GetCompanyDetailResponse.Resdata.MgrdeptlistBean> departments;

    /**
     * Host activity, cast in onAttach; it receives the album, camera and reset requests.
     */
    private FragmentInteraction listener;

    /**
     * One handler for seven views; it dispatches on the tapped view's id.
     */
    @OnClick({R.id.ll_authorization_manage, R.id.iv_head, R.id.ll_plugin_manage, R.id.ll_department_manage,
            R.id.ll_flow_manage, R.id.nav_left, R.id.ll_version})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_flow_manage:
                MerchantFlowManagerActivity.start(getContext());
                break;
            case R.id.ll_plugin_manage:
                PluginActivity.launch(getContext());
                break;

            case R.id.nav_left:
                listener.onAvatarReset();
                break;
            case R.id.ll_version:
                openActivity(VersionActivity.class);
                break;
            case R.id.ll_department_manage:
                // Before the first response there is no company id or duty data to pass, so the
                // tap is ignored.
                if (companyDetail == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("companyId", companyDetail.getResdata().getCompanyid());
                bundle.putString("defaultduty", companyDetail.getResdata().getDefaultduty());
                bundle.putString("defaultdutyremark", companyDetail.getResdata().getDefaultdutyremark());
                bundle.putInt("defaultdutyratio", companyDetail.getResdata().getDefaultdutyratio());
                openActivityWithExtras(DepartmentManageActivity.class, bundle);
                break;
            case R.id.ll_authorization_manage:
                openActivity(ManageAuthorizationActivity.class);
                break;
            case R.id.iv_head:
                // Using return instead of break here has the same effect, because nothing runs
                // after the switch.
                if (companyDetail == null) {
                    return;
                }
                // Only userright 1 or 2 may change the logo; for example, 3 gets the toast. This
                // value comes from the response, while refreshViews decides authorization
                // visibility from SessionCache.company.
                if (!(companyDetail.getResdata().getUserright() == 1 ||
                        companyDetail.getResdata().getUserright() == 2)) {
                    CommonUtils.showToast(getActivity(), "你不是公司管理员，不能修改头像");
                    return;
                }
                // The result arrives asynchronously in onPermissionGranted, not here.
                requestStorageAndCameraPermissions();
                return;

            default:
                break;
        }

    }

    /**
     * Runs once the base class reports the requested permissions granted, and opens the
     * album/camera chooser.
     */
    @Override
    public void onPermissionGranted() {
        super.onPermissionGranted();
        showPhotoDialog();
    }

    @Override
    public void initView(View view) {
        setNavTitle(view, getResources().getString(R.string.merchant_manage));
    }

    @Override
    public View createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_boss_merchant_manage, viewGroup, false);
        // Binds the annotated fields and click handlers to this inflated view; field access before
        // this point sees null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(View view) {
        // Created before the first load so that refreshViews has a list to clear and the adapter
        // has one to hold.
        departments = new ArrayList<>();
        // Reads the id from SessionCache.company, so that must already be set when the fragment
        // initialises.
        loadCompanyDetail(SessionCache.company.getCompanyid());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (!(context instanceof FragmentInteraction)) {
            throw new IllegalArgumentException("activity must implements FragmentInteraction");
        }
        listener = (FragmentInteraction) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment fetches fresh detail for the current SessionCache company. Hiding it
        // blanks the name, logo and departments until the next response fills them.
        if (!hidden) {
            loadCompanyDetail(SessionCache.company.getCompanyid());
        } else {
            resetViews();
        }
    }

    /**
     * Builds the request with the company id, adds app info, serialises it with Gson and sends it
     * under the method name. Only onProgress and onSuccess are overridden, so a call that does not
     * succeed leaves companyDetail and the views as they were.
     */
    private void loadCompanyDetail(int id) {
        GetCompanyDetailRequest request = new GetCompanyDetailRequest();
        request.getReqdata().setCompanyid(id);
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_md_getcompanydetail", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                Log.d("getCompanyInfo", "getCompanyInfo:errorCode=" + progress);
            }

            @Override
            public void onSuccess(String s) {
                GetCompanyDetailResponse response = EsbClient.parseResponse(s, GetCompanyDetailResponse.class);
                companyDetail = response;
                refreshViews();
            }
        });
    }

    /**
     * Requires companyDetail to be non-null; it is only called from the success callback, after
     * the field is assigned.
     */
    private void refreshViews() {
        GetCompanyDetailResponse.Resdata resdata = companyDetail.getResdata();
        // Publishes this company's workflow info to SessionCache, where other code reading
        // SessionCache sees it.
        SessionCache.workflowInfo = resdata.getWorkflowinfo();
        // Plugin and authorization visibility come from the cached SessionCache.company, not from this
        // response.
        if (SessionCache.company.getIsarchive() == 1) {
            ll_plugin_manage.setVisibility(View.VISIBLE);
        } else {
            ll_plugin_manage.setVisibility(View.GONE);
        }
        tvShortName.setText(resdata.getFullname());
        // The adapter is created lazily on the first response and reused afterwards; it holds the
        // shared departments list, so later refreshes only need notifyDataSetChanged.
        if (departmentAdapter == null) {
            departmentAdapter = new DepartmentAdapter(getActivity(), departments, R.layout.item_boss_departments);
            list.setAdapter(departmentAdapter);
            departmentAdapter.setListener(new DepartmentAdapter.DepartmentActionListener() {
                @Override
                public void onMembersClick(int deptId) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("deptid", deptId);
                    openActivityWithExtras(DepartmentMemberActivity.class, bundle);
                }

                @Override
                public void onFlowClick(int deptId, GetCompanyDetailResponse.Resdata.MgrdeptlistBean deptBean) {
                    // Passes this department's own workflow list, taken from the bean the adapter
                    // reports.
                    DepartmentControlManagerActivity.start(getActivity(), deptId, deptBean.getWorkflowlist());
                }
            });

        }
        // Clearing and refilling keeps the adapter's reference to the list valid, and it prevents
        // a second response from appending duplicate rows.
        departments.clear();
        departments.addAll(resdata.getMgrdeptlist());
        departmentAdapter.notifyDataSetChanged();
        // Returns to the top after the content changes, since the list sits inside the ScrollView.
        scroll.smoothScrollTo(0, 0);

        // Authorization management is shown only for userright 1, whereas changing the logo also
        // allows 2.
        if (SessionCache.company.getUserright() == 1) {
            llAuthorizationManage.setVisibility(View.VISIBLE);
        } else {
            llAuthorizationManage.setVisibility(View.GONE);
        }

        // A null or empty logo shows the default drawable; otherwise the URL loads, with the same
        // drawable as placeholder.
        if (TextUtils.isEmpty(resdata.getLogo())) {
            ImageLoader.loadResWithPlaceholderCircle(getActivity(), R.drawable.pic_touxiang, ivHead, R.drawable.pic_touxiang);
        } else {
            ImageLoader.loadUrlCircle(getActivity(), resdata.getLogo(), ivHead, R.drawable.pic_touxiang);
        }

    }

    /**
     * Each step is null-checked because the fragment can be hidden before the views are bound or
     * before the first response has created the adapter.
     */
    private void resetViews() {
        if (tvShortName != null) {
            tvShortName.setText("");
        }
        if (ivHead != null) {
            ImageLoader.loadResWithPlaceholderCircle(getActivity(), R.drawable.pic_touxiang, ivHead, R.drawable.pic_touxiang);
        }

        if (departmentAdapter != null) {
            departmentAdapter.clearItems();
        }
    }

    /**
     * Builds a chooser dialog pinned to the bottom of the screen at full width; each option calls
     * the host and then dismisses the dialog.
     */
    private void showPhotoDialog() {
        final Dialog dialog = new Dialog(getActivity(), R.style.photoDialog);
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_choose_photos, null);
        TextView photoTV = (TextView) inflate.findViewById(R.id.photo_tv);
        TextView shootTv = (TextView) inflate.findViewById(R.id.shoot_tv);
        dialog.setContentView(inflate);
        Window dialogWindow = dialog.getWindow();
        // With BOTTOM gravity, lp.y is the offset from the bottom edge, so the dialog sits 20
        // pixels above it.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.y = 20;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialog.show();
        photoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onPickFromAlbum();
                dialog.dismiss();
            }
        });

        shootTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onTakePhoto();
                dialog.dismiss();
            }
        });
    }

    /**
     * Contract the host activity must implement; onAttach rejects any context that does not.
     */
    public interface FragmentInteraction {
        void onPickFromAlbum();

        void onTakePhoto();

        void onAvatarReset();
    }
}
