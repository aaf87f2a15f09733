/*
 * Binds attachment entities to a single-layout list row that shows a thumbnail, the file name and
 * a formatted size, one row for each list element.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.CommonUtils;

import adapter.SingleLayoutAdapter;
import adapter.ViewHolder;

import java.util.List;

public class AttachListAdapter extends SingleLayoutAdapter<AttachsEntity> {

    public AttachListAdapter(Context context, int layoutResId, List<AttachsEntity> listData) {
        super(context, layoutResId, listData);
    }

    @Override
    protected void convert(ViewHolder viewHolder, AttachsEntity item, int position) {
        ImageView ivLogo = (ImageView) viewHolder.findView(R.id.iv_logo);
        TextView tvFileName = (TextView) viewHolder.findView(R.id.tv_file_name);
        TextView tvSize = (TextView) viewHolder.findView(R.id.tv_size);


        // Unlike loadThumbnail, this helper takes the whole entity rather than separate fields.
        AttachmentViewUtils.loadEntityThumbnail(context, ivLogo, item);
        tvFileName.setText(item.getFn());
        // getFs returns a string, so it is parsed to a long before CommonUtils.formatSize turns it
        // into display text. A non-numeric value makes Long.parseLong throw NumberFormatException.
        tvSize.setText(CommonUtils.formatSize(Long.parseLong(item.getFs())));


    }
}
