/*
 * Shows the current company's department work logs for one selected day, loaded from the
 * pm_work_log_day_list service, with each row holding a horizontal strip of member scores. A
 * full-screen calendar popup opened from the nav bar's right button picks the day: selecting one
 * sets the shared year, month, day, selectedDate and yearMonth fields and reloads, and opening the
 * popup fetches the year's holiday data for the calendar. Both adapters read those fields when
 * binding rows and click handlers. initData reads calendarView, which initCalendarPopup assigns,
 * so initViews must have run first; pull-to-refresh, an OK activity result and a
 * RefreshJournalManageEvent also reload.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;
import app.adapter.base.recycler.RecyclerLayoutAdapter;
import app.adapter.base.recycler.holder.RecyclerViewHolder;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.haibin.calendarview.CalendarView;
import com.haibin.calendarview.Calendar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.event.RefreshJournalManageEvent;
import com.cyrato.newline.xibenstock.net.request.journal.GetJournalList;
import com.cyrato.newline.xibenstock.net.request.journal.GetWorkHolidayDetailRequest;
import com.cyrato.newline.xibenstock.net.response.journal.GetJournalListResponse;
import com.cyrato.newline.xibenstock.net.response.journal.GetWorkHolidayDetailResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CompanyPopupWindow;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SeekbarUtil;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.WorkHolidayCalendarUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JournalManageActivity extends BaseEventActivity {
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.nav_right)
    LinearLayout navRight;
    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;
    @BindView(R.id.nav_right_tv)
    TextView mTvRight;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.ll_title)
    LinearLayout mTitieLayout;

    private TextView tvCalendarMonth;
    private CompanyPopupWindow popupWindow;
    private CalendarView calendarView;

    /**
     * Owned by this activity and handed to WorkLogAdapter as its backing list; each response
     * clears and refills this same instance, so the adapter never needs a new list.
     */
    private List<GetJournalListResponse.ResdataBean.DeptWorkLogsBean> workLogs = new ArrayList<>();
    private WorkLogAdapter workLogAdapter;

    /**
     * Date string sent with every list request. initData takes it from DateUtils.getCurrentDate,
     * while a calendar selection builds it from the numbers without padding, so month 3 and day 7
     * end in "-3-7".
     */
    private String selectedDate;

    /**
     * Parts of the loaded date, set only by initData and by a calendar selection, not by paging
     * months. They are read by the holiday request, by the add-remark and remark-list rules, and
     * by the member click that opens a detail screen.
     */
    private int year;
    private int month;
    private int day;

    /**
     * Derived by DateUtils.previousMonth from year and month each time those are set, and passed
     * on when a department is rated; it stays empty until initData runs.
     */
    private String yearMonth = "";

    public static void start(Context context) {
        Intent intent = new Intent(context, JournalManageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets up the list and the calendar popup. setupNavRight can run before initCalendarPopup
     * because its listener reads popupWindow only when it is clicked.
     */
    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("日志");

        workLogAdapter = new WorkLogAdapter(activity, R.layout.item_journal_manager, workLogs);
        lvContent.setAdapter(workLogAdapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked item is the department bean from workLogs, and its dept id opens
                // that department's detail screen with both flags set to true.
                GetJournalListResponse.ResdataBean.DeptWorkLogsBean bean =
                        (GetJournalListResponse.ResdataBean.DeptWorkLogsBean) parent.getItemAtPosition(position);
                DepartmentDetailActivity.start(activity, true, bean.getDeptid(), true);
            }
        });

        setupNavRight();
        initCalendarPopup();
    }

    /**
     * The check leaves a closed popup alone. Every list response passes through here, which is how
     * a date selection ends up closing the popup.
     */
    private void hidePopupWindow() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    private void initCalendarPopup() {
        LayoutInflater inflater = LayoutInflater.from(activity);
        View popupView = inflater.inflate(R.layout.popwindow_calendarview, null);

        //设置area为点击弹窗以外区域所消失。
        RelativeLayout area = popupView.findViewById(R.id.rl_root);
        area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });

        popupWindow = new CompanyPopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹窗占屏幕宽
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);

        //设置弹窗高
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        final TextView titleDate = popupView.findViewById(R.id.tv_title_date);
        ImageView ivPrevMonthArrow = popupView.findViewById(R.id.iv_prev_month_arrow);
        ImageView ivNextMonthArrow = popupView.findViewById(R.id.iv_next_month_arrow);

        // The arrows only page the calendar. The month change listener then updates both headers,
        // while the selected date and the list stay unchanged.
        ivPrevMonthArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToPre(true);
            }
        });

        ivNextMonthArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendarView.scrollToNext(true);
            }
        });

        // tvCalendarMonth and calendarView come from the popup view, not the activity layout, so
        // they exist only after this method has run.
        tvCalendarMonth = (TextView) popupView.findViewById(R.id.tv_calendar_month);
        //添加日期选中监听
        calendarView = popupView.findViewById(R.id.calendarView);
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                // The picked day is stored in the shared fields before loading, because
                // loadJournalList reads selectedDate and the adapters read year, month and day
                // when rows rebind.
                year = calendar.getYear();
                month = calendar.getMonth();
                day = calendar.getDay();
                selectedDate = year + "-" + month + "-" + day;
                yearMonth = DateUtils.previousMonth(year, month);
                Logger.logMessage("journal manage date onCalendarSelect:" + selectedDate);
                titleDate.setText(year + "年" + month + "月");
                tvCalendarMonth.setText(calendar.getMonth() + "");
                mTvRight.setText(month + "月" + day + "日");
                // Reloads with a wait dialog; the popup stays open until a response callback calls
                // hidePopupWindow.
                loadJournalList(true);
            }

            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }
        });

        //添加月份切换监听
        calendarView.setOnMonthChangeListener(new CalendarView.OnMonthChangeListener() {
                                                  @Override
                                                  public void onMonthChange(int year, int month, int day) {
                                                      // Paging months changes only the header. Year, month,
                                                      // day, selectedDate and yearMonth stay as they were and
                                                      // nothing reloads.
                                                      titleDate.setText(year + "年" + month + "月");
                                                      tvCalendarMonth.setText(month + "");
                                                  }
                                              }
        );

        // Until a day is selected, both headers show the calendar's current month.
        int curYear = calendarView.getCurYear();
        int curMonth = calendarView.getCurMonth();
        titleDate.setText(curYear + "年" + curMonth + "月");
        tvCalendarMonth.setText(curMonth + "");
    }

    /**
     * Requested each time the popup opens. It uses the year field of the selected date.
     */
    private void loadHolidayDetail() {
        // The company id comes from SessionCache.company. Paging the calendar into another year
        // does not change the year field, so the holidays fetched stay those of the selected
        // date's year.
        GetWorkHolidayDetailRequest request = new GetWorkHolidayDetailRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setYear(year);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequestWithDialog("pm_work_holiday_year_detail", activity, true, false, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String json) {
                GetWorkHolidayDetailResponse response = EsbClient.parseResponse(json, GetWorkHolidayDetailResponse.class);
                // The parsed holiday data is drawn onto the popup's calendarView through
                // WorkHolidayCalendarUtil.
                WorkHolidayCalendarUtil.applyWorkHolidayView(activity, 1, calendarView, response.getResdata());
            }
        });
    }

    /**
     * ButterKnife.bind must follow setContentView, since it looks up the annotated views in the
     * inflated layout, and every later step uses those fields.
     */
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_journal_manage);
        ButterKnife.bind(this);

        // Only pull-down refresh is enabled. It reloads the list for the current selectedDate, and
        // the response callbacks stop the refresh animation.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this));
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadJournalList(true);
            }
        });
    }

    /**
     * Starts from the calendar's current day, so the first load shows today's logs and the nav
     * text reads month and day, for example 3月7日 for month 3, day 7.
     */
    @Override
    public void initData() {
        year = calendarView.getCurYear();
        month = calendarView.getCurMonth();
        day = calendarView.getCurDay();
        mTvRight.setText(month + "月" + day + "日");
        selectedDate = DateUtils.getCurrentDate();
        yearMonth = DateUtils.previousMonth(year, month);
        loadJournalList(true);
    }

    /**
     * Any request code counts, so the add-remark screen opened with 205 and any other screen that
     * returns RESULT_OK both trigger a reload.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            loadJournalList(true);
        }
    }

    /**
     * EventBus delivers this on the main thread, so the reload can touch views; every such event
     * reloads the list for selectedDate.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshJournalManageEvent event) {
        Logger.logMessage("event: " + event);
        loadJournalList(true);
    }

    /**
     * Toggles the popup. A click while it is showing dismisses it; otherwise it drops down under
     * the title layout and the holiday request starts for the current year field.
     */
    void setupNavRight() {
        navRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(mTitieLayout);
                    loadHolidayDetail();
                }
            }
        });
        navRightIv.setImageResource(R.drawable.icon_calendar_small);
    }

    /**
     * Sends the company id and selectedDate. showWaitDialog controls the wait dialog, and every
     * call site passes true.
     */
    void loadJournalList(boolean showWaitDialog) {
        GetJournalList request = new GetJournalList();
        request.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        request.reqdata.setDate(selectedDate);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequestWithDialog("pm_work_log_day_list", activity, showWaitDialog, false, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                // onProgress also stops the refresh animation and closes the popup, the same steps
                // that end onSuccess.
                mRefreshLayout.finishRefresh();
                hidePopupWindow();
            }

            @Override
            public void onSuccess(String json) {
                GetJournalListResponse response = EsbClient.parseResponse(json, GetJournalListResponse.class);
                List<GetJournalListResponse.ResdataBean.DeptWorkLogsBean> deptWorkLogsBeans = response.getResdata().getDeptWorkLogs();
                // Clears and refills the list in place, then sets the score flag before
                // notifyDataSetChanged so every rebound row reads the new flag.
                workLogs.clear();
                workLogs.addAll(deptWorkLogsBeans);
                workLogAdapter.setShowScoreButton(response.getResdata().isShowScoreButton());
                workLogAdapter.notifyDataSetChanged();
                mRefreshLayout.finishRefresh();
                hidePopupWindow();
            }
        });
    }

    /**
     * Binds one department row: its name, month score, rating button, remark count and latest
     * remark, a horizontal member strip and the add-remark button. showScoreButton is set once per
     * response and read while binding.
     */
    class WorkLogAdapter extends SingleLayoutAdapter<GetJournalListResponse.ResdataBean.DeptWorkLogsBean> {
        private boolean showScoreButton;

        public WorkLogAdapter(Context context, int layoutId, List<GetJournalListResponse.ResdataBean.DeptWorkLogsBean> data) {
            super(context, layoutId, data);
        }

        @SuppressLint("SetTextI18n")
        @Override
        protected void convert(ViewHolder holder, final GetJournalListResponse.ResdataBean.DeptWorkLogsBean t, int position) {
            final TextView tvName = (TextView) holder.findView(R.id.tv_name);
            TextView tvAddScore = (TextView) holder.findView(R.id.tv_add_score);
            RecyclerView recyclerView = (RecyclerView) holder.findView(R.id.rv);
            TextView tvMonthRate = (TextView) holder.findView(R.id.tv_month_rating);
            RelativeLayout rlAdd = (RelativeLayout) holder.findView(R.id.rl_discuss_add);
            LinearLayout llDiscuss = (LinearLayout) holder.findView(R.id.ll_discuss);
            TextView tvComment = (TextView) holder.findView(R.id.tv_discuss_content);
            LinearLayout layoutScore = (LinearLayout) holder.findView(R.id.ll_score);

            tvName.setText(t.getDeptname());

            // The score row shows only when monthScore is non-null. The value goes through
            // doubleValue into a BigDecimal before SeekbarUtil converts it to a rating.
            if (t.getMonthScore() != null) {
                layoutScore.setVisibility(View.VISIBLE);
                AttachmentViewUtils.setSignedValue(tvAddScore, SeekbarUtil.ratingFromDecimal(BigDecimal.valueOf(t.getMonthScore().doubleValue())));
            } else {
                layoutScore.setVisibility(View.GONE);
            }
            // Only user rights 1 and 2 change the rating button; for any other value its
            // visibility is whatever the inflated or recycled row view already has.
            if (SessionCache.company.getUserright() == 1 || SessionCache.company.getUserright() == 2) {
                if (showScoreButton) {
                    // The button shows when the response allows scoring and this department's
                    // score is not complete. Clicking it opens the evaluation screen with the
                    // department and yearMonth.
                    if (!t.isCompleteScore()) {
                        tvMonthRate.setVisibility(View.VISIBLE);
                        tvMonthRate.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                JournalDepartmentEvaluateActivity.start(activity, t, yearMonth);
                            }
                        });
                    } else {
                        tvMonthRate.setVisibility(View.GONE);
                    }
                } else {
                    tvMonthRate.setVisibility(View.GONE);
                }
            }
            // The count appears in the label only when it is above zero, so 2 gives 备注(2), while
            // zero or less shows just 备注.
            if (t.getMonthRemarkNumber() > 0) {
                holder.setText3(R.id.tv_dicuss_count, "备注(" + t.getMonthRemarkNumber() + ")");
            } else {
                holder.setText3(R.id.tv_dicuss_count, "备注");
            }

            // Shows the latest remark as the name, a full-width colon, then the text. The text is
            // cleared when there is no remark, so a recycled row keeps no old one.
            if (t.getMonthRemark() != null) {
                tvComment.setText(t.getMonthRemark().getDispname() + "：" + t.getMonthRemark().getRemark());
            } else {
                tvComment.setText("");
            }
            // A new member adapter and layout manager are created on every bind, and each adapter
            // keeps this department's id for its clicks.
            List<GetJournalListResponse.ResdataBean.DeptWorkLogsBean.MemberScoresBean> data = t.getMemberScores();
            MemberScoreAdapter allMemberAdapter = new MemberScoreAdapter(activity, R.layout.item_grid_member_new, t.getDeptid(), data);
            recyclerView.setAdapter(allMemberAdapter);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            // Adding remarks is offered only when DateUtils.isCurrentMonth accepts the loaded
            // month field. Request code 205 comes back through onActivityResult, where RESULT_OK
            // reloads.
            if (DateUtils.isCurrentMonth(month)) {
                rlAdd.setVisibility(View.VISIBLE);
                rlAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JournalRemarkAddActivity.start(activity, 205, t);
                    }
                });
            } else {
                rlAdd.setVisibility(View.GONE);
            }

            llDiscuss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes the year and month of the loaded date.
                    JournalRemarkListActivity.start(activity, year, month, t);
                }
            });
        }

        /**
         * Takes effect only after the rows rebind, so the caller follows it with
         * notifyDataSetChanged.
         */
        public void setShowScoreButton(boolean showScoreButton) {
            this.showScoreButton = showScoreButton;
        }
    }

    /**
     * Binds one member cell in a department's strip; deptId is fixed at construction so each click
     * knows its department.
     */
    class MemberScoreAdapter extends RecyclerLayoutAdapter<GetJournalListResponse.ResdataBean.DeptWorkLogsBean.MemberScoresBean> {
        private int deptId;

        public MemberScoreAdapter(Context context, int layoutId, int deptId, List<GetJournalListResponse.ResdataBean.DeptWorkLogsBean.MemberScoresBean> data) {
            super(context, layoutId, data);
            this.deptId = deptId;
        }

        @Override
        protected void convert(RecyclerViewHolder holder, final GetJournalListResponse.ResdataBean.DeptWorkLogsBean.MemberScoresBean t, int pos) {
            ImageView ivMember = (ImageView) holder.findView(R.id.iv_logo);
            TextView tvValue = (TextView) holder.findView(R.id.tv_value);
            holder.setText(R.id.tv_name, t.getDispname());
            String logo = t.getLogo();
            boolean holiday = t.isHoliday();
            // Members with no average score, or on holiday, show the circular avatar loaded from
            // logo; the others get a rating display.
            if (t.getAvgScore() == null || holiday) {
                ImageLoader.loadUrlCircle(activity, logo, ivMember, R.drawable.pic_touxiang);
            } else {
                // The float average is wrapped in a BigDecimal from its exact binary value and
                // converted by SeekbarUtil, and intValue drops any fraction of the result.
                AttachmentViewUtils.setRatingDisplay(ivMember, tvValue, SeekbarUtil.ratingFromDecimal(new BigDecimal(t.getAvgScore().floatValue())).intValue());
            }
            LinearLayout llRoot = (LinearLayout) holder.findView(R.id.ll_root);
            llRoot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.logMessage("userId:" + t.getUserId() + ",deptId:" + deptId + ",display name:" + t.getDispname());
                    // The detail screen opens for the loaded date, built from the shared year,
                    // month and day, not for the month shown after paging the calendar.
                    String date = DateUtils.formatDate(year, month, day);
                    JournalDetailActivity.start(JournalManageActivity.this, deptId, t.getUserId(), t.getDispname(), date, year, month, day, true);
                }
            });
        }
    }
}
