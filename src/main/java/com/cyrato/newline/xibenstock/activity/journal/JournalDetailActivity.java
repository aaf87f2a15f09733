/*
 * Shows one user's daily work log for a date picked on a calendar, lets the user edit it, and
 * takes four five-level ratings, a remark, and a save or submit action. Startup reads the intent
 * extras, builds the calendar listeners, the list header and footer and both adapters, then loads
 * the company's content labels. The selected day's log is fetched only after those labels arrive.
 * logNodes is one list shared by both adapters, by edits that come back from the edit screen as
 * SaveWorkEvent on the event bus, and by the submit request. The score fields and the
 * allDay/holiday flags are changed by clicks, responses and events, and they decide the average
 * bar, which views show, and whether submit is enabled.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.google.gson.Gson;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.ContentLabelIdsBean;
import com.cyrato.newline.xibenstock.event.SaveWorkEvent;
import com.cyrato.newline.xibenstock.net.request.journal.GetJournalDetailRequest;
import com.cyrato.newline.xibenstock.net.request.journal.GetPersonalMonthScoreRequest;
import com.cyrato.newline.xibenstock.net.request.journal.GetWorkHolidayDetailRequest;
import com.cyrato.newline.xibenstock.net.request.journal.GetWorkLablesRequest;
import com.cyrato.newline.xibenstock.net.request.journal.SaveJournalWorkLogRequest;
import com.cyrato.newline.xibenstock.net.response.journal.GetJournalDetailResponse;
import com.cyrato.newline.xibenstock.net.response.journal.GetPersonalMonthScoreResponse;
import com.cyrato.newline.xibenstock.net.response.journal.GetWorkLablesResponse;
import com.cyrato.newline.xibenstock.net.response.journal.JournalDetailParamBean;
import com.cyrato.newline.xibenstock.net.response.journal.WorkLogNode;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.KeyboardAdjuster;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SeekbarUtil;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;
import com.cyrato.newline.xibenstock.widgets.calendar.SimpleMonthView;
import com.cyrato.newline.xibenstock.widgets.calendar.SimpleWeekView;
import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.log.DebugLog;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 工作日志详情页
 */
