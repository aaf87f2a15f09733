/*
 * Loads the rule documents for one department and filters them by name as the user types or
 * presses search. The user ticks one rule and confirms it, which posts a SelectRuleEvent on
 * EventBus and closes the screen. allRules holds the server result and each rule's bCheck flag.
 * filteredRules is the adapter's list, rebuilt from allRules by filterRules. Both lists are
 * changed in place and followed by notifyDataSetChanged, so the adapter's shared reference stays
 * valid.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.SelectRuleEvent;
import com.cyrato.newline.xibenstock.net.request.flow.ArchiveList;
import com.cyrato.newline.xibenstock.net.response.flow.RuleListDataResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeViewTextWatcher;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;

import adapter.ListItemAdapter;
import adapter.ViewHolder;
import adapter.binder.ItemBinder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DepartRuleSelectActivity extends BaseActivity {
    @BindView(R.id.et_search)
    DeView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.ll_empty)
    LinearLayout llSearchNoData;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    ListItemAdapter<RuleListDataResponse.ResdataBean> adapter;
    private List<RuleListDataResponse.ResdataBean> filteredRules = new ArrayList<>();
    private List<RuleListDataResponse.ResdataBean> allRules = new ArrayList<>();
    String keyword;
    int departId;

    /**
     * Requests rules for the session company and the department from the intent, with scope always
     * 3. The callback refills allRules and filteredRules in place because the adapter holds the latter.
     */
    private void loadRules() {
        ArchiveList request = new ArchiveList();
        request.getReqdata().setCompid(SessionCache.company.getCompanyid());
        request.getReqdata().setDeptid(departId);
        request.getReqdata().setScope(3);
        EsbClient.fillAppInfo(request);
        String content = GsonUtil.toJson(request);
        ResponseHandler.sendRequest("pm_archive_getrulebydutyidlist", activity, content, new ApiCallbackAdapter() {
            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                RuleListDataResponse rsp = EsbClient.parseResponse(response, RuleListDataResponse.class);
                allRules.clear();
                allRules.addAll(rsp.getResdata());
                filteredRules.clear();
                // A fresh load shows every rule even if a keyword was already typed. The filter is
                // applied again only on the next text change or search key.
                filteredRules.addAll(allRules);
                adapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Stores level, departId and bSelect as extras and starts the screen with request code 210.
     */
    public static void start(Activity activity,int level,int departId,boolean bSelect){
        Intent intent=new Intent(activity,DepartRuleSelectActivity.class);
        intent.putExtra("bSelect",bSelect);
        intent.putExtra("scope",level);
        intent.putExtra("depid",departId);
        activity.startActivityForResult(intent,210);
    }
    @Override
    public void initViews() {
        boolean bSelect=getIntent().getBooleanExtra("bSelect",false);
        int nScope=getIntent().getIntExtra("scope",1);
        // Defaults to 0 when the "depid" extra is missing, and loadRules sends that value as the
        // department id.
        this.departId=getIntent().getIntExtra("depid",0);
        // The adapter shares filteredRules, so every change to that list must be followed by
        // notifyDataSetChanged.
        adapter = new ListItemAdapter<RuleListDataResponse.ResdataBean>(activity,filteredRules);
        adapter.addItemType(new RuleItemDelegate());
        lvContent.setAdapter(adapter);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key re-reads the text and filters. The Go and Send keys do
                // nothing, and returning false leaves the key to the default editor handling.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:        //Go键
                        break;
                    case EditorInfo.IME_ACTION_SEARCH:        //搜索键
                        keyword = etSearch.getText().toString().trim();
                        filterRules();
                        break;
                    case EditorInfo.IME_ACTION_SEND:         //发送键
                        break;
                    default:
                        break;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new DeViewTextWatcher(etSearch) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);

                // Every edit trims the text, stores it as keyword, shows the cancel button only
                // while the text is non-empty, and filters again. The search key therefore repeats
                // the same filter.
                String value = s.toString().trim();
                keyword = value;
                if (value.isEmpty()) {
                    tvCancel.setVisibility(View.GONE);
                } else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                filterRules();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the watcher above with an empty keyword. Because
                // "".contains holds for every name, the full list comes back and the cancel button
                // is hidden.
                etSearch.setText("");
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans allRules rather than filteredRules, so a ticked rule that the current
                // filter hides is still confirmed. If nothing is ticked, nothing is posted and the
                // screen stays open.
                for(RuleListDataResponse.ResdataBean bean:allRules){
                    if(bean.bCheck){
                        SelectRuleEvent event=new SelectRuleEvent();
                        event.setRuleDetail(bean);
                        // hand the selected rule to the subscriber
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_depart_rule_select);
        ButterKnife.bind(this);
        setNavTitle("选择制度文件");
        showNavLeft();
    }

    @Override
    public void initData() {
        loadRules();
    }

    /**
     * Rebuilds filteredRules as the rules whose name contains keyword as a case-sensitive
     * substring. For example, keyword "plan" keeps "Annual plan" but drops "Plan A". It then
     * switches between the list and the empty layout.
     */
    void filterRules() {
        filteredRules.clear();
        for (RuleListDataResponse.ResdataBean file : allRules) {
            if (file.getArcname().contains(keyword)) {
                filteredRules.add(file);
            }
        }
        if (filteredRules.size() == 0) {
            llSearchNoData.setVisibility(View.VISIBLE);
            lvContent.setVisibility(View.GONE);
        } else {
            llSearchNoData.setVisibility(View.GONE);
            lvContent.setVisibility(View.VISIBLE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * The only item type registered on the adapter. matches always returns true, so every row uses
     * the item_record_content_select layout.
     */
    public class RuleItemDelegate implements ItemBinder<RuleListDataResponse.ResdataBean> {

        @Override
        public boolean matches(RuleListDataResponse.ResdataBean item, int position) {
            return true;
        }

        @Override
        public int getLayoutId() {
            return R.layout.item_record_content_select;
        }

        @Override
        public void convert(ViewHolder holder, final RuleListDataResponse.ResdataBean item, int position) {
            ImageView imgLogo =(ImageView) holder.findView(R.id.iv_logo);
            // Picks the thumbnail from the rule's file type and name.
            AttachmentViewUtils.loadThumbnail(activity,imgLogo,item.getFt(),item.getArcname(),"");

            TextView tvFileName = (TextView) holder.findView(R.id.tv_file_name);
            tvFileName.setText(item.getArcname());
            holder.setText3(R.id.tv_file_name, item.getArcname());
            holder.setText3(R.id.tv_file_id, item.getArcno());
            ImageView imgCheck = (ImageView) holder.findView(R.id.iv_check);
            holder.setOnClickListener2(R.id.ll_content_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // single choice: clear all, then toggle the tapped item
                    for(RuleListDataResponse.ResdataBean file:allRules){
                        file.bCheck=false;
                    }
                    // The loop has already cleared item, so this always sets it to true. Tapping
                    // the ticked row keeps it ticked, and tapping another row moves the tick
                    // there.
                    item.bCheck = !item.bCheck;
                    adapter.notifyDataSetChanged();
                }
            });
            // The tick icon is chosen on every bind, so notifyDataSetChanged after a tap redraws
            // all rows from their bCheck flags.
            if (item.bCheck) {
                imgCheck.setImageResource(R.drawable.icon_gouxuan_xuanding);
            } else {
                imgCheck.setImageResource(R.drawable.icon_gouxuan_weixuanding);
            }
        }
    }
}
