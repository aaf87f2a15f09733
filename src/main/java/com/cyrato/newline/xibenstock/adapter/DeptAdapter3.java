/*
 * Lists the company's managed departments by name. Each row has a members entry and a workflow
 * entry, and both report the department id to an OnDeptActionListener. clearData empties the base
 * adapter's items list and refreshes the view.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.response.base.GetCompanyDetailResponse;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.List;

public class DeptAdapter3 extends GenericListAdapter<GetCompanyDetailResponse.Resdata.MgrdeptlistBean>{

    private OnDeptActionListener listener;

    public DeptAdapter3(Context context, List<GetCompanyDetailResponse.Resdata.MgrdeptlistBean> list, int resId) {
        super(context, list, resId);
    }

    public void setListener(OnDeptActionListener listener) {
        this.listener = listener;
    }

    /**
     * notifyDataSetChanged after the clear makes the attached view redraw with no rows.
     */
    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    public void bindView(ViewHolder holder, final GetCompanyDetailResponse.Resdata.MgrdeptlistBean item) {
        TextView tvName = holder.findView(R.id.tv_name);
        LinearLayout llDeptMember = holder.findView(R.id.ll_department_member);
        LinearLayout llFlows = holder.findView(R.id.ll_flow);

        tvName.setText(item.getDeptname());
        // The click handlers capture the final item, so each reports the id of the department
        // bound here instead of looking it up by position.
        llDeptMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMemberClick(item.getDeptid());
            }
        });
        llFlows.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full bean is passed along with the id. The entry can only be tapped when the
                // bean's workflow list is non-empty, per the check below.
                listener.onFlowClick(item.getDeptid(), item);
            }
        });

        // The flow entry is made visible only for departments with at least one workflow; a null
        // or empty list hides it.
        if (item.getWorkflowlist()!=null&&item.getWorkflowlist().size()>0){
            llFlows.setVisibility(View.VISIBLE);
        } else {
            llFlows.setVisibility(View.GONE);
        }
    }

    /**
     * Actions that a department row reports. Both carry the department id from getDeptid.
     */
    public interface OnDeptActionListener {
        void onMemberClick(int deptId);
        void onFlowClick(int deptId, GetCompanyDetailResponse.Resdata.MgrdeptlistBean item);
    }
}
