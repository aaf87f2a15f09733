/*
 * Binds each @BindView field of MainActivity by id and expected type, then wires the six clickable
 * ids to target.onClick. The binding order does not matter, because each lookup is independent.
 * The clickable ids are not stored in fields, matching MainActivity, which declares none for them,
 * and onClick tells them apart by v.getId().
 */
package com.cyrato.newline.xibenstock.activity.basic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.widgets.XListView.XListView;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * A view missing from the layout, or one of the wrong type, makes the required lookup throw,
   * with the field name from the description string in the message.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", XListView.class);
    target.llCompanies = Utils.findRequiredViewAsType(source, R.id.ll_companies, "field 'llCompanies'", LinearLayout.class);
    target.llTasks = Utils.findRequiredViewAsType(source, R.id.ll_tasks, "field 'llTasks'", LinearLayout.class);
    target.llNoOrMoreCompanies = Utils.findRequiredViewAsType(source, R.id.ll_no_or_more_companies, "field 'llNoOrMoreCompanies'", LinearLayout.class);
    target.llOneCompany = Utils.findRequiredViewAsType(source, R.id.ll_one_company, "field 'llOneCompany'", LinearLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mainRecycle = Utils.findRequiredViewAsType(source, R.id.main_recycle, "field 'mainRecycle'", RecyclerView.class);
    target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", RelativeLayout.class);
    target.llTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'llTitle'", LinearLayout.class);
    // This id list must match the ids in MainActivity's @OnClick annotation and the cases in its
    // switch. An id added to one but not the others would either never be wired or fall through
    // the switch without effect.
    Utils.findRequiredView(source, R.id.nav_left, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.nav_left_one, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_right, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.iv_right_one, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.register_tv, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    Utils.findRequiredView(source, R.id.ll_company, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
  }
}
