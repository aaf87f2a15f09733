/*
 * Shows the remarks posted on one department's work log for a given year and month, lets each
 * author delete their own, and offers an add button only for the current month. start() passes the
 * log bean as JSON plus the year and month; initViews restores them, builds the adapter and a
 * SmartPageRefresher whose onRequest calls loadRemarks, then asks it to reload. loadRemarks
 * refills the shared remarkList in place and switches between the content and empty views. A
 * confirmed delete and a RESULT_OK return from the add screen both call loadRemarks again. userId,
 * read in initViews, decides per row whether swipe-to-delete is enabled.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.AttachAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.request.journal.DeleteRemarkRequest;
import com.cyrato.newline.xibenstock.net.request.journal.GetJournalRemarkListRequest;
import com.cyrato.newline.xibenstock.net.request.journal.GetJournalRemarkListResponse;
import com.cyrato.newline.xibenstock.net.response.journal.GetJournalListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;
import com.cyrato.newline.xibenstock.util.UserSession;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 备注列表
 */
public class JournalRemarkListActivity extends BaseActivity {
    @BindView(R.id.lv_content)
    ListView lvContent;//列表
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_content)
    RelativeLayout rlContent;//整个容器
    @BindView(R.id.ll_empty)
    LinearLayout mEmptyLayout;//空数据容器

    /**
     * The same list instance is given to the adapter, so loadRemarks must change it in place with
     * clear and addAll; reassigning it would leave the adapter showing stale rows.
     */
    private List<GetJournalRemarkListResponse.ResdataBean> remarkList = new ArrayList<>();
    RemarkAdapter adapter;
    SmartPageRefresher refreshHelper;
    private int year;
    private int month;
    private GetJournalListResponse.ResdataBean.DeptWorkLogsBean journalBean;

    public static void start(Context context, int year, int month, GetJournalListResponse.ResdataBean.DeptWorkLogsBean bean) {
        Intent intent = new Intent(context, JournalRemarkListActivity.class);
        intent.putExtra("data", JSON.toJSONString(bean));
        intent.putExtra("year", year);
        intent.putExtra("month", month);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        showNavLeft();

        Intent intent = getIntent();
        String data = intent.getStringExtra("data");
        // userId is set before the adapter is built because convert and DeleteClickListener
        // compare it with each remark's author.
        userId = UserSession.getInstance().getUserInfo(this).getUserid();

        Date now = new Date();
        // Missing extras default to the current year and month, so a plain start shows this
        // month's remarks.
        year = intent.getIntExtra("year", DateUtils.getYear(now));
        month = intent.getIntExtra("month", DateUtils.getMonth(now));

        if (!TextUtils.isEmpty(data)) {
            journalBean = JSON.parseObject(data, GetJournalListResponse.ResdataBean.DeptWorkLogsBean.class);
            setNavTitle(journalBean.getDeptname());
        } else {
            setNavTitle("");
        }
        //如果是当前月份，则可以添加备注
        if (year == DateUtils.getYear(now) && DateUtils.isCurrentMonth(month)) {
            setNavRightIcon(R.drawable.icon_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 205 is used, but onActivityResult ignores the code and reloads
                    // on any RESULT_OK.
                    JournalRemarkAddActivity.start(activity, 205, journalBean);
                }
            });
        }

        adapter = new RemarkAdapter(activity, R.layout.item_journal_remark, remarkList);
        lvContent.setAdapter(adapter);
        /*点击*/
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });

        refreshHelper = new SmartPageRefresher();
        // The helper's own empty view and load-more paging are turned off, because this screen
        // shows mEmptyLayout itself and fetches the whole month in one request.
        refreshHelper.enableEmpty = false;
        refreshHelper.enableLoadMore = false;
        refreshHelper.init(activity, refreshLayout, lvContent, adapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadRemarks();
            }
        });

        refreshHelper.reload();

        //点击空布局
        mEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping only retries while the empty layout is visible; once content is shown
                // the tap is ignored.
                if (mEmptyLayout.getVisibility() == View.VISIBLE) {//如果空布局是显示状态，点击可以刷新,否则点击无效
                    loadRemarks();
                }
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_journal_remark_list);
        ButterKnife.bind(this);
    }

    /**
     * 获取所有备注
     */
    void loadRemarks() {
        GetJournalRemarkListRequest request = new GetJournalRemarkListRequest();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        request.getReqdata().setDeptid(journalBean.getDeptid());
        // Year and month are combined into one date string by DateUtils, which the server filters
        // on together with company and department.
        String date = DateUtils.formatYearMonthParts(year, month);
        request.getReqdata().setDate(date);

        EsbClient.fillAppInfo(request);
        String reqdata = new Gson().toJson(request);
        ResponseHandler.sendRequest("pm_work_log_month_remark_list", this, reqdata, new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                // The refresh spinner is stopped here as well as on success.
                refreshLayout.finishRefresh();
            }

            @Override
            public void onSuccess(String json) {
                GetJournalRemarkListResponse response = EsbClient.parseResponse(json, GetJournalRemarkListResponse.class);

                refreshLayout.finishRefresh();

                // A non-empty result replaces the list and shows the content; an empty one shows
                // mEmptyLayout and hides the content container instead of clearing remarkList.
                if (response.getResdata().size() > 0) {
                    mEmptyLayout.setVisibility(View.GONE);
                    rlContent.setVisibility(View.VISIBLE);

                    remarkList.clear();
                    remarkList.addAll(response.getResdata());
                    adapter.notifyDataSetChanged();
                } else {//无数据时显示空view
                    mEmptyLayout.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Binds one remark row: text, date, author or anonymous label, avatar, optional attachment
     * grid, and swipe-to-delete for the current user's own remarks.
     */
    class RemarkAdapter extends SingleLayoutAdapter<GetJournalRemarkListResponse.ResdataBean> {

        public RemarkAdapter(Context context, int layoutId, List<GetJournalRemarkListResponse.ResdataBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, GetJournalRemarkListResponse.ResdataBean item, int position) {
            TextView title = holder.findView(R.id.tv_title);
            TextView subTime = holder.findView(R.id.tv_sub_time);
            TextView subTitle = holder.findView(R.id.tv_sub_title);
            ImageView logo = holder.findView(R.id.iv_logo);

            SwipeLayout swipeLayout = holder.findView(R.id.swipe_layout);
            TextView tvDelete = holder.findView(R.id.tv_delete);

            // Remark author ids are compared as ints with userId; only a match enables swiping, so
            // other users' remarks show no delete action.
            if (userId == item.getUserId()) {/*判断是不是自己发起的备注*/
                swipeLayout.setRightSwipeEnabled(true);
                // A new listener is set on every bind so a recycled row always deletes the item it
                // now shows.
                tvDelete.setOnClickListener(new DeleteClickListener(this, item));
            } else {
                swipeLayout.setRightSwipeEnabled(false);
            }

            title.setText(item.getRemark());
            subTime.setText(item.getDate());
            /*判断是否匿名*/
            if (item.isIsShowUser()) {
                subTitle.setText(item.getDispname());
                if (!TextUtils.isEmpty(item.getLogo())) {
                    ImageLoader.loadUrlCircle(activity, item.getLogo(), logo, R.drawable.pic_touxiang);
                }
            } else {
                subTitle.setText("匿名");
                ImageLoader.loadResIdCircle(activity, R.drawable.pic_touxiang, logo);
            }

            // Each row with attachments gets its own AttachAdapter over that remark's list; rows
            // without any hide the grid.
            GridView gvFiles = (GridViewInScrollView) holder.findView(R.id.gv_files);
            if (item.getAttachs() != null && item.getAttachs().size() > 0) {
                AttachAdapter adapter = new AttachAdapter(activity, item.getAttachs(), R.layout.item_grid);
                gvFiles.setAdapter(adapter);
                gvFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                        AttachsEntity entity = (AttachsEntity) parent.getItemAtPosition(i);
                        // The gallery opens over all of this remark's attachments, starting at the
                        // tapped one.
                        AttachmentViewUtils.openImageGallery(activity, item.getAttachs(), entity);
                    }
                });
                gvFiles.setVisibility(View.VISIBLE);
            } else {
                gvFiles.setVisibility(View.GONE);
            }

        }

        /**
         * Holds the remark for one row so the confirm dialog can delete it by id.
         */
        class DeleteClickListener implements View.OnClickListener {
            private final RemarkAdapter adapter;
            private final GetJournalRemarkListResponse.ResdataBean bean;

            DeleteClickListener(RemarkAdapter adapter, GetJournalRemarkListResponse.ResdataBean bean) {
                this.adapter = adapter;
                this.bean = bean;
            }

            @Override
            public void onClick(View v) {
                // Ownership is checked again before the confirmation dialog appears.
                if (userId == bean.getUserId()) {
                    new TipsDialog().show(activity, "是否删除该备注？", new DeleteConfirmListener(this));
                }
            }

            class DeleteConfirmListener implements TipsDialog.OnConfirmListener {
                private final DeleteClickListener clickListener;

                DeleteConfirmListener(DeleteClickListener deleteClickListener) {
                    this.clickListener = deleteClickListener;
                }

                @Override
                public void onConfirm() {
                    // Confirming deletes by the remark's server id; cancel does nothing.
                    deleteRemark(clickListener.bean.getId());
                }

                @Override
                public void cancel() {

                }
            }
        }
    }

    /**
     * Current user's id, shared by the adapter and delete listener to decide ownership.
     */
    int userId;

    /**
     * 删除备注
     */
    final void deleteRemark(int id) {
        // Only the remark id is sent; the server identifies the remark by it.
        DeleteRemarkRequest request = new DeleteRemarkRequest();
        request.getReqdata().setId(id);

        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_work_log_month_remark_delete", this, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
            }

            @Override
            public void onSuccess(String json) {
                super.onSuccess(json);
                CommonUtils.showToast(activity, "删除成功");
                // The list is fetched again after a delete so it matches the server.
                loadRemarks();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any RESULT_OK reloads the list, whichever screen returned it.
        if (resultCode == RESULT_OK) {
            loadRemarks();
        }
    }
}
