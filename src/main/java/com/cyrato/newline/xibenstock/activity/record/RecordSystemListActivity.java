/*
 * Shows a searchable, sectioned list of archive files fetched for a company, department and scope,
 * lets the user tick one, and posts the ticked file on the event bus before closing. The list
 * request fills two lists: rows, which the adapter displays, and allRows, a full copy that
 * filterRows reads from whenever the search text changes. Each SystemRow is either a section title
 * or a file, and the two item delegates pick their layout from its viewType. Selection lives on
 * the SystemRow objects that both lists share, so a tick survives filtering.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.event.FlowRecordSystemMessageEvent;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.flow.ArchiveList;
import com.cyrato.newline.xibenstock.net.response.flow.ArchiveListResponse;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.GsonUtil;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.util.SessionCache;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeViewTextWatcher;

import app.http.EsbClient;
import app.http.ApiCallbackAdapter;
import com.zhy.adapter.abslistview.MultiItemTypeAdapter;
import com.zhy.adapter.abslistview.ViewHolder;
import com.zhy.adapter.abslistview.base.ItemViewDelegate;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RecordSystemListActivity extends BaseActivity {
    @BindView(R.id.et_search)
    DeView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.lv_content)
    ListView lvContent;
    @BindView(R.id.ll_search_no_data)
    LinearLayout llSearchNoData;

    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * scope and deptId are read from the intent extras in initViews, defaulting to 1 and 0, and
     * are sent with the list request.
     */
    int scope;
    int deptId;
    MultiItemTypeAdapter<SystemRow> adapter;
    ArchiveListResponse.ResdataBean resData;

    /**
     * The adapter was built over this list, so it is cleared and refilled in place, never
     * replaced; allRows keeps every row from the load for filtering.
     */
    List<SystemRow> rows = new ArrayList<>();
    List<SystemRow> allRows = new ArrayList<>();
    String keyword;

    /**
     * The extra keys must match the ones initViews reads; note that deptId travels under "depid".
     */
    public static void start(Context context, int scope, int deptId, boolean bSelect) {
        Intent intent = new Intent(context, RecordSystemListActivity.class);
        intent.putExtra("bSelect", bSelect);
        intent.putExtra("scope", scope);
        intent.putExtra("depid", deptId);
        context.startActivity(intent);
    }
    @Override
    public void initViews() {
        getIntent().getBooleanExtra("bSelect", false);
        scope = getIntent().getIntExtra("scope", 1);
        deptId = getIntent().getIntExtra("depid", 0);
        adapter = new MultiItemTypeAdapter<>(activity, rows);
        adapter.addItemViewDelegate(new RecordTitleDelegate());
        adapter.addItemViewDelegate(new RecordContentDelegate());
        lvContent.setAdapter(adapter);
        lvContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard search key reruns the filter too; returning false lets the default
                // editor handling go on.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = etSearch.getText().toString().trim();
                    filterRows();
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new DeViewTextWatcher(etSearch) {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Every edit refilters, and an empty keyword brings back all rows because
                // contains("") is true; the cancel text shows only while there is something to
                // clear.
                keyword =  s.toString().trim();
                if (keyword.isEmpty()) {
                    tvCancel.setVisibility(View.GONE);
                } else {
                    tvCancel.setVisibility(View.VISIBLE);
                }
                filterRows();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires afterTextChanged above, which hides this button and
                // restores the full list.
                etSearch.setText("");
            }
        });

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only rows now shown are scanned, so a ticked row hidden by the search is not
                // sent; since at most one row is selected, at most one event is posted.
                for(SystemRow row: rows) {
                    if(row.selected) {
                        FlowRecordSystemMessageEvent msg = new FlowRecordSystemMessageEvent();
                        msg.bean = row.archive;
                        EventBus.getDefault().post(msg);
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void bindViews() {
        // setContentView must come before ButterKnife.bind so the annotated ids can be found in
        // the layout.
        setContentView(R.layout.activity_record_system_list);
        ButterKnife.bind(this);
        setNavTitle("选择制度文件");
        showNavLeft();
    }

    @Override
    public void initData() {
        loadRules();
    }

    void loadRules(){
        ArchiveList archiveList = new ArchiveList();
        // The request carries the session's company plus the department and scope from the intent;
        // fillAppInfo adds app fields before the body is turned into JSON.
        archiveList.getReqdata().setCompid(SessionCache.company.getCompanyid());
        archiveList.getReqdata().setDeptid(deptId);
        archiveList.getReqdata().setScope(scope);
        EsbClient.fillAppInfo(archiveList);
        String body = GsonUtil.toJson(archiveList);
        ResponseHandler.sendRequest("pm_archive_getrulelist", activity, body, new ApiCallbackAdapter(){

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onSuccess(String responseString) {
                ArchiveListResponse response = EsbClient.parseResponse(responseString, ArchiveListResponse.class);
                // Rows are built in display order: company rules with no title, then for each
                // department a title row and its rules, then a title row and the deleted rules.
                // For example comprules [A], one department D with rules [B, C] and deletedrules
                // [E] give A, title D, B, C, title, E, where D's allNames is the names of B and C
                // run together.
                rows.clear();
                resData =  response.getResdata();

                for(ArchiveBean bean: resData.getComprules()) {
                    SystemRow row = new SystemRow();
                    row.archive = bean;
                    rows.add(row);
                }

                for(int i = 0; i < resData.getDeptnames().size(); i++) {
                    SystemRow row = new SystemRow();
                    // -1 routes the row to RecordTitleDelegate; file rows keep the default 0.
                    row.viewType = -1;
                    ArchiveListResponse.ResdataBean.DeptnamesBean  deptData = resData.getDeptnames().get(i);
                    row.title = deptData.getDeptname();
                    rows.add(row);

                    List<ArchiveBean> childs = resData.getDeptnames().get(i).getRules();
                    for(ArchiveBean bean: childs) {
                        SystemRow child = new SystemRow();
                        child.archive = bean;
                        rows.add(child);
                        row.allNames += bean.getArcname();
                    }
                }

                // The section is skipped when the deleted list is null or empty, so no title
                // without files appears.
                if(resData.getDeletedrules()!= null && resData.getDeletedrules().size() > 0) {
                    SystemRow row = new SystemRow();
                    row.viewType = -1;
                    row.title = "被替换的档案";
                    rows.add(row);
                    for(ArchiveBean bean: resData.getDeletedrules()) {
                        SystemRow child = new SystemRow();
                        child.archive = bean;
                        child.deleted = true;
                        rows.add(child);
                        row.allNames += bean.getArcname();
                    }
                }

                adapter.notifyDataSetChanged();
                // The copy is taken only after rows is complete, and filterRows reads from it
                // alone.
                allRows.addAll(rows);
            }
        });
    }

    /**
     * File rows match on their own name, title rows on the joined names of their section; contains
     * makes the match case-sensitive. When nothing matches, the list is swapped for the no-data
     * view.
     */
    void filterRows() {
        rows.clear();
        for(SystemRow row: allRows) {
            if(row.viewType != -1) {

                if(row.archive.getArcname().contains(keyword)) {
                    rows.add(row);
                }
            }else {
                // a title row stays when any file name of its section matches
                if(row.allNames.contains(keyword)) {
                    rows.add(row);
                }
            }
        }
        if(rows.size() == 0) {
            llSearchNoData.setVisibility(View.VISIBLE);
            lvContent.setVisibility(View.GONE);
        }else  {
            llSearchNoData.setVisibility(View.GONE);
            lvContent.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * One list entry: file rows carry archive, title rows carry title and allNames.
     */
    class SystemRow {
        // -1 marks a section title row, 0 a file row
        int viewType;
        /**
         * Set for rows from the deleted rules, which are drawn struck through.
         */
        boolean deleted;
        ArchiveBean  archive;
        String title = "";

        String allNames = "";
        public boolean selected;
    }

    public class RecordTitleDelegate  implements ItemViewDelegate<SystemRow> {
        @Override
        public void convert(ViewHolder holder, SystemRow systemRow, int position) {
            holder.setText(R.id.tv_system_title, systemRow.title);
        }

        @Override
        public boolean isForViewType(SystemRow serviceRecord, int position) {
            // Title rows (-1) use this delegate; file rows go to RecordContentDelegate.
            return serviceRecord.viewType == -1;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.layout_record_system_title;
        }
    }

    public class RecordContentDelegate implements ItemViewDelegate<SystemRow> {
        @Override
        public void convert(ViewHolder holder, final SystemRow row, int position) {
            ArchiveBean archive = row.archive;
            ImageView ivLogo = (ImageView) holder.getView(R.id.iv_logo);
            TextView tvLatest = (TextView) holder.getView(R.id.tv_status);
            // Status 2 shows the status label and greys the file name further down.
            tvLatest.setVisibility(row.archive.getStatus() == 2? View.VISIBLE: View.GONE);
            AttachmentViewUtils.loadThumbnail(activity, ivLogo, archive.getFt(), archive.getArcname(), "");
            TextView tvFileName = (TextView) holder.getView(R.id.tv_file_name);
            // The flag is cleared as well as set because item views are reused; without the else a
            // recycled view would keep the strike-through.
            if(row.deleted) {
                tvFileName.setPaintFlags(tvFileName.getPaintFlags()| Paint.STRIKE_THRU_TEXT_FLAG);
            }else {
                tvFileName.setPaintFlags(tvFileName.getPaintFlags()& ~ Paint.STRIKE_THRU_TEXT_FLAG);
            }
            tvFileName.setText(archive.getArcname());
            holder.setText(R.id.tv_file_name, archive.getArcname());
            holder.setText(R.id.tv_file_id, archive.getArcno());
            AttachmentViewUtils.setLevelDrawable(activity, tvFileName, archive.getSecretgrade());
            if(row.archive.getStatus() == 2) {
                tvFileName.setTextColor(getResources().getColor(R.color.et_hint_color));
            }else {
                tvFileName.setTextColor(getResources().getColor(R.color.black));
            }
            ImageView ivCheck = (ImageView) holder.getView(R.id.iv_check);
            holder.setOnClickListener(R.id.ll_content_root, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears every row, hidden ones and this one included. So the toggle below
                    // always ends true and at most one row is selected.
                    for(SystemRow item: allRows) {
                        item.selected = false;
                    }
                    row.selected = !row.selected;
                    adapter.notifyDataSetChanged();
                }
            });
            // The check icon is redrawn from selected on every bind, so the click above only
            // changes data and calls notifyDataSetChanged.
            if(row.selected){
                ivCheck.setImageResource(R.drawable.icon_gouxuan_xuanding);
            }else {
                ivCheck.setImageResource(R.drawable.icon_gouxuan_weixuanding);
            }
        }

        @Override
        public boolean isForViewType(SystemRow serviceRecord, int position) {
            // Only viewType 0 matches here; a value other than 0 or -1 would match neither
            // delegate.
            return serviceRecord.viewType == 0;
        }

        @Override
        public int getItemViewLayoutId() {
            return R.layout.item_record_content_select;
        }
    }

}
