/*
 * Lets the user add authorizers to one workflow template part, either by typing a mobile number or
 * by tapping a member in a department list loaded from the server. start puts the part id and the
 * current approver list in the Intent, and initViews reads them back, wires the adapter to the
 * shared members list and calls loadMembers. A typed number is checked against the approver list
 * and confirmed through AddMemberDialog before addApprover sends the add request. A typed add
 * closes the screen on success, while an add from the list sets that member's status to 1 and
 * redraws the row.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.AddMemberDialog;
import com.cyrato.newline.xibenstock.net.MidnodeMore;
import com.cyrato.newline.xibenstock.net.bean.UserInfoBean;
import com.cyrato.newline.xibenstock.net.request.flow.AddDepartmentUser;
import com.cyrato.newline.xibenstock.net.request.flow.GetDepartmentUser;
import com.cyrato.newline.xibenstock.net.response.flow.GetDepartmentUserResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DepartmentFlowManagerAddAuthorizerActivity extends BaseActivity
{
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.lv_content)
    NoScrollListView lvContent;
    @BindView(R.id.ll_member)
    LinearLayout llMember;
    /**
     * Authorizers already on the part, copied from the Intent; only the typed-number path reads
     * it, to reject duplicates.
     */
    private List<MidnodeMore.ApproveuserlistBean> approverList;
    /**
     * Sent with both requests; reads as 0 when the Intent has no "templatepartid" extra.
     */
    private int templatePartId;
    /**
     * Backing list handed to the adapter; loadMembers refills it in place so the adapter keeps the
     * same reference.
     */
    private List<GetDepartmentUserResponse.ResdataBean> members = new ArrayList<>();
    private AuthorizerListAdapter adapter;

    /**
     * The list is stored as a Serializable extra, so the List passed in must be serializable;
     * initViews casts it back to a Collection.
     */
    public static void start(Context context, int templatePartId, List<MidnodeMore.ApproveuserlistBean> list)
    {
        Intent intent = new Intent(context, DepartmentFlowManagerAddAuthorizerActivity.class);
        intent.putExtra("templatepartid", templatePartId);
        intent.putExtra("list", (Serializable) list);
        context.startActivity(intent);
    }

    @Override
    public void bindViews()
    {
        // The layout must be set before ButterKnife.bind, which looks up the four annotated views
        // inside it.
        setContentView(R.layout.activity_department_flow_manager_add_authorizer);
        ButterKnife.bind(this);
    }

    @Override
    public void initViews()
    {
        setNavTitle("添加授权人");
        showNavLeft();

        // The "list" extra is required: addAll throws NullPointerException when
        // getSerializableExtra returns null.
        approverList = new ArrayList<>();
        approverList.addAll((Collection<? extends MidnodeMore.ApproveuserlistBean>) getIntent().getSerializableExtra("list"));
        templatePartId = getIntent().getIntExtra("templatepartid", 0);

        // The adapter exists before loadMembers runs, so the response only has to refill members
        // and call notifyDataSetChanged.
        adapter = new AuthorizerListAdapter(activity, R.layout.item_add_authorizer, members);
        lvContent.setAdapter(adapter);
        loadMembers();
    }

    @Override
    public void initData()
    {
        tvOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Trimmed so surrounding spaces don't count toward the length; " 1380013800 "
                // trims to 10 characters and is rejected.
                String phone = etPhone.getText().toString().trim();

                // A valid mobile number has 11 digits
                if (TextUtils.isEmpty(phone) || phone.length() != 11)
                {
                    CommonUtils.showToast(activity, "请输入有效手机号码");
                    return;
                }

                // Reject numbers that are already authorizers
                for (int i = 0; i < approverList.size(); i++)
                {
                    // Null entries and entries without a phone are skipped instead of breaking the
                    // comparison.
                    if (approverList.get(i) != null && approverList.get(i).getPhone() != null)
                    {
                        if (approverList.get(i).getPhone().equals(etPhone.getText().toString().trim()))
                        {
                            CommonUtils.showToast(activity, "该用户已在授权人列表中");
                            return;
                        }
                    }
                }

                // The typed phone goes to the dialog, and on confirmation the request uses the
                // phone of the UserInfoBean it returns.
                AddMemberDialog dialog = new AddMemberDialog();
                dialog.show(activity, "添加授权人", "是否添加${name}为授权人？", phone, new AddMemberDialog.Listener()
                {
                    @Override
                    public void onConfirmed(UserInfoBean user)
                    {
                        // With a null member and exitAfter true, onSuccess takes the finish branch
                        // and never touches the member.
                        addApprover(user.getPhone(), null, true);
                    }

                    @Override
                    public void cancel()
                    {

                    }
                });

            }
        });
    }

    /**
     * Adds the given phone as an authorizer. When exitAfter is true the screen closes,
     * otherwise the member is marked as added in the list.
     */
    void addApprover(String phone, final GetDepartmentUserResponse.ResdataBean member, final boolean exitAfter)
    {
        CommonUtils.showProgress(activity, "");

        // The request carries the part id and the phone; fillAppInfo runs on it before it is
        // serialised with Gson.
        AddDepartmentUser request = new AddDepartmentUser();
        request.reqdata.setTemplatepartid(templatePartId);
        request.reqdata.setPhone(phone);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_workflow_addnodeuser", this, new Gson().toJson(request), new ApiCallbackAdapter()
        {
            @Override
            public void onSuccess(String result)
            {
                CommonUtils.showToast(activity, "添加成功");
                // exitAfter picks the outcome: the typed path closes the screen, and the list path
                // stays open to update the tapped row.
                if (exitAfter)
                {
                    finish();
                } else
                {
                    // Status 1 makes convert show the row as added and makes its click guard
                    // ignore further taps, so the same member is not sent twice.
                    member.setStatus(1);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onProgress(int progress)
            {

            }
        });
    }

    /**
     * Fetches the department members offered for this part and replaces the list contents with the
     * response.
     */
    void loadMembers()
    {
        GetDepartmentUser request = new GetDepartmentUser();
        request.reqdata.setTemplatepartid(templatePartId);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_workflow_getdeptmembersforaddapprover", this, new Gson().toJson(request), new ApiCallbackAdapter()
        {
            @Override
            public void onSuccess(String result)
            {
                GetDepartmentUserResponse response = EsbClient.parseResponse(result, GetDepartmentUserResponse.class);
                // Clearing before addAll keeps repeated loads from duplicating rows and keeps the
                // instance the adapter holds.
                members.clear();
                members.addAll(response.getResdata());
                // An empty result hides the member section entirely rather than showing an empty
                // list.
                if (members.size() > 0)
                {
                    llMember.setVisibility(View.VISIBLE);
                } else
                {
                    llMember.setVisibility(View.GONE);
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int percent)
            {

            }
        });
    }

    /**
     * Binds one row per department member, showing an add button whose look and action depend on
     * the member's status.
     */
    class AuthorizerListAdapter extends SingleLayoutAdapter<GetDepartmentUserResponse.ResdataBean>
    {

        public AuthorizerListAdapter(Context context, int layoutResId, List<GetDepartmentUserResponse.ResdataBean> data)
        {
            super(context, layoutResId, data);
        }

        @Override
        protected void convert(final ViewHolder holder, final GetDepartmentUserResponse.ResdataBean member, int position)
        {
            ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
            // The placeholder shows while the logo loads and when there is none; the image is
            // cropped to a circle.
            Glide.with(activity).load(member.getLogo()).placeholder(R.drawable.pic_touxiang).circleCrop().into(ivLogo);

            holder.setText3(R.id.tv_name, member.getDispname());
            holder.setText3(R.id.tv_phone, member.getPhone());

            TextView tvAdd = (TextView) holder.findView(R.id.tv_add);
            // Status 0 means not yet added; any other value shows the grey added state.
            if (member.getStatus() == 0)
            {
                tvAdd.setText("添加");
                tvAdd.setBackgroundResource(R.drawable.btn_red_corner);
            } else
            {
                tvAdd.setText("已添加");
                tvAdd.setBackgroundResource(R.drawable.btn_gray_corner);
            }

            // The listener is set again on every bind because rows are recycled, so it always
            // captures the member for this position.
            tvAdd.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Only members in status 0 send a request; taps on added rows do nothing.
                    if (member.getStatus() == 0)
                    {
                        addApprover(member.getPhone(), member, false);
                    }
                }
            });
        }
    }
}
