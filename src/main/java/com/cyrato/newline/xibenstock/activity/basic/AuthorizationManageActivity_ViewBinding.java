/*
 * Binds the list and the empty-state layout of AuthorizationManageActivity by id, and routes
 * nav_right taps to the activity's click method. unbind is empty, so the fields keep their views
 * after unbinding.
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class AuthorizationManageActivity_ViewBinding implements Unbinder {

  public AuthorizationManageActivity_ViewBinding(final AuthorizationManageActivity target, View source) {
    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", ListView.class);
    target.llNoData = Utils.findRequiredViewAsType(source, R.id.ll_no_data, "field 'llNoData'", LinearLayout.class);
    // A debouncing listener ignores rapid repeat taps, so the add screen is not opened twice.
    Utils.findRequiredView(source, R.id.nav_right, "method 'click'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click(clicked);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
