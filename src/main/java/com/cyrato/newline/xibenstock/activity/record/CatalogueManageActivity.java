/*
 * Shows the session company's archive catalogues, lets the user add one through a text dialog and
 * delete one through a swipe menu, and in choose mode hands a tapped catalogue back to the caller.
 * bindViews sets the layout and binds the views, so it has to run before initViews and initData
 * touch them. The catalogs list is created once in initViews and shared with the adapter, so
 * loadCatalogs refills it in place rather than replacing it. Each successful add or delete calls
 * loadCatalogs again, which ends in refreshList to redraw the list and choose between the list and
 * the empty placeholder.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.CatalogAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TextInputDialog;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.request.record.AddCatalogRequest;
import com.cyrato.newline.xibenstock.net.request.record.DeleteCatalogRequest;
import com.cyrato.newline.xibenstock.net.request.record.GetArchiveCatalogList;
import com.cyrato.newline.xibenstock.net.response.record.GetArchiveCatalogResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DensityUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class CatalogueManageActivity extends BaseActivity {
    @BindView(R.id.list)
    SwipeMenuListView list;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    /**
     * Same list object the adapter was built on. It is null until initViews runs, and loadCatalogs
     * only clears and refills it.
     */
    List<GetArchiveCatalogResponse.ResdataBean.CataloglistBean> catalogs;
    private CatalogAdapter adapter;
    /**
     * Read from the "isChoose" extra. Only when it is true does tapping a row return that
     * catalogue as the result.
     */
    private boolean chooseMode;

    /**
     * Sends the entered name with the session company id. On success it reloads the whole list
     * from the server instead of inserting a row locally.
     */
    private void addCatalog(String text) {
        AddCatalogRequest request = new AddCatalogRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setCatalogname(text);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_archive_addcatalog",
                activity, new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        loadCatalogs();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Sends only the catalogue id. On success it reloads the full list, so the adapter shows
     * whatever the server now returns.
     */
    final void deleteCatalog(int id) {
        DeleteCatalogRequest request = new DeleteCatalogRequest();
        request.getReqdata().setCatalogid(id);
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_archive_deletecatalog",
                activity, new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        loadCatalogs();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Fetches the company's catalogue list. The callback keeps the catalogs reference unchanged,
     * so the adapter built in initViews sees the new rows.
     */
    private void loadCatalogs() {
        GetArchiveCatalogList r = new GetArchiveCatalogList();
        r.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(r);
        ResponseHandler.sendRequest("pm_archive_getcataloglist", activity,
                new Gson().toJson(r), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        GetArchiveCatalogResponse rsp = EsbClient.parseResponse(response, GetArchiveCatalogResponse.class);
                        catalogs.clear();
                        catalogs.addAll(rsp.getResdata().getCataloglist());
                        refreshList();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Rebuilds the swipe menu creator and reattaches the adapter on every reload, which makes the
     * list redraw from the current contents of catalogs.
     */
    private void refreshList() {
        SwipeMenuCreator creator = menu -> {
            SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
            // A width of 70 dp is converted to pixels for this activity's screen density.
            deleteItem.setWidth(DensityUtil.dpToPx(activity, 70.0F));
            deleteItem.setTitle("删除");
            deleteItem.setTitleSize(18);
            deleteItem.setTitleColor(Color.WHITE);
            // Only rows whose view type is 1 get the delete item. Rows of any other type get an
            // empty swipe menu.
            if (menu.getViewType() == 1) {
                menu.addMenuItem(deleteItem);
            }

        };
        list.setMenuCreator(creator);
        list.setAdapter(adapter);
        // With zero catalogues the placeholder text set in initViews is shown and the list is
        // hidden.
        if (catalogs.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.nav_right_iv)
    void click(View view) {
        switch (view.getId()) {
            case R.id.nav_right_iv:
                new TextInputDialog().show(this, "添加目录", "请输入目录名称......",
                        new TextInputDialog.OnConfirmListener() {
                            @Override
                            public void onConfirm(String text) {
                                // isEmpty treats both null and "" as empty. The text is not
                                // trimmed, so a name made only of spaces still reaches addCatalog.
                                if (TextUtils.isEmpty(text)) {
                                    CommonUtils.showToast(activity, "请输入目录名称");
                                } else {
                                    addCatalog(text);
                                }
                            }
                        });

                break;
        }
    }

    /**
     * Opens the screen with request code 1. In choose mode the caller gets RESULT_OK with the
     * picked catalogue in the "bean" extra.
     */
    public static void start(Activity activity, boolean isChoose) {
        Intent intent = new Intent(activity, CatalogueManageActivity.class);
        intent.putExtra("isChoose", isChoose);
        activity.startActivityForResult(intent, 1);
    }

    @Override
    public void initViews() {
        setNavTitle("目录管理");
        showNavLeft();
        setNavRightIcon(R.drawable.icon_add);
        // The extra defaults to false, so opening the screen without it gives plain management
        // mode.
        chooseMode = getIntent().getBooleanExtra("isChoose", false);
        tvNoData.setText("当前无目录\n您可添加目录对档案进行分类管理");
        catalogs = new ArrayList<>();
        adapter = new CatalogAdapter(this, catalogs, R.layout.item_catalogue_manage);
        list.setAdapter(adapter);

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_catalogue_manage);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        loadCatalogs();
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (chooseMode) {
                Intent intent = new Intent();
                // Intent.putExtra only accepts a bean that is Serializable or Parcelable, and the
                // bean is looked up by row position in catalogs.
                intent.putExtra("bean", catalogs.get(position));
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        list.setOnMenuItemClickListener((position, menu, index) -> {
            switch (index) {
                case 0:
                    // Index 0 is the only swipe item (delete). The user confirms in a dialog that
                    // names the catalogue before CatalogueDeleteListener gets the row position.
                    new TipsDialog().show(activity,
                            "是否删除目录" + catalogs.get(position).getCatalogname() + "？ ",
                            new CatalogueDeleteListener(this, position));
                    break;
            }
            // Returning false makes SwipeMenuListView close the open menu after the tap.
            return false;
        });
    }

}
