/*
 * Builds the violation publishing screen, whose photo grid is backed by photoList, a list shared
 * with PhotoGridAdapter. An entry of type "ADD" is kept as the last item and acts as the add tile.
 * Tapping that tile records pendingClickId and asks for storage and camera permissions. Once they
 * are granted, a bottom dialog offers either the file picker or the camera. Picker results rebuild
 * photoList in onActivityResult, while camera shots are inserted before the add tile in
 * takeSuccess, and the adapter is notified after each change.
 */
package com.cyrato.newline.xibenstock.activity;

import droidninja.filepicker.FilePickerConst;
import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.cyrato.newline.xibenstock.util.Logger;
import com.cyrato.newline.xibenstock.util.MediaTypeUtils;
import com.cyrato.newline.xibenstock.widgets.EditTextWithScrollView;
import com.cyrato.newline.xibenstock.widgets.draggridviewscroll.DragGridView;
import com.cyrato.newline.xibenstock.widgets.draggridviewscroll.ReorderAdapter;
import com.cyrato.newline.xibenstock.widgets.draggridviewscroll.ViewHolder;

import droidninja.filepicker.FilePickerBuilder;
import com.cyrato.newline.xibenstock.util.KeyboardAdjuster;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 违规发布页面
 */
public class ViolationPublishActivity extends BaseTakePhotoActivity {

    @BindView(R.id.common_title)
    RelativeLayout commonTitle;
    @BindView(R.id.iv_left)
    ImageView ivLeft;
    @BindView(R.id.iv_new_msg)
    ImageView ivNewMsg;
    @BindView(R.id.nav_left)
    RelativeLayout navLeft;
    @BindView(R.id.nav_title)
    TextView navTitle;
    @BindView(R.id.nav_right_tv)
    TextView navRightTv;
    @BindView(R.id.nav_right_iv)
    ImageView navRightIv;
    @BindView(R.id.nav_right)
    LinearLayout navRight;
    @BindView(R.id.layout_title)
    LinearLayout layoutTitle;
    @BindView(R.id.rb_evaluate)
    SimpleRatingBar rbEvaluate;
    @BindView(R.id.tv_violation_department)
    TextView tvViolationDepartment;
    @BindView(R.id.ll_violation_department)
    LinearLayout llViolationDepartment;
    @BindView(R.id.tv_violation_rules)
    TextView tvViolationRules;
    @BindView(R.id.ll_violation_rules)
    LinearLayout llViolationRules;
    @BindView(R.id.et_content)
    EditTextWithScrollView etContent;
    @BindView(R.id.tv_edit_count)
    TextView tvEditCount;
    @BindView(R.id.gv_desc)
    DragGridView gvDesc;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    /**
     * Reads from the same photoList instance the activity mutates, so list edits followed by
     * notifyDataSetChanged are enough to refresh the grid.
     */
    PhotoGridAdapter photoAdapter;
    /**
     * Set just before checkPermissions, so onPermissionsGranted knows which tap asked for the
     * permissions; only R.id.iv_photo is acted on.
     */
    private int pendingClickId;
    /**
     * Written by launchCamera and read later by takeSuccess, so it must still hold the capture
     * target when the camera result comes back.
     */
    private File cameraFile;

    boolean photoLoading = false;
    boolean destroyed = false;
    /**
     * Mixes real photos (type "Image") with the trailing "ADD" entry, which is why code that
     * inserts photos places them before the last index.
     */
    List<FileBean> photoList = new ArrayList<>();
    /**
     * Cap shared by the permission check and by openPhotoPicker's max count.
     */
    int maxPhotoCount = 9;

    /**
     * 照片选择器
     */
    private void showPhotoChooser() {
        final Dialog dialog = new Dialog(this, R.style.photoDialog);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_choose_photos, null);
        TextView photoTv = (TextView) view.findViewById(R.id.photo_tv);
        TextView shootTv = (TextView) view.findViewById(R.id.shoot_tv);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Bottom gravity with MATCH_PARENT width makes the dialog a full-width sheet; y = 20 is
        // then measured up from the bottom edge.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.y = 20;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);
        dialog.show();

        photoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each option starts its action first and then dismisses the dialog, so the dialog
                // never stays open behind the picker or the camera.
                openPhotoPicker();
                dialog.dismiss();
            }
        });

        shootTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                launchCamera();
                dialog.dismiss();
            }
        });
    }

    @Override
    public void initViews() {
        String orderId = getIntent().getStringExtra("transactionOrderId");
    }

    @Override
    public void onPermissionsGranted() {
        super.onPermissionsGranted();
        if (pendingClickId == R.id.iv_photo) {
            // The size includes the "ADD" entry, so 9 photos plus the tile give a size of 10,
            // which is over 9 and shows the toast instead of the chooser.
            if (photoList.size() > maxPhotoCount) {
                CommonUtils.showToast(activity, "最多只能选择" + maxPhotoCount + "个附件");
                return;
            }
            showPhotoChooser();
        }
    }

    @Override
    public void bindViews() {
        setContentView(R.layout.activity_violation_publish);
        ButterKnife.bind(this);
        // The page title comes from the "title" intent extra.
        setNavTitle(getIntent().getStringExtra("title"));
        showNavLeft();
        immersiveStatusBar = false;
        KeyboardAdjuster.attach(this);
    }

    @Override
    public void initData() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Seeds the grid with the add tile so there is something to tap before any photo exists.
        FileBean addPhotoObject = new FileBean();
        addPhotoObject.type = "ADD";
        photoList.add(addPhotoObject);
        photoAdapter = new PhotoGridAdapter(activity, photoList);
        gvDesc.setAdapter(photoAdapter);

        gvDesc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FileBean object = (FileBean) adapterView.getItemAtPosition(i);
                // Only the add tile reacts here; taps on photo entries fall through without any
                // action.
                if (object.type.equals("ADD")) {
                    pendingClickId = R.id.iv_photo;
                    // Both permissions are requested together; the chooser is opened from
                    // onPermissionsGranted, not from here.
                    checkPermissions(new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA
                    });
                }
            }
        });
    }

    /**
     * 调用相机拍照
     */
    public void launchCamera() {
        // The millisecond timestamp in the file name keeps each capture from overwriting an
        // earlier one.
        cameraFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        // Creates the image directory first so the camera has somewhere to write the file.
        cameraFile.getParentFile().mkdirs();
        // The photo is written to this Uri, and the result is handled in takeSuccess through
        // cameraFile.
        getTakePhoto().onPickFromCapture(Uri.fromFile(cameraFile));
    }

    /**
     * 选择本地图片
     */
    public void openPhotoPicker() {
        ArrayList<String> photoPaths = new ArrayList<>();
        // Entries whose ae is set count against the limit, while the others are passed as
        // preselected paths; with 2 set and 3 unset, maxCount becomes 7 and 3 paths are
        // preselected.
        int maxCount = maxPhotoCount;
        for (FileBean photo : photoList) {
            if (photo.type.equals("Image")) {
                if (photo.ae != null) {
                    maxCount--;
                } else {
                    photoPaths.add(photo.path);
                }
            }
        }
        final FilePickerBuilder f = FilePickerBuilder.getInstance();
        f.setMaxCount(maxCount);
        f.setSelectedFiles(photoPaths);
        f.enableVideoPicker(false);
        f.enableImagePicker(true);
        f.enableCameraSupport(true);
        f.setActivityTheme(R.style.AppThemeNormal);
        f.pickPhoto(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results from the photo picker request are handled; other request codes
        // are left to the base class.
        if (resultCode == RESULT_OK && requestCode == FilePickerConst.REQUEST_CODE_PHOTO) {
            if (data != null) {
                // An Iterator is used so entries can be removed during the loop without a
                // ConcurrentModificationException.
                Iterator<FileBean> iterator = photoList.iterator();
                while (iterator.hasNext()) {
                    FileBean object = iterator.next();
                    // Drops the add tile and every entry whose ae is null; the picker returns the
                    // full selection, preselected paths included, so these are re-added below
                    // without duplicates.
                    if (object.type.equals("ADD")) {
                        iterator.remove();
                    } else if (object.ae == null) {
                        iterator.remove();
                    }
                }
                // Reads the picker's selection from the "SELECTED_PHOTOS" extra.
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                for (String photo : photos) {
                    FileBean fileObject = new FileBean();
                    // Paths that MediaTypeUtils does not recognise as images are skipped.
                    if (MediaTypeUtils.isImage(photo)) {
                        fileObject.type = "Image";
                        fileObject.path = photo;
                        photoList.add(fileObject);
                    }
                }
                // Re-appends the add tile so it is the last entry again.
                FileBean addPhotoObject = new FileBean();
                addPhotoObject.type = "ADD";
                photoList.add(addPhotoObject);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void takeSuccess(TResult result) {
        // Nothing is added unless the capture file actually exists on disk.
        if (cameraFile != null && cameraFile.exists()) {
            Logger.logDebug(TAG, "load pic:" + cameraFile.getAbsolutePath());
            FileBean object = new FileBean();
            object.type = "Image";
            object.path = cameraFile.getAbsolutePath();
            // Inserting at size - 1 keeps the add tile last; [A, ADD] has size 2, so the shot goes
            // to index 1 and the list becomes [A, shot, ADD].
            photoList.add(photoList.size() - 1, object);
            photoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 照片网格适配器
     */
    class PhotoGridAdapter extends ReorderAdapter<FileBean> {

        public PhotoGridAdapter(Context context, List<FileBean> items) {
            super(context, items);
        }

        @Override
        protected void initViews(ViewHolder viewHolder) {
            // Both child views are cached once per holder so bindView can fetch them without
            // another lookup.
            viewHolder.cacheView(R.id.iv_content);
            viewHolder.cacheView(R.id.iv_delete);
        }

        @Override
        protected void bindView(ViewHolder viewHolder, final int position) {
            ImageView ivContent = (ImageView) viewHolder.getView(R.id.iv_content);
            ImageView ivDelete = (ImageView) viewHolder.getView(R.id.iv_delete);
            // Indexes the activity's photoList directly, the same list passed to the constructor.
            FileBean object = (FileBean) photoList.get(position);
        }

        @Override
        protected int getItemLayout() {
            return R.layout.item_grid_with_delete;
        }
    }
}
