/*
 * Each check takes extensionOf(path) and compares it with one of the fixed lists or with a single
 * extension, so the answer depends only on the text after the last dot. isOffice joins the Word,
 * Excel and PowerPoint checks. FileUploadHelper types picked files with isImage, isAudio and
 * isVideo.
 */
package com.cyrato.newline.xibenstock.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Tells a file's kind from the extension of its path or name, case-insensitively. A null or
 * extension-less name is none of them.
 */
public class MediaTypeUtils {
    /**
     * Entries are lower case, which matches what extensionOf returns, so "PNG" and "png" both
     * match.
     */
    private static final List<String> IMAGE = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> AUDIO = Arrays.asList("mp3", "wav", "amr", "m4a", "aac", "ogg", "flac", "wma");
    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb", "rm", "m4v", "mpg", "mpeg", "webm");
    private static final List<String> WORD = Arrays.asList("doc", "docx");
    private static final List<String> EXCEL = Arrays.asList("xls", "xlsx");
    private static final List<String> PPT = Arrays.asList("ppt", "pptx");

    /**
     * The text after the last dot, lower-cased, e.g. "a/b/Photo.JPG" gives "jpg"; "" when there is
     * none.
     */
    private static String extensionOf(String path) {
        if (path == null) {
            return "";
        }
        int dot = path.lastIndexOf('.');
        // A dot before the last slash belongs to a folder name: "a.b/c" gives "". A trailing dot,
        // as in "file.", also gives "", and no list holds that.
        if (dot < 0 || dot < path.lastIndexOf('/')) {
            return "";
        }
        // Locale.ROOT keeps the lower-casing the same whatever the device language is.
        return path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    public static boolean isImage(String path) {
        return IMAGE.contains(extensionOf(path));
    }

    public static boolean isAudio(String path) {
        return AUDIO.contains(extensionOf(path));
    }

    public static boolean isVideo(String path) {
        return VIDEO.contains(extensionOf(path));
    }

    public static boolean isPdf(String path) {
        return "pdf".equals(extensionOf(path));
    }

    public static boolean isWord(String path) {
        return WORD.contains(extensionOf(path));
    }

    public static boolean isExcel(String path) {
        return EXCEL.contains(extensionOf(path));
    }

    public static boolean isPpt(String path) {
        return PPT.contains(extensionOf(path));
    }

    public static boolean isTxt(String path) {
        return "txt".equals(extensionOf(path));
    }

    /**
     * Word, Excel or PowerPoint documents.
     */
    public static boolean isOffice(String path) {
        // A path counts as Office if any of the three lists holds its extension.
        return isWord(path) || isExcel(path) || isPpt(path);
    }
}
