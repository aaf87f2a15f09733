/*
 * Shows the company's workflow templates as expandable groups, each with its middle nodes as
 * children. It supports pull-to-refresh, a plus icon and a row icon that open
 * MerchantFlowAddActivity to add or edit, and long-press deletion. The "title" extra sets the
 * mode: only the reimbursement title sets workflowType to 3, which changes the texts and is passed
 * to the list request and to the editor. onResume reloads the list every time the screen returns
 * to the front. The templates list is shared by the adapter, the loader and the delete handler.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.Midnode;
import com.cyrato.newline.xibenstock.net.request.flow.GetTemplateList;
import com.cyrato.newline.xibenstock.net.request.flow.RemoveTemplate;
import com.cyrato.newline.xibenstock.net.response.flow.GetTemplateListResponse;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.DrawableTextView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class MerchantFlowManagerActivity extends BaseActivity  {

    @BindView(R.id.lv_content)
    ExpandableListView listview;
    /**
     * The adapter reads this list directly, so every change must be followed by
     * adapter.notifyDataSetChanged().
     */
    private List<FlowTemplate> templates = new ArrayList<>();
    private TemplateExpandableAdapter adapter;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.tv_common_empty)
    TextView tvCommonEmpty;
    @BindView(R.id.ll_com_empty)
    LinearLayout llComEmpty;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Opens the screen in default mode, with no title extra.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MerchantFlowManagerActivity.class);
        context.startActivity(intent);
    }

    public static void startWithTitle(Context context,String title) {
        Intent intent = new Intent(context, MerchantFlowManagerActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }
    /**
     * Stays 0 unless the title equals the reimbursement title. Any other non-empty title is still
     * shown, but the empty-state text keeps the layout's default.
     */
    private int workflowType;//3为报销模板
    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        if(!TextUtils.isEmpty(title)){
            setNavTitle(title);
            if (title.equals("报销模板")){
                workflowType=3;
                tvCommonEmpty.setText("当前无报销\n点击添加设置报销模板");
            }
        }else {
            setNavTitle("流程");
            tvCommonEmpty.setText("当前无流程\n点击添加设置流程模板");
        }
        showNavLeft();

        // The plus icon opens the editor with a null template, which means a new one. In mode 3 it
        // also passes a title.
        setNavRightIcon(R.drawable.icon_tianjia_title, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if(workflowType==3){
                    MerchantFlowAddActivity.start(activity2, null,workflowType,"设置报销");
                }else{
                    MerchantFlowAddActivity.start(activity2, null,workflowType,"");

                }

            }
        });

        // The footer is added before setAdapter, which older platform versions require.
        listview.addFooterView(getLayoutInflater().inflate(R.layout.layout_footer_space, null));

        adapter = new TemplateExpandableAdapter();
        listview.setAdapter(adapter);
        listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                // only group rows carry a template; child and footer rows are ignored
                if (!(item instanceof FlowTemplate)) {
                    return false;
                }
                FlowTemplate template =(FlowTemplate) item;
                TipsDialog dialog = new TipsDialog();
                // The confirmation text depends on the mode.
                String tip="是否删除该流程模板？";
                if(workflowType==3){
                    tip="是否删除该报销模板？";
                }
                dialog.show(activity2, tip, new TipsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Types 1 to 4 are refused with a toast after the user confirms. Only
                        // other types reach removeTemplate.
                        if(template.getType()==1){
                            CommonUtils.showToast(activity2,"系统内置流程不能删除");
                        } else if(template.getType()==2){
                            CommonUtils.showToast(activity2,"系统内置流程不能删除");
                        } else if(template.getType()==3){
                            CommonUtils.showToast(activity2,"系统内置流程不能删除");
                        }else if (template.getType()==4){
                            CommonUtils.showToast(activity2,"系统内置流程不能删除");
                        } else{
                            // the flat list position also counts expanded children, so use the group index
                            removeTemplate(""+template.getTemplateid(),templates.indexOf(template));
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                // Returning true consumes the long press, so no normal click follows it.
                return true;
            }
        });


    }


    /**
     * A named reference to the activity, used inside anonymous listeners where this would refer to
     * the listener object.
     */
    MerchantFlowManagerActivity activity2=this;
    @Override
    public void bindViews() {
        setContentView(R.layout.activity_merchant_flow_manager);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Load-more is turned off, so only a pull down calls loadTemplates from here; the footer
        // is never triggered.
        refreshLayout.setRefreshHeader(new ClassicsHeader(activity2));
        refreshLayout.setRefreshFooter(new ClassicsFooter(activity2));
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //下拉刷新回调
                loadTemplates();
            }
        });
    }


    /**
     * Groups are entries of templates and children are the entries of each template's middle-node
     * list, indexed by position.
     */
    class TemplateExpandableAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnChildClickListener {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            return false;
        }


        @Override
        public int getGroupCount() {
            return templates.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return templates.get(groupPosition).getMidnodelist().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return templates.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return templates.get(groupPosition).getMidnodelist().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The group ID is the hash of the template ID's text. With hasStableIds true, the list
            // can match expanded groups to their templates across data changes.
            return String.valueOf(templates.get(groupPosition).getTemplateid()).hashCode();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // A child ID is just its position within the group.
            return childPosition;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, final ViewGroup parent) {
            final FlowTemplate template = templates.get(groupPosition);
             // A new row is inflated on every call and convertView is not reused.
             convertView =  getLayoutInflater().inflate(R.layout.layout_expandlistview_group_merchant_flow, null);
            // Adds 10dp of top padding, converted to pixels, above each group row.
            convertView.setPadding(0, CommonUtils.dpToPx(activity2,10), 0, 0);
            ImageView ivLogo = convertView.findViewById(R.id.iv_logo);
            DrawableTextView tvName = convertView.findViewById(R.id.tv_name);

            TextView tvId = convertView.findViewById(R.id.tv_id);


                //设置状态
            if (template.getStatus() == 1) {
                // Status 1 shows the gray icon; any other status shows the normal one.
                ivLogo.setImageResource(R.drawable.icon_liucheng_gray);
            } else {
                ivLogo.setImageResource(R.drawable.icon_liucheng);
            }
                tvName.setText(template.getTemplatename());
            // An empty start-department text shows a placeholder instead of a blank.
            if(TextUtils.isEmpty(template.getStartdepts())){
                tvId.setText("未设置");
            }else{
                tvId.setText(""+template.getStartdepts());
            }



            // Tapping the name's right drawable opens the editor for this template, with the same
            // title rule as the plus icon.
            tvName.setDrawableRightClick(new DrawableTextView.DrawableClickListener() {
                @Override
                public void onDrawableClick(View v) {
                    if(workflowType==3){
                        MerchantFlowAddActivity.start(activity2, template,workflowType,"设置报销");
                    }else{
                        MerchantFlowAddActivity.start(activity2, template,workflowType,"");

                    }

                }
            });
            ImageView cbChoose = convertView.findViewById(R.id.cb_choose);
            View line = convertView.findViewById(R.id.line);
            // The arrow icon and divider line follow the expanded state that the list passes in.
            if (isExpanded) {
                cbChoose.setImageResource(R.drawable.icon_shouqi);
                line.setVisibility(View.VISIBLE);
            } else {
                cbChoose.setImageResource(R.drawable.icon_xiala);
                line.setVisibility(View.INVISIBLE);
            }


            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            Midnode midnode = templates.get(groupPosition).getMidnodelist().get(childPosition);

            View view = getLayoutInflater().inflate(R.layout.layout_expandlistview_child_merchant_flow, null);
            TextView title = view.findViewById(R.id.tv_title);
            TextView department = view.findViewById(R.id.tv_department);
            title.setText(midnode.getNodename());
            department.setText(midnode.getApprovedepts());
            TextView tv_index = view.findViewById(R.id.tv_index);
            // Numbering is 1-based: child 0 shows "1".
            tv_index.setText(""+(1+childPosition));
            TextView tv_statue = view.findViewById(R.id.tv_statue);
            //审批类型，1-审批；2-会签；3-报备
            if(midnode.getApprovetype()==1){
                tv_statue.setText("审批");
            }else if(midnode.getApprovetype()==2){
                tv_statue.setText("会签");
            }else if(midnode.getApprovetype()==3){
                tv_statue.setText("报备");
            }else{
                tv_statue.setText("");
            }
            View v_line = view.findViewById(R.id.v_line);
            v_line.setVisibility(View.VISIBLE);
            // The connector line is hidden on the last node. With 3 nodes, child 2 has no line.
            if (childPosition == templates.get(groupPosition).getMidnodelist().size() - 1) {
                v_line.setVisibility(View.INVISIBLE);
            }
            return view;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }


    }


    /**
     * Sends the company ID as text, type "1" and the current workflowType. On success it replaces
     * templates, refreshes the adapter, switches between the empty view and the list, and ends the
     * refresh animation.
     */
    void loadTemplates() {
        GetTemplateList request = new GetTemplateList();
        request.reqdata.setCompid(SessionCache.company.getCompanyid()+"");
        request.reqdata.setType("1");
        request.reqdata.setWorkflowtype(workflowType);
        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequestWithDialog("pm_workflow_gettemplatelist", activity2, false, false,new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {
                GetTemplateListResponse response = EsbClient.parseResponse(data, GetTemplateListResponse.class);
                templates.clear();
                templates.addAll(response.getResdata());
                adapter.notifyDataSetChanged();

                // With no templates, the empty view replaces the list entirely (GONE), so the list
                // takes no space.
                if(templates.size()==0){
                    llComEmpty.setVisibility(View.VISIBLE);
                    listview.setVisibility(View.GONE);
                }else{
                    llComEmpty.setVisibility(View.GONE);
                    listview.setVisibility(View.VISIBLE);
                }
                refreshLayout.finishRefresh();
            }

            @Override
            public void onProgress(int percent) {
                refreshLayout.finishRefresh();

            }
        });

    }


     //删除
     void removeTemplate(String templateid, final int position) {
        // position must still index the same template in templates when the response arrives,
        // because onSuccess removes by index rather than by ID.
        RemoveTemplate request = new RemoveTemplate();
        request.reqdata.settemplateid(templateid);

        EsbClient.fillAppInfo(request);
        ResponseHandler.sendRequest("pm_workflow_removetemplate", activity2, new Gson().toJson(request), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String data) {

                templates.remove(position);
                adapter.notifyDataSetChanged();
                CommonUtils.showToast(activity2,"删除成功");

            }

            @Override
            public void onProgress(int percent) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the front, for example after coming back from
        // MerchantFlowAddActivity, so edits show up without a manual refresh.
        loadTemplates();

    }


}
