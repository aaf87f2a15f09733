/*
 * Lets the user tick members in a bottom-sheet list that has an extra first row for selecting
 * everyone. show() places that row, with user id -1, ahead of the given members in the members
 * field and marks the ids in selected. It gives members to the adapter, so each bean's check flag
 * is the shared state. Row taps keep the first row in step with the others. OK dismisses the
 * dialog and passes the checked ids, the names, an all-checked flag and a joined summary to the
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

/**
 * 部门同步下属成员选择对话框
 *
 */
public class SyncDepartMemberDialog {
    private Dialog dialog;
    private OnMembersConfirmedListener listener;
    private SyncMemberAdapter adapter;
    /**
     * After show(), index 0 always holds the everyone row; the click handler and the count check
     * both rely on that position.
     */
    private List<MemberBean> members = new ArrayList<>();

    /**
     * Joins the names with a full-width comma and appends the count: A, B and C give A，B，C共3人, and
     * an empty list gives 共0人.
     */
    private String joinNames(List<String> users) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < users.size(); i++) {
            if (i != users.size() - 1) {
                buffer.append(users.get(i) + "，");
            } else {
                buffer.append(users.get(i));
            }
        }
        buffer.append("共" + users.size() + "人");
        return buffer.toString();
    }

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
                dialog.dismiss();
                if (listener != null) {
                    List<Integer> ids = new ArrayList<Integer>();
                    List<String> users = new ArrayList<String>();
                    // all stays true only if every row, the first row included, is checked.
                    boolean all = true;
                    // The scan starts at index 0, so a checked first row adds -1 and its label to
                    // ids and names and also counts toward the summary total.
                    for (MemberBean member : members) {
                        if (member.bCheck) {
                            ids.add(member.getUserid());
                            users.add(member.getDispname());
                        } else {
                            all = false;
                        }
                    }
                    String summary = joinNames(users);
                    listener.onConfirmed(ids, users, all, summary);
                }
            }
        });
    }

    public void show(Activity activity, List<Integer> selected, List<MemberBean> data, OnMembersConfirmedListener listener) {
        this.listener = listener;
        MemberBean item = new MemberBean();
        item.setUserid(-1);
        item.bCheck = false;
        item.setDispname("部门全体执行授权人");
        // Clearing first means a repeated show() on the same instance starts from only the new
        // first row and the new data.
        members.clear();
        members.add(0, item);
        members.addAll(data);

        dialog = new Dialog(activity, R.style.dialog_content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim); //添加动画
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setContentView(R.layout.dialog_sync_depart_member);
        ListView lvContent = (ListView) dialog.findViewById(R.id.lv_content);
        adapter = new SyncMemberAdapter(activity, members, R.layout.item_sync_depart);
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MemberBean member = (MemberBean) parent.getItemAtPosition(position);
                member.bCheck = !member.bCheck;
                // For a member row: flip it, then set the first row to true only when rows 1 to n
                // are all checked. For example, with three members and two of them checked,
                // ticking the third also checks the first row. For the first row: copy its new
                // state to every row, which selects or clears everyone.
                if (member.getUserid() != -1) {
                    MemberBean itemAll = members.get(0);
                    if (!member.bCheck) {
                        itemAll.bCheck = false; // 全选取消
                    }
                    for (int i = 1; i < members.size(); i++) {
                        if (!members.get(i).bCheck) {
                            itemAll.bCheck = false;
                            break;
                        } else {
                            itemAll.bCheck = true;
                        }
                    }
                } else {
                    for (MemberBean item : members) {
                        item.bCheck = member.bCheck;
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        // This only sets flags to true; beans from data keep any flag they already carry.
        for (MemberBean member : members) {
            for (int userid : selected) {
                if (member.getUserid() == userid) {
                    member.bCheck = true;
                }
            }
        }
        // Compares counts only: with three data members and three selected ids, the first row
        // starts checked.
        if (selected.size() == members.size() - 1) {
            item.bCheck = true;
        }
        initListeners();
        dialog.show();
    }

    class SyncMemberAdapter extends GenericListAdapter<MemberBean> {

        public SyncMemberAdapter(Context context, List<MemberBean> list, int layoutId) {
            super(context, list, layoutId);
        }

        @Override
        public void bindView(ViewHolder holder, MemberBean obj) {
            // Shows the selected or the unselected tick drawable according to the bean's flag.
            ImageView ivCheck = (ImageView) holder.findView(R.id.iv_check);
            if (obj.bCheck) {
                ivCheck.setImageResource(R.drawable.icon_gouxuan_xuanding);
            } else {
                ivCheck.setImageResource(R.drawable.icon_gouxuan_weixuanding);
            }
            holder.setText2(R.id.tv_department_name, obj.getDispname());
        }
    }

    public interface OnMembersConfirmedListener {
        void onConfirmed(List<Integer> ids, List<String> names, boolean all, String summary);
    }
}
