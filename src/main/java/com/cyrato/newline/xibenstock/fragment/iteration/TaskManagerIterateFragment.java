/*
 * Shows the departments a manager-level user can see for the company held in SessionCache, either
 * as one detailed department panel or as a list of departments. Each time the fragment becomes
 * visible, or a RefreshDiscussEvent arrives, refreshCompanyInfo() redraws the company header and,
 * unless the user's right is 5 or 6, calls loadDepartments(), whose reply picks the panel or the
 * list. The single-department branch also stores that department's id and name, which click()
 * later passes to the activities it opens. The duty and department lists are created once in
 * initView() and afterwards only cleared and refilled, because their adapters keep references to
 * them.
 */
package com.cyrato.newline.xibenstock.fragment.iteration;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DepartmentDetailActivity;
import com.cyrato.newline.xibenstock.activity.basic.EvaluateCollectActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussAddActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskDiscussListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListActivity;
import com.cyrato.newline.xibenstock.activity.task.TaskListByMonthActivity;
import com.cyrato.newline.xibenstock.adapter.DepartmentAdapter2;
import com.cyrato.newline.xibenstock.adapter.DutyAdapter;
import com.cyrato.newline.xibenstock.adapter.DutyListAdapter;
import com.cyrato.newline.xibenstock.base.EventBusFragment;
import com.cyrato.newline.xibenstock.event.RefreshDiscussEvent;
import com.cyrato.newline.xibenstock.net.bean.CompanyBean;
import com.cyrato.newline.xibenstock.net.bean.DeptlistBean;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentListRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentListResponse;
import com.cyrato.newline.xibenstock.util.DensityUtil;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.RatingLabelUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskManagerIterateFragment extends EventBusFragment {
  @BindView(R.id.iv_logo)
  ImageView iv_logo;
  @BindView(R.id.list)
  ListViewForScrollView listView;
  @BindView(R.id.list_depts)
  ListViewForScrollView listDepts;
  @BindView(R.id.ll_no_data)
  LinearLayout llNoData;
  @BindView(R.id.ll_one_dept)
  LinearLayout llOneDept;
  @BindView(R.id.tv_score)
  TextView tvScore;
  @BindView(R.id.tv_name)
  TextView tvName;
  /**
   * These two list objects are handed to the adapters in initView(); assigning new lists here
   * instead of clearing and refilling would leave the adapters showing the old ones.
   */
  private List<DutylistBean> dutyList;
  private List<DeptlistBean> deptList;
  private DepartmentAdapter2 deptAdapter;
  private DutyListAdapter dutyAdapter;
  //公司id和名称
  private CompanyBean company;
  private int companyId;
  /**
   * Assigned only on the single-department branch of loadDepartments(); before that they hold 0
   * and null, and click() sends whatever they last held.
   */
  private int deptId;
  private String deptName;
  private int userRight;
  private int leaderId;
  /**
   * Last parsed reply; the ivAdd listener reads this field at click time, so a click acts on the
   * most recent reply rather than the one present when the listener was set.
   */
  private GetDepartmentListResponse departmentResponse;
  @BindView(R.id.scrollView)
  ScrollView scrollView;
  @BindView(R.id.tv_leader)
  TextView tvLeader;
  @BindView(R.id.iv_leader)
  ImageView ivLeader;
  @BindView(R.id.tv_dicuss_count)
  TextView tvDicussCount;
  @BindView(R.id.tv_discuss_content)
  TextView tvDiscussContent;
  @BindView(R.id.flag)
  View flag;
  @BindView(R.id.ll_discuss)
  LinearLayout llDiscuss;
  @BindView(R.id.tv_merchant_name)
  TextView tv_merchant_name;
  @BindView(R.id.iv_add)
  ImageView ivAdd;
  @BindView(R.id.ll_stopduty)
  LinearLayout ll_stopduty;
  @BindView(R.id.list_stopduty)
  ListViewForScrollView list_stopduty;

  /**
   * Requests the company's department list with type 2 and fills the views from the reply in
   * onSuccess.
   */
  private void loadDepartments(int companyId) {
    GetDepartmentListRequest request = new GetDepartmentListRequest();
    request.getReqdata().setCompid(companyId);
    request.getReqdata().setType(2);
    EsbClient.fillAppInfo(request);
    ResponseHandler.sendRequest("pm_md_getdepartmentlist", getActivity(), new Gson().toJson(request), new ApiCallbackAdapter() {
      @Override
      public void onSuccess(String response) {
        departmentResponse = EsbClient.parseResponse(response, GetDepartmentListResponse.class);
        // Exactly one department selects the detailed panel; any other count, including zero, or a
        // null resdata falls to the list branch below.
        if (departmentResponse.getResdata() != null && departmentResponse.getResdata().getDeptlist().size() == 1) {
          deptId = departmentResponse.getResdata().getDeptlist().get(0).getDeptid();
          deptName = departmentResponse.getResdata().getDeptlist().get(0).getDeptname();
          leaderId = departmentResponse.getResdata().getDeptlist().get(0).getDeptmgrid();
          tvLeader.setText("执行人：" + departmentResponse.getResdata().getDeptlist().get(0).getDeptmgrname());

          // 设置执行人logo
          ImageLoader.loadUrlCircle(TaskManagerIterateFragment.this.getActivity(), departmentResponse.getResdata().getDeptlist().get(0).getDeptmgrlogo(), TaskManagerIterateFragment.this.ivLeader, R.drawable.pic_touxiang);

          RatingLabelUtil.setScoreText(TaskManagerIterateFragment.this.tvScore,
                  departmentResponse.getResdata().getDeptlist().get(0).getDeptscore(), 16, 14,
                  departmentResponse.getResdata().getDeptlist().get(0).getIsfin());

          // 测量tvScore的宽度，用于限制tvName的最大宽度
          int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
          int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
          tvScore.measure(widthSpec, heightSpec);
          int scoreWidth = tvScore.getMeasuredWidth();
          int nameWidth = DensityUtil.dpToPx(getActivity(), 170.0F);
          tvName.setMaxWidth(nameWidth - scoreWidth);
          tvName.setText(departmentResponse.getResdata().getDeptlist().get(0).getDeptname());


          // Refills the list the duty adapter already holds and notifies it; the panel is then
          // shown, scrolled to the top, and the multi-department list hidden.
          dutyList.clear();
          dutyList.addAll(departmentResponse.getResdata().getDeptlist().get(0).getDutylist());
          dutyAdapter.notifyDataSetChanged();
          llOneDept.setVisibility(View.VISIBLE);
          scrollView.smoothScrollTo(0, 0);
          listDepts.setVisibility(View.GONE);


          // The unread marker and post text are reset first so a department with no posts does not
          // keep the previous reply's values. The count is always shown; the latest post only when
          // the count is above 0, and the marker only when the read flag is also 1.
          flag.setVisibility(View.GONE);
          tvDiscussContent.setText("");
          tvDicussCount.setText("讨论区(" + departmentResponse.getResdata().getDeptlist().get(0).getDutyDiscussRow() + ")");
          if (departmentResponse.getResdata().getDeptlist().get(0).getDutyDiscussRow() > 0) {
            tvDiscussContent.setText(departmentResponse.getResdata().getDeptlist().get(0).getDutyDiscussLatestPosts());
            if (departmentResponse.getResdata().getDeptlist().get(0).getDutyDiscussReadFlag() == 1) {
              flag.setVisibility(View.VISIBLE);
            }
          }

          // INVISIBLE rather than GONE keeps the icon's space in the layout; only user rights 1
          // and 2 from SessionCache.company make it visible, and a new listener is set on each
          // such load.
          ivAdd.setVisibility(View.INVISIBLE);
          if (SessionCache.company.getUserright() == 1
                  || SessionCache.company.getUserright() == 2) {
            ivAdd.setVisibility(View.VISIBLE);
            ivAdd.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                TaskDiscussAddActivity.start(getActivity(), departmentResponse.getResdata().getDeptlist().get(0).getDeptid());
              }
            });
          }
          DeptlistBean bean = departmentResponse.getResdata().getDeptlist().get(0);
          // The stopped-duty section gets a new DutyAdapter over the bean's own list on each load;
          // its clicks pass false as the last argument to TaskListActivity, where the active duty
          // list passes true.
          if (bean.getStopdutylist().size() > 0) {
            ll_stopduty.setVisibility(View.VISIBLE);
            DutyAdapter adapter = new DutyAdapter(getActivity(), R.layout.item_department_duty_stop, bean.getStopdutylist());
            list_stopduty.setAdapter(adapter);
            list_stopduty.setOnItemClickListener(new AdapterView.OnItemClickListener() {
              @Override
              public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DutylistBean item = (DutylistBean) parent.getItemAtPosition(position);
                TaskListActivity.start(getActivity(), item.getDutyid(), item.getDutyname(), 0, 0, item.getRemark(), false);
              }
            });
          } else {
            ll_stopduty.setVisibility(View.GONE);
          }
        } else {
          // Cleared even when resdata is null, so the list branch then shows no departments rather
          // than stale ones.
          deptList.clear();
          if (departmentResponse.getResdata() != null) {
            deptList.addAll(departmentResponse.getResdata().getDeptlist());
          }
          deptAdapter.notifyDataSetChanged();
          llOneDept.setVisibility(View.GONE);
          listDepts.setVisibility(View.VISIBLE);
        }
      }

      @Override
      public void onProgress(int progress) {

      }
    });
  }

  /* 刷新公司名称及logo */
  private void refreshCompanyInfo() {
    // Reads the shared session company on every call, so a company changed elsewhere shows up the
    // next time this runs.
    company = SessionCache.company;
    tv_merchant_name.setText(company.getShortname());
    ImageLoader.loadAvatar(getActivity(), company.getLogo(), iv_logo);

    companyId = company.getCompanyid();
    userRight = company.getUserright();
    // Rights 5 and 6 get the no-data panel with both department views hidden and no request sent;
    // any other right starts a load and hides the no-data panel, leaving the department views as
    // they were until the reply chooses one.
    if (userRight == 5 || userRight == 6) {
      llNoData.setVisibility(View.VISIBLE);
      llOneDept.setVisibility(View.GONE);
      listDepts.setVisibility(View.GONE);
    } else {
      loadDepartments(companyId);
      llNoData.setVisibility(View.GONE);
    }
  }

  /**
   * Handles the three header clicks with deptId and deptName from the last single-department load;
   * the history entry passes them as the "deptid" and "deptName" extras.
   */
  @OnClick({R.id.ll_history_score,R.id.ll_tasks,R.id.ll_discuss})
  void click(View view) {
    switch (view.getId()) {
      case R.id.ll_history_score:
        Bundle bundle=new Bundle();
        bundle.putInt("deptid", deptId);
        bundle.putString("deptName",deptName);
        openActivityWithExtras(EvaluateCollectActivity.class,bundle);
        break;
      case R.id.ll_tasks:
        TaskListByMonthActivity.start(getActivity(), deptId);
        break;
      case R.id.ll_discuss:
        TaskDiscussListActivity.open(getActivity(), deptId);
        break;
      default:
        break;
    }
  }

  @Override
  public void initView(View rootView) {
    // Creates the lists and adapters once; it uses listView and listDepts, so those views must
    // already be bound by createContentView().
    dutyList = new ArrayList<>();
    deptList = new ArrayList<>();
    dutyAdapter = new DutyListAdapter(getActivity(), dutyList, R.layout.item_department_duty);
    listView.setAdapter(dutyAdapter);

    deptAdapter = new DepartmentAdapter2(getActivity(), deptList, R.layout.item_manager_depts);
    listDepts.setAdapter(deptAdapter);
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.fragment_iterate_task_manager, container, false);
    // Fills every @BindView field from rootView and wires the ll_history_score, ll_tasks and
    // ll_discuss clicks to click().
    ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void initData(View rootView) {
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The tapped position indexes dutyList directly to pick the duty's id, name and remark.
        TaskListActivity.start(TaskManagerIterateFragment.this.getActivity(), TaskManagerIterateFragment.this.dutyList.get(position).getDutyid(), TaskManagerIterateFragment.this.dutyList.get(position).getDutyname(), 0, 0, TaskManagerIterateFragment.this.dutyList.get(position).getRemark(), true);
      }
    });

    listDepts.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Opens DepartmentDetailActivity with "isBoss" false and the tapped department's id.
        bundle.putBoolean("isBoss",false);
        bundle.putInt("deptid", deptList.get(position).getDeptid());
        openActivityWithExtras(DepartmentDetailActivity.class,bundle);
      }
    });
    dutyAdapter.setCallback(new DutyListAdapter.DutyCallback() {
    });

    deptAdapter.setListener(new DepartmentAdapter2.OnDepartmentActionListener() {
      @Override
      public void onDutyItemClick(int deptPosition, int dutyIndex, List<DutylistBean> dutyList) {
        TaskListActivity.start(getActivity(), dutyList.get(dutyIndex).getDutyid(),
            dutyList.get(dutyIndex).getDutyname(), 0, 0, dutyList.get(dutyIndex).getRemark(), true);
      }

      @Override
      public void onTasksClick(int position) {
        TaskListByMonthActivity.start(getActivity(), deptList.get(position).getDeptid());
      }

      @Override
      public void onDiscussClick(int position) {
        TaskDiscussListActivity.open(getActivity(), deptList.get(position).getDeptid());
      }

      @Override public void onHistoryClick(int position) {
        Bundle bundle=new Bundle();
        bundle.putInt("deptid", deptList.get(position).getDeptid());
        bundle.putString("deptName",deptList.get(position).getDeptname());
        openActivityWithExtras(EvaluateCollectActivity.class,bundle);
      }
    });
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    // Reloads only when the fragment becomes visible again, not when it is hidden.
    if (!hidden) {
      refreshCompanyInfo();
    }
  }

  /**
   * Delivered on the main thread because refreshCompanyInfo() updates views; any
   * RefreshDiscussEvent triggers a full refresh whatever its contents.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(RefreshDiscussEvent event) {
    Logger.logMessage("event: " + event);
    refreshCompanyInfo();
  }
}
