/*
 * Lets the user start a workflow from a template that arrives as JSON in the intent extra "data".
 * initViews rebuilds the template, draws one numbered row per middle node and preselects the first
 * allowed start department. It also wires the inherited attachment grid so a tap opens a file and
 * a long press deletes it. Tapping tv_ok runs submitPublish, which checks the title and content,
 * uploads any attachments, and then calls startFlow to send the request and finish on success.
 * bindViews registers with EventBus and onDestroy unregisters it; in between, two subscribers fill
 * in the replacement archive and the selected records that startFlow sends.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.suke.widget.SwitchButton;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.basic.DescDetailActivity;
import com.cyrato.newline.xibenstock.activity.record.SelectRecordListActivity;
import com.cyrato.newline.xibenstock.adapter.FileAdapter;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.StartDepartDialog;
import com.cyrato.newline.xibenstock.event.FlowAddActivityEvent;
import com.cyrato.newline.xibenstock.event.FlowRecordSystemMessageEvent;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.event.SelectRecordListMessageEvent;
import com.cyrato.newline.xibenstock.net.FlowTemplate;
import com.cyrato.newline.xibenstock.net.Midnode;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.flow.StartFlow;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import app.net.callback.AttachsCallback;
import com.zyyoona7.popup.EasyPopup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FlowPublishActivity extends BaseTakePhotoActivity {
	
	@BindView(R.id.tv_mark)
	TextView tvMark;
	@BindView(R.id.ll_flow_node)
	LinearLayout llFlowNode;
	@BindView(R.id.tv_tag_start_depart)
	TextView tvTagStartDepart;
	@BindView(R.id.tv_depart_name)
	TextView tvDepartName;
	@BindView(R.id.rl_start_depart_content)
	RelativeLayout rlStartDepartContent;
	@BindView(R.id.rl_start_depart)
	RelativeLayout rlStartDepart;
	@BindView(R.id.tv_tag_flow_name)
	TextView tvTagFlowName;
	@BindView(R.id.et_flow_name)
	EditText etFlowName;
	@BindView(R.id.rl_flow_name)
	RelativeLayout rlFlowName;
	@BindView(R.id.et_content)
	EditTextWithScrollView etContent;
	@BindView(R.id.tv_tag_replace)
	TextView tvTagReplace;
	@BindView(R.id.cb_replace)
	SwitchButton cbReplace;
	@BindView(R.id.tv_tag_replace_file)
	TextView tvTagReplaceFile;
	@BindView(R.id.tv_replace_file)
	TextView tvReplaceFile;
	@BindView(R.id.rl_replace_file)
	RelativeLayout rlReplaceFile;
	@BindView(R.id.ll_replace)
	LinearLayout llReplace;
	@BindView(R.id.tv_tag_manage_record)
	TextView tvTagManageRecord;
	@BindView(R.id.tv_manage_record)
	TextView tvManageRecord;
	@BindView(R.id.rl_manage_record)
	RelativeLayout rlManageRecord;
	@BindView(R.id.rl_manage_record_file)
	RelativeLayout rlManageRecordFile;
	@BindView(R.id.tv_ok)
	TextView tvOk;
	@BindView(R.id.iv_voice)
	View ivVoice;
	
	/**
	 * Rebuilt from the intent in initViews and read later by the click handler and startFlow, so
	 * it must not be used before initViews runs.
	 */
	private FlowTemplate template;
	/**
	 * Id of the chosen start department. It starts as the first allowed department, changes only
	 * through the department dialog, and is sent as deptid.
	 */
	private int deptId;
	
	/**
	 * The template goes in as JSON under the key "data", which initViews reads back. The new
	 * screen therefore works on a deserialized copy, not on the caller's instance.
	 */
	public static void startPublish(Context context, FlowTemplate template) {
		Intent intent = new Intent(context, FlowPublishActivity.class);
		intent.putExtra("data", GsonUtil.toJson(template));
		context.startActivity(intent);
	}
	
	@Override
	public void bindViews() {
		setContentView(R.layout.activity_flow_publish);
		ButterKnife.bind(this);
		// Registration is paired with unregister in onDestroy. Without it, neither @Subscribe
		// method would receive its event.
		EventBus.getDefault().register(this);
	}
	
	@Override
	public void initViews() {
		
		setNavTitle("发布流程");
		showNavLeft();
		ivVoice.setVisibility(View.GONE);
		
		template = (FlowTemplate) GsonUtil.fromJson(getIntent().getStringExtra("data"), FlowTemplate.class);
		// get(0) needs at least one allowed start department; an empty list throws here before any
		// view is filled.
		deptId = template.getStartrightdeptlist().get(0).getDeptid();
		tvMark.setText(template.getTemplateremark());
		
		//节点
		for (int i = 0; i < template.getMidnodelist().size(); i++) {
			Midnode midnode = template.getMidnodelist().get(i);
			// The row is inflated with no parent, so llFlowNode gives it default layout parameters
			// when it is added.
			View relativeLayout = getLayoutInflater().inflate(R.layout.layout_flow_node_publish, null);
			TextView tvCounter = relativeLayout.findViewById(R.id.tv_counter);
			TextView tvInfo = relativeLayout.findViewById(R.id.tv_info);
			// The counter is 1-based: the third middle node shows "3".
			tvCounter.setText((i + 1) + "");
			tvInfo.setText(midnode.getNodename());
			llFlowNode.addView(relativeLayout);
		}
		
		//部门
		if (template.getStartrightdeptlist().size() < 2) {
			// With a single department, that department is marked checked and the drop-down
			// drawables are removed, because the click handler opens the dialog only when there is
			// more than one.
			template.getStartrightdeptlist().get(0).bCheck = true;
			tvDepartName.setText(template.getStartrightdeptlist().get(0).getDeptname());
			tvDepartName.setCompoundDrawables(null, null, null, null);
		} else {
			// With several departments, the first is shown as the default and the drawables stay
			// as a hint that it can be changed.
			template.getStartrightdeptlist().get(0).bCheck = true;
			tvDepartName.setText(template.getStartrightdeptlist().get(0).getDeptname());
		}
		
		//文件
		fileAdapter = new FileAdapter(this, fileList, R.layout.item_grid);
		mFilesGridView.setAdapter(fileAdapter);
		mFilesGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				FileBean fileBean = (FileBean) parent.getItemAtPosition(position);
				// The whole list goes along with the tapped item's type and path, so the viewer
				// can open this file in the context of the others.
				AttachmentViewUtils.openFileByType(activity, fileList, fileBean.type, fileBean.path);
			}
		});
		
		mFilesGridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				EasyPopup popup = new EasyPopup(activity);
				popup.setContentView(R.layout.layout_popup_view);
				popup.setFocusAndOutsideEnable(true);
				popup.apply();
				LinearLayout llContent = (LinearLayout) popup.findViewById(R.id.ll_content);
				llContent.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						popup.dismiss();
						// Removes by the index captured at long-press time and then refreshes the
						// grid. If the list changes while the popup is open, a different item can
						// be removed.
						fileList.remove(position);
						fileAdapter.notifyDataSetChanged();
					}
				});
				popup.showAtAnchorView(view, YGravity.ABOVE, XGravity.CENTER);
				// Returning true consumes the long press, so the grid does not also report a
				// normal item click.
				return true;
			}
		});
		
	}
	
	/**
	 * Created in initViews; the long-press delete uses it to refresh the grid.
	 */
	private FileAdapter fileAdapter;
	
	/**
	 * The binding class routes these four ids to this method through a debouncing listener.
	 */
	@OnClick({R.id.tv_ok, R.id.ll_top_tips, R.id.rl_start_depart_content, R.id.rl_manage_record})
	@Override
	public void OnClick(View v) {
		// The base class sees the click first; the switch below handles only the four ids bound
		// here.
		super.OnClick(v);
		switch (v.getId()) {
			case R.id.ll_top_tips:
				DescDetailActivity.startWithInstance(activity, "流程描述", template.getTemplateid(), false);
				break;
			case R.id.tv_ok: {
				submitPublish();
				break;
			}
			case R.id.rl_manage_record: {
				
				// Passes the current selection. archiveIds is rebuilt by the
				// SelectRecordListMessageEvent subscriber.
				SelectRecordListActivity.start(activity, archiveIds);
				
				break;
			}
			case R.id.rl_start_depart_content: {
				//部门选择
				if (template.getStartrightdeptlist().size() > 1) {
					StartDepartDialog dialog = new StartDepartDialog();
					dialog.show(activity, deptId, template.getStartrightdeptlist(), new StartDepartDialog.OnDeptSelectedListener() {
						@Override
						public void onSelected(FlowTemplate.StartRightDeptListBean dept) {
							// Choosing the department already selected leaves deptId and the label
							// as they are.
							if (deptId != dept.getDeptid()) {
								deptId = dept.getDeptid();
								tvDepartName.setText(dept.getDeptname());
								
							}
						}
					});
				}
				break;
			}
		}
	}
	
	@Override
	public void initData() {
	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(FlowRecordSystemMessageEvent event) {
		Logger.logMessage("FlowRecordSystemMessageEvent: " + event);
		tvReplaceFile.setText(event.bean.getArcname());
		// The archive id is kept as the view's tag. startFlow sends archiveid only when this tag
		// has been set, so without this event the field stays unset.
		tvReplaceFile.setTag(event.bean.getArchiveid());
	}
	
	void submitPublish() {
		// Both fields are trimmed, so text made only of spaces counts as empty and is rejected.
		String content = etContent.getText().toString().trim();
		String flowName = etFlowName.getText().toString().trim();
		if (TextUtils.isEmpty(flowName)) {
			CommonUtils.showToast(activity, "请输入流程标题");
			return;
		}
		
		if (TextUtils.isEmpty(content)) {
			CommonUtils.showToast(activity, "请输入内容");
			return;
		}
		
		// The list is final so the upload callback can fill it. When there are no files, the
		// request carries an empty attachments list.
		final List<AttachsEntity> attachments = new ArrayList<>();
		
		if (fileList.size() > 0) {
			CommonUtils.showCancelableProgress(activity, "发起中", false);
			List<File> files = new ArrayList<>();
			for (FileBean bean : fileList) {
				files.add(new File(bean.path));
			}
			
			EsbClient.uploadFiles(files, 1, this, new AttachsCallback() {
				@Override
				public void onSuccess(List<AttachsEntity> attachs) {
					// The list is cleared before the uploaded entries are added, so it holds
					// exactly this upload's results.
					attachments.clear();
					attachments.addAll(attachs);
					startFlow(flowName, content, attachments);
				}
				
				@Override
				public void onError(Exception e) {
					// On upload failure the progress is dismissed and no workflow request is sent;
					// the user can tap again to retry the whole upload.
					CommonUtils.dismissProgress();
					CommonUtils.showToast(activity, "附件上传失败，请重试");
				}
			});
		} else {
			
			CommonUtils.showCancelableProgress(activity, "发起中", false);
			startFlow(flowName, content, attachments);
		}
		
	}
	
	void startFlow(String title, String remark, List<AttachsEntity> attachments) {
		
		StartFlow startFlow = new StartFlow();
		startFlow.getReqdata().setTemplateid(template.getTemplateid());
		startFlow.getReqdata().setTitle(title);
		startFlow.getReqdata().setRemark(remark);
		startFlow.getReqdata().setAttachs(attachments);
		
		startFlow.getReqdata().setDeptid(deptId);
		// A checked switch is sent as 2 and an unchecked one as 1.
		startFlow.getReqdata().setIsreplacearchive(cbReplace.isChecked() ? 2 : 1);
		
		// The selected record ids are sent as they stand, as an empty list if nothing was chosen.
		startFlow.getReqdata().setArvhivelist(archiveIds);
		
		if (tvReplaceFile.getTag() != null) {
			startFlow.getReqdata().setArchiveid((Integer) tvReplaceFile.getTag());
		}
		
		// App info is filled in before serialization, so it is included in the JSON body.
		EsbClient.fillAppInfo(startFlow);
		
		String json = GsonUtil.toJson(startFlow);
		ResponseHandler.sendRequest("pm_workflow_startworkflow", activity, json, new ApiCallbackAdapter() {
			@Override
			public void onSuccess(String json) {
				// Posts both refresh events before closing, so screens that subscribe to them can
				// reload.
				EventBus.getDefault().post(new FlowAddActivityEvent());
				EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
				CommonUtils.showToast(activity, "发起成功");
				finish();
			}
			
			@Override
			public void onProgress(int percent) {
			
			}
		});
		
	}
	
	/**
	 * Record ids from the latest selection event. They are replaced on each event and sent by
	 * startFlow.
	 */
	private ArrayList<Integer> archiveIds = new ArrayList<>();
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onMessageEvent(SelectRecordListMessageEvent event) {
		Logger.logDebug("flow", "SelectRecordListMessageEvent：" + event);
		
		// The list is cleared so each event replaces the selection instead of adding to it.
		archiveIds.clear();
		String recordStr = "";
		for (ArchiveBean bean : event.listdata) {
			recordStr += (bean.getArcname() + " ");
			archiveIds.add(bean.getArchiveid());
		}
		// One record named "A" shows "A " with a trailing space, three records show "3个文件", and an
		// empty selection shows an empty label.
		if (archiveIds.size() < 2) {
			
			tvManageRecord.setText(recordStr);
		} else {
			tvManageRecord.setText(archiveIds.size() + "个文件");
		}
	}
	
	
}
