package com.dradato.baseutils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Image loading through Glide.
 */
public class ImageLoader {

    private final RequestManager manager;

    private ImageLoader(RequestManager manager) {
        this.manager = manager;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(Glide.with(context));
    }

    /**
     * The underlying Glide request manager.
     */
    public RequestManager request() {
        return manager;
    }

    public RequestBuilder<Drawable> asDrawable() {
        return manager.asDrawable();
    }

    /**
     * A drawable request showing the resource until the image is ready.
     */
    public RequestBuilder<Drawable> placeholder(int resId) {
        return manager.asDrawable().placeholder(resId);
    }
}
