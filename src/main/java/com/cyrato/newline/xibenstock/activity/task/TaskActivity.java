/*
 * Shows one department's month view: a header with logo, name, executor and score, and four tabbed
 * fragments for duties, rules, suggestions and journal entries. bindViews reads the department,
 * year and month from the intent, falling back to the current date. initViews builds the
 * fragments, and initData loads the department detail, whose response sets the tab titles and only
 * then attaches the pager adapter. Tapping the month text opens EvaluateCollectActivity. A
 * RESULT_OK reply carrying a year and month reloads the header and sends the month to every
 * fragment, and the visible fragment also reloads.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.EvaluateCollectActivity;
import com.cyrato.newline.xibenstock.adapter.TabPagerAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.fragment.TaskDutyFragment;
import com.cyrato.newline.xibenstock.fragment.TaskJournalFragment;
import com.cyrato.newline.xibenstock.fragment.TaskRulesFragment;
import com.cyrato.newline.xibenstock.fragment.TaskSuggestFragment;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentDetailRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentDetailResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 任务
 */
public class TaskActivity extends BaseActivity {

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.ll_tab_action)
    LinearLayout llTabAction;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_title_score)
    TextView tvTitleScore;
    @BindView(R.id.tv_content)
    TextView tvContent;
    /**
     * Bound to tv_history, this shows the selected month and opens EvaluateCollectActivity when
     * tapped.
     */
    @BindView(R.id.tv_history)
    TextView tvTime;

    private TabPagerAdapter pagerAdapter;

    TaskDutyFragment dutyFragment;
    TaskRulesFragment rulesFragment;
    TaskSuggestFragment suggestFragment;
    TaskJournalFragment journalFragment;
    /**
     * Index of the selected tab, 0 to 3 in fragments order; refreshFragments uses it to choose
     * which fragment reloads.
     */
    int currentPage;
    private int deptId;
    private String deptName;
    private int year;
    private int month;

    /**
     * One title per tab, in the same order as fragments; filled in bindDepartment.
     */
    private List<String> tabTitles = new ArrayList<>(4);
    private List<Fragment> fragments = new ArrayList<>();

    public TaskActivity() {
        // list created and never kept
        new ArrayList<>();
    }

    public static void start(Context context, Integer deptId, Integer year, Integer month) {
        Intent intent = new Intent(context, TaskActivity.class);
        intent.putExtra("deptId", deptId);
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_task);
        ButterKnife.bind(this);
        setNavTitle("任务");
        showNavLeft();
        Intent intent = getIntent();
        deptId = intent.getIntExtra("deptId", -1);
        // A zero year or month replaces both with the current date, so a caller that passes only a
        // year still gets the current year and month.
        year = intent.getIntExtra("year", 0);
        month = intent.getIntExtra("month", 0);
        if (year == 0 || month == 0) {
            Date date = new Date(System.currentTimeMillis());
            year = DateUtils.getYear(date);
            month = DateUtils.getMonth(date);
        }

        // The label shows only the month number followed by 月.
        tvTime.setText(month + "月");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply carrying data counts as a month change, whatever its request code.
        // Missing extras read as -1, which loadDepartmentDetail then leaves out of the request.
        if (resultCode == RESULT_OK && data != null) {
            year = data.getIntExtra("year", -1);
            month = data.getIntExtra("month", -1);
            tvTime.setText(month + "月");
            loadDepartmentDetail(year, month);
            refreshFragments();
        }
    }

    @Override
    public void initViews() {
        // Only the journal fragment gets the department when it is created; the others receive it
        // through the setters below.
        dutyFragment = new TaskDutyFragment();
        rulesFragment = new TaskRulesFragment();
        suggestFragment = new TaskSuggestFragment();
        journalFragment = TaskJournalFragment.newInstance(deptId);

        dutyFragment.setDeptAndDate(deptId, year, month);
        rulesFragment.setQueryParams(deptId, year, month);
        suggestFragment.setQueryParams(deptId, year, month);
        journalFragment.setYearMonth(year, month);

        fragments.add(dutyFragment);
        fragments.add(rulesFragment);
        fragments.add(suggestFragment);
        fragments.add(journalFragment);

        // Selecting a tab records its index and refreshes, so a month chosen while another tab was
        // shown reaches the newly shown fragment.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                refreshFragments();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initData() {
        tvTime.setOnClickListener(view -> {
            // 207 is the request code sent with this start; deptName stays null until the detail
            // request has succeeded once.
            EvaluateCollectActivity.start(activity, 207, deptId, deptName);
        });
        loadDepartmentDetail(year, month);
    }

    /**
     * All four fragments get the new parameters, but only the one at currentPage is told to reload
     * now.
     */
    private void refreshFragments() {
        dutyFragment.setDeptAndDate(deptId, year, month);
        rulesFragment.setQueryParams(deptId, year, month);
        suggestFragment.setQueryParams(deptId, year, month);
        journalFragment.setYearMonth(year, month);
        switch (currentPage) {
            case 0:
                dutyFragment.changeDate(year, month);
                break;
            case 1:
                rulesFragment.refreshMonth(year, month);
                break;
            case 2:
                suggestFragment.refreshMonth(year, month);
                break;
            case 3:
                journalFragment.changeMonth(year, month);
                break;
        }
    }

    private void loadDepartmentDetail(int year, int month) {
        GetDepartmentDetailRequest request = new GetDepartmentDetailRequest();
        request.getReqdata().setDeptid(deptId);
        // A year or month that is not positive is left out of the request; for example, the -1
        // defaults from onActivityResult.
        if (year > 0) {
            request.getReqdata().setYear(year);
        }
        if (month > 0) {
            request.getReqdata().setMonth(month);
        }
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentdetail", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String content) {
                GetDepartmentDetailResponse response = EsbClient.parseResponse(content, GetDepartmentDetailResponse.class);
                bindDepartment(response);
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    private void bindDepartment(GetDepartmentDetailResponse response) {
        // deptName is kept so the month-text tap can pass it on.
        deptName = response.getResdata().getDeptname();
        ImageLoader.loadUrlCircle(activity, response.getResdata().getMgrlogo(), ivLogo, R.drawable.pic_touxiang);
        tvTitle.setText(response.getResdata().getDeptname());
        tvContent.setText("执行人：" + response.getResdata().getMgrdispname());
        String deptscore = response.getResdata().getDeptscore();
        // An empty department score leaves the header score text as it was.
        if (!TextUtils.isEmpty(deptscore)) {
            tvTitleScore.setText(deptscore);
        }


        // Four placeholder titles are appended so the set calls below can write indexes 0 to 3.
        for (int i = 0; i < 4; i++) {
            tabTitles.add("");
        }
        // Task score text such as 12.0 ends in .0, goes through BigDecimal and shows as 职责(12);
        // text such as 12.5 shows as is. Empty text, or text that parses to zero, gives the plain
        // title.
        if (!TextUtils.isEmpty(response.getResdata().getTaskscore()) && Float.parseFloat(response.getResdata().getTaskscore()) != 0) {
            if (response.getResdata().getTaskscore().endsWith(".0")) {
                BigDecimal taskscore = new BigDecimal(response.getResdata().getTaskscore());
                int value = taskscore.intValue();
                tabTitles.set(0, "职责(" + value + ")");
            } else {
                tabTitles.set(0, "职责(" + response.getResdata().getTaskscore() + ")");
            }

        } else {
            tabTitles.set(0, "职责");
        }
        // Only the integer part of the rule score is compared and shown, so a score whose integer
        // part is 0 gives the plain title.
        if (response.getResdata().getRulescore().intValue() != 0) {
            tabTitles.set(1, "制度(" + response.getResdata().getRulescore().intValue() + ")");
        } else {
            tabTitles.set(1, "制度");
        }
        // The plus sign is written before the integer part of the advice score whenever that part
        // is non-zero.
        if (response.getResdata().getAdvisescore().intValue() != 0) {
            tabTitles.set(2, "建议(+" + response.getResdata().getAdvisescore().intValue() + ")");
        } else {
            tabTitles.set(2, "建议");
        }
        // A whole log score loses its decimals: 5.00 equals BigDecimal.valueOf(5), so it becomes
        // 5. Positive values then get a plus sign, so 5.00 ends as 日志(+5). A value of -1.5 differs
        // from its integer part -1, keeps its text and shows as 日志(-1.5).
        if (response.getResdata().getLogscore().compareTo(BigDecimal.ZERO) != 0) {
            String logscore = response.getResdata().getLogscore().toString();
            if (response.getResdata().getLogscore().compareTo(BigDecimal.valueOf(response.getResdata().getLogscore().intValue())) == 0) {
                logscore = response.getResdata().getLogscore().intValue() + "";
            }
            tabTitles.set(3, "日志(" + logscore + ")");
            if (response.getResdata().getLogscore().compareTo(BigDecimal.ZERO) > 0) {
                tabTitles.set(3, "日志(+" + logscore + ")");
            }
        } else {
            tabTitles.set(3, "日志");
        }

        // The adapter is created only here, after the titles exist, so the pager has no adapter
        // until the first detail request succeeds. Each later success builds a new adapter and
        // sets up the tabs again.
        pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);
        CommonUtils.setTabIndicatorPadding(tabLayout, 5, 5);
    }
}
