/*
 * Wraps a list of suggestion beans in a CommonAdapter with the given row layout. The constructor
 * passes only the context, the layout and the data on to the base class.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;

import com.cyrato.newline.xibenstock.bean.SuggestBean;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class SuggestAdapter extends CommonAdapter<SuggestBean> {


    public SuggestAdapter( Context context, int layoutResId, List<SuggestBean> data,int type, SuggestCallback callback) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(ViewHolder helper, SuggestBean item, int position) {

    }


    public interface SuggestCallback{
    }
}
