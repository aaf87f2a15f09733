/*
 * Binds managed departments into rows that show the department name, a members area and a workflow
 * area. A tap on either area is forwarded to the DepartmentActionListener with the department id,
 * and the workflow tap also passes the whole department entry. The workflow area is shown only
 * when the department has a non-empty workflow list. clearItems empties the backing list and
 * redraws.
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

public class DepartmentAdapter extends GenericListAdapter<GetCompanyDetailResponse.Resdata.MgrdeptlistBean> {

    private DepartmentActionListener listener;

    public DepartmentAdapter(Context context, List<GetCompanyDetailResponse.Resdata.MgrdeptlistBean> items, int layoutResId) {
        super(context, items, layoutResId);
    }

    /**
     * Clears the list shared with the base adapter in place, then notifies so the list view drops
     * all rows.
     */
    public void clearItems(){
        items.clear();
        notifyDataSetChanged();
    }
    @Override
    public void bindView(ViewHolder holder, final GetCompanyDetailResponse.Resdata.MgrdeptlistBean item) {
        TextView tv_name = (TextView) holder.findView(R.id.tv_name);
        LinearLayout ll_department_member = (LinearLayout) holder.findView(R.id.ll_department_member);
        LinearLayout ll_flow = (LinearLayout) holder.findView(R.id.ll_flow);
        tv_name.setText(item.getDeptname());

        // The handlers call the listener directly when a tap happens, so setListener must be
        // called before the user can tap.
        ll_department_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onMembersClick(item.getDeptid());
            }
        });

        ll_flow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFlowClick(item.getDeptid(), item);
            }
        });
        // A null or empty workflow list hides the area. The else branch is needed because a
        // recycled row may carry the visibility from its previous item.
        if (item.getWorkflowlist() != null && item.getWorkflowlist().size() > 0){
            ll_flow.setVisibility(View.VISIBLE);
        } else {
            ll_flow.setVisibility(View.GONE);
        }
    }

    public void setListener(DepartmentActionListener listener) {
        this.listener = listener;
    }

    public interface DepartmentActionListener{
        void onMembersClick(int deptId);
        void onFlowClick(int deptId, GetCompanyDetailResponse.Resdata.MgrdeptlistBean bean);
    }
}
