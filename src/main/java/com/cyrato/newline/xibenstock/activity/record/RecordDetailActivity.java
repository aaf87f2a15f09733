/*
 * Shows one archive or regulation record, fetched by the archive ID that start or startWithDuty
 * put into the Intent. bindViews sets the layout and shows the empty placeholder. initViews then
 * wires two list adapters and the EventBus subscription, using views that bindViews has already
 * bound. initData calls loadDetail, whose success callback stores the response in archiveDetail
 * and fills the header, the attachment list, the replaced-archive list and, for source 3, the
 * violation-rule tips. Attachment taps in either list go through downloadAttach, and a
 * RefreshListEvent on the bus reloads the whole detail.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.NewViolationRuleActivity;
import com.cyrato.newline.xibenstock.ViolationRuleListActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.RefreshListEvent;
import com.cyrato.newline.xibenstock.net.bean.ReplacearchiveBean;
import com.cyrato.newline.xibenstock.net.request.flow.DownloadUrl;
import com.cyrato.newline.xibenstock.net.request.record.DownloadArchive;
import com.cyrato.newline.xibenstock.net.response.flow.DownloadUrlResponse;
import com.cyrato.newline.xibenstock.net.response.record.ArchiveDetailResponse;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.EventBus;

public class RecordDetailActivity extends BaseActivity {

    @BindView(R.id.tv_record_title)
    TextView tvRecordTitle;
    @BindView(R.id.tv_record_id)
    TextView tvRecordId;
    @BindView(R.id.tv_duty_id)
    TextView tvDutyId;
    @BindView(R.id.tv_record_content)
    TextView tvRecordContent;
    @BindView(R.id.lv_record)
    ListViewForScrollView lvRecord;
    @BindView(R.id.iv_record_upload_logo)
    ImageView ivRecordUploadLogo;
    @BindView(R.id.tv_record_upload)
    TextView tvRecordUpload;
    @BindView(R.id.lv_record_delete)
    ListViewForScrollView lvRecordDelete;
    @BindView(R.id.ll_replace_archive)
    LinearLayout llReplaceArchive;
    @BindView(R.id.ll_empty)
    LinearLayout llEmpty;
    @BindView(R.id.sv_content)
    ScrollView svContent;

    @BindView(R.id.rl_rule_tips)
    RelativeLayout mRuleTipsLayout;
    @BindView(R.id.tv_times)
    TextView mTvTipsTimes;
    @BindView(R.id.iv_tips)
    ImageView mIvTips;
    @BindView(R.id.tv_rule_add)
    TextView mTvRuleAdd;

    /**
     * Backing list for attachAdapter, which is built on it in initViews. loadDetail clears and
     * refills this list instead of replacing it, then notifies the adapter.
     */
    List<AttachsEntity> attachs = new ArrayList<>();
    AttachAdapter attachAdapter;
    /**
     * Backing list for replaceAdapter, refilled in place by loadDetail in the same way as attachs.
     */
    List<ReplacearchiveBean> replaceArchives = new ArrayList<>();
    ReplaceArchiveAdapter replaceAdapter;
    /**
     * Stays null until the first successful loadDetail, and is replaced on each reload. OnClick
     * reads the record's name, scope, dept and status from here.
     */
    ArchiveDetailResponse.ResdataBean archiveDetail;
    private boolean showDuty;
    /**
     * Label for the title and the record-number prefix. It starts from the Intent extra and is
     * overwritten by loadDetail from the record's source. ReplaceArchiveAdapter also reads it for
     * every row.
     */
    private String type = "";
    /**
     * Set only for source-3 records. OnClick opens the rule list only while this is above zero, so
     * tapping the count text does nothing while it is still 0.
     */
    int violationRuleCount = 0;

    /**
     * Passes no bShowDuty or deptId extras, so the duty line falls back to being shown and OnClick
     * receives deptId -1.
     */
    public static void start(Context context, String type, String archiveID) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("archiveid", archiveID);
        context.startActivity(intent);
    }

    /**
     * Adds deptId, which OnClick forwards to the rule list. It also adds bShowDuty, which can hide
     * the linked-duty line even when the record has a duty name.
     */
    public static void startWithDuty(Context context, String type, String archiveID, int deptid, boolean bShowDuty, boolean bIsBoss) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("archiveid", archiveID);
        intent.putExtra("bShowDuty", bShowDuty);
        intent.putExtra("deptId", deptid);
        intent.putExtra("isBoss", bIsBoss);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        // Matched by the unregister in onDestroy. Registration is what lets onMessageEvent receive
        // refresh events.
        EventBus.getDefault().register(this);
        // Passing false draws the current record's attachments normally, in contrast to the
        // dimmed, struck-through rows inside replaced archives.
        attachAdapter = new AttachAdapter(activity, R.layout.item_record_detail_subfile, attachs, false);
        replaceAdapter = new ReplaceArchiveAdapter(activity, R.layout.item_record_detail_subfile_block, replaceArchives);
        lvRecord.setAdapter(attachAdapter);
        lvRecordDelete.setAdapter(replaceAdapter);
        // The tapped row's AttachsEntity comes from the adapter by position and is handed to
        // downloadAttach.
        lvRecord.setOnItemClickListener((parent, view, position, id) ->
                downloadAttach((AttachsEntity) parent.getItemAtPosition(position)));
    }

    /**
     * The add-rule link and the violation-count text both route here, wired by the binding class.
     */
    @OnClick({R.id.tv_rule_add, R.id.tv_times})
    public void OnClick(View view) {
        int id = view.getId();
        // The archive ID travels as a String but the rule screens take an int, so a non-numeric ID
        // makes Integer.parseInt throw NumberFormatException.
        String rId = getIntent().getStringExtra("archiveid");
        // -1 when the screen was opened through start, which sets no deptId.
        int deptId = getIntent().getIntExtra("deptId", -1);
        String archName = archiveDetail.getArcname();
        if (R.id.tv_rule_add == id) {
            // With scope 1 the new rule gets dept 0 and an empty dept name; any other scope passes
            // the record's own dept ID and name.
            if (archiveDetail.getScope() == 1) {
                NewViolationRuleActivity.start(this, Integer.parseInt(rId), archName, 0, "");
            } else {
                NewViolationRuleActivity.start(this, Integer.parseInt(rId), archName,
                        archiveDetail.getDeptid(), archiveDetail.getDeptname());
            }
        } else if (R.id.tv_times == id) {
            // With a count of 0 (or a non-source-3 record) the tap is ignored.
            if (violationRuleCount > 0) {
                Logger.logDebug("rule", "status=" + archiveDetail.getStatus());
                ViolationRuleListActivity.start(this, Integer.parseInt(rId),
                        archiveDetail.getStatus(), deptId, archName, archiveDetail.getDeptname());
            }
        }
    }

    @Override
    public void bindViews() {
        // The layout must be set before ButterKnife.bind, because binding looks up every annotated
        // view in it.
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        // Defaults to true, so screens opened through start show the duty line whenever the record
        // has one.
        showDuty = getIntent().getBooleanExtra("bShowDuty", true);
        // This title uses the type from the Intent only until loadDetail recomputes it from the
        // record's source.
        setNavTitle(type + "\u8be6\u60c5");
        showNavLeft();
        // The placeholder stays visible and the content hidden until a load succeeds.
        llEmpty.setVisibility(View.VISIBLE);
        svContent.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        loadDetail();
    }

    /**
     * Sends pm_archive_detail for the Intent's archive ID through ResponseHandler with a dialog,
     * then rebuilds every section from the response. It runs on the first data load and again on
     * each RefreshListEvent.
     */
    void loadDetail() {
        String archiveID = getIntent().getStringExtra("archiveid");
        DownloadArchive mRequest = new DownloadArchive();
        mRequest.reqdata.setArchiveid(archiveID);
        EsbClient.fillAppInfo(mRequest);
        ResponseHandler.sendRequestWithDialog("pm_archive_detail", activity,
                false, false, new Gson().toJson(mRequest), new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        ArchiveDetailResponse mResponse = EsbClient.parseResponse(result, ArchiveDetailResponse.class);
                        // Swaps the placeholder for the content once a response arrives.
                        llEmpty.setVisibility(View.GONE);
                        svContent.setVisibility(View.VISIBLE);
                        archiveDetail = mResponse.getResdata();
                        // source 3 is a regulation, anything else an archive
                        if (archiveDetail.getSource() == 3) {
                            type = "\u5236\u5ea6";
                        } else {
                            type = "\u6863\u6848";
                        }
                        // The title is reset here because type has just been recomputed from the
                        // record.
                        setNavTitle(type + "\u8be6\u60c5");
                        tvRecordTitle.setText(archiveDetail.getArcname());
                        tvRecordId.setText(type + "\u7f16\u53f7\uff1a" + archiveDetail.getArcno());
                        // The duty line needs both a non-empty duty name and showDuty; either one
                        // missing hides it.
                        if (!TextUtils.isEmpty(archiveDetail.getDutyname()) && showDuty) {
                            tvDutyId.setVisibility(View.VISIBLE);
                            tvDutyId.setText("\u5173\u8054\u804c\u8d23\uff1a" + archiveDetail.getDutyname());
                        } else {
                            tvDutyId.setVisibility(View.GONE);
                        }
                        // An empty or null remark hides the content view and also clears its text,
                        // so an older remark cannot remain after a reload.
                        if (!TextUtils.isEmpty(archiveDetail.getRemark())) {
                            tvRecordContent.setVisibility(View.VISIBLE);
                            tvRecordContent.setText(archiveDetail.getRemark());
                        } else {
                            tvRecordContent.setVisibility(View.GONE);
                            tvRecordContent.setText("");
                        }
                        AttachmentViewUtils.setLevelDrawable(activity, tvRecordTitle, archiveDetail.getSecretgrade());
                        // Clearing before addAll stops a reload from appending duplicates to the
                        // previous attachments.
                        attachs.clear();
                        attachs.addAll(archiveDetail.getAttachs());
                        attachAdapter.notifyDataSetChanged();
                        // Builds dept name, a hyphen, uploader name, then fixed label text around
                        // the formatted upload time.
                        tvRecordUpload.setText(archiveDetail.getDeptname() + "-" + archiveDetail.getUploadusername() + " \u4e8e" + AttachmentViewUtils.formatTimestamp(archiveDetail.getUploaddate()) + "\u4e0a\u4f20");
                        Glide.with(activity).load(archiveDetail.getUploaduserlog()).placeholder(R.drawable.pic_touxiang).circleCrop().into(ivRecordUploadLogo);
                        // The replaced-archive block shows only when the list has entries;
                        // otherwise the block is hidden and its adapter is left as it was.
                        if (archiveDetail.getReplacearchive().size() > 0) {
                            llReplaceArchive.setVisibility(View.VISIBLE);
                            replaceArchives.clear();
                            replaceArchives.addAll(archiveDetail.getReplacearchive());
                            replaceAdapter.notifyDataSetChanged();
                        } else {
                            llReplaceArchive.setVisibility(View.GONE);
                        }
                        // Rule tips apply only to source 3. For other sources, violationRuleCount
                        // and the tips views keep whatever state they already had. A negative
                        // count matches neither branch and changes nothing.
                        if (archiveDetail.getSource() == 3) {
                            violationRuleCount = archiveDetail.getTotalviolaterulecnt();
                            if (violationRuleCount == 0) {
                                mRuleTipsLayout.setVisibility(View.VISIBLE);
                                mIvTips.setVisibility(View.GONE);
                                mTvTipsTimes.setText("\u6682\u65e0\u8fdd\u53cd\u5236\u5ea6");
                            } else if (violationRuleCount > 0) {
                                mRuleTipsLayout.setVisibility(View.VISIBLE);
                                mIvTips.setVisibility(View.VISIBLE);
                                mTvTipsTimes.setText("\u5171\u6709" + violationRuleCount + "\u6b21\u8fdd\u53cd\u5236\u5ea6");
                            }
                        }
                        // The add-rule link needs source 3, status 1 and a company manager or
                        // operator in SessionCache. This branch only ever makes it visible, so its
                        // hidden state comes from the layout.
                        if (archiveDetail.getSource() == 3 && archiveDetail.getStatus() == 1
                                && SessionCache.company.isCompanyManagerOrOperator()) {
                            mTvRuleAdd.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Sends pm_md_getdownloadurl for the attachment's id. On success it opens the image gallery on
     * a one-item list holding just the tapped attachment.
     */
    void downloadAttach(AttachsEntity attach) {
        DownloadUrl mRequest = new DownloadUrl();
        mRequest.reqdata.setInsid(attach.getId());
        EsbClient.fillAppInfo(mRequest);
        ResponseHandler.sendRequest("pm_md_getdownloadurl", activity,
                new Gson().toJson(mRequest), new ApiCallbackAdapter() {
                    @Override
                    public void onProgress(int progress) {

                    }

                    @Override
                    public void onSuccess(String result) {
                        DownloadUrlResponse mResponse = EsbClient.parseResponse(result, DownloadUrlResponse.class);
                        // This local list shadows the field attachs, so the main attachment list
                        // is left untouched.
                        List<AttachsEntity> attachs = new ArrayList<>();
                        attachs.add(attach);
                        AttachmentViewUtils.openImageGallery(activity, attachs, attach);
                    }
                });
    }

    /**
     * Draws one attachment row: a thumbnail from the file type, name and URL, plus the file name.
     * The dimmed flag picks the faded, struck-through style used for replaced archives.
     */
    public class AttachAdapter extends SingleLayoutAdapter<AttachsEntity> {

        private boolean dimmed;

        public AttachAdapter(Context context, int layoutId, List<AttachsEntity> datas, boolean dimmed) {
            super(context, layoutId, datas);
            this.dimmed = dimmed;
        }

        @Override
        protected void convert(ViewHolder holder, AttachsEntity attachsEntity, int position) {
            LinearLayout llRoot = (LinearLayout) holder.findView(R.id.ll_root);
            ImageView ivSubLogo = (ImageView) holder.findView(R.id.iv_sub_logo);
            AttachmentViewUtils.loadThumbnail(activity, ivSubLogo, attachsEntity.getFt(), attachsEntity.getFn(), attachsEntity.getUrl());
            TextView tvFileName = (TextView) holder.findView(R.id.tv_file_name);
            tvFileName.setText(attachsEntity.getFn());
            // OR sets the strike-through bit and AND-NOT clears it, leaving the TextView's other
            // paint flags unchanged. Both branches set alpha and flags, so a row always ends in
            // one defined style.
            if (dimmed) {
                tvFileName.setAlpha(0.5f);
                tvFileName.setPaintFlags(tvFileName.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                tvFileName.setAlpha(0.9f);
                tvFileName.setPaintFlags(tvFileName.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
            }
        }
    }

    /**
     * Draws one replaced archive as a faded, struck-through card. Each card has its own dimmed
     * attachment list and, when the count is positive, its own violation-count link.
     */
    public class ReplaceArchiveAdapter extends SingleLayoutAdapter<ReplacearchiveBean> {

        public ReplaceArchiveAdapter(Context context, int layoutId, List<ReplacearchiveBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, ReplacearchiveBean replacearchiveBean, int position) {
            TextView tvRecordId = (TextView) holder.findView(R.id.tv_record_id);
            TextView tvRecordTitle = (TextView) holder.findView(R.id.tv_record_title);
            TextView tvRecordContent = (TextView) holder.findView(R.id.tv_record_content);
            TextView tvRecordUpload = (TextView) holder.findView(R.id.tv_record_upload);
            // The view is a ListViewForScrollView, held here through its ListView type.
            ListView lvRecord = (ListViewForScrollView) holder.findView(R.id.lv_record);
            RelativeLayout mRlRuleTips = (RelativeLayout) holder.findView(R.id.rl_rule_tips);
            TextView mTvRuleAdd = (TextView) holder.findView(R.id.tv_rule_add);
            tvRecordTitle.setTextColor(Color.parseColor("#122C45"));
            tvRecordTitle.setAlpha(0.5f);
            tvRecordTitle.setPaintFlags(tvRecordTitle.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvRecordTitle.setText(replacearchiveBean.getArcname());
            AttachmentViewUtils.setLevelDrawable(activity, tvRecordTitle, replacearchiveBean.getSecretgrade());
            tvRecordId.setTextColor(Color.parseColor("#000000"));
            tvRecordId.setAlpha(0.3f);
            // The prefix comes from the outer type field, so these rows carry the main record's
            // label.
            tvRecordId.setText(type + "\u7f16\u53f7\uff1a" + replacearchiveBean.getArcno());
            tvRecordContent.setTextColor(Color.parseColor("#000000"));
            tvRecordContent.setAlpha(0.3f);
            tvRecordUpload.setTextColor(Color.parseColor("#000000"));
            tvRecordUpload.setAlpha(0.3f);
            tvRecordUpload.setText(replacearchiveBean.getDeptname() + "-" + replacearchiveBean.getUploadusername() + " \u4e8e" + AttachmentViewUtils.formatTimestamp(replacearchiveBean.getUploaddate()) + "\u4e0a\u4f20");
            ImageView iv = (ImageView) holder.findView(R.id.iv_record_upload_logo);
            iv.setAlpha(0.5f);
            Glide.with(activity).load(replacearchiveBean.getUploaduserlog()).placeholder(R.drawable.pic_touxiang).circleCrop().into(iv);
            // Same show-or-clear handling as the main remark, needed here too because each row
            // sets its own state.
            if (!TextUtils.isEmpty(replacearchiveBean.getRemark())) {
                tvRecordContent.setVisibility(View.VISIBLE);
                tvRecordContent.setText(replacearchiveBean.getRemark());
            } else {
                tvRecordContent.setVisibility(View.GONE);
                tvRecordContent.setText("");
            }
            // A new dimmed AttachAdapter is built on each bind. Its taps go through the same
            // downloadAttach as the main list.
            lvRecord.setAdapter(new AttachAdapter(activity, R.layout.item_record_detail_subfile, replacearchiveBean.getAttachs(), true));
            lvRecord.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AttachsEntity attach = (AttachsEntity) parent.getItemAtPosition(position);
                    downloadAttach(attach);
                }
            });
            // A count of 0 hides the tips. A positive count hides the add link, shows the count
            // and makes the tips open the rule list. A negative count leaves the row's views as
            // they were.
            int replaceViolateCnt = replacearchiveBean.getTotalviolaterulecnt();
            if (replaceViolateCnt == 0) {
                mRlRuleTips.setVisibility(View.GONE);
            } else if (replaceViolateCnt > 0) {
                mTvRuleAdd.setVisibility(View.GONE);
                mRlRuleTips.setVisibility(View.VISIBLE);
                holder.findView(R.id.iv_tips).setVisibility(View.VISIBLE);
                ((TextView) holder.findView(R.id.tv_times)).setText("\u5171\u6709" + replaceViolateCnt + "\u6b21\u8fdd\u53cd\u5236\u5ea6");
                mRlRuleTips.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the replaced archive's own rule list with its archive ID and dept,
                        // passing a fixed status of 2 instead of a status read from the record.
                        ViolationRuleListActivity.start(RecordDetailActivity.this, replacearchiveBean.getArchiveid(), 2,
                                replacearchiveBean.getDeptid(), replacearchiveBean.getArcname(), replacearchiveBean.getDeptname());
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops RefreshListEvent from reaching this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN delivery runs loadDetail on the UI thread, whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshListEvent event) {
        loadDetail();
    }
}
