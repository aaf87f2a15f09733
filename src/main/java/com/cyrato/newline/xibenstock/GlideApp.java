package com.cyrato.newline.xibenstock;

import android.content.Context;

import com.bumptech.glide.c_2;

public final class GlideApp {

  public static GlideRequests with(Context c) {
    // The cast throws ClassCastException unless c_2.u returns a GlideRequests for this context.
    return (GlideRequests) c_2.u(c);
  }


}
