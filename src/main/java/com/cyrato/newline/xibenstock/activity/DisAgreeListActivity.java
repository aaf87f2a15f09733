/*
 * Lists finished discussion items of type 2 (the "suggestions" screen) for the current company,
 * filtered by the search text and the checked department. Every search edit, IME search, cancel,
 * pull-to-refresh and department confirm re-runs the same list request. The request reads the
 * filter from the search box and from `deptAdapter`'s checked entry at send time. Departments load
 * once in `initData` with an "all departments" entry prepended. The department button shows a
 * picker from the cached list, or fetches the list first when it is still empty.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.adapter.DeptAdapter;
import com.cyrato.newline.xibenstock.adapter.DiscussAdapter;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.request.discuss.DiscussList;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.net.response.flow.NewDiscussListResponse;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeViewTextWatcher;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class DisAgreeListActivity extends BaseActivity {

    @BindView(R.id.list_view)
    ListView mListView;
    @BindView(R.id.et_search)
    DeView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search_department)
    TextView tvDepartment;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_empty_tips)
    TextView mTvEmptyTips;

    private DiscussAdapter suggestAdapter;

    private DeptAdapter deptAdapter;
    private List<NewDiscussListResponse.ResdataBean.DataBean> discussList = new ArrayList<>();

    private String keyword;

    /**
     * An empty `departments` list means the department fetch has not yet succeeded. In that case
     * it is fetched again and the follow-up dialog is shown from its callback.
     */
    @OnClick(value = {R.id.tv_search_department})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tv_search_department:
                if (departments.size() < 1) {
                    loadDepartments(true);
                } else {
                    showDepartmentDialog();
                }
                break;
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_dis_agree_list);
        // Binding and setup run here, right after `setContentView`, which leaves `initViews` with
        // nothing to do.
        initViews4();
    }

    @Override
    public void initViews() {
    }


    //==============================================initView4====================================================

    private void initViews4() {
        ButterKnife.bind(this);
        setNavTitle("建议");
        showNavLeft();

        initRefresh();

        mTvEmptyTips.setText("当前无建议");

        // `deptAdapter` shares the `departments` list and is the source of the checked department
        // id. It must exist before any `loadDiscussList` call.
        deptAdapter = new DeptAdapter(this, departments);
        suggestAdapter = new DiscussAdapter(this, R.layout.item_suggest, discussList,true);
        mListView.setAdapter(suggestAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // `position` maps directly into `discussList` because the adapter is backed by
                // that list.
                TaskDiscussDetailActivity.start(DisAgreeListActivity.this.activity, discussList.get(position).getDutyDiscussId(), false);
            }
        });

        // Makes the search box focusable only on tap, raises the soft keyboard, and swaps the
        // department button for the cancel button.
        etSearch.setOnClickListener(v -> {
            etSearch.setFocusable(true);
            etSearch.setFocusableInTouchMode(true);
            etSearch.requestFocus();
            etSearch.requestFocusFromTouch();
            InputMethodManager imm = (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(etSearch, 0);
            toggleSearchMode(true);
        });

        // Returning false lets the editor continue its default handling after the list reload.
        etSearch.setOnEditorActionListener(( view,  actionId,  event) -> {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String name = etSearch.getText().toString().trim();

                    loadDiscussList();
                }
                return false;

        });

        // Each text change sends a new list request. An empty keyword restores the department
        // button, and a non-empty keyword shows cancel instead.
        etSearch.addTextChangedListener(new DeViewTextWatcher(etSearch) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                keyword = s.toString().trim();
                if (keyword.isEmpty()) {
                    tvDepartment.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                } else {
                    tvDepartment.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                }
                loadDiscussList();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

            }
        });

        // `toggleSearchMode(false)` clears the text, which already fires the watcher's reload, and
        // then this line reloads again.
        tvCancel.setOnClickListener(v -> {
            toggleSearchMode(false);
            loadDiscussList();
        });
    }
    //==============================================initView4====================================================



    @Override
    public void initData() {
        // At this point no department is loaded, so the first list request uses whatever id
        // `deptAdapter` reports as checked over an empty list.
        loadDepartments(false);
        loadDiscussList();
    }

    //===============================加载不同意列表==========================
    private void loadDiscussList() {

        // Reads the box directly and untrimmed, so the request always reflects the current text.
        String keyword = etSearch.getText().toString();
        DiscussList request = new DiscussList();
        request.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        request.reqdata.setKeyword(keyword);
        request.reqdata.setDeptid(deptAdapter.getCheckedDeptId());
        request.reqdata.setDiscussType(2);

        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_duty_discuss_finishedlist", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            // Stops the refresh spinner on progress as well as on success, so a pull-to-refresh
            // spinner does not wait only for a successful response.
            @Override
            public void onProgress(int progress) {
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String t) {
                NewDiscussListResponse response = EsbClient.parseResponse(t, NewDiscussListResponse.class);
                discussList.clear();
                // Replaces the contents in place, so the adapter, which holds this same list, sees
                // the new data.
                discussList.addAll(response.getResdata().getData());
                updateList();
            }
        });
    }

    private void initRefresh() {
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setOnRefreshListener(refreshLayout -> loadDiscussList());
    }

    private void updateList() {
        mRefreshLayout.finishRefresh();
        suggestAdapter.notifyDataSetChanged();
        // The empty view appears only when the response produced zero items.
        llEmpty.setVisibility(discussList.size() < 1 ? View.VISIBLE : View.GONE);
    }

    //=========================部门选择============================
    private void showDepartmentDialog() {
        BottomSheetDialog bsd = new BottomSheetDialog(this);

        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_depart, null);
        bsd.setContentView(view);

        TextView tvCancel = view.findViewById(R.id.tv_cancel);
        TextView tvOk = view.findViewById(R.id.tv_confirm);
        ListView elvDepartments = view.findViewById(R.id.depart_list_view);

        // Cancel only closes the sheet, but a tapped row has already been marked checked, so the
        // next reload from anywhere uses it.
        tvCancel.setOnClickListener(v -> bsd.dismiss());

        // Confirm closes the sheet and reloads using the department now checked in the shared
        // list.
        tvOk.setOnClickListener(v -> {
            bsd.dismiss();
            loadDiscussList();
        });

        elvDepartments.setAdapter(deptAdapter);
        // Single selection: every entry is unchecked and then the tapped one is checked. Because
        // the sheet's ListView uses `deptAdapter`, `position` indexes `departments`.
        elvDepartments.setOnItemClickListener((parent, view1, position, id) -> {
            for (DeptlistBean bean : departments) {
                bean.setChecked(false);
            }

            departments.get(position).setChecked(true);
            deptAdapter.notifyDataSetChanged();
        });
        bsd.show();
    }

    private void loadDepartments(boolean isShowDialog) {
        GetDepartmentListRequest request = new GetDepartmentListRequest();
        request.getReqdata().setCompid(SessionCache.company.getCompanyid());
        request.getReqdata().setType(1);

        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentlist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            /**
             * 当请求成功后调用
             *
             * @param t
             */
            @Override
            public void onSuccess(String t) {
                GetDepartmentListResponse response = EsbClient.parseResponse(t, GetDepartmentListResponse.class);
                // A synthetic entry with id -1 is inserted at index 0 so the picker always offers
                // an "all departments" choice ahead of the server's list.
                DeptlistBean defaultDepartment = new DeptlistBean();
                defaultDepartment.setDeptid(-1);
                defaultDepartment.setDeptname("所有部门");
                departments.clear();
                departments.add(defaultDepartment);
                departments.addAll(response.getResdata().getDeptlist());
                // Only the button-triggered fetch opens a picker, here `showDepartDialog`, whose
                // selection callback reloads the list. The initial fetch from `initData` shows
                // nothing.
                if (isShowDialog) {
                    showDepartDialog(null, new DepartSelectListener() {
                        @Override
                        public void onDepartsSelected(List<Integer> selectedIds) {
                            loadDiscussList();
                        }
                    });
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }


    /**
     * Opens this screen with no extras; all filters start from the search box and department
     * state.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, DisAgreeListActivity.class);
        context.startActivity(intent);
    }

    /**
     * Entering search mode only swaps visibility and fades the two buttons over 700 ms. Leaving it
     * also clears the text, and that clearing triggers the watcher's reload.
     */
    private void toggleSearchMode(boolean isSearchMode) {
        if (isSearchMode) {
            tvCancel.setVisibility(View.VISIBLE);
            tvDepartment.setVisibility(View.GONE);
            //animation fade out->in.
            YoYo.with(Techniques.FadeOut).duration(700).playOn(tvDepartment);
            YoYo.with(Techniques.FadeIn).duration(700).playOn(tvCancel);
        } else {
            etSearch.setText("");
            tvCancel.setVisibility(View.GONE);
            tvDepartment.setVisibility(View.VISIBLE);
            //animation fade out->in.
            YoYo.with(Techniques.FadeOut).duration(700).playOn(tvCancel);
            YoYo.with(Techniques.FadeIn).duration(700).playOn(tvDepartment);
        }
    }
}
