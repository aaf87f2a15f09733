/*
 * Shows the rules screen as two tabs, company-wide and department, held in a pager, and has a
 * search mode that swaps the pager for one list of rules filtered by name. loadRules fetches the
 * scope-1 rules for the current company into rulesResponse and the shared rules list; filterRules
 * rebuilds rules from that response using searchKeyword, and ruleAdapter displays the list. The
 * nav-right add button depends on the session's user right or rule template id. Selecting the
 * fragment again, activity results and EventBus events make the child tab fragments or the search
 * list reload.
 */
package com.cyrato.newline.xibenstock.fragment.iteration;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.RulesPublishActivity;
import com.cyrato.newline.xibenstock.activity.record.RecordDetailActivity;
import com.cyrato.newline.xibenstock.adapter.ArchiveListAdapter;
import com.cyrato.newline.xibenstock.base.EventBusFragment;
import com.cyrato.newline.xibenstock.event.RefreshListEvent;
import com.cyrato.newline.xibenstock.event.SelectCompanyEvent;
import com.cyrato.newline.xibenstock.fragment.RulesCompanyFragment;
import com.cyrato.newline.xibenstock.fragment.RulesDepartmentFragment;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.rules.DisableRuleRequest;
import com.cyrato.newline.xibenstock.net.request.rules.GetRulesList;
import com.cyrato.newline.xibenstock.net.response.rules.GetRulesListResponse;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.ApiRequester;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.widgets.NoSlidingViewPager;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeViewTextWatcher;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

public class RuleFragment extends EventBusFragment {

    /**
     * Host callback, set in onAttach only when the attaching context implements
     * OnRuleActionListener; otherwise it stays null.
     */
    private OnRuleActionListener  listener;
    @BindView(R.id.common_title)
    LinearLayout commonTitle;
    @BindView(R.id.tv_search_back)
    TextView tvSearchBack;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    NoSlidingViewPager viewPager;
    /**
     * Page titles, kept in the same order as tabFragments: index 0 is the company tab, index 1 the
     * department tab.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> tabFragments = new ArrayList<>();
    private RulesPagerAdapter pagerAdapter;

    RulesCompanyFragment companyFragment;
    RulesDepartmentFragment departmentFragment;

    /**
     * Last page reported by onPageSelected, starting at 0; it decides which child reloads after an
     * activity result or a RefreshListEvent.
     */
    int currentTab;
    @BindView(R.id.ll_search_no_data)
    LinearLayout llSearchNoData;

