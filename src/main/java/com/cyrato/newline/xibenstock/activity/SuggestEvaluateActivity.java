/*
 * Builds the accept screen, where the user enters text and a rating and attaches up to nine images
 * in a drag-reorderable grid. The attachments list backs the grid and keeps an "ADD" tile as its
 * last item. Tapping that tile records pendingAction and requests storage and camera permissions.
 * onPermissionsGranted then offers album or camera, unless the list is full. Album results rebuild
 * the list, keeping uploaded items and replacing local ones. Camera results are inserted just
 * before the tile.
 */
package com.cyrato.newline.xibenstock.activity;

import droidninja.filepicker.FilePickerConst;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.borjabravo.simpleratingbar.SimpleRatingBar;
import com.jph.takephoto.model.TResult;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.util.CommonUtils;
import com.cyrato.newline.xibenstock.util.FileStorage;
import com.cyrato.newline.xibenstock.util.KeyboardAdjuster;
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.draggridviewscroll.DragGridView;
import com.cyrato.newline.xibenstock.widgets.draggridviewscroll.ReorderAdapter;
import com.cyrato.newline.xibenstock.widgets.draggridviewscroll.ViewHolder;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SuggestEvaluateActivity extends BaseTakePhotoActivity {

    @BindView(R.id.tv_tips)
    TextView tvTips;
    @BindView(R.id.et_content)
    EditTextWithScrollView etContent;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_edit_count)
    TextView tvEditCount;
    @BindView(R.id.rb_evaluate)
    SimpleRatingBar rbEvaluate;
    @BindView(R.id.gv_desc)
    DragGridView gvDesc;
    /**
     * Built in initData over attachments. Every change to that list is followed by
     * notifyDataSetChanged on this adapter.
     */
    SuggestEvaluatePhotoAdapter photoAdapter;
    boolean dirty = false;
    boolean finishing = false;
    /**
     * Holds images plus one trailing "ADD" item. Items with uploadInfo set count as uploaded, and
     * items without it are local paths.
     */
    List<FileBean> attachments = new ArrayList<>();
    /**
     * Limits the number of images. onPermissionsGranted compares it with the full list size, "ADD"
     * tile included. openAlbum instead subtracts only uploaded images from it.
     */
    int maxAttachments = 9;
    /**
     * Records which control asked for permissions, so the permission callback knows what to do
     * next. Only R.id.iv_photo is ever stored here.
     */
    private int pendingAction;
    /**
     * Target file of the latest camera capture, which takeSuccess reads back.
     */
    private File cameraFile;

    /**
     * Shows a bottom-anchored, full-width dialog with album and camera options. Each option
     * launches its picker before dismissing the dialog.
     */
    private void showPhotoChooser() {
        final Dialog dialog = new Dialog(this, R.style.photoDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_choose_photos, null);
        TextView photoTv = (TextView) contentView.findViewById(R.id.photo_tv);
        TextView shootTv = (TextView) contentView.findViewById(R.id.shoot_tv);

        dialog.setContentView(contentView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // With bottom gravity, y is the offset in pixels from the bottom edge, so the dialog
        // floats 20 px above it.
        layoutParams.y = 20;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(layoutParams);
        dialog.show();

        photoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAlbum();
                dialog.dismiss();
            }
        });

        shootTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCamera();

                dialog.dismiss();
            }
        });

    }

    @Override
    public void initViews() {
        String transactionOrderId = getIntent().getStringExtra("transactionOrderId");
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();

        if (pendingAction == R.id.iv_photo) {
            // The size includes the "ADD" tile. For example, 9 images plus the tile gives 10 > 9
            // and is blocked, while 8 images plus the tile gives 9 and the chooser opens.
            if (attachments.size() > maxAttachments) {
                CommonUtils.showToast(activity, "最多只能选择" + maxAttachments + "个附件");
                return;
            }
            showPhotoChooser();

        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_suggest_evaluate);
        ButterKnife.bind(this);
        // The title "采纳" means "accept".
        setNavTitle("采纳");
        showNavLeft();
        immersiveStatusBar = false;
        KeyboardAdjuster.attach(this);
    }

    @Override
    public void initData() {


        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Seeds the list with the "ADD" tile, so the grid shows an add cell from the start and
        // later inserts at size()-1 land before it.
        FileBean bean = new FileBean();
        bean.type = "ADD";
        attachments.add(bean);
        photoAdapter = new SuggestEvaluatePhotoAdapter(activity, attachments);
        gvDesc.setAdapter(photoAdapter);
        gvDesc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileBean bean = (FileBean) parent.getItemAtPosition(position);
                // Only the add tile reacts to taps. Taps on image cells do nothing here.
                if (bean.type.equals("ADD")) {
                    pendingAction = R.id.iv_photo;
                    checkPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                    });
                }
            }
        });

    }

    public void openCamera() {

        // A millisecond timestamp in the file name keeps each capture from overwriting the
        // previous one.
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        // Creates the image directory if needed, so the capture has somewhere to write.
        cameraFile.getParentFile().mkdirs();
        getTakePhoto().onPickFromCapture(Uri.fromFile(cameraFile));
    }

    /**
     * Uploaded images use up part of the quota, and local images are passed back as preselected.
     * For example, 2 uploaded and 3 local images give a max count of 7 with 3 paths preselected.
     * The picker's selection then replaces the local set.
     */
    public void openAlbum() {
        ArrayList<String> selectedItems = new ArrayList<>();
        int remainingQuota = maxAttachments;
        for (FileBean item : attachments) {
            if (item.type.equals("Image")) {
                if (item.uploadInfo != null) {
                    remainingQuota--;
                } else {
                    selectedItems.add(item.path);
                }
            }
        }

        FilePickerBuilder piker = FilePickerBuilder.getInstance();
        piker.setMaxCount(remainingQuota);
        piker.setSelectedFiles(selectedItems);
        piker.enableVideoPicker(false);
        piker.enableImagePicker(true);
        piker.enableCameraSupport(true);
        piker.setActivityTheme(R.style.AppThemeNormal);
        piker.pickPhoto(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and only the photo picker's request code. Other
        // codes fall through the empty default.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                // photo picker result
                case FilePickerConst.REQUEST_CODE_PHOTO:
                    if (data != null) {
                        //clear old then reset
                        Iterator<FileBean> iterator = attachments.iterator();
                        while (iterator.hasNext()) {
                            FileBean fileBean = iterator.next();
                            if (fileBean.type.equals("ADD")) {

                                iterator.remove();
                                continue;
                            }

                            if (fileBean.uploadInfo == null) {
                                //it's a local file
                                iterator.remove();

                            }
                        }

                        ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");

                        // Paths that MediaTypeUtils does not recognise as images are skipped. A
                        // FileBean is still created for them but never added.
                        for (String photo : photos) {

                            FileBean bean = new FileBean();
                            if (MediaTypeUtils.isImage(photo)) {
                                bean.type = "Image";
                                bean.path = photo;
                                attachments.add(bean);
                            }
                        }
                        // Appends the "ADD" tile again so it stays the last item.
                        FileBean bean = new FileBean();
                        bean.type = "ADD";
                        attachments.add(bean);

                        photoAdapter.notifyDataSetChanged();
                    }

                    break;
                default:

            }

        }


    }

    @Override
    protected void onDestroy() {
        if (finishing) {

        } else {

        }
        super.onDestroy();

    }

    @Override
    public void takeSuccess(TResult result) {
        // Returns without changes if no capture path was set or the camera wrote no file.
        if (cameraFile == null || !cameraFile.exists())
            return;

        Logger.logDebug(BaseTakePhotoActivity.TAG, "load pic:" + cameraFile.getAbsolutePath());
        FileBean bean = new FileBean();
        bean.type = "Image";
        bean.path = cameraFile.getAbsolutePath();
        // Inserting at size()-1 places the photo before the trailing "ADD" tile. For example,
        // [img, ADD] becomes [img, photo, ADD]. This relies on the tile always being present.
        attachments.add(attachments.size() - 1, bean);

        photoAdapter.notifyDataSetChanged();
    }


    /**
     * Grid adapter over the activity's attachments list. bindView reads items from that field by
     * position, so it must stay the same list passed to super.
     */
    class SuggestEvaluatePhotoAdapter extends ReorderAdapter<FileBean> {

        public SuggestEvaluatePhotoAdapter(Context context, List<FileBean> data) {
            super(context, data);
        }

        @Override
        protected void initViews(ViewHolder holder) {

            // Child views registered here can be looked up with getView in bindView.
            holder.cacheView(R.id.iv_content);
            holder.cacheView(R.id.iv_delete);
        }

        @Override
        protected void bindView(ViewHolder holder, int position) {

            ImageView ivContent = (ImageView) holder.getView(R.id.iv_content);
            ImageView ivDelete = (ImageView) holder.getView(R.id.iv_delete);
            // The position indexes attachments directly, so the last position is always the "ADD"
            // tile.
            final FileBean bean = attachments.get(position);

        }

        @Override
        protected int getItemLayout() {
            // The layout must contain iv_content and iv_delete, the two ids cached in initViews.
            return R.layout.item_grid_with_delete;
        }
    }
}
