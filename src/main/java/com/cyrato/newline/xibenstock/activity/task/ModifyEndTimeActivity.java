/*
 * Lets the user pick a new deadline for a task and submits it with a check action. start passes
 * the remark, score, task id, operation type and current end date as extras and launches for a
 * result; initViews reads them and builds the date picker with this activity as its listener. A
 * picked date is validated and stored in endTime, and confirming sends pm_task_checktask; on
 * success it posts two refresh events, returns RESULT_OK and closes.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.RefreshFlowInstanceListEvent;
import com.cyrato.newline.xibenstock.event.TaskListRefreshEvent;
import com.cyrato.newline.xibenstock.net.request.task.CheckTaskRequest;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DateUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.DatePickerView;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import org.greenrobot.eventbus.EventBus;

public class ModifyEndTimeActivity extends BaseActivity implements DatePickerView.OnDateSelectListener {

	@BindView(R.id.tv_time)
	TextView tvTime;

	private String remark;
	private int score;
	private int id;
	private int opType;
	/**
	 * Holds the deadline as shown and as sent; it starts from the "date" extra and is replaced
	 * only by a picked date that is not before today.
	 */
	private String endTime;

	private DatePickerView datePicker;

	/**
	 * The end date comes from the endTime field rather than from a parameter, so whatever
	 * onDateSelected last accepted is what gets sent.
	 */
	private void submitCheck(String remark, int score, int id, int opType) {
		CheckTaskRequest request = new CheckTaskRequest();
		request.getReqdata().setRemark(remark);
		request.getReqdata().setScore(score);
		request.getReqdata().setTaskid(id);
		request.getReqdata().setOptype(opType);
		request.getReqdata().setEnddt(endTime);
		EsbClient.fillAppInfo(request);

		ResponseHandler.sendRequest("pm_task_checktask", this, new Gson().toJson(request), new ApiCallbackAdapter() {
			@Override
			public void onSuccess(String resp) {
				// Other screens listening on the default EventBus are told to reload the flow
				// instances and the task list before this one closes.
				EventBus.getDefault().post(new RefreshFlowInstanceListEvent());
				EventBus.getDefault().post(new TaskListRefreshEvent());
				Intent i = new Intent();
				setResult(RESULT_OK, i);
				finish();
			}

			@Override
			public void onProgress(int percent) {

			}
		});
	}

	public static void start(Activity activity, String remark, int score, int id, int opType, String endTime) {
		Intent intent = new Intent(activity, ModifyEndTimeActivity.class);
		intent.putExtra("remark", remark);
		intent.putExtra("score", score);
		intent.putExtra("id", id);
		intent.putExtra("opType", opType);
		intent.putExtra("date", endTime);
		// The caller gets the outcome in onActivityResult under request code 0x65, with RESULT_OK
		// only after a successful submit.
		activity.startActivityForResult(intent, 0x65);
	}

	@Override
	public void initViews() {
		setNavTitle("任务");
		showNavLeft();
		// The picker is created here with this activity as its listener and must exist before
		// showDatePicker runs.
		datePicker = new DatePickerView(new com.bigkoo.pickerview.configure.PickerOptions(1));
		datePicker.onDateSelectListener = this;
		datePicker.initPickerView();
		remark = getIntent().getStringExtra("remark");
		score = getIntent().getIntExtra("score", 0);
		id = getIntent().getIntExtra("id", 0);
		opType = getIntent().getIntExtra("opType", 0);
		endTime = getIntent().getStringExtra("date");
	}

	@Override
	public void bindViews() {
		setContentView(R.layout.activity_modify_end_time);
		ButterKnife.bind(this);
	}

	@Override
	public void initData() {
		if (!TextUtils.isEmpty(endTime)) {
			tvTime.setText(endTime);
		}
	}

	public void showDatePicker() {
		// The current end date is preset only when it has at least ten characters and splits on
		// '-' into three or more parts, as a yyyy-MM-dd string does; otherwise the picker opens
		// without a preset from here.
		if (!TextUtils.isEmpty(endTime)) {
			if (endTime.length() >= 10) {
				String[] strings = endTime.split("-");
				if (strings != null && strings.length >= 3) {
					String year = strings[0];
					String month = strings[1];
					String day = strings[2];
					datePicker.setSelectedDate(year, month, day);
				}
			}
		}
		datePicker.show();
	}

	@OnClick({R.id.tv_confirm, R.id.ll_time})
	void click(View view) {
		switch (view.getId()) {
			case R.id.tv_confirm:
				// Confirm is blocked with a toast until an end date exists, either from the extra
				// or from the picker.
				if (TextUtils.isEmpty(endTime)) {
					CommonUtils.showToast(activity, "请选择截止时间");
				} else {
					submitCheck(remark, score, id, opType);
				}
				break;
			case R.id.ll_time:
				showDatePicker();
				break;
			default:
				break;
		}
	}

	@Override
	public void onDateSelected(String selectDateStr) {
		String date = selectDateStr;
		// The picker's year, month and day marker characters are removed before the date is
		// checked, so only the digits and any remaining separators are compared and stored.
		date = date.replaceAll("年", "").replaceAll("月", "").replaceAll("日", "");
		boolean isBefore = DateUtils.isBeforeToday(date);
		// A date before today is rejected with a toast and leaves endTime and the label unchanged.
		if (isBefore) {
			CommonUtils.showToast(this, "请选择今天之后的日期");
			return;
		}
		endTime = date;
		tvTime.setText(endTime);
	}
}
