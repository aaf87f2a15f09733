/*
 * Shows a swipeable set of attachment images starting at a chosen index. start serializes the list
 * into a JSON string extra along with the start position. initViews parses it back, builds one
 * ImageFragment per attachment with the attachment as its "data" argument, and hands the prebuilt
 * fragments to the pager adapter. The adapter's count and pages both follow list order, so
 * position n shows attachment n.
 */
package com.cyrato.newline.xibenstock.activity.viewFiles;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.widgets.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 查看多图
 */
public class CommMultiPicViewActivity extends BaseActivity {
    @BindView(R.id.vp_content)
    HackyViewPager vpContent;

    private PicPagerAdapter pagerAdapter;

    private List<AttachsEntity> attachments = new ArrayList<>();
    private List<ImageFragment> fragments = new ArrayList<>();

    /**
     * pos is the zero-based index of the image shown first; for example, 2 opens on the third
     * attachment.
     */
    public static void start(Context cxt, List<AttachsEntity> list, int pos) {
        Intent intent = new Intent(cxt, CommMultiPicViewActivity.class);
        intent.putExtra("data", JSON.toJSONString(list));
        intent.putExtra("pos", pos);
        cxt.startActivity(intent);
    }

    @Override
    public void initViews() {
        String dataStr = getIntent().getStringExtra("data");
        int pos = getIntent().getIntExtra("pos", 0);

        // Replaces the field's initial empty list with the parsed one.
        attachments = JSON.parseArray(dataStr, AttachsEntity.class);

        for (AttachsEntity attch : attachments) {
            ImageFragment fragment = new ImageFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("data", attch);
            fragment.setArguments(bundle);
            fragments.add(fragment);
        }

        vpContent.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pagerAdapter = new PicPagerAdapter(getSupportFragmentManager());
        vpContent.setAdapter(pagerAdapter);
        // Set after setAdapter, since the pager needs its page count before it can jump to pos.
        vpContent.setCurrentItem(pos);
        // Keeps up to nine pages on each side of the current one alive, so in most attachment
        // lists swiping back and forth does not recreate image pages.
        vpContent.setOffscreenPageLimit(9);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_comm_multi_pic_view);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    class PicPagerAdapter extends FragmentStatePagerAdapter {

        public PicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Equals fragments.size(), because initViews adds exactly one fragment per attachment.
            return attachments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }
}
