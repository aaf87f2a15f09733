/*
 * Shows the company's fee types and lets the user add one through a text dialog or delete one from
 * a swipe row. Each row is drawn by one of two delegates chosen by the candelete flag: 1 gives a
 * swipeable row with a delete button, and any other value gives a plain row. Adding and deleting
 * both go through modifyFeeType. A successful response reloads the whole list from the server
 * rather than changing it locally. initViews creates feeTypes before initData builds the adapter
 * on it.
 */
package com.cyrato.newline.xibenstock.activity.iterate;

import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TextInputDialog;
import com.cyrato.newline.xibenstock.net.request.flow.FeeList;
import com.cyrato.newline.xibenstock.net.request.flow.ModifyFeeTypeRequest;
import com.cyrato.newline.xibenstock.net.response.FeeTypesBean;
import com.cyrato.newline.xibenstock.net.response.flow.FeeListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

public class CostTypeActivity extends BaseActivity {
    @BindView(R.id.list)
    ListView list;

    private MultiItemTypeAdapter<FeeTypesBean> feeTypeAdapter;
    private List<FeeTypesBean> feeTypes;

    // type 0 adds a fee type, type 1 deletes it
    private void modifyFeeType(int feetypeid, String feetypename, int type) {
        ModifyFeeTypeRequest req = new ModifyFeeTypeRequest();
        req.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        req.getReqdata().setFeetypeid(feetypeid);
        req.getReqdata().setFeetypename(feetypename);
        req.getReqdata().setType(type);

        EsbClient.fillAppInfo(req);
        String reqText = GsonUtil.toJson(req);

        // Any successful change triggers a full reload, so the list always shows what the server
        // returned.
        ResponseHandler.sendRequest("pm_workflow_modifyfeetype",activity, reqText, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseText) {
                loadFeeTypes();
            }

            @Override
            public void onProgress(int percent) {

            }

        });
    }


    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("费用类别");

        // Empty input only shows a toast and sends nothing; otherwise the name is sent with id 0
        // and type 0, which adds it.
        setNavRightIcon(R.drawable.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               new TextInputDialog().show(activity, "添加类别", "请输入费用类别名称......", new TextInputDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm(String value) {
                        if (TextUtils.isEmpty(value)) {
                            CommonUtils.showToast(activity,"请输入费用类别名称");
                            return;

                        }
                        modifyFeeType(0, value, 0);
                    }
                });
            }
        });

        feeTypes = new ArrayList<>();
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_cost_type);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // The two delegates' conditions are complements, so exactly one of them matches each item,
        // whatever order they are registered in.
        feeTypeAdapter = new MultiItemTypeAdapter<>(activity,feeTypes);
        feeTypeAdapter.addItemViewDelegate(new DeletableFeeTypeDelegate());
        feeTypeAdapter.addItemViewDelegate(new NormalFeeTypeDelegate());
        list.setAdapter(feeTypeAdapter);

        loadFeeTypes();
    }

    void loadFeeTypes() {
        FeeList req = new FeeList();
        req.getReqdata().setCompanyid(SessionCache.company.getCompanyid());

        EsbClient.fillAppInfo(req);
        String reqText = GsonUtil.toJson(req);

        ResponseHandler.sendRequest("pm_workflow_getfeetypelist",activity, reqText, new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String responseText) {
                FeeListResponse resp = EsbClient.parseResponse(responseText, FeeListResponse.class);
                // The list is refilled in place because the adapter holds this same instance.
                feeTypes.clear();
                feeTypes.addAll(resp.getResdata().getFeeTypes());
                feeTypeAdapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int percent) {

            }
        });
    }

    public class DeletableFeeTypeDelegate implements ItemViewDelegate<FeeTypesBean> {
        @Override
        public void convert(ViewHolder holder, FeeTypesBean data, final int position) {
            holder.setText(R.id.tv_name, data.getFeetypename());

            SwipeLayout swipeLayout = (SwipeLayout) holder.getView(R.id.swipe_layout);
            TextView tv_delete = (TextView) swipeLayout.getDeleteView().findViewById(R.id.tv_delete);

            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the row's id and name with type 1, which deletes it.
                    modifyFeeType(feeTypes.get(position).getFeetypeid(), feeTypes.get(position).getFeetypename(), 1);
                }
            });
        }

        @Override
        public boolean isForViewType(FeeTypesBean data, int position) {
            // Only a candelete value of exactly 1 gets the swipe layout with a delete view.
            return data.getCandelete() == 1;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_cost_type_with_delete;
        }
    }

    public class NormalFeeTypeDelegate implements ItemViewDelegate<FeeTypesBean> {
        @Override
        public void convert(ViewHolder holder, FeeTypesBean data, int position) {
            holder.setText(R.id.tv_name, data.getFeetypename());
        }

        @Override
        public boolean isForViewType(FeeTypesBean data, int position) {
            // Catches every value other than 1, including 0 and any unexpected value.
            return data.getCandelete() != 1;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_cost_type;
        }
    }
}
