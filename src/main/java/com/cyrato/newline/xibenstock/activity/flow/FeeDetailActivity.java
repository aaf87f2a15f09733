/*
 * Edits or creates one expense line made of a category, an amount and an invoice count. start
 * passes an existing FeeBean as JSON along with its list position; non-empty JSON switches on edit
 * mode, fills the fields and adds a delete action. loadFeeTypes fills feeTypes from the server,
 * and the category row opens a picker over them that stores the chosen id in feeTypeId. Nothing is
 * saved here: delete and confirm post a FeeEvent on EventBus with type 0 (delete), 1 (edit) or 2
 * (new), plus the bean and the position, then finish.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.FeeEvent;
import com.cyrato.newline.xibenstock.net.request.flow.FeeList;
import com.cyrato.newline.xibenstock.net.response.FeeBean;
import com.cyrato.newline.xibenstock.net.response.FeeTypesBean;
import com.cyrato.newline.xibenstock.net.response.flow.FeeListResponse;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.DecimalInputFilter;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import cn.qqtheme.framework.picker.OptionPicker;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FeeDetailActivity extends BaseActivity
{
    @BindView(R.id.tv_fill_status_bar)
    TextView tvFillStatusBar;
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
    @BindView(R.id.tv_tag_start_depart)
    TextView tvTagStartDepart;
    @BindView(R.id.tv_fee_category)
    TextView tvFeeCategory;
    @BindView(R.id.rl_fee_cate)
    RelativeLayout rlFeeCate;
    @BindView(R.id.tv_tag_money)
    TextView tvTagMoney;
    @BindView(R.id.t_money)
    EditText tMoney;
    @BindView(R.id.rl_money)
    RelativeLayout rlMoney;
    @BindView(R.id.tv_tag_invoice)
    TextView tvTagInvoice;
    @BindView(R.id.t_invoice)
    EditText tInvoice;
    @BindView(R.id.rl_invoice)
    RelativeLayout rlInvoice;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Only set in edit mode; delete posts this parsed bean unchanged.
     */
    FeeBean feeBean;
    private List<FeeTypesBean> feeTypes = new ArrayList<>();
    /**
     * Comes from the passed bean or from the picker; stays 0 for a new fee until a category is
     * picked.
     */
    int feeTypeId;
    /**
     * Index of the fee in the caller's list; -1 when the "pos" extra is absent.
     */
    int position;
    boolean editMode;
    /**
     * Starts at 0 even in edit mode, so the picker first opens on the first type rather than on
     * the bean's type.
     */
    private int selectedIndex = 0;

    /**
     * A null bean means a new fee, and then no "data" extra is written, which initViews reads as
     * create mode.
     */
    public static void start(Context context, FeeBean bean, int position)
    {
        Intent intent = new Intent(context, FeeDetailActivity.class);
        if (bean != null)
        {
            intent.putExtra("data", GsonUtil.toJson(bean));
        }
        intent.putExtra("pos", position);
        context.startActivity(intent);
    }

    @Override
    public void bindViews()
    {
        setContentView(R.layout.activity_fee_detail);
        ButterKnife.bind(this);
        setNavTitle("费用详情");
        showNavLeft();

        tMoney.setFilters(new InputFilter[]{new DecimalInputFilter(7, 2)});

    }

    @Override
    public void initViews()
    {
        String json = getIntent().getStringExtra("data");
        position = getIntent().getIntExtra("pos", -1);
        // An existing fee was passed in: edit mode with a delete action
        if (!TextUtils.isEmpty(json))
        {
            editMode = true;
            // The delete action posts type 0 with the original bean and position; feeBean is
            // assigned just below, before any click can reach this listener.
            setNavRightText("删除", new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    FeeEvent event = new FeeEvent();
                    event.type = 0;
                    event.bean = feeBean;
                    event.pos = position;
                    EventBus.getDefault().post(event);
                    finish();
                }
            });

            feeBean = GsonUtil.fromJson(json, FeeBean.class);
            feeTypeId = feeBean.getFeetypeid();
            tvFeeCategory.setText(feeBean.getFeetypename());
            tMoney.setText(feeBean.getAmount());
            // The count is an int and is turned into text by concatenating it with an empty
            // string.
            tInvoice.setText(feeBean.getInvcnt() + "");
        }
        // The watcher is added after the preset text, so the initial value does not pass through
        // it; it is attached in both modes.
        tInvoice.addTextChangedListener(new LeadingZeroWatcher());
    }

    @Override
    public void initData()
    {
        // Loads the fee types when the screen starts; until the response arrives, the category
        // picker cannot open.
        loadFeeTypes();
    }

    void loadFeeTypes()
    {
        FeeList request = new FeeList();
        request.getReqdata().setCompanyid(SessionCache.company.getCompanyid());
        EsbClient.fillAppInfo(request);
        String input = GsonUtil.toJson(request);
        ResponseHandler.sendRequest("pm_workflow_getfeetypelist", activity, input, new ApiCallbackAdapter()
        {
            @Override
            public void onSuccess(String result)
            {
                FeeListResponse feeListResponse = EsbClient.parseResponse(result, FeeListResponse.class);
                // Clearing first keeps a repeated load from duplicating entries.
                feeTypes.clear();
                feeTypes.addAll(feeListResponse.getResdata().getFeeTypes());
            }

            @Override
            public void onProgress(int percent)
            {

            }
        });
    }

    @OnClick({R.id.rl_fee_cate, R.id.tv_ok})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.rl_fee_cate:
                // Names are built in feeTypes order, so the index the picker returns maps directly
                // back into feeTypes.
                List<String> types = new ArrayList<>();
                for (FeeTypesBean bean : feeTypes)
                {
                    types.add(bean.getFeetypename());
                }
                // With no types loaded yet, or an empty list from the server, tapping the row does
                // nothing.
                if (types.size() > 0)
                {
                    final OptionPicker picker = new OptionPicker(activity, types);
                    picker.setCycleDisable(true);
                    picker.setSelectedIndex(selectedIndex);
                    picker.setSubmitTextColor(Color.parseColor("#999999"));
                    picker.setCancelTextColor(getResources().getColor(R.color.cyrato_red));
                    picker.setTitleTextColor(Color.parseColor("#999999"));
                    picker.setOnOptionPickListener(new OptionPicker.OnOptionPickListener()
                    {
                        @Override
                        public void onOptionPicked(int index, String item)
                        {
                            selectedIndex = index;
                            // The picked index selects the id from feeTypes, and the picked name
                            // is shown.
                            feeTypeId = feeTypes.get(selectedIndex).getFeetypeid();
                            tvFeeCategory.setText(item);
                        }
                    });
                    picker.show();
                    picker.getWheelView().setTextColor(Color.parseColor("#666666"), getResources().getColor(R.color.cyrato_red));
                }
                break;
            case R.id.tv_ok:
                // Checks run in order (category, invoice count, amount), and the first failure
                // shows a toast and returns without posting.
                String feeType = tvFeeCategory.getText().toString();
                String invoiceStr = tInvoice.getText().toString();
                String moneyStr = tMoney.getText().toString();
                if (TextUtils.isEmpty(feeType))
                {
                    CommonUtils.showToast(activity, "请选择报销类别");
                    return;
                }
                if (TextUtils.isEmpty(invoiceStr))
                {
                    CommonUtils.showToast(activity, "请输入发票张数");
                    return;
                }
                // A count of "0" is rejected; "07" never gets here because LeadingZeroWatcher has
                // already turned it into "7".
                if (Integer.valueOf(invoiceStr) == 0)
                {
                    CommonUtils.showToast(activity, "请输入有效发票张数");
                    return;
                }
                if (TextUtils.isEmpty(moneyStr))
                {
                    CommonUtils.showToast(activity, "请输入金额");
                    return;
                }
                // Any text that parses to zero, such as "0.00", is rejected.
                if (Double.valueOf(moneyStr) == 0)
                {
                    CommonUtils.showToast(activity, "请输入有效金额");
                    return;
                }
                FeeBean newBean = new FeeBean();
                newBean.setFeetypeid(feeTypeId);
                // The amount is normalised through Double, so "12.50" is stored as "12.5" and "3"
                // as "3.0".
                newBean.setAmount("" + Double.valueOf(moneyStr));
                newBean.setInvcnt(Integer.valueOf(invoiceStr));
                newBean.setFeetypename(tvFeeCategory.getText().toString());
                // Type 1 replaces the fee at pos in edit mode, and type 2 adds a new one; a fresh
                // bean is sent in both cases.
                FeeEvent event = new FeeEvent();
                if (editMode)
                {
                    event.type = 1;
                } else
                {
                    event.type = 2;
                }
                event.bean = newBean;
                // The position goes back unchanged so the receiver can find the entry; a new fee
                // keeps whatever start passed.
                event.pos = position;
                EventBus.getDefault().post(event);
                finish();
                break;
        }
    }

    /**
     * Removes a leading zero from the invoice count while typing.
     */
    class LeadingZeroWatcher implements TextWatcher
    {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
        {

        }

        @Override
        public void afterTextChanged(Editable editable)
        {
            // Removes one leading zero per call, so "05" becomes "5" and a lone "0" stays.
            // Editable.replace makes afterTextChanged run again, so "005" becomes "05" and then
            // "5".
            String text = editable.toString();
            if (editable.toString().length() > 1 && text.startsWith("0"))
            {
                editable.replace(0, 1, "");
            }
        }
    }
}
