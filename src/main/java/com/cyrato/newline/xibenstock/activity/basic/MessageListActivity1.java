/*
 * Shows messages and notices as two swipeable tabs, each backed by its own fragment. It opens on
 * the notice tab when the launching intent carries a non-zero `noticeType`. The "all read" nav
 * button asks for confirmation, then tells both fragments to mark their items read, sets the badge
 * and session unread count to zero, and posts a `NoticeRefreshEvent` on the default EventBus for
 * other listeners.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.TabPagerAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.event.NoticeRefreshEvent;
import com.cyrato.newline.xibenstock.fragment.MessageMsgFragment;
import com.cyrato.newline.xibenstock.fragment.MessageNoticeFragment;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.UserSession;

import me.leolin.shortcutbadger.ShortcutBadger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageListActivity1 extends BaseActivity {

    /**
     * Kept as fields so markAllRead can reach both fragments directly instead of going through the
     * pager adapter.
     */
    MessageMsgFragment msgFragment;
    MessageNoticeFragment noticeFragment;

    private TabPagerAdapter pagerAdapter;
    private List<String> tabTitles=new ArrayList<>();
    private List<Fragment> fragments=new ArrayList<>();

    /**
     * Index of the selected page (0 messages, 1 notices); updated only by the page-change
     * listener.
     */
    int currentTab;

    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.ll_tab_action)
    LinearLayout llTabAction;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public MessageListActivity1() {
        new ArrayList<>();
    }

    @Override
    public void initViews() {
        msgFragment=new MessageMsgFragment();
        noticeFragment=new MessageNoticeFragment();

        fragments.add(msgFragment);
        fragments.add(noticeFragment);

        // Fragment order sets tab order: index 0 is messages and index 1 is notices, matching the
        // titles added below.
        pagerAdapter=new TabPagerAdapter(getSupportFragmentManager(),fragments,tabTitles);
        viewPager.setAdapter(pagerAdapter);
        tabTitles.add("消息");
        tabTitles.add("通知");
        tabLayout.setupWithViewPager(viewPager);
        CommonUtils.setTabIndicatorPadding(tabLayout,40,40);

        // A missing extra gives 0 and the message tab; any other value, for example 2, selects tab
        // 1.
        int noticeType=getIntent().getIntExtra("noticeType",0);
        viewPager.setCurrentItem(noticeType!=0?1:0);
        // The listener is added after setCurrentItem, so the initial page choice does not reach
        // onTabChanged.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                currentTab=i;
                onTabChanged();
            }
            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_message_list1);
        // Binding follows setContentView so the tab layout, action bar and pager ids resolve.
        ButterKnife.bind(this);
        setNavTitle("消息");
        showNavLeft();
        setNavRightText("全部已读", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TipsDialog().showWithDetails(activity, "是否将所有未读消息标记为已读？", "否", "是", new TipsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        markAllRead();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
    }

    private void onTabChanged(){
    }
    /**
     * Fragments are updated first, then the badge and session count, and the event is posted last.
     */
    private void markAllRead(){
        refreshFragments();
        setUnreadCount(0);
        EventBus.getDefault().post(new NoticeRefreshEvent());
    }
    private void refreshFragments(){
        msgFragment.markAllRead();
        noticeFragment.markAllRead();
    }

    void setUnreadCount(int size) {
        // Writes the same launcher badge and session value as the single-list screen.
        ShortcutBadger.applyCount(activity, size);
        UserSession.getInstance().getUserInfo(activity).setUnreadnotice(size);
    }

    /**
     * Puts the notice type into the intent extra that initViews reads to pick the starting tab.
     */
    public static void start(Context context, int noticeType) {
        Intent intent = new Intent(context, MessageListActivity1.class);
        intent.putExtra("noticeType", noticeType);
        context.startActivity(intent);
    }
}