    /**
     * initView reads "isBoss" through getArguments(), so the fragment needs these arguments set
     * before its views are built.
     */
    public static RuleFragment newInstance(boolean isBoss) {
        RuleFragment fragment = new RuleFragment();
        Bundle args = new Bundle();
        args.putBoolean("isBoss", isBoss);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnRuleActionListener) {
            listener = (OnRuleActionListener) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Uses the child fragments created in initView. Showing the fragment refreshes the add button
     * and lets each child reload if it is empty; hiding it leaves search mode.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateNavRight();
            companyFragment.reloadIfEmpty();
            departmentFragment.reloadIfEmpty();
        } else {
            clearSearch();
        }
    }

    /**
     * Last parsed rule-list response; while it is null, filterRules returns without doing
     * anything.
     */
    GetRulesListResponse rulesResponse;

    /**
     * The guard covers calls made before the views are bound. Setting the text to "" fires the
     * text watcher, which sets searchKeyword to "" and refills the list with all rules before the
     * search UI is hidden.
     */
    private void clearSearch() {
        if (etSearch == null) {
            return;
        }
        etSearch.setText("");
        llSearchNoData.setVisibility(View.GONE);
        llSearchBar.setVisibility(View.GONE);
        llTabAction.setVisibility(View.VISIBLE);
        lvContentSearch.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        YoYo.with(Techniques.FadeOut).duration(700).playOn(llSearchBar);
        YoYo.with(Techniques.FadeIn).duration(700).playOn(llTabAction);
    }

    /**
     * Implemented by the host activity; the nav-left click calls refreshList after leaving search
     * mode.
     */
    public interface OnRuleActionListener {
        void refreshList();
    }

    // 列表控件
    @BindView(R.id.lv_content_search)
    ListView lvContentSearch;
    /**
     * Built in initData over the rules list itself, so changing rules and calling
     * notifyDataSetChanged updates the search list.
     */
    private ArchiveListAdapter ruleAdapter;
    @BindView(R.id.tv_fill_status_bar)
    TextView tvFillStatusBar;// 填充状态栏高度；


    @BindView(R.id.iv_left)
    ImageView ivLeft;

    /**
     * 新消息图标
     */
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;

    @BindView(R.id.nav_left)
    RelativeLayout navLeft;
    @BindView(R.id.nav_title)
    TextView navTitle;


    @BindView(R.id.nav_right_tv)
    TextView navRightTv;
    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;
    @BindView(R.id.nav_right)
    LinearLayout navRight;

    /****************************************************************************/
    // 搜索相关
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;// 搜索框
    @BindView(R.id.et_search)
    DeView etSearch;



    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;// 搜索栏
    @BindView(R.id.ll_tab_action)
    LinearLayout llTabAction;// TAB栏


    /**
     * Only cleared and refilled, never reassigned, because ruleAdapter holds this same list
     * object.
     */
    List<ArchiveBean> rules = new ArrayList<>();

    /**
     * Rebuilds rules from the full response. An empty keyword keeps every rule; otherwise the
     * match is a case-sensitive substring test on the name. For example, "leave" matches "Annual
     * leave" but not "Leave policy".
     */
    private void filterRules() {
        if (rulesResponse == null) {
            return;
        }
        rules.clear();
        if (TextUtils.isEmpty(searchKeyword)) {
            rules.addAll(rulesResponse.getResdata().getAllrules());
        } else {
            for (ArchiveBean bean : rulesResponse.getResdata().getAllrules()) {
                if (bean.getArcname().contains(searchKeyword)) {
                    rules.add(bean);
                }
            }
        }
        // The no-data view follows the result size even when no keyword is set.
        if (rules.size() == 0) {
            llSearchNoData.setVisibility(View.VISIBLE);
        } else {
            llSearchNoData.setVisibility(View.GONE);
        }
        ruleAdapter.notifyDataSetChanged();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rules, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initData(View view) {
        // A row's disable action passes the rule id to disableRule.
        ruleAdapter = new ArchiveListAdapter(getActivity(), rules, R.layout.item_rules, new ArchiveListAdapter.OnArchiveDisableListener() {
            @Override
            public void onDisable(int id) {
                disableRule(id);
            }
        });
        lvContentSearch.setAdapter(ruleAdapter);
        lvContentSearch.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Sets isread to 2 on the local bean and redraws before opening the detail screen;
                // this handler sends no request for it.
                ArchiveBean rule = (ArchiveBean) parent.getItemAtPosition(position);
                rule.setIsread(2);
                ruleAdapter.notifyDataSetChanged();
                // The archive id is passed as a string, built by concatenating it to "".
                RecordDetailActivity.start(getActivity(), "制度", "" + rule.getArchiveid());
            }
        });
        // 设置搜索事件
        rlSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearch();
            }
        });

        tvSearchBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
            }
        });


        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key re-runs the filter with the trimmed text. Returning false leaves
                // the editor's default handling in place.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchKeyword = etSearch.getText().toString().trim();
                    filterRules();
                }
                return false;
            }
        });
        // The filter runs on every edit, so typing filters the list live. Empty text shows the
        // back control, and any other text shows cancel.
        etSearch.addTextChangedListener(new DeViewTextWatcher(etSearch) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                searchKeyword = s.toString().trim();
                if (searchKeyword.isEmpty()) {
                    tvSearchBack.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                } else {
                    tvSearchBack.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.VISIBLE);
                }
                filterRules();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                super.onTextChanged(charSequence, start, before, count);
            }
        });

        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
            }
        });

        // The first load runs without a loading dialog.
        loadRules(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK reloads, and only the child on the current tab. The company child is
        // called with true and the department child with false.
        if (resultCode == Activity.RESULT_OK) {
            if(currentTab == 0){
                companyFragment.loadRules(true);
            }else if(currentTab == 1){
                departmentFragment.loadRules(false);
            }
        }
    }

    /**
     * Sends pm_archive_stoprule with the rule id. On success it shows a toast and reloads the list
     * with the dialog; no failure handling is set up here.
     */
    private void disableRule(int id) {
        DisableRuleRequest request = new DisableRuleRequest();
        request.getReqdata().setRuleid(id);
        EsbClient.fillAppInfo(request);
        ApiRequester.sendRequest("pm_archive_stoprule", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
                CommonUtils.showToast(getActivity(), "制度已停用");
                loadRules(true);
            }

            @Override
            public void onProgress(int percentage) {
            }
        });
    }

    /**
     * Trimmed search text; "" means no filter.
     */
    private String searchKeyword = "";


    /**
     * Swaps the tab bar and pager for the search bar and search list, the reverse of clearSearch.
     */
    private void showSearch() {
        llSearchBar.setVisibility(View.VISIBLE);
        llTabAction.setVisibility(View.GONE);
        lvContentSearch.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.GONE);
        YoYo.with(Techniques.FadeIn).duration(700).playOn(llSearchBar);
        YoYo.with(Techniques.FadeOut).duration(700).playOn(llTabAction);
    }

    @Override
    public void initView(View view) {
        setNavTitle(view, "制度");

        setNavLeftListener(view, new OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSearch();
                listener.refreshList();
            }
        });

        // Both children get the same isBoss flag from this fragment's arguments.
        companyFragment = RulesCompanyFragment.newInstance(getArguments().getBoolean("isBoss"));
        departmentFragment = RulesDepartmentFragment.newInstance(getArguments().getBoolean("isBoss"));

        tabFragments.add(companyFragment);
        tabFragments.add(departmentFragment);

        // The pager is built on this fragment's child FragmentManager.
        pagerAdapter = new RulesPagerAdapter(getChildFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setScrollable(false);

        // The titles are added before setupWithViewPager, which reads getPageTitle for each page
        // to build the tabs.
        tabTitles.add("全员");
        tabTitles.add("部门");

        tabLayout.setupWithViewPager(viewPager);
        CommonUtils.setTabIndicatorPadding(tabLayout, 40, 40);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Records the page so tab-dependent reloads pick the right child, then updates the
                // add button for it.
                currentTab = position;
                updateNavRight();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        updateNavRight();
    }

    /**
     * Hides the button first and shows it again only if userright is 1 (launch gets true) or
     * ruletemplateid is non-zero (launch gets false). Each call sets a new click listener.
     */
    private void updateNavRight() {
        navRightIv.setVisibility(View.GONE);

        if (SessionCache.company.getUserright() == 1) {
            navRightIv.setVisibility(View.VISIBLE);
            navRightIv.setImageResource(R.drawable.icon_add);
            navRightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RulesPublishActivity.launch(getActivity(), SessionCache.workflowInfo, true, 0, null, 0, null);
                }
            });
        } else if (SessionCache.workflowInfo.getRuletemplateid() != 0) {
            navRightIv.setVisibility(View.VISIBLE);
            navRightIv.setImageResource(R.drawable.icon_add);
            navRightIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RulesPublishActivity.launch(getActivity(), SessionCache.workflowInfo, false, 0, null, 0, null);
                }
            });
        }
    }

    /**
     * Runs on the main thread. It returns early if initView has not created the children yet;
     * otherwise it empties both children so reloadIfEmpty fetches fresh data, then reloads the
     * search list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SelectCompanyEvent event) {
        Logger.logMessage("event: " + event);
        updateNavRight();
        if (companyFragment == null) {
            return;
        }
        companyFragment.clearRules();
        departmentFragment.clearList();
        companyFragment.reloadIfEmpty();
        departmentFragment.reloadIfEmpty();
        loadRules(false);
    }

    /**
     * Same tab-based reload as onActivityResult, without the result-code check. The search list is
     * not reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshListEvent event) {
        if(currentTab == 0){
            companyFragment.loadRules(true);
        }else if(currentTab == 1){
            departmentFragment.loadRules(false);
        }
    }


    /**
     * Fetches scope-1 rules for the current company and keeps the response for later filtering. It
     * replaces rules with the full list, then reapplies a non-empty keyword. showDlg controls
     * the loading dialog.
     */
    void loadRules(boolean showDlg) {
        GetRulesList requestBean = new GetRulesList();
        requestBean.reqdata.setCompid(SessionCache.company.getCompanyid());
        requestBean.reqdata.setScope(1);
        EsbClient.fillAppInfo(requestBean);
        ApiRequester.sendRequestWithDialog("pm_archive_getrulelist", getActivity(), showDlg, false, new Gson().toJson(requestBean), new ApiCallbackAdapter() {

            @Override
            public void onSuccess(String data) {
                // Kept so that later keyword changes can filter without a new request.
                rulesResponse = EsbClient.parseResponse(data, GetRulesListResponse.class);
                List<ArchiveBean> archives = rulesResponse.getResdata().getAllrules();
                rules.clear();
                rules.addAll(archives);
                ruleAdapter.notifyDataSetChanged();
                if (!TextUtils.isEmpty(searchKeyword)) {
                    filterRules();
                }
            }

            @Override
            public void onProgress(int percentage) {
            }
        });
    }

    /**
     * Serves pages from tabFragments and titles from tabTitles by position; the page count follows
     * tabFragments, so both lists must hold the same number of entries.
     */
    class RulesPagerAdapter extends FragmentPagerAdapter {
        public RulesPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return tabFragments.get(position);
        }
    }
}
