/*
 * Binds department task summaries into rows with the name, manager name, task count, a colored
 * score and a discussion panel holding the post count, the latest post and an unread flag. Tapping
 * the discussion area opens the discussion list for that department. An add button, which opens
 * the add-discussion screen, is shown only when the session company's user right is 1 or 2, read
 * from SessionCache at bind time.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussAddActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussListActivity;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.List;

public class DeptAdapter2 extends GenericListAdapter<DeptlistBean> {

    public DeptAdapter2(Context context, List<DeptlistBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void bindView(ViewHolder holder, DeptlistBean item) {
        TextView tv_charge = (TextView) holder.findView(R.id.tv_charge);
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        TextView tv_tasks = (TextView) holder.findView(R.id.tv_tasks);
        TextView tv_score = (TextView) holder.findView(R.id.tv_score);

        tv_name.setText(item.getDeptname());
        tv_tasks.setText("任务" + item.getTaskcnt() + "个");
        tv_score.setText("评分:" + item.getDeptscore());
        // A null or empty manager name shows the fixed none text after the executor label.
        if(!TextUtils.isEmpty(item.getDeptmgrname())){
            tv_charge.setText("执行人：" + item.getDeptmgrname());
        }else{
            tv_charge.setText("执行人：" + "暂无");
        }
        // Restyles tv_score with the score, the finish flag and the orange color, replacing the
        // plain score text set above.
        RatingLabelUtil.setScoreTextWithColor(tv_score, item.getDeptscore(), 12, 12, item.getIsfin(), "#FD8600");

        final LinearLayout ll_discuss = (LinearLayout) holder.findView(R.id.ll_discuss);
        ll_discuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDiscussListActivity.open(context, item.getDeptid());
            }
        });
        // 权限为1或2时显示新增按钮
        ImageView iv_add = (ImageView) holder.findView(R.id.iv_add);
        // The button is reset to hidden on every bind, so a recycled row never keeps it visible
        // for a user without right 1 or 2. INVISIBLE keeps its space in the layout.
        iv_add.setVisibility(View.INVISIBLE);

        if(SessionCache.company.getUserright()==1||SessionCache.company.getUserright()==2) {
            iv_add.setVisibility(View.VISIBLE);
            iv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TaskDiscussAddActivity.start(context, item.getDeptid());
                }
            });
        }

        View flag = holder.findView(R.id.flag);
        // The flag and the latest-post text are reset first so recycled rows show nothing stale.
        // The latest post appears only when the row count is above 0, and the flag only when, in
        // addition, the read flag equals 1.
        flag.setVisibility(View.GONE);
        holder.setText2(R.id.tv_dicuss_count, "讨论区(" + item.getDutyDiscussRow() + ")");
        holder.setText2(R.id.tv_discuss_content, "");
        if (item.getDutyDiscussRow() > 0) {
            holder.setText2(R.id.tv_discuss_content, item.getDutyDiscussLatestPosts());
            if (item.getDutyDiscussReadFlag() == 1) {
                flag.setVisibility(View.VISIBLE);
            }
        }
        final LinearLayout ll_discuss2 = (LinearLayout) holder.findView(R.id.ll_discuss);
        ll_discuss2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskDiscussListActivity.open(context, item.getDeptid());
            }
        });
    }
}
