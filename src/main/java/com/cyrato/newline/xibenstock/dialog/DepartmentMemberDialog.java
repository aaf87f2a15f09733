/*
 * Shows a bottom-anchored checklist of a department's members and reports the checked ones to a
 * callback. The list starts with an extra entry of user id -1 that selects or clears all rows.
 * show puts that entry in front of the caller's members in the shared members list, presets checks
 * from the given user ids and wires the row handler. It calls bindListeners only after
 * setContentView, because the close and confirm views are looked up in the dialog. The confirm
 * button collects the checked entries and passes them, with a string built by joinNames, to the
 * listener.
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
import com.cyrato.newline.xibenstock.net.bean.MemberBean;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DepartmentMemberDialog {
    /**
     * Backing list of the adapter. After show, index 0 always holds the select-all entry, and
     * every handler reads that entry through this same list.
     */
    private List<MemberBean> members = new ArrayList<>();

    private Dialog dialog;
    private MemberAdapter adapter;
    private OnMembersSelectedListener listener;


    /**
     * 将list转为字符串显示
     */
    private String joinNames(List<String> names) {
        // Puts a full-width comma between names and then appends a head-count suffix. Two names
        // give the first name, a comma, the second name, then the suffix with 2. An empty list
        // gives only the suffix with 0.
        StringBuilder result = new StringBuilder();

        for (int i = 0; i < names.size(); i++) {
            if (i != names.size() - 1) {
                result.append(names.get(i) + "，");
            } else {
                result.append(names.get(i));
            }
        }
        result.append("共" + names.size() + "人");

        return result.toString();
    }

    private void bindListeners() {
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // Close only dismisses; the listener hears nothing.
        dialog.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.rl_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    // Each checked entry is marked as executor through setIsexecutor(1) and adds
                    // its id and name to the results. Any unchecked entry, the select-all one
                    // included, clears isFullySelect. A checked select-all entry therefore also
                    // adds id -1 and its own display name.
                    List<Integer> userIds = new ArrayList<>();
                    List<String> names = new ArrayList<>();
                    boolean isFullySelect = true;
                    for (MemberBean member : members) {
                        if (member.bCheck) {
                            member.setIsexecutor(1);
                            userIds.add(member.getUserid());
                            names.add(member.getDispname());
                        } else {
                            isFullySelect = false;
                        }
                    }

                    listener.onSelected(userIds, names, isFullySelect, joinNames(names));
                }
            }
        });
    }

    /**
     * @param selectedUserIds   已选中的用户id
     * @param members         部门中的成员
     */
    public void show(Activity activity, List<Integer> selectedUserIds,
                     List<MemberBean> members, OnMembersSelectedListener listener) {
        this.listener = listener;

        // Synthetic select-all row. Its id of -1 is how the click handler tells it apart from real
        // members.
        MemberBean fullTimeMember = new MemberBean();
        fullTimeMember.setUserid(-1);
        fullTimeMember.setDispname("部门全体执行授权人");
        // Clearing first lets the same instance be shown again without stacking old rows. addAll
        // adds the caller's MemberBean objects themselves, so the bCheck flags toggled here are
        // the caller's flags too.
        this.members.clear();
        this.members.add(0, fullTimeMember);
        this.members.addAll(members);

        dialog = new Dialog(activity, R.style.dialog_content);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialog_anim);
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width with content height makes the dialog span the screen at the bottom.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialog.setContentView(R.layout.dialog_sync_depart_member);
        ListView lvContent = (ListView) dialog.findViewById(R.id.lv_content);
        adapter = new MemberAdapter(activity, this.members, R.layout.item_sync_depart);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The clicked row's check flips first; the branches below then bring the other
                // rows in line with it.
                MemberBean item1 = (MemberBean) parent.getItemAtPosition(position);
                item1.bCheck = !item1.bCheck;
                //假如点击的不是"全部执行授权人"项，则根据其他项是否都全选了来选不选上它
                if (item1.getUserid() != -1) {
                    MemberBean fullTimeMember1 = DepartmentMemberDialog.this.members.get(0);
                    if(!item1.bCheck){
                        fullTimeMember1.bCheck = false;
                    }
                    // Scans the real members from index 1. The first unchecked one clears the
                    // select-all entry and stops the scan; otherwise the entry ends checked. With
                    // no real members the loop does not run and the entry keeps its state.
                    for (int i = 1; i < DepartmentMemberDialog.this.members.size(); i++) {
                        MemberBean _member = DepartmentMemberDialog.this.members.get(i);
                        if (!_member.bCheck) {
                            fullTimeMember1.bCheck = false;
                            break;
                        }
                        fullTimeMember1.bCheck = true;
                    }
                } else {//假如点击的是"全部执行授权人"，则全选或全不选
                    // Copies the select-all entry's new state to every row, itself included.
                    for (MemberBean member : DepartmentMemberDialog.this.members) {
                        member.bCheck = item1.bCheck;
                    }
                }

                adapter.notifyDataSetChanged();
            }
        });

        // Presets checks by matching each row's id against every given id. A -1 among the ids
        // would also check the select-all row.
        for (MemberBean member : this.members) {
            for (Integer _userId : selectedUserIds) {
                if (member.getUserid() == _userId) {
                    member.bCheck = true;
                }
            }
        }
        // The select-all row is checked by count alone. Three real members and three given ids
        // check it, whichever ids actually matched.
        if(selectedUserIds.size()==this.members.size()-1){
            fullTimeMember.bCheck = true;
        }
        adapter.notifyDataSetChanged();

        bindListeners();
        dialog.show();
    }

    /**
     * Binds each row's check icon to bCheck and its label to the display name. It holds the same
     * list object the dialog edits, so notifyDataSetChanged is enough to refresh it.
     */
    class MemberAdapter extends GenericListAdapter<MemberBean> {
        public MemberAdapter(Context context, List<MemberBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void bindView(ViewHolder holder, MemberBean item) {
            ImageView ivCheck = (ImageView) holder.findView(R.id.iv_check);
            if (item.bCheck) {
                ivCheck.setImageResource(R.drawable.icon_gouxuan_xuanding);
            } else {
                ivCheck.setImageResource(R.drawable.icon_gouxuan_weixuanding);
            }
            holder.setText2(R.id.tv_department_name, item.getDispname());
        }
    }

    /**
     * execUserIds and execUserNames follow the list order of the checked rows. isFullySelect is
     * true only when no row, select-all included, is unchecked.
     */
    public interface OnMembersSelectedListener {
        void onSelected(List<Integer> execUserIds,
                        List<String> execUserNames, boolean isFullySelect, String execUserNamesStr);
    }
}
