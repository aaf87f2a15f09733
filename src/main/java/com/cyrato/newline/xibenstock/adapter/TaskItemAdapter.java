/*
 * Binds one of two row kinds from a TaskBean. A taskid of 0 fills the duty sub-layout with a name
 * and percent. Any other id fills the task sub-layout with a status badge, title, end date,
 * avatar, comment indicator, creation time, and either the creator's name or a star rating. Both
 * sub-layouts live in the same item view, and bindView shows one and hides the other. Every branch
 * sets each visibility it uses explicitly, because rows are reused across both kinds.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.TaskBean;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.RatingBar;

import app.net.log.DebugLog;

import java.text.ParseException;
import java.util.HashMap;
import java.util.List;

public class TaskItemAdapter extends GenericListAdapter<TaskBean> {

    public TaskItemAdapter(Context context, List<TaskBean> items, int resId) {
        super(context, items, resId);
        new HashMap<>();
    }

    private void bindTaskItem(ViewHolder holder, final TaskBean bean) {
        TextView tv_endt = holder.findView(R.id.tv_endt);
        TextView tv_name = holder.findView(R.id.tv_name);
        TextView tv_status = holder.findView(R.id.tv_status);
        TextView tv_remark_num = holder.findView(R.id.tv_remark_num);

        TextView tv_endt_hm = holder.findView(R.id.tv_endt_hm);
        TextView tv_title = holder.findView(R.id.tv_title);
        RatingBar rating_bar = holder.findView(R.id.rating_bar);
        RelativeLayout rl_score = holder.findView(R.id.rl_score);
        ImageView iv_head = holder.findView(R.id.iv_head);
        ImageView iv_remark = holder.findView(R.id.iv_remark);

        // Set when a status badge is shown. The title then gets a run of leading spaces so its
        // text starts after the badge.
        boolean flag = false;
        int status = bean.getTaskstatus();
        // Status codes 0, 1, 2, 99 and -1 each get their own colour and label. Any other value,
        // including 3, hides the badge.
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

        // Type 5 dims the title to half opacity. The else branch restores full opacity on reused
        // rows.
        if (bean.getOptype()==5){
            tv_title.setAlpha(0.5f);
        }else {
            tv_title.setAlpha(1f);
        }

        if (flag)
            tv_title.setText("             " + bean.getTitle());
        else
            tv_title.setText(bean.getTitle());

        // Only the part of enddt before the first space is shown after "截止时间：".
        if (TextUtils.isEmpty(bean.getEnddt())) {
            tv_endt.setVisibility(View.GONE);
        } else {
            tv_endt.setText("截止时间：" + bean.getEnddt().split(" ")[0]);
            tv_endt.setVisibility(View.VISIBLE);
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
            // Counts above 9 show "..." instead, so 12 shows "..." and 7 shows "7".
            if ( bean.getEvalcnt() > 9){
                tv_remark_num.setText("..." );
            }else{
                tv_remark_num.setText(bean.getEvalcnt() + "" );
            }
            iv_remark.setVisibility(View.GONE);
            rl_score.setVisibility(View.VISIBLE);
        }


        // When isToday is true, the time part is cut to hours and minutes, so "… 09:35:00" shows
        // "09:35". Otherwise the second and third dash fields of the date part are shown as
        // month-day. Only ParseException from isToday is caught, and the text is then cleared.
        try {
            if (DateUtils.isToday(bean.getCreatedt())) {
                tv_endt_hm.setText(bean.getCreatedt().split(" ")[1].split(":")[0] + ":" + bean.getCreatedt().split(" ")[1].split(":")[1]);
            } else {
                tv_endt_hm.setText(bean.getCreatedt().split(" ")[0].split("-")[1] + "-" + bean.getCreatedt().split(" ")[0].split("-")[2]);
            }
        } catch (ParseException e) {
            tv_endt_hm.setText("");
            e.printStackTrace();
        }


        // Status 3 swaps the creator's name for a rating bar set from taskscore.
        if (bean.getTaskstatus() != 3) {
            tv_name.setText("发起人：" + bean.getCreateusername());
            tv_name.setVisibility(View.VISIBLE);
            rating_bar.setVisibility(View.GONE);
        } else {
            rating_bar.setStar(bean.getTaskscore());
            tv_name.setVisibility(View.GONE);
            rating_bar.setVisibility(View.VISIBLE);
        }
        DebugLog.info("original position:" + holder.getPosition());
    }

    /**
     * Duty rows reuse TaskBean fields: taskno is the duty name and taskscore the percent, so 30
     * shows "30%".
     */
    private void bindDutyItem(ViewHolder holder, TaskBean bean) {
        TextView tv_duty_name = holder.findView(R.id.tv_duty_name);
        TextView tv_percent = holder.findView(R.id.tv_percent);
        tv_duty_name.setText(bean.getTaskno());
        tv_percent.setText(bean.getTaskscore() + "%");
    }

    @Override
    public void bindView(ViewHolder holder, TaskBean bean) {
        LinearLayout ll_duty = holder.findView(R.id.ll_duty);
        LinearLayout ll_task = holder.findView(R.id.ll_task);
        // A taskid of 0 marks a duty row. Both layouts are toggled on each bind so a reused view
        // never shows both.
        if (bean.getTaskid() == 0) {
            bindDutyItem(holder, bean);
            ll_duty.setVisibility(View.VISIBLE);
            ll_task.setVisibility(View.GONE);
        } else {
            bindTaskItem(holder, bean);
            ll_duty.setVisibility(View.GONE);
            ll_task.setVisibility(View.VISIBLE);
        }
    }
}
