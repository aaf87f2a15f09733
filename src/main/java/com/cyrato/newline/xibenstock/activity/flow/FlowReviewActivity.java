/*
 * Lets the user act on one workflow step. The intent supplies a title, a step id and an operation
 * type. Tapping tv_ok runs submitReview, which uploads any picked attachments first and then calls
 * sendGotoNext. sendGotoNext sends the trimmed remark, the operation type and the uploaded
 * attachments. On success it shows a toast, posts RefreshFlowInstanceListEvent and finishes. The
 * two methods share the attachments field, so sendGotoNext must run only after that field has been
 * filled.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.net.request.flow.WorkFlowGotoNext;
import com.cyrato.newline.xibenstock.net.response.flow.WorkFlowGotoNextResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FlowReviewActivity extends BaseTakePhotoActivity {
	
	@BindView(R.id.iv_left)
	ImageView ivLeft;
	@BindView(R.id.iv_new_msg)
	ImageView ivNewMsg;
	@BindView(R.id.nav_left)
	RelativeLayout navLeft;
	@BindView(R.id.nav_title)
	TextView navTitle;
	@BindView(R.id.nav_right_tv)
	TextView navRightTv;
	@BindView(R.id.nav_right_iv)
	ImageView navRightIv;
	@BindView(R.id.nav_right)
	LinearLayout navRight;
	@BindView(R.id.common_title)
	LinearLayout commonTitle;
	@BindView(R.id.et_content)
	EditText etContent;
	@BindView(R.id.tv_ok)
	TextView tvOk;
	
	/**
	 * Both ids are read from the intent in initViews and default to 0 when the extra is missing.
	 */
	private int inspartId;
	private int opType;
	
	/**
	 * Packs the arguments under the keys "title", "id", "type" and "canarchive"; initViews reads
	 * back the first three.
	 */
	public static void startReview(Context context, String title, int inspartId, int opType, int canarchive) {
		Intent intent = new Intent(context, FlowReviewActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("id", inspartId);
		intent.putExtra("type", opType);
		intent.putExtra("canarchive", canarchive);
		context.startActivity(intent);
	}
	
	@Override
	public void bindViews() {
		setContentView(R.layout.activity_flow_review);
		ButterKnife.bind(this);
	}
	
	@Override
	public void initViews() {
		String title = getIntent().getStringExtra("title");
		inspartId = getIntent().getIntExtra("id", 0);
		opType = getIntent().getIntExtra("type", 0);
		
		setNavTitle(title);
		showNavLeft();
	}
	
	@Override
	public void initData() {
	
	}
	
	@OnClick({R.id.tv_ok})
	@Override
	public void OnClick(View v) {
		super.OnClick(v);
		switch (v.getId()) {
			case R.id.tv_ok:
			
				submitReview();
				
				break;
		}
	}
	
	/**
	 * Sends whatever is in attachments at call time. submitReview fills that field only after a
	 * successful upload.
	 */
	void sendGotoNext() {
		String content = etContent.getText().toString().trim();
		
		WorkFlowGotoNext gotoNext = new WorkFlowGotoNext();
		gotoNext.getReqdata().setInspartid(inspartId);
		gotoNext.getReqdata().setOptype(opType);
		gotoNext.getReqdata().setRemark(content);
		gotoNext.getReqdata().setAttachs(attachments);
		
		EsbClient.fillAppInfo(gotoNext);
		
		// The request is serialized here with a new Gson instance.
		Gson gson = new Gson();
		ResponseHandler.sendRequest("pm_workflow_gotonext", activity, gson.toJson(gotoNext),
				new ApiCallbackAdapter() {
					@Override
					public void onSuccess(String json) {
						WorkFlowGotoNextResponse response = (WorkFlowGotoNextResponse)
								EsbClient.parseResponse(json, WorkFlowGotoNextResponse.class);
						CommonUtils.showToast(activity, "操作成功");
						EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
						finish();
					}
					
					@Override
					public void onProgress(int percent) {
					
					}
				});
	}
	
	/**
	 * Shared between the upload callback and sendGotoNext. It is cleared before refilling, so a
	 * retry after a failure does not stack up old entries.
	 */
	private List<AttachsEntity> attachments = new ArrayList<>();
	
	void submitReview() {
		// Unlike publishing, no field is required here; an empty remark is sent as an empty
		// string.
		String content = etContent.getText().toString().trim();
		
		if (fileList.size() > 0) {
			CommonUtils.showCancelableProgress(activity, "发起中", false);
			List<File> files = new ArrayList<>();
			for (FileBean bean : fileList) {
				files.add(new File(bean.path));
			}
			
			EsbClient.uploadFiles(files, 1, this, new AttachsCallback() {
				@Override
				public void onSuccess(List<AttachsEntity> attachs) {
					attachments.clear();
					attachments.addAll(attachs);
					sendGotoNext();
				}
				
				@Override
				public void onError(Exception e) {
					// A failed upload dismisses the progress and sends no request.
					CommonUtils.dismissProgress();
					CommonUtils.showToast(activity, "附件上传失败");
				}
			});
		} else {
			
			CommonUtils.showCancelableProgress(activity, "发起中", false);
			sendGotoNext();
		}
	}
	
}
