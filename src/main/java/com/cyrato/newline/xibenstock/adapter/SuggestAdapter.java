package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;

import com.cyrato.newline.xibenstock.bean.SuggestBean;

import adapter.a_2;
import adapter.c_2;

import java.util.List;

/**
 * Adapter whose rows show only what the layout itself contains.
 */
public class SuggestAdapter extends a_2<SuggestBean> {


    public SuggestAdapter( Context context, int layoutResId, List<SuggestBean> data,int type, SuggestCallback callback) {
        super(context, layoutResId, data);
    }

    /**
     * No item field is written to any view.
     */
    @Override
    protected void b(c_2 helper, SuggestBean item, int position) {

    }


    public interface SuggestCallback{
    }
}
