/*
 * Renders department cards. Each row shows the department name, width-limited around its score,
 * the manager's circular avatar and name, an inner list of duties and a discussion summary. Every
 * bind builds its own DutyListAdapter over a new list of the department's duties and asks
 * ListViewUtil to size the inner ListView from its children. Clicks on the history, tasks and
 * discussion areas and on duty items go to the OnDepartmentActionListener set through setListener,
 * with the holder's position as the department index.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.util.DensityUtil;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.ListViewUtil;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DepartmentAdapter2 extends GenericListAdapter<DeptlistBean> {

    /**
     * Target of every click handler bound in bindView. It is set through setListener.
     */
    private OnDepartmentActionListener listener;

    public DepartmentAdapter2(Context context, List<DeptlistBean> list, int resId) {
        super(context, list, resId);
    }

    public void setListener(OnDepartmentActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void bindView(final ViewHolder holder, DeptlistBean item) {
        TextView tvName = holder.findView(R.id.tv_name);
        TextView tvScore = holder.findView(R.id.tv_score);
        TextView tvExecutor = holder.findView(R.id.tv_leader);
        ImageView ivIcon = holder.findView(R.id.iv_leader);
        ListView listDuty = holder.findView(R.id.list_duties);
        LinearLayout llHistory = holder.findView(R.id.ll_history);
        LinearLayout llTasks = holder.findView(R.id.ll_tasks);
        LinearLayout llDiscuss = holder.findView(R.id.ll_discuss);
        TextView tvDiscussRow = holder.findView(R.id.tv_dicuss_count);
        TextView tvDiscussContent = holder.findView(R.id.tv_discuss_content);
        View flag = holder.findView(R.id.flag);

        // The duties are copied into a new list that this row's inner adapter and its duty click
        // handler both hold.
        final List<DutylistBean> dutyList = new ArrayList<>();
        dutyList.addAll(item.getDutylist());
        DutyListAdapter dutyListAdapter = new DutyListAdapter(context, dutyList, R.layout.item_department_duty);
        listDuty.setAdapter(dutyListAdapter);
        // Must follow setAdapter, because ListViewUtil sizes the list from the children the
        // adapter now supplies.
        ListViewUtil.setListViewHeightBasedOnChildren(listDuty);

        tvExecutor.setText("执行人：" + item.getDeptmgrname());
        ImageLoader.loadUrlCircle(context, item.getDeptmgrlogo(), ivIcon, R.drawable.pic_touxiang);
        //设置得分、优质得分
        RatingLabelUtil.setScoreText(tvScore, item.getDeptscore(), 16, 14, item.getIsfin());
        // The score view is measured with UNSPECIFIED specs, right after RatingLabelUtil fills it,
        // to learn its natural width before layout.
        tvScore.measure(View.MeasureSpec.makeMeasureSpec(
                0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rightWidth = tvScore.getMeasuredWidth();
        // The name gets what remains of 170dp after the score. For example, on a device where
        // 170dp is 510px and the score measures 50px, the name is capped at 460px.
        int maxTextWidth = DensityUtil.dpToPx(context, 170) - rightWidth;
        //名称限定长度
        tvName.setMaxWidth(maxTextWidth);
        tvName.setText(item.getDeptname());

        // Reset on every bind so that a department with no posts shows no flag and empty content,
        // whatever the views held before.
        flag.setVisibility(View.GONE);
        tvDiscussContent.setText("");
        tvDiscussRow.setText("讨论区(" + item.getDutyDiscussRow() + ")");
        if(item.getDutyDiscussRow() > 0) {
            tvDiscussContent.setText(item.getDutyDiscussLatestPosts());
            // The flag shows only when there is at least one post and the read flag equals 1. A
            // read flag of 1 with zero posts leaves it hidden.
            if(item.getDutyDiscussReadFlag() == 1) {
                flag.setVisibility(View.VISIBLE);
            }
        }


        listDuty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // holder.getPosition() is read at click time and passed as the department index,
                // together with the duty's index within this row and the row's duty list.
                listener.onDutyItemClick(holder.getPosition(), position, dutyList);
            }
        });

        llHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onHistoryClick(holder.getPosition());
            }
        });
        llTasks.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onTasksClick(holder.getPosition());
            }
        });
        llDiscuss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDiscussClick(holder.getPosition());
            }
        });

        // DutyCallback can have no abstract methods for this empty body to compile, so nothing is
        // overridden here.
        dutyListAdapter.setCallback(new DutyListAdapter.DutyCallback() {
        });
    }


    /**
     * Callbacks for a department row. Each position argument is the row index reported by the
     * ViewHolder, and onDutyItemClick also gets the duty index and that row's duty list.
     */
    public interface OnDepartmentActionListener {
        void onHistoryClick(int position);
        void onTasksClick(int position);
        void onDiscussClick(int position);
        void onDutyItemClick(int position, int positionDuty, List<DutylistBean> dutyList);
    }
}
