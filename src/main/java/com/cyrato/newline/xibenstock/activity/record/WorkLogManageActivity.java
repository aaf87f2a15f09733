/*
 * Manages work log labels in a draggable list. initData loads the labels from the server into
 * items, pairing each with its index as a Long, and refreshViews then updates the adapter and
 * toggles the empty-state panel. The nav-right add button and a tap on an item both open
 * AddWorkLogDialog, whose callback reloads the list. The label action on an item deletes that
 * label and then reloads. When a drag ends, the current order of items is sent to the server with
 * each sortIndex equal to its position.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.woxthebox.draglistview.DragItem;
import com.woxthebox.draglistview.DragListView;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.WorkLogAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.AddWorkLogDialog;
import com.cyrato.newline.xibenstock.net.request.record.DeleteWorkLogRequest;
import com.cyrato.newline.xibenstock.net.response.record.GetWorkListResponse;
import com.cyrato.newline.xibenstock.net.response.record.GetWorkLogList;
import com.cyrato.newline.xibenstock.net.response.record.SortLable;
import com.cyrato.newline.xibenstock.net.response.record.WorkLogSortLableRequest;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class WorkLogManageActivity extends BaseActivity {
    @BindView(R.id.list)
    DragListView list;
    @BindView(R.id.ll_no_data)
    LinearLayout llNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private WorkLogAdapter adapter;
    /**
     * Each pair holds the index the label had in the last load response (first) and the label bean
     * (second).
     */
    private List<Pair<Long, GetWorkListResponse.ResdataBean>> items;

    /**
     * Deletes one label by its content label id and, on success, reloads the whole list from the
     * server instead of removing the row locally.
     */
    private void deleteLabel(int logId) {
        DeleteWorkLogRequest deleteWorkLogRequest = new DeleteWorkLogRequest();
        deleteWorkLogRequest.getReqdata().setContentLabelId(logId);
        EsbClient.fillAppInfo(deleteWorkLogRequest);
        ResponseHandler.sendRequest("pm_work_log_dellabel", activity, new Gson().toJson(deleteWorkLogRequest), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                loadLabels();
            }

            @Override
            public void onProgress(int total) {
            }
        });
    }

    /**
     * Numbers the labels in their current order in items. For example, if items holds [B, A], B
     * gets sortIndex 0 and A gets 1.
     */
    private List<SortLable> buildSortList() {
        List<SortLable> sortLables = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            SortLable sortLable = new SortLable();
            sortLable.setContentLabelId(items.get(i).second.getContentLabelId());
            sortLable.setSortIndex(i);
            sortLables.add(sortLable);
        }
        return sortLables;
    }

    private void loadLabels() {
        GetWorkLogList getWorkLogList = new GetWorkLogList();
        // Requires SessionCache.company to be set before this screen loads data.
        getWorkLogList.reqdata.setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(getWorkLogList);
        ResponseHandler.sendRequest("pm_work_log_label_detail", activity, new Gson().toJson(getWorkLogList),
                new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String result) {
                        // An empty or null result leaves items and the views as they were.
                        if (!TextUtils.isEmpty(result)) {
                            GetWorkListResponse response = EsbClient.parseResponse(result, GetWorkListResponse.class);
                            // Cleared and refilled in place rather than reassigned, so the field
                            // keeps the reference handed to WorkLogAdapter in initViews.
                            items.clear();
                            List<GetWorkListResponse.ResdataBean> list = response.getResdata();
                            if (list != null && list.size() > 0) {
                                for (int i = 0; i < list.size(); i++) {
                                    // Keys are the response indices, so three labels get 0L, 1L
                                    // and 2L, renumbered on every reload.
                                    items.add(new Pair<>(Long.valueOf(i), list.get(i)));
                                }
                            }
                            // Also runs when the response list is null or empty, so the
                            // empty-state panel appears after the last label is deleted.
                            refreshViews();

                        }
                    }

                    @Override
                    public void onProgress(int total) {
                    }
                });
    }

    /**
     * Notifies the adapter, then shows only one of the empty-state panel or the list, depending on
     * whether items is empty.
     */
    private void refreshViews() {
        adapter.notifyDataSetChanged();
        if (items.size() == 0) {
            llNoData.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            llNoData.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the full order to "pm_work_log_sort_label", not just the moved item. The callbacks
     * only defer to ApiCallbackAdapter, so nothing changes locally on success or failure.
     */
    private void saveLabelOrder() {
        WorkLogSortLableRequest workLogSortLableRequest = new WorkLogSortLableRequest();
        WorkLogSortLableRequest.ReqdataBean reqdataBean = new WorkLogSortLableRequest.ReqdataBean();
        workLogSortLableRequest.setReqdata(reqdataBean);
        List<SortLable> sortLables = buildSortList();
        reqdataBean.setWorkLogLableDtos(sortLables);
        EsbClient.fillAppInfo(workLogSortLableRequest);
        ResponseHandler.sendRequest("pm_work_log_sort_label", activity, new Gson().toJson(workLogSortLableRequest), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int total) {
                super.onProgress(total);
            }

            @Override
            public void onFailure(int statusCode, String message) {
                super.onFailure(statusCode, message);
            }

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
            }
        });
    }
    @Override
    public void initViews() {
        setNavTitle("工作内容");
        showNavLeft();
        setNavRightIcon(R.drawable.icon_add);
        tvNoData.setText("当前无目录\n您可添加工作日志进行管理");
        // Created before the adapter below, which receives this list.
        items = new ArrayList<>();
        list.getRecyclerView().setVerticalScrollBarEnabled(true);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new WorkLogAdapter(items, R.layout.item_work_log_manage, R.id.item_layout, true,
                new WorkLogAdapter.OnItemActionListener() {
                    @Override
                    public void onItemClick(int position) {
                        AddWorkLogDialog dialog = new AddWorkLogDialog();
                        // Passing false with the tapped label bean opens the dialog for an
                        // existing label, whereas the add path passes true and null; either way
                        // the callback reloads the labels.
                        dialog.show(WorkLogManageActivity.this, false, items.get(position).second,
                                () -> loadLabels());
                    }

                    @Override
                    public void onLabelClick(int logId) {
                        deleteLabel(logId);
                    }
                });
        list.setAdapter(adapter, false);
        list.setCanDragHorizontally(false);
        list.setCanDragVertically(true);
        // Uses the same row layout as the list, so the floating copy during a drag looks like a
        // row.
        list.setCustomDragItem(new LabelDragItem(this, R.layout.item_work_log_manage));
        list.setDragListListener(new DragListView.DragListListenerAdapter() {
            @Override
            public void onItemDragStarted(int position) {

            }

            @Override
            public void onItemDragEnded(int fromPosition, int toPosition) {
                // Saves the whole order each time a drag ends; buildSortList reads the order from
                // items.
                saveLabelOrder();
            }
        });
    }

    /**
     * The annotation lists no ids; the binding class wires only nav_right to this method, and the
     * switch handles that view.
     */
    @OnClick
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.nav_right:
                AddWorkLogDialog dialog = new AddWorkLogDialog();
                dialog.show(this, true, null, () -> loadLabels());
                break;
        }
    }

    @Override
    public void bindViews() {
        // The layout must be set before ButterKnife.bind, which looks up the bound views in it.
        setContentView(R.layout.activity_work_log_manage);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        loadLabels();
    }

    /**
     * During a drag, copies the dragged row's log name into the floating view and gives that view
     * the list item background colour.
     */
    private static class LabelDragItem extends DragItem {
        LabelDragItem(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        public void onBindDragView(View clickedView, View dragView) {
            CharSequence text = ((TextView) clickedView.findViewById(R.id.tv_log_name)).getText();
            ((TextView) dragView.findViewById(R.id.tv_log_name)).setText(text);
            dragView.findViewById(R.id.item_layout).setBackgroundColor(dragView.getResources().getColor(R.color.list_item_background));
        }
    }
}
