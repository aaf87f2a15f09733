package com.cyrato.newline.xibenstock;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.deleteedittext.deview.DeView;

public class ViolationRuleListActivity_ViewBinding implements Unbinder {
  public ViolationRuleListActivity_ViewBinding(ViolationRuleListActivity target, View source) {
    target.mEtSearch = c_2.d(source, R.id.et_search, "field 'mEtSearch'", DeView.class);
    target.mTvCancel = c_2.d(source, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    target.mTvFillter = c_2.d(source, R.id.tv_dept_fillter, "field 'mTvFillter'", TextView.class);
    View view;
    // tv_history is the only view that also gets a listener; it forwards clicks to the activity's
    // OnClick.
    view = c_2.c(source, R.id.tv_history, "field 'mTvHistory' and method 'OnClick'");
    target.mTvHistory = c_2.a(view, R.id.tv_history, "field 'mTvHistory'", TextView.class);
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.OnClick(v);
      }
    });
    target.mListView = c_2.d(source, R.id.list_view, "field 'mListView'", ListView.class);
    target.mEmptySearchLayout = c_2.d(source, R.id.ll_search_no_data, "field 'mEmptySearchLayout'", LinearLayout.class);
    target.mRefreshLayout = c_2.d(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
    target.mEmptyLayout = c_2.d(source, R.id.ll_empty, "field 'mEmptyLayout'", LinearLayout.class);
  }
}
