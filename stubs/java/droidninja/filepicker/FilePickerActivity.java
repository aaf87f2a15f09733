// Stand-in for FilePicker's picker screen (com.droidninja:filepicker, not served): hands the pick to
// the system (ACTION_OPEN_DOCUMENT, else ACTION_GET_CONTENT; for media with camera support a chooser
// that also offers ACTION_IMAGE_CAPTURE), copies each chosen document into the app's files dir
// ("picked") and returns RESULT_OK with the preselected paths plus the new ones (at most maxCount)
// under KEY_SELECTED_MEDIA / KEY_SELECTED_DOCS. Must be declared in the app's manifest.
package droidninja.filepicker;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picking goes through the system document picker or the camera instead of the library's own
 * in-app grid of device files. Each content document comes back as a copy under the app's files
 * dir, while the library returns the file's original path.
 */
public class FilePickerActivity extends Activity {

    private static final int RC_SYSTEM_PICK = 1;
    private static final String KEY_CAMERA_FILE = "cameraFile";
    private static final String[] DOC_MIME_TYPES = {
            "application/pdf",
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain"};

    private int pickerType;
    private int maxCount;
    private ArrayList<String> selected;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        int theme = intent.getIntExtra(FilePickerConst.EXTRA_THEME, 0);
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        pickerType = intent.getIntExtra(FilePickerConst.EXTRA_PICKER_TYPE, FilePickerConst.MEDIA_PICKER);
        maxCount = intent.getIntExtra(FilePickerConst.EXTRA_MAX_COUNT, 9);
        selected = intent.getStringArrayListExtra(FilePickerConst.EXTRA_SELECTED);
        if (selected == null) {
            selected = new ArrayList<>();
        }
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString(KEY_CAMERA_FILE);
            cameraFile = path == null ? null : new File(path);
            return;
        }
        if (maxCount - selected.size() <= 0) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startSystemPicker(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString(KEY_CAMERA_FILE, cameraFile.getAbsolutePath());
        }
    }

    private void startSystemPicker(Intent settings) {
        boolean media = pickerType == FilePickerConst.MEDIA_PICKER;
        Intent pick = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        if (pick.resolveActivity(getPackageManager()) == null) {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
        }
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        String[] mimeTypes = media ? mediaMimeTypes(settings) : docMimeTypes(settings);
        pick.setType(mimeTypes.length == 1 ? mimeTypes[0] : "*/*");
        pick.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxCount - selected.size() > 1);
        Intent launch = pick;
        if (media && settings.getBooleanExtra(FilePickerConst.EXTRA_CAMERA, false)) {
            File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            cameraFile = new File(dir != null ? dir : getFilesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
            Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            capture.putExtra(MediaStore.EXTRA_OUTPUT, shareableUri(cameraFile));
            capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            launch = Intent.createChooser(pick, null);
            launch.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{capture});
        }
        try {
            startActivityForResult(launch, RC_SYSTEM_PICK);
        } catch (RuntimeException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    private static String[] mediaMimeTypes(Intent settings) {
        boolean images = settings.getBooleanExtra(FilePickerConst.EXTRA_IMAGES, true);
        boolean videos = settings.getBooleanExtra(FilePickerConst.EXTRA_VIDEOS, false);
        if (images && videos) {
            return new String[]{"image/*", "video/*"};
        }
        return new String[]{videos ? "video/*" : "image/*"};
    }

    private static String[] docMimeTypes(Intent settings) {
        Set<String> types = new LinkedHashSet<>();
        for (String type : DOC_MIME_TYPES) {
            types.add(type);
        }
        ArrayList<String> extensions = settings.getStringArrayListExtra(FilePickerConst.EXTRA_FILE_EXTENSIONS);
        if (extensions != null) {
            for (String extension : extensions) {
                String name = extension.startsWith(".") ? extension.substring(1) : extension;
                String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.toLowerCase());
                if (type != null) {
                    types.add(type);
                }
            }
        }
        return types.toArray(new String[0]);
    }

    private Uri shareableUri(File file) {
        try {
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException | NullPointerException e) {
            return Uri.fromFile(file);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_SYSTEM_PICK) {
            return;
        }
        if (resultCode != RESULT_OK) {
            deleteEmptyCameraFile();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        final List<Uri> uris = new ArrayList<>();
        if (data != null) {
            ClipData clip = data.getClipData();
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            } else if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        if (uris.isEmpty() && cameraFile != null && cameraFile.length() > 0) {
            finishWith(listOf(cameraFile.getAbsolutePath()));
            return;
        }
        deleteEmptyCameraFile();
        // Copying may take a while (videos), so it runs off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<String> paths = new ArrayList<>();
                for (Uri uri : uris) {
                    try {
                        // Each content Uri becomes a new copy in the picked dir. Picking the same
                        // document twice therefore gives two files, for example report.pdf and
                        // report(1).pdf, while the library would return the one original path.
                        paths.add(toLocalPath(uri));
                    } catch (IOException | SecurityException ignored) {
                        // A document that cannot be read is left out.
                    }
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(paths);
                    }
                });
            }
        }, "FilePicker-copy").start();
    }

    private static ArrayList<String> listOf(String path) {
        ArrayList<String> list = new ArrayList<>();
        list.add(path);
        return list;
    }

    private void deleteEmptyCameraFile() {
        if (cameraFile != null && cameraFile.exists() && cameraFile.length() == 0) {
            cameraFile.delete();
        }
    }

    private void finishWith(List<String> newPaths) {
        // Preselected paths always stay at the front of the result, because the system picker
        // cannot show or uncheck them. In the library's picker they appear checked, and the user
        // can uncheck them to drop them.
        ArrayList<String> result = new ArrayList<>(selected);
        for (String path : newPaths) {
            if (!result.contains(path) && result.size() < maxCount) {
                result.add(path);
            }
        }
        Intent out = new Intent();
        out.putStringArrayListExtra(pickerType == FilePickerConst.MEDIA_PICKER
                ? FilePickerConst.KEY_SELECTED_MEDIA : FilePickerConst.KEY_SELECTED_DOCS, result);
        setResult(RESULT_OK, out);
        finish();
    }

    /** A file path for the document: a file Uri's own path, else a copy in the app's "picked" dir. */
    private String toLocalPath(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        File base = getExternalFilesDir(null);
        File dir = new File(base != null ? base : getFilesDir(), "picked");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File target = new File(dir, uniqueName(dir, displayName(uri)));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        try (InputStream source = in; OutputStream os = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = source.read(buffer)) != -1) {
                os.write(buffer, 0, n);
            }
        }
        return target.getAbsolutePath();
    }

    /** The document's display name, with an extension from its MIME type when it has none. */
    private String displayName(Uri uri) {
        String name = null;
        try (Cursor cursor = getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
            // Providers without the column: fall back to the Uri's last segment.
        }
        if (name == null || name.isEmpty()) {
            name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        }
        if (name.lastIndexOf('.') <= 0) {
            String type = getContentResolver().getType(uri);
            String extension = type == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(type);
            if (extension != null) {
                name = name + "." + extension;
            }
        }
        return name;
    }

    private static String uniqueName(File dir, String name) {
        if (!new File(dir, name).exists()) {
            return name;
        }
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        int i = 1;
        while (new File(dir, stem + "(" + i + ")" + extension).exists()) {
            i++;
        }
        return stem + "(" + i + ")" + extension;
    }
}
