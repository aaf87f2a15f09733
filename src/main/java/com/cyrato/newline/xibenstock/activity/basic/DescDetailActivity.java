/*
 * Shows a description text plus attachment grids for one of three sources: a workflow node, a
 * workflow template or a duty, chosen by which id the launching intent carries. startWithInstance
 * and startWithDuty put the extras, and initViews reads them and calls loadFlowDesc or
 * loadDutyDesc. The loaders' callbacks fill subFiles and videoFiles, which are the lists the two
 * FileAdapters built in initData display. Both loaders hide every attachment section first and
 * reveal only those that receive items. The flow path puts all attachments in the file grid, while
 * the duty path moves video attachments to a second grid.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.adapter.FileAdapter;
import com.cyrato.newline.xibenstock.net.request.flow.FlowDescDetail;
import com.cyrato.newline.xibenstock.net.request.task.TaskDutyDescDetail;
import com.cyrato.newline.xibenstock.net.response.flow.FlowDescDetailResonse;
import com.cyrato.newline.xibenstock.net.response.task.TaskDutyDescDetailResonse;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.FileUploadHelper;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class DescDetailActivity extends BaseActivity {

    @BindView(R.id.ll_desc_tips)
    LinearLayout llDescTips;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_desc_tips)
    TextView tvDescTips;
    @BindView(R.id.ll_sub_file_tips)
    LinearLayout llSubFileTips;
    @BindView(R.id.gv_content_sub_file)
    GridViewInScrollView gvContentSubFile;

    @BindView(R.id.ll_sub_file_content)
    LinearLayout llSubFileContent;

    @BindView(R.id.ll_video_tips)
    LinearLayout llVideoTips;
    @BindView(R.id.gv_content_sub_file_video)
    GridViewInScrollView gvContentSubFileVideo;
    @BindView(R.id.ll_video_content)
    LinearLayout llVideoContent;

    /**
     * Backing list of fileAdapter; both loaders clear and refill it in place.
     */
    private ArrayList<FileBean> subFiles = new ArrayList<FileBean>();
    private FileAdapter fileAdapter;
    /**
     * One helper serves both grids; each bindItemListeners call passes its own grid, adapter and
     * list.
     */
    private FileUploadHelper gridHelper = new FileUploadHelper();
    /**
     * Backing list of videoAdapter; only loadDutyDesc adds to it.
     */
    private ArrayList<FileBean> videoFiles = new ArrayList<FileBean>();
    private FileAdapter videoAdapter;

    /**
     * Sets no insid extra, so initViews takes the duty branch whenever dutyid is non-zero.
     */
    public static void startWithDuty(Context context, String title, int dutyid) {
        Intent intent = new Intent(context, DescDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("dutyid", dutyid);
        context.startActivity(intent);
    }


    /**
     * isNode selects the node endpoint or the template endpoint in loadFlowDesc.
     */
    public static void startWithInstance(Context context, String title, int insId, boolean isNode) {
        Intent intent = new Intent(context, DescDetailActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("insid", insId);
        intent.putExtra("isNode", isNode);
        context.startActivity(intent);
    }

    @Override
    public void initViews() {
        String title = getIntent().getStringExtra("title");
        int insid = getIntent().getIntExtra("insid", 0);
        boolean isNode = getIntent().getBooleanExtra("isNode", false);
        int dutyid = getIntent().getIntExtra("dutyid", 0);

        setNavTitle(title);
        showNavLeft();

        // insid is checked first, so if both ids were non-zero the flow branch would win, and with
        // both at zero no request is made. This writes tvDescTips, so bindViews must already have
        // run.
        if (insid != 0) {
            if (isNode) {
                tvDescTips.setText("节点描述");
            } else {
                tvDescTips.setText("流程描述");
            }
            loadFlowDesc(insid, isNode);
        } else if (dutyid != 0) {
            tvDescTips.setText("职责描述");
            loadDutyDesc(dutyid);
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_desc_detail);
        ButterKnife.bind(this);
    }

    /**
     * The loaders' callbacks call notifyDataSetChanged on these adapters, so this must run before
     * any reply arrives.
     */
    @Override
    public void initData() {
        fileAdapter = new FileAdapter(this, subFiles, R.layout.item_grid);
        gvContentSubFile.setAdapter(fileAdapter);
        gridHelper.bindItemListeners(gvContentSubFile, fileAdapter, this, subFiles);

        videoAdapter = new FileAdapter(this, videoFiles, R.layout.item_grid);
        gvContentSubFileVideo.setAdapter(videoAdapter);
        gridHelper.bindItemListeners(gvContentSubFileVideo, videoAdapter, this, videoFiles);
    }

    /**
     * Starts from the node endpoint and switches to the template endpoint only when isNode is
     * false; the request carries either insnodeid or insid, never both.
     */
    void loadFlowDesc(int insid, boolean isNode) {
        FlowDescDetail detail = new FlowDescDetail();
        String url = "pm_workflow_gettemplatenodedesc";
        if (isNode) {
            detail.reqdata.setInsnodeid(insid);
        } else {
            url = "pm_workflow_gettemplatedesc";
            detail.reqdata.setInsid(insid);
        }
        EsbClient.fillAppInfo(detail);
        ResponseHandler.sendRequest(url, this, new Gson().toJson(detail), new ApiCallbackAdapter() {

            @Override
            public void onSuccess(String resultdata) {
                FlowDescDetailResonse resonse = EsbClient.parseResponse(resultdata, FlowDescDetailResonse.class);

                // An empty or null remark shows the placeholder text instead.
                if (!TextUtils.isEmpty(resonse.resdata.getRemark())) {
                    tvDesc.setText(resonse.resdata.getRemark());
                } else {
                    tvDesc.setText("暂无描述");
                }

                // Hiding all four sections first means a reply without attachments leaves no
                // section visible from an earlier state.
                llSubFileTips.setVisibility(View.GONE);
                llSubFileContent.setVisibility(View.GONE);
                llVideoTips.setVisibility(View.GONE);
                llVideoContent.setVisibility(View.GONE);

                subFiles.clear();
                List<AttachsEntity> attachsEntities = resonse.resdata.getAttachs();
                // For example, 2 attachments of any type become 2 entries in subFiles and show the
                // file section, while the video section stays hidden.
                if (attachsEntities != null && attachsEntities.size() > 0) {
                    llSubFileTips.setVisibility(View.VISIBLE);
                    llSubFileContent.setVisibility(View.VISIBLE);

                    for (AttachsEntity ae : attachsEntities) {
                        FileBean fileBean = new FileBean();
                        fileBean.ae = ae;
                        subFiles.add(fileBean);
                    }
                }

                fileAdapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }

    void loadDutyDesc(int dutyid) {
        TaskDutyDescDetail detail = new TaskDutyDescDetail();
        detail.reqdata.setDutyid(dutyid);
        EsbClient.fillAppInfo(detail);
        ResponseHandler.sendRequest("pm_md_getdutydetail", this, new Gson().toJson(detail), new ApiCallbackAdapter() {
            @Override
            public void onSuccess(String resultdata) {
                TaskDutyDescDetailResonse resonse = EsbClient.parseResponse(resultdata, TaskDutyDescDetailResonse.class);

                tvDesc.setText(resonse.resdata.getRemark() + "");

                // Uses the same hide-first rule as the flow path.
                llSubFileTips.setVisibility(View.GONE);
                llSubFileContent.setVisibility(View.GONE);
                llVideoTips.setVisibility(View.GONE);
                llVideoContent.setVisibility(View.GONE);

                subFiles.clear();
                List<AttachsEntity> attachsEntities = resonse.resdata.getAttachs();
                if (attachsEntities != null && attachsEntities.size() > 0) {
                    for (AttachsEntity ae : attachsEntities) {
                        FileBean fileBean = new FileBean();
                        fileBean.ae = ae;
                        // Compares the file type with "Video" exactly; attachments typed doc,
                        // Video and image give two file entries and one video entry, and both
                        // sections become visible.
                        if (!ae.getFt().equals("Video")) {
                            llSubFileTips.setVisibility(View.VISIBLE);
                            llSubFileContent.setVisibility(View.VISIBLE);
                            subFiles.add(fileBean);
                        } else {
                            llVideoTips.setVisibility(View.VISIBLE);
                            llVideoContent.setVisibility(View.VISIBLE);
                            videoFiles.add(fileBean);
                        }
                    }
                }

                // Both adapters are refreshed because either list may have changed.
                fileAdapter.notifyDataSetChanged();
                videoAdapter.notifyDataSetChanged();
            }

            @Override
            public void onProgress(int progress) {

            }
        });
    }


}
