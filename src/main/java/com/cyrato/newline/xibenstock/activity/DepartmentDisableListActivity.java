/*
 * Lists disabled departments passed in by the caller as a JSON string, and a tap on a row opens
 * that department's detail screen. Each row shows the name, the task count, the discussion count
 * and, when there are posts, the latest discussion text.
 */
package com.cyrato.newline.xibenstock.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;

import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DepartmentDisableListActivity extends BaseActivity {

    @BindView(R.id.lv_content)
    ListView lvContent;

    private List<DeptlistBean> deptList;
    private DepartmentAdapter adapter;

    /**
     * The list travels as a fastjson string under "data" rather than as a Serializable extra.
     */
    public static void start(Context context, int companyid, List<DeptlistBean> dataList) {
        Intent intent = new Intent(context, DepartmentDisableListActivity.class);
        intent.putExtra("companyId", companyid);
        intent.putExtra("data", JSON.toJSONString(dataList));
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle("已停用部门");
        deptList = new ArrayList<>();
        getIntent().getIntExtra("companyId", 0);
        String data = getIntent().getStringExtra("data");
        // If the extra is missing or empty, the list stays empty rather than null, so the adapter
        // always gets a list.
        if (!TextUtils.isEmpty(data)) {
            // parseArray returns a new list, and the adapter is built after this assignment so
            // that it holds the parsed list.
            deptList = JSON.parseArray(data, DeptlistBean.class);
        }
        adapter = new DepartmentAdapter(activity, R.layout.item_department_disable, deptList);
        lvContent.setAdapter(adapter);

        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Takes the item from the adapter at the tapped position and opens detail for its
                // department id.
                DeptlistBean dept = (DeptlistBean) parent.getItemAtPosition(position);
                DepartmentDetailActivity.start(activity, true, dept.getDeptid(), true);
            }
        });
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_department_disable_list);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {

    }

    /**
     * Renders one disabled department per row from the single item layout.
     */
    class DepartmentAdapter extends SingleLayoutAdapter<DeptlistBean> {

        public DepartmentAdapter(Context context, int layoutId, List<DeptlistBean> dataList) {
            super(context, layoutId, dataList);
        }

        @Override
        protected void convert(ViewHolder holder, DeptlistBean deptlistBean, int position) {
            TextView tvName = (TextView) holder.findView(R.id.tv_name);
            TextView tvTasks = (TextView) holder.findView(R.id.tv_tasks);
            tvName.setText(deptlistBean.getDeptname());
            tvTasks.setText("任务" + deptlistBean.getTaskcnt() + "个");

            // 设置最新的讨论
            holder.setText3(R.id.tv_dicuss_count, "讨论区(" + deptlistBean.getDutyDiscussRow() + ")");
            // The content is cleared first, so a row with zero discussions shows no text left over
            // from another department.
            holder.setText3(R.id.tv_discuss_content, "");
            if (deptlistBean.getDutyDiscussRow() > 0) {
                holder.setText3(R.id.tv_discuss_content, deptlistBean.getDutyDiscussLatestPosts());
            }
        }
    }
}
