/*
 * Shows the evaluations recorded for one task as a pull-to-refresh list. start passes the task id
 * and the evaluating department id as extras; initViews reads them, creates the list and its
 * adapter and wires the refresh header, and both initData and each pull call loadJudgeList. On
 * success the parsed response replaces the list contents, and the adapter draws each row with the
 * department logo, name, date, remark, a read-only score bar and any attachments.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.AttachAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.request.task.GetJudgeListRequest;
import com.cyrato.newline.xibenstock.net.response.task.GetJudgeListResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SeekbarUtil;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;
import com.cyrato.newline.xibenstock.widgets.GridViewInScrollView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import java.util.ArrayList;
import java.util.List;

public class JudgeListActivity extends BaseActivity {

	@BindView(R.id.refresh_layout)
	SmartRefreshLayout mRefreshLayout;
	@BindView(R.id.judge_list_view)
	ListView mListView;

	/**
	 * Read from the "evaldeptId" extra, whose key must match the one written in start; both ids
	 * default to 0 when absent.
	 */
	private int evalDeptId;
	private int taskId;
	private List<GetJudgeListResponse.ResdataBean> judgeList;
	private JudgeListAdapter adapter;

	/**
	 * Builds the request from taskId and evalDeptId, adds the shared app info through EsbClient,
	 * serialises it with Gson and sends it as pm_task_taskevallist.
	 */
	private void loadJudgeList() {
		GetJudgeListRequest request = new GetJudgeListRequest();
		request.getReqdata().setTaskid(taskId);
		request.getReqdata().setEvaldeptid(evalDeptId);
		EsbClient.fillAppInfo(request);

		ResponseHandler.sendRequest("pm_task_taskevallist", this, new Gson().toJson(request), new ApiCallbackAdapter() {
			@Override
			public void onProgress(int percent) {
				mRefreshLayout.finishRefresh();
			}

			@Override
			public void onSuccess(String resp) {
				mRefreshLayout.finishRefresh();
				GetJudgeListResponse response = EsbClient.parseResponse(resp, GetJudgeListResponse.class);
				bindJudges(response);
			}
		});
	}

	private void initRefresh() {
		// Only pull-down refresh is used and load-more is off, so each request fetches the whole
		// list with no paging.
		mRefreshLayout.setEnableLoadMore(false);
		mRefreshLayout.setRefreshHeader(new ClassicsHeader(activity));
		mRefreshLayout.setOnRefreshListener(refreshLayout -> loadJudgeList());
	}

	/**
	 * Refills the same list instance that was handed to the adapter in initViews, then notifies
	 * it; clearing first means a refresh replaces the rows instead of appending duplicates.
	 */
	private void bindJudges(GetJudgeListResponse response) {
		judgeList.clear();
		judgeList.addAll(response.getResdata());
		adapter.notifyDataSetChanged();
	}

	public static void start(Context context, int evalDeptId, int taskId) {
		Intent intent = new Intent(context, JudgeListActivity.class);
		intent.putExtra("evaldeptId", evalDeptId);
		intent.putExtra("taskId", taskId);
		context.startActivity(intent);
	}

	@Override
	public void initViews() {
		setNavTitle("评价");
		showNavLeft();
		evalDeptId = getIntent().getIntExtra("evaldeptId", 0);
		taskId = getIntent().getIntExtra("taskId", 0);
		// mListView is used a few lines below, so bindViews must already have run ButterKnife.bind
		// before this method.
		judgeList = new ArrayList<>();
		adapter = new JudgeListAdapter(this, judgeList, R.layout.item_judge);
		mListView.setAdapter(adapter);
		initRefresh();
	}

	@Override
	public void bindViews() {
		setContentView(R.layout.activity_judge_list);
		ButterKnife.bind(this);
	}

	@Override
	public void initData() {
		loadJudgeList();
	}

	/**
	 * Row adapter for item_judge; bindView resets every part of the row it gets, because ListView
	 * reuses row views across items.
	 */
	class JudgeListAdapter extends GenericListAdapter<GetJudgeListResponse.ResdataBean> {

		public JudgeListAdapter(Context context, List<GetJudgeListResponse.ResdataBean> list, int itemLayoutId) {
			super(context, list, itemLayoutId);
		}

		@Override
		public void bindView(ViewHolder holder, GetJudgeListResponse.ResdataBean item) {

			String logo = item.getLogo();
			String deptName = item.getEvaldeptname();
			String remark = item.getRemark();
			String checkDate = DateUtils.formatRelativeDate(item.getCheckdt());
			int score = item.getScore();

			AppCompatSeekBar seekBar = (AppCompatSeekBar) holder.findView(R.id.seekbar);
			TextView tvLevel1 = (TextView) holder.findView(R.id.tv_level_1);
			TextView tvLevel2 = (TextView) holder.findView(R.id.tv_level_2);
			TextView tvLevel3 = (TextView) holder.findView(R.id.tv_level_3);
			TextView tvLevel4 = (TextView) holder.findView(R.id.tv_level_4);
			TextView tvLevel5 = (TextView) holder.findView(R.id.tv_level_5);
			// All five level labels are hidden first so that a recycled row never keeps a
			// highlight from its previous item; SeekbarUtil then marks the ones for this score.
			tvLevel1.setVisibility(View.INVISIBLE);
			tvLevel2.setVisibility(View.INVISIBLE);
			tvLevel3.setVisibility(View.INVISIBLE);
			tvLevel4.setVisibility(View.INVISIBLE);
			tvLevel5.setVisibility(View.INVISIBLE);

			ImageView ivAva = (ImageView) holder.findView(R.id.iv_ava);
			ImageLoader.loadUrlCircle(JudgeListActivity.this.activity, logo, ivAva, R.drawable.pic_touxiang);

			holder.setText2(R.id.tv_dept_name, deptName);
			holder.setText2(R.id.tv_date, checkDate);
			holder.setText2(R.id.tv_remark, remark);
			View countTV = holder.findView(R.id.tv_count);

			// The count label is always hidden in this list, and the seek bar is disabled so the
			// score is shown but cannot be dragged.
			countTV.setVisibility(View.GONE);
			SeekbarUtil.highlightLevelLabels(score, tvLevel1, tvLevel2, tvLevel3, tvLevel4, tvLevel5);
			SeekbarUtil.setProgressForLevel(score, seekBar);
			seekBar.setEnabled(false);

			GridView attachGV;
			attachGV = (GridViewInScrollView) holder.findView(R.id.gv_files);
			// Each attachment is copied field by field into an AttachsEntity, with its numeric id
			// turned into a String, for AttachAdapter and the gallery; both branches set
			// visibility because the grid may be a recycled one.
			if (item.getAttachs().size() > 0) {
				attachGV.setVisibility(View.VISIBLE);
				List<AttachsEntity> attachsEntityList = new ArrayList<>();
				for (int j = 0; j < item.getAttachs().size(); j++) {
					AttachsEntity attachsEntity = new AttachsEntity();
					attachsEntity.setFk(item.getAttachs().get(j).getFk());
					attachsEntity.setFn(item.getAttachs().get(j).getFn());
					attachsEntity.setFs(item.getAttachs().get(j).getFs());
					attachsEntity.setFt(item.getAttachs().get(j).getFt());
					attachsEntity.setId(String.valueOf(item.getAttachs().get(j).getId()));
					attachsEntity.setUrl(item.getAttachs().get(j).getUrl());
					attachsEntityList.add(attachsEntity);
				}
				AttachAdapter attachAdapter = new AttachAdapter(JudgeListActivity.this, attachsEntityList, R.layout.item_grid);
				attachGV.setAdapter(attachAdapter);
				// The tapped entity comes from the grid's adapter, and the gallery receives it
				// together with all of this row's attachments.
				attachGV.setOnItemClickListener((parent, view, position, id) -> {
					AttachsEntity entity = (AttachsEntity) parent.getItemAtPosition(position);
					List<AttachsEntity> attachsEntities = attachsEntityList;
					AttachmentViewUtils.openImageGallery(JudgeListActivity.this, attachsEntities, entity);
				});
			} else {
				attachGV.setVisibility(View.GONE);
			}
		}
	}


}
