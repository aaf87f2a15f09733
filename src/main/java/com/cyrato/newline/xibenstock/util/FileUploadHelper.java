package com.cyrato.newline.xibenstock.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.base.BaseTakePhotoActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.dialog.VoiceRecordDialog;
import com.jph.takephoto.model.TResult;
import com.zyyoona7.popup.EasyPopup;
import com.zyyoona7.popup.XGravity;
import com.zyyoona7.popup.YGravity;

import droidninja.filepicker.FilePickerBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Collects a screen's attachments into its FileBean list: media and documents through the file
 * picker (request codes 233 and 234), a camera shot through TakePhoto, voice through the recorder
 * dialog. Entries are typed "Image", "Video", "Audio" or "File". Media and documents share
 * maxCount: each picker may fill what the other side leaves.
 */
public class FileUploadHelper {
    private static final int REQUEST_CODE_MEDIA = 233;
    private static final int REQUEST_CODE_DOC = 234;

    /**
     * The attachment limit; screens set it before use.
     */
    public int maxCount = 9;

    /**
     * A tap previews the attachment; a long press offers to remove it from files.
     */
    public void bindItemListeners(GridView gridView, final BaseAdapter adapter, final Activity activity, final ArrayList<FileBean> files) {
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            FileBean fileBean = (FileBean) parent.getItemAtPosition(position);
            AttachmentViewUtils.previewAttachment(activity, files, fileBean);
        });
        gridView.setOnItemLongClickListener((parent, view, position, id) -> {
            EasyPopup popup = new EasyPopup(activity);
            popup.setContentView(R.layout.layout_popup_view);
            popup.setFocusAndOutsideEnable(true);
            popup.apply();
            LinearLayout removeLayout = popup.findViewById(R.id.ll_content);
            removeLayout.setOnClickListener(new RemoveItemClickListener(this, popup, files, position, adapter));
            popup.showAtAnchorView(view, YGravity.ABOVE, XGravity.CENTER);
            return true;
        });
    }

    /**
     * Opens the image/video picker with the current media preselected; its result (233) replaces
     * them. Documents already chosen reduce the limit.
     */
    public void pickMediaFiles(ArrayList<FileBean> files, Activity activity) {
        ArrayList<String> selected = new ArrayList<>();
        for (FileBean fileBean : files) {
            if (isMedia(fileBean)) {
                selected.add(fileBean.path);
            }
        }
        FilePickerBuilder picker = FilePickerBuilder.getInstance();
        picker.setMaxCount(maxCount - (files.size() - selected.size()));
        picker.setSelectedFiles(selected);
        picker.enableVideoPicker(true);
        picker.enableImagePicker(true);
        picker.enableCameraSupport(true);
        picker.setActivityTheme(R.style.AppThemeNormal);
        picker.pickPhoto(activity);
    }

    /**
     * Opens the document picker (audio included) with the current documents and recordings
     * preselected; its result (234) replaces them. Media already chosen reduce the limit.
     */
    public void launchDocumentPicker(ArrayList<FileBean> files, Activity activity) {
        ArrayList<String> selected = new ArrayList<>();
        for (FileBean fileBean : files) {
            if (isDocument(fileBean)) {
                selected.add(fileBean.path);
            }
        }
        FilePickerBuilder picker = FilePickerBuilder.getInstance();
        picker.setMaxCount(maxCount - (files.size() - selected.size()));
        picker.setSelectedFiles(selected);
        picker.setActivityTheme(R.style.AppThemeNormal);
        picker.addFileSupport("音频", StoragePaths.audioExtensions, R.drawable.ic_yinpin);
        picker.pickFile(activity);
    }

    /**
     * Starts the camera through the activity's TakePhoto, writing to a new file in the image
     * folder. The file is returned so addPhotoResult can add it once the shot is taken.
     */
    public File capturePhoto(BaseTakePhotoActivity activity) {
        File photoFile = new File(FileStorage.getInstance().getImageDir(), "camera" + System.currentTimeMillis() + ".jpg");
        photoFile.getParentFile().mkdirs();
        activity.getTakePhoto().onPickFromCapture(Uri.fromFile(photoFile));
        return photoFile;
    }

    /**
     * Adds the camera's file as an Image, if the camera wrote it.
     */
    public void addPhotoResult(TResult result, File photoFile, ArrayList<FileBean> files, BaseAdapter adapter) {
        if (photoFile != null && photoFile.exists()) {
            FileBean fileBean = new FileBean();
            fileBean.type = "Image";
            fileBean.path = photoFile.getAbsolutePath();
            files.add(fileBean);
            refresh(adapter);
        }
    }

    /**
     * Opens the recorder dialog; a finished recording is added as Audio.
     */
    public void recordVoice(final ArrayList<FileBean> files, Activity activity, final BaseAdapter adapter) {
        VoiceRecordDialog voiceRecordDialog = new VoiceRecordDialog();
        voiceRecordDialog.show(activity, new VoiceRecordDialog.OnUploadListener() {
            @Override
            public void onUpload(String path) {
                FileBean fileBean = new FileBean();
                fileBean.type = "Audio";
                fileBean.path = path;
                files.add(fileBean);
                refresh(adapter);
            }
        });
    }

    /**
     * Takes the pickers' results: 233 replaces the images and videos, 234 replaces the documents
     * and recordings. Cancelled results change nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, ArrayList<FileBean> files, BaseAdapter adapter) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_MEDIA) {
            ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
            removeFiles(files, true);
            for (String path : paths) {
                FileBean fileBean = new FileBean();
                fileBean.type = MediaTypeUtils.isVideo(path) ? "Video" : "Image";
                fileBean.path = path;
                files.add(fileBean);
            }
            refresh(adapter);
        } else if (requestCode == REQUEST_CODE_DOC) {
            ArrayList<String> paths = data.getStringArrayListExtra("SELECTED_DOCS");
            removeFiles(files, false);
            for (String path : paths) {
                FileBean fileBean = new FileBean();
                fileBean.type = "File";
                if (MediaTypeUtils.isImage(path)) {
                    fileBean.type = "Image";
                } else if (MediaTypeUtils.isAudio(path)) {
                    fileBean.type = "Audio";
                } else if (MediaTypeUtils.isVideo(path)) {
                    fileBean.type = "Video";
                }
                fileBean.path = path;
                files.add(fileBean);
            }
            refresh(adapter);
        }
    }

    /**
     * BaseTakePhotoActivity hands in its own list with a null adapter when its layout has no
     * gv_files grid; the list is still kept.
     */
    private static void refresh(BaseAdapter adapter) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Videos, which do not count toward maxCount.
     */
    public int countVideos(List<FileBean> files) {
        int count = 0;
        for (FileBean fileBean : files) {
            if ("Video".equals(fileBean.type)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Videos given as a link (desc "link") rather than as a file.
     */
    public int countLinkedVideos(List<FileBean> files) {
        int count = 0;
        for (FileBean fileBean : files) {
            if ("Video".equals(fileBean.type) && "link".equals(fileBean.desc)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Local images and videos; uploaded entries and video links are kept by both pickers.
     */
    private boolean isMedia(FileBean fileBean) {
        return fileBean.ae == null && ("Image".equals(fileBean.type) || "Video".equals(fileBean.type));
    }

    /**
     * Local documents and recordings.
     */
    private boolean isDocument(FileBean fileBean) {
        return fileBean.ae == null && ("File".equals(fileBean.type) || "Audio".equals(fileBean.type));
    }

    /**
     * Drops the local entries the picker's result replaces: media (true) or documents and
     * recordings (false).
     */
    private void removeFiles(ArrayList<FileBean> files, boolean media) {
        Iterator<FileBean> iterator = files.iterator();
        while (iterator.hasNext()) {
            FileBean fileBean = iterator.next();
            if (media ? isMedia(fileBean) : isDocument(fileBean)) {
                iterator.remove();
            }
        }
    }
}
