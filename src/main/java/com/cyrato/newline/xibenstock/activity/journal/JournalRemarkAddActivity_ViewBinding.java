/*
 * Binds the remark-add screen's content field, anonymity checkbox and OK button by id into the
 * activity's fields, then routes OK clicks to onViewClicked. The parent binding's constructor runs
 * first, so base-class views are bound before these.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity_ViewBinding;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;

public class JournalRemarkAddActivity_ViewBinding extends BaseTakePhotoActivity_ViewBinding {
  public JournalRemarkAddActivity_ViewBinding(final JournalRemarkAddActivity target, View source) {
    super(target, source);

    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditTextWithScrollView.class);
    target.cbNick = Utils.findRequiredViewAsType(source, R.id.cb_nick, "field 'cbNick'", CheckBox.class);
    // The OK view is looked up once and used twice: cast into tvOk and given a debouncing listener
    // that forwards taps to onViewClicked.
    View view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
