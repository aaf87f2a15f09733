/*
 * Shows a bottom-sheet list of departments and reports the one the user picks. show() takes the
 * caller's list and marks the department whose id matches currentId. It gives that same list to
 * the adapter, so each bean's check flag is the selection state shared by the list, the adapter
 * and the OK handler. A tap clears every flag and then sets the tapped one, so at most one
 * department is checked. OK dismisses the dialog and passes the first checked department to the
 * listener; close only dismisses.
 */
package com.cyrato.newline.xibenstock.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 发起部门选择对话框
 *
 */
public class StartDepartDialog {
    private Dialog dialog;
    private OnDeptSelectedListener listener;
    /**
     * Replaced by the caller's list in show(), so the flags are written onto the caller's own
     * beans.
     */
    private List<FlowTemplate.StartRightDeptListBean> depts = new ArrayList<>();
    private StartDeptAdapter adapter;

    private void initListeners() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        // 关闭
        dialog.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Ok
        dialog.findViewById(R.id.rl_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If nothing is checked, for example when no id matched currentId and the user
                // tapped nothing, the dialog closes without calling the listener.
                dialog.dismiss();
                if (listener != null) {
                    for (FlowTemplate.StartRightDeptListBean dept : depts) {
                        if (dept.bCheck) {
                            listener.onSelected(dept);
                            break;
                        }
                    }
                }
            }
        });
    }

    public void show(Activity activity, int currentId, final List<FlowTemplate.StartRightDeptListBean> departs, OnDeptSelectedListener listener) {
        this.listener = listener;
        this.depts = departs;

        dialog = new Dialog(activity, R.style.dialog_content);
        Window window = dialog.getWindow();
        // Bottom gravity, the dialog_anim window animation and zero decor padding place a
        // full-width sheet along the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim); //添加动画
        window.getDecorView().setPadding(0,0,0,0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.dialog_start_depart);
        ListView lvContent = (ListView) dialog.findViewById(R.id.lv_content);
        adapter = new StartDeptAdapter(activity, departs, R.layout.item_start_depart);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All flags are cleared before the tapped one is flipped, so the tapped row always
                // ends up true and a second tap on the same row keeps it selected.
                for (FlowTemplate.StartRightDeptListBean department : departs) {
                    department.bCheck = false;
                }
                FlowTemplate.StartRightDeptListBean department = (FlowTemplate.StartRightDeptListBean)parent.getItemAtPosition(position);
                department.bCheck = !department.bCheck;
                adapter.notifyDataSetChanged();
            }
        });

        // Example: with ids 3, 5 and 8 and currentId 5, only the second row starts checked; with
        // currentId 9, no row does.
        for (FlowTemplate.StartRightDeptListBean department : departs) {
            department.bCheck = false;
            if (department.getDeptid() == currentId) {
                department.bCheck = true;
            }
        }
        initListeners();
        dialog.show();
    }

    /**
     * Binds each department to a row. When a department is unchecked the tick icon is INVISIBLE
     * rather than GONE, so it keeps its space and the names stay aligned.
     */
    class StartDeptAdapter extends GenericListAdapter<FlowTemplate.StartRightDeptListBean> {

        public StartDeptAdapter(Context context, List<FlowTemplate.StartRightDeptListBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void bindView(ViewHolder holder, FlowTemplate.StartRightDeptListBean obj) {
            ImageView ivCheck = (ImageView)holder.findView(R.id.iv_check);
            if (obj.bCheck) {
                ivCheck.setVisibility(View.VISIBLE);
            } else {
                ivCheck.setVisibility(View.INVISIBLE);
            }
            holder.setText2(R.id.tv_department_name, obj.getDeptname());
        }
    }

    public interface OnDeptSelectedListener {
        void onSelected(FlowTemplate.StartRightDeptListBean department);
    }
}
