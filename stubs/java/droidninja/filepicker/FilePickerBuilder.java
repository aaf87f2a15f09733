// Stand-in for FilePicker's FilePickerBuilder (com.droidninja:filepicker, not served): collects the
// picker settings and starts FilePickerActivity, whose result (RESULT_OK) comes to the calling
// activity under REQUEST_CODE_PHOTO / REQUEST_CODE_DOC with the whole selection (the preselected
// paths plus the new ones, at most maxCount) in KEY_SELECTED_MEDIA / KEY_SELECTED_DOCS.
package droidninja.filepicker;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;

public class FilePickerBuilder {

    private int maxCount = 9;
    private ArrayList<String> selectedFiles = new ArrayList<>();
    private int theme;
    private boolean imagePicker = true;
    private boolean videoPicker;
    private boolean cameraSupport = true;
    private final ArrayList<String> fileExtensions = new ArrayList<>();

    public static FilePickerBuilder getInstance() {
        return new FilePickerBuilder();
    }

    public FilePickerBuilder setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Paths already chosen; they count against maxCount and come back in the result. */
    public FilePickerBuilder setSelectedFiles(ArrayList<String> selectedFiles) {
        this.selectedFiles = selectedFiles == null ? new ArrayList<String>() : new ArrayList<>(selectedFiles);
        return this;
    }

    public FilePickerBuilder setActivityTheme(int theme) {
        this.theme = theme;
        return this;
    }

    /** Lets the document picker also offer files with these extensions (e.g. ".wav"). */
    public FilePickerBuilder addFileSupport(String title, String[] extensions, int drawable) {
        if (extensions != null) {
            for (String extension : extensions) {
                fileExtensions.add(extension);
            }
        }
        return this;
    }

    public FilePickerBuilder enableImagePicker(boolean enable) {
        this.imagePicker = enable;
        return this;
    }

    public FilePickerBuilder enableVideoPicker(boolean enable) {
        this.videoPicker = enable;
        return this;
    }

    /** Lets the media picker also offer taking a photo with the camera. */
    public FilePickerBuilder enableCameraSupport(boolean enable) {
        this.cameraSupport = enable;
        return this;
    }

    public void pickPhoto(Activity context) {
        start(context, FilePickerConst.MEDIA_PICKER, FilePickerConst.REQUEST_CODE_PHOTO);
    }

    public void pickFile(Activity context) {
        start(context, FilePickerConst.DOC_PICKER, FilePickerConst.REQUEST_CODE_DOC);
    }

    private void start(Activity context, int pickerType, int requestCode) {
        Intent intent = new Intent(context, FilePickerActivity.class);
        intent.putExtra(FilePickerConst.EXTRA_PICKER_TYPE, pickerType);
        intent.putExtra(FilePickerConst.EXTRA_MAX_COUNT, maxCount);
        intent.putStringArrayListExtra(FilePickerConst.EXTRA_SELECTED, selectedFiles);
        intent.putExtra(FilePickerConst.EXTRA_THEME, theme);
        intent.putExtra(FilePickerConst.EXTRA_IMAGES, imagePicker);
        intent.putExtra(FilePickerConst.EXTRA_VIDEOS, videoPicker);
        intent.putExtra(FilePickerConst.EXTRA_CAMERA, cameraSupport);
        intent.putStringArrayListExtra(FilePickerConst.EXTRA_FILE_EXTENSIONS, fileExtensions);
        context.startActivityForResult(intent, requestCode);
    }
}
