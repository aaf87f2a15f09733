/*
 * Binds one duty per row of a single-layout list. Each row shows the ratio as a percentage, the
 * name, the remark and the task count. An icon appears only when the duty has attachments. Tapping
 * that icon opens either the rules screen or the duty description screen, depending on the duty
 * type.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.activity.iterate.RulesIterateActivity;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;

import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import java.util.List;

/**
 * 岗位列表的Adapter
 */

public class DutyAdapter extends SingleLayoutAdapter<DutylistBean> {

    public DutyAdapter(Context context, int layoutId, List<DutylistBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final DutylistBean duty, int position) {
        // A ratio of 25 is shown as "25%".
        holder.setText3(R.id.tv_duty_occupy, duty.getRatio() + "%");
        holder.setText3(R.id.tv_name, duty.getDutyname());
        holder.setText3(R.id.tv_content, duty.getRemark());

        TextView tvTasks = (TextView) holder.findView(R.id.tv_tasks);
        ImageView ivImportment = (ImageView) holder.findView(R.id.iv_importment);
        // A task count of 3 is shown as "任务3个".
        tvTasks.setText("任务" + duty.getTaskcnt() + "个");

        // 有附件时显示图标
        if (duty.getAttachs() == null || duty.getAttachs().size() == 0) {
            ivImportment.setVisibility(View.GONE);
        } else {
            ivImportment.setVisibility(View.VISIBLE);
        }


        // The listener is set again on every bind so that a recycled row always holds the current
        // duty. A hidden icon cannot be tapped.
        ivImportment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 岗位类型为1时打开规则页，否则打开岗位说明
                if (duty.getDutytype() == 1) {
                    RulesIterateActivity.startRules(context);
                } else {
                    DescDetailActivity.startWithDuty(context, duty.getDutyname(), duty.getDutyid());
                }
            }
        });
    }
}
