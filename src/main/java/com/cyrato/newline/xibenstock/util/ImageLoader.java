/*
 * Loads images into ImageViews through the app's generated Glide API, from resource ids, files or
 * URL strings, optionally with a placeholder and a circle crop. All methods except loadUrl and
 * loadUrlWithError build and start their request inside a block synchronized on one shared static
 * lock, so those calls from different threads never overlap. Each method returns right after
 * into(), and the image reaches the view asynchronously.
 */
package com.cyrato.newline.xibenstock.util;

import android.content.Context;
import android.widget.ImageView;

import com.cyrato.newline.oa.R;
import com.cyrato.newline.xibenstock.GlideApp;

import java.io.File;

public class ImageLoader {


    /**
     * Shared by every synchronized loader here; it only serializes building and starting requests,
     * not the asynchronous loading itself.
     */
    private static Object lock = new Object();


    /**
     * 加载drawable图片
     *
     * @param context   上下文
     * @param resId     资源id
     */
    public static void loadResId(Context context, int resId, ImageView imageView) {
        synchronized (lock) {
            GlideApp.with(context).load(resId).into(imageView);
        }
    }


    /**
     * 加载普通图片
     */
    public static void loadUrl(Context context, String url, ImageView imageView, int placeholderResId) {
        // The view shows placeholderResId until the image from the URL has been loaded and
        // decoded.
        GlideApp.with(context).load(url)
                .placeholder(placeholderResId)
                .into(imageView);


    }

    /**
     * Builds the same request as loadUrl: the URL plus a placeholder, with no other options.
     */
    public static void loadUrlWithError(Context context, String url, ImageView imageView, int placeholderResId) {
        GlideApp.with(context).load(url)
                .placeholder(placeholderResId)
                .into(imageView);

    }

    public static void loadResIdCircle(Context context, int resId, ImageView imageView) {

        synchronized (lock) {

            // circleCrop() crops the loaded image to a circle before it is set on the view, so
            // square sources appear round.
            GlideApp.with(context).load(resId)
                    .circleCrop()
                    .into(imageView);
        }

    }

    public static void loadFileCircle(Context context, File file, ImageView imageView) {

        synchronized (lock) {

            GlideApp.with(context).load(file)
                    .circleCrop()
                    .into(imageView);
        }

    }

    public static void loadAvatar(Context context, String url, ImageView imageView) {
        synchronized (lock) {

            // Uses a fixed drawable as the placeholder, so callers do not pass one.
            GlideApp.with(context).load(url)
                    .placeholder(R.drawable.pic_touxiang)
                    .circleCrop()
                    .into(imageView);
        }
    }


    public static void loadUrlCircle(Context context, String url, ImageView imageView, int placeholderResId) {
        synchronized (lock) {
            GlideApp.with(context).load(url)
                    .placeholder(placeholderResId)
                    .circleCrop()
                    .into(imageView);

        }
    }


    public static void loadResCircle(Context context, int resId, ImageView imageView) {
        synchronized (lock) {
            GlideApp.with(context).load(resId)
                    .circleCrop()
                    .into(imageView);

        }
    }

    public static void loadResWithPlaceholderCircle(Context context, int resId, ImageView imageView, int placeholderResId) {
        synchronized (lock) {
            GlideApp.with(context).load(resId)
                    .placeholder(placeholderResId)
                    .circleCrop()
                    .into(imageView);

        }
    }
}
