/*
 * Shows one department's members, with the first member returned by the server displayed as the
 * leader in a header and the rest in a swipe-to-delete list. Every resume reloads the members:
 * `allMembers` keeps the full response including the leader, while `memberList` holds only the
 * rows behind the adapter. After each load or removal the full list is posted on EventBus as a
 * `MemListEvent`. Tapping the header or a row opens a call confirmation. If CALL_PHONE is missing,
 * the number is parked in `phone` and dialled from `onPermissionsGranted` once the permission
 * arrives.
 */
package com.cyrato.newline.xibenstock.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.CallPhoneDialog;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.event.MemListEvent;
import com.cyrato.newline.xibenstock.net.bean.MemberBean;
import com.cyrato.newline.xibenstock.net.request.base.DeleteMemberRequest;
import com.cyrato.newline.xibenstock.net.request.base.GetDepartmentMemberRequest;
import com.cyrato.newline.xibenstock.net.response.base.GetDepartmentMemberResponse;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.log.DebugLog;

import adapter.ListItemAdapter;
import adapter.ViewHolder;
import adapter.binder.ItemBinder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @ Description 部门成员
 */
public class DepartmentMemberActivity extends BaseActivity {

  @BindView(R.id.swipe)
  ListView swipe;
  @BindView(R.id.ll_no_data)
  LinearLayout llNoData;
  @BindView(R.id.iv_logo)
  ImageView ivLogo;
  @BindView(R.id.tv_name)
  TextView tvName;
  @BindView(R.id.tv_phone)
  TextView tvPhone;
  @BindView(R.id.ll_leader)
  LinearLayout llLeader;

  private int deptId;
  private List<MemberBean> memberList;
  private ListItemAdapter adapter;
  private List<MemberBean> allMembers;

  @Override
  public void bindViews() {
    setContentView(R.layout.activity_department_member);
    ButterKnife.bind(this);
  }

  @Override
  public void initViews() {
    showNavLeft();
    setNavTitle("执行授权人");
    setNavRightIcon(R.drawable.icon_add);
    // Falls back to 0 when the launching intent carries no "deptid" extra; that id is then used
    // for every load, removal and the add screen.
    deptId = getIntent().getIntExtra("deptid", 0);
    memberList = new ArrayList<>();
    allMembers = new ArrayList<>();
    // The adapter wraps `memberList` itself rather than a copy, so the list is refreshed by
    // mutating that list and then calling `notifyDataSetChanged`.
    adapter = new ListItemAdapter<>(activity, memberList);
    // A single binder whose `matches` always returns true, so every row uses the same layout.
    adapter.addItemType(new MemberItemDelegate());
    swipe.setAdapter(adapter);
  }


  @Override
  public void initData() {

  }

  /**
   * `position` indexes `memberList`, which is not the same as `allMembers`. The bean is captured
   * before the request so that `onSuccess` removes it by value. On success both lists shrink, the
   * full list is re-posted, and the empty view is re-evaluated.
   */
  private void removeMember(int deptId, int userId, int position) {
    final MemberBean member = memberList.get(position);
    DeleteMemberRequest request = new DeleteMemberRequest();
    request.getReqdata().setDeptid(deptId);
    request.getReqdata().setUserid(userId);
    EsbClient.fillAppInfo(request);
    ResponseHandler.sendRequest("pm_md_removedepartmentmember", this,
        new Gson().toJson(request), new ApiCallbackAdapter() {
          @Override
          public void onSuccess(String result) {
            memberList.remove(member);
            // allMembers also holds the leader, so the member is removed by value
            allMembers.remove(member);
            MemListEvent memListEvent = new MemListEvent();
            memListEvent.setList(allMembers);
            EventBus.getDefault().post(memListEvent);
            adapter.notifyDataSetChanged();
            updateEmptyView(memberList);
          }

          @Override
          public void onProgress(int progress) {
          }
        });
  }


  /**
   * 加载部门人员
   *
   * @param deptId
   */
  private void loadMembers(int deptId) {
    GetDepartmentMemberRequest request = new GetDepartmentMemberRequest();
    request.getReqdata().setDeptid(deptId);
    EsbClient.fillAppInfo(request);
    // The response list is copied into `allMembers` before `showLeader` strips its first element.
    // If `showLeader` ran first, `allMembers` would lose the leader.
    ResponseHandler.sendRequest("pm_md_getdepartmemberlist", this, new Gson().toJson(request),
        new ApiCallbackAdapter() {
          @Override
          public void onSuccess(String result) {
            GetDepartmentMemberResponse response = EsbClient
                .parseResponse(result, GetDepartmentMemberResponse.class);
            // `memberList` must be cleared here because `showLeader` only appends to it; otherwise
            // rows would duplicate on every resume.
            memberList.clear();
            allMembers.clear();
            allMembers.addAll(response.getResdata());
            MemListEvent memListEvent = new MemListEvent();
            memListEvent.setList(allMembers);
            EventBus.getDefault().post(memListEvent);
            showLeader(response.getResdata());
            adapter.notifyDataSetChanged();
            // The empty state follows `memberList` only. A response with exactly one member shows
            // that member in the header, leaves `memberList` at size 0, and shows `llNoData`.
            updateEmptyView(memberList);
          }

          @Override
          public void onProgress(int progress) {
          }
        });
  }

