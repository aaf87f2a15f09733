/*
 * Row holder for list adapters: each inflated row view carries its holder in its tag, so a
 * recycled row gives back the same holder along with its cache of child views found by id.
 */
package com.cyrato.newline.xibenstock.util.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {
	private View itemView;
	private int position;
	private final SparseArray<View> views;
 
	private ViewHolder(Context context, ViewGroup parent, int layoutRes, int position) {
		this.position = position;
		this.views = new SparseArray<View>();
		itemView = LayoutInflater.from(context).inflate(layoutRes, parent, false);
		itemView.setTag(this);
	}
 
	/**
	 * A non-null itemView must be a row that obtain created, since its tag is cast back to a
	 * ViewHolder; on reuse only the position is updated.
	 */
	public static ViewHolder obtain(Context context, View itemView, ViewGroup parent, int layoutRes, int position) {
		ViewHolder holder;
		if (itemView == null) {
			holder = new ViewHolder(context, parent, layoutRes, position);
		} else {
			holder = (ViewHolder) itemView.getTag();
			holder.position = position;
		}
 
		return holder;
	}
 
	public View getItemView() {
		return itemView;
	}
 
	public int getPosition() {
		return position;
	}
 
	public <T extends View> T findView(int viewId) {
		View view = views.get(viewId);
		// A lookup that finds nothing is stored as null, so that id is searched again on the next
		// call.
		if(view==null){
			view=itemView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T) view;
	}
 
	public ViewHolder setText2(int viewId, String value) {
		
		((TextView) findView(viewId)).setText(value);
		return this;
	}
 
	 
}
