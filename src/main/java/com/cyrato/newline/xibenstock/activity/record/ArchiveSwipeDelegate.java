/*
 * Binds archives into swipe rows (item_record) for items the user cannot view or may delete, and
 * performs the delete call. Tapping a row opens the detail screen only when hasright is 1;
 * otherwise it shows a toast. The swipe menu shows either the apply button or the delete button,
 * chosen by hasdelete. Apply opens RequestArchiveDialog, and delete goes through
 * ArchiveDeleteClickListener and ArchiveDeleteConfirmListener before reaching deleteArchive. The
 * archives list and adapter passed in back the screen, so a successful delete removes the bean
 * from that list and refreshes the rows.
 */
package com.cyrato.newline.xibenstock.activity.record;

import android.app.Activity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.dialog.RequestArchiveDialog;
import com.cyrato.newline.xibenstock.net.bean.ArchiveBean;
import com.cyrato.newline.xibenstock.net.request.record.DeleteArchiveRequest;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.AttachmentViewUtils;
import com.cyrato.newline.xibenstock.util.ResponseHandler;
import com.cyrato.newline.xibenstock.widgets.swipe_lib.SwipeLayout;

import app.http.ApiCallbackAdapter;
import app.http.EsbClient;
import adapter.ViewHolder;
import adapter.binder.ItemBinder;

import java.util.List;

public class ArchiveSwipeDelegate implements ItemBinder<ArchiveBean> {
    Activity activity;
    BaseAdapter adapter;
    /**
     * The list the adapter displays; deleteArchive removes entries from it directly.
     */
    List<ArchiveBean> archives;

    public ArchiveSwipeDelegate(Activity activity, BaseAdapter adapter, List<ArchiveBean> archives) {
        this.activity = activity;
        this.adapter = adapter;
        this.archives = archives;
    }

    /**
     * Shows a progress indicator, sends the archive id to "pm_archive_archivedelete" and, on
     * success, removes the bean from archives and notifies the adapter. The removal uses
     * List.remove(Object), so it matches through the bean's equals.
     */
    final void deleteArchive(ArchiveBean archive) {
        CommonUtils.showProgress(activity, "");
        DeleteArchiveRequest deleteArchiveRequest = new DeleteArchiveRequest();
        deleteArchiveRequest.getReqdata().setArchiveid(archive.getArchiveid());
        // Must run before the Gson serialization below, so the filled app info is part of the JSON
        // body.
        EsbClient.fillAppInfo(deleteArchiveRequest);
        ResponseHandler.sendRequest("pm_archive_archivedelete", activity, new Gson().toJson(deleteArchiveRequest),
                new ApiCallbackAdapter() {
                    @Override
                    public void onSuccess(String result) {
                        archives.remove(archive);
                        // Without this notify, the list keeps drawing the removed row.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onProgress(int total) {
                    }
                });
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
        final SwipeLayout swipeLayout = (SwipeLayout) holder.findView(R.id.swipelayout);
        swipeLayout.setOnItemClickListener(new SwipeLayout.SwipeItemClickListener() {
            @Override
            public void onItemClick() {
                if (archive.getHasright() == 1){
                    String type = archive.getSecretgrade() == 0 ? "制度" : "档案";
                    RecordDetailActivity.start(activity, type, archive.getArchiveid() + "");
                }else {
                    CommonUtils.showToast(activity,"您没有查看权限，请左划去申请");
                }
            }
        });
        // Both buttons sit in the swipe layout's hidden delete view. Both visibilities are set on
        // every bind, so the shown button never depends on an earlier bind of the same views.
        final TextView btnApply = (TextView) swipeLayout.getDeleteView().findViewById(R.id.tv_request_power);
        final TextView btnDelete = (TextView) swipeLayout.getDeleteView().findViewById(R.id.tv_delete_arcive);
        if (archive.getHasdelete() == 1) {
            btnApply.setVisibility(View.GONE);
            btnDelete.setVisibility(View.VISIBLE);
        } else {
            btnApply.setVisibility(View.VISIBLE);
            btnDelete.setVisibility(View.GONE);
        }
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (btnApply.getVisibility() == View.VISIBLE) {
                    RequestArchiveDialog dialog = new RequestArchiveDialog();
                    // The $name token is replaced with the archive's approver names, which must
                    // not be null because String.replace throws on a null replacement.
                    String content = "该档案查看申请将由<font color='#333333'>$name</font>审批，同意后您将获得该文档的永久查看权。";
                    content = content.replace("$name", archive.getApproveusernames());
                    dialog.show(activity, "申请查看", content, "请输入申请说明", archive.getArchiveid(),
                            new RequestArchiveDialog.OnArchiveAppliedListener() {
                                @Override
                                public void onApplied() {
                                    //Do nothing
                                }
                            });
                }
            }
        });
        // The listener keeps this delegate, the button and the bean, so the confirm path later
        // deletes this same archive.
        btnDelete.setOnClickListener(new ArchiveDeleteClickListener(this,btnDelete,archive));
    }

    /**
     * True when the user lacks view rights or may delete. For example, hasright 1 with hasdelete 0
     * gives false, so that row is left to ArchiveContentDelegate.
     */
    @Override
    public boolean matches(ArchiveBean item, int position) {
        return item.getHasright() == 0 || item.getHasdelete() == 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_record;
    }
}
