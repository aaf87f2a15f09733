/*
 * Subclasses Glide's RequestBuilder so that each chained option call returns GlideRequest instead
 * of the base builder type, and callers can keep chaining the narrower type. Each override calls
 * the same method on super, then either returns this or casts super's result back to
 * GlideRequest<TranscodeType>. A cast only succeeds while super hands back an object whose runtime
 * class is GlideRequest; any other result throws ClassCastException at that cast. The type
 * argument is not checked at runtime, so every cast is unchecked on TranscodeType.
 */
package com.cyrato.newline.xibenstock;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;

import java.io.File;

public class GlideRequest<TranscodeType> extends com.bumptech.glide.RequestBuilder<TranscodeType> implements Cloneable {
  /**
   * Package-private, so only classes in this package can create a request; all four arguments go
   * unchanged to RequestBuilder.
   */
  GlideRequest(Glide glide, com.bumptech.glide.RequestManager requestManager, Class<TranscodeType> transcodeClass, Context context) {
    super(glide, requestManager, transcodeClass, context);
  }

  /**
   * Like load(Uri), load(File), load(Object), load(String) and thumbnail, this discards super's return value and returns this; the other
   * overrides pass super's result through with a cast.
   */
  @Override
  public GlideRequest<TranscodeType> listener(com.bumptech.glide.request.RequestListener<TranscodeType> listener) {
    super.listener(listener);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> apply(BaseRequestOptions<?> options) {
    // The cast relies on super returning this builder or another GlideRequest instance, never a
    // plain RequestBuilder.
    return (GlideRequest<TranscodeType>) super.apply(options);
  }

  @Override
  public GlideRequest<TranscodeType> centerCrop() {
    return (GlideRequest<TranscodeType>) super.centerCrop();
  }

  @Override
  public GlideRequest<TranscodeType> circleCrop() {
    return (GlideRequest<TranscodeType>) super.circleCrop();
  }

  @Override
  public GlideRequest<TranscodeType> clone() {
    // As long as the copy is made through Object.clone, its runtime class stays GlideRequest, so
    // the cast back succeeds.
    return (GlideRequest<TranscodeType>) super.clone();
  }

  @Override
  public GlideRequest<TranscodeType> decode(Class<?> clazz) {
    return (GlideRequest<TranscodeType>) super.decode(clazz);
  }

  @Override
  public GlideRequest<TranscodeType> diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.diskCacheStrategy(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> dontAnimate() {
    return (GlideRequest<TranscodeType>) super.dontAnimate();
  }

  @Override
  public GlideRequest<TranscodeType> dontTransform() {
    return (GlideRequest<TranscodeType>) super.dontTransform();
  }

  @Override
  public GlideRequest<TranscodeType> downsample(DownsampleStrategy strategy) {
    return (GlideRequest<TranscodeType>) super.downsample(strategy);
  }

  @Override
  public GlideRequest<TranscodeType> error(int value) {
    // Glide reads the int as a drawable resource id to show when the load fails; placeholder below
    // takes the same kind of id for the image shown while loading.
    return (GlideRequest<TranscodeType>) super.error(value);
  }

  @Override
  public GlideRequest<TranscodeType> load(Uri uri) {
    super.load(uri);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> load(File file) {
    super.load(file);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> load(Integer integer) {
    // If super returns a builder other than this one, the caller continues the chain on that
    // returned builder.
    return (GlideRequest<TranscodeType>) super.load(integer);
  }

  @Override
  public GlideRequest<TranscodeType> load(Object model) {
    super.load(model);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> load(String string) {
    super.load(string);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCenterInside() {
    return (GlideRequest<TranscodeType>) super.optionalCenterInside();
  }

  @Override
  public GlideRequest<TranscodeType> optionalCircleCrop() {
    return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
  }

  @Override
  public GlideRequest<TranscodeType> override(int width, int height) {
    // Width and height are target sizes in pixels; Glide's Target.SIZE_ORIGINAL keeps the source
    // size on that axis.
    return (GlideRequest<TranscodeType>) super.override(width, height);
  }

  @Override
  public GlideRequest<TranscodeType> placeholder(int value) {
    return (GlideRequest<TranscodeType>) super.placeholder(value);
  }

  @Override
  public GlideRequest<TranscodeType> priority(com.bumptech.glide.Priority priority) {
    return (GlideRequest<TranscodeType>) super.priority(priority);
  }

  @Override
  public <Y> GlideRequest<TranscodeType> set(com.bumptech.glide.load.Option<Y> option, Y value) {
    // Y ties the option's type to its value, so the compiler rejects a value of the wrong type for
    // that Option.
    return (GlideRequest<TranscodeType>) super.set(option, value);
  }

  @Override
  public GlideRequest<TranscodeType> signature(com.bumptech.glide.load.Key key) {
    return (GlideRequest<TranscodeType>) super.signature(key);
  }

  @Override
  public GlideRequest<TranscodeType> sizeMultiplier(float value) {
    // Glide accepts multipliers from 0 to 1 and scales the target by it; for example 0.5 on a
    // 200x100 target loads at 100x50.
    return (GlideRequest<TranscodeType>) super.sizeMultiplier(value);
  }

  @Override
  public GlideRequest<TranscodeType> skipMemoryCache(boolean flag) {
    // Passing true bypasses only the memory cache; what is read from or written to disk still
    // follows diskCacheStrategy.
    return (GlideRequest<TranscodeType>) super.skipMemoryCache(flag);
  }

  @Override
  public GlideRequest<TranscodeType> thumbnail(float value) {
    // Loads the same model at this fraction of the full size as a preview shown first; the
    // fraction must also lie between 0 and 1.
    super.thumbnail(value);
    return this;
  }

  @Override
  public GlideRequest<TranscodeType> transform(com.bumptech.glide.load.Transformation<Bitmap> transformation) {
    // Glide applies only this Bitmap transformation, replacing a crop set earlier in the same
    // chain by centerCrop or circleCrop.
    return (GlideRequest<TranscodeType>) super.transform(transformation);
  }

  @Override
  public GlideRequest<TranscodeType> useAnimationPool(boolean flag) {
    // With true, Glide runs GIF and animated drawable decoding on its animation thread pool for
    // this request.
    return (GlideRequest<TranscodeType>) super.useAnimationPool(flag);
  }

}
