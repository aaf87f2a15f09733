/*
 * Shows one workflow instance: a header with its content, attachments and rule, expense or leave
 * details, then one row per process node, plus stop, reject and agree actions. start passes the
 * instance id, initViews builds a list adapter with two binders, and initData calls loadDetail.
 * Its success callback stores the response in detailResponse, sets the action bar and rebuilds
 * nodeList as one placeholder header followed by the server's nodes. HeadItemDelegate draws the
 * header from detailResponse, and NodeItemDelegate draws each node from its own bean. A
 * RefreshFlowInstanceListEvent or an OK result for request code 124 reloads everything.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.RulesReviewActivity;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.base.BaseEventActivity;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.cyrato.newline.xibenstock.dialog.TipsDialog;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.adapter.RemarkAdapter;
import com.cyrato.newline.xibenstock.net.bean.ExtLeaveBean;
import com.cyrato.newline.xibenstock.net.bean.InsnodelistBean;
import com.cyrato.newline.xibenstock.net.bean.RemarkBean;
import com.cyrato.newline.xibenstock.net.request.flow.GetFlowInstanceDetail;
import com.cyrato.newline.xibenstock.net.request.flow.WorkFlowStop;
import com.cyrato.newline.xibenstock.net.response.ExpensesBean;
import com.cyrato.newline.xibenstock.net.response.FlowNodeApproveBean;
import com.cyrato.newline.xibenstock.net.response.flow.GetFlowInstanceDetailResponse;
import com.cyrato.newline.xibenstock.net.response.flow.WorkFlowGotoNextResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.AttachmentOpener;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

import adapter.ListItemAdapter;
import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;
import adapter.binder.ItemBinder;
import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowDetailActivity extends BaseEventActivity {
    @BindView(R.id.tv_stop)
    TextView tvStop;
    @BindView(R.id.tv_reject)
    TextView tvReject;
    @BindView(R.id.tv_agree)
    TextView tvAgree;
    @BindView(R.id.ll_action)
    LinearLayout llAction;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.ll_reject)
    LinearLayout llReject;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.ll_content)
    View llContent;
    /**
     * Outer list that holds the header row and the node rows; bindRemarks asks it to redraw after
     * a nested remark list changes height.
     */
    @BindView(R.id.lv_content)
    ListView lvContent;

    /**
     * loadDetail edits nodeList in place and then calls notifyDataSetChanged on this adapter,
     * which was built over nodeList.
     */
    private ListItemAdapter<InsnodelistBean> adapter;
    /**
     * Shared by header binds: it is cleared and refilled from the response each time, then handed
     * to the attachment adapter and also to the gallery opener, so the gallery gets every header
     * attachment, not only the tapped one.
     */
    private List<AttachsEntity> attachs = new ArrayList<>();
    /**
     * Instance id read from the "insid" extra, or 0 when the extra is missing; both loadDetail and
     * stopFlow send it.
     */
    private int insId;
    /**
     * Taken from each detail response and passed to the reject and agree review screens; it stays
     * 0 until the first load succeeds.
     */
    private int currentInsPartId;
    /**
     * Also refreshed on every load and forwarded to FlowReviewActivity for both reject and agree.
     */
    private int canArchive;
    /**
     * Once loaded, index 0 is always the placeholder header of type 0 and node rows follow in
     * server order, so a node's list position doubles as its step number.
     */
    private List<InsnodelistBean> nodeList = new ArrayList<>();

    /**
     * Shows or hides one remark section and wires its expand toggle. A null or empty list hides
     * llRemarkRoot. Otherwise isShow seeds the arrow's tag (true or null), the tag picks the
     * initial state, and a click on llMark flips between expanded (icon_shouqi, list visible) and
     * collapsed (icon_xiala, list gone). Because the tag is reseeded on every call, rebinding
     * after a deletion returns the section to its isShow state.
     */
    private void bindRemarks(List<RemarkBean> remarkBeanList, LinearLayout llRemarkRoot, LinearLayout llMark, NoScrollListView
            lvContentRemark, ImageView iv, TextView tv_remark, boolean isShow) {
        if (remarkBeanList != null && remarkBeanList.size() > 0) {
            llRemarkRoot.setVisibility(View.VISIBLE);
            if (isShow) {
                iv.setTag(true);
            } else {
                iv.setTag(null);
            }
            llMark.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    // The toggle decides from the nested list's current visibility, not from the
                    // tag, and then sets the tag to match.
                    if (lvContentRemark.getVisibility() == View.VISIBLE) {
                        iv.setTag(false);
                        iv.setImageResource(R.drawable.icon_xiala);
                        lvContentRemark.setVisibility(View.GONE);
                    } else {
                        iv.setTag(true);
                        iv.setImageResource(R.drawable.icon_shouqi);
                        lvContentRemark.setVisibility(View.VISIBLE);
                    }
                    // The nested list has just changed height, so the outer list is asked to
                    // redraw 50 ms later.
                    lvContent.postInvalidateDelayed(50);
                }
            });
            // isShow false stores null, so the cast only runs behind the null check; true expands,
            // null or false collapses.
            if (iv.getTag() != null && (boolean) iv.getTag()) {
                iv.setImageResource(R.drawable.icon_shouqi);
                lvContentRemark.setVisibility(View.VISIBLE);
            } else {
                iv.setImageResource(R.drawable.icon_xiala);
                lvContentRemark.setVisibility(View.GONE);
            }
            // The label carries the remark count, e.g. three remarks give 备注（3）.
            tv_remark.setText("备注（" + remarkBeanList.size() + "）");
        } else {
            llRemarkRoot.setVisibility(View.GONE);
        }
        // Runs on the hidden branch as well, so the outer list redraws whichever way the section
        // ended up.
        lvContent.postInvalidateDelayed(50);
    }

    /**
     * The instance id travels as the int extra "insid", which initViews reads back.
     */
    public static void start(Context context, int insid) {
        Intent intent = new Intent(context, FlowDetailActivity.class);
        intent.putExtra("insid", insid);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        setNavTitle("流程");
        showNavLeft();
        // The empty placeholder stays until a successful loadDetail swaps it for the content view.
        llEmpty.setVisibility(View.VISIBLE);
        llContent.setVisibility(View.GONE);
        insId = getIntent().getIntExtra("insid", 0);
        // Header and node rows share one list; each binder's matches method picks rows by the
        // bean's type field.
        adapter = new ListItemAdapter<>(activity, nodeList);
        adapter.addItemType(new NodeItemDelegate());
        adapter.addItemType(new HeadItemDelegate());
        lvContent.setAdapter(adapter);
        // The spacer footer is not part of nodeList, so the positions passed to the binders still
        // count only header and nodes.
        lvContent.addFooterView(LayoutInflater.from(activity).inflate(R.layout.layout_footer_space, null));
    }

    /**
     * Latest parsed detail, null until the first success. The header binder and the agree click
     * read it directly instead of going through a row bean.
     */
    GetFlowInstanceDetailResponse detailResponse;

    /**
     * Requests the instance detail with type 1 for insId and, on success, rebuilds the screen
     * state. It runs on first start, on RefreshFlowInstanceListEvent and after an OK result for
     * request 124, so every step in the callback has to be safe to repeat.
     */
    void loadDetail() {
        GetFlowInstanceDetail getFlowInstanceDetail = new GetFlowInstanceDetail();
        getFlowInstanceDetail.reqdata.setInsid(insId);
        getFlowInstanceDetail.reqdata.setType(1);
        // App info is filled after the request fields are set and before the request is serialized
        // to JSON below.
        EsbClient.fillAppInfo(getFlowInstanceDetail);

        ResponseHandler.sendRequestWithDialog("pm_workflow_getworkflowinsdetail", activity, false, false,
                new Gson().toJson(getFlowInstanceDetail), new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String respondData) {
                        detailResponse = EsbClient.parseResponse(respondData, GetFlowInstanceDetailResponse.class);
                        currentInsPartId = detailResponse.getResdata().getCurrentinspartid();
                        canArchive = detailResponse.getResdata().getCanarchive();
                        isStartCurrent = detailResponse.getResdata().getIsstartcurrent();
                        // When isstartcurrent is 1, reject and agree are hidden and the stop
                        // button is shown with its label; any other value leaves the three buttons
                        // as they already were.
                        if (isStartCurrent == 1) {
                            tvReject.setVisibility(View.GONE);
                            tvAgree.setVisibility(View.GONE);
                            tvStop.setVisibility(View.VISIBLE);
                            tvStop.setText("终止流程");
                        }
                        // Status 3 shows the termination banner with the end date inserted between
                        // the fixed phrases.
                        if (detailResponse.getResdata().getStatus() == 3) {
                            llReject.setVisibility(View.VISIBLE);
                            tvStatus.setText("该流程于 " + detailResponse.getResdata().getEnddate() + " 已终止");
                        }


                        // A current node id of 0 hides the whole action bar whatever the button
                        // states set above; hasCurrentNode records the same choice.
                        if (detailResponse.getResdata().getCurrentinsnodeid() == 0) {
                            hasCurrentNode = false;
                            llAction.setVisibility(View.GONE);
                        } else {
                            hasCurrentNode = true;
                            llAction.setVisibility(View.VISIBLE);
                        }

                        llContent.setVisibility(View.VISIBLE);
                        llEmpty.setVisibility(View.GONE);
                        // Clearing first keeps repeated loads from stacking old rows; e.g. a
                        // response with three nodes yields four rows, with the header at index 0.
                        nodeList.clear();
                        // type 0 marks the header row
                        InsnodelistBean headBean = new InsnodelistBean();
                        headBean.type = 0;
                        nodeList.add(headBean);
                        // Server nodes are added as they come; NodeItemDelegate only matches those
                        // with type 1, and a node of any other type matches neither binder.
                        nodeList.addAll(detailResponse.getResdata().getInsnodelist());
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    /**
     * One attachment row: thumbnail, file name and formatted size, and a tap on the row opens the
     * attachment. The header, rules, replaced-file and approval lists all reuse it.
     */
    class AttachAdapter extends SingleLayoutAdapter<AttachsEntity> {
        public AttachAdapter(Context context, int layoutId, List<AttachsEntity> mDatas) {
            super(context, layoutId, mDatas);
        }

        @Override
        protected void convert(ViewHolder holder, final AttachsEntity attachsEntity, int position) {
            LinearLayout llSubFile = (LinearLayout) holder.findView(R.id.ll_sub_file);
            ImageView ivLogo = (ImageView) holder.findView(R.id.iv_logo);
            TextView tvFileName = (TextView) holder.findView(R.id.tv_file_name);
            TextView tvSize = (TextView) holder.findView(R.id.tv_size);

            llSubFile.setVisibility(View.VISIBLE);
            llSubFile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AttachmentOpener.openAttachment(activity, attachsEntity);
                }
            });
            AttachmentViewUtils.loadEntityThumbnail(activity, ivLogo, attachsEntity);
            tvFileName.setText(attachsEntity.getFn());
            // getFs must be a decimal byte count; Long.parseLong throws NumberFormatException for
            // anything else, null included.
            tvSize.setText(CommonUtils.formatSize(Long.parseLong(attachsEntity.getFs())));
        }
    }

    /**
     * One expense line showing the fee type name, the amount and the invoice count.
     */
    class FeeItemAdapter extends SingleLayoutAdapter<ExpensesBean.FeeItemsBean> {
        public FeeItemAdapter(Context context, int layoutId, List<ExpensesBean.FeeItemsBean> mDatas) {
            super(context, layoutId, mDatas);
        }

        @Override
        protected void convert(ViewHolder holder, ExpensesBean.FeeItemsBean feeItemsBean, int position) {
            // The invoice count fills the %d slot, e.g. a count of 2 gives 发票2张.
            String ticketString = String.format("发票%d张", feeItemsBean.getInvcnt());
            holder.setText3(R.id.tv_name, feeItemsBean.getFeetypename());
            holder.setText3(R.id.tv_money, feeItemsBean.getAmount());
            holder.setText3(R.id.tv_ticket, ticketString);
        }
    }

    /**
     * Draws the placeholder row at index 0. The bean it receives carries nothing but its type, so
     * every value comes from detailResponse; this row only exists after a successful load, which
     * is what keeps detailResponse non-null here.
     */
    public class HeadItemDelegate implements ItemBinder<InsnodelistBean> {
        @Override
        public boolean matches(InsnodelistBean item, int pos) {
            return item.type == 0;
        }

        @Override
        public int getLayoutId() {
            return R.layout.layout_flow_detail_head;
        }

        @Override
        public void convert(ViewHolder holder, InsnodelistBean bean, int position) {
            TextView tvTitle = (TextView) holder.findView(R.id.tv_title);
            TextView tvId = (TextView) holder.findView(R.id.tv_id);
            TextView tvStartPersonName = (TextView) holder.findView(R.id.tv_start_person_name);
            TextView tvDate = (TextView) holder.findView(R.id.tv_date);
            TextView tvContent = (TextView) holder.findView(R.id.tv_content);
            TextView tvCounter = (TextView) holder.findView(R.id.tv_counter);
            ListView mListView = (NoScrollListView) holder.findView(R.id.lv_content_sub_file);
            ImageView mLevel = holder.findView(R.id.iv_insgrade);

            // Department and user are joined with a hyphen, e.g. department A and user B give A-B.
            String startpersonname = detailResponse.getResdata().getStartdeptname() + '-' + detailResponse.getResdata()
                    .getStartusername();

            tvTitle.setText(detailResponse.getResdata().getInsname());
            tvId.setText(detailResponse.getResdata().getInsno());
            tvStartPersonName.setText("发起人：" + startpersonname);
            tvDate.setText(AttachmentViewUtils.formatDateTime(detailResponse.getResdata().getCreatedate()));

            int level = detailResponse.getResdata().getInsgrade();
            AttachmentViewUtils.setLevelIcon(activity, mLevel, level);

            // The remark line is hidden first and shown again only for a non-empty remark, so a
            // rebound row does not keep an old remark visible.
            tvContent.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(detailResponse.getResdata().getRemark())) {
                tvContent.setVisibility(View.VISIBLE);
                tvContent.setText(detailResponse.getResdata().getRemark());
            }
            // Start node status 1 or 2 colours the step counter red and any other value pink,
            // matching the scheme NodeItemDelegate uses for statuses 1 to 3.
            if (detailResponse.getResdata().getStartinsnodestatus() == 1 || detailResponse.getResdata().getStartinsnodestatus() == 2) {
                tvCounter.setBackgroundResource(R.color.cyrato_red);
            } else {
                tvCounter.setBackgroundResource(R.color.pink);
            }

            // attachs is refilled and a new AttachAdapter built on every bind, so the list follows
            // the latest response.
            attachs.clear();
            attachs.addAll(detailResponse.getResdata().getAttachs());
            attachAdapter = new AttachAdapter(activity, R.layout.layout_flow_detail_content_system_item, attachs);
            mListView.setAdapter(attachAdapter);
            // An item tap opens the image gallery over all of attachs, starting at the tapped
            // entity.
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    AttachsEntity attachsEntity = (AttachsEntity) adapterView.getItemAtPosition(position);
                    AttachmentViewUtils.openImageGallery(activity, attachs, attachsEntity);
                }
            });

            final LinearLayout llNormal = (LinearLayout) holder.findView(R.id.ll_normal);
            LinearLayout llRules = (LinearLayout) holder.findView(R.id.ll_rules);
            // Scope 1 or 2 swaps the normal block for the rules block; any other scope shows the
            // normal block and hides the rules block.
            if (detailResponse.getResdata().getScope() == 1 || detailResponse.getResdata().getScope() == 2) {
                llNormal.setVisibility(View.GONE);
                llRules.setVisibility(View.VISIBLE);
                TextView tvScope = (TextView) llRules.findViewById(R.id.tv_scope);
                TextView tvDuty = (TextView) llRules.findViewById(R.id.tv_duty);
                TextView tvTitleRule = (TextView) llRules.findViewById(R.id.tv_content_title_rule);
                TextView tvContentRule = (TextView) llRules.findViewById(R.id.tv_content_rule);

                //1.使用范围是公司   2.      部门
                if (detailResponse.getResdata().getScope() == 1) {
                    tvScope.setText("使用范围：公司全体执行授权人");
                } else {
                    tvScope.setText("使用范围：" + detailResponse.getResdata().getStartdeptname() + "全体执行授权人");
                }
                // The duty line appears only when a duty name is present.
                if (TextUtils.isEmpty(detailResponse.getResdata().getDutyname())) {
                    tvDuty.setVisibility(View.GONE);
                } else {
                    tvDuty.setVisibility(View.VISIBLE);
                    tvDuty.setText("关联职责：" + detailResponse.getResdata().getDutyname());
                }
                tvTitleRule.setText(detailResponse.getResdata().getTitle());
                tvContentRule.setText(detailResponse.getResdata().getRemark());
                // The rules block gets its own adapter over the response's attachment list,
                // separate from the shared attachs field.
                AttachAdapter attachAdapterRules = new AttachAdapter(activity, R.layout.layout_flow_detail_content_system_item,
                        detailResponse.getResdata().getAttachs());
                NoScrollListView lvContentRulesAttach = (NoScrollListView) llRules.findViewById(R.id.lv_rules_content);
                lvContentRulesAttach.setAdapter(attachAdapterRules);

                LinearLayout llReplaceDest = (LinearLayout) llRules.findViewById(R.id.ll_replace_dest);
                // Only isreplacearchive 2 shows the replaced attachments, drawn with the replace
                // item layout; every other value hides that block.
                if (detailResponse.getResdata().getIsreplacearchive() == 2) {
                    llReplaceDest.setVisibility(View.VISIBLE);
                    AttachAdapter attachAdapterRulesReplace = new AttachAdapter(activity,
                            R.layout.layout_flow_detail_content_system_replace_item, detailResponse.getResdata()
                            .getReplacedattach());
                    NoScrollListView lvContentRulesAttachReplace = (NoScrollListView) llRules.findViewById(R.id
                            .lv_rules_content_replace);
                    lvContentRulesAttachReplace.setAdapter(attachAdapterRulesReplace);

                } else {
                    llReplaceDest.setVisibility(View.GONE);
                }
            } else {
                llNormal.setVisibility(View.VISIBLE);
                llRules.setVisibility(View.GONE);
            }
            TextView tvTitleContent = (TextView) holder.findView(R.id.tv_content_title);
            LinearLayout llExpenses = (LinearLayout) holder.findView(R.id.ll_expenses);
            TextView tvExpensesTitle = (TextView) holder.findView(R.id.tv_expenses_title);
            ListView lvExpense = (NoScrollListView) holder.findView(R.id.lv_expense);
            TextView tvExpensesTotalAmount = (TextView) holder.findView(R.id.tv_expenses_total_amount);
            ExpensesBean expensesBean = detailResponse.getResdata().getExt_expenses();
            // A non-null ext_expenses switches the body to the expense layout: the plain title
            // line is hidden, and the same title text heads the fee list and the total instead.
            if (expensesBean != null) {
                //报销
                tvTitleContent.setVisibility(View.GONE);
                llExpenses.setVisibility(View.VISIBLE);
                tvExpensesTitle.setText(detailResponse.getResdata().getTitle());
                lvExpense.setAdapter(new FeeItemAdapter(activity, R.layout.item_flow_detail_fee, expensesBean.getFeeItems()));
                tvExpensesTotalAmount.setText("报销金额：" + expensesBean.getFeeTotal());
            } else {
                // Without expenses, the plain title shows only when it is non-empty, and the
                // expense block is hidden.
                if (TextUtils.isEmpty(detailResponse.getResdata().getTitle())) {
                    tvTitleContent.setVisibility(View.GONE);
                } else {
                    tvTitleContent.setVisibility(View.VISIBLE);
                    tvTitleContent.setText(detailResponse.getResdata().getTitle());
                }
                llExpenses.setVisibility(View.GONE);
            }
            LinearLayout mLeave = (LinearLayout) holder.findView(R.id.ll_leave);
            TextView tvLeaveDay = (TextView) holder.findView(R.id.tv_leave_day);
            TextView tvLeaveHour = (TextView) holder.findView(R.id.tv_leave_hour);
            TextView tvLeaveDate = (TextView) holder.findView(R.id.tv_leave_date);
            ExtLeaveBean leaveBean = detailResponse.getResdata().getExt_leave();
            // Leave details show the type with days, the hours, and the range as start 至 end; a
            // null ext_leave hides the block.
            if (leaveBean != null) {
                mLeave.setVisibility(View.VISIBLE);
                tvLeaveDay.setText(leaveBean.getType() + "：" + leaveBean.getDays() + "天");
                tvLeaveHour.setText("请假" + leaveBean.getHours() + "小时");
                tvLeaveDate.setText(leaveBean.getStartdt() + " 至 " + leaveBean.getEnddt());
            } else {
                mLeave.setVisibility(View.GONE);
            }
            RelativeLayout rlReviewRoot = (RelativeLayout) holder.findView(R.id.rl_review_root);
            TextView tvReviewPerson = (TextView) holder.findView(R.id.tv_review_person);
            TextView tvReviewStatus = (TextView) holder.findView(R.id.tv_review_status);
            RelativeLayout rlReviewClick = (RelativeLayout) holder.findView(R.id.rl_review_click);
            GetFlowInstanceDetailResponse.ResdataBean.StartnodepartBean startByCurrent = detailResponse
                    .getResdata().getStartnodepart();
            // The start node part drives the review row, and a null part hides it.
            if (startByCurrent != null) {
                rlReviewRoot.setVisibility(View.VISIBLE);
                tvReviewPerson.setText(startByCurrent.getApproveusername());
                tvReviewStatus.setText(startByCurrent.getApproveresultdesc());
                // Status 1 shows the unselected icon and a tap only toasts that there is no node
                // info; any other status shows the passed icon, and a tap opens
                // FlowDetailInfoActivity for the start node.
                if (startByCurrent.getStatus() == 1) {
                    Drawable drawable = activity.getResources().getDrawable(
                            R.drawable.icon_gouxuan_weixuanding);
                    // setCompoundDrawables draws the drawable at its own bounds, so they are set
                    // to its minimum size first.
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tvReviewPerson.setCompoundDrawables(drawable, null, null, null);
                    rlReviewClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommonUtils.showToast(activity, "暂无节点信息");
                        }
                    });
                } else {
                    // Status 3 draws the result text in full-opacity red; other statuses draw it
                    // in half-transparent black.
                    if (startByCurrent.getStatus() == 3) {
                        tvReviewStatus.setAlpha(1.0f);
                        tvReviewStatus.setTextColor(getResources().getColor(R.color.cyrato_red));
                    } else {
                        tvReviewStatus.setAlpha(0.5f);
                        tvReviewStatus.setTextColor(0xFF000000);
                    }
                    Drawable drawable = activity.getResources().getDrawable(
                            R.drawable.icon_tongguo);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(),
                            drawable.getMinimumHeight());
                    tvReviewPerson.setCompoundDrawables(drawable, null, null, null);
                    rlReviewClick.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            FlowDetailInfoActivity.start(activity, detailResponse.getResdata().getStartinsnodeid(), true);
                        }
                    });
                }


            } else {
                rlReviewRoot.setVisibility(View.GONE);
            }

            LinearLayout llStartApprove = (LinearLayout) holder.findView(R.id.ll_start_approve);
            TextView tvStartApproveTitle = (TextView) holder.findView(R.id.tv_start_approve_title);
            ListView lvStartApproveFile = (NoScrollListView) holder.findView(R.id.lv_start_approve_file);
            // Hidden by default, so a row rebound without an approval record does not keep the
            // previous one.
            llStartApprove.setVisibility(View.GONE);
            if (detailResponse.getResdata().getStartnodepart() != null) {

                FlowNodeApproveBean fnab = detailResponse.getResdata().getStartnodepart().getInslastestnodeapprove();

                if (fnab != null) {
                    llStartApprove.setVisibility(View.VISIBLE);
                    // Each setForegroundColor applies to the text just appended: the approver name
                    // in #333333, the remark in #777777.
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append(fnab.getApproveusername() + "：");
                    spanUtils.setForegroundColor(Color.parseColor("#333333"));
                    spanUtils.append(fnab.getRemark());
                    spanUtils.setForegroundColor(Color.parseColor("#777777"));
                    tvStartApproveTitle.setText(spanUtils.create());
                    lvStartApproveFile.setAdapter(new AttachAdapter(activity, R.layout.layout_flow_detail_content_system_item, fnab.getAttachs()));
                }
            }
            //导读
            ImageView ivRemark = holder.findView(R.id.iv_remark);
            NoScrollListView lvContentRemark = (NoScrollListView) holder.findView(R.id.lv_content_remark);
            LinearLayout llRemarkRoot = holder.findView(R.id.ll_remark_root);

            LinearLayout llMark = holder.findView(R.id.ll_mark);
            // Looked up by the same id as lvContentRemark above.
            NoScrollListView lvContentRemarkMark = (NoScrollListView) holder.findView(R.id.lv_content_remark);
            ImageView iv = holder.findView(R.id.iv_remark_choose);
            TextView tv_remark = holder.findView(R.id.tv_remark);

            // canguide 1 shows the guide icon, which opens RemarkDialog for the start node; the
            // 124 passed here matches the request code onActivityResult reloads on.
            if (detailResponse.getResdata().getCanguide() == 1) {
                ivRemark.setVisibility(View.VISIBLE);
                ivRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemarkDialog.start(activity, 124, 124, detailResponse.getResdata().getStartinsnodeid());
                    }
                });
            } else {
                ivRemark.setVisibility(View.GONE);
            }

            final List<RemarkBean> guidelistBean = detailResponse.getResdata().getGuidelist();
            if (guidelistBean != null && guidelistBean.size() > 0) {
                // Header remarks start expanded because isShow is true, unlike node remarks.
                bindRemarks(guidelistBean, llRemarkRoot, llMark, lvContentRemarkMark, iv, tv_remark, true);
                lvContentRemark.setAdapter(new RemarkAdapter(activity, R.layout.item_remarks_normal_v, guidelistBean, new
                        RemarkAdapter.RemarkDeleteListener() {
                            @Override
                            public void onRemarkDeleted(RemarkBean bean) {
                                // After a deletion the section is rebound from the same list,
                                // which recounts it and hides it if it is now empty.
                                bindRemarks(guidelistBean, llRemarkRoot, llMark, lvContentRemark, iv, tv_remark, true);
                            }
                        }));
            } else {
                llRemarkRoot.setVisibility(View.GONE);
            }
        }

    }


    /**
     * Draws one process node of type 1. Step numbers come from the list position: the header holds
     * 0, so the first node shows 1, the second 2.
     */
    public class NodeItemDelegate implements ItemBinder<InsnodelistBean> {
        @Override
        public boolean matches(InsnodelistBean item, int pos) {
            return item.type == 1;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_flow_detail;
        }

        @Override
        public void convert(ViewHolder holder, final InsnodelistBean node, final int position) {
            TextView mStep = (TextView) holder.findView(R.id.tv_counter);
            TextView mStatue = (TextView) holder.findView(R.id.tv_statue);
            TextView tvStartPersonName = (TextView) holder.findView(R.id.tv_start_person_name);
            // Department names are rendered through Html.fromHtml; the string concatenation turns
            // a null value into the text null.
            String startpersonname = "" + node.getDeptnames();
            String statue = node.getApproveresult();
            holder.setText3(R.id.tv_counter, "" + position);
            holder.setText3(R.id.tv_title, node.getNodename());

            tvStartPersonName.setText(Html.fromHtml(startpersonname));
            holder.setText3(R.id.tv_statue, statue);
            // Status 0 or 4 gives a grey counter and red result text, 1 or 2 a red counter and
            // grey text, 3 a pink counter and grey text; other values change neither.
            if (node.getStatus() == 4 || node.getStatus() == 0) {
                mStep.setBackgroundResource(R.color.gray);
                mStatue.setTextColor(getResources().getColor(R.color.cyrato_red));
            } else if (node.getStatus() == 1 || node.getStatus() == 2) {
                mStep.setBackgroundResource(R.color.cyrato_red);
                mStatue.setTextColor(Color.parseColor("#999999"));
            } else if (node.getStatus() == 3) {
                mStep.setBackgroundResource(R.color.pink);
                mStatue.setTextColor(Color.parseColor("#999999"));
            }
            // isremind 1 shows the reminder tip in orange; otherwise the text is cleared so a
            // rebound row does not keep an old tip.
            if (node.getIsremind() == 1) {
                holder.setTextColor2(R.id.tv_title_statue, Color.parseColor("#FFAD4D"));
                holder.setText3(R.id.tv_title_statue, node.getRemindhourstip());
            } else {
                holder.setText3(R.id.tv_title_statue, "");
            }

            ImageView ivRemark = holder.findView(R.id.iv_remark);
            // Same guide entry as the header, but tied to this node's insnodeid, with the same 124
            // request code.
            if (node.getCanguide() == 1) {
                ivRemark.setVisibility(View.VISIBLE);
                ivRemark.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RemarkDialog.start(activity, 124, 124, node.getInsnodeid());
                    }
                });
            } else {
                ivRemark.setVisibility(View.GONE);
            }

            FlowNodeApproveBean flowNodeApproveBean = node.getInslastestnodeapprove();
            // Hidden first and shown only with an approval record; the remark span is appended
            // only when it is non-empty, so a missing remark leaves just the name and colon.
            holder.setVisible(R.id.ll_start_approve, false);
            if (flowNodeApproveBean != null) {
                holder.setVisible(R.id.ll_start_approve, true);
                SpanUtils spanUtils = new SpanUtils();
                spanUtils.append(flowNodeApproveBean.getApproveusername() + "：");
                spanUtils.setForegroundColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(flowNodeApproveBean.getRemark())) {
                    spanUtils.append(flowNodeApproveBean.getRemark());
                    spanUtils.setForegroundColor(Color.parseColor("#777777"));
                }
                ((TextView) holder.findView(R.id.tv_start_approve_title)).setText(spanUtils.create());
                ((NoScrollListView) holder.findView(R.id.lv_start_approve_file)).setAdapter(new AttachAdapter(activity,
                        R.layout.layout_flow_detail_content_system_item, flowNodeApproveBean.getAttachs()));
            }

            final List<RemarkBean> guidelistBean = node.getGuidelist();
            final LinearLayout llRemarkRoot = (LinearLayout) holder.findView(R.id.ll_remark_root);
            if (guidelistBean != null && guidelistBean.size() > 0) {
                LinearLayout llMark = (LinearLayout) holder.findView(R.id.ll_mark);
                final NoScrollListView lvContentRemark = (NoScrollListView) holder.findView(R.id.lv_content_remark);
                ImageView iv = (ImageView) holder.findView(R.id.iv_remark_choose);
                TextView tv_remark = (TextView) holder.findView(R.id.tv_remark);
                // Node remarks start collapsed because isShow is false.
                bindRemarks(guidelistBean, llRemarkRoot, llMark, lvContentRemark, iv, tv_remark, false);
                lvContentRemark.setAdapter(new RemarkAdapter(activity, R.layout.item_remarks_normal_v, guidelistBean, new
                        RemarkAdapter.RemarkDeleteListener() {
                            @Override
                            public void onRemarkDeleted(RemarkBean bean) {
                                bindRemarks(guidelistBean, llRemarkRoot, llMark, lvContentRemark, iv, tv_remark, false);
                            }
                        }));
            } else {
                llRemarkRoot.setVisibility(View.GONE);
            }

            // A tap on the node title prefers the approval list: a non-empty list opens
            // FlowDetailInfoActivity with the bean, otherwise hasnodedesc 1 opens the description
            // screen and any other value toasts. getInsnodeapprovelist must not be null at this
            // point.
            holder.findView(R.id.ll_node_title_content).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (node.getInsnodeapprovelist().size() > 0) {
                        FlowDetailInfoActivity.startWithBean(activity, (node));
                    } else {
                        if (node.getHasnodedesc() == 1) {
                            DescDetailActivity.startWithInstance(activity, node.getNodename(), node.getInsnodeid(), true);
                        } else {
                            CommonUtils.showToast(activity, "暂无节点信息");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void bindViews() {
        // Must run before initViews, since the @BindView fields stay null until ButterKnife.bind
        // runs against this inflated layout.
        setContentView(R.layout.activity_flow_detail);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        // Starts the first load; the empty placeholder shows until its success callback runs.
        loadDetail();
    }

    /**
     * The last header attachment adapter, replaced on each header bind.
     */
    private AttachAdapter attachAdapter;
    /**
     * True when the response names a current node; it is set together with the action bar
     * visibility.
     */
    boolean hasCurrentNode;

    /**
     * isstartcurrent from the last response; 1 means the stop button took the place of reject and
     * agree.
     */
    private int isStartCurrent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshFlowInstanceListEvent event) {
        Logger.logMessage("event: " + event);
        loadDetail();
    }

    @OnClick({R.id.tv_stop, R.id.tv_reject, R.id.tv_agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_stop:
                TipsDialog tipsDialog = new TipsDialog();
                tipsDialog.show(activity, "是否终止该流程？", new TipsDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        stopFlow(insId);
                    }

                    @Override
                    public void cancel() {
                    }
                });
                break;
            case R.id.tv_reject:
                FlowReviewActivity.startReview(activity, "拒绝理由", currentInsPartId,
                        2, canArchive);
                break;
            case R.id.tv_agree:
                // Instances of type 7, for a user whose company userright is 1, go to
                // RulesReviewActivity instead; detailResponse must already be loaded, since it is
                // read without a null check.
                if(detailResponse.getResdata().getType()==7&& SessionCache.company.getUserright()==1){
                    RulesReviewActivity.start(activity,"同意",currentInsPartId,1);
                }else {
                    FlowReviewActivity.startReview(activity, "同意理由", currentInsPartId,
                            1, canArchive);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 124:
                    loadDetail();
                    break;
            }
        }
    }


    /**
     * Stops the instance with an empty remark. On success it toasts, posts
     * RefreshFlowInstanceListEvent so subscribers reload, and finishes this screen.
     */
    void stopFlow(int insId) {
        WorkFlowStop workFlowGotoNext = new WorkFlowStop();
        workFlowGotoNext.getReqdata().setInsid(insId);
        workFlowGotoNext.getReqdata().setRemark("");
        EsbClient.fillAppInfo(workFlowGotoNext);
        ResponseHandler.sendRequest("pm_workflow_stopworkflow", activity, new Gson().toJson(workFlowGotoNext), new
                ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String responseJson) {
                        WorkFlowGotoNextResponse response = EsbClient.parseResponse(responseJson, WorkFlowGotoNextResponse.class);
                        CommonUtils.showToast(activity, "操作成功");
                        EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
                        finish();
                    }

                    @Override
                    public void onProgress(int progress) {

                    }
                });
    }

}
