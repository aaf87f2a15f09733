/*
 * Binds duty rows showing a ratio badge, a name and a remark. Badge backgrounds cycle through
 * three drawables by row position. The separator is hidden on the last row. The name's maximum
 * width shrinks by the measured width of the row's task area, so the two fit side by side.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.util.DensityUtil;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.List;

public class DutyListAdapter extends GenericListAdapter<DutylistBean> {

    public DutyListAdapter(Context context, List<DutylistBean> items, int resId) {
        super(context, items, resId);
    }

    @Override
    public void bindView(ViewHolder holder, final DutylistBean bean) {

        final TextView tv_duty_occupy = holder.findView(R.id.tv_duty_occupy);
        final TextView tv_name = holder.findView(R.id.tv_name);
        final TextView tv_content = holder.findView(R.id.tv_content);
        final ImageView iv_importment = holder.findView(R.id.iv_importment);
        View line = holder.findView(R.id.line);
        LinearLayout ll_tasks = holder.findView(R.id.ll_tasks);

        // Compares against the size of the adapter's items list, so only the final row loses its
        // separator.
        if (holder.getPosition() == items.size() - 1)
            line.setVisibility(View.GONE);
        else
            line.setVisibility(View.VISIBLE);

        // Positions cycle every three rows: 0, 3 and 6 get red, 1 and 4 orange, 2 and 5 light
        // orange.
        switch (holder.getPosition() % 3) {
            case 0://红
                tv_duty_occupy.setBackgroundResource(R.drawable.bg_duty_occupy_red);
                break;
            case 1://橙
                tv_duty_occupy.setBackgroundResource(R.drawable.bg_duty_occupy_orange);
                break;
            case 2://浅橙
                tv_duty_occupy.setBackgroundResource(R.drawable.bg_duty_occupy_light_orange);
                break;
        }

        tv_duty_occupy.setText(bean.getRatio() + "%");
        tv_content.setText(bean.getRemark());

        // Measuring with UNSPECIFIED specs gives ll_tasks its natural width. The name may then use
        // 295dp minus that width minus 40dp. For example, at density 2 with ll_tasks 100px wide:
        // 590 − 100 − 80 = 410px.
        ll_tasks.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        int w = ll_tasks.getMeasuredWidth();
        int max_w = DensityUtil.dpToPx(context, 295) - w - DensityUtil.dpToPx(context, 40);
        tv_name.setMaxWidth(max_w);
        tv_name.setText(bean.getDutyname());
    }

    public interface DutyCallback {
    }

    public void setCallback(DutyCallback callback) {
    }
}
