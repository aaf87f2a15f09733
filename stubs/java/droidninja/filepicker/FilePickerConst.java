// Stand-in for FilePicker's FilePickerConst (com.droidninja:filepicker, not served): request codes of
// the two pickers and the result extras holding the chosen paths (ArrayList<String>).
package droidninja.filepicker;

public final class FilePickerConst {

    public static final int REQUEST_CODE_PHOTO = 233;
    public static final int REQUEST_CODE_DOC = 234;

    public static final String KEY_SELECTED_MEDIA = "SELECTED_PHOTOS";
    public static final String KEY_SELECTED_DOCS = "SELECTED_DOCS";

    static final int MEDIA_PICKER = 0x11;
    static final int DOC_PICKER = 0x12;

    static final String EXTRA_PICKER_TYPE = "EXTRA_PICKER_TYPE";
    static final String EXTRA_MAX_COUNT = "EXTRA_MAX_COUNT";
    static final String EXTRA_SELECTED = "EXTRA_SELECTED";
    static final String EXTRA_THEME = "EXTRA_THEME";
    static final String EXTRA_IMAGES = "EXTRA_IMAGES";
    static final String EXTRA_VIDEOS = "EXTRA_VIDEOS";
    static final String EXTRA_CAMERA = "EXTRA_CAMERA";
    static final String EXTRA_FILE_EXTENSIONS = "EXTRA_FILE_EXTENSIONS";

    private FilePickerConst() {
    }
}
