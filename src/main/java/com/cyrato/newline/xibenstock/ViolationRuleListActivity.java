/*
 * Shows the violation records of one rule for a chosen month, with pull-to-refresh, a year-month
 * picker and live text search over titles. Each load goes through loadRuleList, whose success
 * callback keeps the full response for searching and hands its data to refreshList; filterRules
 * later rebuilds the shown rows from that saved response. ruleList is the list given to the
 * adapter and is cleared and refilled in place, so each change ends with notifyDataSetChanged. The
 * year and month fields hold the month last queried, and the pull-to-refresh, picker and
 * RefreshListEvent paths all reload with them.
 */
package com.cyrato.newline.xibenstock;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.AttachAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.RefreshListEvent;
import com.cyrato.newline.xibenstock.net.response.rules.GetViolationRuleListRequest;
import com.cyrato.newline.xibenstock.net.response.rules.GetViolationRuleListResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeViewTextWatcher;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * show an ViolationRuleListActivity, we can use {@link #start(Context, int, int, int, String, String)} method.
 */

public class ViolationRuleListActivity extends BaseActivity {
    private int deptId = -1;
    private int ruleId, ruleStatus;
    private String ruleName, searchKeyword;

    @BindView(R.id.et_search)
    DeView mEtSearch;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_dept_fillter)
    TextView mTvFillter;
    @BindView(R.id.tv_history)
    TextView mTvHistory;
    @BindView(R.id.list_view)
    ListView mListView;

    @BindView(R.id.ll_search_no_data)
    LinearLayout mEmptySearchLayout;

    @BindView(R.id.refresh_layout)
    protected SmartRefreshLayout mRefreshLayout;
    private ViolationRuleAdapter adapter;
    @BindView(R.id.ll_empty)
    LinearLayout mEmptyLayout;
    private GetViolationRuleListResponse.ResdataBean resData;
    private TimePickerView datePicker;
    /**
     * Month last queried; set by initData and by the picker, then reused by pull-to-refresh and
     * RefreshListEvent reloads.
     */
    private int year, month;
    /**
     * Latest full server response; filterRules always filters from this, so clearing the search
     * restores every item without a new request.
     */
    private GetViolationRuleListResponse ruleResponse;
    /**
     * Passed to the adapter in initViews3 and only cleared and refilled afterwards, never
     * reassigned, so the adapter keeps this same list object.
     */
    private List<GetViolationRuleListResponse.ResdataBean.DataBean> ruleList = new ArrayList<>();
    private DatePickerDialog.OnDateSetListener dateSetListener;


    /**
     * Only page 1 with 10 items is ever requested, which is why load more is switched off in
     * initRefresh.
     */
    private void loadRuleList(int year, int month) {
        GetViolationRuleListRequest request = new GetViolationRuleListRequest();
        request.getReqdata().setRuleid(ruleId);
        request.getReqdata().setDeptid(deptId);
        request.getReqdata().setYear(year);
        request.getReqdata().setMonth(month);
        request.getReqdata().setCurpageno(1);
        request.getReqdata().setPagesize(10);
        // App information must be added before the request is serialized to JSON below, or the
        // sent body would lack it.
        EsbClient.fillAppInfo(request);

        ResponseHandler.sendRequest("pm_task_violaterulelist", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                // The refresh header is closed on progress and failure here and again in
                // refreshList after success, so a pull leaves no spinner running on any of these
                // paths.
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {
                super.onFailure(errorCode, errorMessage);
                mRefreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String resBodyJson) {
                super.onSuccess(resBodyJson);
                GetViolationRuleListResponse response = EsbClient.parseResponse(resBodyJson, GetViolationRuleListResponse.class);
                // The full response is kept for filterRules, while refreshList shows every
                // returned item; the current search text only applies again the next time
                // filterRules runs.
                ruleResponse = response;
                resData = response.getResdata();
                refreshList();
            }
        });
    }

    private void initDatePicker() {//时间选择器
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The chosen year and month are stored before loading, so later pull or event
                // refreshes query the same month.
                year = DateUtils.getYear(date);
                month = DateUtils.getMonth(date);
                loadRuleList(year, month);
            }
        });

        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {

            }
        });
        // Of the six wheel flags only the first two, year and month, are on, matching the two
        // values the select callback reads.
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.isDialog(true);
        builder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        builder.setItemVisibleCount(5);
        builder.setLineSpacingMultiplier(2.0f);
        builder.isAlphaGradient(true);

        // build must run before getDialog; with isDialog(true) the picker has a Dialog, but the
        // null checks still guard the window setup.
        datePicker = builder.build();

        Dialog mDialog = datePicker.getDialog();

        if (mDialog != null) {
            // A full-width, content-high container pinned to the bottom with zero side margins, so
            // the picker spans the screen edge to edge as a bottom sheet.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            datePicker.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);// 修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);// 改成Bottom,底部显示
                // Dims the content behind the picker to 30 percent.
                dialogWindow.setDimAmount(0.3f);
            }
        }
    }

    /**
     * Runs from bindViews after ButterKnife.bind, so the bound views are set; it also creates the
     * adapter and the date picker that filterRules, refreshList and showDatePicker depend on.
     */
    private void initViews3() {
        setNavTitle("违反制度");
        showNavLeft();
        setEmptyTips("当前无违反制度");
        mEmptyLayout.setBackgroundColor(getResources().getColor(R.color.page_bg));

        initRefresh();

        adapter = new ViolationRuleAdapter(this, ruleList, R.layout.item_violate_rule_layout);
        mListView.setAdapter(adapter);

        if (dateSetListener == null) {
            dateSetListener = new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                    Calendar newDate = Calendar.getInstance();

                    newDate.set(Calendar.YEAR, year);
                    newDate.set(Calendar.MONTH, month);
                    newDate.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                }
            };
        }


        // The text watcher below already filters on each edit, so the search key repeats the same
        // filter for the final text; returning false leaves the key's default handling in place.
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchKeyword = mEtSearch.getText().toString().trim();
                filterRules();
                return false;
            }
            return false;
        });

        mEtSearch.addTextChangedListener(new DeViewTextWatcher(mEtSearch) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Filtering on every edit means clearing the field restores the full list at once.
                searchKeyword = s.toString().trim();
                filterRules();
            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

            }
        });

        initDatePicker();
    }

    private void filterRules() {
        // Before the first successful load there is nothing to filter, so typing has no effect.
        if (ruleResponse == null) return;
        ruleList.clear();
        if (TextUtils.isEmpty(searchKeyword)) {
            ruleList.addAll(ruleResponse.getResdata().getData());
        } else {
            for (GetViolationRuleListResponse.ResdataBean.DataBean item : ruleResponse.getResdata().getData()) {
                // A case-sensitive substring match on the title only: keyword "ab" keeps "cab" but
                // not "AB".
                if (item.getTitle().contains(searchKeyword))
                    ruleList.add(item);
            }
        }
        // With a keyword, the general empty layout stays hidden and only the search empty layout
        // can show; with no keyword it is the other way round. For example, keyword set and 0
        // matches: ll_empty hidden, ll_search_no_data shown.
        if (mEmptyLayout.getVisibility() == View.VISIBLE && ruleList.size() == 0)
            mEmptyLayout.setVisibility(View.GONE);
        if (TextUtils.isEmpty(searchKeyword)) {
            mEmptySearchLayout.setVisibility(View.GONE);
            mEmptyLayout.setVisibility(ruleList.size() == 0 ? View.VISIBLE : View.GONE);
        } else
            mEmptySearchLayout.setVisibility(ruleList.size() == 0 ? View.VISIBLE : View.GONE);
        adapter.notifyDataSetChanged();
    }

    private void refreshList() {
        // Picks list or empty layout from the new data size; the search empty layout is not
        // touched here.
        if (resData.getData().size() > 0) {
            mEmptyLayout.setVisibility(View.GONE);
            mListView.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mListView.setVisibility(View.GONE);
        }
        mRefreshLayout.finishRefresh();
        ruleList.clear();
        ruleList.addAll(resData.getData());
        adapter.notifyDataSetChanged();
    }

    private void showDatePicker() {
        datePicker.show();
    }


    /**
     * Puts five extras into the intent; initViews reads ruleId, ruleStatus, ruleName and deptName
     * back from it.
     */
    public static void start(Context context, int ruleId, int ruleStatus, int deptId, String ruleName, String deptName) {
        Intent intent = new Intent();
        intent.setClass(context, ViolationRuleListActivity.class);
        intent.putExtra("ruleId", ruleId);
        intent.putExtra("ruleStatus", ruleStatus);
        intent.putExtra("deptId", deptId);
        intent.putExtra("ruleName", ruleName);
        intent.putExtra("deptName", deptName);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy, so RefreshListEvent reloads only reach
        // this activity while it exists.
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        ruleId = intent.getIntExtra("ruleId", -1);
        String deptName = intent.getStringExtra("deptName");
        ruleName = intent.getStringExtra("ruleName");
        ruleStatus = intent.getIntExtra("ruleStatus", 0);

        // The add button appears only for company managers or operators, and only when ruleStatus
        // is 1.
        if (SessionCache.company.isCompanyManagerOrOperator() && ruleStatus == 1)
            setNavRightIcon(R.drawable.icon_add, view -> {
                NewViolationRuleActivity.start(this, ruleId, ruleName, 0, "");
            });
        // A missing ruleId extra defaults to -1, so the screen shows a toast and closes.
        if (ruleId < 0) {
            CommonUtils.showToast(this, "制度ID不存在");
            finish();
        }
    }

    @OnClick({R.id.tv_history})
    public void OnClick(View view) {
        // Only tv_history is bound to this handler, so any other id falls through without action.
        switch (view.getId()) {
            case R.id.tv_history:
                showDatePicker();
                break;
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_violation_rule_list);
        ButterKnife.bind(this);
        initViews3();
    }

    @Override
    public void initData() {
        // Starts on the current month; DateUtils splits the current time into its year and month.
        year = DateUtils.getYear(new Date(System.currentTimeMillis()));
        month = DateUtils.getMonth(new Date(System.currentTimeMillis()));
        loadRuleList(year, month);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshListEvent event) {
        // ThreadMode.MAIN delivers this on the main thread, where it reloads the month already
        // shown.
        loadRuleList(year, month);
    }

    public void initRefresh() {
        // Load more is off because loadRuleList only asks for page 1.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadRuleList(year, month);
            }
        });

    }


    /**
     * Binds one violation record per row of item_violate_rule_layout, for the rows held in
     * ruleList.
     */
    class ViolationRuleAdapter extends GenericListAdapter<GetViolationRuleListResponse.ResdataBean.DataBean> {

        public ViolationRuleAdapter(Context context, List<GetViolationRuleListResponse.ResdataBean.DataBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void bindView(final ViewHolder holder, final GetViolationRuleListResponse.ResdataBean.DataBean data) {

            String remark = data.getRemark();

            // A missing or blank remark falls back to the title, so the content line is not left
            // empty.
            if (remark == null || "".equals(remark.trim())) {
                remark = data.getTitle();
            }

            int score = (int) data.getScore();
            // The cast applies before the multiply, so the fraction is dropped first: a score of
            // -2.6 gives score -2 and dismisscore 2.
            int dismisscore = (int) data.getScore() * (-1);
            String createdt = data.getCreatedt();
            String dept = data.getDeptnames();

            // The view with id gv_files must be a GridViewInScrollView, or this cast throws
            // ClassCastException.
            GridView gviewimage = (GridViewInScrollView) holder.findView(R.id.gv_files);

            // Visibility is set in both branches because rows are reused, and a row without
            // attachments must hide a grid left by an earlier record.
            if (data.getAttachs().size() > 0) {
                gviewimage.setVisibility(View.VISIBLE);

                // Each attachment is copied into an AttachsEntity with its numeric id turned into
                // a String, the form AttachAdapter and the gallery take.
                final List<AttachsEntity> attachsEntities = new ArrayList<>();

                for (int j = 0; j < data.getAttachs().size(); j++) {
                    AttachsEntity attach = new AttachsEntity();
                    attach.setFk(data.getAttachs().get(j).getFk());
                    attach.setFn(data.getAttachs().get(j).getFn());
                    attach.setFs(data.getAttachs().get(j).getFs());
                    attach.setFt(data.getAttachs().get(j).getFt());
                    attach.setId(String.valueOf(data.getAttachs().get(j).getId()));
                    attach.setUrl(data.getAttachs().get(j).getUrl());
                    attachsEntities.add(attach);
                }
                gviewimage.setAdapter(new AttachAdapter(activity, attachsEntities, R.layout.item_grid));

                // The listener captures this row's list, so the gallery opens the clicked item
                // among this record's attachments only.
                gviewimage.setOnItemClickListener((parent, view, position, id) -> {
                    AttachsEntity attachsEntity = (AttachsEntity) parent.getItemAtPosition(position);
                    AttachmentViewUtils.openImageGallery(activity, attachsEntities, attachsEntity);
                });
            } else {
                gviewimage.setVisibility(View.GONE);
            }


            RatingBar mRatingBar = (RatingBar) holder.findView(R.id.rating_bar);

            holder.setText2(R.id.tv_content, remark);
            holder.setText2(R.id.tv_date, createdt);
            holder.setText2(R.id.tv_target_depart, "@" + dept);
            holder.setText2(R.id.tv_score, String.valueOf(score));
            // The star count is the negated score, so a record with score -3 shows 3 stars.
            mRatingBar.setStar(dismisscore);
        }
    }
}
