/*
 * Shows a list of attachments handed in through the Intent and opens the gallery when one is
 * tapped. start() puts the entities in a parcelable list under "event"; bindViews reads them back,
 * copies them into fileList and sets up FileAdapter and the click handler. All setup happens in
 * bindViews, so initViews and initData are left empty.
 */
package com.cyrato.newline.xibenstock.activity.journal;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseActivity;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.ImageLoader;
import com.cyrato.newline.xibenstock.util.adapter.GenericListAdapter;
import com.cyrato.newline.xibenstock.util.adapter.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表
 */
public class JournalWorkFileListActivity extends BaseActivity {

    @BindView(R.id.list_view)
    ListView mListView;
    private List<AttachsEntity> fileList = new ArrayList<>();
    private List<AttachsEntity> attachsArg;
    private FileAdapter adapter;

    /**
     * The attachments are passed as a parcelable list under the "event" key, which bindViews reads
     * back.
     */
    public static void start(Context context, ArrayList<AttachsEntity> attachs) {
        Intent intent = new Intent(context, JournalWorkFileListActivity.class);
        intent.putParcelableArrayListExtra("event", attachs);
        context.startActivity(intent);
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_journal_work_file_list);
        ButterKnife.bind(this);
        showNavLeft();
        setNavTitle("附件");

        //附件集合
        attachsArg = getIntent().getParcelableArrayListExtra("event");
        // Without the extra no adapter is set, so the list shows nothing.
        if (attachsArg != null) {
            // fileList is shared by the adapter and the click handler, so a row position indexes
            // the same entity that was drawn.
            fileList.addAll(attachsArg);
            adapter = new FileAdapter(this, fileList, R.layout.item_journal_work_file);
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    //附件查看
                    AttachmentViewUtils.openImageGallery(activity, fileList, fileList.get(i));
                }
            });
        }
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initData() {

    }

    class FileAdapter extends GenericListAdapter<AttachsEntity> {
        public FileAdapter(Context context, List<AttachsEntity> datas, int layoutId) {
            super(context, datas, layoutId);
        }

        @Override
        public void bindView(ViewHolder holder, AttachsEntity entity) {
            ImageView ivLogo = holder.findView(R.id.iv_thumb);
            TextView tvName = holder.findView(R.id.tv_name);
            TextView tvSize = holder.findView(R.id.tv_size);

            // Each row loads the attachment URL into the thumbnail, with icon_jpg0 passed as the
            // default image.
            ImageLoader.loadUrl(activity, entity.getUrl(), ivLogo, R.drawable.icon_jpg0);
            // The name text comes from getFk and the size text from getFs, set as returned with no
            // formatting.
            tvName.setText(entity.getFk());
            tvSize.setText(entity.getFs());
        }
    }
}
