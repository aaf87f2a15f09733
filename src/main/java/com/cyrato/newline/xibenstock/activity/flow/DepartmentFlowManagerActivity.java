/*
 * Shows one department's approval-flow templates for one template type as a two-level list, with
 * templates as groups and their nodes as children, and lets the user add or remove the authorizers
 * of a node. The start method passes the department id and type as intent extras, and initViews
 * reads them back, sets the title and attaches the adapter. onResume reloads the templates from
 * the server every time the screen comes back to the front. The adapter reads the activity's
 * shared templates list directly, so that list is replaced in place before the adapter is
 * notified. Deleting an authorizer calls removeApprover, which edits the node's list locally once
 * the server reports success and then refreshes the adapter.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.FlowTemplateMore;
import com.cyrato.newline.xibenstock.net.MidnodeMore;
import com.cyrato.newline.xibenstock.net.request.flow.GetTemplateList2;
import com.cyrato.newline.xibenstock.net.request.flow.RemoveDepartmentUser;
import com.cyrato.newline.xibenstock.net.response.flow.GetTemplateList2Response;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.DrawableTextView;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import adapter.binder.ItemBinder;
import adapter.ListItemAdapter;
import adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DepartmentFlowManagerActivity extends BaseActivity {
    @BindView(R.id.lv_content)
    ExpandableListView listview;
    @BindView(R.id.ll_loading)
    LinearLayout llLoading;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.tv_common_empty)
    TextView tvCommonEmpty;

    /**
     * Owns the group and child rows for the whole screen and is rebuilt only once, in initViews.
     */
    private FlowExpandableAdapter adapter;
    /**
     * Shared with the adapter, which reads it on every count and view call, so it must always hold
     * the latest server result.
     */
    private List<FlowTemplateMore> templates = new ArrayList<>();

    /**
     * Both values come from the launching intent and default to 0 when an extra is missing.
     */
    private int deptId;
    private int templateType;

    /**
     * The extra keys "deptid" and "type" must match the keys that initViews reads.
     */
    public static void start(Context context, int deptId,int type) {
        Intent intent = new Intent(context,DepartmentFlowManagerActivity.class);
        intent.putExtra("deptid",deptId);
        intent.putExtra("type",type);
        context.startActivity(intent);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews() {
        deptId = getIntent().getIntExtra("deptid",0);
        templateType = getIntent().getIntExtra("type",0);
        String title = "";
        // Types 1 to 3 get their own titles, and any other value, including the default 0, falls
        // back to the generic node-authorization title.
        if(templateType == 1){
            title = "请假授权";
        }else if(templateType == 2){
            title = "制度授权";
        }else if(templateType == 3){
            title = "报销授权";
        }else{
            title = "流程节点授权";
        }
        setNavTitle(title);
        showNavLeft();

        tvCommonEmpty.setText("暂时没有可管理的流程\n请联系管理员哦~");
        adapter = new FlowExpandableAdapter();
        listview.setAdapter(adapter);

        // Adds blank space below the last row so the final group is not flush with the bottom
        // edge.
        View footer = getLayoutInflater().inflate(R.layout.layout_footer_space,null);
        listview.addFooterView(footer);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_department_flow_manager);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Reloading on every resume makes changes made on the add-authorizer screen appear when
        // the user comes back.
        loadTemplates();
    }

    /**
     * Requests the templates for this department and type. The list content is replaced with the
     * result.
     */
    void loadTemplates(){
        // The request carries only the department id and template type; fillAppInfo adds the
        // common app fields before the request is serialized to JSON.
        GetTemplateList2 getTemplateList2 = new GetTemplateList2();
        getTemplateList2.reqdata.setDeptid(deptId);
        getTemplateList2.reqdata.setType(templateType);
        EsbClient.fillAppInfo(getTemplateList2);

        ResponseHandler.sendRequestWithDialog("pm_workflow_gettemplateinfolist2", this,false,false,new Gson().toJson(getTemplateList2), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String s) {
                GetTemplateList2Response res = EsbClient.parseResponse(s,GetTemplateList2Response.class);
                // An empty result still clears the old templates and notifies the adapter, so
                // groups from an earlier load don't stay on screen behind the empty view.
                if(res.getResdata().size() == 0){
                    llEmpty.setVisibility(View.VISIBLE);
                    templates.clear();
                    adapter.notifyDataSetChanged();
                }else{
                    llEmpty.setVisibility(View.GONE);
                    templates.clear();
                    templates.addAll(res.getResdata());

                    // When there is only one template, its group is expanded so its nodes show
                    // without a tap.
                    if(templates.size() == 1){
                        listview.expandGroup(0);
                    }

                    adapter.notifyDataSetChanged();
                }

                // The loading view is hidden after either branch.
                llLoading.setVisibility(View.GONE);
            }

            @Override
            public void onProgress(int i) {
                llLoading.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Group ids and child ids are simply their positions. Each row view is inflated fresh and
     * convertView is ignored, so no state carries over from a recycled row.
     */
    class FlowExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener{
        @Override
        public int getGroupCount() {
            return templates.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            FlowTemplateMore flow = templates.get(groupPosition);
            return flow.getNodelist().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return templates.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            FlowTemplateMore flow = templates.get(groupPosition);
            return flow.getNodelist().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            FlowTemplateMore flow = templates.get(groupPosition);

            View view = getLayoutInflater().inflate(R.layout.layout_expandlistview_group_department_flow,null);
            view.setPadding(0,CommonUtils.dpToPx(activity,10.0f),0,0);

            ImageView ivLogo = view.findViewById(R.id.iv_logo);
            // A template with status 1 gets a gray logo, and any other status gets the red one.
            if(flow.getStatus() == 1){
                ivLogo.setBackgroundResource(R.color.gray);
            }else{
                ivLogo.setBackgroundResource(R.color.cyrato_red);
            }

            DrawableTextView tvName = view.findViewById(R.id.tv_name);
            tvName.setText(flow.getTemplatename());
            // Tapping the right-hand drawable opens the description screen for this template's id.
            tvName.setDrawableRightClick(new DrawableTextView.DrawableClickListener() {
                @Override
                public void onDrawableClick(View view) {
                    DescDetailActivity.startWithInstance(activity,"流程描述",flow.getTemplateid(),false);
                }
            });

            ImageView cbChoose = view.findViewById(R.id.cb_choose);
            View line = view.findViewById(R.id.line);
            // The arrow icon and the divider line follow the group's expanded state.
            if(isExpanded){
                cbChoose.setImageResource(R.drawable.icon_shouqi);
                line.setVisibility(View.VISIBLE);
            }else{
                cbChoose.setImageResource(R.drawable.icon_xiala);
                line.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        /**
         * Set on the first refresh, so the expand-all step runs only once for the life of the
         * adapter.
         */
        boolean expanded = false;
        // The first refresh expands every group; later ones only notify the change.
        public void refresh(){
            if(!expanded){
                expanded = true;

                for(int i=0;i<templates.size();i++){
                    listview.expandGroup(i);
                }

                // After the groups are expanded, invalidating makes the list rebuild all of its
                // rows instead of just rebinding them.
                this.notifyDataSetInvalidated();
            }else{
                this.notifyDataSetChanged();
            }
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final FlowTemplateMore flow = templates.get(groupPosition);
            final MidnodeMore node = flow.getNodelist().get(childPosition);

            View view = getLayoutInflater().inflate(R.layout.layout_expandlistview_child_department_flow,null);

            // count is the index of the last node, with a floor of 0. With 3 nodes, count is 2:
            // child 0 hides its top connector, child 2 hides its bottom connector, and child 1
            // keeps both. With a single node, child 0 hides both.
            int count = flow.getNodelist().size() - 1;
            if(count < 0){
                count = 0;
            }
            TextView tvIndex = view.findViewById(R.id.tv_index);
            // The badge shows the zero-based position of the node.
            tvIndex.setText("" + childPosition);

            TextView tvIndexTopLine = view.findViewById(R.id.tv_index_top_line);
            TextView tvIndexBottomLine = view.findViewById(R.id.tv_index_bottom_line);
            View vLineTop = view.findViewById(R.id.v_line_top);
            View vLines = view.findViewById(R.id.v_line);
            vLines.setVisibility(View.VISIBLE);
            vLineTop.setVisibility(View.GONE);
            // The top connector is shown only when the node has authorizers or the user role is 1.
            if(node.getApproveuserlist().size() > 0 || node.getUserrole() == 1){
                vLineTop.setVisibility(View.VISIBLE);
            }

            tvIndexTopLine.setVisibility(View.VISIBLE);
            tvIndexBottomLine.setVisibility(View.VISIBLE);
            if(childPosition == 0){
                if(childPosition == count){
                    tvIndexBottomLine.setVisibility(View.INVISIBLE);
                }

                tvIndexTopLine.setVisibility(View.INVISIBLE);
            }else if(childPosition == count){
                tvIndexBottomLine.setVisibility(View.INVISIBLE);
            }

            TextView tvTitle = view.findViewById(R.id.tv_title);
            NoScrollListView lvAuth = (NoScrollListView)view.findViewById(R.id.lv_auth);
            LinearLayout llEmptyAuth = (LinearLayout)view.findViewById(R.id.ll_empty_auth);
            ImageView ivEmptyAuthAdd = (ImageView) view.findViewById(R.id.iv_empty_auth_add);

            // A node with authorizers gets a dark title and its authorizer list. A node without
            // them gets a gray title with a paler highlight, and the list is hidden.
            if(node.getApproveuserlist().size() > 0){
                String text = node.getNodename() + " " + node.getDeptnames();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#fc9c34"));
                SpannableStringBuilder spanName = new SpannableStringBuilder(text);
                // The span covers only the node name, not the department names that follow the
                // space.
                spanName.setSpan(colorSpan,0,node.getNodename().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTitle.setTextColor(Color.parseColor("#333333"));
                tvTitle.setText(spanName);
                lvAuth.setVisibility(View.VISIBLE);

                // The adapter is built on the node's own approveuserlist, so removing an item from
                // that list shows up on the next refresh. Each bean is drawn by whichever binder
                // matches it, and type -1 marks the add row.
                ListItemAdapter<MidnodeMore.ApproveuserlistBean> addapter = new ListItemAdapter<>(activity,node.getApproveuserlist());
                addapter.addItemType(new PersonItemDelegate(node));
                addapter.addItemType(new AddPersonItemDelegate());
                lvAuth.setAdapter(addapter);

                lvAuth.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        MidnodeMore.ApproveuserlistBean item = (MidnodeMore.ApproveuserlistBean)parent.getItemAtPosition(position);
                        // Only the add row opens the add-authorizer screen. Person rows are
                        // handled by their swipe-delete view instead.
                        if(item.type == -1){
                            DepartmentFlowManagerAddAuthorizerActivity.start(activity,node.getTemplatepartid(),node.getApproveuserlist());
                        }
                    }
                });
            }else{
                String text = node.getNodename() + " " + node.getDeptnames();
                ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ffbc75"));
                SpannableStringBuilder spanName = new SpannableStringBuilder(text);
                spanName.setSpan(colorSpan,0,node.getNodename().length(),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                tvTitle.setTextColor(Color.parseColor("#999999"));
                tvTitle.setText(spanName);
                lvAuth.setVisibility(View.GONE);
            }

            // The add icon of the empty state is wired for every node, whether or not it has
            // authorizers.
            ivEmptyAuthAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DepartmentFlowManagerAddAuthorizerActivity.start(activity,node.getTemplatepartid(),node.getApproveuserlist());
                }
            });

            LinearLayout llUserRole = view.findViewById(R.id.ll_userrole);
            LinearLayout llAuthRole = view.findViewById(R.id.ll_auth);
            // The executor row stays hidden unless the user role is 1 and the node has a manager
            // user.
            llAuthRole.setVisibility(View.GONE);
            // Role 1 draws a red index dot and shows the role panel with the executor's details
            // and the approval rules.
            if(node.getUserrole() == 1){
                tvIndex.setBackgroundResource(R.drawable.red_color_point);
                llUserRole.setVisibility(View.VISIBLE);
                llAuthRole.setVisibility(View.GONE);

                if(node.getMgruser() != null){
                    llAuthRole.setVisibility(View.VISIBLE);

                    ImageView ivAuthLogo = (ImageView)view.findViewById(R.id.iv_auth_logo);
                    TextView tvAuthName = (TextView) view.findViewById(R.id.tv_auth_name);
                    TextView tvAuthPhone = (TextView)view.findViewById(R.id.tv_auth_phone);

                    ImageLoader.loadAvatar(activity,node.getMgruser().getLogo(),ivAuthLogo);
                    tvAuthName.setText(node.getMgruser().getDispname() + "（执行人）");
                    tvAuthPhone.setText(node.getMgruser().getPhone());
                }

                RelativeLayout rlApproveMethod = (RelativeLayout)view.findViewById(R.id.rl_approvemethod);
                TextView tvApproveMethod = (TextView)view.findViewById(R.id.tv_approvemethod);
                // The rule row is hidden only when both methods are 0. A nonzero value other than
                // 1 shows the row with empty text. With method1 = 1 on child 0 and method2 = 1,
                // the text becomes "本流程节点授权人发起后需执行人同意; 执行人发起后需管理员同意".
                if(node.getApprovemethod1() == 0 && node.getApprovemethod2() == 0){
                    rlApproveMethod.setVisibility(View.GONE);
                }else{
                    rlApproveMethod.setVisibility(View.VISIBLE);

                    String txt = "";
                    if(node.getApprovemethod1() == 1){
                        // The wording for the first node differs from the wording for later nodes.
                        if(childPosition == 0){
                            txt += "授权人发起后需执行人同意";
                        }else{
                            txt += "授权人审批需经部门执行人同意";
                        }
                    }

                    if(node.getApprovemethod2() == 1){
                        // The "; " separator is added only when the first rule already produced
                        // text.
                        if(TextUtils.isEmpty(txt)){
                            txt += "执行人发起后需管理员同意";
                        }else{
                            txt += "; 执行人发起后需管理员同意";
                        }
                    }

                    if(!TextUtils.isEmpty(txt)){
                        txt = "本流程节点" + txt;
                    }

                    tvApproveMethod.setText(txt);
                }
            }else{
                // Any other role draws a pink circle and hides the role panel.
                tvIndex.setBackgroundResource(R.drawable.pink_color_circle);
                llUserRole.setVisibility(View.GONE);
            }

            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
            return false;
        }
    }

    /**
     * Binds a real authorizer row, meaning any bean whose type is not -1. It keeps the node so
     * that a delete can target that node's list.
     */
    public class PersonItemDelegate implements ItemBinder<MidnodeMore.ApproveuserlistBean> {
        private MidnodeMore node;

        public PersonItemDelegate(MidnodeMore node){
            this.node = node;
        }

        @Override
        public void convert(ViewHolder holder, final MidnodeMore.ApproveuserlistBean content,final int position) {
            ImageView ivLogo = holder.findView(R.id.iv_logo);
            TextView tvName = holder.findView(R.id.tv_name);
            TextView tvPhone = holder.findView(R.id.tv_phone);

            tvName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.VISIBLE);
            // The avatar is cropped to a circle, and the placeholder shows until the image loads.
            Glide.with(activity).load(content.getLogo()).placeholder(R.drawable.pic_touxiang).circleCrop().into(ivLogo);
            tvName.setText(content.getDispname());
            tvPhone.setText(content.getPhone());

            SwipeLayout sItemContent = (SwipeLayout) holder.findView(R.id.swipelayout);
            sItemContent.setOnItemClickListener(new SwipeLayout.SwipeItemClickListener() {
                @Override
                public void onItemClick() {
                }
            });

            sItemContent.getDeleteView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user must confirm before removal. The position passed on is the row
                    // index, which equals the index in the node's approveuserlist because the list
                    // adapter is built on that list.
                    new TipsDialog().show(activity,"是否删除授权人" + content.getDispname() + "？ ", new TipsDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            removeApprover(node,position);
                        }

                        @Override
                        public void cancel() {

                        }
                    });
                }
            });
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_department_person;
        }

        @Override
        public boolean matches(MidnodeMore.ApproveuserlistBean content, int position) {
            return content.type == -1 ? false : true;
        }
    }

    /**
     * Binds the single add row, meaning a bean with type -1. It shows a fixed icon and label and
     * hides the phone field.
     */
    public class AddPersonItemDelegate implements ItemBinder<MidnodeMore.ApproveuserlistBean> {
        @Override
        public void convert(ViewHolder holder, final MidnodeMore.ApproveuserlistBean content,int position) {
            ImageView ivLogo = holder.findView(R.id.iv_logo);
            TextView tvName = holder.findView(R.id.tv_name);
            TextView tvPhone = holder.findView(R.id.tv_phone);

            tvName.setVisibility(View.VISIBLE);
            tvPhone.setVisibility(View.GONE);
            ivLogo.setImageResource(R.drawable.icon_tianjiashouquanren);
            tvName.setText("添加授权人");
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_department_person_add;
        }

        @Override
        public boolean matches(MidnodeMore.ApproveuserlistBean content, int position) {
            return content.type == -1 ? true : false;
        }
    }

    /**
     * Sends the user id at the given index together with the node's template part id. On success
     * the entry is removed locally instead of reloading the whole template list.
     */
    void removeApprover(final MidnodeMore node, final int position){
        RemoveDepartmentUser removeDepartmentUser = new RemoveDepartmentUser();
        removeDepartmentUser.reqdata.setUserid(node.getApproveuserlist().get(position).getUserid());
        removeDepartmentUser.reqdata.setTemplatepartid(node.getTemplatepartid());
        EsbClient.fillAppInfo(removeDepartmentUser);

        ResponseHandler.sendRequest("pm_workflow_removenodeuser", this, new Gson().toJson(removeDepartmentUser), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String s) {
                GetTemplateList2Response res = EsbClient.parseResponse(s,GetTemplateList2Response.class);
                CommonUtils.showToast(activity,"删除成功");
                // Removal by index assumes the node's list has not changed since the confirm
                // dialog opened.
                node.getApproveuserlist().remove(position);
                // The first call to refresh also expands every group, and later calls only notify
                // the change.
                adapter.refresh();
            }

            @Override
            public void onProgress(int i) {
            }
        });
    }
}
