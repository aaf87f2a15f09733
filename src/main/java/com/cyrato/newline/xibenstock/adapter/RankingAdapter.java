/*
 * Fills the monthly overall ranking list. Each row can be swiped to reveal a violation action that
 * opens NewViolationRuleActivity for that department. Rows are ranked by list position: the first
 * three get medal icons and the rest get a 1-based number. Scores arrive partly as strings and
 * partly as BigDecimal. Whole values are shown without a fraction, and the rule, advice and log
 * labels each appear only under their own condition. The BaseSwipeAdapter base calls generateView
 * to inflate a row and fillValues to bind it, and setData swaps in a new list.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.NewViolationRuleActivity;
import com.cyrato.newline.xibenstock.net.response.task.MainSortListResponse;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.SessionCache;

import java.math.BigDecimal;
import java.util.List;

/**
 * 当月综合排名适配器
 */

public class RankingAdapter extends BaseSwipeAdapter {
    /**
     * Backs getCount, getItem and fillValues, and is replaced wholesale by setData.
     */
    private List<MainSortListResponse.ResdataBean.DataBean> dataList;
    private Activity activity;

    public RankingAdapter(Activity activity, List<MainSortListResponse.ResdataBean.DataBean> dataList) {
        this.activity = activity;
        this.dataList = dataList;
    }

    @Override
    public void fillValues(final int position, View contentView) {
        final MainSortListResponse.ResdataBean.DataBean item = dataList.get(position);
        ImageView ivRanking = (ImageView) contentView.findViewById(R.id.iv_ranking);
        ImageView ivLogo = (ImageView) contentView.findViewById(R.id.iv_logo);
        TextView tvDeptName = (TextView) contentView.findViewById(R.id.dept_name);
        TextView tvRating = (TextView) contentView.findViewById(R.id.tv_rating);
        TextView tvTask = (TextView) contentView.findViewById(R.id.tv_task);
        TextView tvRule = (TextView) contentView.findViewById(R.id.tv_rule);
        TextView tvAdvise = (TextView) contentView.findViewById(R.id.tv_advise);
        TextView tvLog = (TextView) contentView.findViewById(R.id.tv_log);
        TextView tvSortIndex = (TextView) contentView.findViewById(R.id.tv_sort_index);
        TextView tvVoilate = (TextView) contentView.findViewById(R.id.tv_violate);
        final SwipeLayout swipeLayout = (SwipeLayout) contentView.findViewById(R.id.swipe_layout);
        // Swiping is allowed only when SessionCache holds a company whose userright is below 3.
        // With no cached company it is disabled.
        if (SessionCache.company != null && SessionCache.company.getUserright() < 3) {
            swipeLayout.setRightSwipeEnabled(true);
        } else {
            swipeLayout.setRightSwipeEnabled(false);
        }
        tvVoilate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swipeLayout.close();
                // The swipe layout is closed first so the row is not left open. -1 and an empty
                // string go in as the first two arguments, followed by the department id and name.
                NewViolationRuleActivity.start(activity, -1, "", item.getDeptid(), item.getDeptname());
            }
        });
        // The rank comes from the position, not from a field of the item, so the list must already
        // be in ranking order. Position 5 shows the text 6.
        switch (position) {
            case 0:
                ivRanking.setVisibility(View.VISIBLE);
                tvSortIndex.setVisibility(View.GONE);
                ivRanking.setImageResource(R.drawable.icon_first);
                break;
            case 1:
                ivRanking.setVisibility(View.VISIBLE);
                tvSortIndex.setVisibility(View.GONE);
                ivRanking.setImageResource(R.drawable.icon_second);
                break;
            case 2:
                ivRanking.setVisibility(View.VISIBLE);
                tvSortIndex.setVisibility(View.GONE);
                ivRanking.setImageResource(R.drawable.icon_third);
                break;
            default:
                ivRanking.setVisibility(View.GONE);
                tvSortIndex.setVisibility(View.VISIBLE);
                tvSortIndex.setText(String.valueOf(position + 1));
                break;
        }
        String deptName = item.getDeptname();
        String logo = item.getLogo();
        String task = item.getTaskscore();
        // String.valueOf turns the total into text so the same .0 trimming can apply. It never
        // returns null.
        String total = String.valueOf(item.getTotalscore());

        // A string score such as 12.0 becomes 12 through BigDecimal.intValue, while a value such
        // as 12.5 is left unchanged.
        if (task != null && task.endsWith(".0")) {
            BigDecimal bigDecimal = new BigDecimal(task);
            task = bigDecimal.intValue() + "";
        }
        // For example, a total of 85.0 is shown as 85.
        if (total != null && total.endsWith(".0")) {
            BigDecimal bigDecimal = new BigDecimal(total);
            total = bigDecimal.intValue() + "";
        }
        tvDeptName.setText(deptName);
        tvRating.setText(total);
        tvTask.setText("任务 +" + task);
        // All three optional labels are hidden first and then shown only when their value
        // qualifies, so no label from an earlier bind of these views stays visible.
        tvRule.setVisibility(View.GONE);
        tvAdvise.setVisibility(View.GONE);
        tvLog.setVisibility(View.GONE);
        // A rule score is shown only when it is non-null and its intValue is not zero. It has no
        // plus sign, unlike the advice label.
        if (item.getRulescore() != null) {
            if (item.getRulescore().intValue() != 0) {
                tvRule.setVisibility(View.VISIBLE);
                tvRule.setText("制度 " + item.getRulescore().intValue());
            }
        }
        // Advice follows the same rule but with a plus prefix.
        if (item.getAdvisescore() != null) {
            if (item.getAdvisescore().intValue() != 0) {
                tvAdvise.setVisibility(View.VISIBLE);
                tvAdvise.setText("建议 +" + item.getAdvisescore().intValue());
            }
        }
        // Any non-null log score is shown, even zero. Whole values drop the fraction: 3.00
        // compares equal to 3 and shows as 3, while 2.5 keeps its toString form. Positive values
        // get a plus, and zero and negatives show with no sign added, so -2 shows as -2.
        if (item.getLogscore() != null) {
            tvLog.setVisibility(View.VISIBLE);
            String logscore = item.getLogscore().toString();
            if (item.getLogscore().compareTo(BigDecimal.valueOf(item.getLogscore()
                    .intValue())) == 0) {
                logscore = item.getLogscore().intValue() + "";
            }
            if (item.getLogscore().compareTo(BigDecimal.ZERO) > 0) {
                tvLog.setText("日志 +" + logscore);
            } else {
                tvLog.setText("日志 " + logscore);
            }
        }

        // Without a logo, the default avatar drawable is drawn as a circle. Otherwise loadAvatar
        // fetches the URL.
        if (TextUtils.isEmpty(logo)) {
            ImageLoader.loadResCircle(activity, R.drawable.pic_touxiang, ivLogo);
        } else {
            ImageLoader.loadAvatar(activity, logo, ivLogo);
        }
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        // Inflating with a null parent means the layout params on the item layout's root are not
        // resolved against the list.
        return LayoutInflater.from(activity).inflate(R.layout.item_mouth_ranking_content, null);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Tells the swipe base which view in the row layout is the SwipeLayout to manage.
        return R.id.swipe_layout;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public MainSortListResponse.ResdataBean.DataBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across setData.
        return position;
    }

    /**
     * The new list replaces the reference rather than being copied into the old one.
     * notifyDataSetChanged then rebinds the rows.
     */
    public void setData(List<MainSortListResponse.ResdataBean.DataBean> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();

    }
}
