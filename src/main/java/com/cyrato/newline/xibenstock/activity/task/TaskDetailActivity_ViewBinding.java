/*
 * Binds the task detail screen's views into the fields of a TaskDetailActivity. The base
 * take-photo binding runs first. Each field is looked up in the source view by its resource id and
 * cast to its declared widget type. If the id is missing or the type is wrong, binding stops with
 * an exception that names the field. The submit text and the add-discuss icon also get debouncing
 * click listeners. Both forward to the activity's single OnClick method, which must tell them
 * apart by the view's id.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.widget.NestedScrollView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class TaskDetailActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
    public TaskDetailActivity_ViewBinding(TaskDetailActivity target, View source) {
        // The base binding runs first, so the inherited fields are already set before this
        // constructor fills in the task-specific ones.
        super(target, source);

        // findRequiredViewAsType throws IllegalStateException with the quoted description when the
        // id is absent from source or the view is not of the given class, so a layout without sv
        // fails here rather than later.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.sv, "field 'mScrollView'", NestedScrollView.class);
        target.mTvDutyName = Utils.findRequiredViewAsType(source, R.id.tv_duty_name, "field 'mTvDutyName'", TextView.class);
        target.mIvAva = Utils.findRequiredViewAsType(source, R.id.iv_publish_head, "field 'mIvAva'", ImageView.class);
        target.tvPublishText = Utils.findRequiredViewAsType(source, R.id.tv_publish_text, "field 'tvPublishText'", TextView.class);
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_task_remark, "field 'mEtRemark'", EditTextWithScrollView.class);
        View view;
        // The view is looked up once without a type because it serves two uses: the field and the
        // listener. The description names both, so an error points at either use.
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'OnClick'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        // DebouncingOnClickListener drops a click that arrives before it has been re-enabled on
        // the main thread after the previous one, which keeps a quick double tap from submitting
        // twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mTvDoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_done_title, "field 'mTvDoneTitle'", TextView.class);
        target.mTvJudgeTitle = Utils.findRequiredViewAsType(source, R.id.tv_judge_title, "field 'mTvJudgeTitle'", TextView.class);
        target.mTvDiscussTitle = Utils.findRequiredViewAsType(source, R.id.tv_discuss_title, "field 'mTvDiscussTitle'", TextView.class);
        target.mLayoutRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'mLayoutRemark'", LinearLayout.class);
        View view2;
        view2 = Utils.findRequiredView(source, R.id.iv_add_discuss, "field 'mIvAddDiscuss' and method 'OnClick'");
        target.mIvAddDiscuss = Utils.castView(view2, R.id.iv_add_discuss, "field 'mIvAddDiscuss'", ImageView.class);
        // This listener shares the OnClick handler with the submit view. The handler receives v,
        // so it branches on the id rather than on the field.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mDoneInfoList = Utils.findRequiredViewAsType(source, R.id.done_info_list, "field 'mDoneInfoList'", NoScrollListView.class);
        target.mJudgeList = Utils.findRequiredViewAsType(source, R.id.judge_list, "field 'mJudgeList'", NoScrollListView.class);
        target.mDiscussList = Utils.findRequiredViewAsType(source, R.id.discuss_list, "field 'mDiscussList'", NoScrollListView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.rlDiscuss = Utils.findRequiredViewAsType(source, R.id.rl_discuss, "field 'rlDiscuss'", RelativeLayout.class);
        // ll_judge_seekbar is bound as a LinearLayout container, and the seekbar id is bound
        // separately on the next line as an AppCompatSeekBar.
        target.mJudgeSeekbar = Utils.findRequiredViewAsType(source, R.id.ll_judge_seekbar, "field 'mJudgeSeekbar'", LinearLayout.class);
        target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'mSeekBar'", AppCompatSeekBar.class);
    }
}
