/*
 * Fills JudgeListActivity's refresh layout and list fields from the root view by id; both lookups
 * are required and fail if a view is missing or of another type.
 */
package com.cyrato.newline.xibenstock.activity.task;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cyrato.newline.oa.R;

public class JudgeListActivity_ViewBinding implements Unbinder {
	public JudgeListActivity_ViewBinding(JudgeListActivity target, View source) {
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
		target.mListView = Utils.findRequiredViewAsType(source, R.id.judge_list_view, "field 'mListView'", ListView.class);
	}

	@Override
	public void unbind() {
	}
}
