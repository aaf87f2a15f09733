/*
 * Binds task rows with a duty name, avatar, comment indicator, creation time, status badge and
 * title. Rows also get a month header above the first regular task of each month. setHeaderTasks
 * records the leading run of type-1 tasks, and that count tells needsMonthHeader where the regular
 * tasks start in items. items has to be ordered with those header tasks first and the rest grouped
 * by month of createdt, since needsMonthHeader compares each row only with the row above it.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.TaskBean;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.RatingBar;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class TaskListAdapter extends GenericListAdapter<TaskBean> {

    /**
     * Only its size is read, in needsMonthHeader, as the index of the first regular task in items.
     */
    private List<TaskBean> headerTasks = new ArrayList<>();

    public TaskListAdapter(Context context, List<TaskBean> items, int resId) {
        super(context, items, resId);
    }

    @Override
    public void bindView(ViewHolder holder, final TaskBean bean) {

        TextView tv_time = holder.findView(R.id.tv_time);
        TextView tv_endt = holder.findView(R.id.tv_endt);
        TextView tv_name = holder.findView(R.id.tv_name);
        TextView tv_remark_num = holder.findView(R.id.tv_remark_num);
        boolean flag = false;
        TextView tv_status = holder.findView(R.id.tv_status);
        TextView tv_endt_hm = holder.findView(R.id.tv_endt_hm);
        TextView tv_title = holder.findView(R.id.tv_title);
        RatingBar rating_bar = holder.findView(R.id.rating_bar);
        RelativeLayout rl_score = holder.findView(R.id.rl_score);
        ImageView iv_head = holder.findView(R.id.iv_head);
        ImageView iv_remark = holder.findView(R.id.iv_remark);

        TextView tv_task_dutyname = holder.findView(R.id.tv_task_dutyname);
        tv_task_dutyname.setText(bean.getDutyname());
        if (bean.getOptype()==5){
            tv_title.setAlpha(0.5f);
        }else {
            tv_title.setAlpha(1f);
        }

        //头像
        ImageLoader.loadUrlCircle(context, bean.getLogo(), iv_head, R.drawable.pic_touxiang);

        //评论图标处理
        if (bean.getEvalcnt()==0){
            rl_score.setVisibility(View.GONE);
            //hasguide为1时显示评论图标
            if (bean.getHasguide()==1){
                iv_remark.setVisibility(View.VISIBLE);
            }else{
                iv_remark.setVisibility(View.GONE);
            }
        }else {
            // Shows the raw count with no upper cap.
            tv_remark_num.setText(bean.getEvalcnt()+ "" );
            iv_remark.setVisibility(View.GONE);
            rl_score.setVisibility(View.VISIBLE);
        }

        // createdt is split as "yyyy-MM-dd HH:mm..." by space, colon and dash. Today's tasks show
        // "HH:mm"; other days show "MM-dd". Only ParseException is caught. It can come only from
        // isToday, and the row's time text is then cleared.
        try {
            if (DateUtils.isToday(bean.getCreatedt())) {
                tv_endt_hm.setText(bean.getCreatedt().split(" ")[1].split(":")[0]+":"+bean.getCreatedt().split(" ")[1].split(":")[1]);
            } else {
                tv_endt_hm.setText(bean.getCreatedt().split(" ")[0].split("-")[1]+"-"+bean.getCreatedt().split(" ")[0].split("-")[2]);
            }
        } catch (ParseException e) {
            tv_endt_hm.setText("");
            e.printStackTrace();
        }

        int status = bean.getTaskstatus();
        if (needsMonthHeader(bean, holder.getPosition())) {
            // Builds "<year>年<month>月" from the first two dash fields of the date part of
            // createdt.
            tv_time.setText(bean.getCreatedt().split(" ")[0].split("-")[0]+"年"+bean.getCreatedt().split(" ")[0].split("-")[1]+"月");
            tv_time.setVisibility(View.VISIBLE);
        } else {
            tv_time.setVisibility(View.GONE);
        }
        switch (status) {
            case 0:
                tv_status.setBackgroundColor(Color.parseColor("#c1a6d2"));
                tv_status.setText("待确认");
                tv_status.setVisibility(View.VISIBLE);
                flag = true;
                break;
            case 1:
                tv_status.setBackgroundColor(Color.parseColor("#f59290"));
                tv_status.setText("待执行");
                tv_status.setVisibility(View.VISIBLE);
                flag = true;
                break;
            case 2:
                tv_status.setBackgroundColor(Color.parseColor("#ffa94c"));
                tv_status.setText("待评分");
                tv_status.setVisibility(View.VISIBLE);
                flag = true;
                break;
            case 99:
                tv_status.setBackgroundColor(Color.parseColor("#DDDDDD"));
                tv_status.setText("已关闭");
                tv_status.setVisibility(View.VISIBLE);
                flag = true;
                break;
            case -1:
                tv_status.setBackgroundColor(Color.parseColor("#c1a6d2"));
                tv_status.setText("未发布");
                tv_status.setVisibility(View.VISIBLE);
                flag = true;
                break;
            default:
                tv_status.setVisibility(View.GONE);
                break;
        }
        // A shown badge sets flag, and the title is then indented past it.
        if (flag)
            tv_title.setText("             " + bean.getTitle());
        else
            tv_title.setText(bean.getTitle());
    }

    public void setHeaderTasks(List<TaskBean> headerTasks) {
        this.headerTasks.clear();
        // Copies only the leading run of type-1 tasks and stops at the first other type. For
        // example, types [1, 1, 2, 1] keep 2 tasks. The list passed in is not kept.
        for (int i = 0; i < headerTasks.size(); i++) {
            if (headerTasks.get(i).getType() == 1) {
                this.headerTasks.add(headerTasks.get(i));
            } else {
                break;
            }
        }
        notifyDataSetChanged();
    }

    public boolean needsMonthHeader(TaskBean tasks, int pos) {
        // Type-1 tasks and tasks with no creation date never get a header.
        if (tasks.getType() == 1 || TextUtils.isEmpty(tasks.getCreatedt()))
            return false;
        // The first regular row always gets a header. Later rows get one only when their month
        // differs from the row above, as worked out by isSameMonth. For example, with 2 header
        // tasks, row 2 shows a header, row 3 in the same month does not, and row 4 in a new month
        // does.
        if (pos == headerTasks.size())
            return true;
        return !DateUtils.isSameMonth(items.get(pos).getCreatedt(), items.get(pos - 1).getCreatedt());
    }
}
