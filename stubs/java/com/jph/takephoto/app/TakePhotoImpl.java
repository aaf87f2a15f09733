// Stand-in for TakePhoto's TakePhotoImpl (com.jph.takephoto:takephoto_library, not served): starts the
// camera (ACTION_IMAGE_CAPTURE, output through the app's FileProvider "<package>.fileprovider" when it
// has one) or the gallery (ACTION_PICK, else ACTION_GET_CONTENT) and, in onActivityResult, writes the
// image to the caller's output file: a capture as the camera wrote it, a crop pick centre-cropped to
// the options' aspect (copied unchanged when it cannot be decoded). The listener then gets a TResult
// whose TImage paths point at that file; a cancel gives takeCancel, a failure takeFail.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TContextWrap;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.permission.PermissionManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crop picks get no crop screen here, unlike the TakePhoto library, which after a crop pick opens
 * a crop screen where the user frames the image (its own screen when withOwnCrop is set, otherwise
 * another app's). In this stub the crop is done in onActivityResult with no user input, before the
 * listener is called.
 */
public class TakePhotoImpl implements TakePhoto {

    private static final int RC_PICK_PICTURE_FROM_GALLERY_CROP = 1001;
    private static final int RC_PICK_PICTURE_FROM_CAPTURE_CROP = 1002;
    private static final int RC_PICK_PICTURE_FROM_CAPTURE = 1003;
    /** Longest side an image is decoded with before cropping. */
    private static final int MAX_DECODE_SIZE = 2048;

    private static final String KEY_OUTPUT_URI = "takephoto.outPutUri";
    private static final String KEY_TEMP_URI = "takephoto.tempUri";
    private static final String KEY_CROP_OPTIONS = "takephoto.cropOptions";

    private final TContextWrap contextWrap;
    private final TakeResultListener listener;
    private Uri outPutUri;
    /** Where the camera writes before the crop (next to the output file). */
    private Uri tempUri;
    private CropOptions cropOptions;
    private PermissionManager.TPermissionType permissionType;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.contextWrap = TContextWrap.of(activity);
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_OUTPUT_URI);
            tempUri = savedInstanceState.getParcelable(KEY_TEMP_URI);
            cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP_OPTIONS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUTPUT_URI, outPutUri);
        outState.putParcelable(KEY_TEMP_URI, tempUri);
        outState.putSerializable(KEY_CROP_OPTIONS, cropOptions);
    }

    @Override
    public void permissionNotify(PermissionManager.TPermissionType type) {
        this.permissionType = type;
    }

    private boolean waitingForPermission() {
        return PermissionManager.TPermissionType.WAIT.equals(permissionType);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        if (waitingForPermission()) {
            return;
        }
        this.outPutUri = outPutUri;
        this.cropOptions = null;
        startCapture(outPutUri, RC_PICK_PICTURE_FROM_CAPTURE);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        if (waitingForPermission()) {
            return;
        }
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        File temp = new File(new File(outPutUri.getPath()).getParentFile(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        this.tempUri = Uri.fromFile(temp);
        startCapture(tempUri, RC_PICK_PICTURE_FROM_CAPTURE_CROP);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        if (waitingForPermission()) {
            return;
        }
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Activity activity = contextWrap.getActivity();
        Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        pick.setType("image/*");
        if (pick.resolveActivity(activity.getPackageManager()) == null) {
            pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            pick.setType("image/*");
        }
        start(pick, RC_PICK_PICTURE_FROM_GALLERY_CROP);
    }

    private void startCapture(Uri target, int requestCode) {
        File file = new File(target.getPath());
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.putExtra(MediaStore.EXTRA_OUTPUT, shareableUri(file));
        capture.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(capture, requestCode);
    }

    /** A content Uri from the app's FileProvider when one covers the file, else the file Uri. */
    private Uri shareableUri(File file) {
        Activity activity = contextWrap.getActivity();
        try {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } catch (IllegalArgumentException | NullPointerException e) {
            return Uri.fromFile(file);
        }
    }

    private void start(Intent intent, int requestCode) {
        try {
            contextWrap.getActivity().startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // No camera/gallery app, or the platform refused the output Uri.
            listener.takeFail(null, e.toString());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_PICTURE_FROM_CAPTURE && requestCode != RC_PICK_PICTURE_FROM_CAPTURE_CROP
                && requestCode != RC_PICK_PICTURE_FROM_GALLERY_CROP) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (outPutUri == null) {
            listener.takeFail(null, "no output file");
            return;
        }
        File out = new File(outPutUri.getPath());
        try {
            switch (requestCode) {
                case RC_PICK_PICTURE_FROM_CAPTURE:
                    break;
                case RC_PICK_PICTURE_FROM_CAPTURE_CROP: {
                    File temp = new File(tempUri.getPath());
                    crop(Uri.fromFile(temp), out);
                    temp.delete();
                    break;
                }
                default: {
                    Uri picked = data == null ? null : data.getData();
                    if (picked == null) {
                        listener.takeFail(null, "no image picked");
                        return;
                    }
                    crop(picked, out);
                    break;
                }
            }
        } catch (IOException e) {
            listener.takeFail(TResult.of(TImage.of(out.getAbsolutePath())), e.toString());
            return;
        }
        if (!out.isFile() || out.length() == 0) {
            listener.takeFail(TResult.of(TImage.of(out.getAbsolutePath())), "image not written");
            return;
        }
        listener.takeSuccess(TResult.of(TImage.of(out.getAbsolutePath())));
    }

    private InputStream open(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = contextWrap.getActivity().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    /** Writes the source image to out, cropped to the options' aspect; copies it unchanged when it cannot be decoded. */
    private void crop(Uri source, File out) throws IOException {
        File parent = out.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = open(source)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        Bitmap bitmap = null;
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            BitmapFactory.Options decode = new BitmapFactory.Options();
            decode.inSampleSize = 1;
            while (Math.max(bounds.outWidth, bounds.outHeight) / decode.inSampleSize > MAX_DECODE_SIZE) {
                decode.inSampleSize *= 2;
            }
            try (InputStream in = open(source)) {
                bitmap = BitmapFactory.decodeStream(in, null, decode);
            }
        }
        if (bitmap == null) {
            try (InputStream in = open(source); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    os.write(buffer, 0, n);
                }
            }
            return;
        }
        Bitmap cropped = bitmap;
        int aspectX = cropOptions == null ? 0 : cropOptions.getAspectX();
        int aspectY = cropOptions == null ? 0 : cropOptions.getAspectY();
        // The library lets the user move a crop frame of this aspect, but here the frame is always
        // the largest centred one. For example, a decoded 2000x1500 bitmap with aspect 1:1 gives
        // cropHeight 2000, which is more than 1500, so the crop becomes 1500x1500 starting at x
        // 250, y 0.
        if (aspectX > 0 && aspectY > 0) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int cropWidth = width;
            int cropHeight = (int) ((long) width * aspectY / aspectX);
            if (cropHeight > height) {
                cropHeight = height;
                cropWidth = (int) ((long) height * aspectX / aspectY);
            }
            cropped = Bitmap.createBitmap(bitmap, (width - cropWidth) / 2, (height - cropHeight) / 2,
                    Math.max(1, cropWidth), Math.max(1, cropHeight));
        }
        try (OutputStream os = new FileOutputStream(out)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } finally {
            if (cropped != bitmap) {
                cropped.recycle();
            }
            bitmap.recycle();
        }
    }
}
