/*
 * Subclasses Glide's request manager so that loads and typed requests come back as GlideRequest
 * and chaining calls return GlideRequests instead of the base types. Any options handed to
 * setRequestOptions are stored as GlideRequestOptions: a plain RequestOptions is copied into a new
 * GlideRequestOptions first. as() is the one place that builds new requests. The other typed
 * methods only cast what the base class returns, so those casts rely on the base methods building
 * their requests through this as() override.
 */
package com.cyrato.newline.xibenstock;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

/**
 * Request manager that applies {@link GlideRequestOptions} and hands out typed {@link GlideRequest}s.
 */
public class GlideRequests extends RequestManager {
    public GlideRequests(
            Glide glide,
            Lifecycle lifecycle,
            RequestManagerTreeNode treeNode,
            Context context) {
        // All four arguments go to the base manager unchanged; this class adds no state of its
        // own.
        super(glide, lifecycle, treeNode, context);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        // Options that are already GlideRequestOptions are stored as they are. Otherwise they are
        // applied onto a fresh GlideRequestOptions, so the stored object is always the subclass
        // type.
        if (toSet instanceof GlideRequestOptions) {
            super.setRequestOptions(toSet);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(toSet));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(
            RequestOptions other) {
        super.applyDefaultRequestOptions(other);
        // Returning this instead of the base result keeps the chain typed as GlideRequests.
        return this;
    }


    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed request is created here, from the manager's glide and context fields, with
        // this manager as owner.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The cast holds because the base asBitmap obtains its request through the as() override
        // above.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        // Each load overload returns a Drawable request. The cast holds for the same reason as in
        // asBitmap.
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> load(Integer resourceId) {
        return (GlideRequest<Drawable>) super.load(resourceId);
    }

    @SuppressWarnings("unchecked")
    @Override
    public GlideRequest<Drawable> load(String s) {
        return (GlideRequest<Drawable>) super.load(s);
    }

    @SuppressWarnings("unchecked")
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(
            RequestOptions other) {
        // Returns this for chaining, like applyDefaultRequestOptions.
        super.setDefaultRequestOptions(other);
        return this;
    }
}
