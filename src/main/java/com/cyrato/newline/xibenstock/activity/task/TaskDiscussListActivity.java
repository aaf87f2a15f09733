/*
 * Shows a department's duty discussions as two lists, unfinished and finished, each loaded by its
 * own request into its own adapter. onResume calls refreshAll, so both lists reload every time the
 * screen comes back to the front. Each response replaces its list, notifies its adapter, then
 * schedules refreshEmptyState. Adapter callbacks feed back in: a delete only rechecks the empty
 * view, while a close reloads both lists. Users with userright 1 or 2 get an add button unless the
 * bDisable extra is true.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.DutyDiscussAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.bean.DutyDiscussBean;
import com.cyrato.newline.xibenstock.net.request.discuss.DiscussList;
import com.cyrato.newline.xibenstock.net.response.flow.DiscussListResponse;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class TaskDiscussListActivity extends BaseActivity {

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.ll_tips)
    LinearLayout llTips;
    @BindView(R.id.lv_content)
    NoScrollListView lvContent;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.lv_content_remark)
    NoScrollListView lvContentRemark;
    @BindView(R.id.ll_remark_root)
    LinearLayout llRemarkRoot;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_empty_tips)
    TextView mTvEmptyTips;

    /**
     * Both lists are handed to their adapters once and are only cleared and refilled afterwards,
     * so the adapters keep seeing current data.
     */
    private List<DutyDiscussBean> finishedList = new ArrayList<>();
    private List<DutyDiscussBean> unfinishedList = new ArrayList<>();
    private DutyDiscussAdapter unfinishedAdapter, finishedAdapter;

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_task_discuss_list);
        ButterKnife.bind(this);
    }

    /**
     * With three finished items the header reads "已完成（3）"; a null or empty list hides the whole
     * finished section.
     */
    private void updateRemarkCount(List<DutyDiscussBean> list) {
        if (list != null && list.size() > 0) {
            llRemarkRoot.setVisibility(View.VISIBLE);
            tvRemark.setText("已完成（" + list.size() + "）");
        } else {
            llRemarkRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the screen without bDisable, which initViews then reads as false.
     */
    public static void open(Context context, int deptid) {
        Intent intent = new Intent(context, TaskDiscussListActivity.class);
        intent.putExtra("deptid", deptid);
        context.startActivity(intent);
    }

    /**
     * bDisable set to true hides the add button and is also passed to both adapters.
     */
    public static void openWithDisable(Context context, int deptid, boolean bDisable) {
        Intent intent = new Intent(context,TaskDiscussListActivity.class);
        intent.putExtra("deptid", deptid);
        intent.putExtra("bDisable", bDisable);
        context.startActivity(intent);
    }

    /**
     * Taken from the deptid extra in initViews, with 0 when the extra is absent.
     */
    private int deptId;
    @Override
    public void initViews() {
        setNavTitle("职责讨论区");
        showNavLeft();

        mTvEmptyTips.setText("当前无讨论\n请等待管理员发帖讨论");

        boolean bDisable = getIntent().getBooleanExtra("bDisable", false);
        // Only the add button depends on the user right; the lists load for every user.
        if (SessionCache.company.getUserright() == 1 || SessionCache.company.getUserright() == 2) {
            if (!bDisable) {
                setNavRightIcon(R.drawable.icon_add, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // deptId is read when clicked, so it already holds the value assigned
                        // below even though the listener is created first.
                        TaskDiscussAddActivity.start(activity, deptId);
                    }
                });
            }
        }

        deptId = getIntent().getIntExtra("deptid", 0);
        // The same bDisable value given to the add button also goes to the adapter.
        unfinishedAdapter = new DutyDiscussAdapter(activity, R.layout.item_task_discuss_detail, unfinishedList, 0, bDisable, new DutyDiscussAdapter.DiscussChangeListener() {
            @Override
            public void onDeleted() {
                refreshEmptyState();
            }

            @Override
            public void onClosed() {
                refreshAll();
            }
        });
        lvContent.setAdapter(unfinishedAdapter);
        finishedAdapter = new DutyDiscussAdapter(activity, R.layout.item_task_discuss_detail, finishedList, 0, bDisable, new DutyDiscussAdapter.DiscussChangeListener() {
            @Override
            public void onDeleted() {
                refreshEmptyState();
            }

            @Override
            public void onClosed() {
                refreshAll();
            }
        });
        lvContentRemark.setAdapter(finishedAdapter);
    }


    /**
     * The two requests are independent, and either response may arrive first.
     */
    void refreshAll() {
        loadUnfinishedList();
        loadFinishedList();
    }

    /**
     * Builds the same request body as loadFinishedList; only the service name differs.
     */
    void loadUnfinishedList() {
        DiscussList request = new DiscussList();
        request.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        request.reqdata.setDeptid(deptId);
        EsbClient.fillAppInfo(request);

        ApiRequester.sendRequest("pm_duty_discuss_unfinishedlist", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String response) {
                DiscussListResponse body = EsbClient.parseResponse(response, DiscussListResponse.class);
                unfinishedList.clear();
                unfinishedList.addAll(body.getResdata().getData());
                unfinishedAdapter.notifyDataSetChanged();
                // The empty check is scheduled after the list is replaced, so it sees this
                // response's data.
                refreshEmptyState();
            }

            @Override
            public void onProgress(int process) { }
        });

    }

    /**
     * Fetches closed discussions for the same company and department.
     */
    void loadFinishedList() {
        DiscussList request = new DiscussList();
        request.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        request.reqdata.setDeptid(deptId);
        EsbClient.fillAppInfo(request);

        ApiRequester.sendRequest("pm_duty_discuss_finishedlist", activity, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String response) {
                DiscussListResponse body = EsbClient.parseResponse(response, DiscussListResponse.class);
                finishedList.clear();
                finishedList.addAll(body.getResdata().getData());
                finishedAdapter.notifyDataSetChanged();
                refreshEmptyState();
            }

            @Override
            public void onProgress(int process) { }
        });
    }



    @Override
    public void initData() {

    }

    /**
     * Each response posts its own check 500 ms later; the check reads both lists when it runs, so
     * a response that lands within that delay is counted. The finished header is updated in both
     * branches.
     */
    void refreshEmptyState(){
        llEmpty.postDelayed(new Runnable() {
            @Override
            public void run() {
                // When both lists are empty, the finished-section header is hidden as well.
                if (unfinishedList.size() == 0 && finishedList.size() == 0) {
                    llEmpty.setVisibility(View.VISIBLE);
                    updateRemarkCount(finishedList);
                } else {
                    llEmpty.setVisibility(View.GONE);
                    updateRemarkCount(finishedList);
                }
            }
        },500L);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here, not in initData, also picks up discussions added on
        // TaskDiscussAddActivity when the user returns.
        refreshAll();
    }
}
