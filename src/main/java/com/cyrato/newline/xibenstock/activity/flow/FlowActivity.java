/*
 * Lists workflow instances for the current company page by page and lets the user narrow them by a
 * type tag, a start/approve filter and a keyword. initViews builds the tag menu, the filter picker
 * and the PageRefresher. The tag menu sets flowType, the picker sets startType, and each then asks
 * listHelper to refresh, which calls back into loadFlowInstances. loadFlowInstances sends those
 * codes, the current page and the search text to the pm_workflow_getworkflowinslist service, then
 * merges the reply into flowInstances, the list the adapter shows. The search box skips the
 * refresher and reloads page 1 directly, and tapping a row opens FlowDetailActivity with that
 * row's instance id.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.net.bean.FlowInstanceBean;
import com.cyrato.newline.xibenstock.net.request.flow.GetFlowInstanceList;
import com.cyrato.newline.xibenstock.net.response.flow.GetFlowInstanceListResponse;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.PageRefresher;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import cn.qqtheme.framework.picker.SinglePicker;
import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowActivity extends BaseEventActivity {

    @BindView(R.id.et_search)
    DeView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_history)
    TextView tvHistory;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.layout_task_menu)
    LinearLayout layoutTaskMenu;
    @BindView(R.id.flowlayout_menu)
    TagFlowLayout mMenuLayout;
    @BindView(R.id.tv_flow_filter)
    TextView tvFlowFilter;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_nodata)
    TextView tvNoData;

    /**
     * Opens the list without going on to the history screen.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, FlowActivity.class);
        context.startActivity(starter);
    }

    /**
     * Passing isHistory true stores it under the "toHistoryActivity" extra, which makes initViews
     * open FlowHistoryActivity right after this screen is set up.
     */
    public static void startWithHistory(Context context,boolean isHistory) {
        Intent starter = new Intent(context, FlowActivity.class);
        starter.putExtra("toHistoryActivity", isHistory);
        context.startActivity(starter);
    }

    private FlowInstanceAdapter instanceAdapter;
    /**
     * Shared by instanceAdapter and listHelper; it is cleared and refilled in place, so assigning
     * a new list object here would leave the adapter showing a stale one.
     */
    private List<FlowInstanceBean> flowInstances = new ArrayList<>();
    /**
     * Holds the page and pageSize sent with each request; its onRequest callback is what runs
     * loadFlowInstances.
     */
    private PageRefresher listHelper = new PageRefresher();
    private TagMenuAdapter menuAdapter;
    /**
     * Type code sent as flowType: -1 while no tag is checked, otherwise chosen from the tapped
     * tag's position.
     */
    int flowType = -1;
    // 流程类型，全部，我发起，我审批
    int startType = -1;
    /**
     * True until the first successful reply; it picks which empty view is shown and whether an
     * empty result hides the tag menu.
     */
    boolean firstLoad = true;
    //流程的点击状态类型
    private List<String> menuNames = new ArrayList<>();

    @Override
    public void initViews() {
        // The order of these labels matters, because onTagClick maps positions 0 to 3 onto the
        // type codes 99, 4, 6 and 3.
        menuNames.add("流程");
        menuNames.add("请假");
        menuNames.add("报销");
        menuNames.add("制度");
        /*标签流式布局适配器*/
        menuAdapter = new TagMenuAdapter(this, menuNames);
        mMenuLayout.setAdapter(menuAdapter);
        /*标签的点击事件*/
        mMenuLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The checked state is read after the tap; if the tag is now unchecked, the type
                // filter goes back to -1 and the list reloads.
                TagView tv = (TagView) parent.getChildAt(position);
                Logger.logDebug("workflow", tv.isChecked() + "");
                if (!tv.isChecked()) {
                    flowType = -1;
                    listHelper.refresh();
                    return false;
                } else {
                    // Example: tapping the second tag so that it becomes checked sets flowType to
                    // 4, and the refresh sends flowType 4; a position past 3 would leave flowType
                    // unchanged.
                    if (position == 0) {
                        flowType = 99;
                    } else if (position == 1) {
                        //获取请假的数据
                        flowType = 4;
                    } else if (position == 2) {
                        //获取报销的数据
                        flowType = 6;
                    } else if (position == 3) {
                        flowType = 3;
                    }
                    listHelper.refresh();
                    return false;
                }
            }
        });
        /*筛选条件*/
        tvFlowFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*条目内容*/
                final List<String> filterNames = new ArrayList<>();
                filterNames.add("全部");
                filterNames.add("我发起");
                filterNames.add("我审批");
                if (SessionCache.company.getUserright() == 1)
                    filterNames.add("其他流程");
                SinglePicker pickerView = new SinglePicker(activity, filterNames);
                pickerView.setCycleDisable(false);
                pickerView.setCancelTextColor(Color.parseColor("#999999"));
                pickerView.setSubmitTextColor(getResources().getColor(R.color.cyrato_red));
                pickerView.setTopLineColor(Color.parseColor("#999999"));
                pickerView.setTextColor(getResources().getColor(R.color.cyrato_red), Color.parseColor("#666666"));
                pickerView.setOnItemPickListener(new SinglePicker.OnItemPickListener() {
                    @Override
                    public void onItemPicked(int i, Object item) {
                        // Example: picking "我审批" sets startType to 2; "全部" puts it back to -1 and
                        // restores the plain filter icon, while any other choice shows the
                        // selected icon.
                        String name = filterNames.get(i);
                        if (name.equals("全部")) {
                            startType = -1;
                        } else if (name.equals("我发起")) {
                            startType = 1;
                        } else if (name.equals("我审批")) {
                            startType = 2;
                        } else if (name.equals("其他流程")) {
                            startType = 99;
                        }
                        if (name.equals("全部")) {
                            Drawable dropDown = getResources().getDrawable(R.drawable.icon_shaixuan);
                            // setBounds is required because setCompoundDrawables, unlike the
                            // WithIntrinsicBounds variant, draws with whatever bounds the drawable
                            // already has.
                            dropDown.setBounds(0, 0, dropDown.getMinimumWidth(), dropDown.getMinimumHeight());
                            tvFlowFilter.setCompoundDrawables(null, null, dropDown, null);
                            // Both branches call reset(true) before refresh, whereas the tag
                            // handler only calls refresh.
                            listHelper.reset(true);
                            listHelper.refresh();
                        } else {
                            Drawable dropSelect = getResources().getDrawable(R.drawable.icon_shaixuan_select);
                            dropSelect.setBounds(0, 0, dropSelect.getMinimumWidth(), dropSelect.getMinimumHeight());
                            tvFlowFilter.setCompoundDrawables(null, null, dropSelect, null);
                            listHelper.reset(true);
                            listHelper.refresh();
                        }
                    }
                });
                pickerView.show();
            }
        });
        // The adapter wraps flowInstances itself, so rows added to or removed from that list
        // appear once the adapter is notified.
        instanceAdapter = new FlowInstanceAdapter(activity, R.layout.item_flow_new, flowInstances);
        // init ties the pager to the refresh layout, list view and adapter; onRequest is the only
        // route by which the pager triggers loadFlowInstances.
        listHelper.init(activity, refreshLayout, lvContent, instanceAdapter, new PageRefresher.PageCallback() {
            @Override
            public void onRequest() {
                loadFlowInstances();
            }
        });
        // The first request goes out here, with flowType and startType both still -1.
        listHelper.refresh();
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition goes through the list view, so the position is resolved to the
                // adapter's item before the cast to the bean.
                FlowInstanceBean instanceBean = (FlowInstanceBean) parent.getItemAtPosition(position);
                FlowDetailActivity.start(activity, instanceBean.getInsid());
            }
        });
        // The history screen is opened only after all list set-up, so this screen is already built
        // beneath it when the user comes back.
        boolean isHistory = getIntent().getBooleanExtra("toHistoryActivity", false);
        if (isHistory) {
            navigateTo(FlowHistoryActivity.class);
        }
    }

    @Override
    public void bindViews() {
        // ButterKnife.bind must follow setContentView, because it looks up the bound views in the
        // layout that was just set.
        setContentView(R.layout.activity_flow);
        ButterKnife.bind(this);
        showNavLeft();
        setNavTitle("流程");
        // The add icon opens FlowAddActivity, where a template is picked to start a new flow.
        setNavRightIcon(R.drawable.icon_add, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigateTo(FlowAddActivity.class);
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action reloads, setting page 1 and calling loadFlowInstances
                // directly rather than through listHelper.refresh; returning true consumes every
                // action, including ignored ones.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    listHelper.page = 1;
                    loadFlowInstances();
                }
                return true;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the box, reloads from page 1, so each keystroke
                // sends its own request.
                listHelper.page = 1;
                loadFlowInstances();
            }
        });
    }

    @Override
    public void initData() {
    }

    void loadFlowInstances() {
        // The request carries the company id, a fixed type of 1, the pager's page and size, both
        // filter codes and the raw search text.
        GetFlowInstanceList junit = new GetFlowInstanceList();
        junit.reqdata.setCompid(SessionCache.company.getCompanyid());
        junit.reqdata.setType(1);
        junit.reqdata.setCurpageno(listHelper.page);
        junit.reqdata.setPagesize(listHelper.pageSize);
        junit.reqdata.setFlowType(flowType);
        junit.reqdata.setStartType(startType);
        junit.reqdata.setKeyword(etSearch.getText().toString());
        // fillAppInfo adds app data to the request before Gson serialises it.
        EsbClient.fillAppInfo(junit);
        ResponseHandler.sendRequest("pm_workflow_getworkflowinslist", activity, new Gson().toJson(junit), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String result) {
                GetFlowInstanceListResponse lunit = EsbClient.parseResponse(result, GetFlowInstanceListResponse.class);
                List<FlowInstanceBean> loadList = new ArrayList<>();
                // The new page is copied into its own list, so listHelper receives it apart from
                // the rows already held in flowInstances.
                loadList.addAll(lunit.getResdata().getData());
                // Page 1 means a fresh query, so earlier rows are dropped; for later pages the
                // existing rows are kept and the new ones are passed to the helper.
                if (listHelper.page == 1) {
                    flowInstances.clear();
                }
                // Both empty views are hidden first, and the helper is given only one of them for
                // an empty result: llEmpty on the very first load and tvNoData afterwards.
                tvNoData.setVisibility(View.GONE);
                llEmpty.setVisibility(View.GONE);
                View viewOnEmpty = firstLoad ? llEmpty : tvNoData;
                listHelper.onLoadedWithViews(activity, flowInstances, loadList, layoutContent, viewOnEmpty);
                // Example: a first reply with 0 rows passes llEmpty and hides the tag menu; a
                // later search that also returns 0 rows passes tvNoData and shows the menu again,
                // because firstLoad is then false.
                if (firstLoad && loadList.isEmpty()) {
                    layoutTaskMenu.setVisibility(View.GONE);
                } else {
                    layoutTaskMenu.setVisibility(View.VISIBLE);
                }
                firstLoad = false;
            }

            @Override
            public void onProgress(int code) {
                // The code argument is not used; listHelper.onLoadFailed is simply handed the
                // current list.
                listHelper.onLoadFailed(flowInstances);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlowInstanceListEvent event) {
        Logger.logMessage("event: " + event);
        listHelper.refresh();
    }

    /**
     * Fills one item_flow_new row for each FlowInstanceBean in flowInstances.
     */
    class FlowInstanceAdapter extends CommonAdapter<FlowInstanceBean> {

        public FlowInstanceAdapter(Context context, int layoutId, List<FlowInstanceBean> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        protected void convert(ViewHolder holder, FlowInstanceBean bean, int position) {
            //流程id
            holder.setText(R.id.tv_id, "-" + bean.getInsno());
            //流程序号
            holder.setText(R.id.tv_flowno, bean.getInsno());
            holder.setText(R.id.tv_title, bean.getInsname());
            holder.setText(R.id.tv_content, bean.getRemark());
            holder.setText(R.id.tv_statue_start, "发起部门：" + bean.getStartdeptname());
            holder.setText(R.id.tv_statue_current, "当前节点：" + bean.getDeptnames());
            // The "" + makes the value a String for holder.setText.
            holder.setText(R.id.tv_statue_time, "" + DateUtils.formatDay(bean.getCreatedate()));
            /*设置创建人头像*/
            ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);
            // The local ivLogo hides the activity field of the same name; here it is the row's own
            // image view, which gets the creator's picture cropped round.
            ImageLoader.loadUrlCircle(activity, bean.getCeatbylogo(), ivLogo, R.drawable.pic_touxiang);
        }
    }

    @OnClick(R.id.tv_history)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_history) {
            navigateTo(FlowHistoryActivity.class);
        }
    }

    /**
     * Builds one tag view per label for mMenuLayout.
     */
    class TagMenuAdapter extends TagAdapter<String> {
        private Activity activity;

        public TagMenuAdapter(Activity activity, List<String> datas) {
            super(datas);
            this.activity = activity;
        }

        @Override
        public View getView(FlowLayout parent, int position, String s) {
            // The root of item_task_menu must be a TextView or this cast throws; inflating with a
            // null parent means the root's layout params from the XML are not applied.
            TextView mView = (TextView) activity.getLayoutInflater().inflate(R.layout.item_task_menu, null);
            mView.setText(s);
            return mView;
        }
    }
}
