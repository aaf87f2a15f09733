/*
 * Binds monthly score rows. Each row shows its month and either the task score or a "not rated"
 * text. A year label is shown only on the first row of each run of rows with the same year.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.response.task.GetMonthScoreListResponse;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.List;

public class MonthScoreAdapter extends GenericListAdapter<GetMonthScoreListResponse.MonthScoreBean> {

    public MonthScoreAdapter(Context context, List<GetMonthScoreListResponse.MonthScoreBean> items, int resId) {
        super(context, items, resId);
    }

    @Override
    public void bindView(ViewHolder holder, final GetMonthScoreListResponse.MonthScoreBean bean) {
        TextView tv_time = holder.findView(R.id.tv_time);
        TextView tv_month = holder.findView(R.id.tv_month);
        TextView tv_score = holder.findView(R.id.tv_score);
        tv_month.setText(bean.getMonth() + "月");
        // Only isok 1 shows the score with "分"; any other value shows "未达评分标准".
        if (bean.getIsok() == 1) {
            tv_score.setText(bean.getTaskscore() + "分");
        } else {
            tv_score.setText("未达评分标准");
        }
        // The label appears on row 0 and on any row whose year differs from the row above, so the
        // list has to be ordered with same-year rows together. A year that appears again after a
        // different year gets a second label.
        if (holder.getPosition() == 0 || getItem(holder.getPosition() - 1).getYear() != bean.getYear()) {
            tv_time.setVisibility(View.VISIBLE);
            tv_time.setText(bean.getYear() + "年");
        } else {
            tv_time.setVisibility(View.GONE);
        }
    }
}
