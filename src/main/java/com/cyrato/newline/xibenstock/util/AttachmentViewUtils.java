package com.cyrato.newline.xibenstock.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.cyrato.ebs.esbsdk.esb.AttachsEntity;
import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommMultiPicViewActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommOfficeViewActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommPdfViewActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommPicViewActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommTextViewActivity;
import com.cyrato.newline.xibenstock.activity.viewFiles.CommWebViewActivity;
import com.cyrato.newline.xibenstock.bean.FileBean;
import com.cyrato.newline.xibenstock.x5.X5Helper;

import me.iwf.photopicker.PhotoPreview;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class AttachmentViewUtils {

    //带图标的评分
    public static void setRatingDisplay(ImageView icon, TextView ratingText, Number rating) {
        // A null rating leaves both views untouched. intValue truncates, so 3.9 becomes 3 and
        // shows the "good" icon. Any score other than 1, 3, 5, 0 or -5 (for example 2) also leaves
        // the icon and text as they were.
        if (rating != null) {
            int score = rating.intValue();
            // The scale runs -5 "very poor", 0 "average", 1 "fairly good", 3 "good" and 5
            // "excellent", and each level has its own drawable.
            if (score == 1) {
                icon.setImageResource(R.drawable.block_normal);
                ratingText.setText("较好");
            } else if (score == 3) {
                icon.setImageResource(R.drawable.block_good);
                ratingText.setText("好");
            } else if (score == 5) {
                icon.setImageResource(R.drawable.block_very_good);
                ratingText.setText("棒极了");
            } else if (score == 0) {
                icon.setImageResource(R.drawable.block_bad);
                ratingText.setText("一般");
            } else if (score == -5) {
                icon.setImageResource(R.drawable.block_very_bad);
                ratingText.setText("极差");
            }
        }
    }

    public static void loadEntityThumbnail(Context context, ImageView imageView, AttachsEntity ae) {
        // ae must be non-null. Its ft, fn and url fields are passed as the type, file name and
        // URL.
        loadThumbnail(context, imageView, ae.getFt(), ae.getFn(), ae.getUrl());
    }


    public static void loadThumbnail(Context context, ImageView imageView, String type, String fileName, String url) {
        // type must be non-null because equals is called on it. An unrecognised type falls through
        // to the generic file icon, the same icon as an unmatched "File".
        if (type.equals("Image")) {
            if (TextUtils.isEmpty(url)) {
                Glide.with(context).load(R.drawable.icon_jpg0)
                        .into(imageView);
            } else {
                if (url.indexOf("http") == 0) {
                    // This only logs. The computed dp size is not used for loading.
                    Logger.logMessage("image size:" + DensityUtil.dpToPx(context, 50.0F));
                    ImageLoader.loadUrl(context, url, imageView, R.drawable.icon_jpg0);
                } else {
                    ImageLoader.loadUrl(context, "file://" + url, imageView, R.drawable.icon_jpg0);
                }
            }
        } else if (type.equals("Audio")) {
            Glide.with(context).load(R.drawable.ic_yinpin)
                    .into(imageView);
        } else if (type.equals("Video")) {
            Glide.with(context).load(R.drawable.ic_shipin)
                    .into(imageView);
        } else if (type.equals("File")) {
            // Checks run in the order pdf, Word, Excel, PowerPoint, text on the file name, and the
            // first match picks the icon.
            if (MediaTypeUtils.isPdf(fileName)) {
                Logger.logMessage("display pdf");
                Glide.with(context).load(R.drawable.ic_pdf)
                        .into(imageView);
            } else if (MediaTypeUtils.isWord(fileName)) {
                Glide.with(context).load(R.drawable.ic_word)
                        .into(imageView);
            } else if (MediaTypeUtils.isExcel(fileName)) {
                Glide.with(context).load(R.drawable.ic_excel)
                        .into(imageView);
            } else if (MediaTypeUtils.isPpt(fileName)) {
                Glide.with(context).load(R.drawable.ic_ppt)
                        .into(imageView);
            } else if (MediaTypeUtils.isTxt(fileName)) {
                Glide.with(context).load(R.drawable.ic_txt)
                        .into(imageView);
            } else {
                Glide.with(context).load(R.drawable.ic_file)
                        .into(imageView);
            }
        } else {
            Glide.with(context).load(R.drawable.ic_file)
                    .into(imageView);
        }
    }

    public static void previewAttachment(Activity activity, List<FileBean> fileList, FileBean fileDemo) {
        // The selected bean is converted on its own, so when its ae is null its placeholder is a
        // different object from the one in the list. openImageGallery therefore finds it by URL
        // (or id), not by identity.
        AttachsEntity attachsEntity = null;
        if (fileDemo.ae == null) {
            // The placeholder keeps the bean's type and copies its path into the URL. Name, key
            // and id are set to empty strings, so later getId().equals calls on these entities do
            // not hit null.
            attachsEntity = new AttachsEntity();
            attachsEntity.setFt(fileDemo.type);
            attachsEntity.setFn("");
            attachsEntity.setFk("");
            attachsEntity.setId("");
            attachsEntity.setUrl(fileDemo.path);
        } else {
            attachsEntity = fileDemo.ae;
        }
        List<AttachsEntity> attachsEntityList = new ArrayList<>();
        for (FileBean fileBean : fileList) {
            if (fileBean.ae == null) {
                AttachsEntity attachsEntity1 = new AttachsEntity();
                attachsEntity1.setFt(fileBean.type);
                attachsEntity1.setFn("");
                attachsEntity1.setFk("");
                attachsEntity1.setId("");
                attachsEntity1.setUrl(fileBean.path);
                attachsEntityList.add(attachsEntity1);
            } else {
                attachsEntityList.add(fileBean.ae);
            }
        }
        openImageGallery(activity, attachsEntityList, attachsEntity);
    }


    /**
     * type must be non-null. A type other than the four handled ones opens nothing. fileList only
     * supplies the image paths for the gallery.
     */
    public static void openFileByType(Activity context, ArrayList<FileBean> fileList, String type, String path) {
        // Only local images (type "Image" with no ae) are collected, so this gallery never
        // includes server attachments.
        ArrayList<String> images = collectImagePaths(fileList);
        if (type.equals("Image")) {
            showPhotoPicker(context, path, images);
        } else if (type.equals("Audio")) {
            CommWebViewActivity.start(context, "音频预览", "file://" + path);
        } else if (type.equals("Video")) {
            CommWebViewActivity.start(context, "视频预览", "file://" + path);
        } else if (type.equals("File")) {
            File file = new File(path);
            if (MediaTypeUtils.isImage(path)) {
                // A "File" whose path has an image extension is added once, so the gallery can
                // show it without a duplicate entry.
                if (!images.contains(path)) {
                    images.add(path);
                }
                showPhotoPicker(context, path, images);
            } else if (MediaTypeUtils.isAudio(path)) {
                CommWebViewActivity.start(context, "音频预览", "file://" + path);
            } else if (MediaTypeUtils.isVideo(path)) {
                CommWebViewActivity.start(context, "视频预览", "file://" + path);
            } else if (MediaTypeUtils.isPdf(path)) {
                CommPdfViewActivity.start(context, file.getName(), path);
            } else if (MediaTypeUtils.isTxt(path)) {
                CommTextViewActivity.start(context, "文本预览", file.getName(), "file://" + path);
            } else {
                X5Helper.openDocument(context, path);
            }
        }
    }

    private static ArrayList<String> collectImagePaths(ArrayList<FileBean> fileBeanList) {
        ArrayList<String> images = new ArrayList<>();
        for (FileBean f : fileBeanList) {
            // Each bean's type must be non-null. Beans with an ae are skipped even when they are
            // images.
            if (f.type.equals("Image") && f.ae == null) {
                images.add(f.path);
            }
        }
        return images;
    }

    public static void openImageGallery(Activity context, List<AttachsEntity>
            attachsEntityList, AttachsEntity attachsEntity) {
        // The selected entity's ft must be non-null. A non-image goes straight to AttachmentOpener
        // and ignores the list.
        if (attachsEntity.getFt().equals("Image")) {
            ArrayList<AttachsEntity> images = new ArrayList<>();
            for (AttachsEntity file : attachsEntityList) {
                if (file.getFt().equals("Image")) {
                    images.add(file);
                }
            }
            int position = 0;
            for (int i = 0; i < images.size(); i++) {
                AttachsEntity f = images.get(i);
                // Matching is by URL when the selected entity has one, otherwise by id, and the
                // loop stops at the first hit. For images [A, B, C] with a selected URL equal to
                // B's, position is 1. With no match the viewer opens at 0. Each image's URL (or
                // id) must be non-null for equals.
                if (!TextUtils.isEmpty(attachsEntity.getUrl())) {
                    if (f.getUrl().equals(attachsEntity.getUrl())) {
                        position = i;
                        break;
                    }
                } else {
                    if (f.getId().equals(attachsEntity.getId())) {
                        position = i;
                        break;
                    }
                }

            }
            CommMultiPicViewActivity.start(context, images, position);
        } else {
            AttachmentOpener.openAttachment(context, attachsEntity);
        }
    }

    public static void previewRemoteFile(Context context, String
            ft, String fn, String url) {

        if (!TextUtils.isEmpty(url)) {
            int pos = url.indexOf("https://");
            if (pos >= 0) {

            }
        }
        // ft must be non-null, and an ft other than the four handled ones opens nothing. The URL
        // goes to each viewer exactly as given.
        if (ft.equals("Image")) {
            CommPicViewActivity.start(context, url);
        } else if (ft.equals("Audio")) {
            CommWebViewActivity.start(context, "音频预览", url);
        } else if (ft.equals("Video")) {
            CommWebViewActivity.start(context, "视频预览", url);
        } else if (ft.equals("File")) {
            // Only "File" consults fn. The order is image, audio, video, pdf, text, Office, and an
            // unmatched name shows a toast with the file name appended.
            if (MediaTypeUtils.isImage(fn)) {
                CommPicViewActivity.start(context, url);
            } else if (MediaTypeUtils.isAudio(fn)) {
                CommWebViewActivity.start(context, "音频预览", url);
            } else if (MediaTypeUtils.isVideo(fn)) {
                CommWebViewActivity.start(context, "视频预览", url);
            } else if (MediaTypeUtils.isPdf(fn)) {
                CommPdfViewActivity.start(context, fn, url);
            } else if (MediaTypeUtils.isTxt(fn)) {
                CommTextViewActivity.start(context, "文本预览", fn, url);
            } else if (MediaTypeUtils.isOffice(fn)) {
                CommOfficeViewActivity.start(context, fn, url);
            } else {
                CommonUtils.showToast(context, "不支持预览该文件" + fn);
            }
        }
    }

    /**
     * The timestamp is in epoch milliseconds, read in the device time zone. The same calendar day
     * gives "HH:mm", another day of the current year gives "MM-dd", and any other year gives
     * "yyyy-MM-dd".
     */
    public static String formatDate(long timestamp) {
        SimpleDateFormat format;
        Date date = new Date(timestamp);
        Calendar time = Calendar.getInstance();
        time.setTime(date);
        Calendar today = Calendar.getInstance();
        if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {

            // Year is already equal here, so equal month and day means the same calendar day.
            if (time.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                    time.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                format = new SimpleDateFormat("HH:mm");
            } else {
                format = new SimpleDateFormat("MM-dd");
            }
        } else {
            format = new SimpleDateFormat("yyyy-MM-dd");
        }
        return format.format(date);
    }

    public static Date parseGmt8Date(String dateString, String pattern) {
        // A null or empty pattern falls back to "yyyy-MM-dd HH:mm:ss". The zone is fixed at GMT+8
        // regardless of the device setting.
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINESE);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        Date date = null;
        try {
            // A parse failure, including a null dateString, is caught and printed, and the method
            // returns null, so callers must check the result.
            date = format.parse(dateString);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String formatDateString(String timestampString) {
        // The string is turned into milliseconds by TimeUtils.string2Millis, then formatted with
        // formatDate's day/year rules.
        return formatDate(TimeUtils.string2Millis(timestampString));
    }

    public static String formatDecimal(double value) {
        // The pattern always keeps two decimals, so 3.14159 gives "3.14" and 2 gives "2.00". The
        // default locale supplies the decimal separator.
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        return decimalFormat.format(value);
    }

    public static String formatDateTime(String dateTimeString) {
        SimpleDateFormat format;
        try {
            // Input must be non-null and in "yyyy-MM-dd HH:mm:ss" form. Unparseable text is caught
            // below and yields "".
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(dateTimeString);

            Calendar time = Calendar.getInstance();
            time.setTime(date);
            Calendar today = Calendar.getInstance();
            // Any date in the current year, today or not, gives "MM-dd HH:mm". Other years add the
            // year in front.
            if (time.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
                if (time.get(Calendar.MONTH) == today.get(Calendar.MONTH) &&
                        time.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                    format = new SimpleDateFormat("MM-dd HH:mm");
                } else {
                    format = new SimpleDateFormat("MM-dd HH:mm");
                }
            } else {
                format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            }
            return format.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String formatTimestamp(String timestamp) {
        try {
            // timestamp is epoch milliseconds as a decimal string. Null or non-numeric input
            // throws NumberFormatException, which is caught, so the method returns "".
            return TimeUtils.millis2String(Long.valueOf(timestamp).longValue(), new SimpleDateFormat("yyyy-MM-dd HH:mm"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    //1 执行人  2 授权人
    public static String getRoleName(int role) {
        String roleName = "";
        // Any role other than 1 or 2 returns the empty string.
        if (role == 1) {
            roleName = roleName + "执行人";
        } else if (role == 2) {
            roleName = roleName + "授权人";
        }
        return roleName;
    }

    public static void setStatusColor(TextView statusView, String statusName) {
        // contains matches any status text that includes the word. Approval is checked before
        // refusal. Text with neither keeps the current color, and statusName must be non-null.
        if (statusName.contains("同意")) {
            statusView.setTextColor(android.graphics.Color.parseColor("#ffa200"));
        } else if (statusName.contains("拒绝")) {
            statusView.setTextColor(android.graphics.Color.parseColor("#E43D39"));
        }
    }

    private static void showPhotoPicker(Activity context, String currentUrl, ArrayList<String> images) {
        int mCurrentIndex = 0;
        // There is no break, so the last matching index wins when a path appears twice. With no
        // match the preview opens at 0.
        for (int i = 0; i < images.size(); i++) {
            String item = images.get(i);
            if (item.equals(currentUrl)) {
                mCurrentIndex = i;
            }
        }

        PhotoPreview.PhotoPreviewBuilder builder = PhotoPreview.builder();
        builder.setPhotos(images);// 图片集合
        builder.setCurrentItem(mCurrentIndex); // 当前选中的图片位置
        // The delete button is hidden because this is view-only.
        builder.setShowDeleteButton(false);
        builder.start(context);
    }

    public static void setLevelIcon(Context context, ImageView iconView, int planLevel) {
        // 0 hides the icon and 1 to 3 show the matching level icon. Any other value leaves
        // visibility and image as they were.
        if (planLevel == 0) {
            iconView.setVisibility(View.GONE);
        } else if (planLevel == 1) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.icon_diyiji);
        } else if (planLevel == 2) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.icon_dierji);
        } else if (planLevel == 3) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.icon_disanji);
        }
    }

    public static void setLevelDrawable(Context context, TextView textView, int planLevel) {
        if (planLevel == 0) {
            textView.setCompoundDrawables(null, null, null, null);
        } else if (planLevel == 1) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_diyiji);
            // setCompoundDrawables needs bounds set beforehand, so each drawable is given its
            // minimum size. It goes in the right-hand slot.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else if (planLevel == 2) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_dierji);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        } else if (planLevel == 3) {
            Drawable drawable = context.getResources().getDrawable(R.drawable.icon_disanji);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
        }
    }

    public static void setSignedValue(TextView signedValueTv, int signedValue) {
        // 5 gives "+5", 0 gives "0" and -3 gives "-3", since a negative number already prints its
        // minus sign.
        if (signedValue > 0) {
            signedValueTv.setText("+" + signedValue);
        } else {
            signedValueTv.setText("" + signedValue);
        }
    }
}
