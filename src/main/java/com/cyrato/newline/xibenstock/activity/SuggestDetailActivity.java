/*
 * Shows one suggestion and its replies in two list views, and lets the user add a remark.
 * initViews reads the suggestion id and the view-only flag from the launching intent. It attaches
 * a SuggestAdapter over suggestions and a ReplyHelper-built adapter over replies, and opens
 * RemarkDialog when the remark row is tapped. reload is the shared refresh point. It is called
 * from initData, after a reply is deleted, and whenever a started screen returns RESULT_OK.
 */
package com.cyrato.newline.xibenstock.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.adapter.ReplyHelper;
import com.cyrato.newline.xibenstock.adapter.SuggestAdapter;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.bean.SuggestBean;
import com.cyrato.newline.xibenstock.dialog.RemarkDialog;
import com.cyrato.newline.xibenstock.net.bean.ReplayBean;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

import adapter.ListItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class SuggestDetailActivity extends BaseActivity {
    @BindView(R.id.ll_mark)
    LinearLayout llMark;
    @BindView(R.id.lv_content_remark)
    ListViewForScrollView lvContentRemark;
    @BindView(R.id.ll_remark_root)
    LinearLayout llRemarkRoot;
    @BindView(R.id.ll_remark)
    LinearLayout llRemark;
    @BindView(R.id.lv_content)
    ListViewForScrollView lvContent;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    /**
     * Id of the shown suggestion, taken from the intent extra "id". It is passed to RemarkDialog
     * so a new remark targets this suggestion.
     */
    private int suggestId;
    private List<ReplayBean> replies = new ArrayList<>();
    private List<SuggestBean> suggestions = new ArrayList<>();
    private SuggestAdapter suggestAdapter;
    private ListItemAdapter replyAdapter;
    /**
     * Taken from the intent extra "bView" and handed to ReplyHelper when the reply adapter is
     * built.
     */
    private boolean viewOnly;

    @Override
    public void initViews() {
        setNavTitle("建议");
        showNavLeft();
        // With no "id" extra the id falls back to 0.
        suggestId = getIntent().getIntExtra("id", 0);
        // Without a "bView" extra the screen is not view-only (false).
        viewOnly = getIntent().getBooleanExtra("bView", false);
        // Both adapters wrap the field lists directly, so a refresh must change those same list
        // objects rather than assign new ones, or the list views will not see it.
        suggestAdapter = new SuggestAdapter(activity, R.layout.item_suggest_detail, suggestions, 1, new SuggestAdapter.SuggestCallback() {
        });
        lvContent.setAdapter(suggestAdapter);//添加建议内容
        // When a reply is deleted, the callback calls reload so the reply list is rebuilt instead
        // of patched in place.
        replyAdapter = new ReplyHelper().setupAdapter(activity, replies, viewOnly, 4, new ReplyHelper.ReplyCallback() {
            @Override
            public void onReplyDeleted(ReplayBean replay) {
                reload();
            }
        });
        lvContentRemark.setAdapter(replyAdapter);//添加回复评论
        llRemark.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the remark dialog for the current suggestId. A RESULT_OK coming back to
                // this activity triggers reload in onActivityResult.
                RemarkDialog.start(activity, 100, 125, suggestId);
            }
        });
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_suggest_detail);
        // Binding must follow setContentView so each @BindView id resolves against the inflated
        // layout. initViews then uses these fields.
        ButterKnife.bind(this);

    }
    void reload()
    {

    }
    @Override
    public void initData() {
        reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code that returns RESULT_OK refreshes the screen. A cancelled result leaves
        // both lists unchanged.
        if (resultCode == Activity.RESULT_OK) {
            reload();
        }
    }
}
