/*
 * Shows a list of department names, each row with a check box that mirrors the department's own
 * checked flag. getCheckedDeptId reads the departments back and returns the first checked one.
 * Rows are recycled through a view holder stored in each row's tag.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.util.Logger;

import java.util.List;

/**
 * 部门列表
 */

public class DeptAdapter extends BaseAdapter {

    private List<DeptlistBean> depts;
    private Context context;

    public DeptAdapter(Context context, List<DeptlistBean> depts) {
        this.depts = depts;
        this.context = context;
    }

    /**
     * Walks the list in order and returns the id of the first department whose checked flag is
     * set. For example, if only the third of three departments is checked, its id is returned. It
     * returns -1 when the list is null, empty, or has nothing checked.
     */
    public int getCheckedDeptId() {
        if (depts != null && depts.size() > 0) {
            for (DeptlistBean dept : depts) {

                if (dept.isChecked()) {
                    Logger.logDebug("suggest", "deptid=" + dept.getDeptid() + " deptname=" +
                            dept.getDeptname());
                    return dept.getDeptid();
                }
            }
        }

        return -1;
    }

    @Override
    public int getCount() {
        return depts.size();
    }

    @Override
    public Object getItem(int position) {
        // Both branches give the same element, so a null entry comes back as null.
        return depts.get(position) != null ? depts.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The row position itself serves as the item id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeptlistBean deptlistBean = depts.get(position);
        DeptViewHolder holder;
        // A new row is inflated only when no recycled view is given, and its holder is kept in the
        // tag so later binds skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_depart_layout, null);
            holder = new DeptViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (DeptViewHolder) convertView.getTag();
        }
        holder.nameView.setText(deptlistBean.getDeptname());
        // Both states are set on purpose, because a recycled row may still show the previous
        // department's check state.
        if (deptlistBean.isChecked()) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }

        return convertView;
    }

    class DeptViewHolder {

        TextView nameView;
        CheckBox checkBox;

        public DeptViewHolder(View view) {
            nameView = (TextView) view.findViewById(R.id.tv_dept_name);
            checkBox = (CheckBox) view.findViewById(com.jph.takephoto.R.id.checkbox);
        }
    }


}
