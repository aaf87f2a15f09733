/*
 * Builds a multi-type list adapter for department duties and binds each duty row. Duties whose
 * type is 1 use the content layout and all others use the standard layout. Both delegates share
 * bindDutyItem, which fills the name, remark and ratio, colors the ratio badge and shows an
 * attachment icon. Row actions are forwarded by position to the DutyActionListener, which
 * setListener must supply before taps happen. The stop toggle redraws through the adapter field
 * that createAdapter sets.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;

import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.List;

public class DutyListHelper {

    private MultiItemTypeAdapter adapter;

    /**
     * The adapter is stored in the field before it is returned. The two delegates' isForViewType
     * tests are complementary, so each duty matches exactly one of them.
     */
    public MultiItemTypeAdapter createAdapter(Context context, List<DutylistBean> list, int fromType) {
        adapter = new MultiItemTypeAdapter(context, list);
        adapter.addItemViewDelegate(new DutyContentDelegate());
        adapter.addItemViewDelegate(new DutyItemDelegate());
        return adapter;
    }

    class DutyContentDelegate implements ItemViewDelegate<DutylistBean> {

        @Override
        public void convert(ViewHolder holder, DutylistBean dutylistBean, int position) {
            bindDutyItem(holder, dutylistBean, position);
        }

        @Override
        public boolean isForViewType(DutylistBean item, int position) {
            return item.getDutytype() == 1;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_department_duty_in_add_department_content;
        }
    }

    class DutyItemDelegate implements ItemViewDelegate<DutylistBean> {
        @Override
        public void convert(ViewHolder holder, DutylistBean dutylistBean, int position) {
            bindDutyItem(holder, dutylistBean, position);
        }

        @Override
        public boolean isForViewType(DutylistBean item, int position) {
            return item.getDutytype() != 1;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_department_duty_in_add_department;
        }
    }

    void bindDutyItem(ViewHolder holder, final DutylistBean item, int position) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_content = (TextView) holder.getView(R.id.tv_content);
        TextView tv_duty_occupy = (TextView) holder.getView(R.id.tv_duty_occupy);
        ImageView iv_importment = (ImageView) holder.getView(R.id.iv_importment);
        tv_name.setText(item.getDutyname());
        tv_content.setText(item.getRemark());
        tv_duty_occupy.setText(item.getRatio() + "%");
        if (item.getAttachs() != null && item.getAttachs().size() != 0) {
            iv_importment.setVisibility(View.VISIBLE);
        } else {
            iv_importment.setVisibility(View.GONE);
        }
        // The badge color cycles by row position: 0, 3, 6 get red, 1, 4, 7 get orange, and 2, 5, 8
        // get light orange. For example, position 4 gives 4 % 3 = 1, which is orange.
        switch (position % 3) {
            case 0:
                tv_duty_occupy.setBackgroundResource(R.drawable.bg_duty_occupy_red);
                break;
            case 1:
                tv_duty_occupy.setBackgroundResource(R.drawable.bg_duty_occupy_orange);
                break;
            case 2:
                tv_duty_occupy.setBackgroundResource(R.drawable.bg_duty_occupy_light_orange);
                break;
        }
        // A stopped duty overrides the cycled color with the lighter finished drawable, so this
        // check must come after the switch.
        if (item.getIsstop() == 1){
            // 已停用
            tv_duty_occupy.setBackgroundResource(R.drawable.icon_task_finished_lighter);
        }
        iv_importment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, and the listener receives the row index,
                // not the duty itself.
                listener.onImportantClick(position);
            }
        });
        SwipeLayout mSwipeLayout=(SwipeLayout) holder.getView(R.id.swipelayout);
        // Layouts with a SwipeLayout get a content tap plus a stop toggle and a delete action in
        // the swipe menu. Layouts without one only forward a tap on ll_content.
        if(mSwipeLayout!=null){
            mSwipeLayout.getContentView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onContentClick(position);
                }
            });
            // The button label follows isstop: a stopped duty shows the open text and any other
            // duty shows the stop text.
            TextView tv_disable = (TextView) mSwipeLayout.getDeleteView().findViewById(R.id.tv_disable);
            if (item.getIsstop() == 1) {
                tv_disable.setText("开启");
            } else {
                tv_disable.setText("停用");
            }
            tv_disable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // isstop is read at tap time. Re-enabling happens locally by clearing isstop
                    // on the shared bean and redrawing the list, with no listener call. Stopping
                    // is left to the listener's onToggleStopClick.
                    if (item.getIsstop() == 1) {
                        item.setIsstop(0);
                        adapter.notifyDataSetChanged();
                    } else {
                        listener.onToggleStopClick(position);
                    }
                }
            });
            TextView tv_delete = (TextView) mSwipeLayout.getDeleteView().findViewById(R.id.tv_delete);
            tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onDeleteClick(position);
                }
            });
        }else{
            holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onContentClick(position);
                }
            });
        }

    }

    private DutyActionListener listener;

    public void setListener(DutyActionListener listener) {
        this.listener = listener;
    }

    public interface DutyActionListener {
        void onImportantClick(int position);

        void onDeleteClick(int position);

        void onContentClick(int position);

        void onToggleStopClick(int position);
    }
}
