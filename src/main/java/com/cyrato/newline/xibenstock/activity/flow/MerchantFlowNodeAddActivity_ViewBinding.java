/*
 * Connects the activity's views from the layout and attaches its click handlers: the confirm
 * layout calls OnClick, while the limit-time row and the node-type label call onViewClicked. Every
 * lookup is required and cast to the declared type, so a missing id or a wrong view class fails at
 * bind time with an exception rather than leaving a null field.
 */
package com.cyrato.newline.xibenstock.activity.flow;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.NoScrollListView;

public class MerchantFlowNodeAddActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
  public MerchantFlowNodeAddActivity_ViewBinding(MerchantFlowNodeAddActivity target, View source) {
    // The base class binding runs first, so any views and handlers of BaseTakePhotoActivity exist
    // before this screen's fields are set.
    super(target, source);

    target.etNodeName = Utils.findRequiredViewAsType(source, R.id.et_node_name, "field 'etNodeName'", EditText.class);
    target.cbHuiqianLeader = Utils.findRequiredViewAsType(source, R.id.cb_huiqian_leader, "field 'cbHuiqianLeader'", CheckBox.class);
    target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", NoScrollListView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.layout_confirm, "field 'layoutConfirm' and method 'OnClick'");
    target.layoutConfirm = Utils.castView(view, R.id.layout_confirm, "field 'layoutConfirm'", LinearLayout.class);
    // A DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap on
    // confirm does not submit the node twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvTimeSpace = Utils.findRequiredViewAsType(source, R.id.tv_time_space, "field 'tvTimeSpace'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_limit_time, "field 'rlLimitTime' and method 'onViewClicked'");
    target.rlLimitTime = Utils.castView(view, R.id.rl_limit_time, "field 'rlLimitTime'", RelativeLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is both stored as tvNodeType and routed to onViewClicked, which tells it apart
    // from the limit-time row by its id.
    view = Utils.findRequiredView(source, R.id.tv_node_type, "field 'tvNodeType' and method 'onViewClicked'");
    target.tvNodeType = Utils.castView(view, R.id.tv_node_type, "field 'tvNodeType'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