public class JournalDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fields annotated with BindView stay null until ButterKnife.bind runs in setupViews. Any code
     * that reads them must run after bindViews has set the content view.
     */
    @BindView(R.id.scrollView)
    ScrollView mScrollView;
    @BindView(R.id.calendar_layout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.calendar_date_layout)
    LinearLayout mCalendarDateLayout;
    @BindView(R.id.calendar_btn_layout)
    LinearLayout mBtnLayout;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    @BindView(R.id.tv_menu)
    TextView mTvCalendarMonth;
    @BindView(R.id.lv_working_log)
    NoScrollListView mWorkingListView;
    @BindView(R.id.lv_finished_log)
    NoScrollListView mFinishedListView;
    @BindView(R.id.iv_down_arrow)
    ImageView mIvArrowDown;
    @BindView(R.id.iv_left_arrow)
    ImageView mIvLeftArrow;
    @BindView(R.id.iv_right_arrow)
    ImageView mIvRightArrow;
    @BindView(R.id.tv_today_date)
    TextView mTvTodayDate;
    @BindView(R.id.tv_today_week)
    TextView mTvTodayWeek;
    @BindView(R.id.tv_log_empty)
    TextView mTvLogEmpty;
    @BindView(R.id.ll_root_activity)
    RelativeLayout rootActivity;

    /**
     * These two views belong to the score header of the finished list, which initCalendar
     * inflates. They are not in the activity layout.
     */
    TextView remarkView;
    TextView scoreCircleView;

    /**
     * A userId below 1 makes initViews close the page before anything is built.
     */
    private int userId;
    private int deptId;
    private String userName;
    /**
     * Both adapters are created in initCalendar. Code that uses them, such as the root tap
     * listener, relies on initViews having run first.
     */
    private WorkingLogAdapter workingLogAdapter;
    private FinishedLogAdapter finishedLogAdapter;
    /**
     * Work log entries for the selected day, in the order they are shown and submitted. The same
     * instance is given to both adapters, so it is always cleared and refilled in place, never
     * replaced.
     */
    private List<WorkLogNode> logNodes = new ArrayList<>();
    /**
     * Labels that buildEmptyResponse copies onto every placeholder entry. filterContentLabels
     * fills this list before the first detail load starts.
     */
    private List<GetWorkLablesResponse.ResdataBean> contentLabels = new ArrayList<>();

    /**
     * The rating chosen for each of the four items. A value picked through the tags is one of -5,
     * 0, 1, 3 or 5. Because 0 is both the start value and a real choice, submitJournal uses the
     * matching set flag to tell the two apart.
     */
    private float scoreOne = 0;
    private float scoreTwo = 0;
    private float scoreThree = 0;
    private float scoreFour = 0;
    /**
     * True once the matching row has a chosen tag or a score restored from the server. resetScores
     * clears all four.
     */
    private boolean scoreOneSet;
    private boolean scoreTwoSet;
    private boolean scoreThreeSet;
    private boolean scoreFourSet;
    /**
     * The selected day as plain calendar numbers. They feed buildEmptyResponse,
     * DateUtils.combineDateTime, the edit-screen parameters and the submit-button date check.
     */
    private int year;
    private int month;
    private int day;
    /**
     * allDay is true when the day's log is one whole-day entry, and holiday is true when that day
     * is a holiday. Both come from the detail response or a SaveWorkEvent. Together they hide the
     * rating area and skip the rating checks.
     */
    private boolean allDay;
    private boolean holiday;
    /**
     * 选择的日期字符串
     */
    private String selectedDate;
    /**
     * An optional date from the intent. When it is non-empty it replaces today as the first date
     * loaded.
     */
    private String viewDate;
    /**
     * Set to 1 while the calendar shows its month view and 2 for the week view, in onViewChange.
     * It is also sent as the type of the month-score and holiday requests.
     */
    int calendarViewType = 2;
    /**
     * Description rows under the rating rows, found in the working list footer. showTagTip shows
     * at most one of them at a time, and dispatchTouchEvent hides them again.
     */
    TextView tagOneTips;
    TextView tagTwoTips;
    TextView tagThreeTips;
    TextView tagFourTips;
    /**
     * The five tags of each rating row, left to right. onClick gives them the scores -5, 0, 1, 3
     * and 5.
     */
    TextView rateOneOne;
    TextView rateOneTwo;
    TextView rateOneThree;
    TextView rateOneFour;
    TextView rateOneFive;
    TextView rateTwoOne;
    TextView rateTwoTwo;
    TextView rateTwoThree;
    TextView rateTwoFour;
    TextView rateTwoFive;
    TextView rateThreeOne;
    TextView rateThreeTwo;
    TextView rateThreeThree;
    TextView rateThreeFour;
    TextView rateThreeFive;
    TextView rateFourOne;
    TextView rateFourTwo;
    TextView rateFourThree;
    TextView rateFourFour;
    TextView rateFourFive;
    /**
     * Score words in the finished list's header, one per rating item. showFinishedView fills them.
     */
    TextView stressScoreView;
    TextView energyScoreView;
    TextView learningScoreView;
    TextView teamScoreView;
    /**
     * The five level labels beside the average seek bar. SeekbarUtil highlights them from the
     * level value.
     */
    TextView levelOneView;
    TextView levelTwoView;
    TextView levelThreeView;
    TextView levelFourView;
    TextView levelFiveView;
    /**
     * The remark field in the working list footer. It is filled from the detail response and read
     * when saving.
     */
    EditText remarkEdit;
    AppCompatSeekBar scoreSeekBar;
    /**
     * The add-entry row in the footer. The add text is hidden on all-day holiday days, and the
     * other three views are hidden on any all-day day.
     */
    View addLineView;
    View addIndicationView;
    TextView addWorkLogView;
    View stubView;
    LinearLayout twoTagsLayout;
    LinearLayout scoreLabelLayout;
    /**
     * The tag last highlighted in each row. It is kept so resetScores can grey that tag out
     * without knowing the score. selectedRateView belongs to the fourth row.
     */
    private TextView selectedRateOneView;
    private TextView selectedRateTwoView;
    private TextView selectedRateThreeView;
    private TextView selectedRateView;
    /**
     * The header of the finished list that carries the rating words, remark and average circle.
     * showFinishedView attaches it or detaches it.
     */
    private View scoreHeaderView;
    /**
     * When true the page only displays logs. Buttons stay hidden, edit-only paths are skipped, and
     * every day selection loads from the server.
     */
    private boolean onlyView;

    /**
     * Starts the page for one user and date. The user id is also put into a Bundle under the key
     * userId, which is the key initViews reads. The year, month and day extras are read only when
     * onlyView is true, to scroll the calendar.
     */
    public static void start(Activity context, int deptId, int userId, String userName, String viewDate,
                             int year, int month, int day, boolean onlyView) {
        Intent starter = new Intent(context, JournalDetailActivity.class);
        starter.putExtra("deptId", deptId);
        starter.putExtra("userId,", userId);
        starter.putExtra("userName", userName);
        starter.putExtra("viewDate", viewDate);
        starter.putExtra("year", year);
        starter.putExtra("month", month);
        starter.putExtra("day", day);
        starter.putExtra("onlyView", onlyView);
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Same launch as start but without a date. selectedDate falls back to today. With onlyView
     * true, initViews reads -1 for year, month and day because those extras are absent.
     */
    public static void startOnlyView(Activity context, int deptId, int userId, String userName, boolean onlyView) {
        Intent starter = new Intent(context, JournalDetailActivity.class);
        starter.putExtra("deptId", deptId);
        starter.putExtra("userId,", userId);
        starter.putExtra("userName", userName);
        starter.putExtra("onlyView", onlyView);
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        starter.putExtras(bundle);
        context.startActivity(starter);
    }

    /**
     * Writes the day header and the month number beside the calendar. A negative week means no
     * weekday is known, so the weekday of the current date is shown. Otherwise
     * DateUtils.getWeekdayName maps the calendar's week value.
     */
    private void setTodayText(int yr, int mn, int day, int week) {
        mTvTodayDate.setText(yr + "年" + mn + "月" + day + "日");
        if (week < 0) {
            mTvTodayWeek.setText(DateUtils.getWeekdayOf(new Date()));
        } else {
            mTvTodayWeek.setText(DateUtils.getWeekdayName(week));
        }
        mTvCalendarMonth.setText(mn + "");
    }

    /**
     * Reads the launch extras, fixes the first date, then builds the calendar and lists. year,
     * month and day must be set before initCalendar, because it shows them and placeholders use
     * them. EventBus registration comes last, so SaveWorkEvent can reach onMessageEvent only on a
     * page that was fully built.
     */
    @Override
    public void initViews() {
        Intent intent = getIntent();
        // This value comes from the Bundle entry added by start and startOnlyView.
        userId = getIntent().getIntExtra("userId", 0);
        deptId = getIntent().getIntExtra("deptId", 0);
        userName = intent.getStringExtra("userName");
        onlyView = intent.getBooleanExtra("onlyView", false);
        viewDate = intent.getStringExtra("viewDate");
        // Without a positive user id the page closes here, before the calendar, adapters or event
        // registration exist.
        if (userId < 1) {
            finish();
            return;
        }
        // selectedDate is fixed here for both modes. In view-only mode, year, month and day are
        // then read from separate extras, so the two can describe different days if the caller
        // passes different values.
        if (!TextUtils.isEmpty(viewDate)) {
            selectedDate = viewDate;
        } else {
            selectedDate = DateUtils.getToday();
        }
        if (onlyView) {
            year = intent.getIntExtra("year", -1);
            month = intent.getIntExtra("month", -1);
            day = intent.getIntExtra("day", -1);
            // Scrolls to the requested day. selectedDate was already set above.
            mCalendarView.scrollToCalendar(year, month, day);
        } else {
            // In edit mode the page always starts on the current date for year, month and day,
            // whatever viewDate was.
            Date today = new Date(System.currentTimeMillis());
            year = DateUtils.getYear(today);
            month = DateUtils.getMonth(today);
            day = DateUtils.getDayOfMonth(today);
        }
        initCalendar();
        EventBus.getDefault().register(this);
    }

    @Override
    public void bindViews() {
        // Sets the layout before setupViews binds fields, so every BindView field exists when
        // initViews runs.
        setContentView(R.layout.activity_journal_detail);
        setupViews();
    }

    /**
     * Only the labels are requested here. Their callback starts the day's log request, so
     * placeholder entries can carry the labels.
     */
    @Override
    public void initData() {
        loadWorkLabels(userId);
    }

    /**
     * Binds the annotated fields, shows the back button and attaches keyboard handling.
     */
    private void setupViews() {
        ButterKnife.bind(this);
        showNavLeft();
        KeyboardAdjuster.attach(this);
        // A tap on empty page area closes any open media panel in the working list.
        rootActivity.setOnClickListener(view -> workingLogAdapter.hideAllMedia());
    }

    /**
     * Each touch hides every visible rating description before the event is passed on. The click
     * on a rating tag is handled after this hide, so a description it opens stays on screen until
     * the next touch. The tip views must already exist, which initCalendar ensures.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (tagOneTips.getVisibility() == View.VISIBLE) {
            tagOneTips.setVisibility(View.GONE);
        }
        if (tagTwoTips.getVisibility() == View.VISIBLE) {
            tagTwoTips.setVisibility(View.GONE);
        }
        if (tagThreeTips.getVisibility() == View.VISIBLE) {
            tagThreeTips.setVisibility(View.GONE);
        }
        if (tagFourTips.getVisibility() == View.VISIBLE) {
            tagFourTips.setVisibility(View.GONE);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Routes the save and submit buttons, the calendar arrows and the twenty rating tags. Save
     * passes type 1 to submitJournal and submit passes type 2. Each tag case shows its
     * description, stores its score, marks the row as set, recomputes the average and highlights
     * only the tapped tag in red.
     */
    @Override
    public void onClick(View v) {
        final int id = v.getId();
        switch (id) {
            case R.id.tv_save:
                submitJournal(1);
                break;
            case R.id.tv_submit:
                submitJournal(2);
                break;
            case R.id.iv_down_arrow:
                // The down arrow is visible only in week view. Expanding the calendar layout
                // switches it toward the month view.
                mCalendarLayout.expand();
                break;
            case R.id.iv_left_arrow:
                mCalendarView.scrollToPre();
                break;
            case R.id.iv_right_arrow:
                mCalendarView.scrollToNext();
                break;
            // Row one passes level 1 to showTagTip, so its description appears in the second tip
            // view. Row two below passes level 0.
            case R.id.tv_one_one:
                showTagTip(getTipText(R.id.tv_one_one), 1);
                scoreOneSet = true;
                scoreOne = -5;
                // Example: with the other three rows still at 0, choosing -5 here gives an average
                // of -5/4 = -1.25 for the bar.
                refreshAvgScore();
                selectedRateOneView = rateOneOne;
                rateOneOne.setBackgroundResource(R.drawable.lable_red_bg);
                rateOneOne.setTextColor(getResources().getColor(R.color.red_submit));
                rateOneTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateOneThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneThree.setTextColor(getResources().getColor(R.color.content_color));
                rateOneFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneFour.setTextColor(getResources().getColor(R.color.content_color));
                rateOneFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_one_two:
                showTagTip(getTipText(R.id.tv_one_two), 1);
                scoreOneSet = true;
                scoreOne = 0;
                refreshAvgScore();
                selectedRateOneView = rateOneTwo;
                rateOneOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneOne.setTextColor(getResources().getColor(R.color.content_color));
                rateOneTwo.setBackgroundResource(R.drawable.lable_red_bg);
                rateOneTwo.setTextColor(getResources().getColor(R.color.red_submit));
                rateOneThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneThree.setTextColor(getResources().getColor(R.color.content_color));
                rateOneFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneFour.setTextColor(getResources().getColor(R.color.content_color));
                rateOneFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_one_three:
                showTagTip(getTipText(R.id.tv_one_three), 1);
                scoreOneSet = true;
                // Example: choosing 1 here with rows two to four at 5, 3 and 0 gives an average of
                // 9/4 = 2.25.
                scoreOne = 1;
                refreshAvgScore();
                selectedRateOneView = rateOneThree;
                rateOneOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneOne.setTextColor(getResources().getColor(R.color.content_color));
                rateOneTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateOneThree.setBackgroundResource(R.drawable.lable_red_bg);
                rateOneThree.setTextColor(getResources().getColor(R.color.red_submit));
                rateOneFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneFour.setTextColor(getResources().getColor(R.color.content_color));
                rateOneFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_one_four:
                showTagTip(getTipText(R.id.tv_one_four), 1);
                scoreOneSet = true;
                scoreOne = 3;
                refreshAvgScore();
                selectedRateOneView = rateOneFour;
                rateOneOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneOne.setTextColor(getResources().getColor(R.color.content_color));
                rateOneTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateOneThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneThree.setTextColor(getResources().getColor(R.color.content_color));
                rateOneFour.setBackgroundResource(R.drawable.lable_red_bg);
                rateOneFour.setTextColor(getResources().getColor(R.color.red_submit));
                rateOneFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_one_five:
                showTagTip(getTipText(R.id.tv_one_five), 1);
                scoreOneSet = true;
                scoreOne = 5;
                refreshAvgScore();
                selectedRateOneView = rateOneFive;
                rateOneOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneOne.setTextColor(getResources().getColor(R.color.content_color));
                rateOneTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateOneThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneThree.setTextColor(getResources().getColor(R.color.content_color));
                rateOneFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateOneFour.setTextColor(getResources().getColor(R.color.content_color));
                rateOneFive.setBackgroundResource(R.drawable.lable_red_bg);
                rateOneFive.setTextColor(getResources().getColor(R.color.red_submit));
                break;
            // Row two uses level 0, so its description appears in the first tip view.
            case R.id.tv_two_one:
                showTagTip(getTipText(R.id.tv_two_one), 0);
                scoreTwoSet = true;
                scoreTwo = -5;
                refreshAvgScore();
                selectedRateTwoView = rateTwoOne;
                rateTwoOne.setBackgroundResource(R.drawable.lable_red_bg);
                rateTwoOne.setTextColor(getResources().getColor(R.color.red_submit));
                rateTwoTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoThree.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoFour.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_two_two:
                showTagTip(getTipText(R.id.tv_two_two), 0);
                scoreTwoSet = true;
                scoreTwo = 0;
                refreshAvgScore();
                selectedRateTwoView = rateTwoTwo;
                rateTwoOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoOne.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoTwo.setBackgroundResource(R.drawable.lable_red_bg);
                rateTwoTwo.setTextColor(getResources().getColor(R.color.red_submit));
                rateTwoThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoThree.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoFour.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_two_three:
                showTagTip(getTipText(R.id.tv_two_three), 0);
                scoreTwoSet = true;
                scoreTwo = 1;
                refreshAvgScore();
                selectedRateTwoView = rateTwoThree;
                rateTwoOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoOne.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoThree.setBackgroundResource(R.drawable.lable_red_bg);
                rateTwoThree.setTextColor(getResources().getColor(R.color.red_submit));
                rateTwoFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoFour.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_two_four:
                showTagTip(getTipText(R.id.tv_two_four), 0);
                scoreTwoSet = true;
                scoreTwo = 3;
                refreshAvgScore();
                selectedRateTwoView = rateTwoFour;
                rateTwoOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoOne.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoThree.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoFour.setBackgroundResource(R.drawable.lable_red_bg);
                rateTwoFour.setTextColor(getResources().getColor(R.color.red_submit));
                rateTwoFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_two_five:
                showTagTip(getTipText(R.id.tv_two_five), 0);
                scoreTwoSet = true;
                scoreTwo = 5;
                refreshAvgScore();
                selectedRateTwoView = rateTwoFive;
                rateTwoOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoOne.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoThree.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateTwoFour.setTextColor(getResources().getColor(R.color.content_color));
                rateTwoFive.setBackgroundResource(R.drawable.lable_red_bg);
                rateTwoFive.setTextColor(getResources().getColor(R.color.red_submit));
                break;
            // Row three uses level 2, the third tip view.
            case R.id.tv_three_one:
                showTagTip(getTipText(R.id.tv_three_one), 2);
                scoreThreeSet = true;
                scoreThree = -5;
                refreshAvgScore();
                selectedRateThreeView = rateThreeOne;
                rateThreeOne.setBackgroundResource(R.drawable.lable_red_bg);
                rateThreeOne.setTextColor(getResources().getColor(R.color.red_submit));
                rateThreeTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeThree.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeFour.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_three_two:
                showTagTip(getTipText(R.id.tv_three_two), 2);
                scoreThreeSet = true;
                scoreThree = 0;
                refreshAvgScore();
                selectedRateThreeView = rateThreeTwo;
                rateThreeOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeOne.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeTwo.setBackgroundResource(R.drawable.lable_red_bg);
                rateThreeTwo.setTextColor(getResources().getColor(R.color.red_submit));
                rateThreeThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeThree.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeFour.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_three_three:
                showTagTip(getTipText(R.id.tv_three_three), 2);
                scoreThreeSet = true;
                scoreThree = 1;
                refreshAvgScore();
                selectedRateThreeView = rateThreeThree;
                rateThreeOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeOne.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeThree.setBackgroundResource(R.drawable.lable_red_bg);
                rateThreeThree.setTextColor(getResources().getColor(R.color.red_submit));
                rateThreeFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeFour.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_three_four:
                showTagTip(getTipText(R.id.tv_three_four), 2);
                scoreThreeSet = true;
                scoreThree = 3;
                refreshAvgScore();
                selectedRateThreeView = rateThreeFour;
                rateThreeOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeOne.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeThree.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeFour.setBackgroundResource(R.drawable.lable_red_bg);
                rateThreeFour.setTextColor(getResources().getColor(R.color.red_submit));
                rateThreeFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_three_five:
                showTagTip(getTipText(R.id.tv_three_five), 2);
                scoreThreeSet = true;
                scoreThree = 5;
                refreshAvgScore();
                selectedRateThreeView = rateThreeFive;
                rateThreeOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeOne.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeThree.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateThreeFour.setTextColor(getResources().getColor(R.color.content_color));
                rateThreeFive.setBackgroundResource(R.drawable.lable_red_bg);
                rateThreeFive.setTextColor(getResources().getColor(R.color.red_submit));
                break;
            // Row four uses level 3. Its selected tag is kept in selectedRateView.
            case R.id.tv_four_one:
                showTagTip(getTipText(R.id.tv_four_one), 3);
                scoreFourSet = true;
                scoreFour = -5;
                refreshAvgScore();
                selectedRateView = rateFourOne;
                rateFourOne.setBackgroundResource(R.drawable.lable_red_bg);
                rateFourOne.setTextColor(getResources().getColor(R.color.red_submit));
                rateFourTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateFourThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourThree.setTextColor(getResources().getColor(R.color.content_color));
                rateFourFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourFour.setTextColor(getResources().getColor(R.color.content_color));
                rateFourFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_four_two:
                showTagTip(getTipText(R.id.tv_four_two), 3);
                scoreFourSet = true;
                scoreFour = 0;
                refreshAvgScore();
                selectedRateView = rateFourTwo;
                rateFourOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourOne.setTextColor(getResources().getColor(R.color.content_color));
                rateFourTwo.setBackgroundResource(R.drawable.lable_red_bg);
                rateFourTwo.setTextColor(getResources().getColor(R.color.red_submit));
                rateFourThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourThree.setTextColor(getResources().getColor(R.color.content_color));
                rateFourFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourFour.setTextColor(getResources().getColor(R.color.content_color));
                rateFourFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_four_three:
                showTagTip(getTipText(R.id.tv_four_three), 3);
                scoreFourSet = true;
                scoreFour = 1;
                refreshAvgScore();
                selectedRateView = rateFourThree;
                rateFourOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourOne.setTextColor(getResources().getColor(R.color.content_color));
                rateFourTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateFourThree.setBackgroundResource(R.drawable.lable_red_bg);
                rateFourThree.setTextColor(getResources().getColor(R.color.red_submit));
                rateFourFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourFour.setTextColor(getResources().getColor(R.color.content_color));
                rateFourFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_four_four:
                showTagTip(getTipText(R.id.tv_four_four), 3);
                scoreFourSet = true;
                scoreFour = 3;
                refreshAvgScore();
                selectedRateView = rateFourFour;
                rateFourOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourOne.setTextColor(getResources().getColor(R.color.content_color));
                rateFourTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateFourThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourThree.setTextColor(getResources().getColor(R.color.content_color));
                rateFourFour.setBackgroundResource(R.drawable.lable_red_bg);
                rateFourFour.setTextColor(getResources().getColor(R.color.red_submit));
                rateFourFive.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourFive.setTextColor(getResources().getColor(R.color.content_color));
                break;
            case R.id.tv_four_five:
                showTagTip(getTipText(R.id.tv_four_five), 3);
                scoreFourSet = true;
                scoreFour = 5;
                refreshAvgScore();
                selectedRateView = rateFourFive;
                rateFourOne.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourOne.setTextColor(getResources().getColor(R.color.content_color));
                rateFourTwo.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourTwo.setTextColor(getResources().getColor(R.color.content_color));
                rateFourThree.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourThree.setTextColor(getResources().getColor(R.color.content_color));
                rateFourFour.setBackgroundResource(R.drawable.lable_gray_bg);
                rateFourFour.setTextColor(getResources().getColor(R.color.content_color));
                rateFourFive.setBackgroundResource(R.drawable.lable_red_bg);
                rateFourFive.setTextColor(getResources().getColor(R.color.red_submit));
                break;
            default:
                break;
        }
    }

    /**
     * 显示评分标签的描述
     *
     * @param tips  描述文字
     * @param level 显示描述的标签行 0~3
     */
    private void showTagTip(String tips, int level) {
        // The margins of twoTagsLayout are read and logged before the empty check, so
        // twoTagsLayout must already be assigned. An empty tip leaves every tip view unchanged.
        // Otherwise exactly the view for level is shown with the text and the other three are
        // hidden. A level outside 0 to 3 changes nothing.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) twoTagsLayout.getLayoutParams();
        Logger.logMessage("showTagDiscript:layoutParams->top margin:" + params.topMargin + ",bottom margin:" + params.bottomMargin);
        if (TextUtils.isEmpty(tips)) {
            return;
        }
        switch (level) {
            case 0:
                tagOneTips.setVisibility(View.VISIBLE);
                tagTwoTips.setVisibility(View.GONE);
                tagThreeTips.setVisibility(View.GONE);
                tagFourTips.setVisibility(View.GONE);
                tagOneTips.setText(tips);
                break;
            case 1:
                tagTwoTips.setVisibility(View.VISIBLE);
                tagOneTips.setVisibility(View.GONE);
                tagThreeTips.setVisibility(View.GONE);
                tagFourTips.setVisibility(View.GONE);
                tagTwoTips.setText(tips);
                break;
            case 2:
                tagOneTips.setVisibility(View.GONE);
                tagTwoTips.setVisibility(View.GONE);
                tagThreeTips.setVisibility(View.VISIBLE);
                tagFourTips.setVisibility(View.GONE);
                tagThreeTips.setText(tips);
                break;
            case 3:
                tagOneTips.setVisibility(View.GONE);
                tagTwoTips.setVisibility(View.GONE);
                tagThreeTips.setVisibility(View.GONE);
                tagFourTips.setVisibility(View.VISIBLE);
                tagFourTips.setText(tips);
                break;
        }
    }

    /**
     * Returns the fixed description for a rating tag id. Any other id returns an empty string,
     * which showTagTip then ignores.
     */
    private String getTipText(int resId) {
        String text="";
        switch (resId) {
            case R.id.tv_one_one:
                text="对自己的工作内容不清楚，无所事事。工作不主动，缺乏热情，上级不断督促也无法准时完成。";
                break;
            case R.id.tv_one_two:
                text="清楚自己的本职工作，并有完成工作的基本能力，但碰到较复杂的情况偶尔需要寻求上级支持。";
                break;
            case R.id.tv_one_three:
                text="能熟练、独立运用所掌握的各方面知识，准时完成一般复杂度的工作，做到今日事今日毕。";
                break;
            case R.id.tv_one_four:
                text="能够独立处理有一定难度的问题与困难，提出有效的解决方案，最终完成任务。";
                break;
            case R.id.tv_one_five:
                text="对所工作目标有清晰的认识，忘我工作，加班加点高效高质的完成任务。";
                break;
            case R.id.tv_two_one:
                text="对工作不主动不热情，工作态度萎靡，并且在团队中传播负面情绪。";
                break;
            case R.id.tv_two_two:
                text="对待工作认真负责，能主动跟进与落实、及时反馈。";
                break;
            case R.id.tv_two_three:
                text="对待工作阳光热情，能主动考虑问题，并提出解决办法，对边缘职责范围之事不扯皮。";
                break;
            case R.id.tv_two_four:
                text="对任何工作都有积极持久的工作热情，对份内份外之事都能积极主动去做，并带动他人一起去做。";
                break;
            case R.id.tv_two_five:
                text="对任何工作都有积极持久的工作热情，对份内份外之事都能积极主动去做，并影响他人。";
                break;
            case R.id.tv_three_one:
                text="拒绝学习新知识新技能。且自身的能力不足以完成上级布置的各项工作。";
                break;
            case R.id.tv_three_two:
                text="不会主动学习新知识新技能；对于上级布置的各项工作，教条死板的执行。";
                break;
            case R.id.tv_three_three:
                text="能有意识的学习一些新知识新技能，解决问题时愿意尝试新的方法；对于上级布置的各项工作，会以新的方法灵活变通的完成。";
                break;
            case R.id.tv_three_four:
                text="对新知识新技术保持关注，并能长期坚持学习业务知识，善于总结经验和听取建议，提出各种解决方案。";
                break;
            case R.id.tv_three_five:
                text="有强烈的学习意愿，对于新知识新技术保持高度的热情，善于运用各种新技术新方法，从而更加高效的完成任务。";
                break;
            case R.id.tv_four_one:
                text="对于团队在做的事情不理解，不作为，缺乏同理心，还冷嘲热讽，起到了不良影响。";
                break;
            case R.id.tv_four_two:
                text="团队协作意识不强、只能独立工作，看到他人有困难，很少主动帮忙。";
                break;
            case R.id.tv_four_three:
                text="有一定的团队协作意识，主动与团队成员配合，与团队成员沟通顺畅，配合默契。";
                break;
            case R.id.tv_four_four:
                text="良好的团队协作意识和协作能力，能积极主动的与团队成员沟通，明确各自职责、迅速达成共识。";
                break;
            case R.id.tv_four_five:
                text="具备优秀的团队协作能力，愿意与他们全力配合，共同承担，上下一心。";
                break;
        }
        return text;
    }

    /**
     * Builds the date without zero padding, joining year, month and day with dashes, and asks
     * DateUtils whether it falls before today. After a submit this decides keepEmpty for the
     * reload.
     */
    private boolean isSelectedDatePast() {
        return DateUtils.isBeforeToday(year + "-" + month + "-" + day);
    }

    /**
     * True only when the day is both whole-day and a holiday. Such days skip every rating check in
     * submitJournal.
     */
    private boolean isAllDayHoliday() {
        return allDay && holiday;
    }

    /**
     * Turns a SaveWorkEvent from the edit screen into a new WorkLogNode and puts it into logNodes.
     * Labels come straight from the event. Attachments are placed in a new ArrayList when the
     * event has any, and are left unset when it has none.
     */
    private void applyWorkEvent(SaveWorkEvent event, boolean isAdd, boolean isAllDay, int position) {
        WorkLogNode logNode = new WorkLogNode();
        logNode.setContentLabelIds(event.getContentLabelIds());
        List<AttachsEntity> attachs = event.getFiles();
        if (attachs != null) {
            ArrayList<AttachsEntity> list = new ArrayList<>();
            logNode.setAttachs(list);
            list.addAll(attachs);
        }
        // Added nodes are appended at the end with the times chosen in the edit screen. Their
        // order in logNodes is the order shown and submitted. An all-day add is placed as an
        // all-day edit.
        if (isAdd && !isAllDay) {
            logNode.setStartDate(event.getStartDate());
            logNode.setEndDate(event.getEndDate());
            logNodes.add(logNode);
            workingLogAdapter.setData(logNodes);
        } else {
            // 全天
            if (isAllDay) {
                // An all-day result, whether add or edit, replaces every entry with one node from
                // 08:30 to 17:00 on the selected day.
                logNode.setStartDate(DateUtils.combineDateTime(year, month, day, "08:30"));
                logNode.setEndDate(DateUtils.combineDateTime(year, month, day, "17:00"));
                logNodes.clear();
                logNodes.add(logNode);
                workingLogAdapter.setData(logNodes);
            } else {
                // An edit that changed either time goes through updateLogNode, which can also
                // shift or drop neighbouring entries. An edit with unchanged times replaces the
                // node at position outright. position must be a valid index in logNodes.
                if (event.isStartDateChange() || event.isEndDateChange()) {
                    updateLogNode(year, month, day, event.getStartDate(), event.getEndDate(), position, logNode);
                } else {
                    logNode.setStartDate(event.getStartDate());
                    logNode.setEndDate(event.getEndDate());
                    logNodes.set(position, logNode);
                    workingLogAdapter.setData(logNodes);
                }
            }
        }
    }

    /**
     * Requests the log of one date for this user and department. The parsed response goes to
     * showJournal, and the page scrolls to the top. keepEmpty decides what an empty log becomes:
     * true shows the empty message, false builds placeholder entries. progressEnable is passed
     * through as ResponseHandler's dialog flag.
     */
    private void loadJournalDetail(String date, boolean keepEmpty, boolean progressEnable) {
        GetJournalDetailRequest request = new GetJournalDetailRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setDate(date);
        request.getReqdata().setDeptid(deptId);
        request.getReqdata().setUserid(userId);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequestWithDialog("pm_work_log_day_detail", activity,
                progressEnable, false, new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        GetJournalDetailResponse journalDetailResponse = EsbClient.parseResponse(response, GetJournalDetailResponse.class);
                        showJournal(journalDetailResponse, keepEmpty);
                        mScrollView.smoothScrollTo(0, 0);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Requests the company's content labels. Only the company id is sent in the request.
     */
    private void loadWorkLabels(int userId) {
        GetWorkLablesRequest request = new GetWorkLablesRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequestWithDialog("pm_work_log_label_detail", activity,
                false, false, new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        GetWorkLablesResponse labelsResponse =
                                EsbClient.parseResponse(response, GetWorkLablesResponse.class);
                        // A non-empty label list is filtered, then the first detail load starts
                        // without a dialog and with keepEmpty false, so an empty day gets
                        // placeholders. An empty label list ends the chain, and no log is loaded.
                        if (labelsResponse.getResdata().size() > 0) {
                            filterContentLabels(labelsResponse.getResdata());
                            loadJournalDetail(selectedDate, false, false);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Requests per-day scores for selectedDate, with value sent as the request type. The calendar
     * view type is passed here: 1 for month, 2 for week. The result goes to showMonthScheme to
     * colour the calendar days.
     */
    final void loadMonthScore(int value) {
        GetPersonalMonthScoreRequest req = new GetPersonalMonthScoreRequest();
        req.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        req.getReqdata().setDate(selectedDate);
        req.getReqdata().setDeptid(deptId);
        req.getReqdata().setUserid(userId);
        req.getReqdata().setType(value);
        EsbClient.fillAppInfo(req);
        ResponseHandler.sendRequestWithDialog("pm_work_log_personal_month_score", activity,
                true, false, new Gson().toJson(req), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        GetPersonalMonthScoreResponse resp =
                                EsbClient.parseResponse(response, GetPersonalMonthScoreResponse.class);
                        showMonthScheme(resp.getResdata().getDatas());
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Takes the plain mean of the four scores, with unset ones counted as 0. Example: 5, 3, 1 and
     * 0 give 9/4 = 2.25, which setAvgScoreSeekBar then converts.
     */
    private void refreshAvgScore() {
        float avgScore = (scoreOne + scoreTwo + scoreThree + scoreFour) / 4f;
        setAvgScoreSeekBar(avgScore);
    }

    /**
     * SeekbarUtil.ratingFromDecimal turns the mean into a level value. That one value then both
     * highlights a level label and moves the bar, so the two stay in step.
     */
    private void setAvgScoreSeekBar(float avgScore) {
        Integer seekBarScale = SeekbarUtil.ratingFromDecimal(new BigDecimal(avgScore));
        Logger.logMessage("seekbar score:" + seekBarScale + ",avgScore:" + avgScore);
        SeekbarUtil.highlightLevelLabelsAlt(seekBarScale, levelOneView, levelTwoView, levelThreeView, levelFourView, levelFiveView);
        SeekbarUtil.setProgressForLevelAlt(seekBarScale, scoreSeekBar);
    }

    /**
     * Enables submit in red or disables it in grey. Only clickability and colours change, and save
     * is never affected.
     */
    private void updateSubmitButton(boolean isAllDay, boolean isHoliday) {
        boolean isTodayOrFuture = DateUtils.isPastFivePm();
        try {
            // Submit is enabled for an all-day holiday on any date. Otherwise
            // DateUtils.isPastFivePm must be true and the selected date must pass
            // DateUtils.isToday.
            if ((isAllDay && isHoliday) || (isTodayOrFuture && DateUtils.isToday(year + "-" + month + "-" + day))) {
                mTvSubmit.setClickable(true);
                mTvSubmit.setBackgroundColor(getResources().getColor(R.color.red_submit));
                mTvSubmit.setTextColor(getResources().getColor(R.color.white));
            } else {
                mTvSubmit.setClickable(false);
                mTvSubmit.setBackgroundColor(getResources().getColor(R.color.no_task));
                mTvSubmit.setTextColor(getResources().getColor(R.color.white));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Refills logNodes from the response, copies allDay and holiday, then picks a layout.
     * View-only mode shows the finished list or the empty message. A log with status true is
     * read-only. Any other non-empty log is editable, with ratings and remark restored. An empty
     * day shows the empty message when keepEmpty is true, or recurses once with
     * buildEmptyResponse, whose four entries make logNodes non-empty on the second pass.
     */
    private void showJournal(GetJournalDetailResponse response, boolean keepEmpty) {
        GetJournalDetailResponse.ResdataBean resdataBean = response.getResdata();
        // Cleared in place, not replaced, because both adapters hold this same list.
        logNodes.clear();
        if (resdataBean.getLogContents() != null) {
            logNodes.addAll(resdataBean.getLogContents());
        }
        allDay = response.getResdata().isIsAllDay();
        holiday = response.getResdata().isIsHoliday();
        if (onlyView) {
            if (logNodes.size() > 0) {
                mTvLogEmpty.setVisibility(View.GONE);
                showFinishedView(resdataBean);
            } else {
                mTvLogEmpty.setVisibility(View.VISIBLE);
                mFinishedListView.setVisibility(View.GONE);
            }
        } else {
            // status true means the log can no longer be edited, so it is shown like view-only
            // mode.
            boolean status = resdataBean.isStatus();
            if (logNodes.size() > 0) {
                mTvLogEmpty.setVisibility(View.GONE);
                if (status) {
                    showFinishedView(resdataBean);
                } else {
                    // An all-day holiday hides the add row and the rating area. Any other day
                    // shows them again, which undoes a hide from an earlier day.
                    if (allDay && holiday) {
                        addLineView.setVisibility(View.GONE);
                        addIndicationView.setVisibility(View.GONE);
                        stubView.setVisibility(View.GONE);
                        addWorkLogView.setVisibility(View.GONE);
                        scoreLabelLayout.setVisibility(View.GONE);
                    } else {
                        addLineView.setVisibility(View.VISIBLE);
                        addIndicationView.setVisibility(View.VISIBLE);
                        stubView.setVisibility(View.VISIBLE);
                        addWorkLogView.setVisibility(View.VISIBLE);
                        scoreLabelLayout.setVisibility(View.VISIBLE);
                    }
                    mFinishedListView.setVisibility(View.GONE);
                    mWorkingListView.setVisibility(View.VISIBLE);
                    mBtnLayout.setVisibility(View.VISIBLE);
                    // The bar only displays the value. It moves through setAvgScoreSeekBar, never
                    // by dragging.
                    scoreSeekBar.setEnabled(false);
                    workingLogAdapter.setData(logNodes);
                    Number scoreOneValue = response.getResdata().getScoreOne();
                    Number scoreTwoValue = response.getResdata().getScoreTwo();
                    Number scoreThreeValue = response.getResdata().getScoreThree();
                    Number scoreFourValue = response.getResdata().getScoreFour();
                    // A null score keeps the local value 0 and neither changes the field nor sets
                    // its flag.
                    float sOne = 0;
                    float sTwo = 0;
                    float sThree = 0;
                    float sFour = 0;
                    if (scoreOneValue != null) {
                        sOne = scoreOneValue.floatValue();
                        scoreOne = sOne;
                        scoreOneSet = true;
                    }
                    if (scoreTwoValue != null) {
                        sTwo = scoreTwoValue.floatValue();
                        scoreTwo = sTwo;
                        scoreTwoSet = true;
                    }
                    if (scoreThreeValue != null) {
                        sThree = scoreThreeValue.floatValue();
                        scoreThree = sThree;
                        scoreThreeSet = true;
                    }
                    if (scoreFourValue != null) {
                        sFour = scoreFourValue.floatValue();
                        scoreFour = sFour;
                        scoreFourSet = true;
                    }
                    // A missing score passes 0, which highlights a row's second tag. When every
                    // score is missing, resetScores below clears those highlights again.
                    selectScoreLevel(1, sOne);
                    selectScoreLevel(2, sTwo);
                    selectScoreLevel(3, sThree);
                    selectScoreLevel(4, sFour);
                    refreshAvgScore();
                    // With no scores at all, the highlights are cleared, all flags and values
                    // reset to 0, and the average redrawn, so submit will ask for each rating.
                    if (scoreOneValue == null && scoreTwoValue == null && scoreThreeValue == null && scoreFourValue == null) {
                        resetScores();
                    }
                    String remark = response.getResdata().getRemark();
                    remarkEdit.setText(remark);
                    // The submit state here follows the server's whole-day and holiday flags for
                    // this day.
                    updateSubmitButton(response.getResdata().isIsAllDay(), response.getResdata().isIsHoliday());
                }
            } else {
                // keepEmpty true shows only the empty message and hides both lists and the
                // buttons. This is how past days without entries are shown.
                if (keepEmpty) {
                    mTvLogEmpty.setVisibility(View.VISIBLE);
                    mWorkingListView.setVisibility(View.GONE);
                    mFinishedListView.setVisibility(View.GONE);
                    mBtnLayout.setVisibility(View.GONE);
                } else {
                    // Recursion happens at most once, because the placeholder response always
                    // carries four entries.
                    showJournal(buildEmptyResponse(), keepEmpty);
                }
            }
        }
    }

    /**
     * 按分数选中某一项评分的标签
     *
     * @param type  评分项 1:充实度 2:正能量 3:学习与提升 4:热心帮
     * @param score 分数
     */
    private void selectScoreLevel(int type, float score) {
        TextView[] rateViews;
        if (type == 1) {
            rateViews = new TextView[]{rateOneOne, rateOneTwo, rateOneThree, rateOneFour, rateOneFive};
        } else if (type == 2) {
            rateViews = new TextView[]{rateTwoOne, rateTwoTwo, rateTwoThree, rateTwoFour, rateTwoFive};
        } else if (type == 3) {
            rateViews = new TextView[]{rateThreeOne, rateThreeTwo, rateThreeThree, rateThreeFour, rateThreeFive};
        } else if (type == 4) {
            rateViews = new TextView[]{rateFourOne, rateFourTwo, rateFourThree, rateFourFour, rateFourFive};
        } else {
            return;
        }
        int selectedIndex;
        if (score == -5) {
            selectedIndex = 0;
        } else if (score == 0) {
            selectedIndex = 1;
        } else if (score == 1) {
            selectedIndex = 2;
        } else if (score == 3) {
            selectedIndex = 3;
        } else if (score == 5) {
            selectedIndex = 4;
        } else {
            return;
        }
        if (type == 1) {
            selectedRateOneView = rateViews[selectedIndex];
        } else if (type == 2) {
            selectedRateTwoView = rateViews[selectedIndex];
        } else if (type == 3) {
            selectedRateThreeView = rateViews[selectedIndex];
        } else {
            selectedRateView = rateViews[selectedIndex];
        }
        for (int i = 0; i < rateViews.length; i++) {
            if (i == selectedIndex) {
                rateViews[i].setBackgroundResource(R.drawable.lable_red_bg);
                rateViews[i].setTextColor(getResources().getColor(R.color.red_submit));
            } else {
                rateViews[i].setBackgroundResource(R.drawable.lable_gray_bg);
                rateViews[i].setTextColor(getResources().getColor(R.color.content_color));
            }
        }
    }

    /**
     * Read-only display of a log. The remark shows only when non-empty, the finished list replaces
     * the working list, and the buttons are hidden. The score header is removed before it is
     * added, so it is never attached twice. For an all-day holiday it is only removed.
     */
    private void showFinishedView(GetJournalDetailResponse.ResdataBean resdataBean) {
        String remark = resdataBean.getRemark();
        if (!TextUtils.isEmpty(remark)) {
            remarkView.setVisibility(View.VISIBLE);
            remarkView.setText(remark);
        } else {
            remarkView.setVisibility(View.GONE);
        }
        mFinishedListView.setVisibility(View.VISIBLE);
        mWorkingListView.setVisibility(View.GONE);
        if (allDay && holiday) {
            scoreHeaderView.setVisibility(View.GONE);
            mFinishedListView.removeHeaderView(scoreHeaderView);
        } else {
            mFinishedListView.removeHeaderView(scoreHeaderView);
            mFinishedListView.addHeaderView(scoreHeaderView);
            scoreHeaderView.setVisibility(View.VISIBLE);
        }
        // Scores are cut to int before lookup, so a value outside the five levels gives an empty
        // word. A null score leaves that view's earlier text in place.
        if (resdataBean.getScoreOne() != null) {
            stressScoreView.setText(getScoreOneLabel(resdataBean.getScoreOne().intValue()));
        }
        if (resdataBean.getScoreTwo() != null) {
            energyScoreView.setText(getScoreTwoLabel(resdataBean.getScoreTwo().intValue()));
        }
        if (resdataBean.getScoreThree() != null) {
            learningScoreView.setText(getScoreThreeLabel(resdataBean.getScoreThree().intValue()));
        }
        if (resdataBean.getScoreFour() != null) {
            teamScoreView.setText(getScoreFourLabel(resdataBean.getScoreFour().intValue()));
        }
        // The average circle changes only when the response has an average.
        if (resdataBean.getAvgScore() != null) {
            showAvgScoreLabel(resdataBean.getAvgScore().intValue(), scoreCircleView);
        }
        // The finished adapter shares logNodes, so notifying is enough to show the refilled list.
        finishedLogAdapter.notifyDataSetChanged();
        mBtnLayout.setVisibility(View.GONE);
    }

    /**
     * Word for each of the five levels of the first rating item. Any other value gives an empty
     * string.
     */
    private String getScoreOneLabel(final int score) {
        String label = "";
        if (score == -5) {
            label = "无所事事";
        } else if (score == 0) {
            label = "努力达成";
        } else if (score == 1) {
            label = "今日事毕";
        } else if (score == 3) {
            label = "攻坚克难";
        } else if (score == 5) {
            label = "高效达成";
        }
        return label;
    }

    /**
     * Word for each level of the second rating item. Any other value gives an empty string.
     */
    private String getScoreTwoLabel(final int score) {
        String label = "";
        if (score == -5) {
            label = "负能量";
        } else if (score == 0) {
            label = "认真负责";
        } else if (score == 1) {
            label = "阳光热情";
        } else if (score == 3) {
            label = "积极主动";
        } else if (score == 5) {
            label = "影响力";
        }
        return label;
    }

    /**
     * Word for each level of the third rating item. Any other value gives an empty string.
     */
    private String getScoreThreeLabel(final int score) {
        String label = "";
        if (score == -5) {
            label = "难以为继";
        } else if (score == 0) {
            label = "勉强应付";
        } else if (score == 1) {
            label = "应付自如";
        } else if (score == 3) {
            label = "持续提升";
        } else if (score == 5) {
            label = "精益求精";
        }
        return label;
    }

    /**
     * Passes the stored average through ratingFromDecimal and sets one of five backgrounds and
     * words. A result outside -5, 0, 1, 3 and 5 leaves the circle unchanged.
     */
    private void showAvgScoreLabel(int score, TextView circle) {
        int scaleValue = SeekbarUtil.ratingFromDecimal(new BigDecimal(score));
        if (scaleValue == -5) {
            circle.setBackgroundResource(R.drawable.score_jicha_bg);
            circle.setText("极差");
        } else if (scaleValue == 0) {
            circle.setBackgroundResource(R.drawable.score_cha_bg);
            circle.setText("一般");
        } else if (scaleValue == 1) {
            circle.setBackgroundResource(R.drawable.score_yiban_bg);
            circle.setText("较好");
        } else if (scaleValue == 3) {
            circle.setBackgroundResource(R.drawable.score_hao_bg);
            circle.setText("好");
        } else if (scaleValue == 5) {
            circle.setBackgroundResource(R.drawable.score_bang_bg);
            circle.setText("棒");
        }
    }

    /**
     * Word for each level of the fourth rating item. Any other value gives an empty string.
     */
    private String getScoreFourLabel(int score) {
        String label = "";
        if (score == -5) {
            label = "冷嘲热讽";
        } else if (score == 0) {
            label = "坐壁上观";
        } else if (score == 1) {
            label = "配合默契";
        } else if (score == 3) {
            label = "紧密协作";
        } else if (score == 5) {
            label = "鼎力互助";
        }
        return label;
    }

    /**
     * Builds the calendar's scheme map, keyed by each Calendar's toString, and replaces the view's
     * schemes with it. Holidays are coloured gray_6 and other days by score. The local year, month
     * and day hide the fields of the same name, so the selected day is not touched. A date that
     * appears twice keeps its last entry.
     */
    private void showMonthScheme(List<GetPersonalMonthScoreResponse.ResdataBean.DatasBean> datas) {
        Map<String, Calendar> map = new HashMap<>();

        for (int i = 0; i < datas.size(); i++) {
            int year = DateUtils.getYear(datas.get(i).getDate());
            int month = DateUtils.getMonth(datas.get(i).getDate());
            int day = DateUtils.getDayOfMonth(datas.get(i).getDate());
            if (datas.get(i).isHoliday()) {
                int color = getResources().getColor(R.color.gray_6);
                // Two equal Calendar objects are built, one to make the key and one stored as the
                // value.
                map.put(createSchemeDate(year, month, day, color, "").toString(),
                        createSchemeDate(year, month, day, color, ""));
            } else {
                // Only non-holiday entries read the score, cut to int before the colour lookup.
                int color = getScoreColor(datas.get(i).getScore().intValue());
                map.put(createSchemeDate(year, month, day, color, "").toString(),
                        createSchemeDate(year, month, day, color, ""));
            }
        }
        mCalendarView.setSchemeDate(map);
    }

    /**
     * Uses the same level mapping as showAvgScoreLabel. Any level outside the five falls back to
     * the hao colour.
     */
    private int getScoreColor(double score) {
        Integer scaleValue = SeekbarUtil.ratingFromDecimal(new BigDecimal(score));
        if (scaleValue == -5) {
            return getResources().getColor(R.color.jicha);
        } else if (scaleValue == 0) {
            return getResources().getColor(R.color.cha);
        } else if (scaleValue == 1) {
            return getResources().getColor(R.color.yiban);
        } else if (scaleValue == 3) {
            return getResources().getColor(R.color.hao);
        } else if (scaleValue == 5) {
            return getResources().getColor(R.color.bang);
        }
        return getResources().getColor(R.color.hao);
    }

    /**
     * scheme is a colour int, and text becomes the scheme label, always empty here. Each Calendar
     * also carries this page's onlyView flag.
     */
    private Calendar createSchemeDate(int year, int month, int day,
                                      int scheme, String text) {
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemeColor(scheme);
        calendar.setScheme(text);
        calendar.setOnlyView(onlyView);
        return calendar;
    }

    /**
     * Wires the calendar listeners, builds the working list with its header and footer, creates
     * the finished list adapter and its score header, binds the footer controls, and sets the
     * title. The footer holds every rating, tip, remark and add control. This must run before
     * dispatchTouchEvent, showJournal or onMessageEvent touch those views or workingLogAdapter.
     */
    private void initCalendar() {
        refreshCalendarViewType(calendarViewType);
        mTvCalendarMonth.setText(month + "");
        mCalendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
            @Override
            public void onMonthChange(int yr, int month, int day) {
                // A page change selects the date the calendar reports for the new page and reloads
                // scores. selectedDate is built here without zero padding. The day's log itself is
                // not reloaded.
                JournalDetailActivity.this.year = yr;
                JournalDetailActivity.this.month = month;
                JournalDetailActivity.this.day = day;
                selectedDate = yr + "-" + month + "-" + day;
                refreshCalendarViewType(calendarViewType);
                loadMonthScore(calendarViewType);
            }
        });
        mCalendarView.setOnViewChangeListener(new CalendarView.OnViewChangeListener() {
            @Override
            public void onViewChange(boolean isMonthView) {
                // Switching between month and week view toggles the header views, passes onlyView
                // to the newly shown page and reloads holiday data for the new type.
                if (isMonthView) {
                    calendarViewType = 1;
                    mCalendarDateLayout.setVisibility(View.VISIBLE);
                    mIvArrowDown.setVisibility(View.GONE);
                    mTvCalendarMonth.setVisibility(View.VISIBLE);
                } else {
                    calendarViewType = 2;
                    mIvArrowDown.setVisibility(View.VISIBLE);
                    mCalendarDateLayout.setVisibility(View.GONE);
                    mTvCalendarMonth.setVisibility(View.GONE);
                }
                refreshCalendarViewType(calendarViewType);
                loadHolidays(calendarViewType);
            }
        });
        mCalendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // Selecting a day closes open media panels, then updates year, month, day and a
                // zero-padded selectedDate.
                workingLogAdapter.hideAllMedia();
                year = calendar.getYear();
                month = calendar.getMonth();
                day = calendar.getDay();
                int week = calendar.getWeek();
                selectedDate = year + "-" + DateUtils.padTwo(JournalDetailActivity.this.month) + "-"
                        + DateUtils.padTwo(JournalDetailActivity.this.day);
                boolean isOldDay = DateUtils.isBeforeToday(selectedDate);
                setTodayText(year, month, day, week);
                if (!onlyView) {
                    try {
                        // In edit mode a past day, or a day the calendar marks with a scheme, is
                        // loaded from the server. keepEmpty is true for past days, so they show
                        // the empty message instead of placeholders.
                        if (calendar.hasScheme() || isOldDay) {
                            loadJournalDetail(selectedDate, isOldDay, true);
                        } else {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            Date today = new Date(System.currentTimeMillis());
                            // A day that is neither past nor matched by calendar.hasScheme() is shown from
                            // placeholders without a server call, but only when it equals today or
                            // DateUtils.isToday accepts it. Any other day leaves the page
                            // as it was.
                            if (DateUtils.isAfterWithFormat(DateUtils.formatDate(calendar.getYear(), calendar.getMonth(), calendar.getDay()),
                                    DateUtils.formatDate(DateUtils.getYear(today), DateUtils.getMonth(today), DateUtils.getDayOfMonth(today)), sdf)
                                    || DateUtils.isToday(selectedDate)) {
                                showJournal(buildEmptyResponse(), isOldDay);
                            }
                        }
                    } catch (ParseException e) {
                    }
                } else {
                    // View-only mode loads every selected day from the server, since placeholders
                    // are never shown there.
                    loadJournalDetail(selectedDate, isOldDay, true);
                }
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });
        // The adapter wraps the shared logNodes list.
        workingLogAdapter = new WorkingLogAdapter(logNodes);
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_work_log_header, null);
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_work_log_footer, null);
        headerView.setOnClickListener(v -> workingLogAdapter.hideAllMedia());
        // Because of this header, list positions are one higher than logNodes indexes. The item
        // click handler below subtracts 1.
        mWorkingListView.addHeaderView(headerView);
        mWorkingListView.addFooterView(footerView);
        mWorkingListView.setAdapter(workingLogAdapter);
        // Position 0 is the header and is ignored. For an entry, the edit screen receives its
        // index, whether it is the first entry, the current allDay flag and the day. Later entries
        // also carry the previous entry's end time, and getItem(position - 2) is that entry.
        // Example: list position 3 is logNodes index 2, and its previous end comes from index 1.
        mWorkingListView.setOnItemClickListener((parent, view, position, id) -> {
            if (position > 0) {
                int workLogNodePosition = position - 1;
                boolean isShowAllDay = workLogNodePosition == 0;
                WorkLogNode logNode = workingLogAdapter.getItem(workLogNodePosition);
                JournalDetailParamBean paramBean = new JournalDetailParamBean();
                paramBean.setReqCode(204);
                paramBean.setPosition(workLogNodePosition);
                paramBean.setAdd(false);
                paramBean.setShowAllDay(isShowAllDay);
                paramBean.setAllDay(allDay);
                paramBean.setYear(year);
                paramBean.setMonth(month);
                paramBean.setDay(day);
                if (position > 1) {
                    logNode.setPrevEndDate(workingLogAdapter.getItem(position - 2).getEndDate());
                }
                paramBean.setWorkLogNode(logNode);
                workingLogAdapter.hideAllMedia();
                JournalBuildActivity.start(JournalDetailActivity.this, paramBean);
            }
        });
        // The finished adapter also wraps logNodes, so both lists show the same data.
        finishedLogAdapter =
                new FinishedLogAdapter(this, logNodes, R.layout.item_work_finished_log);
        scoreHeaderView =
                LayoutInflater.from(this).inflate(R.layout.layout_work_finished_score_header, null);
        // The four rating words, remark and average circle live in the finished list's header.
        stressScoreView = scoreHeaderView.findViewById(R.id.tv_chongshidu);
        energyScoreView = scoreHeaderView.findViewById(R.id.tv_zhengnengliang);
        learningScoreView = scoreHeaderView.findViewById(R.id.tv_xuexiyutisheng);
        teamScoreView = scoreHeaderView.findViewById(R.id.tv_rexinbang);

        // The tips, tags, level labels, bar, remark and add row all come from the working list
        // footer. They exist only once that footer is inflated here.
        tagOneTips = footerView.findViewById(R.id.tv_tag_one_tips);
        tagTwoTips = footerView.findViewById(R.id.tv_tag_two_tips);
        tagThreeTips = footerView.findViewById(R.id.tv_tag_three_tips);
        tagFourTips = footerView.findViewById(R.id.tv_tag_four_tips);
        rateOneOne = footerView.findViewById(R.id.tv_one_one);
        rateOneOne.setOnClickListener(this);
        rateOneTwo = footerView.findViewById(R.id.tv_one_two);
        rateOneTwo.setOnClickListener(this);
        rateOneThree = footerView.findViewById(R.id.tv_one_three);
        rateOneThree.setOnClickListener(this);
        rateOneFour = footerView.findViewById(R.id.tv_one_four);
        rateOneFour.setOnClickListener(this);
        rateOneFive = footerView.findViewById(R.id.tv_one_five);
        rateOneFive.setOnClickListener(this);
        rateTwoOne = footerView.findViewById(R.id.tv_two_one);
        rateTwoOne.setOnClickListener(this);
        rateTwoTwo = footerView.findViewById(R.id.tv_two_two);
        rateTwoTwo.setOnClickListener(this);
        rateTwoThree = footerView.findViewById(R.id.tv_two_three);
        rateTwoThree.setOnClickListener(this);
        rateTwoFour = footerView.findViewById(R.id.tv_two_four);
        rateTwoFour.setOnClickListener(this);
        rateTwoFive = footerView.findViewById(R.id.tv_two_five);
        rateTwoFive.setOnClickListener(this);
        rateThreeOne = footerView.findViewById(R.id.tv_three_one);
        rateThreeOne.setOnClickListener(this);
        rateThreeTwo = footerView.findViewById(R.id.tv_three_two);
        rateThreeTwo.setOnClickListener(this);
        rateThreeThree = footerView.findViewById(R.id.tv_three_three);
        rateThreeThree.setOnClickListener(this);
        rateThreeFour = footerView.findViewById(R.id.tv_three_four);
        rateThreeFour.setOnClickListener(this);
        rateThreeFive = footerView.findViewById(R.id.tv_three_five);
        rateThreeFive.setOnClickListener(this);
        rateFourOne = footerView.findViewById(R.id.tv_four_one);
        rateFourOne.setOnClickListener(this);
        rateFourTwo = footerView.findViewById(R.id.tv_four_two);
        rateFourTwo.setOnClickListener(this);
        rateFourThree = footerView.findViewById(R.id.tv_four_three);
        rateFourThree.setOnClickListener(this);
        rateFourFour = footerView.findViewById(R.id.tv_four_four);
        rateFourFour.setOnClickListener(this);
        rateFourFive = footerView.findViewById(R.id.tv_four_five);
        rateFourFive.setOnClickListener(this);
        levelOneView = footerView.findViewById(R.id.tv_level_1);
        levelTwoView = footerView.findViewById(R.id.tv_level_2);
        levelThreeView = footerView.findViewById(R.id.tv_level_3);
        levelFourView = footerView.findViewById(R.id.tv_level_4);
        levelFiveView = footerView.findViewById(R.id.tv_level_5);
        scoreSeekBar = footerView.findViewById(R.id.seekbar);
        remarkEdit = footerView.findViewById(R.id.et_content);
        addLineView = footerView.findViewById(R.id.view_add_line);
        addIndicationView = footerView.findViewById(R.id.view_add_indication);
        addWorkLogView = footerView.findViewById(R.id.tv_add_work_log);
        stubView = footerView.findViewById(R.id.view_stub);
        RelativeLayout rlContent = footerView.findViewById(R.id.rl_content);
        scoreLabelLayout = footerView.findViewById(R.id.ll_score_lable);
        LinearLayout llRootLayout = footerView.findViewById(R.id.ll_root);
        LinearLayout oneTagsLayout = footerView.findViewById(R.id.ll_one_tags);
        twoTagsLayout = footerView.findViewById(R.id.ll_two_tags);
        LinearLayout threeTagsLayout = footerView.findViewById(R.id.ll_three_tags);
        LinearLayout fourTagsLayout = footerView.findViewById(R.id.ll_four_tags);
        remarkView = scoreHeaderView.findViewById(R.id.tv_remark);
        scoreCircleView = scoreHeaderView.findViewById(R.id.tv_score_circle);
        mTvSave.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);
        mIvArrowDown.setOnClickListener(this);
        mIvLeftArrow.setOnClickListener(this);
        mIvRightArrow.setOnClickListener(this);
        TextView addTxtView = footerView.findViewById(R.id.tv_add_work_log);
        // Opens the edit screen in add mode with position -1. showAllDay is set only when the list
        // is empty. The last entry's end time, or null for an empty list, is passed along.
        addTxtView.setOnClickListener(v -> {
            boolean isShowAllDay = logNodes.size() < 1;
            JournalDetailParamBean paramBean = new JournalDetailParamBean();
            paramBean.setReqCode(204);
            paramBean.setPosition(-1);
            paramBean.setAdd(true);
            paramBean.setShowAllDay(isShowAllDay);
            paramBean.setAllDay(false);
            paramBean.setYear(year);
            paramBean.setMonth(month);
            paramBean.setDay(day);
            paramBean.setLastNodeFinshedDate(getLastEndDate());
            JournalBuildActivity.start(JournalDetailActivity.this, paramBean);
        });
        // The finished list gets its adapter only now. Its header is attached later by
        // showFinishedView.
        mFinishedListView.setAdapter(finishedLogAdapter);
        // Draws the starting average from all-zero scores before any data arrives.
        refreshAvgScore();
        // View-only mode hides the buttons and titles the page with the viewed user's name. Edit
        // mode adds a menu icon that opens JournalManageActivity.
        if (onlyView) {
            mBtnLayout.setVisibility(View.GONE);
            setNavTitle(userName + "的日志");
        } else {
            mBtnLayout.setVisibility(View.VISIBLE);
            setNavTitle("日志");
            setNavRightIcon(R.drawable.icon_white_more, v -> JournalManageActivity.start(JournalDetailActivity.this));
        }
        // -1 makes the header show today's weekday until a day is selected.
        setTodayText(year, month, day, -1);
    }

    /**
     * 刷新当前月视图或周视图的显示类型
     */
    private void refreshCalendarViewType(final int type) {
        // Runs 200 ms later on the calendar view's handler, and is skipped if the activity is
        // finishing. It finds the month or week page tagged with the pager's current item and
        // passes onlyView to it. A page that is not found is left alone.
        mCalendarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    if (type == 1) {
                        SimpleMonthView view = mCalendarView.getMonthViewPager().findViewWithTag(mCalendarView.getMonthViewPager().getCurrentItem());
                        if (view != null) {
                            view.setViewType(onlyView);
                        }
                    } else if (type == 2) {
                        SimpleWeekView view = mCalendarView.getWeekViewPager().findViewWithTag(mCalendarView.getWeekViewPager().getCurrentItem());
                        if (view != null) {
                            view.setViewType(onlyView);
                        }
                    }

                }
            }
        }, 200);
    }

    /**
     * Builds a local response for a day with no saved entries. It holds four entries on the
     * selected day, 08:30–10:00, 10:00–11:30, 13:00–15:00 and 15:00–17:00, leaving 11:30–13:00
     * uncovered. Each entry is tagged with every filtered content label. No other response field
     * is set, so no scores or remark are present.
     */
    private GetJournalDetailResponse buildEmptyResponse() {
        final GetJournalDetailResponse emptyResponse = new GetJournalDetailResponse();
        GetJournalDetailResponse.ResdataBean resdataBean = new GetJournalDetailResponse.ResdataBean();
        emptyResponse.setResdata(resdataBean);
        List<WorkLogNode> logContentBeans = new ArrayList<>();
        emptyResponse.getResdata().setLogContents(logContentBeans);
        for (int i = 0; i < 4; i++) {
            WorkLogNode logNode = new WorkLogNode();
            logContentBeans.add(logNode);
            int selectedYear = year;
            int selectedMonth = month;
            int selectedDay = day;
            if (i == 0) {
                logNode.setStartDate(DateUtils.combineDateTime(selectedYear, selectedMonth, selectedDay, "08:30"));
                logNode.setEndDate(DateUtils.combineDateTime(selectedYear, selectedMonth, selectedDay, "10:00"));
            } else if (i == 1) {
                logNode.setStartDate(DateUtils.combineDateTime(selectedYear, selectedMonth, selectedDay, "10:00"));
                logNode.setEndDate(DateUtils.combineDateTime(selectedYear, selectedMonth, selectedDay, "11:30"));
            } else if (i == 2) {
                logNode.setStartDate(DateUtils.combineDateTime(selectedYear, selectedMonth, selectedDay, "13:00"));
                logNode.setEndDate(DateUtils.combineDateTime(selectedYear, selectedMonth, selectedDay, "15:00"));
            } else if (i == 3) {
                logNode.setStartDate(DateUtils.combineDateTime(selectedYear, selectedMonth, selectedDay, "15:00"));
                logNode.setEndDate(DateUtils.combineDateTime(selectedYear, selectedMonth, selectedDay, "17:00"));
            }
            List<ContentLabelIdsBean> labelIdsBeans = new ArrayList<>();
            logNode.setContentLabelIds(labelIdsBeans);
            for (int j = 0; j < contentLabels.size(); j++) {
                ContentLabelIdsBean idsBean = new ContentLabelIdsBean();
                idsBean.setContentLabelName(contentLabels.get(j).getContentLabelName());
                idsBean.setContentLabelId(contentLabels.get(j).getContentLabelId());
                labelIdsBeans.add(idsBean);
            }
        }
        return emptyResponse;
    }

    /**
     * Keeps only labels that cannot be deleted, except the one named 休假. Then it refills
     * contentLabels in place, so later placeholders use the new set.
     */
    private void filterContentLabels(List<GetWorkLablesResponse.ResdataBean> source) {
        List<GetWorkLablesResponse.ResdataBean> filterList = new ArrayList<>();
        for (GetWorkLablesResponse.ResdataBean bean : source) {
            if (!bean.isIsCanDelete() && !bean.getContentLabelName().equals("休假")) {
                filterList.add(bean);
            }
        }
        contentLabels.clear();
        contentLabels.addAll(filterList);
    }

    /**
     * Requests holiday data for the whole selected year. HolidayDetailCallback receives this
     * activity and the calendar view type.
     */
    private void loadHolidays(int type) {
        GetWorkHolidayDetailRequest request = new GetWorkHolidayDetailRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setYear(year);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequestWithDialog("pm_work_holiday_year_detail", activity,
                false, false, new Gson().toJson(request), new HolidayDetailCallback(this, type));
    }

    /**
     * Greys the last selected tag of each row and shows the rating area unless the day is an
     * all-day holiday. It clears all four flags, sets every score to 0 and redraws the average at
     * 0.
     */
    private void resetScores() {
        if (selectedRateOneView != null) {
            selectedRateOneView.setBackgroundResource(R.drawable.lable_gray_bg);
            selectedRateOneView.setTextColor(getResources().getColor(R.color.content_color));
        }
        if (selectedRateTwoView != null) {
            selectedRateTwoView.setBackgroundResource(R.drawable.lable_gray_bg);
            selectedRateTwoView.setTextColor(getResources().getColor(R.color.content_color));
        }
        if (selectedRateThreeView != null) {
            selectedRateThreeView.setBackgroundResource(R.drawable.lable_gray_bg);
            selectedRateThreeView.setTextColor(getResources().getColor(R.color.content_color));
        }
        if (selectedRateView != null) {
            selectedRateView.setBackgroundResource(R.drawable.lable_gray_bg);
            selectedRateView.setTextColor(getResources().getColor(R.color.content_color));
        }
        scoreLabelLayout.setVisibility((holiday && allDay) ? View.GONE : View.VISIBLE);
        scoreOneSet = false;
        scoreTwoSet = false;
        scoreThreeSet = false;
        scoreFourSet = false;
        scoreOne = 0;
        scoreTwo = 0;
        scoreThree = 0;
        scoreFour = 0;
        refreshAvgScore();
    }

    /**
     * Save (type 1) and submit (type 2) use the same request and endpoint. Checks run in order: at
     * least one entry, then each of the four ratings unless the day is an all-day holiday. The
     * first failing check shows a toast and stops. A rating counts as chosen when its flag is set
     * or its value is non-zero.
     */
    private void submitJournal(final int type) {
        // Closes open media panels before reading the entries.
        workingLogAdapter.hideAllMedia();
        List<SaveJournalWorkLogRequest.ReqdataBean.LogContentsBean> logContentsBeans = buildLogContents();
        if (logContentsBeans.size() < 1) {
            CommonUtils.showToast(activity, "请填写工作明细");
            return;
        }
        if (!isAllDayHoliday() && scoreOne == 0 && !scoreOneSet) {
            CommonUtils.showToast(JournalDetailActivity.this, "请选择充实度");
            return;
        }
        if (!isAllDayHoliday() && scoreTwo == 0 && !scoreTwoSet) {
            CommonUtils.showToast(JournalDetailActivity.this, "请选择正能量");
            return;
        }
        if (!isAllDayHoliday() && scoreThree == 0 && !scoreThreeSet) {
            CommonUtils.showToast(JournalDetailActivity.this, "请选择学习与提升");
            return;
        }
        if (!isAllDayHoliday() && scoreFour == 0 && !scoreFourSet) {
            CommonUtils.showToast(JournalDetailActivity.this, "请选择热心帮");
            return;
        }
        SaveJournalWorkLogRequest request = new SaveJournalWorkLogRequest();
        request.getReqdata().setScoreOne(scoreOne);
        request.getReqdata().setScoreTwo(scoreTwo);
        request.getReqdata().setScoreThree(scoreThree);
        request.getReqdata().setScoreFour(scoreFour);
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setRemark(remarkEdit.getText().toString());
        request.getReqdata().setType(type);
        // Any holiday sends an empty average, even when it is not all-day. Otherwise the mean of
        // the four scores is converted by ratingFromDecimal and sent as text. Example: 5, 3, 1 and
        // 0 give a mean of 2.25 before conversion.
        if (holiday) {
            request.getReqdata().setAvgScore("");
        } else {
            int avgScalarScore = SeekbarUtil.ratingFromDecimal(new BigDecimal((scoreOne + scoreTwo + scoreThree + scoreFour) / 4.0f));
            Logger.logMessage("submit avg score:" + avgScalarScore);
            request.getReqdata().setAvgScore("" + avgScalarScore);
        }
        request.getReqdata().setLogContents(logContentsBeans);
        request.getReqdata().setDate(selectedDate);
        request.getReqdata().setAllDay(allDay);
        request.getReqdata().setHoliday(holiday);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_work_log_day_submit", activity,
                new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String response) {
                        // Save clears the remark focus. Submit only shows its toast.
                        if (type == 1) {
                            CommonUtils.showToast(JournalDetailActivity.this, "保存成功");
                            remarkEdit.clearFocus();
                        } else {
                            CommonUtils.showToast(JournalDetailActivity.this, "提交成功");
                        }
                        // After success the day is reloaded with keepEmpty true only for past
                        // dates, and holiday data is requested again for the current view type.
                        loadJournalDetail(selectedDate, isSelectedDatePast(), false);
                        loadHolidays(calendarViewType);
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * Returns the end time of the last entry, or null when there are no entries.
     */
    private String getLastEndDate() {
        int lastIndex = logNodes.size();
        if (lastIndex > 0) {
            String endDate = logNodes.get(lastIndex - 1).getEndDate();
            return endDate;
        }
        return null;
    }

    /**
     * Copies every entry, in list order, into request beans: id, content, times, attachments and
     * comma-joined label ids. Each entry must have a non-null label list for joinLabelIds.
     */
    private List<SaveJournalWorkLogRequest.ReqdataBean.LogContentsBean> buildLogContents() {
        List<SaveJournalWorkLogRequest.ReqdataBean.LogContentsBean> list = new ArrayList<>();
        for (int i = 0; i < logNodes.size(); i++) {
            SaveJournalWorkLogRequest.ReqdataBean.LogContentsBean logContentsBean = new SaveJournalWorkLogRequest.ReqdataBean.LogContentsBean();
            logContentsBean.setContent(logNodes.get(i).getContent());
            logContentsBean.setContentLabelIds(joinLabelIds(i));
            DebugLog.info("save log content=" + logNodes.get(i).getContent() + ",conteng id=" + joinLabelIds(i));
            logContentsBean.setStartDate(logNodes.get(i).getStartDate());
            logContentsBean.setAttachs(logNodes.get(i).getAttachs());
            logContentsBean.setEndDate(logNodes.get(i).getEndDate());
            logContentsBean.setId(logNodes.get(i).getId());
            list.add(logContentsBean);
        }
        return list;
    }

    /**
     * Joins the label ids of one entry with commas. Example: ids 3, 7 and 9 give 3,7,9, and no
     * labels give an empty string.
     */
    private String joinLabelIds(int pos) {
        StringBuilder sb = new StringBuilder();
        WorkLogNode logNode = logNodes.get(pos);
        int labelSize = logNode.getContentLabelIds().size();
        for (int x = 0; x < labelSize; x++) {
            sb.append(logNode.getContentLabelIds().get(x).getContentLabelId());
            if (x < labelSize - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * Row binding for the finished list: the time range from DateUtils.formatHourMinute, the label
     * names, and an attachment count that opens the file list when tapped. INVISIBLE keeps the
     * count's space in the row when there are no files.
     */
    private void bindLogItem(WorkLogNode item, ViewHolder holder, boolean editable) {
        String startDate = item.getStartDate();
        String endDate = item.getEndDate();
        String start = DateUtils.formatHourMinute(startDate);
        String end = DateUtils.formatHourMinute(endDate);
        TextView textView = (TextView) holder.findView(R.id.tv_time);
        textView.setText(start + "-" + end);
        holder.setText2(R.id.tv_lable_name, joinLabelNames(item.getContentLabelIds()));
        TextView tvFilesNum = (TextView) holder.findView(R.id.tv_files_num);
        if (item.getAttachs() != null) {
            int size = item.getAttachs().size();
            if (size > 0) {
                tvFilesNum.setVisibility(View.VISIBLE);
                tvFilesNum.setText(String.valueOf(size));
                tvFilesNum.setOnClickListener(v -> JournalWorkFileListActivity.start(activity, item.getAttachs()));
            } else {
                tvFilesNum.setVisibility(View.INVISIBLE);
            }
        } else {
            tvFilesNum.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Joins label names with commas in list order. Each name is logged as it is added.
     */
    private String joinLabelNames(List<ContentLabelIdsBean> lables) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lables.size(); i++) {
            DebugLog.info("getLables：ContentLabelName=" + lables.get(i).getContentLabelName());
            sb.append(lables.get(i).getContentLabelName());
            if (i < lables.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SaveWorkEvent event) {
        // Edits and all-day adds set allDay from the event and switch the add-row views to match.
        // Other adds leave allDay and holiday unchanged.
        if (!event.isAdd() || event.isAllDay()) {
            // An all-day result hides the add-row decoration and keeps the add text only when the
            // day is not a holiday.
            if (event.isAllDay()) {
                allDay = true;
                holiday = event.isHoliday();
                addLineView.setVisibility(View.GONE);
                addIndicationView.setVisibility(View.GONE);
                stubView.setVisibility(View.GONE);
                addWorkLogView.setVisibility(holiday ? View.GONE : View.VISIBLE);
                applyWorkEvent(event, event.isAdd(), event.isAllDay(), event.getPosition());
            } else {
                // A timed edit clears allDay and shows the full add row again, but leaves holiday
                // as it was.
                allDay = false;
                addWorkLogView.setVisibility(View.VISIBLE);
                addIndicationView.setVisibility(View.VISIBLE);
                addLineView.setVisibility(View.VISIBLE);
                stubView.setVisibility(View.VISIBLE);
                applyWorkEvent(event, event.isAdd(), event.isAllDay(), event.getPosition());
            }
        } else {
            applyWorkEvent(event, event.isAdd(), event.isAllDay(), event.getPosition());
        }
        // For an all-day holiday the four scores are set to 0 and the rating area hidden. The set
        // flags are left as they are. Any other event shows the rating area.
        if (event.isAllDay() && event.isHoliday()) {
            scoreOne = 0;
            scoreTwo = 0;
            scoreThree = 0;
            scoreFour = 0;
            scoreLabelLayout.setVisibility(View.GONE);
        } else {
            scoreLabelLayout.setVisibility(View.VISIBLE);
        }
        // The submit state is worked out from the event's own flags, not from the fields.
        updateSubmitButton(event.isAllDay(), event.isHoliday());
    }

    /**
     * 删除一段工作日志内容
     */
    final void removeLogNode(int position) {
        if (logNodes.size() < 1) return;
        logNodes.remove(position);
        if (position > 0 && position < logNodes.size()) {
            String prevEndTime = logNodes.get(position - 1).getEndDate();
            logNodes.get(position).setStartDate(prevEndTime);
        }
        workingLogAdapter.setData(logNodes);
    }

    /**
     * @param updateStartTime 更新开始时间
     * @param updateEndTime   更新结束时间
     * @param position        更新的节点的index
     * @param logNode         更新的beans
     */
    private void updateLogNode(int selectedYear, int selectedMonth, int selectedDay, String updateStartTime,
                               String updateEndTime, int position, WorkLogNode logNode) {
        if (DateUtils.isAfterMinute(logNodes.get(position).getEndDate(), updateEndTime)) {
            logNodes.get(position).setEndDate(updateEndTime);
            if (position + 1 < logNodes.size()) {
                logNodes.get(position + 1).setStartDate(updateEndTime);
            }
            logNodes.get(position).setAttachs(logNode.getAttachs());
            logNodes.get(position).setContent(logNode.getContent());
            logNodes.get(position).setContentLabelIds(logNode.getContentLabelIds());
            logNodes.get(position).setId(logNode.getId());
            workingLogAdapter.setData(logNodes);
        } else if (!DateUtils.isAfterMinute(logNodes.get(position).getStartDate(), updateStartTime) &&
                !DateUtils.isAfterMinute(updateStartTime, logNodes.get(position).getStartDate())) {
            // The first pass updates the node when the new end falls strictly between the next
            // entry's start and end, and moves the next start. For the last entry it compares
            // against the entry's own times.
            boolean diff = false;
            for (int i = 0; i < logNodes.size(); i++) {
                if (position + 1 < logNodes.size()) {
                    String nextStartDate = logNodes.get(position + 1).getStartDate();
                    String nextEndDate = logNodes.get(position + 1).getEndDate();
                    if (DateUtils.isAfterMinute(updateEndTime, nextStartDate) && DateUtils.isAfterMinute(nextEndDate, updateEndTime)) {
                        logNodes.get(position).setStartDate(updateStartTime);
                        logNodes.get(position).setEndDate(updateEndTime);
                        logNodes.get(position).setAttachs(logNode.getAttachs());
                        logNodes.get(position).setContent(logNode.getContent());
                        logNodes.get(position).setContentLabelIds(logNode.getContentLabelIds());
                        logNodes.get(position).setId(logNode.getId());
                        logNodes.get(position + 1).setStartDate(updateEndTime);
                    }
                } else if (position + 1 == logNodes.size()) {
                    String nextStartDate = logNodes.get(position).getStartDate();
                    String nextEndDate = logNodes.get(position).getEndDate();
                    if (DateUtils.isAfterMinute(updateEndTime, nextStartDate) && DateUtils.isAfterMinute(nextEndDate, updateEndTime)) {
                        logNodes.get(position).setStartDate(updateStartTime);
                        logNodes.get(position).setEndDate(updateEndTime);
                        logNodes.get(position).setAttachs(logNode.getAttachs());
                        logNodes.get(position).setContent(logNode.getContent());
                        logNodes.get(position).setContentLabelIds(logNode.getContentLabelIds());
                        logNodes.get(position).setId(logNode.getId());
                    }
                } else {
                    diff = true;
                }
            }
            if (diff) {
                workingLogAdapter.setData(logNodes);
            }
            if (!diff) {
                // Repeating the check up to size + 1 times removes several following entries in
                // turn, whenever each one ends at or before the new end.
                for (int i = 0; i <= logNodes.size(); i++) {
                    if (position + 1 < logNodes.size()) {
                        String nextEndDate = logNodes.get(position + 1).getEndDate();
                        if (DateUtils.isAfterMinute(updateEndTime, nextEndDate) || DateUtils.isSameMinute(updateEndTime, nextEndDate)) {
                            logNodes.remove(position + 1);
                        }
                    }
                }
                logNodes.get(position).setStartDate(updateStartTime);
                logNodes.get(position).setEndDate(updateEndTime);
                logNodes.get(position).setId(logNode.getId());
                logNodes.get(position).setContentLabelIds(logNode.getContentLabelIds());
                logNodes.get(position).setContent(logNode.getContent());
                logNodes.get(position).setAttachs(logNode.getAttachs());
                // The next entry's start follows the new end unless DateUtils.isNoonSlot accepts
                // that end on the selected day.
                if (position + 1 < logNodes.size() && !DateUtils.isNoonSlot(updateEndTime, selectedYear, selectedMonth,
                        selectedDay)) {
                    logNodes.get(position + 1).setStartDate(updateEndTime);
                }
                workingLogAdapter.setData(logNodes);
            }
        } else {
            // Only the start changes here. updateEndTime is not applied in this branch.
            logNodes.get(position).setStartDate(updateStartTime);
            logNodes.get(position).setAttachs(logNode.getAttachs());
            logNodes.get(position).setContent(logNode.getContent());
            logNodes.get(position).setContentLabelIds(logNode.getContentLabelIds());
            logNodes.get(position).setId(logNode.getId());
            workingLogAdapter.setData(logNodes);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration at the end of initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Swipe list adapter over the activity's logNodes. setData is always given that same list, so
     * calling it mainly refreshes the rows. Each bound row adds its media panel to mediaLayouts,
     * so the hide methods can close panels on every bound row.
     */
    class WorkingLogAdapter extends BaseSwipeAdapter {
        final JournalDetailActivity detailActivity = JournalDetailActivity.this;
        private List<WorkLogNode> logNodes;
        private List<LinearLayout> mediaLayouts;

        public WorkingLogAdapter(List<WorkLogNode> logNodes) {
            this.logNodes = logNodes;
            mediaLayouts = new ArrayList<>();
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            return R.id.swipe_item;
        }

        @Override
        public View generateView(int position, ViewGroup parent) {
            // Every row is inflated fresh with no parent, so the swipe layout id above must exist
            // in this layout.
            return LayoutInflater.from(activity).inflate(R.layout.item_work_log_content_layout, null);
        }

        @Override
        public void fillValues(int position, View view) {
            Logger.logMessage("fillValue,position:" + position + ",data size=" + logNodes.size());
            WorkLogNode logNode = logNodes.get(position);
            String startDate = logNode.getStartDate();
            String endDate = logNode.getEndDate();
            String start = DateUtils.formatHourMinute(startDate);
            String end = DateUtils.formatHourMinute(endDate);
            TextView textView = view.findViewById(R.id.tv_time);
            textView.setText(start + "-" + end);
            TextView labelTxt = view.findViewById(R.id.tv_lable_name);
            labelTxt.setText(joinLabelNames(logNode.getContentLabelIds()));
            TextView tvFilesNum = view.findViewById(R.id.tv_files_num);
            if (logNode.getAttachs() != null) {
                int size = logNode.getAttachs().size();
                if (size > 0) {
                    tvFilesNum.setVisibility(View.VISIBLE);
                    tvFilesNum.setText(String.valueOf(size));
                    tvFilesNum.setOnClickListener(v -> JournalWorkFileListActivity.start(activity, logNode.getAttachs()));
                } else {
                    tvFilesNum.setVisibility(View.INVISIBLE);
                }
            } else {
                tvFilesNum.setVisibility(View.INVISIBLE);
            }
            ImageView ivMedia = view.findViewById(R.id.iv_media_more);
            LinearLayout llMedia = view.findViewById(R.id.ll_media);
            TextView tvDelete = view.findViewById(R.id.tv_delete);
            mediaLayouts.add(llMedia);
            // Tapping the more icon closes other recorded panels and flips this entry's
            // isMediaShow and panel visibility.
            ivMedia.setOnClickListener(v -> {
                hideMediaExcept(position);
                if (!logNode.getIsMediaShow()) {
                    llMedia.setVisibility(View.VISIBLE);
                    logNode.setIsMediaShow(true);
                } else {
                    llMedia.setVisibility(View.GONE);
                    logNode.setIsMediaShow(false);
                }
                if (llMedia.getVisibility() == View.VISIBLE) {
                    llMedia.setOnClickListener(v1 -> {
                        // position here is the logNodes index, since this adapter has no header
                        // offset. showAllDay is set only for index 0, and later entries carry the
                        // previous entry's end time.
                        boolean isShowAllDay = position == 0;
                        llMedia.setVisibility(View.GONE);
                        JournalDetailParamBean paramBean = new JournalDetailParamBean();
                        paramBean.setReqCode(204);
                        paramBean.setPosition(position);
                        paramBean.setAdd(false);
                        paramBean.setShowAllDay(isShowAllDay);
                        paramBean.setAllDay(allDay);
                        paramBean.setYear(year);
                        paramBean.setMonth(month);
                        paramBean.setDay(day);
                        WorkLogNode workLogNode = getItem(position);
                        if (position > 0) {
                            workLogNode.setPrevEndDate(workingLogAdapter.getItem(position - 1).getEndDate());
                        }
                        paramBean.setWorkLogNode(workLogNode);
                        JournalBuildActivity.start(JournalDetailActivity.this, paramBean);
                    });
                }
            });

            // Delete is handed to DeleteClickListener with this adapter and the row position.
            tvDelete.setOnClickListener(new DeleteClickListener(this, position));
        }

        @Override
        public WorkLogNode getItem(int position) {
            return logNodes.get(position);
        }

        /**
         * Closes every recorded panel and clears isMediaShow. The bound check is needed because
         * mediaLayouts gains an entry on every bind, so it can hold more layouts than there are
         * entries.
         */
        public void hideAllMedia() {
            for (int i = 0; i < mediaLayouts.size(); i++) {
                mediaLayouts.get(i).setVisibility(View.GONE);
                if (i < logNodes.size()) {
                    logNodes.get(i).setIsMediaShow(false);
                }
            }
        }

        /**
         * Like hideAllMedia, but leaves the panel stored at index position as it is.
         */
        public void hideMediaExcept(int position) {
            for (int i = 0; i < mediaLayouts.size(); i++) {
                if (position != i) {
                    mediaLayouts.get(i).setVisibility(View.GONE);
                    if (i < logNodes.size()) {
                        logNodes.get(i).setIsMediaShow(false);
                    }
                }

            }
        }

        @Override
        public long getItemId(int position) {
            // Ids are just positions, so they change when entries are removed.
            return position;
        }

        @Override
        public int getCount() {
            return logNodes.size();
        }

        /**
         * Swaps the list reference and redraws. Callers pass the activity's logNodes.
         */
        public void setData(List<WorkLogNode> logNodes) {
            this.logNodes = logNodes;
            notifyDataSetChanged();
        }

    }

    /**
     * Read-only adapter over logNodes for submitted or viewed logs. It uses bindLogItem for each
     * row's content.
     */
    class FinishedLogAdapter extends GenericListAdapter<WorkLogNode> {

        public FinishedLogAdapter(Context context, List<WorkLogNode> list, int resId) {
            super(context, list, resId);
        }

        @Override
        public void bindView(ViewHolder holder, WorkLogNode item) {
            bindLogItem(item, holder, false);
            TextView topLine = (TextView) holder.findView(R.id.tv_top_line);
            TextView bottomLine = (TextView) holder.findView(R.id.tv_bottom_line);
            View stubView = holder.findView(R.id.view_stub);
            // The line above is hidden on the first row. On the last row the line below is
            // replaced by the stub.
            topLine.setVisibility(holder.getPosition() == 0 ? View.INVISIBLE : View.VISIBLE);
            bottomLine.setVisibility(holder.getPosition() == getCount() - 1 ? View.GONE : View.VISIBLE);
            stubView.setVisibility(holder.getPosition() == getCount() - 1 ? View.VISIBLE : View.GONE);
        }
    }
}
