/*
 * Registers no components of its own and only calls the AppGlideModule default, so Glide's
 * app-wide setup stays the library standard.
 */
package com.cyrato.newline.xibenstock;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.AppGlideModule;

public final class MyAppGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(final Context context, final Glide glide, final Registry registry) {
        super.registerComponents(context, glide, registry);
    }
}
