/*
 * Binds the six view fields of SuggestEvaluateRejectActivity. The base binding runs first, then
 * each id in the root view is looked up, cast to the field's type and stored on the activity.
 */
package com.cyrato.newline.xibenstock.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.borjabravo.simpleratingbar.SimpleRatingBar;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.draggridviewscroll.DragGridView;

public class SuggestEvaluateRejectActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
    /**
     * The super call binds the inherited base-activity fields before these six. If
     * activity_suggest_evaluate_reject lacks one of these ids, or has a view of a different type,
     * findRequiredViewAsType fails and names the quoted field.
     */
    public SuggestEvaluateRejectActivity_ViewBinding(SuggestEvaluateRejectActivity activity, View view) {
        super(activity, view);
        activity.tvTips = Utils.findRequiredViewAsType(view, R.id.tv_tips, "field \'tvTips\'", TextView.class);
        activity.etContent = Utils.findRequiredViewAsType(view, R.id.et_content, "field \'etContent\'", EditTextWithScrollView.class);
        activity.tvOk = Utils.findRequiredViewAsType(view, R.id.tv_ok, "field \'tvOk\'", TextView.class);
        activity.tvEditCount = Utils.findRequiredViewAsType(view, R.id.tv_edit_count, "field \'tvEditCount\'", TextView.class);
        activity.rbEvaluate = Utils.findRequiredViewAsType(view, R.id.rb_evaluate, "field \'rbEvaluate\'", SimpleRatingBar.class);
        activity.gvDesc = Utils.findRequiredViewAsType(view, R.id.gv_desc, "field \'gvDesc\'", DragGridView.class);
    }
}
