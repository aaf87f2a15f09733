/*
 * Shows the company's rules grouped by department in an expandable list with pull-to-refresh.
 * createContentView binds the views, and initView and initData rely on that binding. initData sets
 * up the refresh layout, whose refresh callback runs loadRules to fetch the list, replace
 * `departments`, expand every group and switch between the empty view and the content. Each rule
 * row is a swipe layout whose buttons record a violation, publish, or disable the rule. Disabling
 * passes through DisableClickListener and DisableConfirmListener to disableRule, which reloads the
 * list on success. The adapter and the loader share the `departments` list.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.NewViolationRuleActivity;
import com.cyrato.newline.xibenstock.activity.RulesPublishActivity;
import com.cyrato.newline.xibenstock.activity.record.RecordDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.rules.DisableRuleRequest;
import com.cyrato.newline.xibenstock.net.request.rules.GetRulesList;
import com.cyrato.newline.xibenstock.net.response.rules.GetRulesListResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class RulesDepartmentFragment extends BaseFragment {

    @BindView(R.id.lv_content)
    ExpandableListView lvContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    /**
     * Backing data for the adapter: each element is one group, and its getRules() list holds that
     * group's child rows. The list instance is kept and refilled in place, so the adapter always
     * reads the current contents.
     */
    List<GetRulesListResponse.Bean> departments = new ArrayList<>();
    /**
     * Created with the fragment, before the views are bound; it reads `departments` and
     * `lvContent` from the enclosing fragment when it is used.
     */
    RulesAdapter adapter = new RulesAdapter();
    @BindView(R.id.tv_common_empty)
    TextView tvCommonEmpty;
    @BindView(R.id.ll_com_empty)
    LinearLayout llComEmpty;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;

    /**
     * Groups are departments and children are their rules, both read straight from `departments`.
     * Any change to that list must be followed by notifyDataSetChanged, as loadRules and clearList
     * do.
     */
    class RulesAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {

        /**
         * Expands every group after a reload so all rules show at once. The change notification
         * then makes the list rebuild its views from the new data.
         */
        public void expandAllGroups() {
            for (int i = 0; i < departments.size(); i++) {
                lvContent.expandGroup(i);
            }
            notifyDataSetChanged();
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Positions must match the current `departments` contents; a stale position throws
            // IndexOutOfBoundsException from List.get.
            return departments.get(groupPosition).getRules().get(childPosition);
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            GetRulesListResponse.Bean department = departments.get(groupPosition);
            final ArchiveBean archive = department.getRules().get(childPosition);
            // A new row is inflated on every call, so each visibility, text and listener below is
            // set from scratch rather than reset from an earlier rule.
            convertView = getLayoutInflater().inflate(R.layout.item_rules_line, null);

            final SwipeLayout swipeLayout = (SwipeLayout) convertView.findViewById(R.id.ll_content_root);
            LinearLayout llContent = (LinearLayout) convertView.findViewById(R.id.ll_content);
            TextView tvViolate = (TextView) convertView.findViewById(R.id.tv_violate);
            TextView tvPublish = (TextView) convertView.findViewById(R.id.tv_update);
            TextView tvDisable = (TextView) convertView.findViewById(R.id.tv_disable);
            // Default state shows only the publish action; a rule with status 1 also gets the
            // violation and disable actions, while any other status, such as 2, keeps only
            // publish.
            tvViolate.setVisibility(View.GONE);
            tvPublish.setVisibility(View.VISIBLE);
            tvDisable.setVisibility(View.GONE);
            if (archive.getStatus() == 1) {
                tvViolate.setVisibility(View.VISIBLE);
                tvDisable.setVisibility(View.VISIBLE);
            }
            // Swiping to reveal the actions depends on the user's right level: for example, 2
            // enables it and 3 disables it.
            if (SessionCache.company.getUserright() < 3) {
                swipeLayout.setRightSwipeEnabled(true);
            } else {
                swipeLayout.setRightSwipeEnabled(false);
            }

            tvViolate.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row is closed before the next screen opens so it is not left swiped open
                    // on return.
                    swipeLayout.close();
                    NewViolationRuleActivity.start(getActivity(), archive.getArchiveid(),
                            archive.getArcname(), archive.getDeptid(), archive.getDeptname());
                }
            });
            tvPublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.close();
                    RulesPublishActivity.launch(getActivity(), SessionCache.workflowInfo, SessionCache.company.isCompanyManager(),
                            archive.getDeptid(), archive.getDeptname(),
                            archive.getArchiveid(), archive.getArcname());

                }
            });
            // Disabling is not immediate: the listener first shows a confirmation dialog, and it
            // keeps the swipe layout so the row can be closed when the user confirms.
            tvDisable.setOnClickListener(new DisableClickListener(RulesDepartmentFragment.this, archive, swipeLayout));
            llContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Marks the rule read only in local data (isread 2) and redraws, which hides
                    // the unread flag shown when isread is 1; no request is sent here.
                    archive.setIsread(2);
                    adapter.notifyDataSetChanged();

                    // A secretgrade of 0 selects one type label and any other value selects the
                    // other. isBoss comes from the arguments set in newInstance; getArguments() is
                    // null for an instance made any other way.
                    String type = archive.getSecretgrade() == 0 ? "制度" : "档案";
                    boolean isBoss = getArguments().getBoolean("isBoss", false);
                    RecordDetailActivity.startWithDuty(getActivity(), type, archive.getArchiveid()+"", archive.getDeptid(), false, isBoss);
                }
            });


            View line = convertView.findViewById(R.id.line_bottom);
            // The bottom divider is hidden only for the very last row: the last child of the last
            // group.
            if (groupPosition == departments.size() - 1 && childPosition == department.getRules().size() - 1) {
                line.setVisibility(View.GONE);
            } else {
                line.setVisibility(View.VISIBLE);
            }
            ImageView logo = (ImageView) convertView.findViewById(R.id.iv_logo);
            AttachmentViewUtils.loadThumbnail(getActivity(), logo, archive.getFt(), archive.getFn(), "");

            TextView tvFileName = (TextView) convertView.findViewById(R.id.tv_file_name);
            TextView tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            TextView tvNo = (TextView) convertView.findViewById(R.id.tv_file_id);
            ImageView ivNewFlag = (ImageView) convertView.findViewById(R.id.iv_unread);
            LinearLayout llRules = (LinearLayout)convertView.findViewById(R.id.ll_rules);
            LinearLayout ll_month_now = (LinearLayout)convertView.findViewById(R.id.ll_month_now);
            TextView tv_times = (TextView)convertView.findViewById(R.id.tv_times);
            TextView tv_score = (TextView)convertView.findViewById(R.id.tv_score);

            tvFileName.setText(archive.getArcname());
            // A disabled rule (status 2) keeps its name but gets a suffix and grey text.
            if (archive.getStatus() == 2) {
                tvFileName.setText(archive.getArcname() + "（已停用）");
                tvFileName.setTextColor(Color.GRAY);
            }
            // Rows with the unread value 1 show the new flag; every other value hides it.
            tvTime.setText(AttachmentViewUtils.formatDate(archive.getArcdate()));
            tvNo.setText(archive.getArcno());
            ivNewFlag.setVisibility(View.GONE);
            if(1 == archive.isIsread()){
                ivNewFlag.setVisibility(View.VISIBLE);
            }
            int times = archive.getTimes();
            int totaltimes = archive.getTotaltimes();
            int score = archive.getScore();

            // violation summary from the department's count, the total count and the score
            if(totaltimes == 0){
                // Example values: totaltimes 0 shows the block with empty text. totaltimes 5 with
                // times 0 shows the overall count of 5. times 2 with score 0 shows the
                // department's count of 2. times 2 with score -3 also shows the month block with
                // -3. A positive score, or a negative count, hides the block.
                llRules.setVisibility(View.VISIBLE);
                ll_month_now.setVisibility(View.GONE);
                tv_times.setText("");
            }else if(totaltimes > 0 && times == 0){
                ll_month_now.setVisibility(View.GONE);
                llRules.setVisibility(View.VISIBLE);
                tv_times.setText("共有" + totaltimes+ "次违反制度");
            }else if(totaltimes > 0 && times > 0 && score == 0){
                llRules.setVisibility(View.VISIBLE);
                ll_month_now.setVisibility(View.GONE);
                tv_times.setText("您的部门违反该制度" + times + "次");
            }else if(totaltimes > 0 && times > 0 && score < 0){
                llRules.setVisibility(View.VISIBLE);
                ll_month_now.setVisibility(View.VISIBLE);
                tv_times.setText("您的部门违反该制度" + times + "次");
                tv_score.setText(String.valueOf(score));
            }else {
                llRules.setVisibility(View.GONE);
            }

            return convertView;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Counts come from the department's current rule list, so this must agree with
            // getChild for the same group.
            return departments.get(groupPosition).getRules().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return departments.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            return departments.size();
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            GetRulesListResponse.Bean department = departments.get(groupPosition);
            // The group header shows the department name and its rule count in parentheses, for
            // example "(4)" for four rules; the checkbox only mirrors whether the group is
            // expanded.
            convertView = getLayoutInflater().inflate(R.layout.layout_expandlistview_group_rules_department, null);
            TextView tvNumAttach = (TextView) convertView.findViewById(R.id.tv_counter);
            TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.cb_choose);
            tvTitle.setText(department.getDeptname());
            tvNumAttach.setText("(" + department.getRules().size() + ")");
            checkBox.setChecked(isExpanded);
            return convertView;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            return false;
        }
    }

    /**
     * Called from DisableConfirmListener with the rule's archive id. It sends the stop request
     * and, on success, shows a toast and reloads the whole list so the row shows its new status.
     */
    final void disableRule(int id) {
        DisableRuleRequest request = new DisableRuleRequest();
        request.getReqdata().setRuleid(id);
        // App info must be filled in before Gson serialises the request, because the JSON is a
        // snapshot taken at that moment.
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_archive_stoprule", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(String response) {
                CommonUtils.showToast(getActivity(), "制度已停用");
                loadRules(true);
            }
        });
    }

    /**
     * The isBoss flag stored here is read back when a rule row is opened in the detail screen.
     */
    public static RulesDepartmentFragment newInstance(boolean isBoss) {
        RulesDepartmentFragment fragment = new RulesDepartmentFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isBoss", isBoss);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The null check lets this run before the views are bound, as reloadIfEmpty may do.
     */
    private void showEmptyHint() {
        if (tvCommonEmpty != null) {
            tvCommonEmpty.setText("当前无制度\n您可通过发起部门制度生成");
        }

    }

    @Override
    public void initView(View view) {
        // Requires lvContent to be bound already by createContentView.
        lvContent.setAdapter(adapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rules_department, null);
        // Fills every @BindView field from the inflated layout; until then those fields are null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(View view) {
        // Load-more is disabled, so only pull-down refresh is active. Its callback runs
        // loadRules(false), and autoRefresh starts the first load through that same callback.
        refreshLayout.setRefreshHeader(new ClassicsHeader(getActivity()));
        refreshLayout.setRefreshFooter(new com.scwang.smartrefresh.layout.footer.ClassicsFooter(getActivity()));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
                loadRules(false);
            }

        });
        refreshLayout.autoRefresh();
        showEmptyHint();
    }

    /**
     * Empties the data and redraws without any network request; adapter is set when the fragment
     * is created.
     */
    public void clearList() {
        if (adapter != null) {
            departments.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Starts a load only when no departments are held and refreshLayout.isRefreshing() is false.
     * refreshLayout is null before binding.
     */
    public void reloadIfEmpty() {
        showEmptyHint();
        if (departments.size() == 0) {
            if (refreshLayout != null && !refreshLayout.isRefreshing()) {
                refreshLayout.autoRefresh();
            }
        }
    }

    /**
     * Fetches the rule list for the current company with scope 2. Data changes only in onSuccess,
     * so a request without a success callback leaves the previous list on screen.
     */
    public void loadRules(boolean canCancel) {
        GetRulesList request = new GetRulesList();
        request.reqdata.setCompid(SessionCache.company.getCompanyid());
        request.reqdata.setScope(2);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequestWithDialog("pm_archive_getrulelist",
                getActivity(), false, false,
                new Gson().toJson(request), new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {
                        refreshLayout.finishRefresh();
                    }

                    @Override
                    public void onSuccess(String response) {
                        GetRulesListResponse rulesResponse = EsbClient.parseResponse(response, GetRulesListResponse.class);
                        List<GetRulesListResponse.Bean> data = rulesResponse.getResdata().getDeptnames();
                        // Clearing and refilling the same list instance keeps the adapter pointing
                        // at the new data.
                        departments.clear();
                        departments.addAll(data);
                        // Expands each new group, then notifies the adapter so the list redraws
                        // from the replaced data.
                        adapter.expandAllGroups();

						// An empty result hides the list area and shows the empty view; any
						// department brings the list back.
						if(departments.size()>0){
							llComEmpty.setVisibility(View.GONE);
							layoutContent.setVisibility(View.VISIBLE);
						}else{
							llComEmpty.setVisibility(View.VISIBLE);
							layoutContent.setVisibility(View.GONE);
						}

                        // Ends the pull-to-refresh animation once the new data is in place.
                        refreshLayout.finishRefresh();

                    }
                });
    }

}
