/*
 * Binds the layout of TaskDetailActivity_old into its fields once the base take-photo binding has
 * set the inherited ones. File grids, status, publish, finish and score sections, two rating bars
 * and two remark editors are each looked up by id and cast to their widget type. If either step
 * fails, an exception names the field. Eleven views are wired through debouncing listeners to the
 * activity's single click method. Six of them are also kept as fields. The other five,
 * finish-task, confirm, and the photo, camera and file icons, are reachable only through the click
 * callback, which must branch on the view's id.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;
import com.cyrato.newline.xibenstock.widgets.RatingBar;
import com.cyrato.newline.xibenstock.widgets.WarpLinearLayout;

public class TaskDetailActivity_old_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
    public TaskDetailActivity_old_ViewBinding(TaskDetailActivity_old target, View source) {
        // The base binding must run first so that the inherited fields exist before the
        // task-specific ones are assigned.
        super(target, source);

        // The task and finished file grids also have their enclosing LinearLayouts bound
        // (ll_task_files, ll_finished_files). The score and commit grids are bound without such a
        // container.
        target.gvScoreFiles = Utils.findRequiredViewAsType(source, R.id.gv_score_files, "field 'gvScoreFiles'", GridViewInScrollView.class);
        target.gvTaskFiles = Utils.findRequiredViewAsType(source, R.id.gv_task_files, "field 'gvTaskFiles'", GridViewInScrollView.class);
        target.llTaskFiles = Utils.findRequiredViewAsType(source, R.id.ll_task_files, "field 'llTaskFiles'", LinearLayout.class);
        target.gvFinishedFiles = Utils.findRequiredViewAsType(source, R.id.gv_finished_files, "field 'gvFinishedFiles'", GridViewInScrollView.class);
        target.llFinishedFiles = Utils.findRequiredViewAsType(source, R.id.ll_finished_files, "field 'llFinishedFiles'", LinearLayout.class);
        target.gvCommitFiles = Utils.findRequiredViewAsType(source, R.id.gv_commit_files, "field 'gvCommitFiles'", GridViewInScrollView.class);
        target.llFinishedDetailContent = Utils.findRequiredViewAsType(source, R.id.ll_finished_detail_content, "field 'llFinishedDetailContent'", LinearLayout.class);
        target.llToEvaluate = Utils.findRequiredViewAsType(source, R.id.ll_to_evaluate, "field 'llToEvaluate'", LinearLayout.class);
        target.llFinished = Utils.findRequiredViewAsType(source, R.id.ll_finished, "field 'llFinished'", LinearLayout.class);
        target.llTask = Utils.findRequiredViewAsType(source, R.id.ll_task, "field 'llTask'", LinearLayout.class);
        target.llScore = Utils.findRequiredViewAsType(source, R.id.ll_score, "field 'llScore'", LinearLayout.class);
        target.llToFinish = Utils.findRequiredViewAsType(source, R.id.ll_to_finish, "field 'llToFinish'", LinearLayout.class);
        // RatingBar here is the class from the app's widgets package, not
        // android.widget.RatingBar. The cast check uses that class, so the layout must declare the
        // same widget at rating_score and rating_check.
        target.ratingScore = Utils.findRequiredViewAsType(source, R.id.rating_score, "field 'ratingScore'", RatingBar.class);
        target.tvScoreContent = Utils.findRequiredViewAsType(source, R.id.tv_score_content, "field 'tvScoreContent'", TextView.class);
        target.tvTaskRemark = Utils.findRequiredViewAsType(source, R.id.tv_task_remark, "field 'tvTaskRemark'", TextView.class);
        target.tvFinishedRemark = Utils.findRequiredViewAsType(source, R.id.tv_finished_remark, "field 'tvFinishedRemark'", TextView.class);
        // Both remark editors are EditTextWithScrollView. A plain EditText placed at these ids in
        // the layout would fail the cast and throw during binding.
        target.etCommitRemark = Utils.findRequiredViewAsType(source, R.id.et_commit_remark, "field 'etCommitRemark'", EditTextWithScrollView.class);
        target.etCheckRemark = Utils.findRequiredViewAsType(source, R.id.et_check_remark, "field 'etCheckRemark'", EditTextWithScrollView.class);
        target.ratingCheck = Utils.findRequiredViewAsType(source, R.id.rating_check, "field 'ratingCheck'", RatingBar.class);
        target.wrapToEvaluate = Utils.findRequiredViewAsType(source, R.id.wrap_to_evaluate, "field 'wrapToEvaluate'", WarpLinearLayout.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        View view;
        // The view is first found without a type because it serves two purposes: castView checks
        // the type for the llAddRemark field, and the untyped view receives the listener.
        view = Utils.findRequiredView(source, R.id.ll_add_remark, "field 'llAddRemark' and method 'click'");
        target.llAddRemark = Utils.castView(view, R.id.ll_add_remark, "field 'llAddRemark'", LinearLayout.class);
        // Every listener in this class forwards the tapped view to the same click method. The
        // debouncing base ignores a tap that arrives before the previous tap's re-enable has run
        // on the main thread.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.llTitleTip = Utils.findRequiredViewAsType(source, R.id.ll_title_tip, "field 'llTitleTip'", LinearLayout.class);
        target.tvTitleTip = Utils.findRequiredViewAsType(source, R.id.tv_title_tip, "field 'tvTitleTip'", TextView.class);
        target.remarkList = Utils.findRequiredViewAsType(source, R.id.remark_list, "field 'remarkList'", NoScrollListView.class);
        // scroll is bound as a plain android.widget.ScrollView, so the layout must use that class
        // or a subclass at this id.
        target.scroll = Utils.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
        target.tvDutyName = Utils.findRequiredViewAsType(source, R.id.tv_duty_name, "field 'tvDutyName'", TextView.class);
        target.tvPublishName = Utils.findRequiredViewAsType(source, R.id.tv_publish_name, "field 'tvPublishName'", TextView.class);
        target.tvPublishEnd = Utils.findRequiredViewAsType(source, R.id.tv_publish_end, "field 'tvPublishEnd'", TextView.class);
        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publish_time, "field 'tvPublishTime'", TextView.class);
        target.ivPublishHead = Utils.findRequiredViewAsType(source, R.id.iv_publish_head, "field 'ivPublishHead'", ImageView.class);
        target.ivFinishedHead = Utils.findRequiredViewAsType(source, R.id.iv_finished_head, "field 'ivFinishedHead'", ImageView.class);
        target.tvFinishedTime = Utils.findRequiredViewAsType(source, R.id.tv_finished_time, "field 'tvFinishedTime'", TextView.class);
        target.llRemark = Utils.findRequiredViewAsType(source, R.id.ll_remark, "field 'llRemark'", LinearLayout.class);
        target.tvRemarkNum = Utils.findRequiredViewAsType(source, R.id.tv_remark_num, "field 'tvRemarkNum'", TextView.class);
        target.ivScoreHead = Utils.findRequiredViewAsType(source, R.id.iv_score_head, "field 'ivScoreHead'", ImageView.class);
        target.tvCheckName = Utils.findRequiredViewAsType(source, R.id.tv_check_name, "field 'tvCheckName'", TextView.class);
        target.tvCheckTime = Utils.findRequiredViewAsType(source, R.id.tv_check_time, "field 'tvCheckTime'", TextView.class);
        target.tvFinishedTaskno = Utils.findRequiredViewAsType(source, R.id.tv_finished_taskno, "field 'tvFinishedTaskno'", TextView.class);
        // This is the container of tv_left and tv_right, bound on its own as a field. The two
        // buttons inside it are bound below with listeners.
        target.llBtnWhiteAndRed = Utils.findRequiredViewAsType(source, R.id.ll_btn_white_and_red, "field 'llBtnWhiteAndRed'", LinearLayout.class);
        View view2;
        // tvLeft and tvRight both go to click, so the handler can only tell them apart by view id,
        // not by which field was tapped.
        view2 = Utils.findRequiredView(source, R.id.tv_left, "field 'tvLeft' and method 'click'");
        target.tvLeft = Utils.castView(view2, R.id.tv_left, "field 'tvLeft'", TextView.class);
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view3;
        view3 = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'click'");
        target.tvRight = Utils.castView(view3, R.id.tv_right, "field 'tvRight'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view4;
        // The publish, finished and score sync rows are clickable containers kept as fields. Their
        // matching tv_*_sync text views are bound after them without listeners.
        view4 = Utils.findRequiredView(source, R.id.ll_publish_sync, "field 'llPublishSync' and method 'click'");
        target.llPublishSync = Utils.castView(view4, R.id.ll_publish_sync, "field 'llPublishSync'", LinearLayout.class);
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view5;
        view5 = Utils.findRequiredView(source, R.id.ll_finished_sync, "field 'llFinishedSync' and method 'click'");
        target.llFinishedSync = Utils.castView(view5, R.id.ll_finished_sync, "field 'llFinishedSync'", LinearLayout.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        View view6;
        view6 = Utils.findRequiredView(source, R.id.ll_score_sync, "field 'llScoreSync' and method 'click'");
        target.llScoreSync = Utils.castView(view6, R.id.ll_score_sync, "field 'llScoreSync'", LinearLayout.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // These text views are paired by name with the three clickable sync rows above and have no
        // listener of their own.
        target.tvPublishSync = Utils.findRequiredViewAsType(source, R.id.tv_publish_sync, "field 'tvPublishSync'", TextView.class);
        target.tvFinishedSync = Utils.findRequiredViewAsType(source, R.id.tv_finished_sync, "field 'tvFinishedSync'", TextView.class);
        target.tvScoreSync = Utils.findRequiredViewAsType(source, R.id.tv_score_sync, "field 'tvScoreSync'", TextView.class);
        target.llScoreTitle = Utils.findRequiredViewAsType(source, R.id.ll_score_title, "field 'llScoreTitle'", LinearLayout.class);
        target.tvScoreName = Utils.findRequiredViewAsType(source, R.id.tv_score_name, "field 'tvScoreName'", TextView.class);
        // This view is found only to attach a listener. No field holds it, and the description
        // names only the method, so a missing id is reported as method 'click'.
        Utils.findRequiredView(source, R.id.tv_to_finish_task, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        Utils.findRequiredView(source, R.id.tv_confirm, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // The photo, camera and file icons have no fields. Like the views above, they reach the
        // activity only through click with their own ids.
        Utils.findRequiredView(source, R.id.iv_photo, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        Utils.findRequiredView(source, R.id.iv_camera, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // This is the final binding step. If any earlier lookup threw, this listener and the ones
        // before it that had not yet been set are never attached.
        Utils.findRequiredView(source, R.id.iv_file, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }
}
