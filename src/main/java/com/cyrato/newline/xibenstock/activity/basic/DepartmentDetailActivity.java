/*
 * Shows one department's detail screen. The department id, boss flag and disable flag come from
 * the intent extras that start writes. initData then fetches the department detail under the
 * service name "pm_md_getdepartmentdetail". Its callback fills the header (executor name, logo,
 * score, discussion count and unread mark), the duty list and an optional list of stopped duties.
 * Clicks open task, discussion, monthly score and evaluation screens using deptId and the loaded
 * deptName. initViews reads views that bindViews binds, so bindViews must have run first, and each
 * DepartmentDetailEvent triggers a fresh load.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListByMonthActivity;
import com.cyrato.newline.xibenstock.adapter.DutyAdapter;
import com.cyrato.newline.xibenstock.adapter.DutyListAdapter;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.event.DepartmentDetailEvent;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentDetailRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentDetailResponse;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.log.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 部门详情
 */
public class DepartmentDetailActivity extends BaseEventActivity {

    @BindView(R.id.list)
    ListViewForScrollView listView;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_score)
    TextView tvScore;
    @BindView(R.id.iv_score_bottom)
    ImageView ivScoreBottom;
    @BindView(R.id.iv_score_bottom_gray)
    ImageView ivScoreBottomGray;
    @BindView(R.id.tv_dicuss_count)
    TextView tvDicussCount;
    @BindView(R.id.ll_discuss)
    LinearLayout llDiscuss;
    /**
     * Recomputed after every successful load; true only when the duty ratios add up to exactly
     * 100.
     */
    private boolean isRatioFull;


    /**
     * 判断各职责权重之和是否为100
     */
    private boolean isRatioComplete(List<DutylistBean> dutylistBeans) {

        // Sums every duty's ratio, so 40, 30 and 30 give 100 and return true, while 40 and 30 give
        // 70 and return false; an empty list sums to 0 and returns false.
        int ratioTotal = 0;
        for (int i = 0; i < dutylistBeans.size(); i++) {
            ratioTotal = ratioTotal + dutylistBeans.get(i).getRatio();

        }
        // The comparison is exact, so a total above 100, such as 110, also returns false.
        if (ratioTotal == 100) {
            return true;
        }

        return false;
    }


    /**
     * Read from the "deptid" extra and defaulting to 0 when absent; every request and every
     * navigation from this screen uses it.
     */
    private int deptId;
    // 是否是老板进来的，决定是否显示讨论区
    private boolean isBoss;
    /**
     * 判断是否是置灰
     */
    private boolean isDisable;

    /**
     * The keys "isBoss", "deptid" and "bDisable" must match the ones initViews reads, or those
     * values fall back to their defaults.
     */
    public static void start(Context context, boolean isBoss, int deptId, boolean isDisable) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBoss", isBoss);
        bundle.putInt("deptid", deptId);
        bundle.putBoolean("bDisable", isDisable);
        Intent intent = new Intent(context, DepartmentDetailActivity.class);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    private List<DutylistBean> dutyList;
    private DutyListAdapter adapter;
    private GetDepartmentDetailResponse detailResponse;

    @Override
    public void initViews() {
        showNavLeft();
        setNavRightIcon(R.drawable.icon_calendar);
        setNavRightText(DateUtils.getCurrentYearMonth());
        deptId = getIntent().getIntExtra("deptid", 0);
        isBoss = getIntent().getBooleanExtra("isBoss", false);
        isDisable = getIntent().getBooleanExtra("bDisable", false);
        // The adapter keeps this same list object; loads refill it in place and call
        // notifyDataSetChanged, so the field must not be reassigned to a new list.
        dutyList = new ArrayList<>();
        adapter = new DutyListAdapter(this,dutyList, R.layout.item_department_duty);
        listView.setAdapter(adapter);
        // Only a boss sees the discussion entry, which leads to the discussion list.
        if (isBoss) {
            llDiscuss.setVisibility(View.VISIBLE);
        } else {
            llDiscuss.setVisibility(View.GONE);
        }

        // For a disabled department, onSuccess skips loading the executor logo, so this ic_clear
        // image stays in place.
        if (isDisable) {
            ivLogo.setImageResource(R.drawable.ic_clear);
        } else {
            ivLogo.setImageResource(R.drawable.pic_touxiang);
        }

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_department_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        loadDepartmentDetail(deptId);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断点击之后，能否进行评分.true的话可以评分
                TaskListActivity.start(activity, dutyList.get(position).getDutyid(), dutyList.get(position).getDutyname(), 0, 0, dutyList.get(position).getRemark(), !isDisable);

            }
        });
        adapter.setCallback(new DutyListAdapter.DutyCallback() {
            public void clickScore(int position, ImageView logo) {

            }
        });
    }

    /**
     * Stays null until the first successful load; a nav_right click before then passes a null
     * deptName.
     */
    private String deptName;

    @OnClick({R.id.ll_discuss, R.id.nav_right, R.id.rl_score})
    void click(View view) {
        switch (view.getId()) {
            case R.id.ll_discuss:
                TaskDiscussListActivity.openWithDisable(activity, deptId,isDisable);
                break;
            case R.id.rl_score:
                TaskListByMonthActivity.start(this, deptId);
                break;
            case R.id.nav_right:
                Bundle bundle = new Bundle();
                bundle.putInt("deptid", deptId);
                bundle.putString("deptName", deptName);
                navigateWithBundle(EvaluateCollectActivity.class, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * 加载部门详情
     *
     * @param deptId
     */
    private void loadDepartmentDetail(int deptId) {
        // Request flow: set the department id, add app info through EsbClient, serialize with
        // Gson, then send; the result arrives later in the callback.
        GetDepartmentDetailRequest request = new GetDepartmentDetailRequest();
        request.getReqdata().setDeptid(deptId);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_md_getdepartmentdetail", DepartmentDetailActivity.this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String resultJson) {
                detailResponse = EsbClient.parseResponse(resultJson, GetDepartmentDetailResponse.class);
                //名称
                deptName = detailResponse.getResdata().getDeptname();
                setNavTitle(deptName);
                // Clearing before addAll replaces the rows rather than appending, so a reload
                // triggered by an event does not duplicate duties.
                dutyList.clear();
                dutyList.addAll(detailResponse.getResdata().getDutylist());
                isRatioFull = isRatioComplete(dutyList);
                adapter.notifyDataSetChanged();
                //图像
                if (!isDisable) {
                    // An empty or null logo URL loads the local placeholder as a circle instead of
                    // requesting a URL.
                    if (TextUtils.isEmpty(detailResponse.getResdata().getMgrlogo())) {
                        ImageLoader.loadResWithPlaceholderCircle(activity, R.drawable.pic_touxiang, ivLogo, R.drawable.pic_touxiang);
                    } else {
                        ImageLoader.loadUrlCircle(activity, detailResponse.getResdata().getMgrlogo(), ivLogo, R.drawable.pic_touxiang);
                    }
                }

                //执行人姓名
                if (TextUtils.isEmpty(detailResponse.getResdata().getMgrdispname())) {
                    tvName.setText("执行人：暂无");
                } else {
                    tvName.setText("执行人：" + detailResponse.getResdata().getMgrdispname());
                }

                //讨论区总数
                tvDicussCount.setText("讨论区(" + detailResponse.getResdata().getDutyDiscussRow() + ")");


                // Reset to invisible on every load and shown again only when the read flag equals
                // 1, so a later load hides a stale mark.
                flag.setVisibility(View.INVISIBLE);
                //是否被未读
                if (detailResponse.getResdata().getDutyDiscussReadFlag() == 1) {
                    flag.setVisibility(View.VISIBLE);
                }

                //得分

                RatingLabelUtil.setScoreText(tvScore, detailResponse.getResdata().getDeptscore(), 18, 15, detailResponse.getResdata().getIsfin());
                //根据完成状态显示得分下方的标记，灰色的状态
                switch (detailResponse.getResdata().getIsfin()) {
                    case 0:
                        ivScoreBottom.setVisibility(View.GONE);
                        ivScoreBottomGray.setVisibility(View.GONE);
                        break;
                    case 1:
                        ivScoreBottom.setVisibility(View.VISIBLE);
                        ivScoreBottomGray.setVisibility(View.GONE);
                        break;
                    case 2:
                        ivScoreBottom.setVisibility(View.GONE);
                        ivScoreBottomGray.setVisibility(View.VISIBLE);
                        break;

                    default:
                        ivScoreBottom.setVisibility(View.GONE);
                        ivScoreBottomGray.setVisibility(View.GONE);
                        break;
                }
                //停盘项目
                if (detailResponse.getResdata().getStopdutylist()!=null&&detailResponse.getResdata().getStopdutylist().size()>0){
                    ll_stopduty.setVisibility(View.VISIBLE);
                    DutyAdapter stopAdapter=new DutyAdapter(activity,R.layout.item_department_duty_stop,detailResponse.getResdata().getStopdutylist());
                    list_stopduty.setAdapter(stopAdapter);
                    list_stopduty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // The item comes from the adapter rather than dutyList, and false is
                            // passed, so stopped duties open for viewing only, with no scoring.
                            DutylistBean dutylistBean=(DutylistBean)adapterView.getItemAtPosition(i);
                            //可以点击查看详情，不需要评分判断
                            TaskListActivity.start(activity, dutylistBean.getDutyid(), dutylistBean.getDutyname(), 0, 0, dutylistBean.getRemark(), false);
                        }
                    });
                }else {
                    ll_stopduty.setVisibility(View.GONE);
                }
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    //讨论区未读标记
    @BindView(R.id.flag)
    View flag;


    @BindView(R.id.ll_stopduty)
    LinearLayout ll_stopduty;
    @BindView(R.id.list_stopduty)
    ListViewForScrollView list_stopduty;

    /**
     * 收到事件后重新加载部门详情
     *
     * @param taskListRefreshEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(DepartmentDetailEvent taskListRefreshEvent) {
        DebugLog.info("TaskListRefreshEvent");
        loadDepartmentDetail(deptId);
    }
}
