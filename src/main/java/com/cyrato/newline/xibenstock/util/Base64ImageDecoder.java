/*
 * Decodes the Base64 payload of a data URL into a Bitmap, returning null when any step fails.
 */
package com.cyrato.newline.xibenstock.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import app.net.log.DebugLog;

public class Base64ImageDecoder {

    public static Bitmap decodeDataUrl(String dataUrl) {


        Bitmap bitmap = null;

        try {
            // The payload is the text after the first comma; input with no comma makes part[1]
            // throw, and a null dataUrl throws here, both caught below and turned into a null
            // result.
            String[] part = dataUrl.split(",");


            byte[] bytes = Base64.decode(part[1], Base64.DEFAULT);


            // decodeByteArray returns null rather than throwing when the bytes are not a supported
            // image.
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

        } catch (Exception e) {

            DebugLog.info("exception:" + e.toString());
            e.printStackTrace();

        }

        return bitmap;
    }
}
