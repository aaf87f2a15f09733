/*
 * Base list adapter that turns each element of a caller-supplied list into a row: getView asks
 * ViewHolder for a recycled or freshly inflated row of layoutRes, then hands that row and the
 * element to the subclass's bindView to fill in.
 */
package com.cyrato.newline.xibenstock.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class GenericListAdapter<T> extends BaseAdapter {
	protected List<T> items;
	protected Context context;
	protected final int layoutRes;
 
	public GenericListAdapter(Context context, List<T> items, int layoutRes) {
		this.context = context;
		LayoutInflater.from(context);
		this.items = items;
		this.layoutRes = layoutRes;
	}
 
	private ViewHolder getHolder(int position, View convertView, ViewGroup parent) {
		return ViewHolder.obtain(context, convertView, parent, layoutRes, position);
	}
 
	@Override
	public int getCount() {
		return items.size();
	}
 
	@Override
	public T getItem(int position) {
		return items.get(position);
	}
 
	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so a row's id changes when items are inserted or
		// removed before it.
		return position;
	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = getHolder(position, convertView, parent);
		bindView(holder, getItem(position));
 
		return holder.getItemView();
	}
 
	public abstract void bindView(ViewHolder holder, T item);
}
