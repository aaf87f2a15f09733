/*
 * Shows a company's monthly score ranking for one year and month. `launch` packs the company id
 * and period into the Intent, `initViews` reads them into `companyId`, `year` and `month`, and
 * `loadMonthScore` posts them to the pm_task_gettaskmonthscorerank service and fills the list,
 * header and empty view from the reply. The shared `year` and `month` fields drive the request,
 * the nav title and the month picker. Picking a month rewrites them and reloads, and
 * pull-to-refresh reloads the current period. Rows whose optype is 1 open `TaskActivity` for that
 * row's department and the same period.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.task.TaskActivity;
import com.cyrato.newline.xibenstock.adapter.MonthScoreAdapter2;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.request.base.MonthScoreRequest;
import com.cyrato.newline.xibenstock.net.response.base.MonthScoreResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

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

public class MonthScoreActivity extends BaseActivity {

    @BindView(R.id.iv_avatar)
    ImageView ivAvatar;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.list)
    ListView list;
    /**
     * Backing list shared by reference with `listAdapter`, so it is refilled in place rather than
     * replaced.
     */
    private List<MonthScoreResponse.Resdata.DataBean> dataList;
    private MonthScoreAdapter2 listAdapter;

    private int companyId;
    /**
     * Period being shown. It is set from the Intent in `initViews`, overwritten by the month
     * picker, and read by every request, the nav title and item clicks.
     */
    private int year, month;

    /**
     * Builds the request from the current `companyId`, `year` and `month` with `dt` left null, so
     * the period comes only from `year` and `month`.
     */
    private void loadMonthScore() {
        MonthScoreRequest request = new MonthScoreRequest();
        request.getReqdata().setCompanyid(companyId);
        request.getReqdata().setDt(null);
        request.getReqdata().setYear(year);
        request.getReqdata().setMonth(month);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_gettaskmonthscorerank", this, new Gson().toJson(request), new ApiCallbackAdapter() {

            @Override
            public void onSuccess(String result) {
                final MonthScoreResponse response = EsbClient.parseResponse(result, MonthScoreResponse.class);
                // The refresh is ended before branching, so the spinner stops whether or not rows
                // came back.
                mRefreshLayout.finishRefresh();
                // An empty data list swaps in the empty view; the header and list stay hidden
                // until a later load returns rows.
                if (response.getResdata().getData().size() < 1) {
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    mHeaderLayout.setVisibility(View.GONE);
                    list.setVisibility(View.GONE);
                } else {
                    mHeaderLayout.setVisibility(View.VISIBLE);
                    list.setVisibility(View.VISIBLE);
                    mEmptyLayout.setVisibility(View.GONE);
                    // Clearing and refilling the same list object keeps the adapter pointed at
                    // current data before `notifyDataSetChanged` redraws it.
                    dataList.clear();
                    dataList.addAll(response.getResdata().getData());
                    listAdapter.notifyDataSetChanged();
                    // The header shows the champion's logo and the server-supplied title, so this
                    // branch needs `getChampion` to be non-null whenever rows exist.
                    ImageLoader.loadAvatar(activity, response.getResdata().getChampion().getLogo(), ivAvatar);
                    tvTime.setText(response.getResdata().getTitle());
                }
            }

            @Override
            public void onProgress(int progress) {
                // A progress callback also ends the pull-to-refresh animation.
                mRefreshLayout.finishRefresh();
            }
        });
    }

    /**
     * Starts the screen for company `id`. When `dateStr` is non-null it wins: it is parsed by
     * `parseGmt8Date` with pattern yyyy-MM-dd HH:mm:ss, and its year and month replace the passed
     * ones. Otherwise `year` and `month` are used as given.
     */
    public static void launch(Context context, String dateStr, Integer year, Integer month, int id) {
        Intent intent = new Intent(context, MonthScoreActivity.class);
        if (dateStr != null) {
            Date date = AttachmentViewUtils.parseGmt8Date(dateStr, "yyyy-MM-dd HH:mm:ss");
            year = DateUtils.getYear(date);
            month = DateUtils.getMonth(date);
        }
        intent.putExtra("id", id);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setNavTitle("月度评分");
        showNavLeft();
        setupRefresh();
        // Must run after `bindViews`, since it uses the bound list view. The adapter gets the same
        // `dataList` that `loadMonthScore` refills.
        dataList = new ArrayList<>();
        listAdapter = new MonthScoreAdapter2(this, dataList, R.layout.item_month_score);
        list.setAdapter(listAdapter);

        // Extras default to 0 when absent. These reads come before `initRightNav` because the
        // picker set-up reads `year` and `month`.
        companyId = getIntent().getIntExtra("id", 0);
        year = getIntent().getIntExtra("year", 0);
        month = getIntent().getIntExtra("month", 0);
        updateTitle();

        initRightNav();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only rows with optype 1 lead to tasks; taps on other rows do nothing.
                if (dataList.get(position).getOptype() == 1) {
                    TaskActivity.start(MonthScoreActivity.this, dataList.get(position).getDeptid(), year, month);

                }

            }
        });
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_month_score);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // First load, for the period read in `initViews`.
        loadMonthScore();
    }

    @BindView(R.id.rl_header)
    RelativeLayout mHeaderLayout;

    @BindView(R.id.ll_empty)
    LinearLayout mEmptyLayout;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    @BindView(R.id.nav_right_tv)
    TextView navRightTv;

    @BindView(R.id.nav_right)
    LinearLayout navRight;

    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;

    private TimePickerView timePicker;

    /**
     * 下拉刷新
     */
    private void setupRefresh() {
        // Load-more is turned off, so only a pull-down triggers `loadMonthScore`.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new com.scwang.smartrefresh.layout.header.ClassicsHeader(this));
        mRefreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadMonthScore();
            }
        });
    }

    void initRightNav(){
        // Builds the picker now so `timePicker` is non-null before `navRight` can be tapped; it is
        // not shown here.
        showMonthPicker();
        navRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePicker.show();
            }
        });
        navRightIv.setImageResource(R.drawable.icon_calendar_small);
        updateTitle();
    }

    private void updateTitle() {
        // Formats as year年month月 with no zero padding, for example month 3 shows as 3月.
        navRightTv.setText(year + "年" + month + "月");
    }


    private void showMonthPicker() {
        // Choosing a date stores its year and month, updates the nav title and reloads the ranking
        // for that period.
        TimePickerBuilder builder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View view) {
                Date importance = date;
                year = DateUtils.getYear(importance);
                month = DateUtils.getMonth(importance);
                updateTitle();
                loadMonthScore();
            }


        });

        builder.setTimeSelectChangeListener(new OnTimeSelectChangeListener() {
            @Override
            public void onTimeSelectChanged(Date date) {
            }
        });

        // Only the year and month wheels are shown; the day and time columns are hidden.
        builder.setType(new boolean[]{true, true, false, false, false, false});
        builder.isDialog(true);
        builder.addOnCancelClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }

        });

        builder.setItemVisibleCount(5);
        builder.setLineSpacingMultiplier(2f);

        builder.isAlphaGradient(true);


        Dialog mDialog;

        // `getDialog` is null-checked below, so the layout and window tweaks apply only when the
        // built picker has a dialog.
        timePicker = builder.build();
        mDialog = timePicker.getDialog();
        if (mDialog != null) {

            // Stretches the picker container to full width and pins it to the bottom of the
            // dialog.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);

            params.leftMargin = 0;
            params.rightMargin = 0;
            timePicker.getDialogContainerLayout().setLayoutParams(params);

            // Slide animation, bottom gravity and a 0.3 dim make the dialog open as a bottom sheet
            // over a lightly darkened screen.
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
                dialogWindow.setDimAmount(0.3f);
            }
        }

        // `Calendar` months count from zero, so the start date uses `month - 1`, taking `month` as
        // one-based, as the title shows it. For example, month 7 gives `set(year, 6, 1)`. For
        // month 1 the call becomes `set(year - 1, 12, 1)`, and a lenient `Calendar` from
        // `getInstance` rolls month 12 over to month 0 of `year`, so the picker still opens on
        // January of `year`.
        Calendar calendar = Calendar.getInstance();
        int ty = year, tm = month;
        if (month == 1) {
            ty = year - 1;
            tm = 12;
        } else {

            tm = month - 1;
        }
        // The day is the first of the month, so every month is valid for it.
        calendar.set(ty, tm, 1);

        timePicker.setDate(calendar);
    }
}
