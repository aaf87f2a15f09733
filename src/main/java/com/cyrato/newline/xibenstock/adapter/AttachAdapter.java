/*
 * Binds each attachment entity in the list to the image view of one row, built from the layout
 * resource handed to the constructor.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.List;

public class AttachAdapter extends GenericListAdapter<AttachsEntity> {

    public AttachAdapter(Context context, List<AttachsEntity> list, int resId) {
        super(context, list, resId);
    }


    @Override
    public void bindView(ViewHolder holder, AttachsEntity item) {

        ImageView img=holder.findView(R.id.iv_content);
            // AttachmentViewUtils picks and loads the thumbnail from the entity's Ft, Fn and URL
            // values. No other view in the row is set.
            AttachmentViewUtils.loadThumbnail(context,img,item.getFt(),item.getFn(),item.getUrl());
    }
}
