/*
 * Shows suggestions as two lists, unfinished and finished, each filled by its own server request.
 * Both requests are filtered by the search box text and the department picked in a bottom-sheet
 * dialog. refreshLists fires both requests. It is called on every text edit, on a search key, on
 * pull-to-refresh, after a department is confirmed, after a delete, on an OK activity result and
 * on a RefreshListEvent. Each success callback replaces its list in place and calls
 * updateEmptyState, which uses three flags to decide between the first-load empty view, the later
 * "no data" text and the finished-count header. bindViews must run before initData, because the
 * loads read departmentAdapter, which setupViews creates.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussDetailActivity;
import com.cyrato.newline.xibenstock.adapter.DeptAdapter;
import com.cyrato.newline.xibenstock.adapter.DiscussAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.event.RefreshListEvent;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.request.discuss.DiscussDelete;
import com.cyrato.newline.xibenstock.net.request.discuss.DiscussList;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.net.response.flow.NewDiscussListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeViewTextWatcher;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SuggestActivity extends BaseActivity {

  @BindView(R.id.et_search)
  DeView etSearch;
  @BindView(R.id.lv_content)
  ListView mUnFinishedListView;
  @BindView(R.id.tv_cancel)
  TextView tvCancel;
  @BindView(R.id.tv_search_department)
  TextView tvDepartment;
  @BindView(R.id.refresh_layout)
  SmartRefreshLayout mRefreshLayout;

  @BindView(R.id.lv_content_remark)
  NoScrollListView mFinishedListView;
  @BindView(R.id.ll_remark_root)
  LinearLayout llRemarkRoot;
  @BindView(R.id.tv_remark)
  TextView tvRemark;
  @BindView(R.id.ll_empty)
  LinearLayout llEmpty;
  @BindView(R.id.tv_nodata)
  TextView tvNoData;
  @BindView(R.id.tv_empty_tips)
  TextView mTvEmptyTips;
  /**
   * Cleared only after the first finished-list success, so the larger empty view shows just once
   * and later empty results show tvNoData instead.
   */
  boolean isFirstLoad = true;
  /**
   * Set by the two list callbacks and never reset; the refresh layout is made visible only once
   * both are true.
   */
  boolean isUnfinishedLoaded = false;
  boolean isFinishedLoaded = false;

  private String keyword;

  private DiscussAdapter unfinishedAdapter;
  private DiscussAdapter finishedAdapter;
  /**
   * Both lists are the same instances handed to the adapters, so they are cleared and refilled in
   * place and never reassigned.
   */
  private List<NewDiscussListResponse.ResdataBean.DataBean> unfinishedList = new ArrayList<>();
  private List<NewDiscussListResponse.ResdataBean.DataBean> finishedList = new ArrayList<>();

  private DeptAdapter departmentAdapter;

  /**
   * Builds a fresh bottom sheet on each call but reuses departmentAdapter over the shared
   * departments list, so checked states from a previous opening carry over.
   */
  private void showDepartmentDialog() {
    final BottomSheetDialog dialog = new BottomSheetDialog(this);
    View inflate =
        LayoutInflater.from(this).inflate(R.layout.dialog_choose_depart, null);
    dialog.setContentView(inflate);
    final TextView tvCancle = inflate.findViewById(R.id.tv_cancel);
    final TextView tvConfirm = inflate.findViewById(R.id.tv_confirm);
    final ListView departListView = inflate.findViewById(R.id.depart_list_view);
    tvCancle.setOnClickListener(v -> dialog.dismiss());
    // Confirming closes the sheet, marks the filter button with the selected icon and reloads both
    // lists; the department id is read from the adapter when each request is built.
    tvConfirm.setOnClickListener(v -> {
      dialog.dismiss();
      Drawable drawable = getResources().getDrawable(R.drawable.icon_shaixuan_select);
      // setCompoundDrawables draws using the drawable's current bounds, so they are set to its
      // natural size first or the icon would not appear.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      tvDepartment.setCompoundDrawables(null, null, drawable, null);//画在右边
      refreshLists();
    });
    departListView.setAdapter(departmentAdapter);
    // Every tap clears all checks first, so at most one department stays checked, except the "all
    // departments" row. For example, tapping position 2 leaves only item 2 checked. Tapping
    // position 0 checks every row, but only when that row is the id -1 entry added in
    // loadDepartments.
    departListView.setOnItemClickListener((parent, view, position, id) -> {
      for (DeptlistBean deptlistBean : departments) {
        deptlistBean.setChecked(false);
      }
      if (position == 0) {
        if (departments.get(0).getDeptid() == -1) {
          for (int i = 0; i < departments.size(); i++) {
            DeptlistBean childBean = new DeptlistBean();
            childBean.setChecked(true);
            departments.get(i).setChecked(true);
          }
        }
      } else {
        // A specific department unchecks the "all" row; the clearing loop above has already done
        // so, which makes this test redundant but harmless.
        if (departments.get(0).isChecked()) {
          departments.get(0).setChecked(false);
        }
        departments.get(position).setChecked(true);
      }
      departmentAdapter.notifyDataSetChanged();
    });
    dialog.show();
  }

  public static void start(Context context) {
    Intent intent = new Intent(context, SuggestActivity.class);
    context.startActivity(intent);
  }

  /**
   * With true this changes nothing; with false, clearing the text triggers afterTextChanged, which
   * itself reloads the lists.
   */
  private void resetSearch(boolean isKeepText) {
    if (!isKeepText) {
      etSearch.setText("");
    }
  }

  /**
   * Shows the finished header with the count, e.g. three items give "已完成（3）"; a null or empty list
   * hides the header.
   */
  private void updateFinishedCount(List<NewDiscussListResponse.ResdataBean.DataBean> data) {
    if (data != null && data.size() > 0) {
      llRemarkRoot.setVisibility(View.VISIBLE);
      tvRemark.setText("已完成（" + data.size() + "）");
    } else {
      llRemarkRoot.setVisibility(View.GONE);
    }
  }

  /**
   * Fetches the company's departments (type 1) and rebuilds the shared list with an id -1 "all
   * departments" row at index 0, which the dialog's click logic depends on. The dialog opens only
   * when asked, as on a first tap of the filter before any load has finished.
   */
  private void loadDepartments(final boolean isShowDialogWhenFinish) {
    GetDepartmentListRequest getDepartmentListRequest = new GetDepartmentListRequest();
    getDepartmentListRequest.getReqdata().setCompid(SessionCache.company.getCompanyid());
    getDepartmentListRequest.getReqdata().setType(1);
    EsbClient.fillAppInfo(getDepartmentListRequest);
    ResponseHandler.sendRequest("pm_md_getdepartmentlist",
        this,
        new Gson().toJson(getDepartmentListRequest),
        new ApiCallbackAdapter() {
          @Override
          public void onSuccess(String data) {
            GetDepartmentListResponse response =
                EsbClient.parseResponse(data, GetDepartmentListResponse.class);
            // The list is cleared before refilling, so repeated loads do not duplicate entries.
            departments.clear();
            DeptlistBean deptlistBean = new DeptlistBean();
            deptlistBean.setDeptid(-1);
            deptlistBean.setDeptname("所有部门");
            departments.add(deptlistBean);
            departments.addAll(response.getResdata().getDeptlist());
            if (isShowDialogWhenFinish) {
              showDepartDialog(null, new DepartSelectListener() {
                @Override
                public void onDepartsSelected(List<Integer> departmentIds) {
                  refreshLists();
                }
              });
            }
          }

          @Override
          public void onProgress(int progress) {

          }
        });
  }

  private void setupViews() {
    ButterKnife.bind(this);
    initRefresh();
    departmentAdapter = new DeptAdapter(this, departments);

    // The tapped position indexes unfinishedList directly, which matches the adapter because the
    // adapter wraps that same list; the false flag opens the detail as unfinished.
    mUnFinishedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.logMessage("discuss detail input id:"
            + unfinishedList.get(position).getDutyDiscussId());
        TaskDiscussDetailActivity.start(activity, unfinishedList.get(position).getDutyDiscussId(),
            false);
      }
    });

    mFinishedListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TaskDiscussDetailActivity.start(activity, finishedList.get(position).getDutyDiscussId(),
            true);
      }
    });

    //searchView
    etSearch.setOnClickListener((View arg0) -> {
      etSearch.setFocusable(true);
      etSearch.setFocusableInTouchMode(true);
      etSearch.requestFocus();
      etSearch.requestFocusFromTouch();
      InputMethodManager imm =
          (InputMethodManager) etSearch.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(etSearch, 0);
      resetSearch(true);
    });

    // Only the search key triggers a reload; returning false leaves the editor's default handling
    // of the action in place.
    etSearch.setOnEditorActionListener((v, actionId, event) -> {
      if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
        String txt = etSearch.getText().toString().trim();
        refreshLists();
      }
      return false;
    });

    etSearch.addTextChangedListener(new DeViewTextWatcher(etSearch) {

      @Override
      public void afterTextChanged(Editable s) {
        super.afterTextChanged(s);
        String txt = s.toString().trim();
        keyword = txt;
        Logger.logDebug("suggest", "1");
        Logger.logDebug("suggest", "txt=" + txt);
        if (txt.isEmpty()) {
          Logger.logDebug("suggest", "a");
          tvCancel.setVisibility(View.GONE);
          tvDepartment.setVisibility(View.VISIBLE);
        } else {
          Logger.logDebug("suggest", "b");
          tvDepartment.setVisibility(View.GONE);
          tvCancel.setVisibility(View.VISIBLE);
        }

        //发送搜索请求
        refreshLists();
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        super.onTextChanged(s, start, before, count);

      }
    });

    tvCancel.setOnClickListener((v) -> clearSearch());

    unfinishedAdapter = new DiscussAdapter(
        this, R.layout.item_suggest, unfinishedList, false);
    mUnFinishedListView.setAdapter(unfinishedAdapter);
    finishedAdapter = new DiscussAdapter(
        this, R.layout.item_suggest, finishedList, true);
    mFinishedListView.setAdapter(finishedAdapter);

    // Long press offers deletion only for items whose isDelete flag is 1; other items return
    // false, so the press is not consumed.
    mUnFinishedListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
      @Override
      public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        NewDiscussListResponse.ResdataBean.DataBean dataBean =
            (NewDiscussListResponse.ResdataBean.DataBean) unfinishedAdapter.getItem(position);
        final int discussId = dataBean.getDutyDiscussId();
        Integer isDelete = dataBean.getIsDelete();
        boolean canDelete = isDelete == 1;
        if (!canDelete) {
          return false;
        }
        // Confirming sends the delete, and a successful delete then reloads both lists.
        new TipsDialog().showWithDetails(SuggestActivity.this, "是否删除该建议？", "取消", "确认",
            new TipsDialog.OnConfirmListener() {
              @Override
              public void onConfirm() {
                deleteSuggestion(discussId);
              }

              @Override
              public void cancel() {

              }
            });
        return true;
      }
    });
  }

  private void refreshLists() {
    loadUnfinishedList();
    loadFinishedList();
  }

  /**
   * Load-more is disabled because each request returns a whole list; pulling down reloads both
   * lists.
   */
  private void initRefresh() {
    mRefreshLayout.setEnableLoadMore(false);
    mRefreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(this));
    mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh(RefreshLayout refreshLayout) {
        refreshLists();
      }
    });
  }

  /**
   * Called after each list's success, so during a load it may run with one list still stale.
   * Example: on first load, if both lists come back empty, llEmpty shows; on any later load, the
   * same result shows tvNoData. finishRefresh here ends the pull-to-refresh animation.
   */
  void updateEmptyState() {
    if (isUnfinishedLoaded && isFinishedLoaded) {
      mRefreshLayout.setVisibility(View.VISIBLE);
    }
    llEmpty.setVisibility(View.GONE);
    tvNoData.setVisibility(View.GONE);
    mRefreshLayout.finishRefresh();
    if (unfinishedList.size() == 0 && finishedList.size() == 0) {
      if (isFirstLoad) {
        llEmpty.setVisibility(View.VISIBLE);
      } else {
        tvNoData.setVisibility(View.VISIBLE);
      }
    }
    updateFinishedCount(finishedList);
  }

  @Override
  public void initViews() {
    setNavTitle("建议");
    showNavLeft();
    // The add icon opens the publish screen with request code 201; an OK result comes back through
    // onActivityResult and reloads the lists.
    setNavRightIcon(R.drawable.icon_add, new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        SuggestPublishActivity.start(activity, 201);
      }
    });
    mTvEmptyTips.setText("当前无建议");
    // Registration lets onMessageEvent receive RefreshListEvent posts.
    EventBus.getDefault()
        .register(this);
  }

  /**
   * Handles both the more icon and the department filter; the filter loads departments and opens
   * their dialog when none are cached, otherwise it opens the local dialog at once.
   */
  @OnClick({R.id.iv_more, R.id.tv_search_department})
  public void OnClick(View view) {
    if (view.getId() == R.id.iv_more) {
      DisAgreeListActivity.start(this);
    } else if (view.getId() == R.id.tv_search_department) {
      if (departments.size() < 1) {
        loadDepartments(true);
      } else {
        showDepartmentDialog();
      }
    }
  }

  @Override
  public void bindViews() {
    setContentView(R.layout.activity_suggest);
    setupViews();
  }

  @Override
  public void initData() {
    // Departments are preloaded without a dialog so the first tap on the filter can open the local
    // dialog directly.
    loadDepartments(false);
    refreshLists();
  }

  void clearSearch() {
    resetSearch(false);
    refreshLists();
  }

  /**
   * Any screen started for a result that returns RESULT_OK causes a reload, whatever the request
   * code.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == RESULT_OK) {
      refreshLists();
    }
  }

  /**
   * Delivered on the main thread, so the list views can be updated straight from the refresh it
   * starts.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(RefreshListEvent event) {
    refreshLists();
  }

  /**
   * Deletes by discuss id within the current company; on success it shows a toast and reloads both
   * lists.
   */
  void deleteSuggestion(int discussId) {
    DiscussDelete delete = new DiscussDelete();
    delete.reqdata.setDutyDiscussId(discussId);
    delete.reqdata.setCompanyid(SessionCache.company.getCompanyid());
    EsbClient.fillAppInfo(delete);
    ResponseHandler.sendRequest("pm_duty_discuss_delete", this, new Gson().toJson(delete),
        new ApiCallbackAdapter() {
          @Override
          public void onSuccess(String data) {
            CommonUtils.showToast(SuggestActivity.this, "操作成功");
            refreshLists();
          }

          @Override
          public void onProgress(int progress) {

          }
        });
  }

  /**
   * Reads the raw search text, not the trimmed keyword field, plus the checked department id from
   * the adapter, so the request reflects the inputs at the moment it is sent.
   */
  void loadUnfinishedList() {
    String keyword = etSearch.getText().toString();
    DiscussList discussList = new DiscussList();
    discussList.reqdata.setCompanyid(SessionCache.company.getCompanyid());
    discussList.reqdata.setKeyword(keyword);
    discussList.reqdata.setDeptid(departmentAdapter.getCheckedDeptId());

    EsbClient.fillAppInfo(discussList);
    ResponseHandler.sendRequest("pm_duty_discuss_unfinishedlist", activity,
        new Gson().toJson(discussList), new ApiCallbackAdapter() {
          @Override
          public void onSuccess(String data) {
            NewDiscussListResponse response =
                EsbClient.parseResponse(data, NewDiscussListResponse.class);
            unfinishedList.clear();
            unfinishedList.addAll(response.getResdata().getData());
            unfinishedAdapter.notifyDataSetChanged();
            Logger.logDebug("suggest", response.getResdata().getData().size() + "");
            isUnfinishedLoaded = true;
            updateEmptyState();
          }

          @Override
          public void onProgress(int progress) {
            // The progress callback also ends the pull-to-refresh animation.
            mRefreshLayout.finishRefresh();
          }
        });
  }

  void loadFinishedList() {
    String keyword = etSearch.getText().toString();
    DiscussList discussList = new DiscussList();
    discussList.reqdata.setCompanyid(SessionCache.company.getCompanyid());
    discussList.reqdata.setKeyword(keyword);
    discussList.reqdata.setDeptid(departmentAdapter.getCheckedDeptId());
    // The only difference from the unfinished request besides the endpoint is discussType 1.
    discussList.reqdata.setDiscussType(1);

    EsbClient.fillAppInfo(discussList);
    ResponseHandler.sendRequest("pm_duty_discuss_finishedlist", activity,
        new Gson().toJson(discussList), new ApiCallbackAdapter() {
          @Override
          public void onSuccess(String data) {
            NewDiscussListResponse response =
                EsbClient.parseResponse(data, NewDiscussListResponse.class);
            finishedList.clear();
            finishedList.addAll(response.getResdata().getData());
            finishedAdapter.notifyDataSetChanged();
            isFinishedLoaded = true;
            updateEmptyState();
            // Cleared after updateEmptyState, so the first completed finished load still counts as
            // the first load when choosing the empty view.
            isFirstLoad = false;
          }

          @Override
          public void onProgress(int progress) {
            mRefreshLayout.finishRefresh();
          }
        });
  }
}
