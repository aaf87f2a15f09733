/*
 * Connects RecordDetailActivity's annotated fields to the views in a given root, and routes clicks
 * on tv_times and tv_rule_add to the activity's OnClick. Every lookup is required, so a layout
 * missing any of these IDs fails during binding, with a message naming the field.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.ListViewForScrollView;

public class RecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * Every ID is searched for under source, and the view found is written straight into the
     * matching field of target.
     */
    public RecordDetailActivity_ViewBinding(final RecordDetailActivity target, View source) {
        target.tvRecordTitle = Utils.findRequiredViewAsType(source, R.id.tv_record_title, "field 'tvRecordTitle'", TextView.class);
        target.tvRecordId = Utils.findRequiredViewAsType(source, R.id.tv_record_id, "field 'tvRecordId'", TextView.class);
        target.tvDutyId = Utils.findRequiredViewAsType(source, R.id.tv_duty_id, "field 'tvDutyId'", TextView.class);
        target.tvRecordContent = Utils.findRequiredViewAsType(source, R.id.tv_record_content, "field 'tvRecordContent'", TextView.class);
        target.lvRecord = Utils.findRequiredViewAsType(source, R.id.lv_record, "field 'lvRecord'", ListViewForScrollView.class);
        target.ivRecordUploadLogo = Utils.findRequiredViewAsType(source, R.id.iv_record_upload_logo, "field 'ivRecordUploadLogo'", ImageView.class);
        target.tvRecordUpload = Utils.findRequiredViewAsType(source, R.id.tv_record_upload, "field 'tvRecordUpload'", TextView.class);
        target.lvRecordDelete = Utils.findRequiredViewAsType(source, R.id.lv_record_delete, "field 'lvRecordDelete'", ListViewForScrollView.class);
        target.llReplaceArchive = Utils.findRequiredViewAsType(source, R.id.ll_replace_archive, "field 'llReplaceArchive'", LinearLayout.class);
        target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
        target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", ScrollView.class);
        target.mRuleTipsLayout = Utils.findRequiredViewAsType(source, R.id.rl_rule_tips, "field 'mRuleTipsLayout'", RelativeLayout.class);
        // tv_times is fetched once as a plain View. That same instance is then both cast into
        // mTvTipsTimes and given the click listener.
        View view = Utils.findRequiredView(source, R.id.tv_times, "field 'mTvTipsTimes' and method 'OnClick'");
        target.mTvTipsTimes = Utils.castView(view, R.id.tv_times, "field 'mTvTipsTimes'", TextView.class);
        // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding to OnClick,
        // so a double tap does not start two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        target.mIvTips = Utils.findRequiredViewAsType(source, R.id.iv_tips, "field 'mIvTips'", ImageView.class);
        // tv_rule_add follows the same pattern: one lookup serves both the field and the click
        // listener, which also forwards to OnClick.
        View view3 = Utils.findRequiredView(source, R.id.tv_rule_add, "field 'mTvRuleAdd' and method 'OnClick'");
        target.mTvRuleAdd = Utils.castView(view3, R.id.tv_rule_add, "field 'mTvRuleAdd'", TextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {

    }
}
