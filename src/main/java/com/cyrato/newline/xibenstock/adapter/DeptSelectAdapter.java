/*
 * Shows a checkbox list of departments and tracks which ones are checked. initCheckedState copies
 * each bean's flag into checkedMap by list position, and it has to run before rows are shown,
 * because getView unboxes the map value for its position. Binding a row and toggling its box both
 * update the map and the id and name sets. A toggle also writes the flag back to the bean. Callers
 * read the result through getCheckedDeptIds and getCheckedDeptNames.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widget.WidgetHolder;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Checkbox list of departments. Check state per position lives in checkedMap and is mirrored into
 * each bean. The checked id and name sets are updated when a row is bound in getView or toggled.
 */
public class DeptSelectAdapter extends BaseAdapter {

    private Context context;
    private List<DeptlistBean> departs;
    /**
     * Keyed by list position, not by department id, so it has to be rebuilt with initCheckedState
     * whenever the departs list changes order or size.
     */
    private Map<Integer, Boolean> checkedMap = new HashMap<>();
    private HashSet<Integer> checkedIds = new HashSet<>();
    /**
     * Several departments can share a name, so removing a name goes through removeCheckedName
     * instead of a direct remove.
     */
    private HashSet<String> checkedNames = new HashSet<>();

    /**
     * Shared across calls; each getView reassigns it from the row's tag before use.
     */
    private WidgetHolder holder;

    public DeptSelectAdapter(Context context, List<DeptlistBean> departs) {
         this.departs = departs;
        this.context = context;
    }

    /**
     * 选中的id集合
     */
    public List<Integer> getCheckedDeptIds(){
        // Returns a new list, so callers can change it without affecting the adapter. The order
        // follows HashSet iteration, not list position.
        List<Integer> departId = new ArrayList<>(checkedIds.size());
        for(Integer empId : checkedIds){
            departId.add(empId);
        }
        return departId;
    }

    @Override
    public int getCount() {
        return departs.size();
    }


    @Override
    public DeptlistBean getItem(int position) {
        if(departs.get(position) != null)
            return departs.get(position);
        return null;
    }

    /**
     * Returns the live map, so changes made by a caller affect what getView binds.
     */
    public Map<Integer, Boolean> getCheckedMap(){
        return checkedMap;
    }



    public List<String> getCheckedDeptNames(){
        List<String> checkedDeptNames = new ArrayList<>(checkedIds.size());
        for (String deptName : checkedNames){
            checkedDeptNames.add(deptName);
        }
        return checkedDeptNames;
    }


    @Override
    public long getItemId(int position) {
        return position;
    }

    public void initCheckedState(){
        // Copies each bean's isDepartChecked flag into the map under its index. It does not touch
        // the id or name sets; those catch up as rows are bound.
        for (int i  = 0;i < departs.size(); i ++){
             checkedMap.put(i,departs.get(i).isDepartChecked());

        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        DeptlistBean bean = departs.get(position);
        if (convertView == null){
            convertView = LayoutInflater.from(context).inflate(R.layout.item_depart_layout,null);
            holder = new WidgetHolder();
            holder.setTextView((TextView) convertView.findViewById(R.id.tv_dept_name));
            holder.setCheckBox((CheckBox) convertView.findViewById(com.jph.takephoto.R.id.checkbox));
            convertView.setTag(holder);
        }
        holder = (WidgetHolder) convertView.getTag();
        // 复用的视图还挂着上一个位置的监听，先移除再设置选中状态
        holder.getCheckBox().setOnCheckedChangeListener(null);
        holder.getCheckBox().setChecked(checkedMap.get(position));
        holder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Toggling updates the map, the bean and the id and name sets.
                checkedMap.put(position,isChecked);
                departs.get(position).setDepartChecked(isChecked);
                if (isChecked){
                    checkedIds.add(departs.get(position).getDeptid());
                    checkedNames.add(departs.get(position).getDeptname());
                }else{
                    checkedIds.remove(departs.get(position).getDeptid());
                    removeCheckedName(position, departs.get(position).getDeptname());
                }

            }
        });
        holder.getTextView().setText(bean.getDeptname());
        // Rows that have not been bound yet are not in the sets, so ids added here reflect only
        // rows shown or toggled so far, plus those added through addCheckedId.
        if (checkedMap.get(position)){
            checkedIds.add(bean.getDeptid());
            checkedNames.add(bean.getDeptname());

        }else{
            checkedIds.remove(bean.getDeptid());
            removeCheckedName(position, bean.getDeptname());

        }
        return convertView;
    }


    /**
     * Keeps the name if any other checked position has the same name. For example, "Sales" at
     * positions 1 and 4, both checked: unchecking 1 finds 4 still checked and keeps "Sales", while
     * unchecking 4 afterwards removes it. Null names are matched against null.
     */
    private void removeCheckedName(int position, String name){
        for (int i = 0; i < departs.size(); i++){
            Boolean checked = checkedMap.get(i);
            String other = departs.get(i).getDeptname();
            if (i != position && checked != null && checked
                    && (name == null ? other == null : name.equals(other))){
                return;
            }
        }
        checkedNames.remove(name);
    }

    /**
     * Adds only to the id set; checkedMap and the names are left alone. If that department's row
     * is later bound with an unchecked map entry, the id is removed again.
     */
    public void addCheckedId(Integer departId){
        checkedIds.add(departId);
    }
}
