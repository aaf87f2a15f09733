package com.cyrato.newline.xibenstock;

import android.graphics.Bitmap;

import com.bumptech.glide.load.m;
import com.bumptech.glide.r.a_2;

/**
 * Each override only narrows the return type so chained calls keep GlideRequestOptions. Most pass
 * super's result through with a cast.
 */
public final class GlideRequestOptions extends com.bumptech.glide.r.f_2 implements Cloneable {

  /**
   * Discards super's return value and returns this, so this relies on super changing this
   * instance.
   */
  @Override
  public GlideRequestOptions Q() {
    super.Q();
    return this;
  }

  @Override
  public GlideRequestOptions R() {
    return (GlideRequestOptions) super.R();
  }

  @Override
  public GlideRequestOptions S() {
    return (GlideRequestOptions) super.S();
  }

  @Override
  public GlideRequestOptions T() {
    return (GlideRequestOptions) super.T();
  }

  @Override
  public GlideRequestOptions W(int width, int height) {
    return (GlideRequestOptions) super.W(width, height);
  }

  @Override
  public GlideRequestOptions X(int value) {
    return (GlideRequestOptions) super.X(value);
  }

  @Override
  public GlideRequestOptions Y(com.bumptech.glide.g_2 priority) {
    return (GlideRequestOptions) super.Y(priority);
  }

  @Override
  public <Y> GlideRequestOptions c0(com.bumptech.glide.load.h_2<Y> option, Y value) {
    return (GlideRequestOptions) super.c0(option, value);
  }

  @Override
  public GlideRequestOptions d0(com.bumptech.glide.load.g_2 key) {
    return (GlideRequestOptions) super.d0(key);
  }

  @Override
  public GlideRequestOptions e0(float value) {
    return (GlideRequestOptions) super.e0(value);
  }

  @Override
  public GlideRequestOptions f0(boolean flag) {
    return (GlideRequestOptions) super.f0(flag);
  }

  @Override
  public GlideRequestOptions g0(m<Bitmap> transformation) {
    return (GlideRequestOptions) super.g0(transformation);
  }

  @Override
  public GlideRequestOptions k0(boolean flag) {
    return (GlideRequestOptions) super.k0(flag);
  }

  @Override
  public GlideRequestOptions a(a_2<?> options) {
    return (GlideRequestOptions) super.a(options);
  }

  @Override
  public GlideRequestOptions b() {
    return (GlideRequestOptions) super.b();
  }

  @Override
  public GlideRequestOptions c() {
    return (GlideRequestOptions) super.c();
  }

  @Override
  public GlideRequestOptions d() {
    return (GlideRequestOptions) super.d();
  }

  /**
   * The cast relies on the superclass clone keeping the runtime class GlideRequestOptions.
   */
  @Override
  public GlideRequestOptions clone() {
    return (GlideRequestOptions) super.clone();
  }

  @Override
  public GlideRequestOptions f(Class<?> clazz) {
    return (GlideRequestOptions) super.f(clazz);
  }

  @Override
  public GlideRequestOptions g(com.bumptech.glide.load.o.j_2 strategy) {
    return (GlideRequestOptions) super.g(strategy);
  }

  @Override
  public GlideRequestOptions h() {
    return (GlideRequestOptions) super.h();
  }

  @Override
  public GlideRequestOptions i() {
    return (GlideRequestOptions) super.i();
  }

  @Override
  public GlideRequestOptions l(com.bumptech.glide.load.q.d.m strategy) {
    return (GlideRequestOptions) super.l(strategy);
  }

  @Override
  public GlideRequestOptions m(int value) {
    return (GlideRequestOptions) super.m(value);
  }
}
