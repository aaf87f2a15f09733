/*
 * Binds department duties into rows with the name, remark, task count and the duty's ratio as a
 * percent badge. The badge background cycles through three drawables by row position. An
 * attachment icon appears only when the duty has attachments, and tapping it sends the row
 * position to the OccupyListener. The name's maximum width is set each bind so the name fits
 * beside the task count area.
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

/**
 * 部门任务占有率适配器
 */

public class DutyOccupyAdapter extends GenericListAdapter<DutylistBean> {

    private OccupyListener listener;

    public DutyOccupyAdapter(Context context, List<DutylistBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    @Override
    public void bindView(final ViewHolder holder, final DutylistBean item) {
        TextView tv_duty_occupy = (TextView)holder.findView(R.id.tv_duty_occupy);
        TextView tv_name = (TextView)holder.findView(R.id.tv_name);
        TextView tv_tasks = (TextView)holder.findView(R.id.tv_tasks);
        TextView tv_remark = (TextView)holder.findView(R.id.tv_remark);
        ImageView iv_importment = (ImageView)holder.findView(R.id.iv_importment);
        LinearLayout ll_tasks = (LinearLayout)holder.findView(R.id.ll_tasks);

        tv_duty_occupy.setText(item.getRatio() + "%");
        tv_remark.setText(item.getRemark());
        tv_tasks.setText("任务" + item.getTaskcnt() + "个");
        // Position 0 gets the deeper badge, 1 the common one and 2 the lighter one, and then the
        // cycle repeats. For example, position 5 gives 5 % 3 = 2, which is lighter.
        switch (holder.getPosition() % 3) {
            case 0:
                tv_duty_occupy.setBackgroundResource(R.drawable.icon_task_finished_deeper);
                break;
            case 1:
                tv_duty_occupy.setBackgroundResource(R.drawable.icon_task_finished_common);
                break;
            case 2:
                tv_duty_occupy.setBackgroundResource(R.drawable.icon_task_finished_lighter);
                break;
        }

        if (item.getAttachs() != null && item.getAttachs().size() != 0){
            iv_importment.setVisibility(View.VISIBLE);
        }else{
            iv_importment.setVisibility(View.GONE);
        }
        iv_importment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read from the holder at tap time. setListener must be called
                // before any tap, because the listener is used directly.
                listener.onOccupyClick(holder.getPosition());
            }
        });

        // Measuring with UNSPECIFIED specs gives the task area's natural width before layout,
        // which the name width calculation below needs.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        ll_tasks.measure(widthSpec, heightSpec);
        int tasksWidth = ll_tasks.getMeasuredWidth();
        String contentStr = item.getDutyname();
        // The name width is 295dp minus the task area width minus 40dp. For example, if dpToPx
        // gives 590 for 295 and 80 for 40, a 60px task area leaves 450px.
        tv_name.setMaxWidth(DensityUtil.dpToPx(context, 295) - tasksWidth - DensityUtil.dpToPx(context, 40));
        tv_name.setText(contentStr);
    }

    public void setListener(OccupyListener listener) {
        this.listener = listener;
    }

    public interface OccupyListener{
        void onOccupyClick(int position);
    }
}
