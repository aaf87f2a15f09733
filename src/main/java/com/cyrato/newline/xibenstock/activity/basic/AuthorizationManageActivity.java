/*
 * Shows the managers registered with type 2 for the current session company. They are loaded
 * through the "pm_md_getcompanymgrlist" request, sent as Gson-serialized JSON, and an empty-state
 * layout is swapped in when there are none. The nav-right button opens AddCompanyManagerActivity
 * with the company id and the current list, and the list is reloaded when that screen returns
 * RESULT_OK. Each row has a swipe-out delete action that asks for confirmation, finds the row's
 * current index by user id, and removes the row locally only after the removal request succeeds.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.AddCompanyManagerActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.request.base.GetCompanyMgrListRequest;
import com.cyrato.newline.xibenstock.net.request.base.RemoveCompanyManagerRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyMgrListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;

import adapter.ListItemAdapter;
import adapter.ViewHolder;
import adapter.binder.ItemBinder;
import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理授权人页面
 */
public class AuthorizationManageActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Holds managerList, which is only cleared, filled or shrunk in place, never reassigned, so
     * the adapter keeps seeing the current contents.
     */
    private ListItemAdapter managerAdapter;
    private List<GetCompanyMgrListResponse.Resdata.MgrlistBean> managerList;
    /**
     * Copied from SessionCache in initViews and sent both to AddCompanyManagerActivity and with
     * each removal request.
     */
    private int companyId;

    /**
     * 删除管理授权人处理
     *
     * @param companyId 公司id
     * @param userid    用户id
     * @param position  位置
     */
    private void removeManager(int companyId, int userid, final int position) {
        RemoveCompanyManagerRequest request = new RemoveCompanyManagerRequest();
        request.getReqdata().setCompanyid(companyId);
        request.getReqdata().setMgruserid(userid);
        // Uses the same type 2 as loadManagers, so removals apply to the kind of manager this page
        // lists.
        request.getReqdata().setType(2);
        // App info is filled into the request before serialization so it ends up in the JSON that
        // is sent.
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_removecompanymanager", this, new Gson()
                .toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String s) {
                // The local row is removed only inside onSuccess; position is the index found at
                // confirm time.
                managerList.remove(position);
                managerAdapter.notifyDataSetChanged();
                updateEmptyView(managerList);
                CommonUtils.showToast(activity, "删除成功");
            }
        });
    }

    /**
     * 加载管理授权人列表
     */
    private void loadManagers() {
        GetCompanyMgrListRequest request = new GetCompanyMgrListRequest();
        // Reads the company id from SessionCache again rather than from the companyId field.
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setType(2);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getcompanymgrlist", this, new Gson()
                .toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String s) {
                GetCompanyMgrListResponse response = EsbClient.parseResponse(s, GetCompanyMgrListResponse.class);
                // Clear plus addAll replaces the contents in place, so the adapter's reference to
                // the list stays valid.
                managerList.clear();
                managerList.addAll(response.getResdata().getMgrlist());
                managerAdapter.notifyDataSetChanged();
                updateEmptyView(managerList);
            }
        });
    }

    /**
     * 更新为空时的占位图
     */
    private void updateEmptyView(List<GetCompanyMgrListResponse.Resdata.MgrlistBean> list) {
        // With zero items the list is hidden and the placeholder shown; any other count shows the
        // list.
        if (list.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("管理授权人");
        setNavRightIcon(R.drawable.icon_add);
        // managerList must exist before loadManagers runs, because its callback clears and refills
        // this list.
        managerList = new ArrayList<>();
        companyId = SessionCache.company.getCompanyid();
        managerAdapter = new ListItemAdapter<>(this, managerList);
        // One renderer whose matches always returns true, so every row uses the same layout.
        managerAdapter.addItemType(new ManagerItemRenderer());
        listView.setAdapter(managerAdapter);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_authorization_manage);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        loadManagers();
    }

    @OnClick({R.id.nav_right})
    void click(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.nav_right:
                bundle = new Bundle();
                bundle.putInt("companyId", companyId);
                // The list is passed as Serializable; an ArrayList meets that requirement.
                bundle.putSerializable("list", (Serializable) managerList);
                // Request code 0 is the one onActivityResult checks before reloading.
                navigateWithBundleForResult(AddCompanyManagerActivity.class, bundle, 0);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful return from the add screen reloads the whole list from the server instead
        // of merging results locally.
        if (resultCode == RESULT_OK && requestCode == 0) {
            loadManagers();
        }
    }

    /**
     * 管理授权人列表项
     */
    public class ManagerItemRenderer implements ItemBinder<GetCompanyMgrListResponse.Resdata.MgrlistBean> {

        @Override
        public int getLayoutId() {
            return R.layout.item_authorization_manage;
        }

        @Override
        public boolean matches(GetCompanyMgrListResponse.Resdata.MgrlistBean bean, int position) {
            return true;
        }

        @Override
        public void convert(ViewHolder viewHolder, final GetCompanyMgrListResponse.Resdata.MgrlistBean object, final int position) {
            ImageView ivLogo = (ImageView) viewHolder.findView(R.id.iv_logo);
            TextView tvName = (TextView) viewHolder.findView(R.id.tv_name);
            TextView tvPhone = (TextView) viewHolder.findView(R.id.tv_phone);
            View line = viewHolder.findView(R.id.line);
            SwipeLayout swipeLayout = (SwipeLayout) viewHolder.findView(R.id.swipelayout);
            TextView tvDelete = (TextView) swipeLayout.getDeleteView().findViewById(R.id.tv_delete);

            // An empty or null logo falls back to the bundled round avatar.
            if (TextUtils.isEmpty(object.getLogo())) {
                ImageLoader.loadResCircle(activity, R.drawable.pic_touxiang, ivLogo);
            } else {
                ImageLoader.loadAvatar(activity, object.getLogo(), ivLogo);
            }
            // The last row hides its divider; with 3 managers, only position 2 hides it.
            if (position == managerList.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            tvName.setText(object.getDispname());
            tvPhone.setText(object.getPhone());
            // The delete button lives in the swipe layout's revealed delete view, not in the main
            // row.
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TipsDialog().show(activity, "是否删除管理授权人" + object.getDispname() + "？", new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // The user id comes from this row's bean, and its current position
                            // in managerList is looked up at confirm time.
                            int userid = object.getUserid();
                            // The first matching user id wins; if the id is no longer in the list,
                            // no request is sent.
                            for (int i = 0; i < managerList.size(); i++) {
                                if (managerList.get(i).getUserid() == userid) {
                                    removeManager(companyId, userid, i);
                                    break;
                                }
                            }
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
        }
    }
}
