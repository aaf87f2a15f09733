/*
 * Looks up the eight header, tab and pager views of TaskActivity by id and assigns them to its
 * fields. Each lookup is required and throws if the id is absent or the view has another type. The
 * binding keeps only the activity reference; unbind clears it, and a second call throws.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.cyrato.newline.oa.R;

public class TaskActivity_ViewBinding implements Unbinder {
    /**
     * Held so unbind can detect a repeated call; null after the first unbind.
     */
    private TaskActivity activity;

    public TaskActivity_ViewBinding(TaskActivity activity, View source) {
        this.activity = activity;

        activity.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
        activity.llTabAction = Utils.findRequiredViewAsType(source, R.id.ll_tab_action, "field 'llTabAction'", LinearLayout.class);
        activity.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        activity.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
        activity.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        activity.tvTitleScore = Utils.findRequiredViewAsType(source, R.id.tv_title_score, "field 'tvTitleScore'", TextView.class);
        activity.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The view id tv_history fills the field tvTime, matching the BindView annotation on that
        // field.
        activity.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_history, "field 'tvTime'", TextView.class);
    }

    @Override
    public void unbind() {
        TaskActivity activity = this.activity;
        // A second unbind throws, because the first one set activity to null.
        if (activity == null) throw new IllegalStateException("Bindings already cleared.");
        this.activity = null;
    }
}
