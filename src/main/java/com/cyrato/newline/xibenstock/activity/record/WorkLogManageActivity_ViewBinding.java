/*
 * View binding for WorkLogManageActivity: the constructor looks up the three required views in
 * source, assigns them to the activity's fields, and wires nav_right to the activity's OnClick.
 * The findRequired calls throw, naming the field or method, when a view is missing or of another
 * type. unbind leaves the fields and the listener in place.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.woxthebox.draglistview.DragListView;
import com.cyrato.newline.oa.R;

/**
 * 工作内容
 */
public class WorkLogManageActivity_ViewBinding implements Unbinder {
  public WorkLogManageActivity_ViewBinding(final WorkLogManageActivity target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", DragListView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    target.tvNoData = Utils.findRequiredViewAsType(source, R.id.tv_no_data, "field 'tvNoData'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.nav_right, "method 'OnClick'");
    // The debouncing listener drops a click that arrives right after another one, so a quick
    // double tap opens only one add dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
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
