/*
 * Binds the views of MainActivity1 from a root view and routes clicks on iv_right and ll_to_choose
 * to target.onViewClicked. The superclass constructor runs first, so the base class's bindings are
 * in place before these fields are set. Each lookup uses ButterKnife's required-view helpers,
 * which throw when the id is missing, and the description string names the failing field or method
 * in that error.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;

public class MainActivity1_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
  public MainActivity1_ViewBinding(final MainActivity1 target, View source) {
    super(target, source);

    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvMerchantName = Utils.findRequiredViewAsType(source, R.id.tv_merchant_name, "field 'tvMerchantName'", TextView.class);
    // For clickable views, the view is found once, cast into its field and then given a listener,
    // so the field and the click target are the same object.
    View view;
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // DebouncingOnClickListener suppresses rapid repeat clicks before forwarding the view to
    // onViewClicked, where the view id tells the two sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMerchant = Utils.findRequiredViewAsType(source, R.id.tv_merchant, "field 'tvMerchant'", TextView.class);
    target.ivQiehuan = Utils.findRequiredViewAsType(source, R.id.iv_qiehuan, "field 'ivQiehuan'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_to_choose, "field 'llToChoose' and method 'onViewClicked'");
    target.llToChoose = Utils.castView(view, R.id.ll_to_choose, "field 'llToChoose'", LinearLayout.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    target.mSortListView = Utils.findRequiredViewAsType(source, R.id.sort_list, "field 'mSortListView'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mListParent = Utils.findRequiredViewAsType(source, R.id.ll_parent, "field 'mListParent'", LinearLayout.class);
  }
}
