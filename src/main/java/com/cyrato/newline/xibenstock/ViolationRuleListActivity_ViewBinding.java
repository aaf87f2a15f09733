package com.cyrato.newline.xibenstock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;

/**
 * Wires the activity's ButterKnife fields to views found by id under source, and throws when a
 * required view is missing or has another type. The history text view also gets a click listener
 * that forwards to the activity's OnClick through a debouncing wrapper, which drops a second click
 * that arrives before the first has been handled. unbind does nothing, so the fields and the
 * listener stay set.
 */
public class ViolationRuleListActivity_ViewBinding implements Unbinder {
  public ViolationRuleListActivity_ViewBinding(ViolationRuleListActivity target, View source) {
    target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", DeView.class);
    target.mTvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvFillter = Utils.findRequiredViewAsType(source, R.id.tv_dept_fillter, "field 'mTvFillter'", TextView.class);
    View view;
    // The description names both the field and the method, so a missing view reports the click
    // handler that needed it as well.
    view = Utils.findRequiredView(source, R.id.tv_history, "field 'mTvHistory' and method 'OnClick'");
    target.mTvHistory = Utils.castView(view, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mEmptySearchLayout = Utils.findRequiredViewAsType(source, R.id.ll_search_no_data, "field 'mEmptySearchLayout'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'mEmptyLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
  }
}
