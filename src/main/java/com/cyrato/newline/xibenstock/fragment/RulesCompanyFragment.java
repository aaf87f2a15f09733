/*
 * Lists the company's rules in a refreshable list without load more. Data comes from
 * "pm_archive_getrulelist" and goes into rules, which is shared with rulesAdapter and the pager.
 * initView sends a first load with a dialog, and later pull refreshes load without one. Disabling
 * a rule through the adapter callback calls "pm_archive_stoprule" and then reloads the list.
 * Tapping an item marks it read on the device and opens the detail screen with the isBoss flag
 * from the fragment arguments.
 */
package com.cyrato.newline.xibenstock.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.record.RecordDetailActivity;
import com.cyrato.newline.xibenstock.adapter.ArchiveListAdapter;
import com.cyrato.newline.xibenstock.base.BaseFragment;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.rules.DisableRuleRequest;
import com.cyrato.newline.xibenstock.net.request.rules.GetRulesList;
import com.cyrato.newline.xibenstock.net.response.rules.GetRulesListResponse;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ListViewUtil;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.SmartPageRefresher;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class RulesCompanyFragment extends BaseFragment {

    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.layout_content)
    RelativeLayout layoutContent;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;

    ArchiveListAdapter rulesAdapter;
    List<ArchiveBean> rules = new ArrayList<>();
    /**
     * It is created in initView, so reloadIfEmpty expects initView to have run first.
     */
    SmartPageRefresher pager;
    /**
     * This is found in the pager's custom empty layout, not in the fragment layout, which is why
     * it can be null before initView.
     */
    TextView emptyTips;


    /**
     * The click handler and logSetup read "isBoss" from the arguments, so the fragment expects to
     * be created through this factory.
     */
    public static RulesCompanyFragment newInstance(boolean isBoss) {
        RulesCompanyFragment fragment = new RulesCompanyFragment();
        Bundle args = new Bundle();
        args.putBoolean("isBoss", isBoss);
        fragment.setArguments(args);
        return fragment;
    }

    private void logSetup() {
        Logger.logDebug("RulesCompanyFragment", "setUI,isBoss:" + getArguments().getBoolean("isBoss", false));
    }

    private void showEmptyTips() {
        // Before initView has set up the empty layout, this does nothing.
        if (emptyTips != null) {
            emptyTips.setText("当前无制度\n您可通过发起制度生成");
        }
    }


    @Override
    public void initView(View contentView) {
        // The adapter reports a rule id when a rule is disabled, and that id goes straight to
        // disableRule.
        rulesAdapter = new ArchiveListAdapter(getActivity(), rules, R.layout.item_rules, new ArchiveListAdapter.OnArchiveDisableListener() {
            @Override
            public void onDisable(int ruleId) {
                disableRule(ruleId);
            }
        });
        lvContent.setAdapter(rulesAdapter);
        // Sizes the list to fit all its current children, so this only covers what is already in
        // rules.
        ListViewUtil.setListViewHeightBasedOnChildren(lvContent);


        pager = new SmartPageRefresher();
        pager.enableEmpty = true;
        // Rules arrive in a single response, so only pull refresh is enabled and there are no
        // further pages.
        pager.enableLoadMore = false;
        pager.setEmptyLayout(getActivity(), R.layout.fragment_rules_empty);
        // The tip view has to be looked up after setEmptyLayout, because it lives inside that
        // layout.
        emptyTips = (TextView) pager.getEmptyView().findViewById(R.id.tv_empty_tips);
        pager.init(getActivity(), refreshLayout, lvContent, rulesAdapter, new SmartPageRefresher.SmartPageCallback() {
            @Override
            public void onRequest() {
                loadRules(false);
            }
        });

        // The first load shows a dialog, while refreshes triggered by the pager call
        // loadRules(false).
        loadRules(true);


        lvContent.setOnItemClickListener((parent, view, position, id) -> {
            ArchiveBean rule = (ArchiveBean) parent.getItemAtPosition(position);
            if (rule == null) return;

            // Read state 2 is set on the device and drawn at once; no request here sends it to the
            // server.
            rule.setIsread(2);
            rulesAdapter.notifyDataSetChanged();

            // A secretgrade of 0 labels the detail screen with the rules title, and any other
            // value uses the archive title.
            String ruleOrRecord = rule.getSecretgrade() == 0 ? "制度" : "档案";
            boolean isBoss = getArguments().getBoolean("isBoss", false);
            RecordDetailActivity.startWithDuty(getActivity(), ruleOrRecord, rule.getArchiveid() + "", rule.getDeptid(), false, isBoss);
        });
    }

    private void disableRule(final int ruleId) {
        DisableRuleRequest request = new DisableRuleRequest();
        request.getReqdata().setRuleid(ruleId);
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_archive_stoprule", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String json) {
                CommonUtils.showToast(RulesCompanyFragment.this.getActivity(), "制度已停用");
                // After a successful disable, the list is loaded again with a dialog so the
                // stopped rule's new state appears.
                loadRules(true);
            }

            @Override
            public void onProgress(int status) {

            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        View fragmentView = inflater.inflate(R.layout.fragment_rules_company, null);
        ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void initData(View contentView) {
        showEmptyTips();
    }


    public void clearRules() {
        // A null adapter means initView has not run, so nothing has been loaded to clear.
        if(rulesAdapter!=null) {
            rules.clear();
            rulesAdapter.notifyDataSetChanged();
        }
    }

    public void reloadIfEmpty() {
        showEmptyTips();
        // The refresh runs only when the list is empty and no refresh is already running, which
        // avoids sending the same request twice.
        if (rules.size() == 0 && refreshLayout != null && !refreshLayout.isRefreshing()) {
            pager.refresh();
        }
    }

    public void loadRules(boolean showDialog) {
        GetRulesList request = new GetRulesList();
        request.reqdata.setCompid(SessionCache.company.getCompanyid());
        // Every rules request sends scope 1 together with the current company id.
        request.reqdata.setScope(1);
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequestWithDialog("pm_archive_getrulelist", getActivity(), showDialog, false, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String json) {
                GetRulesListResponse response = EsbClient.parseResponse(json, GetRulesListResponse.class);
                List<ArchiveBean> rulesList = response.getResdata().getComprules();
                // The pager puts the response into rules and handles the empty view, since load
                // more is disabled.
                pager.onLoaded(getContext(), rules, rulesList);

                logSetup();
            }

            @Override
            public void onProgress(int status) {
                pager.onLoadFailed(rules);
            }
        });
    }
}
