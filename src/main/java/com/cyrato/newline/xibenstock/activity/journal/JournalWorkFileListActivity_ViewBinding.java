/*
 * Binds the attachment screen's single ListView by id into the activity and clears it on unbind; a
 * second unbind throws because the stored target is nulled first.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyrato.newline.oa.R;

public class JournalWorkFileListActivity_ViewBinding implements Unbinder {
  private JournalWorkFileListActivity target;

  public JournalWorkFileListActivity_ViewBinding(JournalWorkFileListActivity target, View source) {
    this.target = target;

    // Fails at bind time if the layout has no list_view of type ListView.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    JournalWorkFileListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
