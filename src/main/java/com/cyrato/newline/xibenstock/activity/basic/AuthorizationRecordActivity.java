/*
 * Lists the company's archive authorizers, removes one after a swipe and a confirmation, and opens
 * an add screen from the navigation bar's right icon. The authorizers list is the adapter's
 * backing store. loadAuthorizers refills it in place and removeAuthorizer drops one entry, and
 * each is followed by notifyDataSetChanged and updateEmptyView so the rows and the empty
 * placeholder agree. bindViews must run before initViews, which touches the bound views, and
 * initViews must run before any load, because the callbacks use the list and adapter it creates. A
 * RESULT_OK return from the add screen triggers a full reload.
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
import com.cyrato.newline.xibenstock.activity.AddAuthorizationRecordActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.request.base.GetAuthorizerListRequest;
import com.cyrato.newline.xibenstock.net.request.base.ModifyAuthorizerRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetAuthorizerListResponse;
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

public class AuthorizationRecordActivity extends BaseActivity {
    @BindView(R.id.list)
    ListView listView;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    /**
     * Raw-typed adapter that reads authorizers directly, so every change to that list must be
     * followed by notifyDataSetChanged.
     */
    private MultiItemTypeAdapter adapter;
    /**
     * Null until initViews runs; after that it is only mutated and never reassigned, so the
     * adapter's reference to it stays valid.
     */
    private List<GetAuthorizerListResponse.ResdataBean.ResultArAuthorizersBean> authorizers;

    /**
     * Removes one authorizer on the server. The local row is dropped only after success, so a
     * failed call leaves the list unchanged. The entry is removed by reference, since its position
     * in authorizers may have changed by the time the reply arrives.
     */
    private void removeAuthorizer(int userId, final int position) {
        // Taken before the request is sent, so position must be a valid index into authorizers or
        // get throws and nothing goes out.
        final GetAuthorizerListResponse.ResdataBean.ResultArAuthorizersBean target = authorizers.get(position);
        ModifyAuthorizerRequest request = new ModifyAuthorizerRequest();
        // The company is read from SessionCache at call time and must already be set.
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setUserid(userId);
        request.getReqdata().setType(1);
        // Called before toJson, so whatever it fills into the request becomes part of the
        // serialized body.
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_archive_modifyauthorizer", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                // List.remove(Object) drops only the first element equal to target; if a reload
                // has replaced the contents in the meantime, this may match nothing and the list
                // stays as loaded.
                authorizers.remove(target);
                adapter.notifyDataSetChanged();
                // Runs after the removal, so deleting the last remaining row swaps the list for
                // the no-data view.
                updateEmptyView(authorizers);
                CommonUtils.showToast(activity, "删除成功");
            }

            @Override
            public void onProgress(int code) {
            }
        });
    }

    /**
     * Fetches the company's full authorizer list and replaces the shown rows with it; it runs on
     * start and after a successful add.
     */
    private void loadAuthorizers(){

        GetAuthorizerListRequest request = new GetAuthorizerListRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_archive_getauthorizerlist", this, new Gson().toJson(request), new ApiCallbackAdapter(){
            @Override
            public void onSuccess(String result) {
                GetAuthorizerListResponse response= EsbClient.parseResponse(result,GetAuthorizerListResponse.class);
                // The list is cleared and refilled rather than reassigned, so the adapter, which
                // holds this same instance, sees the new rows.
                authorizers.clear();
                authorizers.addAll(response.getResdata().getResultArAuthorizers());
                adapter.notifyDataSetChanged();
                updateEmptyView(authorizers);
            }

            @Override
            public void onProgress(int code) {
            }
        });
    }

    /**
     * Shows exactly one of the placeholder and the list: with 0 entries llNoData is visible and
     * the list is gone, and with 1 or more it is the reverse.
     */
    private void updateEmptyView(List<GetAuthorizerListResponse.ResdataBean.ResultArAuthorizersBean> list){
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
        setNavTitle("档案授权人");
        setNavRightIcon(R.drawable.icon_add);
        authorizers = new ArrayList<>();
        // Built on the same authorizers instance that the load and remove callbacks mutate.
        adapter = new MultiItemTypeAdapter<>(activity,authorizers);
        // This is the only delegate and it accepts every item, so all rows use the same row
        // layout.
        adapter.addItemViewDelegate(new AuthorizationRecordItemRenderer());
        listView.setAdapter(adapter);
    }

    @Override
    public void bindViews() {
        // The layout has to be set before ButterKnife.bind, which looks up the list, the
        // placeholder and the right nav icon inside it.
        setContentView(R.layout.activity_authorization_record);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        loadAuthorizers();
    }

    @OnClick({R.id.nav_right})
    void click(View v) {
        if (v.getId() == R.id.nav_right) {
            Bundle bundle = new Bundle();
            // Passes the current rows to the add screen; the cast holds because authorizers is an
            // ArrayList, which implements Serializable.
            bundle.putSerializable("list", (Serializable) authorizers);
            // Request code 0 must match the check in onActivityResult, or the reload never
            // happens.
            navigateWithBundleForResult(AddAuthorizationRecordActivity.class,
                    bundle, 0);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add, or any other request code, leaves the list untouched.
        if (resultCode == RESULT_OK && requestCode == 0) {
            loadAuthorizers();
        }
    }

    public class AuthorizationRecordItemRenderer implements ItemViewDelegate<GetAuthorizerListResponse.ResdataBean.ResultArAuthorizersBean> {
        @Override
        public boolean isForViewType(GetAuthorizerListResponse.ResdataBean.ResultArAuthorizersBean item, int position) {
            // Every item matches, so this is the only view type.
            return true;
        }

        @Override
        public void convert(ViewHolder h, final GetAuthorizerListResponse.ResdataBean.ResultArAuthorizersBean info, final int position) {
            ImageView photo = (ImageView) h.getView(R.id.iv_logo);
            TextView name = (TextView) h.getView(R.id.tv_name);
            TextView phone = (TextView) h.getView(R.id.tv_phone);
            View line = h.getView(R.id.line);

            // A null or empty logo URL falls back to the bundled avatar, drawn as a circle.
            if (TextUtils.isEmpty(info.getLogourl())) {
                ImageLoader.loadResCircle(activity, R.drawable.pic_touxiang, photo);
            } else {
                ImageLoader.loadAvatar(activity, info.getLogourl(), photo);
            }

            // The divider is hidden under the final row only: with 3 rows, position 2 hides it and
            // positions 0 and 1 show it. Both branches set the visibility because row views are
            // reused.
            if (position == authorizers.size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }

            name.setText(info.getDispname());
            phone.setText(info.getPhone());

            SwipeLayout swipeLayout = (SwipeLayout) h.getView(R.id.swipelayout); //左滑出现删除
            // The delete button lives inside the swipe layout's revealed delete view, not in the
            // row's main content.
            TextView delete = (TextView) swipeLayout.getDeleteView().findViewById(R.id.tv_delete);
            // Deletion needs confirmation first. The user id comes from this row's bean, and its
            // current position in authorizers is looked up at confirm time.
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new TipsDialog().show(activity, "是否删除档案授权人" + info.getDispname() + "？", new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            // Only the first row with a matching userid is removed; if none
                            // remains, for example because a reload dropped it while the dialog
                            // was open, no request is sent.
                            int userid = info.getUserid();
                            for (int i = 0; i < authorizers.size(); i++) {
                                if (authorizers.get(i).getUserid() == userid) {
                                    removeAuthorizer(userid, i);
                                    break;
                                }
                            }
                        }

                        // Dismissing the dialog sends nothing and keeps the row.
                        @Override
                        public void cancel() {

                        }
                    });

                }
            });
        }
        @Override
        public int getItemViewLayoutId() {
            // Row layout inflated for each authorizer.
            return R.layout.item_authorization_manage;
        }
    }
}