  /**
   * 显示部门领导
   *
   * @param list
   */
  private void showLeader(List<MemberBean> list) {
    // Treats index 0 as the department leader. An empty response hides the header and adds no
    // rows.
    if (list.size() != 0) {
      llLeader.setVisibility(View.VISIBLE);
      if (TextUtils.isEmpty(list.get(0).getLogo())) {
        ImageLoader
            .loadResCircle(activity, R.drawable.pic_touxiang, ivLogo);
      } else {
        ImageLoader
            .loadAvatar(activity, list.get(0).getLogo(), ivLogo);
      }
      tvName.setText(list.get(0).getDispname());
      tvPhone.setText(list.get(0).getPhone());
      // Removes the leader from the response list that was passed in, not from `allMembers`, so
      // only the remaining members reach the adapter.
      list.remove(0);
      memberList.addAll(list);
    } else {
      llLeader.setVisibility(View.GONE);
    }
  }

  /**
   * Toggles between the no-data layout and the ListView, so exactly one of the two is visible.
   */
  private void updateEmptyView(List<MemberBean> list) {
    if (list.size() == 0) {
      llNoData.setVisibility(View.VISIBLE);
      swipe.setVisibility(View.GONE);
    } else {
      llNoData.setVisibility(View.GONE);
      swipe.setVisibility(View.VISIBLE);
    }
  }

  /**
   * The header dials whatever number `showLeader` last wrote into `tvPhone`. The add button hands
   * `AddMemberActivity` the department id and `memberList`, which excludes the leader; the cast
   * works because `memberList` is an `ArrayList`.
   */
  @OnClick({R.id.ll_leader, R.id.nav_right})
  void click(View view) {
    switch (view.getId()) {
      case R.id.ll_leader:
        callPhone(tvPhone.getText().toString().trim());
        break;
      case R.id.nav_right:
        Bundle bundle = new Bundle();
        bundle.putInt("deptid", deptId);
        bundle.putSerializable("list", (Serializable) memberList);
        navigateWithBundle(AddMemberActivity.class, bundle);
        break;
    }
  }

  /**
   * Holds the number from the latest `callPhone` call, so `onPermissionsGranted` can dial it after
   * the asynchronous permission request.
   */
  private String phone;

  /**
   * Re-checks CALL_PHONE before dialling and returns silently if it is still not granted.
   */
  @Override
  public void onPermissionsGranted() {
    super.onPermissionsGranted();
    DebugLog.info("phone:" + phone);
    Intent phoneIntent = new Intent("android.intent.action.CALL");
    phoneIntent.setData(Uri.parse("tel:" + phone));
    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE)
        != PackageManager.PERMISSION_GRANTED) {
      return;
    }
    startActivity(phoneIntent);
  }

  /**
   * On confirm with CALL_PHONE already granted, the call starts immediately. Otherwise only a
   * permission request is made here, and dialling happens later in `onPermissionsGranted`, using
   * the `phone` field set above.
   */
  public void callPhone(String phoneNumber) {
    phone = phoneNumber;
    new CallPhoneDialog().show(this, phoneNumber,
        new CallPhoneDialog.OnCallPhoneListener() {
          @Override
          public void onConfirm() {
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE)
                != PackageManager.PERMISSION_GRANTED) {
              checkPermissions(new String[]{Manifest.permission.CALL_PHONE});
              return;
            }
            Intent phoneIntent = new Intent("android.intent.action.CALL");
            phoneIntent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(phoneIntent);
          }

          @Override
          public void cancel() {

          }
        });
  }

  /**
   * Loading happens here rather than in the empty `initData`, so returning from
   * `AddMemberActivity` re-fetches the department and shows newly added members.
   */
  @Override
  protected void onResume() {
    super.onResume();
    loadMembers(deptId);
  }

  public class MemberItemDelegate implements ItemBinder<MemberBean> {

    @Override
    public int getLayoutId() {
      return R.layout.item_department_member;
    }

    @Override
    public boolean matches(MemberBean item, int pos) {
      return true;
    }

    @Override
    public void convert(ViewHolder holder, final MemberBean item,
        final int position) {
      ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
      TextView tvName = (TextView) holder.findView(R.id.tv_name);
      TextView tvPhone = (TextView) holder.findView(R.id.tv_phone);
      View line = holder.findView(R.id.line);

      if (TextUtils.isEmpty(item.getLogo())) {
        ImageLoader
            .loadResCircle(activity, R.drawable.pic_touxiang, ivLogo);
      } else {
        ImageLoader
            .loadAvatar(activity, item.getLogo(), ivLogo);
      }

      // Hides the divider under the final row only. For example, with 3 rows, position 2 has no
      // line.
      if (position == memberList.size() - 1) {
        line.setVisibility(View.GONE);
      } else {
        line.setVisibility(View.VISIBLE);
      }
      tvName.setText(item.getDispname());
      tvPhone.setText(item.getPhone());
      SwipeLayout swipeLayout = (SwipeLayout) holder
          .findView(R.id.swipelayout);
      TextView delete = (TextView) swipeLayout.getDeleteView()
          .findViewById(R.id.tv_delete);

      // Reads `memberList` at click time using the position captured when the row was bound.
      swipeLayout.getContentView().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
          callPhone(memberList.get(position).getPhone());
        }
      });

      // Asks for confirmation showing the member's display name before any request is sent.
      delete.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {

          new TipsDialog().show(activity, "是否删除执行授权人" + item.getDispname() + "？",
              new TipsDialog.OnConfirmListener() {
                @Override
                public void onConfirm() {
                  // The user id comes from this row's bean, and its current position in
                  // memberList is looked up at confirm time.
                  int userid = item.getUserid();
                  // If no row with that user id remains (for example, it was already removed), the
                  // loop ends without sending a request.
                  for (int i = 0; i < memberList.size(); i++) {
                    if (memberList.get(i).getUserid() == userid) {
                      removeMember(deptId, userid, i);
                      break;
                    }
                  }
                }

                @Override
                public void cancel() {

                }
              });

        }
      });


    }
  }
}
