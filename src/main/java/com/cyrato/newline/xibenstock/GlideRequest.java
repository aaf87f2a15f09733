package com.cyrato.newline.xibenstock;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.c_2;
import com.bumptech.glide.load.q.d.m;
import com.bumptech.glide.r.a_2;

import java.io.File;

/**
 * Overrides narrow return types so chained calls keep GlideRequest<TranscodeType>. Only the
 * package can construct it.
 */
public class GlideRequest<TranscodeType> extends com.bumptech.glide.j_2<TranscodeType> implements Cloneable {
  GlideRequest(c_2 glide, com.bumptech.glide.k_2 requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Like y0, z0, B0, C0 and F0, this discards super's return value and returns this; the other
   * overrides pass super's result through with a cast.
   */
  @Override
  public GlideRequest<TranscodeType> l0(com.bumptech.glide.r.e_2<TranscodeType> listener) {
    super.l0(listener);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> a(a_2<?> options) {
    return (GlideRequest<TranscodeType>) super.a(options);
  }

  @Override
  public GlideRequest<TranscodeType> c() {
    return (GlideRequest<TranscodeType>) super.c();
  }

  @Override
  public GlideRequest<TranscodeType> d() {
    return (GlideRequest<TranscodeType>) super.d();
  }

  /**
   * The cast relies on the superclass clone keeping the runtime class GlideRequest.
   */
  @Override
  public GlideRequest<TranscodeType> clone() {
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequest<TranscodeType> f(Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.f(clazz);
  }

  @Override
  public GlideRequest<TranscodeType> g(com.bumptech.glide.load.o.j_2 strategy) {
    return (GlideRequest<TranscodeType>) super.g(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> h() {
    return (GlideRequest<TranscodeType>) super.h();
  }

  @Override
  public GlideRequest<TranscodeType> i() {
    return (GlideRequest<TranscodeType>) super.i();
  }

  @Override
  public GlideRequest<TranscodeType> l(m strategy) {
    return (GlideRequest<TranscodeType>) super.l(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> m(int value) {
    return (GlideRequest<TranscodeType>) super.m(value);
  }

  @Override
  public GlideRequest<TranscodeType> y0(Uri uri) {
    super.y0(uri);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> z0(File file) {
    super.z0(file);
    return this;
  }

  /**
   * Unlike the other model setters, this returns super's result cast, not this.
   */
  @Override
  public GlideRequest<TranscodeType> A0(Integer integer) {
    return (GlideRequest<TranscodeType>) super.A0(integer);
  }

  @Override
  public GlideRequest<TranscodeType> B0(Object model) {
    super.B0(model);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> C0(String string) {
    super.C0(string);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> R() {
    return (GlideRequest<TranscodeType>) super.R();
  }

  @Override
  public GlideRequest<TranscodeType> S() {
    return (GlideRequest<TranscodeType>) super.S();
  }

  @Override
  public GlideRequest<TranscodeType> T() {
    return (GlideRequest<TranscodeType>) super.T();
  }

  @Override
  public GlideRequest<TranscodeType> W(int width, int height) {
    return (GlideRequest<TranscodeType>) super.W(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> X(int value) {
    return (GlideRequest<TranscodeType>) super.X(value);
  }

  @Override
  public GlideRequest<TranscodeType> Y(com.bumptech.glide.g_2 priority) {
    return (GlideRequest<TranscodeType>) super.Y(priority);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> c0(com.bumptech.glide.load.h_2<Y> option, Y value) {
    return (GlideRequest<TranscodeType>) super.c0(option, value);
  }

  @Override
  public GlideRequest<TranscodeType> d0(com.bumptech.glide.load.g_2 key) {
    return (GlideRequest<TranscodeType>) super.d0(key);
  }

  @Override
  public GlideRequest<TranscodeType> e0(float value) {
    return (GlideRequest<TranscodeType>) super.e0(value);
  }

  @Override
  public GlideRequest<TranscodeType> f0(boolean flag) {
    return (GlideRequest<TranscodeType>) super.f0(flag);
  }

  @Override
  public GlideRequest<TranscodeType> F0(float value) {
    super.F0(value);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> g0(com.bumptech.glide.load.m<Bitmap> transformation) {
    return (GlideRequest<TranscodeType>) super.g0(transformation);
  }

  @Override
  public GlideRequest<TranscodeType> k0(boolean flag) {
    return (GlideRequest<TranscodeType>) super.k0(flag);
  }

}
