/*
 * Lists the company's managers of type 3, removes one after a swipe and a confirmation, and opens
 * AddManagerActivity from the right nav icon, passing the company id and the current rows.
 * managers is the adapter's backing list. loadManagers refills it in place and removeManager drops
 * one entry, and each is followed by notifyDataSetChanged and updateEmptyView. bindViews must run
 * before initViews, which sets the tips text and builds the adapter, and initViews must run before
 * any load. A RESULT_OK return for request 0 reloads the list.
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
import com.cyrato.newline.xibenstock.activity.viewFiles.AddManagerActivity;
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

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AuthorizationSuggestActivity extends BaseActivity {
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_tips)
    TextView mTvTips;

    /**
     * Raw-typed adapter that reads managers directly, so each change to that list needs
     * notifyDataSetChanged.
     */
    private MultiItemTypeAdapter adapter;
    /**
     * Null until initViews runs; after that it is only mutated and never reassigned, so the
     * adapter keeps seeing it.
     */
    private List<GetCompanyMgrListResponse.Resdata.MgrlistBean> managers;
    /**
     * Asks the server to drop one manager under companyId. position must index managers, because
     * the target bean is taken from it before anything is sent.
     */
    private void removeManager(int companyId, int userId, final int position) {
        final GetCompanyMgrListResponse.Resdata.MgrlistBean target = managers.get(position);
        RemoveCompanyManagerRequest request = new RemoveCompanyManagerRequest();
        request.getReqdata().setCompanyid(companyId);
        request.getReqdata().setMgruserid(userId);
        // Uses the same type value, 3, that the list request sends.
        request.getReqdata().setType(3);
        // Runs before toJson, so anything it adds is serialized with the request.
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_removecompanymanager", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                // The row leaves the local list only after the server confirms; the manager is
                // removed by reference, since its position may have changed by then.
                managers.remove(target);
                adapter.notifyDataSetChanged();
                // Runs after the removal, so removing the last manager brings up the no-data view.
                updateEmptyView(managers);
                CommonUtils.showToast(activity, "删除成功");
            }

            @Override
            public void onProgress(int code) {
            }
        });
    }

    /**
     * Fetches the type-3 manager list for the session's company and replaces the shown rows with
     * it.
     */
    private void loadManagers() {
        GetCompanyMgrListRequest request = new GetCompanyMgrListRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setType(3);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getcompanymgrlist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                GetCompanyMgrListResponse response = EsbClient.parseResponse(result, GetCompanyMgrListResponse.class);
                // The list is cleared and refilled rather than replaced, so the adapter's
                // reference stays valid.
                managers.clear();
                managers.addAll(response.getResdata().getMgrlist());
                adapter.notifyDataSetChanged();
                updateEmptyView(managers);
            }

            @Override
            public void onProgress(int code) {
            }
        });
    }

    /**
     * Exactly one of the two views is visible: 0 managers shows llNoData, and 1 or more shows the
     * list.
     */
    private void updateEmptyView(List<GetCompanyMgrListResponse.Resdata.MgrlistBean> list){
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
        setNavTitle("建议授权人");
        setNavRightIcon(R.drawable.icon_add);
        // Fixed text for tv_tips, which only this screen's layout binds.
        mTvTips.setText("建议授权人可管理、采纳建议");
        managers = new ArrayList<>();
        // The adapter wraps the same managers instance that the callbacks mutate.
        adapter = new MultiItemTypeAdapter<>(activity,managers);
        adapter.addItemViewDelegate(new AuthorizationSuggestItemRenderer());
        listView.setAdapter(adapter);
    }

    @Override
    public void bindViews() {
        // Must precede ButterKnife.bind, which looks up list, ll_no_data, tv_tips and nav_right in
        // this layout.
        setContentView(R.layout.activity_authorization);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        loadManagers();
    }

    @OnClick({R.id.nav_right})
    void click(View v) {
        if (v.getId() == R.id.nav_right) {
            Bundle bundle = new Bundle();
            // The add screen receives the session company id and the current managers; request
            // code 0 matches the check in onActivityResult.
            bundle.putInt("companyId", SessionCache.company.getCompanyid());
            bundle.putSerializable("list", (Serializable) managers);
            navigateWithBundleForResult(AddManagerActivity.class, bundle, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result or request code leaves the list as it is.
        if (resultCode == RESULT_OK && requestCode == 0) {
            loadManagers();
        }
    }

    public class AuthorizationSuggestItemRenderer implements ItemViewDelegate<GetCompanyMgrListResponse.Resdata.MgrlistBean> {
        @Override
        public boolean isForViewType(GetCompanyMgrListResponse.Resdata.MgrlistBean item, int position) {
            // Every item matches, so all rows share one view type.
            return true;
        }

        @Override
        public void convert(ViewHolder h, final GetCompanyMgrListResponse.Resdata.MgrlistBean info, final int position) {
            ImageView photo = (ImageView) h.getView(R.id.iv_logo);
            TextView name = (TextView) h.getView(R.id.tv_name);
            TextView phone = (TextView) h.getView(R.id.tv_phone);
            View line = h.getView(R.id.line);
            // A null or empty logo falls back to the bundled avatar, drawn as a circle.
            if (TextUtils.isEmpty(info.getLogo())) {
                ImageLoader.loadResCircle(activity, R.drawable.pic_touxiang, photo);
            } else {
                ImageLoader.loadAvatar(activity, info.getLogo(), photo);
            }
            // With 4 rows, only position 3 hides its divider; both branches run because reused row
            // views keep their earlier visibility.
            if (position == managers.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            name.setText(info.getDispname());
            phone.setText(info.getPhone());

            SwipeLayout swipeLayout = (SwipeLayout) h.getView(R.id.swipelayout); //左滑出现删除
            TextView delete = (TextView) swipeLayout.getDeleteView().findViewById(R.id.tv_delete);
            // Deletion needs confirmation. The company id is read when the user confirms; the user
            // id comes from this row's bean, and its current position in managers is looked up then.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TipsDialog().show(activity, "是否删除建议授权人" + info.getDispname() + "？", new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Only the first row with this userid is used; if it is gone by the
                            // time the user confirms, no request is sent.
                            int userid = info.getUserid();
                            for (int i = 0; i < managers.size(); i++) {
                                if (managers.get(i).getUserid() == userid) {
                                    removeManager(SessionCache.company.getCompanyid(), userid, i);
                                    break;
                                }
                            }
                        }

                        // Cancelling sends no request.
                        @Override
                        public void cancel() {

                        }
                    });
                }
            });

        }

        @Override
        public int getItemViewLayoutId() {
            // Same row layout as the archive authorizer screen.
            return R.layout.item_authorization_manage;
        }
    }
}
