/*
 * Shows one department's monthly score records in a list and, when the user taps one, returns that
 * department's id and name plus the record's year and month to the calling activity, then closes.
 * The caller launches it with start, which passes the "deptid" and "deptName" extras. initViews
 * reads those extras and wraps monthScores in the adapter, so it needs the bound views from
 * bindViews. initData then uses deptId to send the "pm_task_getmonthscorelist" request, whose
 * reply refills the same list in place.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.MonthScoreAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.request.task.GetMonthScoreListRequest;
import com.cyrato.newline.xibenstock.net.response.task.GetMonthScoreListResponse;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class EvaluateCollectActivity extends BaseActivity {

    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;

    private MonthScoreAdapter adapter;
    /**
     * Same list instance the adapter was built with. loadMonthScores only clears and refills it,
     * so the adapter keeps showing it, and the click handler reads it by row position.
     */
    private List<GetMonthScoreListResponse.MonthScoreBean> monthScores;

    private int deptId;
    private String deptName;

    @Override
    public void initViews() {
        showNavLeft();

        monthScores = new ArrayList<>();
        adapter = new MonthScoreAdapter(this, monthScores, R.layout.item_evaluate_collect);
        list.setAdapter(adapter);

        // Falls back to 0 when the caller did not pass "deptid".
        deptId = getIntent().getIntExtra("deptid", 0);
        deptName = getIntent().getStringExtra("deptName");

        // If "deptName" is missing, Java string concatenation puts the text "null" in front of the
        // suffix.
        setNavTitle(deptName + "历史评分");
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_evaluate_collect);

        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

        // Sends the request before the click listener is attached; rows, and so clicks, exist only
        // after the reply fills the list.
        loadMonthScores(deptId);

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                intent.putExtra("deptid", deptId);
                // The row position is used directly as an index into monthScores, so rows must
                // stay in the same order as the list.
                intent.putExtra("year", monthScores.get(position).getYear());
                intent.putExtra("month", monthScores.get(position).getMonth());
                intent.putExtra("deptName", deptName);
                // Reaches the caller only because start uses startActivityForResult; the caller
                // gets the request code it passed there.
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    /**
     * Puts the department id into the request, adds the app info with EsbClient, serialises it
     * with Gson and sends it. On success the parsed resdata replaces the rows.
     */
    private void loadMonthScores(int deptid) {
        GetMonthScoreListRequest request = new GetMonthScoreListRequest();
        request.getReqdata().setDeptid(deptid);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_task_getmonthscorelist", EvaluateCollectActivity.this
                , new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String message) {
                        GetMonthScoreListResponse response = EsbClient.parseResponse(message, GetMonthScoreListResponse.class);
                        // Clearing first replaces earlier rows rather than adding to them, so a
                        // repeat load shows no duplicates.
                        monthScores.clear();
                        monthScores.addAll(response.getResdata());
                        adapter.notifyDataSetChanged();
                        // With zero rows the "no data" panel takes the list's place; otherwise the
                        // list is shown and the panel hidden.
                        if (adapter.getCount() == 0) {
                            llNoData.setVisibility(View.VISIBLE);
                            list.setVisibility(View.GONE);
                        } else {
                            llNoData.setVisibility(View.GONE);
                            list.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

    /**
     * @方法名：start
     * @方法描述：启动Activity
     * @参数：@param activity
     * @参数：@param requestCode
     * @参数：@param deptid
     * @参数：@param name
     * @返回值：void
     */
    public static void start(Activity activity, int requestCode, int deptid, String name) {
        // The extra keys must match the ones initViews reads: "deptid" and "deptName".
        Intent intent = new Intent(activity, EvaluateCollectActivity.class);
        intent.putExtra("deptid", deptid);
        intent.putExtra("deptName", name);
        activity.startActivityForResult(intent, requestCode);
    }
}
