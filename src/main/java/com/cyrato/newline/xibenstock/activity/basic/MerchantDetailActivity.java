/*
 * Shows one company's detail screen as three pages: a task page picked by the user's right, a flow
 * page and a record page. Three tab indicator views are kept in step with the pager by hand. Page
 * changes come only from the tab clicks and from GotoRecordEvent. initViews reads the bound views,
 * so it must run after bindViews. initData's adapter reads the fragment list, so it must run after
 * initViews. The settings icon click pulls the responses the task fragment has loaded, and shows a
 * toast until they are present.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.event.GotoRecordEvent;
import com.cyrato.newline.xibenstock.fragment.BossTaskFragment;
import com.cyrato.newline.xibenstock.fragment.FlowFragment;
import com.cyrato.newline.xibenstock.fragment.ManagerTaskFragment;
import com.cyrato.newline.xibenstock.fragment.RecordFragment;
import com.cyrato.newline.xibenstock.net.bean.CompanyBean;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyDetailResponse;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.ViewPagerNoScroll;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.net.log.DebugLog;

public class MerchantDetailActivity extends BaseEventActivity {
    //任务、汇报、记录
    @BindView(R.id.view_task)
    View viewTask;
    @BindView(R.id.view_flow)
    View viewFlow;
    @BindView(R.id.view_record)
    View viewRecord;
    @BindView(R.id.viewpage)
    ViewPagerNoScroll vp;
    /**
     * True only for userright 1 or 2; decides which task fragment becomes page 0 and which one the
     * settings click reads its data from.
     */
    Boolean isBoss;
    CompanyBean company;
    List<View> tabViews;
    List<Fragment> fragments;
    BossTaskFragment bossTaskFragment;
    ManagerTaskFragment managerTaskFragment;
    /**
     * This field and the two department lists below are filled only by the settings icon click,
     * from whichever task fragment is in the pager.
     */
    private GetCompanyDetailResponse companyDetail;

    private GetDepartmentListResponse bossDepartmentList;

    private GetDepartmentListResponse managerDepartmentList;


    /**
     * Shows the indicator at position and hides the other two, e.g. position 1 leaves viewFlow
     * visible and viewTask and viewRecord gone; a position outside 0 to 2 hides all of them. The
     * pager has no listener here, so every page switch calls this next to vp.setCurrentItem.
     */
    private void selectTab(int position) {

        for (int i = 0; i < tabViews.size(); i++) {
            if (i == position) {
                tabViews.get(i).setVisibility(View.VISIBLE);
            } else {
                tabViews.get(i).setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void initViews() {
        showNavLeft();
        bossTaskFragment = new BossTaskFragment();
        managerTaskFragment = new ManagerTaskFragment();
        fragments = new ArrayList<>();

        // The company MainActivity hands on; the tab fragments read it from SessionCache.
        company = SessionCache.company = (CompanyBean) getIntent().getSerializableExtra("CompanyBean");
        // The settings icon appears unless userright is 4 or 5 on a company whose isarchive is 0:
        // userright 4 with isarchive 0 gets no icon, userright 4 with isarchive 1 gets it,
        // userright 3 always gets it.
        if ((company.getUserright() != 4 && company.getUserright() != 5) || (company.getIsarchive() != 0)) {
            setNavRightIcon(R.drawable.icon_merchant_setting);
        }


        setNavTitle(company.getShortname());
        if (company.getUserright() == 1 || company.getUserright() == 2) {
            isBoss = true;
        } else {
            isBoss = false;
        }

        // One bundle is shared by both task fragments, so each carries the same companyid and
        // userright even though only one of them is added to the pager.
        Bundle bundle = new Bundle();
        bundle.putInt("companyid", company.getCompanyid());
        bundle.putInt("userright", company.getUserright());
        managerTaskFragment.setArguments(bundle);
        bossTaskFragment.setArguments(bundle);

        // Page 0 is the boss fragment for userright 1 or 2, otherwise the manager fragment. Page 1
        // is always FlowFragment, page 2 RecordFragment.
        if (isBoss) {
            fragments.add(bossTaskFragment);
        } else {
            fragments.add(managerTaskFragment);
        }

        fragments.add(new FlowFragment());
        fragments.add(new RecordFragment());


        // Indicator order must match the fragment order so that index i in selectTab is page i in
        // the pager.
        tabViews = new ArrayList<>();
        tabViews.add(viewTask);
        tabViews.add(viewFlow);
        tabViews.add(viewRecord);

        //初始化位置
        selectTab(0);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_merchant_detail);
        ButterKnife.bind(this);
    }

    //FragmentPagerAdapter
    class MerchantPagerAdapter extends FragmentPagerAdapter {


        public MerchantPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The adapter serves the activity's fragments list directly, so it must be created after
         * initViews has filled it; the count is always 3 here.
         */
        @Override
        public int getCount() {
            return fragments.size();
        }


        @Override
        public Fragment getItem(int position) {

            // Returns the same stored instance each time; FragmentPagerAdapter asks for it only
            // when the fragment manager has no fragment for that position yet.
            return fragments.get(position);
        }
    }

    @Override
    public void initData() {
        vp.setNoScroll(true);

        //设置fragment
        MerchantPagerAdapter pagerAdapter = new MerchantPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(pagerAdapter);

        // With three pages a limit of 3 keeps every page alive, so the task fragment and the
        // responses it has loaded stay available when the settings icon is tapped from another
        // page.
        vp.setOffscreenPageLimit(3);
    }


    @OnClick({R.id.ll_task, R.id.ll_flow, R.id.ll_record, R.id.nav_right_iv})
    void click(View v) {
        switch (v.getId()) {
            case R.id.ll_flow:
                //切换到汇报
                vp.setCurrentItem(1);
                selectTab(1);
                break;
            case R.id.ll_record:
                //切换到记录
                vp.setCurrentItem(2);
                selectTab(2);
                break;
            case R.id.ll_task:
                //切换到任务
                vp.setCurrentItem(0);
                selectTab(0);
                break;
            case R.id.nav_right_iv:

                // The boss path needs the company detail; userright 2 additionally needs the
                // department list, while userright 1 can proceed with only the company detail.
                if (isBoss) {
                    companyDetail = bossTaskFragment.getCompanyDetailResponse();
                    bossDepartmentList = bossTaskFragment.getDepartmentListResponse();
                    if (companyDetail == null) {
                        CommonUtils.showToast(this, "等待数据加载完成");
                        return;
                    }
                    if (company.getUserright() == 2 && bossDepartmentList == null) {
                        CommonUtils.showToast(this, "等待数据加载完成");
                        return;
                    }

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("response", companyDetail);
                    bundle.putSerializable("compannyBean", company);
                } else {
                    // The manager path depends only on the department list the manager fragment
                    // has loaded.
                    managerDepartmentList = managerTaskFragment.getDepartmentListResponse();
                    if (managerDepartmentList == null) {
                        CommonUtils.showToast(this, "等待数据加载完成");
                        return;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("response", managerDepartmentList);
                    bundle.putInt("companyid", company.getCompanyid());
                    bundle.putInt("userright", company.getUserright());
                    bundle.putString("logo", company.getLogo());
                    bundle.putSerializable("compannyBean", company);
                }

                break;
        }
    }

    //切换到记录页
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GotoRecordEvent event) {
        // ThreadMode.MAIN delivers the event on the UI thread, which the pager and indicator
        // updates require.
        DebugLog.info("GotoRecordEvent");
        vp.setCurrentItem(2);
        selectTab(2);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

}
