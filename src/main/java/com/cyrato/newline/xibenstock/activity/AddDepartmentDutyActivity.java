/*
 * Edits one department duty (name, percentage share and description) and returns the bean with its
 * list position as RESULT_OK. With no "bean" extra it creates a duty of type 2 whose share is
 * capped at the "percent" extra. When editing, the duty's own current ratio is added back to that
 * cap. tvPercent mirrors the seek bar, and saveDuty reads the share from tvPercent.
 */
package com.cyrato.newline.xibenstock.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.iterate.RulesIterateActivity;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.net.bean.DutylistBean;
import com.cyrato.newline.xibenstock.util.CommonUtils;

public class AddDepartmentDutyActivity extends BaseActivity {

    @BindView(R.id.seek_bar)
    SeekBar seekBar;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_duty)
    EditText etDuty;
    @BindView(R.id.tv_status)
    TextView tvStatus;

    @BindView(R.id.tv_percent)
    TextView tvPercent;
    @BindView(R.id.ll_check)
    LinearLayout llCheck;
    @BindView(R.id.tv_default_tips)
    TextView tvDefaultTips;

    /**
     * Either the bean passed in or a new one. saveDuty mutates it and returnResult sends it back.
     */
    private DutylistBean duty;
    /**
     * Share still available from the "percent" extra, or -1 when the extra is absent.
     */
    private int maxPercent;
    /**
     * Passed back unchanged so the caller knows which row to replace, and it is -1 for a new duty.
     */
    private int position;

    @Override
    public void initViews() {
        showNavLeft();
        setNavTitle(getResources().getString(R.string.add_duty));
        duty = (DutylistBean) getIntent().getSerializableExtra("bean");
        position = getIntent().getIntExtra("position", -1);
        maxPercent = getIntent().getIntExtra("percent", -1);

        if (duty == null) {
            duty = new DutylistBean();
            duty.setDutytype(2);

            // A missing extra (-1) gives a seek bar max of 0.
            int max = maxPercent < 0 ? 0 : maxPercent;
            tvStatus.setText("当前职责可设置最大占比为" + maxPercent + "%");

            seekBar.setMax(max);
            seekBar.setProgress(0);
        } else {

            if (duty.getDutytype() == 1) {
                tvDefaultTips.setVisibility(View.VISIBLE);
            } else {
                tvDefaultTips.setVisibility(View.GONE);
            }

            // Example: with 30 left and an existing ratio of 20 the cap is 50, because the duty's
            // own share can be reassigned.
            tvStatus.setText("当前职责可设置最大占比为" + (maxPercent + duty.getRatio()) + "%");
            seekBar.setMax(maxPercent + duty.getRatio());
            // This progress is overwritten by the later setProgress with the ratio, so the bar
            // ends at the current ratio, 20 in the example.
            seekBar.setProgress(maxPercent + duty.getRatio());

            etName.setText(duty.getDutyname());
            // The percent label is set directly, so saveDuty reads the existing ratio even before
            // the bar is moved.
            tvPercent.setText(duty.getRatio() + "");
            etDuty.setText(duty.getRemark());
            seekBar.setProgress(duty.getRatio());
        }
    }

    /**
     * Taps on ll_parent also arrive here but match no case, so they do nothing.
     */
    @OnClick({R.id.ll_check, R.id.ll_parent, R.id.tv_finish})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_check:
                RulesIterateActivity.startRules(activity);
                break;
            case R.id.tv_finish:
                saveDuty();
                break;
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_add_department_duty);
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Keeps the label equal to the bar position, because saveDuty parses this label.
                tvPercent.setText(i + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void returnResult() {
        Intent intent = new Intent();
        intent.putExtra("bean", duty);
        intent.putExtra("position", position);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Checks the name, then a non-zero share, then the description, stopping at the first failure.
     * The bean is written only after all three checks pass.
     */
    void saveDuty() {
        if (TextUtils.isEmpty(etName.getText().toString().trim())) {
            CommonUtils.showToast(this, "请输入职责名称");
            return;
        }

        // The share comes from the label text, not from seekBar.getProgress(), so the two must
        // stay in step.
        if (Integer.parseInt(tvPercent.getText().toString().trim()) == 0) {
            CommonUtils.showToast(this, "请选择职责占比");
            return;
        }

        if (TextUtils.isEmpty(etDuty.getText().toString().trim())) {
            CommonUtils.showToast(this, "请输入职责描述");
            return;
        }

        duty.setDutyname(etName.getText().toString().trim());
        duty.setRatio(Integer.parseInt(tvPercent.getText().toString().trim()));
        duty.setRemark(etDuty.getText().toString().trim());

        returnResult();
    }
}
