/*
 * Shows a thumbnail for each file item. An item either wraps an attachment entity or points to a
 * local path.
 */
package com.cyrato.newline.xibenstock.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.io.File;
import java.util.List;

public class FileAdapter extends GenericListAdapter<FileBean> {

    public FileAdapter(Context context, List<FileBean> list, int resId) {
        super(context, list, resId);
    }


    @Override
    public void bindView(ViewHolder holder, FileBean item) {
        // Writes a log line on every bind.
        Logger.logMessage("FileBeanAdapter,convert");
        ImageView img=holder.findView(R.id.iv_content);
        // An attached entity takes priority: its Ft, Fn and URL values feed the thumbnail loader.
        if(item.ae!=null){
            AttachmentViewUtils.loadThumbnail(context,img,item.ae.getFt(),item.ae.getFn(),item.ae.getUrl());
        }else {
            // Without an entity, the item's own type is used and the display name is the last
            // segment of the path (for /sdcard/a/b.jpg it is b.jpg). The path itself is passed
            // where a URL goes.
            AttachmentViewUtils.loadThumbnail(context,img,item.type,
                    new File(item.path).getName(),item.path);
        }


    }
}
