package com.cyrato.newline.xibenstock;

import android.content.Context;

import com.bumptech.glide.Glide;

public final class GlideApp {

  public static GlideRequests with(Context c) {
    // The cast throws ClassCastException unless Glide.with returns a GlideRequests for this context.
    return (GlideRequests) Glide.with(c);
  }


}
