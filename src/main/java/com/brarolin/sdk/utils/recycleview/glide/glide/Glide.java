/*
 * Forwards with(context) straight to Glide's own with and returns its RequestManager unchanged.
 */
package com.brarolin.sdk.utils.recycleview.glide.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;

/**
 * 包名下的 Glide,交给 com.bumptech.glide.Glide
 */
public final class Glide {

    private Glide() {
    }

    public static RequestManager with(Context context) {
        return com.bumptech.glide.Glide.with(context);
    }
}
