/*
 * Binds one ArchiveBean into the plain row layout item_record_content: a thumbnail from its file
 * type and name, its name, number, formatted date and department as text, and a drawable on the
 * name chosen from the secret grade. Tapping the row root opens RecordDetailActivity for that
 * archive. It serves only rows the user may view but not delete, which are exactly the rows
 * ArchiveSwipeDelegate.matches rejects, so the two binders can share one list.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;

import adapter.ViewHolder;
import adapter.binder.ItemBinder;

public class ArchiveContentDelegate implements ItemBinder<ArchiveBean> {
    /**
     * Used to load thumbnails and level drawables, and as the context that starts the detail
     * screen.
     */
    Activity activity;

    public ArchiveContentDelegate(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void convert(ViewHolder holder, final ArchiveBean archive, int position) {
        ImageView iconImage = (ImageView) holder.findView(R.id.iv_logo);
        AttachmentViewUtils.loadThumbnail(activity, iconImage, archive.getFt(), archive.getFn(), "");
        holder.setText3(R.id.tv_file_name, archive.getArcname());
        holder.setText3(R.id.tv_file_id, archive.getArcno());
        holder.setText3(R.id.tv_statue, AttachmentViewUtils.formatDate(archive.getArcdate()));
        holder.setText3(R.id.tv_department, archive.getDeptname());
        AttachmentViewUtils.setLevelDrawable(activity, (TextView) holder.findView(R.id.tv_file_name), archive.getSecretgrade());
        holder.setOnClickListener2(R.id.ll_content_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Grade 0 maps to the "制度" type and every other grade, e.g. 2, maps to "档案";
                // appending "" turns the archive id into the String the detail screen is started
                // with.
                String type = archive.getSecretgrade() == 0 ? "制度" : "档案";
                RecordDetailActivity.start(activity, type, archive.getArchiveid() + "");
            }
        });
    }

    @Override
    public boolean matches(ArchiveBean item, int position) {
        // Complement of ArchiveSwipeDelegate.matches for 0/1 flags, so each such item gets
        // exactly one layout.
        return item.getHasdelete() == 0 && item.getHasright() == 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record_content;
    }
}
