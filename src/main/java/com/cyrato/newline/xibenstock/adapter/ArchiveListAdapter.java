/*
 * Binds archive rows in a swipe list, giving each row its name, date, number, thumbnail, unread
 * mark and violation summary. Each row also gets three swipe actions. The violation and update
 * actions close the swipe and open another screen with the archive's id and name. The disable
 * action first asks for confirmation in a TipsDialog and then passes the id to the
 * OnArchiveDisableListener given at construction. Each bind resets every view it touches, because
 * list rows are reused for other archives.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.NewViolationRuleActivity;
import com.cyrato.newline.xibenstock.activity.RulesPublishActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.List;

public class ArchiveListAdapter extends GenericListAdapter<ArchiveBean> {

    private Activity activity;
    /**
     * May be null; the confirm handler checks it before calling onDisable.
     */
    private OnArchiveDisableListener listener;

    public ArchiveListAdapter(Activity act, List<ArchiveBean> items, int resId, OnArchiveDisableListener listener) {
        super(act, items, resId);
        this.activity = act;
        this.listener = listener;
    }

    @Override
    public void bindView(ViewHolder holder, final ArchiveBean archive) {

        final TextView tv_file_name = holder.findView(R.id.tv_file_name);
        final TextView tv_time = holder.findView(R.id.tv_time);
        final TextView tv_file_id = holder.findView(R.id.tv_file_id);
        final ImageView iv_unread = holder.findView(R.id.iv_unread);
        ImageView iv_logo = holder.findView(R.id.iv_logo);
        LinearLayout ll_rules = holder.findView(R.id.ll_rules);
        LinearLayout ll_month_now = holder.findView(R.id.ll_month_now);
        TextView tv_times = holder.findView(R.id.tv_times);
        TextView tv_score = holder.findView(R.id.tv_score);

        final TextView tv_violate = holder.findView(R.id.tv_violate);
        TextView tv_update = holder.findView(R.id.tv_update);
        TextView tv_disable = holder.findView(R.id.tv_disable);

        // The defaults are set before the status check so that a reused row bound earlier with
        // status 1 does not keep its violate and disable actions. Update stays visible for every
        // status.
        tv_violate.setVisibility(View.GONE);
        tv_update.setVisibility(View.VISIBLE);
        tv_disable.setVisibility(View.GONE);

        if (archive.getStatus() == 1) {
            tv_violate.setVisibility(View.VISIBLE);
            tv_disable.setVisibility(View.VISIBLE);
        }

        final SwipeLayout swipeLayout = holder.findView(R.id.ll_content_root);
        // Right swipe, and with it the three actions, is enabled only when userright is below 3.
        // For example, 2 enables it and 3 disables it.
        if (SessionCache.company.getUserright() < 3)
            swipeLayout.setRightSwipeEnabled(true);
        else
            swipeLayout.setRightSwipeEnabled(false);

        tv_violate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                NewViolationRuleActivity.start(activity, archive.getArchiveid(), archive.getArcname(), 0, "");
            }
        });

        tv_update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                RulesPublishActivity.launch(activity, SessionCache.workflowInfo, SessionCache.company.isCompanyManager(), 0, "", archive.getArchiveid(), archive.getArcname());
            }
        });

        tv_disable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TipsDialog dialog = new TipsDialog();
                // The swipe closes only on confirm; cancel leaves the row open.
                dialog.show(activity, "是否停用制度" + archive.getArcname() +  "？ ", new TipsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        swipeLayout.close();
                        // The adapter does not change the bean or its status itself. The listener
                        // receives only the archive id and has to refresh the list.
                        if (null != listener)
                            listener.onDisable(archive.getArchiveid());
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });

        tv_file_name.setText(archive.getArcname());
        // Rows are reused, so the name colour is reset to the layout's own colour first.
        if (tv_file_name.getTag() == null)
            tv_file_name.setTag(tv_file_name.getTextColors());
        tv_file_name.setTextColor((ColorStateList) tv_file_name.getTag());

        // This runs after the colour reset, so a reused row that showed a status-2 archive gets
        // its normal colour back for the next one.
        if (archive.getStatus() == 2) {
            tv_file_name.setText(archive.getArcname() + "（已停用）");
            tv_file_name.setTextColor(0XFF888888);
        }

        tv_time.setText(AttachmentViewUtils.formatDate(archive.getArcdate()));
        tv_file_id.setText(archive.getArcno());

        AttachmentViewUtils.loadThumbnail(activity, iv_logo, archive.getFt(), archive.getFn(), "");

        // The icon is hidden first and shown only when isIsread() returns 1.
        iv_unread.setVisibility(View.GONE);
        if (archive.isIsread() == 1)
            iv_unread.setVisibility(View.VISIBLE);

        int times = archive.getTimes();
        int totaltimes = archive.getTotaltimes();
        int score = archive.getScore();
        // A worked example: totaltimes 5 with times 0 shows "共有5次违反制度" and hides the month row.
        // Times 2 with score 0 shows the department count only. Times 2 with score -3 shows both
        // rows, with tv_score "-3". Any other combination, such as a positive score, hides
        // ll_rules.
        if (totaltimes == 0) {
            ll_rules.setVisibility(View.GONE);
            ll_month_now.setVisibility(View.GONE);
        } else if (totaltimes > 0 && times == 0) {
            ll_month_now.setVisibility(View.GONE);
            ll_rules.setVisibility(View.VISIBLE);
            tv_times.setText("共有" + totaltimes + "次违反制度");
        } else if (totaltimes > 0 && times > 0 && score == 0) {
            ll_rules.setVisibility(View.VISIBLE);
            ll_month_now.setVisibility(View.GONE);
            tv_times.setText("您的部门违反该制度" + times + "次");
        } else if (totaltimes > 0 && times > 0 && score < 0) {
            ll_rules.setVisibility(View.VISIBLE);
            ll_month_now.setVisibility(View.VISIBLE);
            tv_times.setText("您的部门违反该制度" + times + "次");
            tv_score.setText(String.valueOf(score));
        } else
            ll_rules.setVisibility(View.GONE);
    }

    /**
     * Called only after the user confirms the disable dialog, with the row's archive id.
     */
    public interface OnArchiveDisableListener {
        void onDisable(int archiveid);
    }
}
