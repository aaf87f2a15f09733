/*
 * Builds a list of authorization rows for one department from workflow codes passed by start.
 * initViews copies the depid and workflowlist extras into fields, and initData inflates one
 * clickable row into ll_parent for each recognised code. Each row opens
 * DepartmentFlowManagerActivity with the same department id and that row's code.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;

import java.util.ArrayList;

public class DepartmentControlManagerActivity extends BaseActivity {

  ArrayList<Integer> workflowList;
  int departmentId;
  @BindView(R.id.ll_parent)
  LinearLayout ll_parent;

  @Override
  public void initViews() {
    // The department id defaults to 0 when the caller omits the depid extra.
    departmentId = getIntent().getIntExtra("depid", 0);
    workflowList = getIntent().getIntegerArrayListExtra("workflowlist");
  }

  @Override
  public void bindViews() {
    setContentView(R.layout.activity_department_control_manager);
    ButterKnife.bind(this);
    setNavTitle("操作授权");
    showNavLeft();
  }

  @Override
  public void initData() {
    addWorkflowViews();
  }

  /**
   * Requires workflowList to be non-null and ll_parent to be bound. Rows appear in list order.
   * Codes other than 1, 2, 3 and 99 add nothing, and a repeated code adds a repeated row. For
   * example, a list of 99 then 1 gives the flow-setting row followed by the leave-setting row.
   */
  private void addWorkflowViews() {
    for (int curr : workflowList) {
      switch (curr) {
        case 1:
          // Inflating with a null parent means the layout root's own layout_ attributes are not
          // applied when the row is added to ll_parent.
          View view1 = LayoutInflater.from(activity).inflate(R.layout.view_leave_setting, null);
          ((LinearLayout) view1.findViewById(R.id.ll_leave_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              DepartmentFlowManagerActivity.start(activity, departmentId, 1);
            }
          });
          ll_parent.addView(view1);
          break;
        case 2:
          View view2 = LayoutInflater.from(activity).inflate(R.layout.view_rules_setting, null);
          ((LinearLayout) view2.findViewById(R.id.ll_rules_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              DepartmentFlowManagerActivity.start(activity, departmentId, 2);
            }
          });
          ll_parent.addView(view2);
          break;
        case 3:
          View view3 = LayoutInflater.from(activity).inflate(R.layout.view_apply, null);
          ((LinearLayout) view3.findViewById(R.id.ll_apply)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              DepartmentFlowManagerActivity.start(activity, departmentId, 3);
            }
          });
          ll_parent.addView(view3);
          break;
        case 99:
          View view99 = LayoutInflater.from(activity).inflate(R.layout.view_flow_setting, null);
          ((LinearLayout) view99.findViewById(R.id.ll_flow_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              DepartmentFlowManagerActivity.start(activity, departmentId, 99);
            }
          });
          ll_parent.addView(view99);
          break;
      }
    }
  }

  /**
   * Entry point for this screen; the depid and workflowlist extras put here are the ones initViews
   * reads back.
   */
  public static void start(Context context, int dep, ArrayList<Integer> workflowList) {
    Intent i = new Intent(context, DepartmentControlManagerActivity.class);
    i.putExtra("depid", dep);
    i.putIntegerArrayListExtra("workflowlist", workflowList);
    context.startActivity(i);
  }
}
